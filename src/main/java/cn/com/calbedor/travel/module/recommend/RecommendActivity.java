/*
 * Shows a paged, pull-to-refresh list of recommended travel notes and sends taps on them, on the
 * title bar and on the search labels to other screens. onCreate binds the views and calls
 * initView, which wires the listeners, creates the adapter and presenter and asks for page 0 of
 * 20. The presenter answers through showRefreshRecommends, showLoadMoreRecommends or
 * getRecommendsDataFailure. These set hasMoreData or roll back pageIndex, then post a message to
 * updateHandler, which updates travelListBeen and the list view. pageIndex, hasMoreData and
 * travelListBeen are shared by the pull listener, the view callbacks and the handler.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.RecommendAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.RecommendEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity implements View.OnClickListener, RecommendAdapter.OnClickCallBack, RecommendContract.View {
    /**
     * Created in initView; setPresenter can replace it, but only with a non-null presenter.
     */
    private RecommendContract.Presenter mPresenter;

    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;

    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;

    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;
    @BindView(R.id.list_recommend)
    PullToRefreshListView list_recommend;
    /**
     * Codes for updateHandler messages; getRecommendsDataFailure sends REFRESH_FAIL after both a
     * failed refresh and a failed load-more.
     */
    private static final int REFRESH_SUCC = 1; //刷新成功
    private static final int LOAD_MORE_SUCC = 2;//加载更多成功
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL = 4;
    /**
     * Read once in onCreate from TravelApplication; the location label and the city screen both
     * use this copy, so a later change of city is not seen by this activity.
     */
    private String currentCity; //当前位置

    private RecommendAdapter mAdapter;
    //加载数据的控制  pageNum和pageSize控制
    private int pageIndex = 0;
    /**
     * Sent with every request and also used as the threshold for hasMoreData.
     */
    private int pageSize = 20;
    /**
     * Set after each refresh or load-more. It is true only when the page came back full: with pageSize 20, 20
     * items means another page may exist, while 19 means there is none.
     */
    private boolean hasMoreData; //是否还有更多数据
    /**
     * Backing list for the adapter; it is changed only inside updateHandler, cleared on refresh
     * and appended to on load-more.
     */
    private List<RecommendEntity.ResultBean.TravelListBean> travelListBeen;

    /**
     * The field initializer runs while the activity is built on the main thread, so this handler
     * runs its messages there. REFRESH_SUCC and LOAD_MORE_SUCC push the list into the adapter and
     * close the header or footer; REFRESH_FAIL shows the failed state.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // Clearing before the append makes a refresh replace the list rather than grow
                    // it.
                    travelListBeen.clear();
                    // Falls through: the page in msg.obj is appended here, on the UI thread.
                case LOAD_MORE_SUCC:
                    // msg.obj must be the List given to obtainMessage by showRefreshRecommends or
                    // showLoadMoreRecommends; the cast is unchecked.
                    travelListBeen.addAll((List<RecommendEntity.ResultBean.TravelListBean>) msg.obj);
                    mAdapter.setData(travelListBeen);
                    mAdapter.notifyDataSetChanged();
                    // Ends the header or footer animation after both a refresh and a load-more.
                    list_recommend.onRefreshComplete();
                    break;
                case REFRESH_FAIL:
                    list_recommend.onLoadingDataFailed();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        currentCity = TravelApplication.getInstance().getCurrentCity();
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mTitle.setText(getResources().getString(R.string.text_recommend));
        mFeedback.setOnClickListener(this);
        mBack.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setText(currentCity);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // The activity serves as both context and item callback, so taps on notes and avatars
        // arrive in onItemClick and onHeadClick.
        mAdapter = new RecommendAdapter(this, this);
        // Created before the first request, so the list exists when the handler first appends to
        // it.
        travelListBeen = new ArrayList<RecommendEntity.ResultBean.TravelListBean>();
        //get data
        mPresenter = new RecommendPresent(this, getApplicationContext());
        // First request for page 0; pageIndex has not been changed yet.
        mPresenter.refreshRecommends(pageIndex, pageSize);

        list_recommend.firstEntryToShowHeader();
        list_recommend.setAdapter(mAdapter);
        list_recommend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                //有更多数据，就还要有加载更多，无更多数据就显示已经加载完成全部
                if(curMode == 1){
                    // Mode 1 is the pull-down refresh; resetting pageIndex makes the list start
                    // again from page 0.
                    pageIndex = 0;
                    mPresenter.refreshRecommends(pageIndex, pageSize);
                }else if(curMode == 2){
                    // Mode 2 is load-more. When the last page came back short, the footer
                    // shows the end and no request is made.
                    if(hasMoreData){
                        // Example: after the first page pageIndex is 0, so this asks for page 1 of
                        // 20; if that fails, getRecommendsDataFailure sets it back to 0, and the
                        // next pull-up asks for page 1 again.
                        pageIndex++;
                        mPresenter.LoadMoreRecommends(pageIndex, pageSize); //加载更多
                    }else{
                        list_recommend.onNoMoreData();
                    }
                }
                return true;
            }
        });
    }


    //内容区域点击、游记点击
    @Override
    public void onItemClick(int tId){
        // Opens the note screen with its id in the "tId" int extra, playing anim_up_in for the
        // entering screen.
        Intent intent = new Intent(RecommendActivity.this, TravelNoteDetailActivity.class);
        intent.putExtra("tId", tId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
    //头像点击
    @Override
    public void onHeadClick(int uId){
        // Opens OthersCenterActivity with the id in the "uId" int extra.
        Intent intent = new Intent(RecommendActivity.this, OthersCenterActivity.class);
        intent.putExtra("uId", uId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;
        // Each case starts one screen with its own enter animation. The back button goes through
        // onBackPressed, so it gets the same exit animation as the system back key.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn: //反馈
                intent = new Intent(RecommendActivity.this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv: //搜索
                Intent searchIntent = new Intent(this, SearchHomeActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv: // 当前城市
                Intent cityIntent = new Intent(this, CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // Passes the city read in onCreate under key_city_name.
                cityBundle.putString("key_city_name", currentCity);
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv: //自驾
                Intent stampIntent = new Intent(this, StampListActivity.class);
                bundle = new Bundle();
                // The current theme from TravelApplication is passed as a Parcelable under
                // themeId.
                bundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(bundle);
                startActivity(stampIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                intent = new Intent(RecommendActivity.this, FilterSystemActivity.class);
                bundle = new Bundle();
                bundle.putInt("key_filter_index", 3);
                bundle.putInt("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finish runs directly and the right-out exit animation is applied
        // after it.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        // A null presenter is ignored and the one from initView is kept.
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshRecommends(RecommendEntity travelNotes) {
        // With a null result no message is sent, so the header is left as it is and hasMoreData
        // keeps its old value.
        if (travelNotes.getResult() != null) {
            updateHandler.obtainMessage(REFRESH_SUCC, travelNotes.getResult().getTravelList()).sendToTarget();

            // Both refresh and load-more results set hasMoreData.
            if (travelNotes.getResult().getTravelList().size() < pageSize) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
        }
    }

    @Override
    public void showLoadMoreRecommends(RecommendEntity travelNotes) {
        if (travelNotes.getResult() != null) {
            // Same rule as after a refresh, written as a single comparison.
            hasMoreData = travelNotes.getResult().getTravelList().size() >= pageSize;
            updateHandler.obtainMessage(LOAD_MORE_SUCC, travelNotes.getResult().getTravelList()).sendToTarget();
        }
    }

    @Override
    public void getRecommendsDataFailure() {
        // Undoes the page step of a failed load-more; a refresh has already reset pageIndex to 0,
        // so in that case it stays 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        updateHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    protected void onDestroy() {
        if (updateHandler != null) {
            // Drops queued messages so that handleMessage does not touch the adapter or list view
            // after the activity is destroyed.
            updateHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
