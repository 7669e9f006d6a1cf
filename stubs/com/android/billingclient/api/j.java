// Stand-in for Google Play Billing's product details (a billing service, not rebuilt here): a() the
// name, which is the product id here, b().a() the price text, which this store has none of.
package com.android.billingclient.api;

public class j {
    final String productId;

    j(String productId) {
        this.productId = productId;
    }

    public String a() {
        return productId;
    }

    public Offer b() {
        return new Offer();
    }

    public static class Offer {
        public String a() {
            return null;
        }
    }
}
