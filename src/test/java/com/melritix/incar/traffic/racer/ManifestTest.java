/*
 * Runs under Robolectric and checks what the manifest gives the running application: its package
 * name, label, icon, banner and theme. It also checks that the manifest both defines the
 * C2D_MESSAGE permission with signature protection and requests that same permission.
 */
package com.melritix.incar.traffic.racer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void appStartsWithItsLabelIconBannerThemeAndPushPermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        ApplicationInfo info = app.getApplicationInfo();
        // The generated R class lives in the same package the app runs under, so resource ids and
        // the app id agree.
        assertEquals(R.class.getPackage().getName(), app.getPackageName());
        assertEquals(app.getString(R.string.app_name), info.loadLabel(packageManager).toString());
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.drawable.app_banner, info.banner);
        assertEquals(R.style.UnityThemeSelector, info.theme);

        // getPermissionInfo throws NameNotFoundException when the permission is not declared, and
        // the throws clause turns that into a test failure.
        PermissionInfo permission = packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        // requestedPermissions is only filled when GET_PERMISSIONS is passed; without the flag the
        // array is null and Arrays.asList would throw.
        PackageInfo packageInfo = packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertTrue(Arrays.asList(packageInfo.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }
}
