// Stand-in for Google Play Billing's owned purchases query (a billing service, not rebuilt here): o.a()
// builds it with a product type.
package com.android.billingclient.api;

public class o {
    final String productType;

    private o(String productType) {
        this.productType = productType;
    }

    public static Builder<String, o> a() {
        return new Builder<>(o::new);
    }
}
