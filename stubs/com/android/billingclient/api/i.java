// Stand-in for Google Play Billing's acknowledge listener (a billing service, not rebuilt here).
package com.android.billingclient.api;

public interface i {
    void a(g result, String purchaseToken);
}
