// Stand-in for a Google Play services platform-version helper, under the name PackageHelper calls.
package com.google.android.gms.common.util;

import android.os.Build;

public final class e {

    /** Whether the device runs API level 19 (KitKat) or later. */
    public static boolean c() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
