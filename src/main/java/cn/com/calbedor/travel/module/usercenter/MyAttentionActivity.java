/*
 * Shows the user's followed topics in a pull-to-refresh list with paging, and lets each entry be
 * followed or unfollowed. initView() puts the adapter over attentionList, creates a
 * MyAttentionPresent that hands itself back through setPresenter, and requests page 0. The
 * presenter answers on OkHttp's thread through the View callbacks, which only post messages to
 * handler. handler then changes attentionList and the list widget on the main thread. A successful
 * follow change reloads the list from page 0.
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
import cn.com.calbedor.travel.commonview.adapter.MyAttentionAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements View.OnClickListener,MyAttentionAdapter.OnClickCallBack,MyAttentionContract.View{

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.list_mine_attention)
    PullToRefreshListView list_mine_attention;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    /**
     * Current user's id, read from the application at creation and sent with every list and follow
     * request.
     */
    private int uId;
    private MyAttentionAdapter myAttentionAdapter;
    private MyAttentionContract.Presenter mPresenter;
    /**
     * The same list object is given to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<MyCircleEntity.ResultBean.TopicListBean> attentionList = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    private static final int SHOW_REFRESH = 1;
    private static final int SHOW_LOAD_MORE = 2;
    private static final int SHOW_FAILURE = 3;
    /**
     * Index of the last page shown; refresh sets it to 0 and it rises only when a load-more page
     * arrives, so a failed load-more asks for the same page again next time.
     */
    private int pageIndex;

    /**
     * 回调来自 OkHttp 线程，列表在这里更新
     */
    private Handler handler = new Handler() {
        // The Handler is created as an activity field on the main thread, so these messages are
        // handled there, where widgets may be changed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_REFRESH:
                    attentionList.clear();
                    // 接着追加这一页
                case SHOW_LOAD_MORE:
                    // Only load-more advances pageIndex: after a refresh it is 0, a pull-up
                    // requests page 1, and when that page arrives here it becomes 1, so the next
                    // pull-up asks for page 2.
                    if (msg.what == SHOW_LOAD_MORE) {
                        pageIndex++;
                    }
                    attentionList.addAll(((MyCircleEntity) msg.obj).getResult().getTopicList());
                    myAttentionAdapter.notifyDataSetChanged();
                    list_mine_attention.onRefreshComplete();
                    // The empty view appears whenever no topics remain after the update, including
                    // a refresh that returned an empty page.
                    rlt_layout_empty.setVisibility(attentionList.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case SHOW_FAILURE:
                    // A failure only informs the list widget; attentionList and pageIndex are left
                    // as they were.
                    list_mine_attention.onLoadingDataFailed();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in the window, and
        // initView() in turn relies on the bound fields.
        setContentView(R.layout.activity_mine_attention);
        uId = TravelApplication.getInstance().getUId();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        myAttentionAdapter = new MyAttentionAdapter(this,this);
        myAttentionAdapter.setData(attentionList);
        list_mine_attention.setAdapter(myAttentionAdapter);
        txt_titlebar_title.setText(R.string.text_attention);
        // The presenter is not kept from this expression: its constructor calls setPresenter,
        // which fills mPresenter, so this line must run before any mPresenter call below.
        new MyAttentionPresent(this, getApplicationContext());
        list_mine_attention.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 restarts from page 0; mode 2 requests the page after pageIndex without
                // changing it, leaving the increment to handler once the data comes back.
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshMyAttention(uId, pageIndex, PAGE_SIZE);
                } else if (curMode == 2) {
                    mPresenter.LoadMoreMyAttention(uId, pageIndex + 1, PAGE_SIZE);
                }
                return true;
            }
        });
        list_mine_attention.firstEntryToShowHeader();
        mPresenter.refreshMyAttention(uId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, OthersAttentionActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * 关注按钮：已关注的取消关注，未关注的关注
     */
    @Override
    public void onItemClick(String tId, int type, String title) {
        // Type 1 maps to actionType 0 and any other type to 1; tId must be a decimal integer
        // string, or Integer.parseInt throws NumberFormatException.
        mPresenter.attentionOrCancelAttention(type == 1 ? 0 : 1, uId, Integer.parseInt(tId));
    }

    @Override
    public void setPresenter(MyAttentionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * These callbacks come from OkHttp's thread, so each only posts a message to handler instead
     * of touching views.
     */
    @Override
    public void getAttentionDataFailure() {
        handler.sendEmptyMessage(SHOW_FAILURE);
    }

    @Override
    public void showRefreshMyAttention(MyCircleEntity entity) {
        handler.obtainMessage(SHOW_REFRESH, entity).sendToTarget();
    }

    @Override
    public void showLoadMoreMyAttention(MyCircleEntity entity) {
        handler.obtainMessage(SHOW_LOAD_MORE, entity).sendToTarget();
    }

    /**
     * 关注或取消关注后重新加载列表
     */
    @Override
    public void showAttentionSucc(String info) {
        // Resetting pageIndex together with the refresh keeps later load-more requests counting
        // from the new first page.
        pageIndex = 0;
        mPresenter.refreshMyAttention(uId, pageIndex, PAGE_SIZE);
    }
}
