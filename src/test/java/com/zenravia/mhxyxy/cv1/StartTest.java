/*
 * Launches the app as Android would under Robolectric and checks that the splash screen's
 * permission flow ends in MainActivity. launch() resolves the launcher activity from the manifest
 * and checks the permissions it requests at creation. It then lets the splash timer run, answers
 * every permission with one result and returns the intent the splash started. Granting and denying
 * must both reach MainActivity; only a denial shows a toast.
 */
package com.zenravia.mhxyxy.cv1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.nirvana.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** The app as Android launches it: its launcher activity, under MyApplication. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The lists are compared in order, so the splash must request exactly these five permissions
     * in this order.
     */
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.READ_PHONE_STATE",
            "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

    /** Launches the app, lets the splash stop and answers its permission request with the result. */
    private Intent launch(int result) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric instantiates the manifest's application class, so this proves that
        // MyApplication is declared there.
        assertTrue(app instanceof MyApplication);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest's launch intent, not named, so the test also
        // checks which activity the manifest marks as the launcher.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, intent).setup().get();
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
        // Requesting permissions alone must not close the splash.
        assertFalse(splash.isFinishing());

        // Five seconds covers the stub splash's 1000 ms delay before onSplashStop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        // Every permission gets the same result under request code 1.
        splash.onRequestPermissionsResult(1, PERMISSIONS, results);
        assertTrue(splash.isFinishing());
        // This is null if the splash started nothing, and then the callers' getComponent throws.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashAsksForPermissionsThenStartsMainActivity() throws Exception {
        assertEquals(MainActivity.class.getName(), launch(PackageManager.PERMISSION_GRANTED).getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A denial still reaches MainActivity, but shows the toast that the granted case must not.
        assertEquals(MainActivity.class.getName(), launch(PackageManager.PERMISSION_DENIED).getComponent().getClassName());
        assertEquals("拒绝授权，将无法进入游戏，请在应用设置中打开权限后重启游戏！", ShadowToast.getTextOfLatestToast());
    }
}
