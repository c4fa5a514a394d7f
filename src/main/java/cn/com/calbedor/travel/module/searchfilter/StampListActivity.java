/*
 * Hosts two theme-list fragments, WonderStampListFragment and LastestStampListFragment, in one
 * container under a two-tab header, and switches between them by hiding and showing. Both
 * fragments receive the launching extras as their arguments. initViews first reuses any fragments
 * the fragment manager already holds under their class-name tags and records whichever one is
 * visible as currentFragment. It then opens the tab chosen by key_filter_from. switchPage updates
 * both tabs' selection, bold text and indicator, and switchFragment adds the target fragment on
 * first use and hides the one being shown.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

/**
 * function:攻略列表
 */
public class StampListActivity extends BaseActivity implements View.OnClickListener {

    /*wonderful:精华;lastest:最新*/
    @BindView(R.id.llt_wonderful)
    LinearLayout llt_wonderful;
    @BindView(R.id.llt_lastest)
    LinearLayout llt_lastest;
    @BindView(R.id.txt_wonderful)
    TextView txt_wonderful;
    @BindView(R.id.txt_lastest)
    TextView txt_lastest;
    @BindView(R.id.img_wonderful)
    ImageView img_wonderful;
    @BindView(R.id.img_lastest)
    ImageView img_lastest;
    @BindView(R.id.flt_content)
    FrameLayout flt_content;

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;//意见反馈按钮
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;//返回键

    /**
     * A bare placeholder, so the first transaction has a non-null fragment to hide before any real
     * page has been added.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * A value of 2 opens the second tab, and 1 or any other value opens the first.
     */
    private int fragmentIndex = 1;

    /**接受从SelectThemeActivity传过来的值**/
    private Bundle bundle;

    private WonderStampListFragment wonderful;//精彩
    private LastestStampListFragment lastest;//最新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_list);
        ButterKnife.bind(this);
        initViews();
    }


    private void initViews() {

        bundle = getIntent().getExtras();

        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);

        /* 精华 */
        llt_wonderful.setOnClickListener(this);
        llt_wonderful.setSelected(true);
        /* 最新 */
        llt_lastest.setOnClickListener(this);
        llt_lastest.setSelected(false);

        /* 精华Fragment */
        wonderful = (WonderStampListFragment) getFragmentManager()
                .findFragmentByTag(WonderStampListFragment.class.getName());
        if (wonderful == null) {
            wonderful = new WonderStampListFragment();
            wonderful.setArguments(bundle);
        }
        // 最新Fragment
        lastest = (LastestStampListFragment) getFragmentManager()
                .findFragmentByTag(LastestStampListFragment.class.getName());
        if (lastest == null) {
            lastest = new LastestStampListFragment();
            lastest.setArguments(bundle);
        }
        // After restoration the visible fragment becomes currentFragment, so the next switch hides
        // that fragment instead of the placeholder.
        if (wonderful.isAdded() && !wonderful.isHidden()) currentFragment = wonderful;
        else if (lastest.isAdded() && !lastest.isHidden()) currentFragment = lastest;

        // Example: extras with key_filter_from = 2 give fragmentIndex 2 and call
        // switchPage(false). Missing extras or a missing key leave the value at 1 and open the
        // first tab.
        if (bundle != null) fragmentIndex = bundle.getInt("key_filter_from", 1);

        if (fragmentIndex == 2) switchPage(false);
        else if (fragmentIndex == 1) switchPage(true);
        else switchPage(true);
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://意见反馈
                intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回键
                onBackPressed();
                break;
            case R.id.llt_wonderful://精华
                // Tapping the tab that is already selected does nothing, which avoids a redundant
                // hide and show transaction.
                if (!llt_wonderful.isSelected()) switchPage(true);
                break;
            case R.id.llt_lastest:
                if (!llt_lastest.isSelected()) switchPage(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * 切换页面
     *
     * @param flag true:切换到精华;false:切换到最新
     */
    private void switchPage(boolean flag) {

        // Each branch sets both tabs, so afterwards only the chosen one is selected, bold and
        // showing its indicator.
        if (flag) {

            switchFragment(wonderful);
            llt_wonderful.setSelected(true);
            llt_lastest.setSelected(false);

            txt_wonderful.getPaint().setFakeBoldText(true);
            img_wonderful.setVisibility(View.VISIBLE);

            txt_lastest.getPaint().setFakeBoldText(false);
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab header does not
            // shift when tabs switch.
            img_lastest.setVisibility(View.INVISIBLE);
        }else {

            switchFragment(lastest);

            llt_lastest.setSelected(true);
            llt_wonderful.setSelected(false);

            txt_lastest.getPaint().setFakeBoldText(true);
            img_lastest.setVisibility(View.VISIBLE);

            txt_wonderful.getPaint().setFakeBoldText(false);
            img_wonderful.setVisibility(View.INVISIBLE);
        }
    }

    private void switchFragment(Fragment fragment) {

        if (!fragment.isAdded()) {
            // The class name serves as the tag so that initViews can find this fragment again with
            // findFragmentByTag.
            getFragmentManager().beginTransaction().add(R.id.flt_content, fragment, fragment.getClass().getName()).hide(currentFragment)
                    .show(fragment).commit();
        } else {
            getFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
        }
        // Updated right away even though commit() only schedules the transaction, so the next
        // switch hides this fragment.
        currentFragment = fragment;
    }
}
