/*
 * Hosts two tabbed lists of travel notes in one container and switches between them. onCreate
 * binds the views, reads the bundle extra, builds or recovers both fragments, and shows the
 * wonderful tab first. Tab clicks go through switchPage, which restyles both tabs and calls
 * switchFragment to hide the current fragment and show the chosen one. currentFragment is the
 * shared state that tracks which fragment was last shown.
 */
package cn.com.calbedor.travel.module.recommend;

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
 * 精彩和最新游记列表页面
 */
public class TravelNoteListActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;

    @BindView(R.id.llt_wonderful)
    LinearLayout llt_wonderful;
    @BindView(R.id.img_wonderful)
    ImageView img_wonderful;
    @BindView(R.id.txt_wonderful)
    TextView txt_wonderful;



    @BindView(R.id.llt_lastest)
    LinearLayout llt_lastest;
    @BindView(R.id.txt_lastest)
    TextView txt_lastest;
    @BindView(R.id.img_lastest)
    ImageView img_lastest;

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;


    @BindView(R.id.flt_content)
    FrameLayout flt_content;

    /**
     * Extras read from the intent under the key "bundle" and given unchanged to both fragments as
     * their arguments. The value is null when the intent has no such extra.
     */
    private Bundle bundle;

    /**
     * Starts as a bare Fragment that is never added, so the hide call in the first switchFragment
     * has a non-null target.
     */
    private Fragment currentFragment=new Fragment();
    private WoderfulTravelNoteListFragment wonderful;
    private LastestTravelNoteListFragment lastest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travelnote_list);
        // bind must follow setContentView, because the binding looks views up in the window's
        // content.
        ButterKnife.bind(this);

        bundle=getIntent().getBundleExtra("bundle");
        initViews();
    }

    private void initViews() {
        img_titlebar_back_btn.setOnClickListener(this);

        llt_wonderful.setOnClickListener(this);
        llt_wonderful.setSelected(true);
        llt_lastest.setOnClickListener(this);
        llt_lastest.setSelected(false);

        txt_titlebar_right_btn.setOnClickListener(this);

        // switchFragment tags each fragment with its class name. Looking it up by that tag reuses
        // an instance the FragmentManager already holds, instead of adding a second copy.
        wonderful=(WoderfulTravelNoteListFragment) getFragmentManager().findFragmentByTag(WoderfulTravelNoteListFragment.class.getName());
        if (wonderful==null){
            wonderful=new WoderfulTravelNoteListFragment();
            wonderful.setArguments(bundle);
        }
        lastest=(LastestTravelNoteListFragment) getFragmentManager().findFragmentByTag(LastestTravelNoteListFragment.class.getName());
        if (lastest==null){
            lastest= new LastestTravelNoteListFragment();
            lastest.setArguments(bundle);
        } else {
            // A recovered lastest fragment is made current, so the switchFragment call below hides
            // it while it shows wonderful.
            currentFragment=lastest;
        }
        // The wonderful tab is shown first, matching the selected state set on llt_wonderful
        // above.
        switchFragment(wonderful);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn:
                //反馈页面
                Intent feedbackIntent = new Intent(TravelNoteListActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            case R.id.llt_wonderful:
                // A click on the tab that is already selected is ignored, so the current fragment
                // is not hidden and shown again.
                if (!llt_wonderful.isSelected()){
                    switchPage(true);
                }
                break;
            case R.id.llt_lastest:
                if (!llt_lastest.isSelected()){
                    switchPage(false);
                }
                break;

        }
    }


    /**
     * flag true selects the wonderful tab and false the latest one. The chosen label becomes fake
     * bold and its indicator visible. The other tab's indicator becomes INVISIBLE, so it still
     * keeps its space in the layout.
     */
    private void switchPage(boolean flag){
        if (flag){
            switchFragment(wonderful);
            llt_wonderful.setSelected(true);
            llt_lastest.setSelected(false);
            txt_wonderful.getPaint().setFakeBoldText(true);
            img_wonderful.setVisibility(View.VISIBLE);
            txt_lastest.getPaint().setFakeBoldText(false);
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

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the right-out exit animation is
        // applied.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_fake,R.anim.anim_right_out);
    }

    /**
     * Adds the fragment under its class-name tag on first use; otherwise it only toggles
     * visibility. For example, the first tap on the latest tab adds lastest, hides wonderful and
     * shows lastest. currentFragment is then set, although the commit is only queued at that
     * point.
     */
    private void switchFragment(Fragment fragment){
        if (!fragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.flt_content, fragment, fragment.getClass().getName()).hide(currentFragment).show(fragment).commit();
        } else {
            getFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
        }
        currentFragment=fragment;
    }

}
