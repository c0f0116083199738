/*
 * Starts the app under Robolectric and checks that ULWP was set up with Wallpaper as its wallpaper
 * service and with the default settings, and that the launcher activity opens and stays open.
 */
package com.obmenix.tropicalbeachnight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.melvevel.ulwp.ULWP;
import com.melvevel.ulwp.ULWPApplicationActivity;
import com.melvevel.ulwp.settings.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsUlwpAndTheLauncherOpens() {
        assertEquals(Wallpaper.class, ULWP.getInfo().getWallpaperServiceClass());
        assertEquals(Screens.DEFAULTS, ULWP.getSettingsManager().listSettings());

        // The package's launch intent must resolve to ULWPApplicationActivity; that activity is
        // then driven through setup and must not have called finish.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(ULWPApplicationActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(ULWPApplicationActivity.class, launch).setup().get();
        assertFalse(launcher.isFinishing());
    }
}
