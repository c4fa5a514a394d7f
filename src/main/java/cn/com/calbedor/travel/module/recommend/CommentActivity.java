/*
 * Shows a paged, pull-to-refresh list of comments on one object named by the launching intent's
 * objId, objType and uId. The activity asks a presenter for pages and gets results back through
 * the CommentContract.View callbacks. Each outcome becomes a message to commentHandler, which
 * alone changes the list, the empty page and the adapter. Refresh resets pageIndex to 0 and
 * replaces the shared comment list; load-more advances pageIndex and appends to that same list,
 * which the inner adapter reads by reference. Row buttons open the send-comment screen or call the
 * presenter when a user is signed in, and open login otherwise.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CommentEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 评论界面
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, CommentContract.View {
    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;
    @BindView(R.id.btn_send_comment)
    TextView btn_send_comment;
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    @BindView(R.id.comments_Lv)
    PullToRefreshListView lstComment;
    private CommentsAdapter commentAdapter;
    private CommentContract.Presenter mPresenter;
    /**
     * Gates load-more: it turns false only when a page comes back empty, so with 45 comments the
     * pages hold 20, 20 and 5, and one more request for page 3 returns 0 before further pulls
     * stop.
     */
    private boolean hasMoreData;
    /**
     * Zero-based page number sent with every request; refresh resets it and load-more advances it
     * before calling the presenter.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    private int uId;

    /**
     * The one list shown by the adapter: a refresh replaces it with the returned page, and
     * load-more appends to it.
     */
    private List<CommentEntity.ResultBean.CommentListBean> commentListBeen;
    private int objType;
    /**
     * Message codes that commentHandler switches on; the view callbacks post these instead of
     * touching views directly.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL = 4;
    private static final int SHOW_LIKE_SUCC = 5;
    private static final int SHOW_EMPTY_PAGE = 6;
    /**
     * Identifier of the commented object, forwarded to the presenter and to the send-comment
     * screen.
     */
    private String objId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        // getInt returns 0 for objType or uId when the extras lack that key.
        objId = getIntent().getStringExtra("objId");
        objType = getIntent().getExtras().getInt("objType");
        uId = getIntent().getExtras().getInt("uId");
        // Views must be bound before initView, which sets text and listeners on them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.text_comment_list));
        mFeedback.setOnClickListener(this);
        mBack.setOnClickListener(this);
        btn_send_comment.setOnClickListener(this);
        commentAdapter = new CommentsAdapter();
        commentListBeen = new ArrayList<>();
        // The presenter keeps a reference to this view; setPresenter may later replace it, but
        // only with a non-null one.
        mPresenter = new CommendPresent(this,getApplicationContext());
        // The first page is requested right away, before the adapter is attached; its result
        // arrives through showRefreshComments.
        mPresenter.refreshComments(objType,uId,objId,pageIndex,pageSize);
        lstComment.firstEntryToShowHeader();
        lstComment.setAdapter(commentAdapter);
        lstComment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: refresh from the first page, 2: load the next page
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshComments(objType,uId,objId,pageIndex,pageSize);
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        // The index is raised before the request; getCommentsDataFailure lowers it
                        // again if the request fails, so the same page is retried.
                        pageIndex++;
                        mPresenter.LoadMoreComments(objType,uId,objId,pageIndex,pageSize);
                    } else {
                        // No request is made here; the list is only told that the end was reached.
                        lstComment.onNoMoreData();
                    }
                }
                return true;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_comment:
                // Sending needs a signed-in user; otherwise the login screen opens instead, with
                // an upward slide animation.
                if (TravelApplication.getInstance().isUserExit()) {
                    Intent commentIntent = new Intent(CommentActivity.this, SendCommentActivity.class);
                    commentIntent.putExtra("objId", objId);
                    commentIntent.putExtra("objType", objType);
                    // objId and objType target the viewed object itself, unlike a reply from a
                    // row, which targets one comment with objType 2.
                    commentIntent.putExtra("key_comment_type", 1);
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    Intent loginIntent = new Intent(CommentActivity.this, LoginWithVerifiCodeActivity.class);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
                break;
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finish so the closing activity slides out to the
        // right.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(CommentContract.Presenter presenter) {
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshComments(CommentEntity commendEntity) {
        // A null result with no list already shown switches to the empty page; a null result after
        // data was loaded leaves the list as it is.
        if (commendEntity.getResult() !=null){
            commentListBeen = commendEntity.getResult().getCommentList();
            // An empty first page both disables load-more and shows the empty page.
            hasMoreData = commentListBeen.size() > 0;
            if (commentListBeen.size()>0) {
                commentHandler.sendEmptyMessage(REFRESH_SUCC);
            }else if (commentListBeen.size()==0){
                commentHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            }
        }else if (commentListBeen.size()==0){
            commentHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        }
    }

    @Override
    public void showLoadMoreComments(CommentEntity commendEntity) {
        // A null result posts no message.
        if (commendEntity.getResult() != null) {
            if (commendEntity.getResult().getCommentList().size() > 0) {
                hasMoreData = true;
            } else
                hasMoreData = false;
            // The new page travels as msg.obj and is appended to commentListBeen by the handler,
            // not here.
            commentHandler.obtainMessage(LOAD_MORE_SUCC, commendEntity.getResult().getCommentList()).sendToTarget();
        }
    }

    @Override
    public void getCommentsDataFailure() {
        // Undoes the increment made by load-more so the next pull asks for the same page; on a
        // refresh pageIndex is already 0 and stays there.
        if (pageIndex > 0) {
            pageIndex--;
        }
        // Load-more failures also post REFRESH_FAIL, so both kinds of failure end the same way.
        commentHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // The like is matched by comment id rather than position, so it still finds the row after
        // the list has grown; an id not shown leaves the list unchanged.
        int index = getStampIndex(id);
        if (index>=0){
            // The bean is changed in place, and the redraw picks up the new state through the
            // shared list.
            commentAdapter.getData().get(index).setIsLike(1);
            commentHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
        }
    }
    private int getStampIndex(String sid) {
        // Linear search over the adapter's list; TextUtils.equals treats two nulls as equal and
        // gives the first match or -1.
        List<CommentEntity.ResultBean.CommentListBean> data = commentAdapter.getData();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof CommentEntity.ResultBean.CommentListBean
                    && (TextUtils.equals(sid, data.get(i).getCid()))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * A Handler made with no arguments uses the looper of the thread that creates the activity, so
     * these view changes run there whatever thread the presenter calls back on.
     */
    private Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    lstComment.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    lstComment.onRefreshComplete();
                    // The adapter takes the activity's list reference, so later additions in
                    // LOAD_MORE_SUCC reach it after notifyDataSetChanged.
                    commentAdapter.setData(commentListBeen);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE_SUCC:
                    lstComment.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    lstComment.onRefreshComplete();
                    // The cast matches the list that showLoadMoreComments puts in msg.obj.
                    commentListBeen.addAll((List<CommentEntity.ResultBean.CommentListBean>) msg.obj);
                    commentAdapter.setData(commentListBeen);
                    commentAdapter.notifyDataSetChanged();
                    break;
                // The list is made visible again so its failure state is shown instead of the
                // empty page.
                case REFRESH_FAIL:
                    lstComment.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    lstComment.onLoadingDataFailed();
                    break;
                case LOAD_MORE_FAIL:
                    break;
                case SHOW_LIKE_SUCC:
                    commentAdapter.notifyDataSetChanged();
                    break;
                case SHOW_EMPTY_PAGE:
                    // The empty page replaces the list and shows the no-comments text.
                    lstComment.setVisibility(View.GONE);
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    txt_empty.setText(getString(R.string.text_no_comments));
                    break;
            }
        }
    };

    public class CommentsAdapter extends BaseAdapter {
        /**
         * Same reference as the activity's commentListBeen once setData is called; it stays null,
         * and getCount returns 0, until the first successful refresh.
         */
        private List<CommentEntity.ResultBean.CommentListBean> commentListBeen;
        private ViewHolder holder;
        private List<Object> datas = new ArrayList<>();

        @Override
        public int getCount() {
            return commentListBeen == null ? 0 : commentListBeen.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their tagged holder; only new rows are inflated, looked up and
            // sized.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
                holder.photoIv = (ImageView) convertView.findViewById(R.id.img_head);
                holder.nameTv = (TextView) convertView.findViewById(R.id.text_name);
                holder.likeNameTv = (TextView) convertView.findViewById(R.id.text_like_name);
                holder.hateNameTv = (TextView) convertView.findViewById(R.id.text_hate_name);
                holder.noNameTv = (TextView) convertView.findViewById(R.id.text_no_name);
                holder.dateTv = (TextView) convertView.findViewById(R.id.text_date);
                holder.floorTv = (TextView) convertView.findViewById(R.id.text_floor);
                holder.contentTv = (TextView) convertView.findViewById(R.id.text_content_tv);
                holder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.imageaIv = (ImageView) convertView.findViewById(R.id.image_a);
                holder.imagebIv = (ImageView) convertView.findViewById(R.id.image_b);
                holder.imagecIv = (ImageView) convertView.findViewById(R.id.image_c);
                holder.normalIv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                holder.commentIv = (ImageView) convertView.findViewById(R.id.comment_Iv);
                holder.countTv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.likeHateTv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);
                holder.divider_layout = convertView.findViewById(R.id.divider_layout);

                // Three square thumbnails share the screen width minus a fixed margin; with a 1080
                // px screen and a 126 px margin, each side is (1080 - 126) / 3 = 318 px.
                int vWidth = (ScreenUtils.getScreenWidth(CommentActivity.this) - getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
                //设置图片宽高
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageaIv.getLayoutParams();
                params.height = vWidth;
                params.width = vWidth;
                holder.imageaIv.setLayoutParams(params);

                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.imagebIv.getLayoutParams();
                params1.height = vWidth;
                params1.width = vWidth;
                holder.imagebIv.setLayoutParams(params1);

                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.imagecIv.getLayoutParams();
                params2.height = vWidth;
                params2.width = vWidth;
                holder.imagecIv.setLayoutParams(params2);

                // The tag lets a recycled row skip the lookups and sizing above.
                convertView.setTag(holder);
            }
            // The divider is hidden only on the last row.
            holder.divider_layout.setVisibility(position == commentListBeen.size() - 1 ? View.GONE : View.VISIBLE);
            final CommentEntity.ResultBean.CommentListBean mCommentListBean = commentListBeen.get(position);
            if (mCommentListBean.getUser() != null) {
                holder.nameTv.setText(commentListBeen.get(position).getUser().getUserName());
            }
            holder.floorTv.setText(commentListBeen.get(position).getFloor());
            holder.dateTv.setText(commentListBeen.get(position).getCommentTime());
            // Action 0, 1 or 2 picks which of three name views shows the at-mark prefix plus the
            // user name; the other two are hidden.
            if (commentListBeen.get(position).getAction() == 0) {
                holder.likeNameTv.setVisibility(View.GONE);
                holder.hateNameTv.setVisibility(View.GONE);
                holder.noNameTv.setVisibility(View.VISIBLE);
                holder.noNameTv.setText(CommentActivity.this.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());
            } else if (commentListBeen.get(position).getAction() == 1) {
                holder.likeNameTv.setVisibility(View.VISIBLE);
                holder.hateNameTv.setVisibility(View.GONE);
                holder.noNameTv.setVisibility(View.GONE);
                holder.likeNameTv.setText(CommentActivity.this.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());
            } else if (commentListBeen.get(position).getAction() == 2) {
                holder.likeNameTv.setVisibility(View.GONE);
                holder.hateNameTv.setVisibility(View.VISIBLE);
                holder.noNameTv.setVisibility(View.GONE);
                holder.hateNameTv.setText(CommentActivity.this.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());
            }
            // An isLike of 1 shows the selected icon and 0 the normal one; this is how
            // showLikeSucc's change becomes visible.
            if (mCommentListBean.getIsLike() == 1) {
                holder.normalIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected_middle));
            } else if (mCommentListBean.getIsLike() == 0) {
                holder.normalIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal_middle));
            }
            // Listeners are set on every bind, because a recycled row must act on its current
            // position.
            holder.commentIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TravelApplication.getInstance().isUserExit()) {
                        Intent commentIntent = new Intent(CommentActivity.this, SendCommentActivity.class);
                        // A reply targets the comment itself as objType 2 and passes the viewed
                        // object as comment_jump_id and comment_jump_type.
                        commentIntent.putExtra("objId", commentListBeen.get(position).getCid());
                        commentIntent.putExtra("objType", 2);
                        commentIntent.putExtra("key_comment_type", 1);
                        commentIntent.putExtra("comment_jump_id", objId);
                        commentIntent.putExtra("comment_jump_type", objType);
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else {
                        Intent loginIntent = new Intent(CommentActivity.this, LoginWithVerifiCodeActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    }
                }
            });
            holder.normalIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TravelApplication.getInstance().isUserExit()) {
                        // Sends the like as type 2 for this comment's id with the signed-in user's
                        // id and token; success returns through showLikeSucc.
                        mPresenter.likeComments(2,TravelApplication.getInstance().getUId(),TravelApplication.getInstance().getToken(),commentListBeen.get(position).getCid());
                    } else {
                        Intent loginIntent = new Intent(CommentActivity.this, LoginWithVerifiCodeActivity.class);
                        startActivity(loginIntent);
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    }
                }
            });


            if (!TextUtils.isEmpty(commentListBeen.get(position).getContent())) {
                holder.contentTv.setText(commentListBeen.get(position).getContent());
                holder.contentTv.setVisibility(View.VISIBLE);
            } else {
                holder.contentTv.setVisibility(View.GONE);
            }
            int imgListSize = commentListBeen.get(position).getImgList() == null ? 0 : commentListBeen.get(position).getImgList().size();
            // The count label is the image count followed by the picture text, e.g. 5 images give
            // "5" plus that text.
            String imageCount = imgListSize + getResources().getString(R.string.text_picture);
            SpannableString imacountStr = new SpannableString(imageCount);
            int length = imageCount.length();
            // Only the last character is set to 8, with true meaning the size is in dip rather
            // than pixels.
            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.countTv.setText(imacountStr);
            // The count label only appears when more than the three shown thumbnails exist.
            if (imgListSize > 3) {
                holder.countTv.setVisibility(View.VISIBLE);
            } else
                holder.countTv.setVisibility(View.GONE);

            String likeHatacount = CommentActivity.this.getResources().getString(R.string.text_like_hate_string);
            // Both counts go through TitleNumberFormat.formatLong before filling the like and hate
            // format string.
            String count = String.format(likeHatacount, TitleNumberFormat.formatLong(commentListBeen.get(position).getLikeCount()), TitleNumberFormat.formatLong(commentListBeen.get(position).getHateCount()));
            holder.likeHateTv.setText(count);

            // This overrides the plain name set above: the name shown is passed through
            // CommonUtils.getRightString, and the view hides when the user or name is missing or
            // empty.
            if (commentListBeen.get(position).getUser() != null && commentListBeen.get(position).getUser().getUserName() != null && !commentListBeen.get(position).getUser().getUserName().equals("")) {
                holder.nameTv.setVisibility(View.VISIBLE);
                holder.nameTv.setText(CommonUtils.getRightString(commentListBeen.get(position).getUser().getUserName()));
            } else
                holder.nameTv.setVisibility(View.GONE);
            if (mCommentListBean.getUser() !=null) {
                if (!TextUtils.isEmpty(mCommentListBean.getUser().getAvatar())) {
                    loadAvatar(mCommentListBean.getUser().getAvatar(), holder.photoIv);
                } else {
                    // Clearing cancels any avatar load still pending for this recycled view, so a
                    // late result cannot replace the default head icon.
                    Glide.clear(holder.photoIv);
                    holder.photoIv.setImageResource(R.drawable.icon_head_iv);
                }
            }
            holder.photoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommentActivity.this, OthersCenterActivity.class);
                    intent.putExtra("uId",commentListBeen.get(position).getUser().getUId());
                    startActivity(intent);
                }
            });
            // More than two images shows the first three; one or two hide the unused slots as
            // INVISIBLE so the filled thumbnails keep their places; no images hide the whole
            // block.
            if (commentListBeen.get(position).getImgList() != null && commentListBeen.get(position).getImgList().size() > 0) {
                holder.image_layout.setVisibility(View.VISIBLE);
                if (commentListBeen.get(position).getImgList().size() > 2) {
                    holder.imageaIv.setVisibility(View.VISIBLE);
                    holder.imagebIv.setVisibility(View.VISIBLE);
                    holder.imagecIv.setVisibility(View.VISIBLE);
                    loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(),holder.imageaIv);
                    loadImage(commentListBeen.get(position).getImgList().get(1).getImgUrl(),holder.imagebIv);
                    loadImage(commentListBeen.get(position).getImgList().get(2).getImgUrl(),holder.imagecIv);
                } else if (commentListBeen.get(position).getImgList().size() == 1) {
                    loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(),holder.imageaIv);
                    holder.imageaIv.setVisibility(View.VISIBLE);
                    holder.imagebIv.setVisibility(View.INVISIBLE);
                    holder.imagecIv.setVisibility(View.INVISIBLE);
                } else if (commentListBeen.get(position).getImgList().size() == 2) {
                    loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(),holder.imageaIv);
                    loadImage(commentListBeen.get(position).getImgList().get(1).getImgUrl(),holder.imagebIv);
                    holder.imageaIv.setVisibility(View.VISIBLE);
                    holder.imagebIv.setVisibility(View.VISIBLE);
                    holder.imagecIv.setVisibility(View.INVISIBLE);
                }
            } else
                holder.image_layout.setVisibility(View.GONE);
            return convertView;
        }

        private class ViewHolder {
            public ImageView commentIv;
            public TextView contentTv;
            public ImageView imageaIv;
            public TextView likeHateTv;
            private View divider_layout;
            public RelativeLayout image_layout;
            public TextView hateNameTv;
            public TextView countTv;
            public ImageView imagecIv;
            public ImageView imagebIv;
            public TextView floorTv;
            public TextView dateTv;
            public ImageView normalIv;
            public TextView likeNameTv;
            public TextView noNameTv;
            public TextView readTv;
            public TextView nameTv;
            public ImageView photoIv;
        }
        private void loadImage(String imgUrl,ImageView imageView){
            // Requests are tied to the application context, not to this activity, and each image
            // is center-cropped before GlideRoundTransform with 2 is applied, with a placeholder
            // and cross-fade.
            Glide.with(TravelApplication.getInstance())
                    .load(imgUrl)
                    .transform(new CenterCrop(TravelApplication.getInstance()),
                            new GlideRoundTransform(TravelApplication.getInstance(), 2))
                    .placeholder(R.drawable.icon_mune_deafult)
                    .crossFade()
                    .into(imageView);
        }
        /**
         * The avatar is decoded as a bitmap and center-cropped, then wrapped in a circular
         * RoundedBitmapDrawable before it is set on the view.
         */
        private void loadAvatar(String avatarUrl, ImageView imgHead) {
            Glide.with(TravelApplication.getInstance())
                    .load(avatarUrl)
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imgHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        /**
         * Stores the caller's list itself, so later changes to that list show after
         * notifyDataSetChanged.
         */
        public void setData(List<CommentEntity.ResultBean.CommentListBean> data) {
            this.commentListBeen = data;
        }
        public List<CommentEntity.ResultBean.CommentListBean> getData(){
            return commentListBeen;
        }
    }
    @Override
    protected void onDestroy() {
        if (commentHandler != null){
            // Passing null drops every pending message, so none can reach views after the activity
            // is destroyed.
            commentHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
