/*
 * Shows the received-likes list for the uId the application holds, with pull-down refresh, pull-up
 * paging, and taps that open the liked item or a user's profile. The activity builds a
 * ReceiveLikesPresent, whose network callbacks call the View methods here off the main thread.
 * Those methods store results in fields and post a message code to beLikeHandler, which updates
 * the list, the empty view and the adapter on the main thread. pageIndex and hasMoreData carry
 * paging state from a response to the next pull, and a tapped row is flagged read once its read
 * mark succeeds.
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
import cn.com.calbedor.travel.commonview.adapter.ReceiveLikesAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ReceiveLikesEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的赞
 */
public class ReceiveLikesActivity extends BaseActivity implements View.OnClickListener,ReceiveLikesAdapter.OnClickCallBack,ReceiveLikesContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_receive_likes)
    PullToRefreshListView list_receive_likes;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;

    private ReceiveLikesAdapter receiveLikesAdapter;
    private ReceiveLikesContract.Presenter mPresenter;
    /**
     * onItemClick reads rows from this list by the adapter's position, so it must hold the rows in
     * the order given to the adapter; before any reply it is an empty list.
     */
    private List<ReceiveLikesEntity.ResultBean.LikeBean> mReceiveLikesBean;
    /**
     * Zero-based page last loaded: a refresh resets it to 0 and only a successful load-more
     * advances it. After a refresh, a pull-up asks for page 1 and on success sets this to 1, so
     * the next asks for 2; a failed load leaves it, so the same page is asked again.
     */
    private int pageIndex=0;
    private int pageSize=20;
    /**
     * True when the last page held at least one row, so a short page still allows one more request
     * and only an empty page stops paging.
     */
    private boolean hasMoreData;
    private int uId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_like);
        // uId is read once and reused for every request, while the token is read again from the
        // application on each call.
        uId=TravelApplication.getInstance().getUId();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_receive_like));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        receiveLikesAdapter=new ReceiveLikesAdapter(this,this);
        mReceiveLikesBean=new ArrayList<>();
        // The presenter's constructor also calls setPresenter with itself, so mPresenter ends up
        // as the same object either way.
        mPresenter=new ReceiveLikesPresent(this,getApplicationContext());
        // Requesting before the adapter is attached works because the reply reaches the list only
        // through a message the main thread handles after onCreate returns.
        mPresenter.refreshReceiveLikes(uId,TravelApplication.getInstance().getToken(),pageIndex,pageSize);
        list_receive_likes.setAdapter(receiveLikesAdapter);
        list_receive_likes.firstEntryToShowHeader();
        list_receive_likes.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: 下拉刷新, 2: 上拉加载更多
                if (curMode == 1) {
                    pageIndex=0;
                    mPresenter.refreshReceiveLikes(uId,TravelApplication.getInstance().getToken(),pageIndex,pageSize);
                } else if (curMode == 2) {
                    if(hasMoreData){
                        mPresenter.LoadMoreReceiveLikes(uId,TravelApplication.getInstance().getToken(),pageIndex+1,pageSize);
                    }else {
                        // With no more data the footer is closed at once and no request is sent.
                        list_receive_likes.onRefreshComplete();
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
                this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition only takes effect right after finish or startActivity, which
        // is why it follows each of them here and below.
        finish();
        this.overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(ReceiveLikesContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshReceiveLikes(ReceiveLikesEntity receiveLikesEntity) {
        // Runs on the network callback thread: the new rows go into the shared field here and
        // reach the views only through the handler.
        if (receiveLikesEntity.getResult()!=null){
            mReceiveLikesBean=receiveLikesEntity.getResult().getLike();
            if (mReceiveLikesBean!=null&&mReceiveLikesBean.size()>0){
                hasMoreData=true;
            }else {
                hasMoreData=false;
            }
            beLikeHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    @Override
    public void showLoadMoreReceiveLikes(ReceiveLikesEntity receiveLikesEntity) {
        if (receiveLikesEntity.getResult()!=null){
            pageIndex+=1;
            if (receiveLikesEntity.getResult().getLike().size()>0){
                hasMoreData=true;
            }else {
                hasMoreData=false;
            }
            // The page travels in the message itself, so the handler appends exactly this page.
            beLikeHandler.obtainMessage(LOAD_MORE_SUCC, receiveLikesEntity.getResult().getLike()).sendToTarget();
        }
    }

    /**
     * Called from the read-mark callback thread with the nId that was sent. An id no longer in the
     * adapter, for example after a refresh replaced the rows, is ignored.
     */
    public void showIsReadSucc(int type,String id){
        int index = getStampIndex(id);
        if (index >= 0) {
            receiveLikesAdapter.getData().get(index).setIsRead(1);
            beLikeHandler.sendEmptyMessage(SHOW_ISREAD_SUCC);
        }

    }

    @Override
    public void getReceiveLikesDataFailure() {
        // Refresh and load-more failures both arrive here, so both show the list's failed-loading
        // state; pageIndex is left unchanged.
        beLikeHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    /**
     * 根据id取出对应条目在列表数据中的下标
     *
     * @param nid 条目id
     * @return 条目在列表数据中的下标，未找到时为-1
     */
    private int getStampIndex(String nid) {
        int index = -1;
        List<ReceiveLikesEntity.ResultBean.LikeBean> data = receiveLikesAdapter.getData();
        // Linear scan that returns the first row whose nId, as text, equals nid; null rows fail
        // instanceof and are skipped.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ReceiveLikesEntity.ResultBean.LikeBean) {
                String other = String.valueOf(((ReceiveLikesEntity.ResultBean.LikeBean) data.get(i)).getNId());
                if (TextUtils.equals(nid, other)) {
                    index = i;
                    break;
                }
            }

        }
        return index;
    }
    /**
     * Message codes for beLikeHandler; each View callback posts one, so view changes run on the
     * main thread.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL=4;
    private static final int SHOW_LIKE_SUCC = 5;
    private static final int SHOW_ISREAD_SUCC=6;

    /**
     * Created while the activity is built on the main thread, so the no-argument Handler delivers
     * to the main looper.
     */
    private Handler beLikeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    list_receive_likes.onRefreshComplete();
                    // An empty or missing first page hides the list and shows the empty view with
                    // its tip instead of the rows.
                    if (mReceiveLikesBean != null && mReceiveLikesBean.size() != 0){
                        rlt_layout_empty.setVisibility(View.GONE);
                        receiveLikesAdapter.setData(mReceiveLikesBean);
                        receiveLikesAdapter.notifyDataSetChanged();

                    }else {
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_receive_likes.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_like));
                    }
                    break;
                case LOAD_MORE_SUCC:
                    list_receive_likes.onRefreshComplete();
                    // Appends the page to the list from the last refresh, here on the UI thread
                    // that draws it. An empty page adds nothing and ends paging.
                    mReceiveLikesBean.addAll((List<ReceiveLikesEntity.ResultBean.LikeBean>) msg.obj);
                    receiveLikesAdapter.setData(mReceiveLikesBean);
                    receiveLikesAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_FAIL:
                    list_receive_likes.onLoadingDataFailed();
                    txt_titlebar_title.setText(getResources().getString(R.string.text_receive_like));
                    break;
                case SHOW_LIKE_SUCC:
                    receiveLikesAdapter.notifyDataSetChanged();
                    break;
                case SHOW_ISREAD_SUCC:
                    receiveLikesAdapter.notifyDataSetChanged();
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        if(beLikeHandler != null){
            // Dropping queued messages stops the handler from touching views after the activity is
            // destroyed.
            beLikeHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 收到的赞列表item的点击
     * @param tId
     */
    @Override
    public void onItemClick(String tId,int position) {
        // The read mark is sent with type 2, the only type for which the presenter builds a
        // request body, and with this row's nId; on success showIsReadSucc flags the row.
        mPresenter.IsRead(2,TravelApplication.getInstance().getUId(),TravelApplication.getInstance().getToken(),String.valueOf(mReceiveLikesBean.get(position).getNId()));
        // objType picks the target. 0 opens the travel note with tId parsed to an Integer, so tId
        // must be decimal text. 1 opens the stamp and 2 the comments screen, both with the raw
        // string. Any other value opens nothing, but the read mark is still sent.
        if (mReceiveLikesBean.get(position).getObjType()==0){
            Intent intent = new Intent(this, TravelNoteDetailActivity.class);
            intent.putExtra("tId", Integer.valueOf(tId));
            startActivity(intent);
            this.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }else if(mReceiveLikesBean.get(position).getObjType()==1){
            Intent intent = new Intent(this, StampDetailActivity.class);
            intent.putExtra("sId", tId);
            startActivity(intent);
            this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }else if (mReceiveLikesBean.get(position).getObjType()==2){
            Intent intent = new Intent(this, MyCommentsActivity.class);
            intent.putExtra("tId", tId);
            startActivity(intent);
            this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }
    }

    /**
     * 头像点击
     */
    @Override
    public void onHeadClick(int uId) {
        Intent intent = new Intent(this, OthersCenterActivity.class);
        intent.putExtra("uId", uId);
        startActivity(intent);
        this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }
}
