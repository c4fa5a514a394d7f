/*
 * Lists another user's follows (topic entries), chosen by the "otherId" extra, and lets the user
 * follow or unfollow each one. Pulling down reloads from page 0, and pulling up asks for the next
 * page. The presenter answers on an OkHttp thread and the callbacks only post messages, so the
 * handler alone changes attentionList and the views. After a follow toggle succeeds, the list is
 * reloaded from page 0.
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
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人关注页面
 */

public class OthersAttentionActivity extends BaseActivity implements View.OnClickListener, MyAttentionAdapter.OnClickCallBack, OthersAttentionContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_mine_attention)
    PullToRefreshListView list_mine_attention;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    private MyAttentionAdapter myAttentionAdapter;
    /**
     * Id read from TravelApplication, sent as uId with every list and follow request.
     */
    private int uId;
    /**
     * 列出谁的关注，由他的主页传来
     */
    private int objId;
    private OthersAttentionContract.Presenter mPresenter;
    /**
     * Handed once to the adapter in initView and never reassigned; the handler clears and refills
     * this same object.
     */
    private List<MyCircleEntity.ResultBean.TopicListBean> attentionList = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    private static final int SHOW_REFRESH = 1;
    private static final int SHOW_LOAD_MORE = 2;
    private static final int SHOW_FAILURE = 3;
    /**
     * Index of the last page loaded, not requested: it only grows when a load-more result is
     * handled. After page 0, a pull up asks for 1; success sets it to 1, while a failure leaves it
     * at 0 so the next pull asks for 1 again.
     */
    private int pageIndex;

    /**
     * 回调来自 OkHttp 线程，列表在这里更新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // There is no break: a refresh clears the list and then falls into the append
                // below.
                case SHOW_REFRESH:
                    attentionList.clear();
                    // 接着追加这一页
                case SHOW_LOAD_MORE:
                    // Only load-more advances pageIndex; a refresh relies on it having been set to
                    // 0 before the request.
                    if (msg.what == SHOW_LOAD_MORE) {
                        pageIndex++;
                    }
                    attentionList.addAll(((MyCircleEntity) msg.obj).getResult().getTopicList());
                    myAttentionAdapter.notifyDataSetChanged();
                    list_mine_attention.onRefreshComplete();
                    // The empty view shows whenever the list ends up with no rows.
                    rlt_layout_empty.setVisibility(attentionList.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case SHOW_FAILURE:
                    list_mine_attention.onLoadingDataFailed();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        uId = TravelApplication.getInstance().getUId();
        objId = getIntent().getIntExtra("otherId", 0);
        ButterKnife.bind(this);
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        myAttentionAdapter = new MyAttentionAdapter(this,this);
        myAttentionAdapter.setData(attentionList);
        list_mine_attention.setAdapter(myAttentionAdapter);
        txt_titlebar_title.setText(R.string.text_attention);
        // The instance is not kept here. Its constructor calls setPresenter, which sets
        // mPresenter, so this line must stay before the first use of mPresenter.
        new OthersAttentionPresent(this, getApplicationContext());
        list_mine_attention.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshOthersAttention(uId, objId, pageIndex, PAGE_SIZE);
                } else if (curMode == 2) {
                    mPresenter.LoadMoreOthersAttention(uId, objId, pageIndex + 1, PAGE_SIZE);
                }
                return true;
            }
        });
        list_mine_attention.firstEntryToShowHeader();
        mPresenter.refreshOthersAttention(uId, objId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn://反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回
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
    public void onItemClick(final String tId, final int type, String title) {
        // Type 1 sends actionType 0, and any other type sends 1; tId must parse as an int, or
        // parseInt throws NumberFormatException.
        mPresenter.attentionOrCancelAttention(type == 1 ? 0 : 1, uId, Integer.parseInt(tId));
    }

    @Override
    public void setPresenter(OthersAttentionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRefreshOthersAttention(MyCircleEntity myCircleEntity) {
        handler.obtainMessage(SHOW_REFRESH, myCircleEntity).sendToTarget();
    }

    @Override
    public void showLoadMoreOthersAttention(MyCircleEntity myCircleEntity) {
        handler.obtainMessage(SHOW_LOAD_MORE, myCircleEntity).sendToTarget();
    }

    /**
     * 关注或取消关注后重新加载列表
     */
    @Override
    public void showAttentionSucc(String objId) {
        // The objId argument is not used; the reload uses the field and starts again from page 0.
        pageIndex = 0;
        mPresenter.refreshOthersAttention(uId, this.objId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void getAttentionDataFailure() {
        // Covers refresh and load-more alike; the list and pageIndex stay as they were.
        handler.sendEmptyMessage(SHOW_FAILURE);
    }
}
