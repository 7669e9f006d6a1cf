// Stand-in for Google Play Billing's acknowledge parameters (a billing service, not rebuilt here): h.b()
// builds them with a purchase token.
package com.android.billingclient.api;

public class h {
    final String purchaseToken;

    private h(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder<String, h> b() {
        return new Builder<>(h::new);
    }
}
