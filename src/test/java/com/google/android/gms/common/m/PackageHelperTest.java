/*
 * A Robolectric test of PackageHelper built on the application. It checks the app's own
 * application info, package info and label. It checks that the label lookup throws
 * NameNotFoundException for an unknown package. It checks that the process's uid matches its own
 * package but not an unknown one.
 */
package com.google.android.gms.common.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {

    @Test
    public void looksUpTheAppsOwnPackage() throws NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        PackageHelper helper = new PackageHelper(app);
        String name = app.getPackageName();
        // This assertion pins the package name as a literal while the others use getPackageName,
        // so it fails if the app id changes.
        assertEquals("com.envy.fairyland.inhk", helper.getApplicationInfo(name, 0).packageName);
        assertEquals(name, helper.getPackageInfo(name, 0).packageName);
        assertEquals(name, helper.getApplicationLabel(name).toString());
        assertThrows(NameNotFoundException.class, () -> helper.getApplicationLabel("com.example.missing"));
        assertTrue(helper.isPackageOfUid(Process.myUid(), name));
        assertFalse(helper.isPackageOfUid(Process.myUid(), "com.example.missing"));
    }
}
