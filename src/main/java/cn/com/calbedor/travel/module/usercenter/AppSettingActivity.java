/*
 * Settings screen that routes each tap either to another screen or to logout. initViews attaches
 * this activity as the click listener for the title bar and every option. It hides password change
 * and logout when isUserExit returns false. Logout deletes the stored user through TravelDBHelper,
 * sets RESULT_OK and closes the screen. The title-bar back button and system back both end in the
 * same finish-with-animation path.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

/**
 * 设置：修改密码、用户协议、功能介绍、法律声明、退出登录。
 * 退出登录后以 RESULT_OK 返回，我的页面据此刷新登录状态
 */
public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.txt_titlebar_title)).setText(R.string.text_app_setting);
        // The back button and the right title-bar button share the same onClick switch as the list
        // options.
        findViewById(R.id.img_titlebar_back_btn).setOnClickListener(this);
        findViewById(R.id.txt_titlebar_right_btn).setOnClickListener(this);
        findViewById(R.id.txt_user_agreement).setOnClickListener(this);
        findViewById(R.id.txt_function_introduce).setOnClickListener(this);
        findViewById(R.id.txt_law_introduce).setOnClickListener(this);
        // These two views are kept in locals because their visibility is set below, after the
        // listeners are attached.
        View updatePasswd = findViewById(R.id.txt_update_passwd);
        View logout = findViewById(R.id.btn_logout);
        updatePasswd.setOnClickListener(this);
        logout.setOnClickListener(this);
        // 修改密码和退出登录只对已登录用户显示
        if (!isUserExit()) {
            updatePasswd.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_update_passwd://修改密码，先验证手机号
                startActivity(new Intent(this, CheckMobileNumberActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.txt_user_agreement://用户协议
                // The number picks which text the shared text screen shows: 1 for the agreement, 2
                // for the function introduction, 3 for the legal notice.
                showText(1);
                break;
            case R.id.txt_function_introduce://功能介绍
                showText(2);
                break;
            case R.id.txt_law_introduce://法律声明
                showText(3);
                break;
            case R.id.btn_logout://退出登录
                // The local user record is deleted first. setResult must come before
                // onBackPressed, because finish sends whatever result is set at that moment.
                TravelDBHelper.newInstance(this).deleteUser();
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case R.id.txt_titlebar_right_btn://意见反馈
                // The right title-bar button opens feedback, not settings.
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    private void showText(int textType) {
        Intent intent = new Intent(this, CommonTextActivity.class);
        // The receiving screen must read the same key_text_type key to get the 1, 2 or 3 passed in
        // from onClick.
        intent.putExtra("key_text_type", textType);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
