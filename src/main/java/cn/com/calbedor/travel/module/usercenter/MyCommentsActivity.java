/*
 * Shows the user's comments in a pull-to-refresh list, with a title that carries their total
 * count, and opens the commented item or an editor when an entry is tapped. onCreate reads the
 * user id and binds views, then initView fires two presenter requests: one for the whole comment
 * list so it can be counted, and one for the first page. The presenter answers from network
 * threads. Each show method stores its data and posts a message code to commentHandler, which
 * updates the views on the main thread. Paging state lives in pageIndex and hasMoreData, and an
 * edit comes back through onActivityResult and replaces its entry in place.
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
import cn.com.calbedor.travel.commonview.adapter.MyCommentsAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyCommentsEntity;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends BaseActivity implements View.OnClickListener, MyCommentsAdapter.OnClickCallBack, MyCommentsContract.View {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;   //标题
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;   //问题反馈
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;    //返回
    @BindView(R.id.list_mine_comments)
    PullToRefreshListView list_mine_comments;     //评论列表
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;    //没有评论时候显示的空布局
    @BindView(R.id.text_tip)
    TextView text_tip;     //显示文字提示
    private int uId;               //用戶ID
    /**
     * Replaced wholesale by each refresh result and appended to by each load-more page, while an
     * edit result replaces one entry by position.
     */
    private List<MyCommentsEntity.ResultBean.CommentListBean> mycommentListBeen;    //评论数据集合
    private MyCommentsAdapter myCommentsAdapter;    //评论适配器
    private MyCommentsContract.Presenter mPresenter;    //中介者
    /**
     * Request code for the edit screen. It shares the value 1 with REFRESH_SUCC, but the two are
     * matched in different places (onActivityResult and handleMessage), so they never clash.
     */
    private final int EDIT_COMMENT = 1;    //编辑请求码
    private int position;     //修改的评论的对应的位置
    private static final int REFRESH_SUCC = 1;// 刷新成功
    private static final int LOAD_MORE_SUCC = 2;// 加载成功
    private static final int REFRESH_FAIL = 3;// 刷新失败
    private static final int LOAD_MORE_FAIL = 4;// 加载失败
    private static final int SHOW_LIKE_SUCC = 5;// 点赞刷新
    private static final int SHOW_ALL_COMMENTS_SUCC = 7;// 评论总数获取成功
    private static final int SHOW_ALL_COMMENTS = 8;// 评论总数获取失败
    /**
     * Formatted total comment count. It is written on a network thread before
     * SHOW_ALL_COMMENTS_SUCC is posted, so the handler reads the new value.
     */
    private String count;
    /**
     * Set once the count title has been drawn, so a later refresh failure keeps that title instead
     * of switching to the plain one.
     */
    private boolean countShown;
    /**
     * True whenever the last page received was non-empty, so the end of the list is only known
     * after a request returns an empty page.
     */
    private boolean hasMoreData;
    /**
     * Index of the last page loaded. Refresh resets it to 0, and load-more bumps it only after a
     * page arrives, so a failed request does not skip a page.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * The count request asks for page 0 with a page size of 1000000000, so a single response holds
     * every comment and the list size becomes the total.
     */
    private int allpageIndex = 0;
    private int allpageSize = 1000000000;


    /**
     * Created on the main thread while the activity is constructed, so it dispatches on the main
     * looper. Presenter results arriving from network threads are applied here, which keeps every
     * view change on the UI thread.
     */
    private Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // A refresh that returns an empty or missing list shows the empty layout with
                    // the no-comments tip and hides the list itself.
                    if (mycommentListBeen != null && mycommentListBeen.size() != 0) {
                        list_mine_comments.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.GONE);
                        myCommentsAdapter.setData(mycommentListBeen);
                        myCommentsAdapter.notifyDataSetChanged();
                    } else {
                        list_mine_comments.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_mine_comments.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_mycomment));
                    }
                    break;
                case LOAD_MORE_SUCC://加载更多方法
                    list_mine_comments.onRefreshComplete();
                    // The page is appended here, on the UI thread that draws the list.
                    mycommentListBeen.addAll((List<MyCommentsEntity.ResultBean.CommentListBean>) msg.obj);
                    myCommentsAdapter.setData(mycommentListBeen);
                    myCommentsAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_FAIL:
                    list_mine_comments.onLoadingDataFailed();
                    // Once the count title has been shown it is kept; otherwise the plain
                    // my-comments title is set.
                    if (!countShown) {
                        txt_titlebar_title.setText(getResources().getString(R.string.text_my_comments));
                    }
                    break;
                case SHOW_ALL_COMMENTS_SUCC:
                    countShown = true;
                    // The title is the comments label followed by count, wrapped in the two
                    // bracket strings from resources.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_comments)
                            + getResources().getString(R.string.mark_left_kuohao)
                            + count
                            + getResources().getString(R.string.mark_right_kuohao));
                    break;
                case SHOW_ALL_COMMENTS:
                    txt_titlebar_title.setText(getResources().getString(R.string.text_my_comments));
                    break;
                case SHOW_LIKE_SUCC:
                    myCommentsAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the views up in it,
        // and binding must come before initView, which uses the bound fields.
        setContentView(R.layout.activity_mine_comments);
        uId = TravelApplication.getInstance().getUId();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        myCommentsAdapter = new MyCommentsAdapter(this, this);
        mycommentListBeen = new ArrayList<>();
        mPresenter = new MyCommentsPresent(this, getApplicationContext());
        // Both requests go out before the adapter is attached. Their results are applied by
        // commentHandler on the main thread, which cannot happen until onCreate has returned.
        mPresenter.loadAllCommentsSize(uId, TravelApplication.getInstance().getToken(), allpageIndex, allpageSize);
        mPresenter.refreshMyComments(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
        list_mine_comments.setAdapter(myCommentsAdapter);
        list_mine_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: 下拉刷新, 2: 上拉加载更多
                if (curMode == 1) {
                    // Pull-down restarts from page 0, and the response replaces the whole list in
                    // showRefreshMyComments.
                    pageIndex = 0;
                    mPresenter.refreshMyComments(uId, TravelApplication.getInstance().getToken(), pageIndex, pageSize);
                } else if (curMode == 2) {
                    // Pull-up asks for the page after pageIndex only while the last page was
                    // non-empty. For example, after page 0 returns 20 items, page 1 is requested;
                    // if it returns none, the next pull-up only shows no-more-data.
                    if (hasMoreData) {
                        mPresenter.LoadMoreMyComments(uId, TravelApplication.getInstance().getToken(), pageIndex + 1, pageSize);
                    } else {
                        list_mine_comments.onNoMoreData();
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
                startActivity(new Intent(MyCommentsActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(MyCommentsContract.Presenter presenter) {
        // A null presenter is ignored, so the one built in initView stays.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshMyComments(MyCommentsEntity commendEntity) {
        // Runs on a network thread, and a null result posts nothing. The list reference is swapped
        // before the message is posted, so the handler sees the new page.
        if (commendEntity.getResult() != null) {
            mycommentListBeen = commendEntity.getResult().getCommentList();
            if (mycommentListBeen != null && mycommentListBeen.size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            commentHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    @Override
    public void showLoadMoreMyComments(MyCommentsEntity commendEntity) {
        if (commendEntity.getResult() != null) {
            pageIndex += 1;
            if (commendEntity.getResult().getCommentList().size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            // The page travels as msg.obj and is appended in the handler. An empty page still
            // posts LOAD_MORE_SUCC and adds nothing.
            commentHandler.obtainMessage(LOAD_MORE_SUCC, commendEntity.getResult().getCommentList()).sendToTarget();
        }
    }

    @Override
    public void showAllCommentsSize(MyCommentsEntity myCommentEntity) {
        // A null entity, which the presenter passes when the count response fails to parse, posts
        // nothing and leaves the title as it is.
        if (myCommentEntity != null) {
            if (myCommentEntity.getResult() != null) {
                // The count is the size of the one huge page, not a total field from the response.
                count = TitleNumberFormat.formatLong(myCommentEntity.getResult().getCommentList().size());
                commentHandler.sendEmptyMessage(SHOW_ALL_COMMENTS_SUCC);
            } else {
                commentHandler.sendEmptyMessage(SHOW_ALL_COMMENTS);
            }
        }
    }

    @Override
    public void getCommentsDataFailure() {
        // Reached for both refresh and load-more failures, so either one ends the list's loading
        // in the failed state.
        commentHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super, then plays the slide-out animation; the title bar's back
        // button routes here too.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        if (commentHandler != null) {
            // Drops queued messages so none of them touches views after the activity is gone.
            commentHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String tId, int type,String title) {
        // The type picks the detail screen: 0 travel note, 1 stamp, 2 comment thread, 3 product, 4
        // topic. Any other value opens nothing.
        if (type == 0) {
            Intent intent = new Intent(MyCommentsActivity.this, TravelNoteDetailActivity.class);
            // The travel-note screen gets tId as an Integer, so a non-numeric id throws
            // NumberFormatException here; the other screens get the string.
            intent.putExtra("tId", Integer.valueOf(tId));
            startActivity(intent);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        } else if (type == 1) {
            Intent intent = new Intent(MyCommentsActivity.this, StampDetailActivity.class);
            intent.putExtra("sId", tId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        } else if (type == 2) {
            Intent intent = new Intent(MyCommentsActivity.this, CommentActivity.class);
            intent.putExtra("objId", tId);
            // objType is the type value itself, which is always 2 in this branch.
            intent.putExtra("objType", type);
            intent.putExtra("uId", uId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }else if (type == 3) {
            Intent productIntent = new Intent(MyCommentsActivity.this, ProductDetailsActivity.class);
            productIntent.putExtra("title",title);
            productIntent.putExtra("productId",tId);
            startActivity(productIntent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }else if(type == 4){
            Intent intent = new Intent(MyCommentsActivity.this, TopicDetailActivity.class);
            intent.putExtra("topicId", tId);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }
    }

    @Override
    public void modifyTravels(int position) {//修改评论
        Intent intent = new Intent(MyCommentsActivity.this, SendCommentActivity.class);
        // The editor receives the comment's cid, fixed type values, its list position and the
        // whole entry as JSON. It hands the position and the edited JSON back in onActivityResult.
        intent.putExtra("objId", mycommentListBeen.get(position).getCid());
        intent.putExtra("objType", 2);
        intent.putExtra("key_comment_type", 2);
        intent.putExtra("position", position);
        Gson gson = new Gson();
        String result = gson.toJson(mycommentListBeen.get(position));
        intent.putExtra("content", result);
        startActivityForResult(intent, EDIT_COMMENT);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void onHeadClick(int uId) {
        Intent intent = new Intent(MyCommentsActivity.this, OthersCenterActivity.class);
        intent.putExtra("uId", uId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_COMMENT:
                if (resultCode == RESULT_OK && data != null) {
                    // Uses the position returned by the editor rather than a stored value, so the
                    // entry replaced is the one that was opened for editing.
                    int position = data.getExtras().getInt("position");
                    Gson gson = new Gson();
                    MyCommentsEntity.ResultBean.CommentListBean result = gson.fromJson(data.getExtras().getString("content"), MyCommentsEntity.ResultBean.CommentListBean.class);
                    mycommentListBeen.remove(position);
                    mycommentListBeen.add(position, result);
                    myCommentsAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
