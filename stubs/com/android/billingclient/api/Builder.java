// Stand-in for Google Play Billing's parameter builders that take one setting (a billing service, not
// rebuilt here): b(value) sets it, a() builds the parameters.
package com.android.billingclient.api;

import java.util.function.Function;

public class Builder<V, P> {
    private final Function<V, P> build;
    private V value;

    Builder(Function<V, P> build) {
        this.build = build;
    }

    /** Takes Object, so a raw list such as b.b.b.b.c_2 keeps the built type. */
    @SuppressWarnings("unchecked")
    public Builder<V, P> b(Object value) {
        this.value = (V) value;
        return this;
    }

    public P a() {
        return build.apply(value);
    }
}
