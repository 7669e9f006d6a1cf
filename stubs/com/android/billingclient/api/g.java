// Stand-in for Google Play Billing's result (a billing service, not rebuilt here): b() is the response
// code, 0 for OK.
package com.android.billingclient.api;

public class g {
    private final int code;

    g(int code) {
        this.code = code;
    }

    public int b() {
        return code;
    }
}
