// Stand-in for Google Play Billing's purchase (a billing service, not rebuilt here): a() its JSON, b() its
// product ids, c() its state (1: purchased), d() its token, f() whether it is acknowledged.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Purchase {
    private final String productId;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return new JSONObject(Map.of("productId", productId, "purchaseToken", purchaseToken,
                "acknowledged", acknowledged)).toString();
    }

    public List<String> b() {
        return Collections.singletonList(productId);
    }

    public int c() {
        return 1;
    }

    public String d() {
        return purchaseToken;
    }

    public boolean f() {
        return acknowledged;
    }
}
