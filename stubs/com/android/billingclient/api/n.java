// Stand-in for Google Play Billing's product details query (a billing service, not rebuilt here): n.a()
// builds it from a list of n.b_2, each a product id and type.
package com.android.billingclient.api;

import java.util.List;

public class n {
    final List<b_2> products;

    private n(List<b_2> products) {
        this.products = products;
    }

    public static Builder<List<b_2>, n> a() {
        return new Builder<>(n::new);
    }

    public static class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static ProductBuilder a() {
            return new ProductBuilder();
        }

        public static class ProductBuilder {
            private String productId;
            private String productType;

            public ProductBuilder b(String productId) {
                this.productId = productId;
                return this;
            }

            public ProductBuilder c(String productType) {
                this.productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}
