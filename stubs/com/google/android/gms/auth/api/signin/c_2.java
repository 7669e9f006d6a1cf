// Stand-in for Google Sign-In's client (a sign-in service, not rebuilt here), under the names the code
// calls: q() the sign-in intent, t() silent sign-in, s() sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import b.b.a.b.f.d;
import com.google.android.gms.common.api.b_2;

public class c_2 {
    private final GoogleSignInOptions options;

    c_2(GoogleSignInOptions options) {
        this.options = options;
    }

    /** The sign-in screen's intent, carrying what the options ask for. */
    public Intent q() {
        return new Intent("google.signin.SIGN_IN").putExtras(options.requested);
    }

    /** Signs in again with the remembered account; fails with code 4 when there is none. */
    public d<GoogleSignInAccount> t() {
        GoogleSignInAccount account = a_2.signedIn;
        return account != null ? new d<>(account, null) : new d<>(null, new b_2(4, "sign-in required"));
    }

    public d<Void> s() {
        a_2.signedIn = null;
        return new d<>(null, null);
    }
}
