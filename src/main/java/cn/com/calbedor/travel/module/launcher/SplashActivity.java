/*
 * Shows the splash layout, then after SPLASH_TIME milliseconds opens either the user guide or the
 * home screen and finishes itself. The choice rests on the "key_show_guide" preference, read when
 * the delay ends and defaulting to true, so a run with no stored value goes to the guide. onStop
 * cancels the pending jump and onRestart schedules a new one, so the full delay restarts whenever
 * the screen returns.
 */
package cn.com.calbedor.travel.module.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;

/**
 * 闪屏
 */

public class SplashActivity extends BaseActivity {
    private static final int SPLASH_TIME = 2000;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        pageJump();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        pageJump();
    }

    @Override
    protected void onStop() {
        // Dropping the delayed jump here keeps the activity from starting another screen while it
        // is off screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void pageJump() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent pageJump;
                if (SharedPreferencesUtils.getValue(getApplicationContext(),"key_show_guide",true)) {
                    pageJump = new Intent(SplashActivity.this, UserGuideActivity.class);
                } else {
                    pageJump = new Intent(SplashActivity.this, HomeActivity.class);
                }
                startActivity(pageJump);
                finish();
            }
        }, SPLASH_TIME);
    }
}
