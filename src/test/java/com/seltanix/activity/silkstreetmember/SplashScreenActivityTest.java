/*
 * Checks where SplashScreenActivity goes after its two-second delay. start clears usrInfo, writes
 * the given key-value pairs with commit, builds the splash screen and advances the main looper by
 * 2000 ms, so each call leaves one started intent for nextStarted to read. The routes depend on
 * GUIDE_TOKEN, on type and, for type 10, on status.
 */
package com.seltanix.activity.silkstreetmember;

import static com.seltanix.activity.silkstreetmember.AppHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Builds the launcher's screen with the preferences given as key, value, ...; lets 2 s pass. */
    private SplashScreenActivity start(String... usrInfo) throws Exception {
        // Clearing first keeps keys from an earlier start in the same test from reaching the next
        // one.
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences("usrInfo", 0).edit().clear();
        // Arguments come in pairs, so ("type", "20") writes one key; an odd count fails at
        // usrInfo[i + 1].
        for (int i = 0; i < usrInfo.length; i += 2) {
            editor.putString(usrInfo[i], usrInfo[i + 1]);
        }
        editor.commit();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return splash;
    }

    @Test
    public void launcherShowsTheSplashImageForTwoSecondsThenTheLoginEntry() throws Exception {
        // Going through the launch intent shows that the splash screen is the app's launcher
        // activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(splash instanceof SplashScreenActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_img).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_viewpager).getVisibility());

        // Advances to 1990 ms after creation by subtracting the time already spent in setup; for
        // example, 30 ms spent leaves 1960. Nothing has started at that point, and 10 ms more
        // starts the login entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990 - (SystemClock.uptimeMillis() - created)));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(GuideLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash screen finishes itself once it routes.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routesByTheKeptTypeAndStatus() throws Exception {
        // Type 20 opens the merchant home and type 30 the promoter home; a guide with status 30
        // opens MainNewActivity.
        start("GUIDE_TOKEN", "t", "type", "20");
        assertEquals(MerchantMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        start("GUIDE_TOKEN", "t", "type", "30");
        assertEquals(PromoterMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        start("GUIDE_TOKEN", "t", "type", "10", "status", "30");
        assertEquals(MainNewActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Status 10 opens the approve screen with the kept userName as its userPhone extra.
        start("GUIDE_TOKEN", "t", "type", "10", "status", "10", "userName", "13900000000");
        Intent approve = nextStarted();
        assertEquals(GuideRegisterApproveActivity.class.getName(), approve.getComponent().getClassName());
        assertEquals("13900000000", approve.getStringExtra("userPhone"));

        // Status 20 and status 40 open GuideMineActivity on the auditing and audit-failure pages.
        start("GUIDE_TOKEN", "t", "type", "10", "status", "20");
        Intent auditing = nextStarted();
        assertEquals(GuideMineActivity.class.getName(), auditing.getComponent().getClassName());
        assertTrue(auditing.getStringExtra("URL").endsWith("/auditing.html"));
        start("GUIDE_TOKEN", "t", "type", "10", "status", "40");
        assertTrue(nextStarted().getStringExtra("URL").endsWith("/auditFailure.html"));
        // a guide whose status was not kept goes to the login entry
        start("GUIDE_TOKEN", "t", "type", "10");
        assertEquals(GuideLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a token without a type, and a type without a token, both go to the login entry
        start("GUIDE_TOKEN", "t");
        assertEquals(GuideLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        start("type", "20");
        assertEquals(GuideLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
