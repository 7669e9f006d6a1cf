// Stand-in for Google Play Billing's client (a billing service, not rebuilt here), under the names the
// code calls; c(Context) and b(), c(listener), a() build it. Connecting answers OK and the store lists
// any in-app product asked for, but nobody pays: a purchase flow answers unpaid. Only a test's own call may
// record that the user paid (userPaid) or set the connection's answer (connectionAnswers).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class c_2 {
    private static final int OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;

    /** The user's in-app purchases, owned until acknowledged and after. */
    private static final List<Purchase> owned = new ArrayList<>();
    /** The setup code a connection answers with; null: the service disconnects. */
    private static Integer setupAnswer = OK;

    private PurchasesListener purchasesListener;

    public static c_2 c(Context context) {
        return new c_2();
    }

    /** Enables pending purchases. */
    public c_2 b() {
        return this;
    }

    public c_2 c(PurchasesListener listener) {
        purchasesListener = listener;
        return this;
    }

    public c_2 a() {
        return this;
    }

    /** A test's call: the user paid for the product; a later flow for it delivers the purchase. */
    public static Purchase userPaid(String productId) {
        Purchase purchase = new Purchase(productId, UUID.randomUUID().toString());
        owned.add(purchase);
        return purchase;
    }

    /** A test's call: connections answer with this setup code from now on, or disconnect when null. */
    public static void connectionAnswers(Integer code) {
        setupAnswer = code;
    }

    public void f(e listener) {
        if (setupAnswer == null) listener.a();
        else listener.b(new g(setupAnswer));
    }

    public void d(n params, ProductDetailsListener listener) {
        List<j> details = new ArrayList<>();
        for (n.b_2 product : params.products) {
            if ("inapp".equals(product.productType)) details.add(new j(product.productId));
        }
        listener.a(new g(OK), details);
    }

    public void e(o params, PurchasesListener listener) {
        listener.a(new g(OK), "inapp".equals(params.productType) ? new ArrayList<>(owned) : new ArrayList<>());
    }

    public g b(Activity activity, f params) {
        String productId = params.products.get(0).details.productId;
        for (Purchase purchase : owned) {
            if (!purchase.f() && purchase.b().contains(productId)) {
                g paid = new g(OK);
                purchasesListener.a(paid, Collections.singletonList(purchase));
                return paid;
            }
        }
        g unpaid = new g(USER_CANCELED);
        purchasesListener.a(unpaid, null);
        return unpaid;
    }

    public void a(h params, i listener) {
        for (Purchase purchase : owned) {
            if (purchase.d().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                listener.a(new g(OK), params.purchaseToken);
                return;
            }
        }
        listener.a(new g(ITEM_NOT_OWNED), params.purchaseToken);
    }

    public interface PurchasesListener {
        void a(g result, List<Purchase> purchases);
    }

    public interface ProductDetailsListener {
        void a(g result, List<j> productDetails);
    }
}
