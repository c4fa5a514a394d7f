/*
 * Shows the guide layout. When the enter button is tapped, it stores a false guide flag in shared
 * preferences, opens the home screen and finishes itself so Back does not return to the guide.
 */
package cn.com.calbedor.travel.module.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.utils.constant.KeyConstants;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;

/**
 * 首次启动的引导页，离开后不再显示
 */
public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        // Only the enter button is wired, so it is the only way forward from this screen apart
        // from Back.
        findViewById(R.id.btn_enter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_enter:
                // The flag is written before navigating, so it is already stored by the time the
                // home screen starts.
                SharedPreferencesUtils.putValue(getApplicationContext(), KeyConstants.KEY_SHOW_GUIDE, false);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }
}
