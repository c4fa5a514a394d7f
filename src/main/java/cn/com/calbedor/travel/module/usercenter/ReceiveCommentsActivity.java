/*
 * Shows the signed-in user's received comments in a pull-to-refresh list and lets the user open
 * the commented item, like a comment, reply, or open the commenter's profile. Paging state lives
 * here: pageIndex, pageSize and hasMoreData decide each request, and both refresh and load-more go
 * through the presenter's refreshReceiveComments. Presenter callbacks arrive on a network thread,
 * so results are posted to commentHandler, whose handleMessage runs on the main thread and updates
 * the list, the adapter and the empty-state view. Like and read results are applied by finding the
 * row whose cid matches, setting its flag and then redrawing through the handler.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.ReceiveCommentsAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ReceiveCommentsEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ReceiveCommentsActivity extends BaseActivity implements View.OnClickListener, ReceiveCommentsAdapter.OnClickCallBack, ReceiveCommentsContract.View {

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.list_receive_comments)
    PullToRefreshListView list_receive_comments;
    /**
     * Rows from every page loaded so far; position arguments from adapter callbacks are used as
     * indexes into this list.
     */
    private List<ReceiveCommentsEntity.ResultBean.CommentListBean> commentListBeen;
    private ReceiveCommentsAdapter adapter;
    /**
     * Zero-based page number sent with each request; raised by one before a load-more and lowered
     * by one on REFRESH_FAIL, never below 0.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int uId;
    /**
     * False when the last page received had fewer than pageSize rows. It starts false, so a pull
     * for more before the first page arrives only ends the pull indicator.
     */
    private boolean hasMoreData;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    private ReceiveCommentsContract.Presenter mPresenter;
    /**
     * Message codes that the presenter callbacks post to commentHandler.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int LOAD_MORE_FAIL = 4;
    private static final int SHOW_LIKE_SUCC = 5;
    private static final int SHOW_ISREAD_SUCC = 6;
    private Handler commentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_SUCC:
                    // Appends rather than replaces, which lets load-more pages pile up;
                    // refreshData clears the list first so a pull-to-refresh starts over.
                    commentListBeen.addAll((List<ReceiveCommentsEntity.ResultBean.CommentListBean>) msg.obj);
                    // Still empty after appending means no page so far had any rows, for example a
                    // first page of 0 comments; the list is then hidden and the no-comment tip is
                    // shown.
                    if (commentListBeen!=null&&commentListBeen.size()!=0){
                        rlt_layout_empty.setVisibility(View.GONE);
                        adapter.setData(commentListBeen);
                        adapter.notifyDataSetChanged();
                    }else{
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_receive_comments.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_comment));
                    }
                    list_receive_comments.onRefreshComplete();
                    break;
                case REFRESH_FAIL:
                    // Undoes the pageIndex++ done for load-more, so the same page is asked for
                    // again next time; after a first-page failure pageIndex is already 0 and stays
                    // there.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    list_receive_comments.onLoadingDataFailed();
                    txt_titlebar_title.setText(getResources().getString(R.string.text_receive_comment));
                    break;
                case SHOW_LIKE_SUCC:
                    adapter.notifyDataSetChanged();
                    break;
                case SHOW_ISREAD_SUCC:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_comments);
        ButterKnife.bind(this);
        // Read once here and sent with every list request for the life of this screen.
        uId = TravelApplication.getInstance().getUId();
        Log.e("13800000000",String.valueOf(uId));
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_receive_comment));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        adapter = new ReceiveCommentsAdapter(this, this);
        list_receive_comments.setAdapter(adapter);
        list_receive_comments.firstEntryToShowHeader();
        list_receive_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {//刷新
                    refreshData();
                } else if (curMode == 2) {//加载更多
                    if (hasMoreData) {
                        // Load-more also goes through refreshReceiveComments. The new page is
                        // therefore appended on REFRESH_SUCC, and showRefreshReceiveComments
                        // resets hasMoreData from that page's size.
                        pageIndex++;
                        getCommentsData();
                    } else {
                        list_receive_comments.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        // Must exist before the first request, because REFRESH_SUCC appends to it.
        commentListBeen = new ArrayList<>();
        getCommentsData();

    }

    private void getCommentsData() {
        // A new presenter is made for every list request, and its constructor calls setPresenter,
        // so later like and read calls go through the newest one.
        mPresenter = new ReceiveCommendPresent(this, getApplicationContext());
        mPresenter.refreshReceiveComments(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
    }

    private void refreshData() {
        // pageIndex and the list are reset before the request, so REFRESH_SUCC appends the new
        // first page to an empty list rather than after stale rows.
        pageIndex = 0;
        commentListBeen.clear();
        adapter.notifyDataSetChanged();
        getCommentsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://意见反馈
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(ReceiveCommentsContract.Presenter presenter) {
        // A null presenter is ignored and the previous one is kept.
        if (presenter!=null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void onItemClick(String tId,int position,String title) {
        // Marks the tapped comment read (type 1, sent by its cid) before navigating; the outcome
        // arrives later through showIsReadSucc.
        mPresenter.IsRead(1,TravelApplication.getInstance().getUId(),TravelApplication.getInstance().getToken(),commentListBeen.get(position).getCid());
        // fromType picks the destination: 0 opens a travel note, 1 a stamp, 2 a comment thread, 3
        // a product with its title and 4 a topic. Any other value only sends the read request. For
        // 0, tId must be numeric because Integer.valueOf parses it.
        if (commentListBeen.get(position).getFromType()==0){
            Intent intent=new Intent(ReceiveCommentsActivity.this,TravelNoteDetailActivity.class);
            intent.putExtra("tId",Integer.valueOf(tId));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_up_in,R.anim.anim_fake);
        }else if (commentListBeen.get(position).getFromType()==1){
            Intent intent=new Intent(ReceiveCommentsActivity.this, StampDetailActivity.class);
            intent.putExtra("sId",tId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
        }else  if (commentListBeen.get(position).getFromType()==2){
            Intent intent=new Intent(ReceiveCommentsActivity.this, MyCommentsActivity.class);
            intent.putExtra("cId",tId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
        }else  if (commentListBeen.get(position).getFromType()==3){//产品详情
            Intent intent=new Intent(ReceiveCommentsActivity.this,ProductDetailsActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("productId",tId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
        } else if (commentListBeen.get(position).getFromType()==4){//话题
            Intent topicIntent = new Intent(ReceiveCommentsActivity.this, TopicDetailActivity.class);
            topicIntent.putExtra("topicId", tId);
            startActivity(topicIntent);
            overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
        }
    }

    @Override
    public void onLikeClick(int position) {
        // Likes the comment itself (objType 2, by its cid); showLikeSucc later flags the matching
        // row.
        mPresenter.likeComments(2,TravelApplication.getInstance().getUId(),TravelApplication.getInstance().getToken(),commentListBeen.get(position).getCid());
    }

    @Override
    public void onCommentClick(String tId, int position, int objType, int commentType) {
        Intent intent = new Intent(ReceiveCommentsActivity.this, SendCommentActivity.class);
        intent.putExtra("objId", String.valueOf(tId));
        intent.putExtra("objType", 2);
        intent.putExtra("key_comment_type", 1);
        intent.putExtra("comment_jump_id", commentListBeen.get(position).getFromId());
        intent.putExtra("comment_jump_type",commentListBeen.get(position).getFromType());
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);

    }

    @Override
    public void onBackClick() {
        Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onHeadClick(int uId) {
        // The uId here is the one the adapter passes for the tapped head, not this screen's
        // signed-in uId field.
        Intent intent = new Intent(this, OthersCenterActivity.class);
        intent.putExtra("uId", uId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void showRefreshReceiveComments(ReceiveCommentsEntity receiveCommentsEntity) {
        // Runs on the network thread; it only hands the page to REFRESH_SUCC. With pageSize
        // 20, a page of 15 ends paging. A full page of 20 allows another request, which may return
        // zero rows.
        if (receiveCommentsEntity.getResult() != null) {
            if (receiveCommentsEntity.getResult().getCommentList().size() < pageSize) {
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
            // The page travels in msg.obj, so rows are added to commentListBeen only on the main
            // thread, inside handleMessage.
            commentHandler.obtainMessage(REFRESH_SUCC, receiveCommentsEntity.getResult().getCommentList()).sendToTarget();
        }
    }

    @Override
    public void showLoadMoreReceiveComments(ReceiveCommentsEntity receiveCommentsEntity) {
        if (receiveCommentsEntity.getResult() != null) {
            commentListBeen.addAll(receiveCommentsEntity.getResult().getCommentList());
            commentHandler.sendEmptyMessage(LOAD_MORE_SUCC);
        }
    }

    @Override
    public void showIsReadSucc(int type, String id) {
        // id is the objIds string sent with IsRead, and a row matches only when its cid equals it
        // exactly; no match (-1) changes nothing.
        int index = getIsReadIndexs(id);
        if(index >= 0){
            ((ReceiveCommentsEntity.ResultBean.CommentListBean)adapter.getData().get(index)).setIsRead(1);
            commentHandler.sendEmptyMessage(SHOW_ISREAD_SUCC);
        }
    }

    @Override
    public void getReceiveCommentsDataFailure() {
        commentHandler.sendEmptyMessage(REFRESH_FAIL);
    }
    /**
     * Linear search that returns the first row whose cid, as a string, equals nid, or -1. Example:
     * rows with cids "7" and "9" and nid "9" give 1.
     */
    private int getIsReadIndexs(String nid) {
        int index = -1;
        List<ReceiveCommentsEntity.ResultBean.CommentListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ReceiveCommentsEntity.ResultBean.CommentListBean) {
                if (TextUtils.equals(nid, String.valueOf(((ReceiveCommentsEntity.ResultBean.CommentListBean)data.get(i)).getCid()))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
    @Override
    public void showLikeSucc(int type, String id) {
        // Same cid lookup as getIsReadIndexs; the flag is set on the adapter's row, and the
        // handler message only redraws.
        int index = getStampIndex(id);
        if (index >= 0) {
            ((ReceiveCommentsEntity.ResultBean.CommentListBean) adapter.getData().get(index)).setIsLike(1);
            commentHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
        }
    }
    /**
     * Returns the index of the first row whose cid equals sid, or -1; TextUtils.equals also treats
     * two nulls as equal.
     */
    private int getStampIndex(String sid) {
        int index = -1;
        List<ReceiveCommentsEntity.ResultBean.CommentListBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ReceiveCommentsEntity.ResultBean.CommentListBean) {
                if (TextUtils.equals(sid, data.get(i).getCid())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
    @Override
    protected void onDestroy() {
        if(commentHandler != null){
            // Clears every pending message for this handler, so none queued so far runs against
            // views after the activity is torn down.
            commentHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
