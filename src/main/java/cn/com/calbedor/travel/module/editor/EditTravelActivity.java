/*
 * Shows one travel note as an editable list and sends cover and stamp edits to other screens,
 * reloading the list when those screens return RESULT_OK. Presenter results arrive through
 * showData, showLoadMoreData, showLikeSucc and showCollectSucc. Each of these updates fields or
 * shared beans and then posts a message to travelNoteHandler, which is the only place that hands a
 * list to the adapter and calls notifyDataSetChanged. The adapter picks one of four row layouts
 * from the class of each object in a shared List<Object>, and keeps a holder class per layout as
 * the view tag. The paging fields must be reset together before a reload, as onActivityResult
 * does.
 */
package cn.com.calbedor.travel.module.editor;

import android.app.Activity;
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
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CoverInfoEntity;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteCommentTitleEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.recommend.AllWayActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This screen edits one travel note. travelNoteInfo is a single mixed list: the header entity at
 * 0, then stamp entries, then an optional comment title and comment rows. Loading is chained as
 * follows. getTravelNoteInfo leads to showData, which posts the header. SHOW_DATA adds it and
 * requests the first stamp page. showLoadMoreData inserts the stamps into a copy of the list, and
 * SHOW_LOAD_MORE or SHOW_LOAD_MORE_END makes that copy travelNoteInfo and hands it to the adapter.
 */
