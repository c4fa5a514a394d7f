package cn.com.calbedor.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.module.launcher.SplashActivity;
import cn.com.calbedor.travel.stub.StubServer;

/**
 * The README's start: the stub server, then the app from SplashActivity under Robolectric,
 * followed to the screen it opens, twice (first launch, then after the guide has been left).
 * Run by name only: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(System.getProperty("travel.api.host"));
        try {
            Activity screen = follow(Robolectric.setupActivity(SplashActivity.class));
            View enter = screen.findViewById(R.id.btn_enter);
            if (enter != null) {
                System.out.println("-- leaving the guide");
                enter.performClick();
                follow(screen);
                System.out.println("-- second launch");
                follow(Robolectric.setupActivity(SplashActivity.class));
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen run, starts the screen it opens and prints what that one shows. */
    private static Activity follow(Activity from) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity to = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // the screen's requests answer on OkHttp's threads: give them a moment
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println(from.getClass().getSimpleName() + " -> " + to.getClass().getSimpleName());
        print(to.getWindow().getDecorView());
        return to;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
