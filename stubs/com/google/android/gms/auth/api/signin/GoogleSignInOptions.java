// Stand-in for Google Sign-In's options (a sign-in service, not rebuilt here), under the names the code
// calls: a is the default, a_2 the builder. What is asked for travels as extras of the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions a = new GoogleSignInOptions(new Bundle());

    final Bundle requested;

    private GoogleSignInOptions(Bundle requested) {
        this.requested = requested;
    }

    public static class a_2 {
        private final Bundle requested;

        public a_2(GoogleSignInOptions options) {
            requested = new Bundle(options.requested);
        }

        /** Asks for an id token for the given server client id. */
        public a_2 d(String serverClientId) {
            requested.putString("idTokenClientId", serverClientId);
            return this;
        }

        /** Asks for a server auth code for the given server client id. */
        public a_2 g(String serverClientId, boolean forceCodeForRefreshToken) {
            requested.putString("serverClientId", serverClientId);
            requested.putBoolean("forceCodeForRefreshToken", forceCodeForRefreshToken);
            return this;
        }

        /** Asks for the email address. */
        public a_2 b() {
            requested.putBoolean("email", true);
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(requested);
        }
    }
}
