/*
 * Shows another user's collections in two tabs, travel notes and stamps, each a fragment in one
 * FrameLayout, switched by hiding one and showing the other. onCreate binds the views, then
 * initView builds the presenter, reads the title count and user id from the intent and shows the
 * travel-note fragment. initData then asks for the first page; initView has to run first because
 * it creates mPresenter. A travel-note answer stores both totals and posts a message so the
 * handler writes them into the tab labels.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

/**
 * 他人的收藏
 */
public class OthersCollectionActivity extends BaseActivity implements View.OnClickListener,OthersCollectionContract.View {

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;

    @BindView(R.id.rl_travel_note_tab)
    RelativeLayout rl_travel_note_tab;
    @BindView(R.id.tv_travel_note_indicator)
    View tv_travel_note_indicator;
    @BindView(R.id.tv_travel_note_count)
    TextView tv_travel_note_count;

    @BindView(R.id.rl_stamp_tab)
    RelativeLayout rl_stamp_tab;
    @BindView(R.id.tv_stamp_indicator)
    View tv_stamp_indicator;
    @BindView(R.id.tv_stamp_count)
    TextView tv_stamp_count;
    @BindView(R.id.fl_collection_content)
    FrameLayout fl_collection_content;

    /**
     * Tab now visible, TAB_TRAVEL_NOTE or TAB_STAMP; onClick checks it to skip switching to the
     * tab already shown.
     */
    private int currentTab;
    private static final int TAB_TRAVEL_NOTE = 0;
    private static final int TAB_STAMP = 1;
    private int count;
    /**
     * Totals taken from the travel-note answer and shown in parentheses on the two tabs.
     */
    private int travelNoteCount;
    private int stampCount;

    private OthersCollectionTravelNoteFragment travelNoteFragment;
    private OthersCollectionStampFragment stampFragment;

    /**
     * The first request asks for page 0 with 20 items.
     */
    private static final int PAGE_INDEX_FIRST = 0;
    private static final int PAGE_SIZE_FIRST = 20;
    private static final int COLLECTION_TRAVEL_NOTE_COUNT = 0xFF01;
    private int otherId;
    private OthersCollectionContract.Presenter mPresenter;



    /**
     * Tab counts are written only here, from the message posted by showCollectionTravelNoteData.
     */
    private Handler collectionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case COLLECTION_TRAVEL_NOTE_COUNT:
                    // E.g. travelNoteCount 5 and stampCount 0 give " (5)" and " (0)".
                    tv_travel_note_count.setText(" ("+travelNoteCount+")");
                    tv_stamp_count.setText(" ("+stampCount+")");
                    break;
            }
        }
    };




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // mPresenter is created in initView, which onCreate calls before this.
        mPresenter.getCollectionData(PAGE_SIZE_FIRST,PAGE_INDEX_FIRST,0,otherId,getUId(),getToken());
    }

    private void initView() {
        mPresenter = new OthersCollectionPresent(this,getApplicationContext());
        count = getIntent().getIntExtra("modify_type",0);
        // The "modify_type" extra fills the placeholder in the title format; 0 when absent.
        txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_others_collection_title),count));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        rl_travel_note_tab.setOnClickListener(this);
        rl_stamp_tab.setOnClickListener(this);
        resetIndicator();
        tv_travel_note_indicator.setVisibility(View.VISIBLE);
        // -1 when the extra is missing; handed to both fragments in the same Bundle.
        otherId = getIntent().getIntExtra("otherId",-1);
        Bundle bundle = new Bundle();
        bundle.putInt("otherId",otherId);
        // Reuses a fragment the manager already holds under its class-name tag, such as after the
        // activity is recreated, and builds a new one otherwise, so arguments are set only on new
        // instances.
        travelNoteFragment = (OthersCollectionTravelNoteFragment) getFragmentManager()
                .findFragmentByTag(OthersCollectionTravelNoteFragment.class.getName());
        if (travelNoteFragment == null) {
            travelNoteFragment = new OthersCollectionTravelNoteFragment();
            travelNoteFragment.setArguments(bundle);
        }
        stampFragment = (OthersCollectionStampFragment) getFragmentManager()
                .findFragmentByTag(OthersCollectionStampFragment.class.getName());
        if (stampFragment == null) {
            stampFragment = new OthersCollectionStampFragment();
            stampFragment.setArguments(bundle);
        }

        // Starts on travel notes and adds that fragment under the class-name tag the lookups above
        // search for.
        switchFragment(stampFragment,travelNoteFragment);
        currentTab = TAB_TRAVEL_NOTE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_travel_note_tab:
                if (currentTab != TAB_TRAVEL_NOTE) {
                    switchFragment(stampFragment, travelNoteFragment);
                    currentTab = TAB_TRAVEL_NOTE;
                    resetIndicator();
                    tv_travel_note_indicator.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.rl_stamp_tab:
                if (currentTab != TAB_STAMP) {
                    switchFragment(travelNoteFragment, stampFragment);
                    currentTab = TAB_STAMP;
                    resetIndicator();
                    tv_stamp_indicator.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    private void resetIndicator() {
        tv_travel_note_indicator.setVisibility(View.GONE);
        tv_stamp_indicator.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending count messages so the handler does not write to views after destruction.
        if (collectionHandler != null) {
            collectionHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void switchFragment(Fragment oldFragment, Fragment fragment) {
        // A fragment is added under its class name the first time it is shown; later switches only
        // hide and show, so no fragment is added twice.
        if (!fragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.fl_collection_content,
                    fragment, fragment.getClass().getName()).hide(oldFragment).show(fragment).commit();
        } else {
            getFragmentManager().beginTransaction().hide(oldFragment).show(fragment)
                    .commit();
        }
    }

    @Override
    public void setPresenter(OthersCollectionContract.Presenter presenter) {
        // A null presenter is ignored so the one from initView stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {
        CollectionTravelNoteEntity.ResultBean result = travelNoteEntity.getResult();
        // A non-null travel list is required even though only the counts are read.
        if(result != null && result.getTravelList() != null){
            // Both totals come from the result fields, not from the list size, and arrive together
            // in this one answer.
            travelNoteCount = result.getTravelCount();
            stampCount = result.getStampCount();
            collectionHandler.sendEmptyMessage(COLLECTION_TRAVEL_NOTE_COUNT);
        }
    }

    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {

    }

    @Override
    public void getCollectionFailure() {

    }

    @Override
    public void showLikeSucc(int type, String id) {

    }

    @Override
    public void showCollectSucc(int type, String id) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-out replaces the default exit animation.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }


}
