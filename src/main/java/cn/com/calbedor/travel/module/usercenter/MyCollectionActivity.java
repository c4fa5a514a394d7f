/*
 * Shows the user's collections split into a travel-note tab and a stamp tab, with totals in the
 * title bar and on each tab. On creation it builds the presenter, restores or creates both tab
 * fragments, shows the travel-note tab and asks the presenter for collection data. Presenter and
 * fragment callbacks can run off the main thread, so they only store numbers and post a message;
 * the Handler then writes the views on the main thread. Back navigation hands the running total to
 * the caller as the activity result.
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
 * 手帐本的收藏界面
 */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener, MyCollectionContract.View,
        MyCollectionTravelNoteFragment.CancelTravelNoteCollection, MyCollectionStampFragment.CancelStampCollection {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.rl_travel_note_tab)
    RelativeLayout rl_travel_note_tab;
    @BindView(R.id.tv_travel_note_count)
    TextView tv_travel_note_count;
    @BindView(R.id.tv_travel_note_indicator)
    View tv_travel_note_indicator;
    @BindView(R.id.rl_stamp_tab)
    RelativeLayout rl_stamp_tab;
    @BindView(R.id.tv_stamp_count)
    TextView tv_stamp_count;
    @BindView(R.id.tv_stamp_indicator)
    View tv_stamp_indicator;
    @BindView(R.id.fl_collection_content)
    FrameLayout fl_collection_content;

    /**
     * Both fragments stay in the same container for the activity's lifetime; tab switches hide one
     * and show the other rather than replacing them.
     */
    private MyCollectionTravelNoteFragment travelNoteFragment;
    private MyCollectionStampFragment stampFragment;

    private static final int PAGE_INDEX_FIRST = 0;
    private static final int PAGE_SIZE_FIRST = 0;

    /**
     * Values for currentTab, which lets onClick ignore a tap on the tab already showing.
     */
    private static final int TAB_TRAVEL_NOTE = 0;
    private static final int TAB_STAMP = 1;
    private int currentTab;


    /**
     * travelNoteCount and stampCount come from the server reply; count is the total in the title,
     * seeded from the launching intent and returned in onBackPressed.
     */
    private int travelNoteCount;
    private int stampCount;
    private int count;


    private MyCollectionContract.Presenter mPresenter;
    /**
     * Message codes for collectionHandler, one for each kind of UI refresh it performs.
     */
    private static final int COLLECTION_TRAVEL_NOTE_COUNT = 0xff01;
    private static final int CANCEL_TRAVEL_NOTE_COLLECTION_SUCC = 0xff03;
    private static final int CANCEL_STAMP_COLLECTION_SUCC = 0xff04;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. Messages sent from network or fragment callbacks are therefore handled where views
     * may be touched.
     */
    private Handler collectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COLLECTION_TRAVEL_NOTE_COUNT:
                    tv_travel_note_count.setText(" (" + travelNoteCount + ")");           //游记收藏数量
                    tv_stamp_count.setText(" (" + stampCount + ")");                      //印章收藏数量
                    break;
                case CANCEL_TRAVEL_NOTE_COLLECTION_SUCC:
                    // Each cancel lowers both the total and one tab count by one. For example, a
                    // total of 5 with 3 travel notes becomes a title of 4 and a travel-note tab
                    // showing " (2)".
                    count--;
                    txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_collection_title), count));     //刷新标题上收藏的总数
                    travelNoteCount--;                                                      //重新赋值游记的收藏数量
                    tv_travel_note_count.setText(" (" + travelNoteCount + ")");            //刷新Tab上游记收藏的数量
                    break;
                case CANCEL_STAMP_COLLECTION_SUCC:
                    count--;
                    txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_collection_title), count));     //刷新标题上收藏的总数
                    stampCount--;                                                           //重新赋值印章的收藏数量
                    tv_stamp_count.setText(" (" + stampCount + ")");                       //刷新Tab上印章收藏的数量
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        // initView must run first because it creates mPresenter, which initData uses at once.
        initView();
        initData();
    }

    private void initData() {
        // objectType 0 makes the presenter parse the reply as travel-note data, which also carries
        // the stamp count.
        mPresenter.getCollectionData(PAGE_SIZE_FIRST, PAGE_INDEX_FIRST, 0, getUId(), getToken());
    }

    private void initView() {
        mPresenter = new MyCollectionPresent(this, getApplicationContext());
        // The total starts from the caller's "modify_type" extra, or 0 if it is absent.
        count = getIntent().getIntExtra("modify_type", 0);
        txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_collection_title), count));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        rl_travel_note_tab.setOnClickListener(this);
        rl_stamp_tab.setOnClickListener(this);
        resetIndicator();
        tv_travel_note_indicator.setVisibility(View.VISIBLE);          //设置游记的默认Indicator
        // After recreation the fragment manager may already hold fragments tagged with their class
        // names by switchFragment. Reusing them avoids adding duplicates to the container.
        Fragment restoredTravelNote = getFragmentManager().findFragmentByTag(MyCollectionTravelNoteFragment.class.getName());
        Fragment restoredStamp = getFragmentManager().findFragmentByTag(MyCollectionStampFragment.class.getName());
        travelNoteFragment = restoredTravelNote != null ? (MyCollectionTravelNoteFragment) restoredTravelNote : new MyCollectionTravelNoteFragment();
        stampFragment = restoredStamp != null ? (MyCollectionStampFragment) restoredStamp : new MyCollectionStampFragment();
        // Starts on the travel-note tab by showing that fragment and hiding the stamp fragment.
        switchFragment(stampFragment, travelNoteFragment);
        currentTab = TAB_TRAVEL_NOTE;                            //当前页是游记

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_travel_note_tab:
                // Switching only when the tab changes avoids a fragment transaction and an
                // indicator reset on repeat taps.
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
            case R.id.txt_titlebar_right_btn:          //意见反馈
                startActivity(new Intent(MyCollectionActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * 重设tab的所有indicator默认不显示
     */
    private void resetIndicator() {
        tv_travel_note_indicator.setVisibility(View.GONE);
        tv_stamp_indicator.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Drops pending count updates so none reach the views after the activity is destroyed.
        if (collectionHandler != null) {
            collectionHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * fragment切换逻辑
     */
    private void switchFragment(Fragment oldFragment, Fragment fragment) {
        // The class-name tag is what initView looks up to restore fragments. A fragment is added
        // only on its first show, and later calls just toggle visibility.
        if (!fragment.isAdded()) {
            this.getFragmentManager().beginTransaction().add(R.id.fl_collection_content, fragment, fragment.getClass().getName()).hide(oldFragment).show(fragment).commit();
        } else {
            this.getFragmentManager().beginTransaction().hide(oldFragment).show(fragment).commit();
        }
    }


    @Override
    public void setPresenter(MyCollectionContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one built in initView.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }



    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {
        CollectionTravelNoteEntity.ResultBean travelNoteList = travelNoteEntity.getResult();
        // Counts are taken only when both the result and its travel list are present; otherwise
        // the tabs keep their current text.
        if (travelNoteList != null) {
            if (travelNoteList.getTravelList() != null) {
                travelNoteCount = travelNoteList.getTravelCount();
                stampCount = travelNoteList.getStampCount();
                // Runs on the OkHttp callback thread, so the views are updated through the
                // handler.
                collectionHandler.sendEmptyMessage(COLLECTION_TRAVEL_NOTE_COUNT);
            }
        }
    }

    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {

    }

    @Override
    public void cancelSuccess(String id) {

    }

    @Override
    public void cancelFailure() {

    }

    @Override
    public void loadingDismiss() {

    }

    @Override
    public void getCollectionDataFailure() {

    }

    @Override
    public void showLikeSucc(int type, String tId) {

    }

    @Override
    public void cancelTravelNoteSucc() {
        // Both cancel callbacks only post a message, so the decrements in handleMessage run one at
        // a time on the main thread.
        collectionHandler.sendEmptyMessage(CANCEL_TRAVEL_NOTE_COLLECTION_SUCC);
    }

    @Override
    public void cancelStampSucc() {
        collectionHandler.sendEmptyMessage(CANCEL_STAMP_COLLECTION_SUCC);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Returns the possibly reduced total under the same key it was read from, letting the
        // caller refresh its own count.
        data.putExtra("modify_type", count);
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
