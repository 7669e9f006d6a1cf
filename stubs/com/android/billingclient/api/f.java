// Stand-in for Google Play Billing's purchase flow parameters (a billing service, not rebuilt here):
// f.a() builds them from a list of f.b_2, each naming one product's details.
package com.android.billingclient.api;

import java.util.List;

public class f {
    final List<b_2> products;

    private f(List<b_2> products) {
        this.products = products;
    }

    public static Builder<List<b_2>, f> a() {
        return new Builder<>(f::new);
    }

    public static class b_2 {
        final j details;

        private b_2(j details) {
            this.details = details;
        }

        public static Builder<j, b_2> a() {
            return new Builder<>(b_2::new);
        }
    }
}
