/*
 * Shows the signed-in user's own topics as a pull-to-refresh paged list, with the total topic
 * count in the title bar. On creation it asks the presenter for one oversized page, used only to
 * count topics, and for the first real page. Presenter callbacks run on OkHttp worker threads;
 * they store results in fields and post a message code to circleHandler, which makes every view
 * change on the main thread. Pulling from the top resets to page 0 and replaces the list, and
 * pulling from the bottom fetches the next page and appends it. Editing a topic opens the publish
 * screen for a result, and the edited item then replaces the old one at the same position.
 */
package cn.com.calbedor.travel.module.usercenter;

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
import cn.com.calbedor.travel.commonview.adapter.MyCircleAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.PublishTopicActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子
 **/

public class MyCircleActivity extends BaseActivity implements View.OnClickListener, MyCircleContract.View, MyCircleAdapter.OnClickCallBack {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_mine_circle)
    PullToRefreshListView list_mine_circle;
    @BindView(R.id.rlt_mine_circle_empty)
    View rlt_mine_circle_empty;
    @BindView(R.id.txt_go_circle)
    TextView txt_go_circle;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    /**
     * Message codes handled by circleHandler. EDIT_TOPIC is a startActivityForResult request code,
     * not a message code, so sharing the value 0x01 with REFRESH_SUCC causes no clash.
     */
    private static final int REFRESH_SUCC = 0x01;
    private static final int LOAD_MORE_SUCC = 0x02;
    private static final int REFRESH_FAIL = 0x03;
    private static final int LOAD_MORE_FAIL = 0x04;
    private static final int SHOW_LIKE_SUCC = 0x05;
    private static final int SHOW_COLLECT_SUCC = 0x06;
    private static final int SHOW_ALL_CIRCLE_SUCC = 0x07;
    private static final int SHOW_ALL_CIRCLE = 0x08;
    private static final int EDIT_TOPIC = 0x01;
    private MyCircleAdapter myCircleAdapter;
    /**
     * Topics currently shown. A refresh replaces the reference with the server's page list and a
     * load-more appends to it. Adapter positions are used as indexes into this list.
     */
    private List<MyCircleEntity.ResultBean.TopicListBean> topicListBeanList;
    private MyCircleContract.Presenter mPresenter;
    /**
     * True when the last page received held at least one topic. A bottom pull only sends a request
     * while this is true.
     */
    private boolean hasMoreData;
    private int uId;
    /**
     * Index of the last page merged into the list. It is reset to 0 by a top pull and raised only
     * when a load-more response arrives. Example: after page 0, a bottom pull asks for page 1, and
     * a successful reply sets this to 1 so the next pull asks for page 2.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int allpageIndex = 0;
    // very large page size so one request returns every topic for the title count
    private int allpageSize = 1000000000;
    /**
     * Formatted total set by showAllCirclesSize on a worker thread and read by the handler when it
     * builds the title.
     */
    private String count;
    /**
     * Set once the counted title is on screen, so a later REFRESH_FAIL does not overwrite it with
     * the plain title.
     */
    private boolean countShown;
    /**
     * Created during construction on the main thread, so handleMessage runs there. This is the
     * only path by which the worker-thread callbacks below change views.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // A null or empty refresh result shows the empty panel and hides the list. The
                    // panel's button opens the home screen at tab index 2 and closes this one.
                    if (topicListBeanList != null && topicListBeanList.size() != 0) {
                        list_mine_circle.onRefreshComplete();
                        rlt_mine_circle_empty.setVisibility(View.GONE);
                        myCircleAdapter.setData(topicListBeanList);
                        myCircleAdapter.notifyDataSetChanged();
                    } else {
                        list_mine_circle.onRefreshComplete();
                        rlt_mine_circle_empty.setVisibility(View.VISIBLE);
                        list_mine_circle.setVisibility(View.GONE);
                        txt_go_circle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyCircleActivity.this, HomeActivity.class);
                                intent.putExtra("key_homepage_index", 2);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                            }
                        });
                    }
                    break;
                case LOAD_MORE_SUCC:
                    list_mine_circle.onRefreshComplete();
                    // msg.obj is the page list posted by showLoadMoreMyCircles. It is added after
                    // the topics already shown, so rows follow page order.
                    topicListBeanList.addAll((List<MyCircleEntity.ResultBean.TopicListBean>) msg.obj);
                    myCircleAdapter.setData(topicListBeanList);
                    myCircleAdapter.notifyDataSetChanged();
                    break;
                // Network and parse failures from all three list requests, including the size
                // request, end here. The title falls back to the plain text if no count is shown.
                case REFRESH_FAIL:
                    list_mine_circle.onLoadingDataFailed();
                    if (!countShown) {
                        txt_titlebar_title.setText(getResources().getString(R.string.text_my_circle));
                    }
                    break;
                case LOAD_MORE_FAIL:
                    break;
                case SHOW_LIKE_SUCC:
                    myCircleAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECT_SUCC:
                    break;
                case SHOW_ALL_CIRCLE_SUCC:
                    // Title is the plain text followed by the count, wrapped in the left and right
                    // mark strings from resources.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_my_circle) + getResources().getString(R.string.mark_left_kuohao) + count + getResources().getString(R.string.mark_right_kuohao));
                    countShown = true;
                    break;
                case SHOW_ALL_CIRCLE:
                    // Size reply parsed but carried no result, so the title is shown without a
                    // count.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_my_circle));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_circle);
        // Read before initView, because the first two requests sent there need the user id.
        uId = TravelApplication.getInstance().getUId();
        // Must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        myCircleAdapter = new MyCircleAdapter(this, this);

        topicListBeanList = new ArrayList<>();
        // The presenter's constructor calls setPresenter(this), so mPresenter ends up holding this
        // same object.
        mPresenter = new MyCirclePresent(this, getApplicationContext());
        // The count request and the first-page request are independent, so their replies may
        // arrive in either order. They update the title and the list separately.
        mPresenter.loadAllCirclesSize(uId, TravelApplication.getInstance().getToken(), allpageIndex, allpageSize);
        mPresenter.refreshMyCircles(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
        // Setting the adapter after the requests start is still early enough. Replies reach the
        // views only through handler messages, and those cannot run on the main thread before
        // onCreate returns.
        list_mine_circle.setAdapter(myCircleAdapter);
        list_mine_circle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: pulled from the top, 2: pulled from the bottom
                if (curMode == 1) {
                    pageIndex = 0;
                    // A top pull always restarts from page 0 and replaces the whole list.
                    // hasMoreData is recomputed from that page.
                    mPresenter.refreshMyCircles(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        // pageIndex is not changed here; it advances only when a reply with a
                        // result comes back. A failed load-more therefore asks for the same page
                        // again next time.
                        mPresenter.LoadMoreMyCircles(uId, TravelApplication.getInstance().getToken(), pageIndex + 1, pageSize);
                    } else {
                        // No request is sent; the pull view is told there is nothing more to load.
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
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                // Routed through onBackPressed so the back button uses the same exit animation as
                // the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(MyCircleContract.Presenter presenter) {
        // A null presenter is ignored and the current one is kept.
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshMyCircles(MyCircleEntity myCircleEntity) {
        // The presenter only calls this with a non-null result. Any non-empty page sets
        // hasMoreData. Example: with exactly 20 topics, page 0 is full, so one bottom pull still
        // requests page 1; it returns 0 topics and sets hasMoreData to false.
        if (myCircleEntity.getResult() != null) {
            topicListBeanList = myCircleEntity.getResult().getTopicList();
            if (topicListBeanList != null && topicListBeanList.size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            circleHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    /**
     * The handler appends the page to the current list, so the list must already exist. initView
     * creates it and a refresh replaces it.
     */
    @Override
    public void showLoadMoreMyCircles(MyCircleEntity myCircleEntity) {
        if (myCircleEntity.getResult() != null) {
            // Incremented even when the page is empty, so pageIndex counts answered requests
            // rather than non-empty pages.
            pageIndex++;
            if (myCircleEntity.getResult().getTopicList().size() > 0) {
                hasMoreData = true;
                // Both branches post the same message with the page list; only hasMoreData differs
                // between them.
                circleHandler.obtainMessage(LOAD_MORE_SUCC, myCircleEntity.getResult().getTopicList()).sendToTarget();
            } else {
                hasMoreData = false;
                circleHandler.obtainMessage(LOAD_MORE_SUCC, myCircleEntity.getResult().getTopicList()).sendToTarget();
            }
        }
    }

    @Override
    public void showAllCirclesSize(MyCircleEntity myCircleEntity) {
        // A null entity, meaning the reply could not be parsed, posts nothing and leaves the title
        // as it is.
        if (myCircleEntity != null) {
            if (myCircleEntity.getResult() != null) {
                // The count is the size of the single huge page, passed through
                // TitleNumberFormat.formatLong for display.
                count = TitleNumberFormat.formatLong(myCircleEntity.getResult().getTopicList().size());
                circleHandler.sendEmptyMessage(SHOW_ALL_CIRCLE_SUCC);
            } else {
                circleHandler.sendEmptyMessage(SHOW_ALL_CIRCLE);
            }
        }
    }

    @Override
    public void getCirclesDataFailure() {
        // Failures from refresh, load-more and the size request all arrive here and are handled as
        // REFRESH_FAIL.
        circleHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void showLikeSucc(int type, String id) {
    }

    @Override
    public void showCollectSucc(String id) {
    }

    @Override
    public void onBackPressed() {
        // Finishes before setting the slide-out transition, so the closing animation applies to
        // this exit.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        if (circleHandler != null) {
            // Drops messages still queued, so handleMessage does not run for this activity after
            // it is destroyed.
            circleHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String topicId, int position) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        // The item is looked up by position in topicListBeanList, not by the topicId argument.
        // Adapter rows must follow that list's order for the two to match.
        intent.putExtra("topicId", topicListBeanList.get(position).getTopicId());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void modifyTravels(String topicId, int position) {
        Intent intent = new Intent(this, PublishTopicActivity.class);
        // The editor receives the topic type, source, row position and the whole bean as JSON.
        // Position makes the round trip so the result can be put back at the same row.
        intent.putExtra("topic_type", 2);
        intent.putExtra("source", topicListBeanList.get(position).getSource());
        intent.putExtra("position", position);
        Gson gson = new Gson();
        String result = gson.toJson(topicListBeanList.get(position));
        intent.putExtra("data", result);
        startActivityForResult(intent, EDIT_TOPIC);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_TOPIC:
                if (resultCode == RESULT_OK && data != null) {
                    // The editor sends back the position and the edited bean as JSON. Removing and
                    // then inserting at that index replaces the item in place and keeps the list
                    // size. Example: for position 3, the old item 3 is removed and the new one is
                    // inserted at index 3.
                    int position = data.getExtras().getInt("position");
                    Gson gson = new Gson();
                    MyCircleEntity.ResultBean.TopicListBean bean = gson.fromJson(data.getExtras().getString("data"), MyCircleEntity.ResultBean.TopicListBean.class);
                    topicListBeanList.remove(position);
                    topicListBeanList.add(position, bean);
                    myCircleAdapter.notifyDataSetChanged();

                }
                break;
        }
    }
}