public class EditTravelActivity extends BaseActivity implements View.OnClickListener, EditTravelContract.View {
    /**
     * Message codes for travelNoteHandler. They are matched only against msg.what and never
     * against request codes, so SHOW_LOAD_MORE_END and EDIT_STAMP sharing the value 5 causes no
     * clash.
     */
    private static final int SHOW_DATA = 1;
    private static final int SHOW_LOAD_MORE = 2;
    private static final int SHOW_COLLECTION_SUCC = 3;
    private static final int SHOW_LIKE_SUCC = 4;
    private static final int SHOW_LOAD_MORE_END = 5;
    /**
     * Row kinds returned by getItemViewType. ListView requires every type to fall below
     * getViewTypeCount, and the values 1 to 4 fit under the count of 5 reported there.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_TRAVEL_NOTE = 2;
    private static final int VIEW_TYPE_COMMENT_TITLE = 3;
    private static final int VIEW_TYPE_COMMENT = 4;
    /**
     * Request codes for startActivityForResult. onActivityResult matches them to decide whether to
     * reload the note or finish the screen.
     */
    private static final int EDIT_STAMP = 5;
    private static final int CONTINUE_STAMP = 6;
    private static final int EDIT_COVER = 7;
    /**
     * Read only by jumpStamp, where a non-null querySNote result for this travel id opens the
     * choice dialog before the stamp screen starts.
     */
    private TravelDBHelper dbHelper;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_back;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_feedback;
    @BindView(R.id.lst_step_note)
    PullToRefreshListView lst_step_note;
    @BindView(R.id.text_create_mark)
    TextView create_mark;
    /**
     * Comes from the "tId" int extra and falls back to 0 when the extra is absent. It is converted
     * to a string for most outgoing extras and presenter calls.
     */
    private int travelId = 0;//游记id
    private EditTravelContract.Presenter mPresenter;
    private TravelNoteAdapter travelNoteAdapter;
    /**
     * Holds the header at index 0, then stamps, then the optional comment title and comments.
     * After any load-more message it is the same object the adapter reads.
     */
    private List<Object> travelNoteInfo;
    /**
     * Index of the last page requested. It starts at 0, goes up by one on each accepted pull and
     * goes back down by one when a page request fails.
     */
    private int pageIndex = 0;
    /**
     * Number of stamps asked for per page. Together with sNoteIndex it fixes where each new page
     * lands in the list.
     */
    private int pageSize = 5;
    /**
     * Set once the comment title and comment rows have been appended for the current load. It
     * keeps later pages from adding the comments a second time, and it is cleared on reload.
     */
    private boolean isFirst = false;
    /**
     * Copied from the header in showData. isCollect chooses which flag the collection button
     * sends, and isLike blocks a second like of the note.
     */
    private int commentCount = 0;
    private int isCollect = 0;
    private int isLike = 0;
    /**
     * Rebuilt from scratch by each comment image tap before it is handed to showBigPicture.
     */
    private ArrayList<ImgListEntity> imgList;
    /**
     * True when the last page returned at least one stamp. It picks SHOW_LOAD_MORE or
     * SHOW_LOAD_MORE_END in showLoadMoreData.
     */
    private boolean haveData = false;
    /**
     * Starts at 1 so that the first stamp goes right after the header at index 0. It grows by the
     * size of each non-empty page.
     */
    private int sNoteIndex = 1;//添加印迹时的index
    /**
     * Ids of every loaded stamp in list order. The full list goes to StampDetailActivity so that
     * screen knows the stamps loaded so far.
     */
    private ArrayList<String> sIdList;
    /**
     * Cleared by an empty page and set again only by a reload. While it is false, a pull just ends
     * the refresh indicator and sends no request.
     */
    private boolean hasMoreData = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_travel);
        ButterKnife.bind(this);
        initViews();
        // Only jumpStamp reads dbHelper, and it runs from clicks after onCreate has returned, so
        // creating it after initViews has started the first load leaves it ready in time.
        dbHelper = new TravelDBHelper(EditTravelActivity.this);
    }

    private void initViews() {
        // The presenter instance is not stored here. mPresenter is assigned only through
        // setPresenter, so getTravelNoteInfo at the end of this method relies on setPresenter
        // having been called before then.
        new EditTravelPresenter(this, getApplicationContext());
        travelNoteInfo = new ArrayList<>();
        sIdList = new ArrayList<>();
        // An absent extra leaves travelId at 0, and that 0 is then sent to the presenter as the
        // note id.
        travelId = getIntent().getIntExtra("tId", 0);
        txt_title.setText(getString(R.string.text_edit_travel_note));
        txt_title.setOnClickListener(this);
        img_back.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        create_mark.setOnClickListener(this);
        findViewById(R.id.text_comment).setOnClickListener(this);
        findViewById(R.id.img_collection).setOnClickListener(this);
        findViewById(R.id.img_like).setOnClickListener(this);
        travelNoteAdapter = new TravelNoteAdapter();
        // The refresh listener below acts only when the mode it receives equals the 2 set here.
        lst_step_note.setMode(2);
        lst_step_note.setAdapter(travelNoteAdapter);
        lst_step_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // For a matching mode, it asks for the next page while more data is expected.
                // Otherwise it completes the refresh at once so the indicator does not stay
                // visible. It returns true in every case.
                if (curMode == 2) {
                    if (hasMoreData) {
                        pageIndex = pageIndex + 1;
                        mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, getUId(), travelId);
                    } else {
                        lst_step_note.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        // Starts the load chain. The header request must finish before any stamp page is asked
        // for.
        mPresenter.getTravelNoteInfo(getUId(), travelId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_create_mark:
                // The bean is null here. The 65299 path in jumpStamp never reads it, because only
                // the other tag adds an sId or revise data.
                jumpStamp(65299, null);
                break;
            case R.id.text_comment:
                // Opens the comment list for the whole note: objType 0 with the travel id as a
                // string, plus the user id.
                Intent commentIntent = new Intent(EditTravelActivity.this, CommentActivity.class);
                commentIntent.putExtra("objType", 0);
                commentIntent.putExtra("objId", String.valueOf(travelId));
                commentIntent.putExtra("uId", getUId());
                EditTravelActivity.this.startActivity(commentIntent);
                EditTravelActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_collection:
                // Requires a logged-in user. With isCollect 0 it sends flag 1, and otherwise flag
                // 0. The field changes only when showCollectSucc reports success.
                if (isUserExit()) {
                    if (isCollect == 0) {//未收藏
                        mPresenter.collectOrUnCollectTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId), 1);
                    } else {
                        mPresenter.collectOrUnCollectTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId), 0);
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.img_like:
                // Sends a like only while isLike is 0, so this button has no unlike path. Success
                // comes back as showLikeSucc with type 0.
                if (isUserExit()) {
                    if (isLike == 0) {//未点赞，方可点赞
                        mPresenter.likeTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId));
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(EditTravelActivity.this, FeedBackActivity.class);
                EditTravelActivity.this.startActivity(feedbackIntent);
                EditTravelActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                // Routes through onBackPressed so the same exit animation is used as for the
                // system back key.
                onBackPressed();
                break;
        }
    }


    @Override
    public void setPresenter(EditTravelContract.Presenter presenter) {
        // A null argument is ignored, so any presenter already set stays in place.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }


    @Override
    public void showData(TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity) {
        // The counts and flags are copied into fields before posting, so the click handlers see
        // them. A null header or null result posts nothing, and then no stamp page is ever
        // requested.
        if (travelNoteDetailHeaderEntity != null) {
            TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
            if (resultBean != null) {
                commentCount = resultBean.getCommentCount();
                TravelNoteDetailHeaderEntity.ResultBean.TravelInfoBean travelInfoBean = resultBean.getTravelInfo();
                if (travelInfoBean != null) {
                    isCollect = travelInfoBean.getIsCollect();
                    isLike = travelInfoBean.getIsLike();
                }
                // The header is not added here. SHOW_DATA adds it on the handler's thread and then
                // asks for the first page.
                travelNoteHandler.obtainMessage(SHOW_DATA, travelNoteDetailHeaderEntity).sendToTarget();
            }
        }
    }

    @Override
    public void showLoadMoreData(TravelNoteEntity travelNoteEntity) {
        if (travelNoteEntity != null) {
            TravelNoteEntity.ResultBean resultBean = travelNoteEntity.getResult();
            if (resultBean != null) {
                // Stamps go into a copy of the list, so the list the adapter is drawing stays
                // unchanged until the handler swaps in the copy.
                List<Object> rows = new ArrayList<>(travelNoteInfo);
                List<TravelNoteEntity.ResultBean.TravelListBean> travelListBean = resultBean.getTravelList();
                if (travelListBean != null && travelListBean.size() > 0) {
                    for (TravelNoteEntity.ResultBean.TravelListBean travelList : travelListBean) {
                        // Ids are added in page order, which matches the order in which the stamps
                        // are inserted into the rows.
                        sIdList.add(travelList.getSId());
                    }
                    haveData = true;
                    // Stamps are inserted at sNoteIndex rather than appended, so they stay between
                    // the header at position 0 and the comment title and comments added at the end
                    // of the list. With the header alone in the list, a first page of 5 fills
                    // positions 1–5 and moves sNoteIndex to 6.
                    rows.addAll(sNoteIndex, travelListBean);
                    sNoteIndex += travelListBean.size();
                } else {
                    // A null or empty page ends paging. hasMoreData false makes later pulls stop
                    // without a request, and SHOW_LOAD_MORE_END is posted below.
                    haveData = false;
                    hasMoreData = false;
                }
                // The cast assumes SHOW_DATA has already put the header at position 0, so this
                // callback must never arrive before SHOW_DATA on a fresh or cleared list.
                TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteInfo.get(0);
                TravelNoteDetailHeaderEntity.ResultBean resultBean2 = travelNoteDetailHeaderEntity.getResult();
                if (resultBean2 != null) {
                    // On the first page after each load, the comments are read from the header and
                    // appended after the stamps. Later pages go in before them through sNoteIndex.
                    // For example, header plus 5 stamps, title and 3 comments gives 10 rows. A
                    // second page of 5 fills positions 6 to 10 and pushes the title to 11.
                    if (!isFirst) {
                        List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean> commentListBeans = resultBean2.getCommentList();
                        if (commentListBeans != null && commentListBeans.size() > 0) {
                            TravelNoteCommentTitleEntity travelNoteCommentTitleEntity = new TravelNoteCommentTitleEntity();
                            // The comment title row is added only when at least one comment
                            // exists. With no comments, the list ends at the last stamp.
                            rows.add(travelNoteCommentTitleEntity);
                            // The same comment bean objects are placed in the rows, so a flag
                            // changed later on the header's comment list shows in these rows too.
                            rows.addAll(commentListBeans);
                        }
                        isFirst = true;
                    }
                    // Both codes carry the rows, so comments appended on an empty first page still
                    // reach the adapter. The end code differs only in keeping the current list
                    // when no rows are sent.
                    if (haveData) {
                        travelNoteHandler.obtainMessage(SHOW_LOAD_MORE, rows).sendToTarget();
                    } else {
                        travelNoteHandler.obtainMessage(SHOW_LOAD_MORE_END, rows).sendToTarget();
                    }
                }
            }
        } else {
            // A failed page is asked for again on the next pull, as in TravelNoteDetailActivity.
            if (pageIndex > 0) {
                pageIndex--;
            }
            // No rows are attached, so the handler keeps the current list and only ends the
            // refresh indicator.
            travelNoteHandler.sendEmptyMessage(SHOW_LOAD_MORE_END);
        }
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // type picks the liked object. 0 is the note itself, 1 is a stamp found by sId among the
        // adapter rows, and 2 is a comment found by cId in the header's comment list. The
        // adapter's index 0 always holds the header, so any stamp position is above 0.
        if (type == 0) {
            isLike = 1;
        } else if (type == 1) {
            int index = getStampIndex(id);
            if (index > 0) {
                ((TravelNoteEntity.ResultBean.TravelListBean) travelNoteAdapter.getDatas().get(index)).setIsLike(1);
            }
        } else if (type == 2) {
            // This index points into the header's comment list, not into the adapter. The comment
            // rows are the same objects, so setting the flag here also updates the drawn row.
            int index = getCommentIndex(id);
            if (index >= 0) {
                TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteAdapter.getDatas().get(0);
                if (travelNoteDetailHeaderEntity.getResult() != null) {
                    List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean> commentListBeanList = travelNoteDetailHeaderEntity.getResult().getCommentList();
                    commentListBeanList.get(index).setIsLike(1);
                }
            }
        }
        // The flags have already been changed on shared objects, so the handler only needs to
        // redraw.
        travelNoteHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    @Override
    public void showCollectSucc(int type, String id) {
        if (type == 0) {
            // The header is read from the adapter's list rather than travelNoteInfo. After any
            // load-more message, both names point to the same list.
            TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteAdapter.getDatas().get(0);
            if (travelNoteDetailHeaderEntity != null) {
                TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
                if (resultBean != null) {
                    TravelNoteDetailHeaderEntity.ResultBean.TravelInfoBean travelInfoBean = resultBean.getTravelInfo();
                    // The stored flag is flipped instead of being taken from the server, and the
                    // field mirrors it. For example, isCollect 0, then a tap sends 1, then success
                    // sets the bean and the field to 1, so the next tap sends 0.
                    travelInfoBean.setIsCollect(travelInfoBean.getIsCollect() == 0 ? 1 : 0);
                    isCollect = travelInfoBean.getIsCollect();
                }
            }
        } else {
            // For any type other than 0, the stamp with this sId has its collect flag flipped. A
            // miss returns -1 and changes nothing, but a redraw is still posted.
            int index = getStampIndex(id);
            if (index >= 0) {
                TravelNoteEntity.ResultBean.TravelListBean bean = (TravelNoteEntity.ResultBean.TravelListBean) (travelNoteAdapter.getDatas().get(index));
                bean.setIsCollect(bean.getIsCollect() == 0 ? 1 : 0);
            }
        }
        travelNoteHandler.sendEmptyMessage(SHOW_COLLECTION_SUCC);
    }

    /**
     * 获取当前点赞的跟帖位置
     */
    private int getCommentIndex(String cId) {
        // Scans the whole comment list without stopping, so if several comments share a cId, the
        // last match wins. It returns -1 when none match. It casts adapter index 0 to the header,
        // so it needs the header to be loaded.
        int index = -1;
        TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteAdapter.getDatas().get(0);
        if (travelNoteDetailHeaderEntity != null) {
            TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
            if (resultBean != null) {
                List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean> commentListBeanList = travelNoteDetailHeaderEntity.getResult().getCommentList();
                for (int i = 0; i < commentListBeanList.size(); i++) {
                    if (TextUtils.equals(cId, commentListBeanList.get(i).getCid())) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 获取当前需要刷新印迹的位置
     */
    private int getStampIndex(String sid) {
        // Returns the adapter position of the first stamp whose sId matches, or -1. The instanceof
        // test skips the header, comment title and comment rows.
        List<Object> data = travelNoteAdapter.getDatas();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if ((data.get(i) instanceof TravelNoteEntity.ResultBean.TravelListBean) && TextUtils.equals(sid, ((TravelNoteEntity.ResultBean.TravelListBean) data.get(i)).getSId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView view) {
        // Uses the application context, so the load follows the application's lifecycle instead of
        // this activity's. Centre-cropping runs before the rounding transform, so the corners are
        // cut from the cropped bounds.
        Glide.with(TravelApplication.getInstance()).load(url).transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2)).
                placeholder(R.drawable.icon_mune_deafult).crossFade().into(view);
    }

    private void loadHeadImage(String url, ImageView view) {
        // Used only for the note cover. It centre-crops with no rounding and shows a different
        // placeholder than the stamp and comment images.
        Glide.with(TravelApplication.getInstance()).load(url).centerCrop().
                placeholder(R.drawable.icon_default_img).crossFade().into(view);
    }

    /**
     * 加载头像
     */
    private void loadAvatar(String url, ImageView view) {
        // asBitmap makes setResource receive a Bitmap, which RoundedBitmapDrawableFactory needs.
        // setCircular clips it to a circle. The placeholder is shown as is, without being clipped.
        Glide.with(TravelApplication.getInstance()).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_head_iv).into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                this.view.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    /**
     * 登录
     */
    private void goLogin() {
        // Opens the login screen on top of this one. Nothing here retries the like or collect
        // action after the user logs in.
        Intent loginIntent = new Intent(EditTravelActivity.this, LoginWithVerifiCodeActivity.class);
        EditTravelActivity.this.startActivity(loginIntent);
        EditTravelActivity.this.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onBackPressed() {
        // finish is called directly instead of super.onBackPressed, so that the custom bottom-out
        // animation can replace the default exit transition.
        finish();
        EditTravelActivity.this.overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }


    /**
     * setData stores the given list by reference and does not copy it. After a swap, a change to
     * travelNoteInfo is therefore a change to the rows this adapter reads. Before the first swap,
     * it reads its own empty list.
     */
    public class TravelNoteAdapter extends BaseAdapter {
        private List<Object> datas = new ArrayList<>();

        private void setData(List<Object> data) {
            datas = data;
        }

        private List<Object> getDatas() {
            return datas;
        }

        @Override
        public int getViewTypeCount() {
            // Reported as 5 while only the values 1 to 4 are used, which keeps every returned type
            // within the count.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // Classifies by class, not by position. An object of any other class gets
            // BaseAdapter's default type 0, which matches no case in getView.
            Object data = datas.get(position);
            return (data instanceof TravelNoteDetailHeaderEntity) ? VIEW_TYPE_HEADER :
                    (data instanceof TravelNoteEntity.ResultBean.TravelListBean) ? VIEW_TYPE_TRAVEL_NOTE :
                            (data instanceof TravelNoteCommentTitleEntity) ? VIEW_TYPE_COMMENT_TITLE :
                                    (data instanceof TravelNoteDetailHeaderEntity.ResultBean.CommentListBean) ? VIEW_TYPE_COMMENT : super.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so the ids of the comment rows change whenever a
            // page of stamps is inserted ahead of them.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the view-holder pattern. A new row is inflated once per type and its holder is
            // stored as the tag. A recycled row has its tag cast back. ListView recycles views
            // only within one view type, so each cast matches the row's layout.
            final int type = getItemViewType(position);
            TravelNoteDetailHeaderHolder travelNoteDetailHeaderHolder = null;
            StepNoteHolder stepNoteHolder = null;
            CommentTitleHolder commentTitleHolder = null;
            CommentHolder commentHolder = null;
            if (convertView == null) {
                switch (type) {
                    case VIEW_TYPE_HEADER:
                        travelNoteDetailHeaderHolder = new TravelNoteDetailHeaderHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_travel_header, null);
                        travelNoteDetailHeaderHolder.img_travel_cover = (ImageView) convertView.findViewById(R.id.img_travel_cover);
                        travelNoteDetailHeaderHolder.txt_travle_title = (TextView) convertView.findViewById(R.id.txt_travle_title);
                        travelNoteDetailHeaderHolder.txt_travle_edit = (TextView) convertView.findViewById(R.id.edit_travel_cover);
                        travelNoteDetailHeaderHolder.img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
                        travelNoteDetailHeaderHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                        travelNoteDetailHeaderHolder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
                        travelNoteDetailHeaderHolder.txt_viewcount = (TextView) convertView.findViewById(R.id.txt_viewcount);
                        travelNoteDetailHeaderHolder.llt_travel_line = (LinearLayout) convertView.findViewById(R.id.llt_travel_line);
                        travelNoteDetailHeaderHolder.txt_all_ways = (TextView) convertView.findViewById(R.id.txt_all_ways);
                        travelNoteDetailHeaderHolder.ways_view = (WaysView) convertView.findViewById(R.id.ways_view);
                        convertView.setTag(travelNoteDetailHeaderHolder);
                        break;
                    case VIEW_TYPE_TRAVEL_NOTE:
                        stepNoteHolder = new StepNoteHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_travel, null);
                        stepNoteHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                        stepNoteHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                        stepNoteHolder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                        stepNoteHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                        stepNoteHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                        stepNoteHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                        stepNoteHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                        stepNoteHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                        stepNoteHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                        stepNoteHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                        stepNoteHolder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
                        stepNoteHolder.text_stamp_edit = (TextView) convertView.findViewById(R.id.edit_revise_stamp);
                        convertView.setTag(stepNoteHolder);
                        break;
                    case VIEW_TYPE_COMMENT_TITLE:
                        commentTitleHolder = new CommentTitleHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_note_detail_comment_title, null);
                        commentTitleHolder.llt_comment_title = (LinearLayout) convertView.findViewById(R.id.llt_comment_title);
                        convertView.setTag(commentTitleHolder);
                        break;
                    case VIEW_TYPE_COMMENT:
                        commentHolder = new CommentHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
                        commentHolder.photoIv = (ImageView) convertView.findViewById(R.id.img_head);
                        commentHolder.nameTv = (TextView) convertView.findViewById(R.id.text_name);
                        commentHolder.likeNameTv = (TextView) convertView.findViewById(R.id.text_like_name);
                        commentHolder.hateNameTv = (TextView) convertView.findViewById(R.id.text_hate_name);
                        commentHolder.dateTv = (TextView) convertView.findViewById(R.id.text_date);
                        commentHolder.floorTv = (TextView) convertView.findViewById(R.id.text_floor);
                        commentHolder.contentTv = (TextView) convertView.findViewById(R.id.text_content_tv);
                        commentHolder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
                        commentHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                        commentHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                        commentHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                        commentHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                        commentHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                        commentHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
                        commentHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                        commentHolder.likeHateTv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);
                        convertView.setTag(commentHolder);
                        break;
                }
            } else {
                switch (type) {
                    case VIEW_TYPE_HEADER:
                        travelNoteDetailHeaderHolder = (TravelNoteDetailHeaderHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_TRAVEL_NOTE:
                        stepNoteHolder = (StepNoteHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_COMMENT_TITLE:
                        commentTitleHolder = (CommentTitleHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_COMMENT:
                        commentHolder = (CommentHolder) convertView.getTag();
                        break;
                }
            }
            // Binding runs on every call, for new rows and recycled rows alike. Every visibility a
            // branch may hide has to be set again here.
            switch (type) {
                case VIEW_TYPE_HEADER: {
                    TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) datas.get(position);
                    final TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
                    if (resultBean != null) {
                        // The cover is loaded even if the URL is null, in which case Glide shows
                        // the placeholder.
                        loadHeadImage(resultBean.getImgUrl(), travelNoteDetailHeaderHolder.img_travel_cover);
                        if (!TextUtils.isEmpty(resultBean.getTitle())) {
                            travelNoteDetailHeaderHolder.txt_travle_title.setVisibility(View.VISIBLE);
                            // The icon span covers characters 0 to 2, which is the start of the
                            // text_span prefix. The prefix and the title together must be at least
                            // two characters long, or setSpan throws.
                            if (resultBean.getIsWonderful() == 1) {//精华游记
                                MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                                String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + resultBean.getTitle();
                                SpannableString spannableString = new SpannableString(str);
                                spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                travelNoteDetailHeaderHolder.txt_travle_title.setText(spannableString);
                            } else {
                                travelNoteDetailHeaderHolder.txt_travle_title.setText(resultBean.getTitle());
                            }
                        } else {
                            travelNoteDetailHeaderHolder.txt_travle_title.setVisibility(View.GONE);
                        }
                        final TravelNoteDetailHeaderEntity.ResultBean.UserBean userBean = resultBean.getUser();
                        if (userBean != null) {
                            loadAvatar(userBean.getAvatar(), travelNoteDetailHeaderHolder.img_avatar);
                            travelNoteDetailHeaderHolder.txt_name.setText(userBean.getUserName());
                        }
                        travelNoteDetailHeaderHolder.txt_date.setText(resultBean.getCreateTime());
                        // Six values in a fixed order fill text_travel_note_viewcount: views,
                        // comments, likes, hates, collections and days. Their order must match the
                        // placeholders in that string.
                        travelNoteDetailHeaderHolder.txt_viewcount.setText(String.format(EditTravelActivity.this.getString(R.string.text_travel_note_viewcount), resultBean.getViewCount(), resultBean.getCommentCount(), resultBean.getLikeCount(),
                                resultBean.getHateCount(), resultBean.getCollectCount(), resultBean.getDayCount()));
                        // The route block is shown only for a non-empty travel line. Otherwise the
                        // whole container is hidden.
                        if (resultBean.getTravelLine() != null && resultBean.getTravelLine().size() > 0) {
                            travelNoteDetailHeaderHolder.llt_travel_line.setVisibility(View.VISIBLE);
                            travelNoteDetailHeaderHolder.ways_view.setData(resultBean.getTravelLine());
                        } else {
                            travelNoteDetailHeaderHolder.llt_travel_line.setVisibility(View.GONE);
                        }
                    }
                    // These listeners are set again on each bind, replacing the old ones, so each
                    // closure uses this bind's resultBean. If resultBean is null, the avatar tap
                    // fails when it reads the user.
                    travelNoteDetailHeaderHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(EditTravelActivity.this, OthersCenterActivity.class).putExtra("uId", resultBean.getUser().getUId()));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    // An empty listener still makes the name view clickable, while a tap on it
                    // does nothing.
                    travelNoteDetailHeaderHolder.txt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Passes the travel id as an int under "tId", unlike the string form used for
                    // the stamp screens.
                    travelNoteDetailHeaderHolder.txt_all_ways.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent waysIntent = new Intent(EditTravelActivity.this, AllWayActivity.class);
                            waysIntent.putExtra("tId", travelId);
                            startActivity(waysIntent);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    // Collects the current cover fields and the session's user id, token and
                    // device id into a TripEntity. It then opens the cover editor with tag 2 under
                    // EDIT_COVER, and a RESULT_OK from that screen reloads the whole note.
                    travelNoteDetailHeaderHolder.txt_travle_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CoverInfoEntity infoEntity = new CoverInfoEntity();
                            infoEntity.setImgUrl(resultBean.getImgUrl());
                            infoEntity.setCoverTitle(resultBean.getTitle());
                            infoEntity.setStarting(resultBean.getStarting());
                            TripEntity entity = new TripEntity();
                            entity.setuId(String.valueOf(TravelApplication.getInstance().getUId()));
                            entity.setToken(TravelApplication.getInstance().getToken());
                            entity.setUuid(UUIDUtils.getPhoneID(EditTravelActivity.this.getApplicationContext()));
                            entity.settId(String.valueOf(travelId));
                            entity.setCoverInfo(infoEntity);
                            Intent intent = new Intent(EditTravelActivity.this, TravelCoverActivity.class);
                            intent.putExtra("tag", 2);
                            intent.putExtra("data", entity);
                            EditTravelActivity.this.startActivityForResult(intent, EDIT_COVER);
                            EditTravelActivity.this.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                        }
                    });
                    break;
                }
                case VIEW_TYPE_TRAVEL_NOTE: {
                    final TravelNoteEntity.ResultBean.TravelListBean travelListBean = (TravelNoteEntity.ResultBean.TravelListBean) datas.get(position);
                    if (travelListBean != null) {
                        // Passes every stamp id loaded so far together with the tapped one. Stamps
                        // on pages not yet loaded are not in the list.
                        stepNoteHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent setpIntent = new Intent(EditTravelActivity.this, StampDetailActivity.class);
                                setpIntent.putStringArrayListExtra("sId_list", sIdList);
                                setpIntent.putExtra("sId", travelListBean.getSId());
                                startActivity(setpIntent);
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            }
                        });
                        // A stamp with an empty title hides the title view. A stamp marked
                        // wonderful gets the same icon prefix and two-character span as the header
                        // title.
                        if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                            if (travelListBean.getIsWonderful() == 1) {//精华印迹
                                MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                                String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                                SpannableString spannableString = new SpannableString(str);
                                spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                stepNoteHolder.title_tv.setText(spannableString);
                            } else {
                                stepNoteHolder.title_tv.setText(travelListBean.getTitle());
                            }
                            stepNoteHolder.title_tv.setVisibility(View.VISIBLE);
                        } else {
                            stepNoteHolder.title_tv.setVisibility(View.GONE);
                        }
                        // Fills text_read_comment_like with three values in this order: views,
                        // comments and likes.
                        stepNoteHolder.read_tv.setText(String.format(EditTravelActivity.this.getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount()
                                , travelListBean.getLikeCount()));
                        stepNoteHolder.date_tv.setText(travelListBean.getCreateTime());
                        if (TextUtils.isEmpty(travelListBean.getContent())) {
                            stepNoteHolder.content_tv.setVisibility(View.GONE);
                        } else {
                            stepNoteHolder.content_tv.setVisibility(View.VISIBLE);
                            stepNoteHolder.content_tv.setText(travelListBean.getContent());
                        }
                        // All three thumbnails are resized to squares on every bind, whatever the
                        // image count, so a recycled row always has the right size.
                        final List<TravelNoteEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                        setIconLayout(stepNoteHolder.image_a);
                        setIconLayout(stepNoteHolder.image_b);
                        setIconLayout(stepNoteHolder.image_c);
                        if (imgListBeanList != null && imgListBeanList.size() > 0) {
                            stepNoteHolder.image_layout.setVisibility(View.VISIBLE);
                            // With more than three images, the first three are shown and the total
                            // goes into the count label. The last character of that label is set
                            // to 8 dip. For example, with 7 images, the label is "7" followed by
                            // text_picture_count, and only its final character is resized.
                            if (imgListBeanList.size() > 3) {
                                stepNoteHolder.image_count_tv.setVisibility(View.VISIBLE);
                                String imageCount = imgListBeanList.size() + EditTravelActivity.this.getString(R.string.text_picture_count);
                                SpannableString imacountStr = new SpannableString(imageCount);
                                int length = imageCount.length();
                                imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                stepNoteHolder.image_count_tv.setText(imacountStr);
                                stepNoteHolder.image_a.setVisibility(View.VISIBLE);
                                stepNoteHolder.image_b.setVisibility(View.VISIBLE);
                                stepNoteHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), stepNoteHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), stepNoteHolder.image_b);
                                loadImage(imgListBeanList.get(2).getImgUrl(), stepNoteHolder.image_c);
                            } else {
                                // For one to three images, only that many thumbnails are shown and
                                // the count label is hidden. Each branch sets all three
                                // visibilities, so a recycled row leaves no stale thumbnail.
                                if (imgListBeanList.size() == 1) {
                                    loadImage(imgListBeanList.get(0).getImgUrl(), stepNoteHolder.image_a);
                                    stepNoteHolder.image_a.setVisibility(View.VISIBLE);
                                    stepNoteHolder.image_b.setVisibility(View.GONE);
                                    stepNoteHolder.image_c.setVisibility(View.GONE);
                                } else if (imgListBeanList.size() == 2) {
                                    loadImage(imgListBeanList.get(0).getImgUrl(), stepNoteHolder.image_a);
                                    stepNoteHolder.image_a.setVisibility(View.VISIBLE);
                                    stepNoteHolder.image_b.setVisibility(View.VISIBLE);
                                    loadImage(imgListBeanList.get(1).getImgUrl(), stepNoteHolder.image_b);
                                    stepNoteHolder.image_c.setVisibility(View.GONE);
                                } else if (imgListBeanList.size() == 3) {
                                    stepNoteHolder.image_a.setVisibility(View.VISIBLE);
                                    stepNoteHolder.image_b.setVisibility(View.VISIBLE);
                                    stepNoteHolder.image_c.setVisibility(View.VISIBLE);
                                    loadImage(imgListBeanList.get(0).getImgUrl(), stepNoteHolder.image_a);
                                    loadImage(imgListBeanList.get(1).getImgUrl(), stepNoteHolder.image_b);
                                    loadImage(imgListBeanList.get(2).getImgUrl(), stepNoteHolder.image_c);
                                }
                                stepNoteHolder.image_count_tv.setVisibility(View.GONE);
                            }
                        } else {
                            stepNoteHolder.image_layout.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(travelListBean.getLocation())) {
                            stepNoteHolder.location_tv.setVisibility(View.GONE);
                        } else {
                            stepNoteHolder.location_tv.setVisibility(View.VISIBLE);
                            stepNoteHolder.location_tv.setText(travelListBean.getLocation());
                        }
                        // Opens the stamp editor for this stamp with tag 65300. jumpStamp then
                        // sends its sId under EDIT_STAMP.
                        stepNoteHolder.text_stamp_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jumpStamp(65300, travelListBean);
                            }
                        });
                    }
                    break;
                }
                case VIEW_TYPE_COMMENT: {
                    // Comment rows come from the header's comment list. A comment whose user is
                    // null fails on the name lookup that follows.
                    final TravelNoteDetailHeaderEntity.ResultBean.CommentListBean commentListBean = (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean) datas.get(position);
                    commentHolder.nameTv.setText(commentListBean.getUser().getUserName());
                    commentHolder.floorTv.setText(commentListBean.getFloor());
                    commentHolder.dateTv.setText(commentListBean.getCommentTime());
                    // The action value decides which name label is shown: 0 neither, 1 the like
                    // label, 2 the hate label. Both labels use getUserName on the comment itself,
                    // not the comment's user.
                    if (commentListBean.getAction() == 0) {
                        commentHolder.likeNameTv.setVisibility(View.GONE);
                        commentHolder.hateNameTv.setVisibility(View.GONE);
                    } else if (commentListBean.getAction() == 1) {
                        commentHolder.likeNameTv.setVisibility(View.VISIBLE);
                        commentHolder.hateNameTv.setVisibility(View.GONE);
                        commentHolder.likeNameTv.setText(commentListBean.getUserName());
                    } else if (commentListBean.getAction() == 2) {
                        commentHolder.likeNameTv.setVisibility(View.GONE);
                        commentHolder.hateNameTv.setVisibility(View.VISIBLE);
                        commentHolder.hateNameTv.setText(commentListBean.getUserName());
                    }
                    // Only null hides the content. An empty string keeps the view visible with no
                    // text.
                    if (commentListBean.getContent() != null) {
                        commentHolder.contentTv.setVisibility(View.VISIBLE);
                        commentHolder.contentTv.setText(commentListBean.getContent());
                    } else {
                        commentHolder.contentTv.setVisibility(View.GONE);
                    }
                    // text_like_hate takes two values, in this order: the like count, then the
                    // hate count.
                    String likeHatacount = EditTravelActivity.this.getResources().getString(R.string.text_like_hate);
                    String count = String.format(likeHatacount, commentListBean.getLikeCount(), commentListBean.getHateCount());
                    commentHolder.likeHateTv.setText(count);
                    // The name is set a second time here, this time passed through
                    // CommonUtils.getRightString. This call decides what is finally shown.
                    if (!TextUtils.isEmpty(commentListBean.getUser().getUserName())) {
                        commentHolder.nameTv.setVisibility(View.VISIBLE);
                        commentHolder.nameTv.setText(CommonUtils.getRightString(commentListBean.getUser().getUserName()));
                    } else {
                        commentHolder.nameTv.setVisibility(View.GONE);
                    }
                    if (commentListBean.getUser() != null) {
                        loadAvatar(commentListBean.getUser().getAvatar(), commentHolder.photoIv);
                    }
                    // The icon follows the comment's own isLike flag. showLikeSucc sets that flag
                    // on the shared bean before it posts a redraw.
                    if (commentListBean.getIsLike() == 1) {
                        commentHolder.normal_Iv.setImageDrawable(EditTravelActivity.this.getResources().getDrawable(R.drawable.icon_like_selected_middle));
                    } else {
                        commentHolder.normal_Iv.setImageDrawable(EditTravelActivity.this.getResources().getDrawable(R.drawable.icon_like_normal_middle));
                    }
                    final List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean> imgListBeanList = commentListBean.getImgList();
                    setIconLayout(commentHolder.image_a);
                    setIconLayout(commentHolder.image_b);
                    setIconLayout(commentHolder.image_c);
                    // image_b and image_c are made visible first and then hidden as needed for one
                    // or two images. image_a's visibility is not set in this branch, so it keeps
                    // the layout's value.
                    if (imgListBeanList != null && imgListBeanList.size() > 0) {
                        commentHolder.image_layout.setVisibility(View.VISIBLE);
                        commentHolder.image_b.setVisibility(View.VISIBLE);
                        commentHolder.image_c.setVisibility(View.VISIBLE);
                        // Comments use text_image_count for the suffix, while stamps use
                        // text_picture_count. The last character is sized the same way, at 8 dip.
                        if (imgListBeanList.size() > 3) {
                            String imageCount = commentListBean.getImgList().size() + EditTravelActivity.this.getString(R.string.text_image_count);
                            SpannableString imacountStr = new SpannableString(imageCount);
                            int length = imageCount.length();
                            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            commentHolder.image_count_tv.setText(imacountStr);
                            commentHolder.image_count_tv.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                        } else {
                            if (imgListBeanList.size() == 1) {
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                                commentHolder.image_b.setVisibility(View.GONE);
                                commentHolder.image_c.setVisibility(View.GONE);
                            } else if (imgListBeanList.size() == 2) {
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                                commentHolder.image_c.setVisibility(View.GONE);
                            } else if (imgListBeanList.size() == 3) {
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                                loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                            }
                            commentHolder.image_count_tv.setVisibility(View.GONE);
                        }
                    } else {
                        commentHolder.image_layout.setVisibility(View.GONE);
                    }
                    // Sends a comment like with type 2 and the cId, and only while the comment is
                    // not yet liked. The reply sets the flag through showLikeSucc.
                    commentHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUserExit()) {
                                if (commentListBean.getIsLike() == 0) {//未点赞,方可点赞
                                    mPresenter.likeTNoteOrSNote(2, getUId(), getToken(), commentListBean.getCid());
                                }
                            } else {
                                goLogin();
                            }
                        }
                    });
                    // Opens the reply screen for this comment: comment type 1, objType 2 and the
                    // comment's cId as objId.
                    commentHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent commentIntent = new Intent(EditTravelActivity.this, SendCommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_comment_type", 1);
                            bundle.putString("objId", commentListBean.getCid());
                            bundle.putInt("objType", 2);
                            commentIntent.putExtras(bundle);
                            EditTravelActivity.this.startActivity(commentIntent);
                            EditTravelActivity.this.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    // Each image tap rebuilds the full image list from this comment and opens the
                    // viewer. The only difference between the three handlers is the index, "1",
                    // "2" or "3", so the index counts from 1.
                    commentHolder.image_a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList = new ArrayList<ImgListEntity>();
                            imgList.clear();
                            for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                ImgListEntity imgListEntity = new ImgListEntity();
                                imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                imgListEntity.setDescription(imgListBean.getDescription());
                                imgList.add(imgListEntity);
                            }
                            showBigPicture(String.valueOf(1), imgList);
                        }
                    });
                    commentHolder.image_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList = new ArrayList<ImgListEntity>();
                            imgList.clear();
                            for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                ImgListEntity imgListEntity = new ImgListEntity();
                                imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                imgListEntity.setDescription(imgListBean.getDescription());
                                imgList.add(imgListEntity);
                            }
                            showBigPicture(String.valueOf(2), imgList);
                        }
                    });
                    commentHolder.image_c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imgList = new ArrayList<ImgListEntity>();
                            imgList.clear();
                            for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                ImgListEntity imgListEntity = new ImgListEntity();
                                imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                imgListEntity.setDescription(imgListBean.getDescription());
                                imgList.add(imgListEntity);
                            }
                            showBigPicture(String.valueOf(3), imgList);
                        }
                    });
                    break;
                }
            }
            return convertView;
        }

    }

    /**
     * Created in a field initializer, so it uses the looper of the thread that builds the
     * activity. All changes to the adapter's list and all redraws happen in this handler.
     */
    private Handler travelNoteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATA:
                    // On the first load, the header goes into travelNoteInfo while the adapter
                    // still reads its own empty list. Nothing is drawn until the first load-more
                    // message swaps the list in.
                    travelNoteInfo.add(msg.obj);
                    // The first page asked for is 0; each pull-up steps to the next one.
                    mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, getUId(), travelId);
                    break;
                case SHOW_LOAD_MORE:
                    lst_step_note.onRefreshComplete();
                    // The payload is always the row copy built in showLoadMoreData. It becomes
                    // both travelNoteInfo and the adapter's list.
                    travelNoteInfo = (List<Object>) msg.obj;
                    travelNoteAdapter.setData(travelNoteInfo);
                    travelNoteAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE_END:
                    lst_step_note.onRefreshComplete();
                    // A failed page sends no payload, so the current list stays as it is. An empty
                    // page sends rows, and those rows replace the list.
                    if (msg.obj != null) {
                        travelNoteInfo = (List<Object>) msg.obj;
                    }
                    travelNoteAdapter.setData(travelNoteInfo);
                    travelNoteAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LIKE_SUCC:
                // Both flags were already changed on the shared beans, so a redraw is enough.
                case SHOW_COLLECTION_SUCC:
                    travelNoteAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * Holder for the header row, cached as the row's tag so the views are found only once per
     * inflated view.
     */
    public static class TravelNoteDetailHeaderHolder {
        private ImageView img_travel_cover, img_avatar;
        private TextView txt_travle_title, txt_name, txt_date, txt_viewcount, txt_travle_edit, txt_all_ways;
        private LinearLayout llt_travel_line;
        private WaysView ways_view;
    }

    /**
     * Holder for a stamp row. image_a to image_c are the three thumbnails resized by
     * setIconLayout.
     */
    public static class StepNoteHolder {
        private TextView title_tv, read_tv, date_tv, content_tv, location_tv, image_count_tv, text_stamp_edit;
        private ImageView image_a, image_b, image_c;
        private RelativeLayout image_layout;
        private LinearLayout root_layout;
    }

    /**
     * The comment title row has no binding step in getView, so its layout is shown as inflated.
     */
    public static class CommentTitleHolder {
        private LinearLayout llt_comment_title;
    }

    /**
     * Holder for a comment row. Its fields are public, while the other holders keep theirs
     * private; the adapter can read both because they are nested in this activity.
     */
    public static class CommentHolder {
        public TextView nameTv;
        public TextView floorTv;
        public TextView dateTv;
        public TextView contentTv;
        public TextView likeNameTv;
        public TextView hateNameTv;
        public TextView likeHateTv;
        public ImageView photoIv, normal_Iv, comment_Iv;
        public TextView readTv;
        public RelativeLayout image_layout;
        public ImageView image_a, image_b, image_c;
        public TextView image_count_tv;
    }

    /**
     * Makes a square thumbnail one third of the screen width, after subtracting the size_42
     * dimension. With a 1080 px screen and size_42 at 120 px, each side is (1080 − 120) / 3 = 320
     * px. Integer division drops any remainder. The view's parent must use
     * RelativeLayout.LayoutParams, or the cast throws.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }


    @Override
    protected void onDestroy() {
        // Removes every queued message and callback, so rows already posted by a presenter
        // callback are not handed to the adapter after the activity is destroyed.
        if (travelNoteHandler != null) {
            travelNoteHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 跳转预览大图页面
     *
     * @param index:图片标记
     * @param imgList：图片列表
     */
    private void showBigPicture(String index, ArrayList<ImgListEntity> imgList) {
        // The index goes in as a string under "imageIndex", together with the image list under
        // "imageEntityList".
        startActivity(new Intent(EditTravelActivity.this, ShowBigPicActivity.class)
                .putParcelableArrayListExtra("imageEntityList", imgList)
                .putExtra("imageIndex", index));
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * 添加、编辑印迹
     *
     * @param stampTag：印迹类型标记
     */
    private void jumpStamp(final int stampTag, final TravelNoteEntity.ResultBean.TravelListBean travelListBean) {
        // Both tags open StampActivity with the travel id as a string. 65299 marks the screen with
        // isStampSave true and uses CONTINUE_STAMP. Any other tag sends false plus the stamp's sId
        // and uses EDIT_STAMP, so the bean must then be non-null.
        final Intent intent = new Intent(this, StampActivity.class);
        intent.putExtra("stampTag", stampTag);
        intent.putExtra("tId", String.valueOf(travelId));
        //区分是否处于保存态印迹
        int requestCode;
        if (stampTag == 65299) {
            intent.putExtra("isStampSave", true);
            requestCode = CONTINUE_STAMP;
        } else {
            intent.putExtra("isStampSave", false);
            intent.putExtra("sId", travelListBean.getSId());
            requestCode = EDIT_STAMP;
        }
        // If a cached stamp exists for this travel, a dialog comes first. Button 1 deletes the
        // cache, adds the revise data for an edit, and opens the editor. Button 2 opens it without
        // deleting and without revise data, even for an edit. Button 3 does nothing.
        if (dbHelper.querySNote(String.valueOf(travelId)) != null) {//有缓存
            DialogUtils.showDialog(true, EditTravelActivity.this, create_mark, new DialogUtils.DialogCallback() {
                @Override
                public void onButton1() {
                    dbHelper.deleteSNote(String.valueOf(travelId));
                    if (stampTag == 65300) {
                        intent.putExtra("stamp_revise_data", getStampData(travelListBean));
                    }
                    startActivityForResult(intent, requestCode);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }

                @Override
                public void onButton2() {
                    startActivityForResult(intent, requestCode);
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }

                @Override
                public void onButton3() {

                }
            }, 2, getResources().getString(R.string.text_cache_trip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes), "");
        } else {//无缓存
            if (stampTag == 65300) {
                intent.putExtra("stamp_revise_data", getStampData(travelListBean));
            }
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }

    /**
     * 存储修改印迹的数据
     *
     * @param travelListBean：修改印迹时存放数据的实体
     */
    private String getStampData(TravelNoteEntity.ResultBean.TravelListBean travelListBean) {
        // Converts the stamp into the JSON string sent as "stamp_revise_data". A null bean gives a
        // null extra. Any getter that returns null leaves its key out, because JSONObject.put with
        // a null value removes the name.
        if (travelListBean == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stampTitle", travelListBean.getTitle());
            jsonObject.put("content", travelListBean.getContent());
            jsonObject.put("travelTime", travelListBean.getTravelTime());
            jsonObject.put("destination", travelListBean.getLocation());
            jsonObject.put("city", travelListBean.getCity());
            jsonObject.put("lllocation", travelListBean.getLllocation());
            jsonObject.put("startCost", travelListBean.getStartCost());
            jsonObject.put("endCost", travelListBean.getEndCost());
            // Images are written as an array of objects with imgUrl and imgNote, where the note
            // comes from the image description. The key is left out when there are no images.
            if (travelListBean.getImgList() != null && travelListBean.getImgList().size() > 0) {
                JSONArray imgArray = new JSONArray();
                for (int i = 0; i < travelListBean.getImgList().size(); i++) {
                    JSONObject imgObject = new JSONObject();
                    imgObject.put("imgUrl", travelListBean.getImgList().get(i).getImgUrl());
                    imgObject.put("imgNote", travelListBean.getImgList().get(i).getDescription());
                    imgArray.put(i, imgObject);
                }
                jsonObject.put("imgList", imgArray);
            }
            // Tags are written as an array of objects with code and text, and the key is left out
            // when the list is empty.
            if (travelListBean.getTagList() != null && travelListBean.getTagList().size() > 0) {
                JSONArray tagArray = new JSONArray();
                for (int i = 0; i < travelListBean.getTagList().size(); i++) {
                    JSONObject tagObject = new JSONObject();
                    tagObject.put("code", travelListBean.getTagList().get(i).getCode());
                    tagObject.put("text", travelListBean.getTagList().get(i).getText());
                    tagArray.put(i, tagObject);
                }
                jsonObject.put("tagList", tagArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both edit results reset the paging state and reload the whole note, because either edit
        // can change the header or the stamps. For a stamp started with 65299, only result code
        // 65304 finishes this screen, and any other result leaves it open.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case EDIT_STAMP:
                if (resultCode == Activity.RESULT_OK) {//更新
                    // The reset order matters. The list must be cleared and the paging state
                    // restored before the reload, because SHOW_DATA appends the header and
                    // showLoadMoreData reads it back from position 0.
                    sNoteIndex = 1;
                    sIdList.clear();
                    hasMoreData = true;
                    pageIndex = 0;
                    isFirst = false;
                    travelNoteInfo.clear();
                    mPresenter.getTravelNoteInfo(getUId(), travelId);
                }
                break;
            case CONTINUE_STAMP:
                if (resultCode == 65304) {
                    finish();
                }
                break;
            case EDIT_COVER:
                if (resultCode == Activity.RESULT_OK) {
                    // Same reset as after a stamp edit. travelNoteInfo is the adapter's own list
                    // by now, so clearing it also empties the rows the adapter reads until the
                    // reload posts new ones.
                    sNoteIndex = 1;
                    sIdList.clear();
                    hasMoreData = true;
                    pageIndex = 0;
                    isFirst = false;
                    travelNoteInfo.clear();
                    mPresenter.getTravelNoteInfo(getUId(), travelId);
                }
                break;
        }
    }
}
