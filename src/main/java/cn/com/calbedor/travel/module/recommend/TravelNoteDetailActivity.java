/*
 * Shows one travel note: a header, pages of step notes and the note's first comments in a single
 * pull-to-refresh list, plus a drop-down menu of sections that scrolls that list. initViews builds
 * the adapters and a main-thread Handler, then asks the presenter for the header. The presenter
 * callbacks (showData, showLoadMoreData, showLikeSucc, showCollectSucc) update fields and post a
 * message, and the handler redraws the views from those fields. Step-note pages are requested only
 * after the header arrives, and each page is laid into a copy of travelNoteInfo that the handler
 * swaps in. Like, collect, comment and image taps call the presenter or open other screens.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteCommentTitleEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in the step-note list follow one layout: the header entity at index 0, then step notes from
 * index 1 in load order, then (once the first page has arrived) a comment-title entity followed by
 * the header's comments. With a first page of 5 notes and 2 comments, the list is header, notes at
 * 1-5, title at 6 and comments at 7-8. A second page of 5 notes is inserted at 6, which moves the
 * title to 11 and the comments to 12-13.
 */
public class TravelNoteDetailActivity extends BaseActivity implements View.OnClickListener, TravelNoteDeatilContract.View {

    @BindView(R.id.img_like)
    ImageView img_like;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.img_close)
    ImageView img_close;

    @BindView(R.id.text_red_num)
    TextView text_red_num;

    @BindView(R.id.txt_feedback)
    TextView txt_feedback;

    @BindView(R.id.lst_step_note)
    PullToRefreshListView lst_step_note;

    @BindView(R.id.flt_menu)
    FrameLayout flt_menu;

    @BindView(R.id.lst_menu)
    ListView lst_menu;

    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;

    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;

    @BindView(R.id.txt_empty)
    TextView txt_empty;

    @BindView(R.id.text_comment)
    TextView text_comment;

    @BindView(R.id.text_comment_box)
    TextView text_comment_box;

    @BindView(R.id.img_collection)
    ImageView img_collection;

    /**
     * Created in initViews without a Looper argument, so it is bound to the thread running
     * onCreate, which is the main thread. The presenter callbacks touch no views themselves; they
     * change fields and send this handler a message instead.
     */
    private Handler travelNoteHandler;

    private TravelNoteAdapter travelNoteAdapter;

    /**
     * Section list from the header response. setMenuLayout sizes lst_menu from its length, and the
     * SHOW_DATA case hands it to the menu adapter. It starts empty, so a title tap before the
     * header arrives still finds a list to measure.
     */
    private List<TravelNoteDetailHeaderEntity.ResultBean.MenuInfoBean> menuInfoBeanList;

    private TravelNoteMenuAdapter travelNoteMenuAdapter;

    private TravelNoteDeatilContract.Presenter mPresenter;

    /**
     * Scratch list passed to ShowBigPicActivity. Each image tap clears it and refills it from the
     * tapped row's images, for step notes and comments alike.
     */
    private ArrayList<ImgListEntity> commentImageList;

    private ArrayList<ImgListEntity> sNoteImageList;

    /**
     * Rows last handed to travelNoteAdapter. After showData it holds only the header. The
     * SHOW_LOAD_MORE and SHOW_LOAD_MORE_END cases then replace it with each new page's copy.
     */
    private List<Object> travelNoteInfo;

    /**
     * Travel note id, read from the "tId" extra in initViews, or 0 when the extra is absent. It is
     * sent with every presenter request and passed on as the jump id for the comment screens.
     */
    private int travelId = 0;

    /**
     * Zero-based page number for LoadMoreTravelNotes. It is incremented before each pull-up
     * request and decremented after a null response, but never below 0.
     */
    private int pageIndex = 0;

    /**
     * Number of step notes asked for per page.
     */
    private int pageSize = 5;

    /**
     * False until the first page with a result body arrives. Only that page appends the comment
     * title and comments; later pages skip that block.
     */
    private boolean isFirst = false;

    private int commentCount = 0;

    /**
     * 1 when the current user has collected the travel note, 0 otherwise. The click handler reads
     * it to choose between collect and uncollect, and the handler reads it to set img_collection's
     * selected state.
     */
    private int isCollect = 0;

    /**
     * 1 when the user has liked the travel note. This file only ever sets it to 1, either from the
     * header or after a like succeeds. A tap on img_like sends a request only while it is 0.
     */
    private int isLike = 0;

    /**
     * Index at which the next page of step notes is inserted. It starts at 1, just after the
     * header, and grows by each page's size, so new notes always land before the comment block.
     */
    private int sNoteIndex = 1;

    /**
     * Cleared by the first empty page. After that, a pull-up no longer calls the presenter and
     * only ends the refresh.
     */
    private boolean hasMoreData = true;

    /**
     * Whether the last page held any step notes. It decides between SHOW_LOAD_MORE and
     * SHOW_LOAD_MORE_END.
     */
    private boolean haveData = false;

    /**
     * Ids are appended in load order across all pages. The whole list goes to StampDetailActivity
     * together with the tapped id.
     */
    private ArrayList<String> sIdList;//分步笔记id集合

    /**
     * Row types for TravelNoteAdapter. The values 1 to 4 all stay below getViewTypeCount's 5,
     * which ListView requires for every type it recycles.
     */
    private static final int VIEW_TYPE_HEADER = 1;

    private static final int VIEW_TYPE_TRAVEL_NOTE = 2;

    private static final int VIEW_TYPE_COMMENT_TITLE = 3;

    private static final int VIEW_TYPE_COMMENT = 4;

    /**
     * Message codes for travelNoteHandler. Each code names the view update the handler performs
     * when it receives it.
     */
    private static final int SHOW_DATA = 1;

    private static final int SHOW_LOAD_MORE = 2;

    private static final int SHOW_COLLECTION_SUCC = 3;

    private static final int SHOW_LIKE_SUCC = 4;

    private static final int SHOW_LOAD_MORE_END = 5;

    private static final int SHOW_LOAD_MORE_ERROR = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_note_detail);
        // Binds the @BindView fields against the layout just set. It must follow setContentView
        // and come before initViews, which uses those fields at once.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        travelNoteHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // All view changes run here, on the handler's thread, after the presenter
                // callbacks have set the fields read below.
                switch (msg.what) {
                    case SHOW_DATA:
                        // Comment-count badge: hidden at 0, the number itself up to 999 (for
                        // example 57 shows "57"), and the text_comment_count string from 1000 on.
                        if (commentCount == 0) {
                            text_red_num.setVisibility(View.GONE);
                        } else {
                            text_red_num.setVisibility(View.VISIBLE);
                            if (commentCount > 999) {
                                text_red_num.setText(getString(R.string.text_comment_count));
                            } else {
                                text_red_num.setText(String.valueOf(commentCount));
                            }
                        }
                        // isCollect and isLike come from the header as 0 or 1. The selected state
                        // picks which icon drawable is shown.
                        if (isCollect == 1) {
                            img_collection.setSelected(true);
                        } else {
                            img_collection.setSelected(false);
                        }
                        if (isLike == 1) {
                            img_like.setSelected(true);
                        } else {
                            img_like.setSelected(false);
                        }
                        // The first page of step notes is requested only after the header is in
                        // travelNoteInfo, because showLoadMoreData reads the header from index 0.
                        // pageIndex starts at 0; the load-more listener advances it before each
                        // later request.
                        mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, getUId(), travelId);
                        // Menu data arrives with the header, so the menu list is filled and sized
                        // here rather than in initViews.
                        travelNoteMenuAdapter.setData(menuInfoBeanList);
                        setMenuLayout(lst_menu);
                        travelNoteMenuAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_LOAD_MORE:
                        lst_step_note.onRefreshComplete();
                        // setData stores the list reference itself, so from here on the adapter's
                        // data and travelNoteInfo are the same object until the next page.
                        travelNoteInfo = (List<Object>) msg.obj;
                        travelNoteAdapter.setData(travelNoteInfo);
                        travelNoteAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_COLLECTION_SUCC:
                        if (isCollect == 1) {
                            img_collection.setSelected(true);
                        } else {
                            img_collection.setSelected(false);
                        }
                        travelNoteAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_LIKE_SUCC:
                        if (isLike == 1) {
                            img_like.setSelected(true);
                        } else {
                            img_like.setSelected(false);
                        }
                        travelNoteAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_LOAD_MORE_END:
                        // Last page: the list switches to its no-more-data state. The rows built
                        // from the empty page are still shown, and on a first empty page they
                        // include the comment block.
                        lst_step_note.onNoMoreData();
                        travelNoteInfo = (List<Object>) msg.obj;
                        travelNoteAdapter.setData(travelNoteInfo);
                        travelNoteAdapter.notifyDataSetChanged();
                        break;
                    case SHOW_LOAD_MORE_ERROR:
                        // A failure keeps the rows already shown, because showLoadMoreData leaves
                        // travelNoteInfo unchanged on a null response.
                        lst_step_note.onLoadingDataFailed();
                        travelNoteAdapter.setData(travelNoteInfo);
                        travelNoteAdapter.notifyDataSetChanged();
                        break;
                }
            }
        };
        // mPresenter is assigned only in setPresenter. The getTravelNoteInfo call at the end of
        // this method therefore depends on this constructor handing the presenter back through
        // that method.
        new TravelNoteDetailPresenter(this, getApplicationContext());
        travelNoteMenuAdapter = new TravelNoteMenuAdapter();
        lst_menu.setAdapter(travelNoteMenuAdapter);
        // These lists exist before the first request, so showData can append the header and
        // setMenuLayout can read the menu size.
        travelNoteInfo = new ArrayList<>();
        menuInfoBeanList = new ArrayList<>();
        sIdList = new ArrayList<>();
        /**游记id*/
        travelId = getIntent().getIntExtra("tId", 0);
        txt_title.setOnClickListener(this);
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        flt_menu.setOnClickListener(this);
        text_comment.setOnClickListener(this);
        text_comment_box.setOnClickListener(this);
        img_like.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        commentImageList = new ArrayList<>();
        sNoteImageList = new ArrayList<>();
        travelNoteAdapter = new TravelNoteAdapter();
        // Mode 2 is the only value that onRefresh below acts on.
        lst_step_note.setMode(2);
        lst_step_note.setAdapter(travelNoteAdapter);
        lst_step_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Each pull in mode 2 asks for the next page while more may exist; for example,
                // the first pull moves pageIndex from 0 to 1. Once a page has come back empty, the
                // pull is simply closed.
                if (curMode == 2) {
                    if (hasMoreData) {
                        pageIndex++;
                        mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, getUId(), travelId);
                    } else {
                        lst_step_note.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        // First request. Its answer arrives in showData, and the SHOW_DATA case then starts
        // step-note paging.
        mPresenter.getTravelNoteInfo(getUId(), travelId);
    }

    @Override
    public void onClick(View v) {
        // Actions that need a user check isUserExit and fall back to goLogin; the other actions
        // open their screen directly.
        switch (v.getId()) {
            case R.id.text_comment:
                /***查看全部评论*/
                Intent commentListIntent = new Intent(this, CommentActivity.class);
                // objType 0 is the travel-note type, the same value the like and collect requests
                // use for the note itself. objId is sent as a string.
                commentListIntent.putExtra("objType", 0);
                commentListIntent.putExtra("objId", String.valueOf(travelId));
                commentListIntent.putExtra("uId", getUId());
                startActivity(commentListIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.text_comment_box:
                /***发表评论*/
                if (isUserExit()) {
                    Intent commentIntent = new Intent(this, SendCommentActivity.class);
                    Bundle bundle = new Bundle();
                    // A new top-level comment on the travel note: objType 0 with the note id, plus
                    // a jump id and type that point back to this note.
                    bundle.putInt("key_comment_type", 1);
                    bundle.putString("objId", String.valueOf(travelId));
                    bundle.putInt("objType", 0);
                    bundle.putString("comment_jump_id", String.valueOf(travelId));
                    bundle.putInt("comment_jump_type", 0);
                    commentIntent.putExtras(bundle);
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    goLogin();
                }
                break;
            case R.id.img_collection:
                /***收藏或取消*/
                if (isUserExit()) {
                    // The last argument is 1 to collect and 0 to uncollect, chosen from the
                    // current isCollect. The result arrives in showCollectSucc, which flips the
                    // flag.
                    if (isCollect == 0) {
                        mPresenter.collectOrUnCollectTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId), 1);
                    } else {
                        mPresenter.collectOrUnCollectTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId), 0);
                    }
                } else {
                    goLogin();
                }
                break;
            // Tapping the area around the menu closes it and clears the title's selected state,
            // keeping both in step with txt_title's toggle.
            case R.id.flt_menu:
                setMenuLayout(lst_menu);
                flt_menu.setVisibility(View.GONE);
                txt_title.setSelected(false);
                break;
            case R.id.txt_title:
                // txt_title's selected state records whether the menu is open. Each tap flips it
                // and shows or hides flt_menu to match, resizing lst_menu first.
                if (txt_title.isSelected()) {
                    setMenuLayout(lst_menu);
                    flt_menu.setVisibility(View.GONE);
                    txt_title.setSelected(false);
                } else {
                    setMenuLayout(lst_menu);
                    flt_menu.setVisibility(View.VISIBLE);
                    travelNoteMenuAdapter.notifyDataSetChanged();
                    txt_title.setSelected(true);
                }
                break;
            case R.id.img_like:
                /***游记点赞*/
                if (isUserExit()) {
                    // A request is sent only while the note is unliked; no unlike call exists in
                    // this file.
                    if (isLike == 0) {
                        mPresenter.likeTNoteOrSNote(0, getUId(), getToken(), String.valueOf(travelId));
                    }
                } else {
                    goLogin();
                }

                break;
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.txt_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
        }
    }

    @Override
    public void setPresenter(TravelNoteDeatilContract.Presenter presenter) {
        // A null presenter is ignored, so any earlier one is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showData(TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity) {
        // Nothing happens when the entity or its result is null. In that case no message is sent,
        // so step-note paging never starts.
        if (travelNoteDetailHeaderEntity != null) {
            TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
            if (resultBean != null) {
                // The menu list is replaced by the server's list, or by an empty list when none is
                // sent. The SHOW_DATA handler then passes it to the menu adapter and sizes the
                // menu from it.
                menuInfoBeanList = resultBean.getMenuInfo() != null ? resultBean.getMenuInfo() : new ArrayList<TravelNoteDetailHeaderEntity.ResultBean.MenuInfoBean>();
                // The count is stored here and shown later by the SHOW_DATA case.
                commentCount = resultBean.getCommentCount();
                /**游记头部以及评论的信息*/
                travelNoteInfo.add(travelNoteDetailHeaderEntity);
                // When travelInfo is missing, isCollect and isLike keep their previous values.
                TravelNoteDetailHeaderEntity.ResultBean.TravelInfoBean travelInfoBean = resultBean.getTravelInfo();
                if (travelInfoBean != null) {
                    isCollect = travelInfoBean.getIsCollect();
                    isLike = travelInfoBean.getIsLike();
                }
                // The handler refreshes the badge, the icons and the menu, and requests page 0 of
                // step notes.
                travelNoteHandler.sendEmptyMessage(SHOW_DATA);
            }
        }
    }


    @Override
    public void showLoadMoreData(TravelNoteEntity travelNoteEntity) {
        if (travelNoteEntity == null) {
            // A null response counts as a load failure. The list keeps what it already has and
            // pageIndex steps back, so the next pull asks for the same page again.
            if (pageIndex > 0) {
                pageIndex--;
            }
            travelNoteHandler.sendEmptyMessage(SHOW_LOAD_MORE_ERROR);
        } else {
            // A response without a result body sends no message at all.
            TravelNoteEntity.ResultBean resultBean = travelNoteEntity.getResult();
            if (resultBean != null) {
                // The rows are laid out in a copy, which the handler makes travelNoteInfo on the
                // UI thread that draws it.
                List<Object> rows = new ArrayList<>(travelNoteInfo);
                /**分步笔记数据*/
                List<TravelNoteEntity.ResultBean.TravelListBean> travelListBean = resultBean.getTravelList();
                if (travelListBean != null && travelListBean.size() > 0) {
                    for (TravelNoteEntity.ResultBean.TravelListBean travelList : travelListBean) {
                        // Each note's id is recorded so that StampDetailActivity can step through
                        // every loaded note.
                        sIdList.add(travelList.getSId());
                    }
                    haveData = true;
                    // The page is inserted at sNoteIndex rather than appended, so it lands after
                    // earlier notes and before the comment block. For example, with sNoteIndex 6
                    // and 5 new notes, they fill indices 6-10 and sNoteIndex becomes 11.
                    rows.addAll(sNoteIndex, travelListBean);
                    sNoteIndex += travelListBean.size();
                } else {
                    // An empty or missing page ends paging, and hasMoreData stays false from here
                    // on.
                    haveData = false;
                    hasMoreData = false;
                }
                /**评论数据*/
                TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteInfo.get(0);
                // The header is read from travelNoteInfo at index 0, where showData put it.
                TravelNoteDetailHeaderEntity.ResultBean resultBean2 = travelNoteDetailHeaderEntity.getResult();
                if (resultBean2 != null) {
                    // Comments come only from the header. They are added once, with the first
                    // page, whether or not that page had notes; isFirst then blocks any repeat.
                    if (!isFirst) {
                        List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean> commentListBeans = resultBean2.getCommentList();
                        if (commentListBeans != null && commentListBeans.size() > 0) {
                            TravelNoteCommentTitleEntity travelNoteCommentTitleEntity = new TravelNoteCommentTitleEntity();
                            // An empty title entity marks the row drawn with the comment-title
                            // layout. It is added only when at least one comment exists.
                            rows.add(travelNoteCommentTitleEntity);
                            rows.addAll(commentListBeans);
                        }
                        isFirst = true;
                    }
                    // rows travels in the message's obj, and the handler casts it back to
                    // List<Object>.
                    if (haveData) {
                        travelNoteHandler.obtainMessage(SHOW_LOAD_MORE, rows).sendToTarget();
                    } else {
                        travelNoteHandler.obtainMessage(SHOW_LOAD_MORE_END, rows).sendToTarget();
                    }
                }
            }
        }
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // 0  游记点赞  1 分步笔记点赞  2 评论点赞
        if (type == 0) {
            // Type 0 sets the note's own flag, which the SHOW_LIKE_SUCC case then shows on
            // img_like.
            isLike = 1;
        } else if (type == 1) {
            // The step note is found by its sId among the adapter rows, and its bean is flagged.
            // Row 0 is the header, so any real match is above 0.
            int index = getStampIndex(id);
            if (index > 0) {
                ((TravelNoteEntity.ResultBean.TravelListBean) travelNoteAdapter.getDatas().get(index)).setIsLike(1);
            }
        } else if (type == 2) {
            // The flag is set on the header's comment list. The comment rows hold those same bean
            // objects, added by addAll in showLoadMoreData, so the row redraws as liked.
            int index = getCommentIndex(id);
            if (index >= 0) {
                TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteAdapter.getDatas().get(0);
                if (travelNoteDetailHeaderEntity.getResult() != null) {
                    List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean> commentListBeanList = travelNoteDetailHeaderEntity.getResult().getCommentList();
                    commentListBeanList.get(index).setIsLike(1);
                }
            }
        }
        // Sent for every type so the adapter redraws its rows. For type 0 it also reselects
        // img_like.
        travelNoteHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }


    @Override
    public void showCollectSucc(int type, String id) {
        // 0  游记收藏  1分步笔记收藏
        if (type == 0) {
            // Flips the header's own flag and mirrors it in isCollect, so the next tap sends the
            // opposite request.
            if (travelNoteAdapter.getDatas().size() > 0) {
                TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) travelNoteAdapter.getDatas().get(0);
                if (travelNoteDetailHeaderEntity != null) {
                    TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
                    if (resultBean != null) {
                        TravelNoteDetailHeaderEntity.ResultBean.TravelInfoBean travelInfoBean = resultBean.getTravelInfo();
                        travelInfoBean.setIsCollect(travelInfoBean.getIsCollect() == 0 ? 1 : 0);
                        isCollect = travelInfoBean.getIsCollect();
                    }
                }
            }
        } else {
            // Any type other than 0 is treated as a step note: it is looked up by sId and its flag
            // flipped. A result of -1 means that note is not loaded.
            int index = getStampIndex(id);
            if (index >= 0) {
                TravelNoteEntity.ResultBean.TravelListBean bean = (TravelNoteEntity.ResultBean.TravelListBean) travelNoteAdapter.getDatas().get(index);
                bean.setIsCollect(bean.getIsCollect() == 0 ? 1 : 0);
            }
        }
        // The handler redraws img_collection from isCollect and the step-note rows from their
        // beans.
        travelNoteHandler.sendEmptyMessage(SHOW_COLLECTION_SUCC);
    }

    /**
     * 获取评论当前下标
     */
    private int getCommentIndex(String cId) {
        // Scans the header's comment list for cId without stopping early, so if ids repeat, the
        // last match is returned; -1 means no match. The result indexes the header's comment list,
        // not the adapter rows.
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
     * 获取分步笔记当前的下标
     */
    private int getStampIndex(String sid) {
        // Returns the adapter row index of the first step note whose sId equals sid, or -1. Rows
        // of other types are skipped by the instanceof test.
        List<Object> data = travelNoteAdapter.getDatas();
        int index = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof TravelNoteEntity.ResultBean.TravelListBean) {
                if (TextUtils.equals(sid, ((TravelNoteEntity.ResultBean.TravelListBean) data.get(i)).getSId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Feeds lst_step_note from the mixed row list described on the activity class, choosing the
     * layout and binding by each row object's class.
     */
    public class TravelNoteAdapter extends BaseAdapter {

        private List<Object> datas = new ArrayList<>();

        /**
         * Keeps the caller's list itself, so later changes to that list show up on the next
         * notifyDataSetChanged.
         */
        private void setData(List<Object> data) {
            datas = data;
        }

        private List<Object> getDatas() {
            return datas;
        }

        @Override
        public int getViewTypeCount() {
            // One more than the highest type value; see the type constants.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            // The row type comes from the row object's class. Any other class falls back to
            // BaseAdapter's default of 0, which has no case in getView.
            Object data = datas.get(position);
            return data instanceof TravelNoteDetailHeaderEntity ? VIEW_TYPE_HEADER :
                    data instanceof TravelNoteEntity.ResultBean.TravelListBean ? VIEW_TYPE_TRAVEL_NOTE :
                            data instanceof TravelNoteCommentTitleEntity ? VIEW_TYPE_COMMENT_TITLE :
                                    data instanceof TravelNoteDetailHeaderEntity.ResultBean.CommentListBean ? VIEW_TYPE_COMMENT : super.getItemViewType(position);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // On first use, the method inflates a layout and tags a holder on it; otherwise it
            // reuses the tagged holder. It then binds the row's data. ListView hands back only
            // views of the same type, so the cast in the reuse branch matches the layout.
            int type = getItemViewType(position);

            TravelNoteDetailHeaderHolder travelNoteDetailHeaderHolder = null;
            StepNoteHolder stepNoteHolder = null;
            CommentTitleHolder commentTitleHolder = null;
            CommentHolder commentHolder = null;
            if (convertView == null) {
                switch (type) {
                    case VIEW_TYPE_HEADER:
                        travelNoteDetailHeaderHolder = new TravelNoteDetailHeaderHolder();
                        // Inflated with a null parent, so the layout root's own parameters are not
                        // applied; the ListView supplies the row's parameters instead.
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travle_note_detail_header, null);

                        travelNoteDetailHeaderHolder.img_travel_cover = (ImageView) convertView.findViewById(R.id.img_travel_cover);
                        travelNoteDetailHeaderHolder.txt_travle_title = (TextView) convertView.findViewById(R.id.txt_travle_title);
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
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travels, null);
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
                        stepNoteHolder.collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
                        stepNoteHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                        stepNoteHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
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
                        commentHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                        commentHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
                        commentHolder.text_like_name = (TextView) convertView.findViewById(R.id.text_like_name);
                        commentHolder.text_hate_name = (TextView) convertView.findViewById(R.id.text_hate_name);
                        commentHolder.text_no_name = (TextView) convertView.findViewById(R.id.text_no_name);
                        commentHolder.text_date = (TextView) convertView.findViewById(R.id.text_date);
                        commentHolder.text_floor = (TextView) convertView.findViewById(R.id.text_floor);
                        commentHolder.text_content_tv = (TextView) convertView.findViewById(R.id.text_content_tv);
                        commentHolder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                        commentHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                        commentHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                        commentHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                        commentHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                        commentHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                        commentHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
                        commentHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                        commentHolder.text_like_hate_tv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);
                        convertView.setTag(commentHolder);
                        break;
                    default:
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
                    default:
                        break;
                }
            }

            // The comment-title row has no case here, so its inflated layout is shown as is.
            switch (type) {
                case VIEW_TYPE_HEADER:
                    TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = (TravelNoteDetailHeaderEntity) datas.get(position);
                    final TravelNoteDetailHeaderEntity.ResultBean resultBean = travelNoteDetailHeaderEntity.getResult();
                    if (resultBean != null) {
                        // The cover is loaded through the application context, so the request is
                        // not tied to this activity's lifecycle.
                        Glide.with(TravelApplication.getInstance()).load(resultBean.getImgUrl()).centerCrop().into(travelNoteDetailHeaderHolder.img_travel_cover);
                        if (!TextUtils.isEmpty(resultBean.getTitle())) {
                            travelNoteDetailHeaderHolder.txt_travle_title.setVisibility(View.VISIBLE);
                            // When the note is marked wonderful, the text_span string is put in
                            // front of the title and an icon_wonderful image span covers the first
                            // two characters of the result. Otherwise the title is shown as plain
                            // text.
                            if (resultBean.getIsWonderful() == 1) {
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
                        TravelNoteDetailHeaderEntity.ResultBean.UserBean userBean = resultBean.getUser();
                        if (userBean != null) {
                            loadAvatar(userBean.getAvatar(), travelNoteDetailHeaderHolder.img_avatar);
                            travelNoteDetailHeaderHolder.txt_name.setText(userBean.getUserName());
                        }
                        travelNoteDetailHeaderHolder.txt_date.setText(resultBean.getCreateTime());
                        // Six values go into text_travel_note_viewcount in this order: views,
                        // comments, likes, hates, collects, days.
                        travelNoteDetailHeaderHolder.txt_viewcount.setText(String.format(getString(R.string.text_travel_note_viewcount), resultBean.getViewCount(), resultBean.getCommentCount()
                                , resultBean.getLikeCount(), resultBean.getHateCount(), resultBean.getCollectCount(), resultBean.getDayCount()));
                        // The route section shows only when the travel line list is non-empty.
                        if (resultBean.getTravelLine() != null && resultBean.getTravelLine().size() > 0) {
                            travelNoteDetailHeaderHolder.llt_travel_line.setVisibility(View.VISIBLE);
                            travelNoteDetailHeaderHolder.ways_view.setData(resultBean.getTravelLine());
                        } else {
                            travelNoteDetailHeaderHolder.llt_travel_line.setVisibility(View.GONE);
                        }
                    }
                    // The avatar and the name both open the author's page with the user's uId. The
                    // listener reads the resultBean captured during this bind.
                    travelNoteDetailHeaderHolder.img_avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TravelNoteDetailActivity.this, OthersCenterActivity.class).putExtra("uId", resultBean.getUser().getUId()));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });

                    travelNoteDetailHeaderHolder.txt_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TravelNoteDetailActivity.this, OthersCenterActivity.class).putExtra("uId", resultBean.getUser().getUId()));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    // Opens the full route list for this note, passing its tId.
                    travelNoteDetailHeaderHolder.txt_all_ways.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent waysIntent = new Intent(TravelNoteDetailActivity.this, AllWayActivity.class);
                            waysIntent.putExtra("tId", travelId);
                            startActivity(waysIntent);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    break;
                case VIEW_TYPE_TRAVEL_NOTE:
                    // Listeners are reset on every bind and capture this row's bean, so recycled
                    // views act on the note they currently show.
                    final TravelNoteEntity.ResultBean.TravelListBean travelListBean = (TravelNoteEntity.ResultBean.TravelListBean) datas.get(position);
                    if (travelListBean != null) {
                        stepNoteHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent setpIntent = new Intent(TravelNoteDetailActivity.this, StampDetailActivity.class);
                                // The full list of loaded ids goes along with the tapped id.
                                setpIntent.putStringArrayListExtra("sId_list", sIdList);
                                setpIntent.putExtra("sId", travelListBean.getSId());
                                startActivity(setpIntent);
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            }
                        });
                        stepNoteHolder.collection_Iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isUserExit()) {
                                    // Sends collect (1) or uncollect (0) based on the bean's
                                    // current flag, with type 1 for a step note. showCollectSucc
                                    // flips the flag once the request succeeds.
                                    if (travelListBean.getIsCollect() == 0) {
                                        mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), travelListBean.getSId(), 1);
                                    } else {
                                        mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), travelListBean.getSId(), 0);
                                    }
                                } else {
                                    goLogin();
                                }
                            }
                        });
                        stepNoteHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isUserExit()) {
                                    // Sent only while the note is not yet liked. showLikeSucc with
                                    // type 1 then sets the bean's flag.
                                    if (travelListBean.getIsLike() == 0) {
                                        mPresenter.likeTNoteOrSNote(1, getUId(), getToken(), travelListBean.getSId());
                                    }
                                } else {
                                    goLogin();
                                }

                            }
                        });
                        stepNoteHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Comments on this step note: objType 1 with its sId, while the
                                // jump id still points to the parent travel note.
                                Intent commentIntent = new Intent(TravelNoteDetailActivity.this, SendCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_comment_type", 1);//评论点击回复
                                bundle.putString("objId", travelListBean.getSId());
                                bundle.putInt("objType", 1);
                                bundle.putString("comment_jump_id", String.valueOf(travelId));
                                bundle.putInt("comment_jump_type", 0);
                                commentIntent.putExtras(bundle);
                                startActivity(commentIntent);
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            }
                        });
                        if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                            if (travelListBean.getIsWonderful() == 1) {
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
                        // text_read_comment_like gets views, comments and likes, in that order.
                        stepNoteHolder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                        stepNoteHolder.date_tv.setText(travelListBean.getCreateTime());
                        if (!TextUtils.isEmpty(travelListBean.getContent())) {
                            stepNoteHolder.content_tv.setVisibility(View.VISIBLE);
                            stepNoteHolder.content_tv.setText(travelListBean.getContent());
                        } else {
                            stepNoteHolder.content_tv.setVisibility(View.GONE);
                        }
                        final List<TravelNoteEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                        // All three tiles are resized on every bind to a third of the usable
                        // screen width; see setIconLayout.
                        setIconLayout(stepNoteHolder.image_a);
                        setIconLayout(stepNoteHolder.image_b);
                        setIconLayout(stepNoteHolder.image_c);
                        if (imgListBeanList != null && imgListBeanList.size() > 0) {
                            stepNoteHolder.image_layout.setVisibility(View.VISIBLE);
                            // With more than three images, the first three are shown and a label
                            // gives the total. For example, 7 images give "7" followed by
                            // text_picture_count.
                            if (imgListBeanList.size() > 3) {
                                stepNoteHolder.image_count_tv.setVisibility(View.VISIBLE);
                                String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                                SpannableString imacountStr = new SpannableString(imageCount);
                                int length = imageCount.length();
                                // Shrinks only the label's last character to 8; the true argument
                                // makes that size density-independent.
                                imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                stepNoteHolder.image_count_tv.setText(imacountStr);

                                stepNoteHolder.image_a.setVisibility(View.VISIBLE);
                                stepNoteHolder.image_b.setVisibility(View.VISIBLE);
                                stepNoteHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), stepNoteHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), stepNoteHolder.image_b);
                                loadImage(imgListBeanList.get(2).getImgUrl(), stepNoteHolder.image_c);
                            } else {
                                // One to three images show that many tiles and hide the others.
                                // The count label is hidden in all three cases.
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
                        // The selected state picks the collected and liked icons from the bean's
                        // 0/1 flags.
                        if (travelListBean.getIsCollect() == 1) {
                            /***收藏*/
                            stepNoteHolder.collection_Iv.setSelected(true);
                        } else {
                            stepNoteHolder.collection_Iv.setSelected(false);
                        }
                        if (travelListBean.getIsLike() == 1) {
                            /**点赞*/
                            stepNoteHolder.normal_Iv.setSelected(true);
                        } else {
                            stepNoteHolder.normal_Iv.setSelected(false);
                        }
                        // Each tile rebuilds commentImageList from all of this row's images and
                        // opens the viewer at its own 1-based tile number: a is 1, b is 2, c is 3.
                        stepNoteHolder.image_a.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                    commentImageList.clear();
                                    for (TravelNoteEntity.ResultBean.TravelListBean.ImgListBean imgListBean : imgListBeanList) {
                                        ImgListEntity imgListEntity = new ImgListEntity();
                                        imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                        imgListEntity.setDescription(imgListBean.getDescription());
                                        commentImageList.add(imgListEntity);
                                    }
                                }
                                showBigPicture(String.valueOf(1), commentImageList);
                            }
                        });

                        stepNoteHolder.image_b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                    commentImageList.clear();
                                    for (TravelNoteEntity.ResultBean.TravelListBean.ImgListBean imgListBean : imgListBeanList) {
                                        ImgListEntity imgListEntity = new ImgListEntity();
                                        imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                        imgListEntity.setDescription(imgListBean.getDescription());
                                        commentImageList.add(imgListEntity);
                                    }
                                }
                                showBigPicture(String.valueOf(2), commentImageList);
                            }
                        });
                        stepNoteHolder.image_c.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                    commentImageList.clear();
                                    for (TravelNoteEntity.ResultBean.TravelListBean.ImgListBean imgListBean : imgListBeanList) {
                                        ImgListEntity imgListEntity = new ImgListEntity();
                                        imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                        imgListEntity.setDescription(imgListBean.getDescription());
                                        commentImageList.add(imgListEntity);
                                    }
                                }
                                showBigPicture(String.valueOf(3), commentImageList);
                            }
                        });
                    }
                    break;
                case VIEW_TYPE_COMMENT:
                    // Comment rows are the CommentListBean objects taken from the header's comment
                    // list.
                    final TravelNoteDetailHeaderEntity.ResultBean.CommentListBean commentListBean = (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean) datas.get(position);
                    TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.UserBeanX user = commentListBean.getUser();
                    if (user != null) {
                        commentHolder.text_name.setVisibility(View.VISIBLE);
                        commentHolder.text_name.setText(user.getUserName());
                        loadAvatar(user.getAvatar(), commentHolder.img_head);
                    } else {
                        commentHolder.text_name.setVisibility(View.GONE);
                    }
                    commentHolder.text_floor.setText(commentListBean.getFloor());//楼层
                    commentHolder.text_date.setText(commentListBean.getCommentTime());//时间
                    // action picks which of three labels shows "@" plus the user name: 0 the plain
                    // label, 1 the like label, 2 the hate label.
                    if (commentListBean.getAction() == 0) {//无动作
                        commentHolder.text_like_name.setVisibility(View.GONE);
                        commentHolder.text_hate_name.setVisibility(View.GONE);
                        commentHolder.text_no_name.setVisibility(View.VISIBLE);
                        commentHolder.text_no_name.setText("@" + commentListBean.getUserName());
                    } else if (commentListBean.getAction() == 1) {//赞
                        commentHolder.text_like_name.setVisibility(View.VISIBLE);
                        commentHolder.text_hate_name.setVisibility(View.GONE);
                        commentHolder.text_no_name.setVisibility(View.GONE);
                        commentHolder.text_like_name.setText("@" + commentListBean.getUserName());
                    } else if (commentListBean.getAction() == 2) {//踩
                        commentHolder.text_like_name.setVisibility(View.GONE);
                        commentHolder.text_hate_name.setVisibility(View.VISIBLE);
                        commentHolder.text_no_name.setVisibility(View.GONE);
                        commentHolder.text_hate_name.setText("@" + commentListBean.getUserName());
                    }
                    if (!TextUtils.isEmpty(commentListBean.getContent())) {
                        commentHolder.text_content_tv.setVisibility(View.VISIBLE);
                        commentHolder.text_content_tv.setText(commentListBean.getContent());
                    } else {
                        commentHolder.text_content_tv.setVisibility(View.GONE);
                    }
                    commentHolder.text_like_hate_tv.setText(String.format(getResources().getString(R.string.text_like_hate), commentListBean.getLikeCount(), commentListBean.getHateCount()));
                    // The like icon is set from isLike: the selected image for 1, the normal image
                    // for 0.
                    if (commentListBean.getIsLike() == 1) {
                        commentHolder.normal_Iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected_middle));
                    } else if (commentListBean.getIsLike() == 0) {
                        commentHolder.normal_Iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal_middle));
                    }
                    final List<TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean> imgListBeanList = commentListBean.getImgList();
                    setIconLayout(commentHolder.image_a);
                    setIconLayout(commentHolder.image_b);
                    setIconLayout(commentHolder.image_c);
                    // Same tile rules as step-note rows, except that the count label uses
                    // text_image_count.
                    if (imgListBeanList != null && imgListBeanList.size() > 0) {
                        commentHolder.image_layout.setVisibility(View.VISIBLE);
                        if (imgListBeanList.size() > 3) {
                            commentHolder.image_count_tv.setVisibility(View.VISIBLE);
                            String imageCount = imgListBeanList.size() + getString(R.string.text_image_count);
                            SpannableString imacountStr = new SpannableString(imageCount);
                            int length = imageCount.length();
                            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            commentHolder.image_count_tv.setText(imacountStr);
                            commentHolder.image_a.setVisibility(View.VISIBLE);
                            commentHolder.image_b.setVisibility(View.VISIBLE);
                            commentHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                        } else {
                            commentHolder.image_count_tv.setVisibility(View.GONE);
                            if (imgListBeanList.size() == 1) {
                                commentHolder.image_a.setVisibility(View.VISIBLE);
                                commentHolder.image_b.setVisibility(View.GONE);
                                commentHolder.image_c.setVisibility(View.GONE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            } else if (imgListBeanList.size() == 2) {
                                commentHolder.image_a.setVisibility(View.VISIBLE);
                                commentHolder.image_b.setVisibility(View.VISIBLE);
                                commentHolder.image_c.setVisibility(View.GONE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                            } else if (imgListBeanList.size() == 3) {
                                commentHolder.image_a.setVisibility(View.VISIBLE);
                                commentHolder.image_b.setVisibility(View.VISIBLE);
                                commentHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                                loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                            }
                        }
                    } else {
                        commentHolder.image_layout.setVisibility(View.GONE);
                    }
                    // The name and the avatar both open the commenter's page by uId.
                    commentHolder.text_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TravelNoteDetailActivity.this, OthersCenterActivity.class).putExtra("uId", commentListBean.getUser().getUId()));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });

                    commentHolder.img_head.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(TravelNoteDetailActivity.this, OthersCenterActivity.class).putExtra("uId", commentListBean.getUser().getUId()));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    commentHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**点赞*/
                            if (isUserExit()) {
                                // A like is sent only for an unliked comment, with type 2 and the
                                // comment id. showLikeSucc then marks the bean.
                                if (commentListBean.getIsLike() == 0) {
                                    mPresenter.likeTNoteOrSNote(2, getUId(), getToken(), commentListBean.getCid());
                                }
                            } else {
                                // When no user is logged in, this opens the login screen the same
                                // way goLogin does.
                                startActivity(new Intent(TravelNoteDetailActivity.this, LoginWithVerifiCodeActivity.class));
                                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                            }
                        }
                    });
                    commentHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            /**评论或回复*/
                            if (isUserExit()) {
                                // A reply to this comment: objType 2 with the comment id,
                                // returning to this travel note afterwards.
                                Intent commentIntent = new Intent(TravelNoteDetailActivity.this, SendCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_comment_type", 1);//评论点击回复
                                bundle.putString("objId", commentListBean.getCid());
                                bundle.putInt("objType", 2);
                                bundle.putString("comment_jump_id", String.valueOf(travelId));
                                bundle.putInt("comment_jump_type", 0);
                                commentIntent.putExtras(bundle);
                                startActivity(commentIntent);
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            } else {
                                startActivity(new Intent(TravelNoteDetailActivity.this, LoginWithVerifiCodeActivity.class));
                                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                            }
                        }
                    });
                    // Tile taps open the viewer with all of the comment's images, starting at the
                    // tapped tile's 1-based number.
                    commentHolder.image_a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                commentImageList.clear();
                                for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                    ImgListEntity imgListEntity = new ImgListEntity();
                                    imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                    imgListEntity.setDescription(imgListBean.getDescription());
                                    commentImageList.add(imgListEntity);
                                }
                            }
                            showBigPicture(String.valueOf(1), commentImageList);
                        }
                    });

                    commentHolder.image_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                commentImageList.clear();
                                for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                    ImgListEntity imgListEntity = new ImgListEntity();
                                    imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                    imgListEntity.setDescription(imgListBean.getDescription());
                                    commentImageList.add(imgListEntity);
                                }
                            }
                            showBigPicture(String.valueOf(2), commentImageList);
                        }
                    });

                    commentHolder.image_c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (imgListBeanList != null && imgListBeanList.size() > 0) {
                                commentImageList.clear();
                                for (TravelNoteDetailHeaderEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                                    ImgListEntity imgListEntity = new ImgListEntity();
                                    imgListEntity.setImgUrl(imgListBean.getImgUrl());
                                    imgListEntity.setDescription(imgListBean.getDescription());
                                    commentImageList.add(imgListEntity);
                                }
                            }
                            showBigPicture(String.valueOf(3), commentImageList);
                        }
                    });

                // The comment case ends here, through the default case's break.
                default:
                    break;
            }
            return convertView;
        }
    }

    /**
     * View holder for the header row, filled in getView and kept as the row view's tag.
     */
    public static class TravelNoteDetailHeaderHolder {
        private ImageView img_travel_cover;//封面
        private TextView txt_travle_title;//游记标题
        private ImageView img_avatar;//头像
        private TextView txt_name;//用户昵称
        private TextView txt_date;//日期
        private TextView txt_viewcount;//观看数
        private LinearLayout llt_travel_line;
        private TextView txt_all_ways;
        private WaysView ways_view;
    }

    /**
     * Holder for a step-note row; image_a to image_c are the three preview tiles.
     */
    public static class StepNoteHolder {
        private LinearLayout root_layout;
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private RelativeLayout image_layout;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private TextView location_tv;
        private ImageView collection_Iv;
        private ImageView normal_Iv;
        private ImageView comment_Iv;
    }

    /**
     * Holder for the comment-title row. Its one view is looked up but never bound.
     */
    public static class CommentTitleHolder {
        private LinearLayout llt_comment_title;
    }

    public static class CommentHolder {
        public ImageView img_head;
        public TextView text_name;
        public TextView text_like_name;
        public TextView text_hate_name;
        public TextView text_no_name;
        public TextView text_date;
        public TextView text_floor;
        public TextView text_content_tv;
        public TextView txt_read_count;
        public RelativeLayout image_layout;
        public ImageView image_a;
        public ImageView image_b;
        public ImageView image_c;
        public ImageView normal_Iv;
        public ImageView comment_Iv;
        public TextView image_count_tv;
        public TextView text_like_hate_tv;
    }

    /**
     * 分步笔记菜单数据源
     */
    public class TravelNoteMenuAdapter extends BaseAdapter {

        /**
         * The adapter's own list, separate from the activity field of the same name. It is filled
         * through setData in the SHOW_DATA case.
         */
        private List<TravelNoteDetailHeaderEntity.ResultBean.MenuInfoBean> menuInfoBeanList;

        /**
         * Position of the entry last tapped, which shows img_check; it is -1 before any tap.
         */
        private int checkIndex = -1;

        private void setData(List<TravelNoteDetailHeaderEntity.ResultBean.MenuInfoBean> menuInfoBeens) {
            menuInfoBeanList = menuInfoBeens;
        }

        private void setCheckIndex(int id) {
            checkIndex = id;
        }

        @Override
        public int getCount() {
            // A null list before setData is treated as empty.
            return menuInfoBeanList == null ? 0 : menuInfoBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuInfoBeanList == null ? null : menuInfoBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuHolder menuHolder;
            if (convertView != null) {
                menuHolder = (MenuHolder) convertView.getTag();
            } else {
                menuHolder = new MenuHolder();
                // Inflated against parent without attaching, so the row keeps the layout
                // parameters from its XML.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_note_menu, parent, false);
                menuHolder.txt_menu_title = (TextView) convertView.findViewById(R.id.txt_menu_title);
                menuHolder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
                menuHolder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
                convertView.setTag(menuHolder);
            }

            TravelNoteDetailHeaderEntity.ResultBean.MenuInfoBean menuInfoBean = menuInfoBeanList.get(position);
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry starts with its 1-based number; for example, position 2 reads "3/  "
            // followed by the title. An empty title leaves just the number.
            stringBuilder.append((position + 1 + "/  "));
            if (!TextUtils.isEmpty(menuInfoBean.getTitle())) {
                stringBuilder.append(menuInfoBean.getTitle());
            }
            menuHolder.txt_menu_title.setText(stringBuilder.toString());
            // Only the checked position shows the check mark. The others hide it, because recycled
            // rows may still be showing it.
            if (checkIndex == position) {
                menuHolder.img_check.setVisibility(View.VISIBLE);
            } else {
                menuHolder.img_check.setVisibility(View.GONE);
            }
            // The divider is hidden on the last entry only.
            if (position == menuInfoBeanList.size() - 1) {
                menuHolder.img_line.setVisibility(View.GONE);
            } else {
                menuHolder.img_line.setVisibility(View.VISIBLE);
            }
            // The list's item listener is set again on each bind. Every copy does the same thing,
            // so whichever was set last is the one used.
            lst_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setCheckIndex(position);
                    // Row 0 of the note list is the header and step notes start at index 1, so
                    // menu entry n scrolls to row n + 1. The check mark then moves to that entry
                    // and the menu closes.
                    lst_step_note.setSelection(position + 1);
                    travelNoteMenuAdapter.notifyDataSetChanged();
                    flt_menu.setVisibility(View.GONE);
                    txt_title.setSelected(false);
                }
            });
            return convertView;
        }
    }

    /**
     * Holder for a menu row, stored as the row's tag.
     */
    public class MenuHolder {
        private TextView txt_menu_title;

        private ImageView img_check;

        private ImageView img_line;
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView view) {
        // Center-crops the image, then applies GlideRoundTransform with 2. icon_mune_deafult is
        // shown until the image loads, and the image then fades in.
        Glide.with(TravelApplication.getInstance())
                .load(url).transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult).crossFade().into(view);
    }


    /**
     * 加载头像
     */
    private void loadAvatar(String avatarUrl, ImageView imgHead) {
        // Loads the avatar as a Bitmap so that setResource can wrap it in a RoundedBitmapDrawable
        // drawn as a circle. icon_head_iv is shown until then.
        Glide.with(TravelApplication.getInstance())
                .load(avatarUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_iv)
                .into(new BitmapImageViewTarget(imgHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        // view is the target's ImageView, the one passed to the
                        // BitmapImageViewTarget constructor.
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 登录界面
     */
    private void goLogin() {
        // The login screen slides up, unlike the left-in animation used for other screens.
        Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * 关闭按钮触发的事件
     */
    @Override
    public void onBackPressed() {
        // The close button calls this too. The exit slides down via anim_bottom_out.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }

    /**
     * 设置IconImage布局
     */
    private void setIconLayout(View view) {
        // Tile side = (screen width − size_42) / 3, using integer division. For example, a 1080 px
        // screen with a 126 px margin gives (1080 − 126) / 3 = 318 px, square.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast needs the view's parent to be a RelativeLayout; otherwise it throws a
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * 按菜单条目总高度设置列表高度，最多为屏幕高度的85%
     */
    private void setMenuLayout(View view) {
        // For example, a 2000 px screen allows 1700 px. With 150 px entries, 12 entries need 1800
        // px and are capped at 1700, while 10 entries need 1500 and the list wraps its content.
        int screenHeight = ScreenUtils.getScreenHeight(TravelApplication.getInstance());
        int maxHeight = (int) (screenHeight * 0.85);
        if (menuInfoBeanList.size() * TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_52) > maxHeight) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = maxHeight;
            view.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so that none reaches the views after the activity is destroyed.
        if (travelNoteHandler != null) {
            travelNoteHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 显示大图
     */
    private void showBigPicture(String index, ArrayList<ImgListEntity> imgList) {
        // index is the 1-based tile number as a string, and the image list is sent as a parcelable
        // array list.
        startActivity((new Intent(this, ShowBigPicActivity.class)).putParcelableArrayListExtra("imageEntityList", imgList)
                .putExtra("imageIndex", index));
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
