/*
 * Exercises the launch screen. After its two seconds it finishes and starts the user guide on a
 * first launch and the home screen on later launches, and while it is stopped the delay starts
 * nothing. The launch helper advances the main looper by two seconds and returns the intent the
 * splash started. One test checks that the database helper fills the province, city and theme
 * tables from the app's assets.
 */
package cn.com.calbedor.travel.module.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @After
    public void closeDatabase() {
        // the helper keeps its session in static fields, which outlive each test's application
        TravelDBHelper.instance = null;
    }

    /** Launches the splash, lets its two seconds pass and returns the screen it starts. */
    private Intent launch() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advances the main looper's clock by two seconds so that the splash's posted start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(true, splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsGuideThenHomeAndLaterLaunchesGoHome() {
        Intent first = launch();
        assertEquals(UserGuideActivity.class.getName(), first.getComponent().getClassName());

        ActivityController<UserGuideActivity> guide = Robolectric.buildActivity(UserGuideActivity.class, first).setup();
        guide.get().findViewById(R.id.btn_enter).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(guide.get()).getNextStartedActivity().getComponent().getClassName());

        // A second launch in the same test goes home, so the first run is remembered beyond the
        // splash activity that recorded it.
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void localTablesAreFilledFromAssets() throws InterruptedException {
        TravelDBHelper db = TravelDBHelper.newInstance(null);
        // the tables are written by greenDAO's async sessions, each in its own order
        for (int i = 0; i < 50 && (db.queryProvinceCity("河北").isEmpty() || db.queryThemeByThemeType("旅游").isEmpty()); i++) {
            Thread.sleep(100);
        }
        assertTrue(db.isCityDBExit());
        assertFalse(db.loadAllProvince().isEmpty());
        assertFalse(db.queryProvinceCity("河北").isEmpty());
        assertFalse(db.queryThemeByThemeType("旅游").isEmpty());
    }

    @Test
    public void leavingTheSplashWaitsUntilItIsBack() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and stopping before the delay ends means the two seconds pass while the splash
        // is not visible.
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Nothing is started while the splash is stopped.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // Once resumed, the splash goes on to the guide within two more seconds, as a first launch
        // would.
        splash.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(UserGuideActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
