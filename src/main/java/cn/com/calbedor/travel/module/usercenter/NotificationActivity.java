/*
 * Shows the user's system notices in a pull-to-refresh list, loaded page by page through
 * NotificationPresent. Every fetch calls refreshNotification with the current pageIndex: the first
 * load, a pull-down refresh and a pull-up load more. The presenter answers on an OkHttp worker
 * thread through the NotificationContract.View methods here. Those methods only post messages to
 * NotifyHandler, which appends the page to noticeBeen and updates the adapter and list on the main
 * thread. Tapping a row asks the presenter to mark that notice read and opens
 * NotificationDetailActivity; tapping an avatar opens OthersCenterActivity.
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
import cn.com.calbedor.travel.commonview.adapter.NotificationAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.NotificationEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 系统通知class
 */
public class NotificationActivity extends BaseActivity implements View.OnClickListener, NotificationAdapter.OnClickCallBack, NotificationContract.View {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.list_notification)
    PullToRefreshListView list_notification;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    /**
     * Message codes for NotifyHandler. Both success codes append a page the same way, REFRESH_FAIL
     * steps the page back and ends the loading state, LOAD_MORE_FAIL is handled as a no-op, and
     * SHOW_ISREAD_SUCC only redraws rows.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL = 4;
    private static final int SHOW_ISREAD_SUCC = 5;
    /**
     * Zero-based page number sent to the server. refreshData resets it to 0, a pull-up raises it
     * when hasMoreData is set, and a failed fetch lowers it again.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private NotificationAdapter notificationAdapter;
    /**
     * Set from the size of each page that arrives, and read on pull-up to decide whether to fetch
     * the next page or just end the indicator.
     */
    private boolean hasMoreData;
    /**
     * Every loaded page in order; onItemClick reads a row's fields from it by list position, so it
     * has to stay in step with what the adapter shows.
     */
    private List<NotificationEntity.ResultBean.NoticeBean> noticeBeen;
    /**
     * Read once when the activity object is built, and sent with every notice fetch.
     */
    private int uId = TravelApplication.getInstance().getUId();
    private NotificationContract.Presenter mPresenter;

    //HandleMessage
    private Handler NotifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                case LOAD_MORE_SUCC:
                    // The new page is added first. The empty view is shown only if nothing at all
                    // has been loaded, so an empty later page keeps the earlier rows on screen.
                    noticeBeen.addAll((List<NotificationEntity.ResultBean.NoticeBean>) msg.obj);
                    if (noticeBeen == null || noticeBeen.size() == 0) {
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_notification.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_notice));
                    } else {
                        rlt_layout_empty.setVisibility(View.GONE);
                        notificationAdapter.setData(noticeBeen);
                        notificationAdapter.notifyDataSetChanged();
                    }
                    // Ends the pull indicator in both the empty and the non-empty case.
                    list_notification.onRefreshComplete();
                    break;
                case REFRESH_FAIL:
                    // A failed load-more steps the page back so the same page is asked for again.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    list_notification.onLoadingDataFailed();
                    break;
                case LOAD_MORE_FAIL:
                    break;
                case SHOW_ISREAD_SUCC:
                    notificationAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @param [savedInstanceState]
     * @return void
     * @Description 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_system_notice));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        notificationAdapter = new NotificationAdapter(this, this);
        list_notification.setAdapter(notificationAdapter);
        list_notification.firstEntryToShowHeader();
        list_notification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1：下拉刷新，2：上拉加载更多
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 2) {
                    // Example: the first page returned 20 notices, so hasMoreData is true and a
                    // pull-up asks for page 1; had it returned 13, the pull-up would only end the
                    // indicator.
                    if (hasMoreData) {
                        pageIndex++;
                        getNotificationData();
                    } else {
                        list_notification.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        // Must exist before the first fetch, because REFRESH_SUCC appends to it.
        noticeBeen = new ArrayList<NotificationEntity.ResultBean.NoticeBean>();
        getNotificationData();
    }

    /*
    * @Description 获取通知数据网络加载
    * */
    private void getNotificationData() {
        // A new presenter is made for each fetch, and its constructor calls setPresenter, so
        // mPresenter already holds it before this assignment. Load more also goes through
        // refreshNotification, so its results arrive in showRefreshNotification, not in
        // showLoadMoreNotification.
        mPresenter = new NotificationPresent(this, getApplicationContext());
        mPresenter.refreshNotification(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
    }

    private void refreshData() {
        pageIndex = 0;
        // Clearing and redrawing before the request means page 0 is not appended onto the old rows
        // when it comes back.
        noticeBeen.clear();
        notificationAdapter.notifyDataSetChanged();
        getNotificationData();
    }

    /**
     * @param [v]
     * @return void
     * @Description 标题栏按钮点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(NotificationActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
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
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /*
    *@ set Presenter
    * */
    @Override
    public void setPresenter(NotificationContract.Presenter presenter) {
        // A null presenter is ignored and the current one is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * @param [notificationEntity]
     * @return void
     * @Description 追加本页通知数据
     */
    @Override
    public void showRefreshNotification(NotificationEntity notificationEntity) {
        if (notificationEntity.getResult() != null) {
            // A short page ends paging. With pageSize 20, a page of 13 sets hasMoreData false,
            // while a full page of 20 leaves it true even if the next page turns out empty.
            if (notificationEntity.getResult().getNotice().size() < pageSize) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
            // Results are appended to what is already loaded. Only refreshData clears the list.
            // This runs on the network thread, so the append and view work are left to the handler.
            NotifyHandler.obtainMessage(REFRESH_SUCC, notificationEntity.getResult().getNotice()).sendToTarget();
        }

    }

    /*
    *@加载更多
    * */
    @Override
    public void showLoadMoreNotification(NotificationEntity notificationEntity) {
        if (notificationEntity.getResult() != null) {
            NotifyHandler.obtainMessage(LOAD_MORE_SUCC, notificationEntity.getResult().getNotice()).sendToTarget();
        }

    }

    /*
    *@标记已读成功
    * */
    @Override
    public void showIsReadSucc(int type, String id) {
        // Called on a network thread. The id is matched against the adapter's rows, the matching
        // row's unRead field is set to 1, and the redraw is posted to the main thread. An id not
        // in the list does nothing.
        int index = getStampIndex(id);
        if (index >= 0) {
            notificationAdapter.getData().get(index).setUnRead(1);
            NotifyHandler.sendEmptyMessage(SHOW_ISREAD_SUCC);
        }
    }

    @Override
    public void getNotificationDataFailure() {
        NotifyHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    /**
     * @param [nid]
     * @return int
     * @Description 查找指定通知id在列表中的Index，找不到返回-1
     */
    private int getStampIndex(String nid) {
        List<NotificationEntity.ResultBean.NoticeBean> data = notificationAdapter.getData();
        int index = -1;
        // Linear scan that returns the first row whose notice id, as text, equals nid. A null nid
        // matches nothing, since String.valueOf never returns null.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof NotificationEntity.ResultBean.NoticeBean) {
                if (TextUtils.equals(nid, String.valueOf(data.get(i).getNoticeId()))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /*
    *@NotificationAdapter 回调
    * */
    @Override
    public void onItemClick(int tId, int position, String avatar, String name, String data, String context) {
        // The read request is sent without waiting for its answer, then the detail screen opens.
        // Every field except tId is taken from noticeBeen at position rather than from the
        // callback's arguments. The extra keys must match those NotificationDetailActivity reads.
        mPresenter.IsRead(0, TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken(), String.valueOf(noticeBeen.get(position).getNoticeId()));
        Intent intent = new Intent(NotificationActivity.this, NotificationDetailActivity.class);
        intent.putExtra("tId", tId);
        intent.putExtra("avatar", noticeBeen.get(position).getAvatar());
        intent.putExtra("name", noticeBeen.get(position).getName());
        intent.putExtra("data", noticeBeen.get(position).getDate());
        intent.putExtra("context", noticeBeen.get(position).getContent());
        intent.putExtra("title", noticeBeen.get(position).getTitle());
        intent.putExtra("type", noticeBeen.get(position).getType());
        intent.putExtra("linkId", noticeBeen.get(position).getLinkId());
        intent.putExtra("linkUrl", noticeBeen.get(position).getLinkUrl());
        intent.putExtra("userId", noticeBeen.get(position).getUserId());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void onHeadClick(int uId) {
        Intent intent = new Intent(NotificationActivity.this, OthersCenterActivity.class);
        intent.putExtra("uId", uId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }


}
