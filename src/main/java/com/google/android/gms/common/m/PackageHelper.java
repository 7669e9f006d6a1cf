/*
 * Wraps the PackageManager of a held Context for package lookups and answers whether a package
 * name belongs to a uid. The three lookup methods pass their arguments straight through, so an
 * unknown package reaches the caller as PackageManager.NameNotFoundException. isPackageOfUid
 * instead turns its answer into a boolean and picks its check by platform level.
 */
package com.google.android.gms.common.m;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

public class PackageHelper {
    protected final Context context;

    public PackageHelper(Context aCtx) {
        context = aCtx;
    }

    @ResultIgnorabilityUnspecified
    public ApplicationInfo getApplicationInfo(String appPackageName, int appFlag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(appPackageName, appFlag);
    }

    /**
     * Makes two PackageManager calls: the ApplicationInfo is read with flags 0, then handed back
     * for its label; a missing package throws before any label is read.
     */
    public CharSequence getApplicationLabel(String appPackageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(appPackageName, 0));
    }

    @ResultIgnorabilityUnspecified
    public PackageInfo getPackageInfo(String appPackageName, int appFlag) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(appPackageName, appFlag);
    }

    /**
     * Gives false rather than throwing for a package that does not match; only SecurityException
     * is caught, so the NullPointerException for a missing AppOpsManager escapes to the caller.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, String packageName) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOps == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                // checkPackage returns normally only when packageName belongs to uid and throws
                // SecurityException otherwise, which the catch turns into false.
                appOps.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Before KitKat the uid's package list is scanned with equals instead; a null name or
            // a null list means no match.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packageName == null || packages == null) {
                return false;
            }
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
            return false;
        }
    }
}
