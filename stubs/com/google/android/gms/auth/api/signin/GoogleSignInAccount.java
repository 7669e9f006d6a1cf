// Stand-in for Google Sign-In's account (a sign-in service, not rebuilt here), under the names the code
// calls: d() id, e() email, i() id token, l() server auth code.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;
    private final String serverAuthCode;

    GoogleSignInAccount(String id, String email, String idToken, String serverAuthCode) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
        this.serverAuthCode = serverAuthCode;
    }

    public String d() {
        return id;
    }

    public String e() {
        return email;
    }

    public String i() {
        return idToken;
    }

    public String l() {
        return serverAuthCode;
    }
}
