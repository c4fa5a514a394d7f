/*
 * Lists another user's posts in a pull-to-refresh list and shows how many there are in the title
 * bar. On creation it reads the user id from the intent and builds a MyCirclePresent with this
 * activity as its view. It then asks for the total and for the first page, and the presenter
 * answers through the show and failure callbacks below. Those callbacks update shared fields
 * (topicListBeanList, hasMoreData, pageIndex, count) and post a message to circleHandler, which
 * alone changes the list, adapter and title. Pull-down reloads page 0, pull-up asks for the next
 * page while hasMoreData holds, and row clicks for like, collect and comment go to the presenter,
 * or to the login screen when no user is signed in.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.OthersCircleAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人帖子界面
 */
public class OthersCircleActivity extends BaseActivity implements View.OnClickListener, MyCircleContract.View, OthersCircleAdapter.OnClickCallBack {

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.list_mine_circle)
    PullToRefreshListView list_mine_circle;
    @BindView(R.id.rlt_mine_circle_empty)
    View rlt_mine_circle_empty;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.txt_go_circle)
    TextView txt_go_circle;
    /**
     * User whose posts are listed, read from the "othercircleId" extra; 0 when the extra is
     * absent.
     */
    private int othersId;
    private OthersCircleAdapter othersCircleAdapter;
    /**
     * Index of the last page loaded; reset to 0 on pull-down and raised by one only when a
     * load-more answer arrives.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Page arguments for the total-count request; the title count is the size of the list this
     * request returns, so it covers only what fits in one page of this size.
     */
    private int allpageIndex = 0;
    private int allpageSize = 1000000000;
    /**
     * Number shown in the title, taken from the size of the list returned for the count request.
     */
    private int count;
    /**
     * Set once the total is in the title, so a later refresh failure leaves the numbered title
     * alone instead of resetting it.
     */
    private boolean countShown;
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int SHOW_LIKE_SUCC = 5;
    private static final int SHOW_COLLECT_SUCC = 6;
    private static final int SHOW_ALL_CIRCLE_SUCC = 7;
    private static final int SHOW_ALL_CIRCLE = 8;
    private static final int LOAD_MORE_FAIL = 4;
    private int isCollect = 0;
    /**
     * Posts currently shown; replaced by each refresh answer, grown by each load-more answer, and
     * indexed by position in the click callbacks.
     */
    private List<MyCircleEntity.ResultBean.TopicListBean> topicListBeanList;
    private MyCircleContract.Presenter mPresenter;
    /**
     * True when the last page received was non-empty; pull-up only asks for another page while it
     * holds.
     */
    private boolean hasMoreData;
    /**
     * All list, adapter and title changes happen here, from messages posted by the presenter
     * callbacks; the handler uses the looper of the thread that creates the activity.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // An empty or missing first page swaps the list for the empty layout with the
                    // no-content tip; onRefreshComplete is called on both paths so the pull header
                    // is released.
                    if (null == topicListBeanList || topicListBeanList.size() == 0) {
                        list_mine_circle.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_mine_circle.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_content));
                    } else {
                        list_mine_circle.onRefreshComplete();
                        rlt_mine_circle_empty.setVisibility(View.GONE);
                        othersCircleAdapter.setData(topicListBeanList);
                        othersCircleAdapter.notifyDataSetChanged();
                    }
                    break;
                case LOAD_MORE_SUCC:
                    list_mine_circle.onRefreshComplete();
                    // msg.obj carries the new page's list and is appended, so earlier rows stay in
                    // place, e.g. 20 loaded rows plus a page of 20 give 40.
                    topicListBeanList.addAll((List<MyCircleEntity.ResultBean.TopicListBean>) msg.obj);
                    othersCircleAdapter.setData(topicListBeanList);
                    othersCircleAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_FAIL:
                    // Every failure reported through getCirclesDataFailure lands here, whether it
                    // came from a refresh or a load-more.
                    list_mine_circle.onLoadingDataFailed();
                    if (!countShown) {
                        txt_titlebar_title.setText(getResources().getString(R.string.text_other_circle));
                    }
                    break;
                case SHOW_LIKE_SUCC:
                    othersCircleAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECT_SUCC:
                    othersCircleAdapter.notifyDataSetChanged();
                    break;
                case SHOW_ALL_CIRCLE_SUCC:
                    countShown = true;
                    // Joins the title, the two bracket strings and count, so 12 posts show as the
                    // title followed by 12 in the resource brackets.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_other_circle)
                            + getResources().getString(R.string.mark_left_kuohao)
                            + count
                            + getResources().getString(R.string.mark_right_kuohao));
                    break;
                case SHOW_ALL_CIRCLE:
                    // The count answer came without a result, so the title is shown without a
                    // number.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_other_circle));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_circle);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        othersId = getIntent().getIntExtra("othercircleId", 0);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        // The activity is both the context and the click callback for the adapter, so the
        // onItemClick, onCommentClick, onLikeClick and onCollectClick methods below receive its
        // row events.
        othersCircleAdapter = new OthersCircleAdapter(this, this);
        topicListBeanList = new ArrayList<MyCircleEntity.ResultBean.TopicListBean>();

        mPresenter = new MyCirclePresent(this, getApplicationContext());
        // The count and the first page are requested separately; the count only drives the title
        // and the page only drives the list.
        mPresenter.loadAllCirclesSize(othersId, TravelApplication.getInstance().getToken(), allpageIndex, allpageSize);
        mPresenter.refreshMyCircles(othersId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
        list_mine_circle.setAdapter(othersCircleAdapter);
        list_mine_circle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 is pull-down and 2 is pull-up, per the inline notes; any other mode sends
                // nothing but still returns true.
                if (curMode == 1) { //下拉刷新
                    // Reset so that after a reload, load-more continues from page 1.
                    pageIndex = 0;
                    mPresenter.refreshMyCircles(othersId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
                } else if (curMode == 2) { //上拉加载更多
                    if (hasMoreData) {
                        // Asks for the page after the last loaded one, so page 0 is followed by
                        // page 1. The index advances only when that page arrives.
                        mPresenter.LoadMoreMyCircles(othersId, TravelApplication.getInstance().getToken(), pageIndex + 1, pageSize);
                    } else {
                        // Shows the list's no-more-data state instead of sending a request.
                        list_mine_circle.onNoMoreData();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(MyCircleContract.Presenter presenter) {
        // A null presenter is ignored so the one built in initView stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshMyCircles(MyCircleEntity myCircleEntity) {
        // With a null result no message is posted, so onRefreshComplete is not called for that
        // answer.
        if (myCircleEntity.getResult() != null) {
            topicListBeanList = myCircleEntity.getResult().getTopicList();
            // A non-empty first page enables pull-up loading; an empty or null one disables it.
            if (topicListBeanList != null && topicListBeanList.size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            circleHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    @Override
    public void showLoadMoreMyCircles(MyCircleEntity myCircleEntity) {
        if (myCircleEntity.getResult() != null) {
            // Advanced before the size check, so an empty page still counts; that empty page then
            // sets hasMoreData false and later pull-ups stop asking.
            pageIndex++;
            if (myCircleEntity.getResult().getTopicList().size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            // The new page travels in the message and is appended on the handler, not here.
            circleHandler.obtainMessage(LOAD_MORE_SUCC, myCircleEntity.getResult().getTopicList()).sendToTarget();
        }
    }

    @Override
    public void showAllCirclesSize(MyCircleEntity myCircleEntity) {
        if (null != myCircleEntity) {
            if (myCircleEntity.getResult() != null) {
                // count is the number of topics returned for the single large page requested in
                // initView.
                count = myCircleEntity.getResult().getTopicList().size();
                circleHandler.sendEmptyMessage(SHOW_ALL_CIRCLE_SUCC);
            } else {
                circleHandler.sendEmptyMessage(SHOW_ALL_CIRCLE);
            }

        }
    }

    @Override
    public void getCirclesDataFailure() {
        circleHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // The post is found by id rather than by position; if the id is not found, the flag is not
        // changed and no redraw is posted.
        int index = getStampIndex(id);
        if (index >= 0) {
            // Only ever sets the like flag to 1; nothing in this class clears it.
            othersCircleAdapter.getData().get(index).setIsLike(1);
            circleHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
        }
    }

    /**
     * 根据帖子id获取item序号，找不到时返回-1
     */
    private int getStampIndex(String sid) {
        // Linear scan over the adapter rows returning the first match, so with duplicate ids the
        // earliest row wins; null rows are skipped because instanceof is false for null.
        List<MyCircleEntity.ResultBean.TopicListBean> data = othersCircleAdapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof MyCircleEntity.ResultBean.TopicListBean && TextUtils.equals(sid, data.get(i).getTopicId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void showCollectSucc(String id) {
        int index = getStampIndex(id);
        if (index >= 0) {
            MyCircleEntity.ResultBean.TopicListBean data = othersCircleAdapter.getData().get(index);
            // Flips the local flag once the server has answered, 0 to 1 and 1 to 0, which matches
            // the value onCollectClick asked for.
            data.setIsCollect(data.getIsCollect() == 0 ? 1 : 0);
        }
        // The redraw is posted even when the id was not found.
        circleHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
    }

    @Override
    public void onBackPressed() {
        // Finish first, then override the transition, so the slide-out replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        if (circleHandler != null) {
            // Drops all pending messages so no queued update touches views after destruction.
            circleHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String topicId, int position) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        // Reads the id through position in topicListBeanList rather than the topicId argument, so
        // the adapter rows and this list must line up.
        intent.putExtra("topicId", topicListBeanList.get(position).getTopicId());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void onCommentClick(String topicId, int position) {
        // Commenting needs a signed-in user; otherwise the login screen slides up instead.
        if (TravelApplication.getInstance().isUserExit()) {
            Intent intent = new Intent(OthersCircleActivity.this, SendCommentActivity.class);
            intent.putExtra("objId", topicListBeanList.get(position).getTopicId()); //帖子id
            // Type 4 is also the first argument passed to likeCircle and collectCircle below.
            intent.putExtra("objType", 4);
            intent.putExtra("key_comment_type", 1);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        } else {
            Intent loginIntent = new Intent(OthersCircleActivity.this, LoginWithVerifiCodeActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }

    @Override
    public void onLikeClick(String topicId, int position) {
        // Liking also needs a signed-in user; the flag changes only when showLikeSucc arrives.
        if (TravelApplication.getInstance().isUserExit()) {
            mPresenter.likeCircle(4, TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), topicListBeanList.get(position).getTopicId());
        } else {
            Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }

    @Override
    public void onCollectClick(String topicId, int position, ImageView imageView) {
        if (TravelApplication.getInstance().isUserExit()) {
            // Asks for the opposite of the current flag: 0 requests 1 and any other value requests
            // 0; the local flag changes only when showCollectSucc arrives.
            if (topicListBeanList.get(position).getIsCollect() == 0) {
                mPresenter.collectCircle(4, getUId(), getToken(), topicId, 1);
            } else {
                mPresenter.collectCircle(4, getUId(), getToken(), topicId, 0);
            }
        } else {
            Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }
}
