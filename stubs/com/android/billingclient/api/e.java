// Stand-in for Google Play Billing's connection listener (a billing service, not rebuilt here), under the
// names the code calls: a() disconnected, b(result) set up.
package com.android.billingclient.api;

public interface e {
    void a();

    void b(g result);
}
