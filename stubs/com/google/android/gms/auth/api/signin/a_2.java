// Stand-in for Google Sign-In's entry point (a sign-in service, not rebuilt here), under the name the
// code calls. No sign-in screen opens here: whoever answers the sign-in request hands back RESULT_OK
// with the picked account's fields as extras "id", "email", "idToken" and "serverAuthCode".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import b.b.a.b.f.d;
import com.google.android.gms.common.api.b_2;

public final class a_2 {
    /** The account of the last successful sign-in, until sign-out. */
    static GoogleSignInAccount signedIn;

    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(options);
    }

    /** The account picked on the sign-in screen; a result without one fails with code 12500. */
    public static d<GoogleSignInAccount> c(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new d<>(null, new b_2(12500, "sign-in failed: no account in the result"));
        }
        signedIn = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("idToken"), data.getStringExtra("serverAuthCode"));
        return new d<>(signedIn, null);
    }
}
