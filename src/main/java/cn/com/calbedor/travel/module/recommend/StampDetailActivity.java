/*
 * Shows the detail page for one item, identified by sId, and lets the user page to its neighbours
 * in sIdList by pulling down or loading more. The body is a WebView loading URL_STAMP_DETAIL plus
 * sId. The presenter is asked for the detail data and the image list, and its callbacks store
 * results in fields and post messages to stampDeatailHandler. That handler updates the like and
 * collect icons and the comment badge, and builds native comment rows inside ll_add_root. Those
 * rows are built only once the loading dialog is gone, either from the handler or from
 * onProgressChanged, and isCommShow keeps it to one build per load. A second handler runs a Timer
 * watchdog started by the web client's onStart; if page progress is still below PROGRESS_NUM when
 * it fires, it reports a network failure.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.SharePopWindow;
import cn.com.calbedor.travel.commonview.view.loadmore.CubeScrollView;
import cn.com.calbedor.travel.commonview.view.loadmore.LoadMoreContainer;
import cn.com.calbedor.travel.commonview.view.loadmore.LoadMoreHandler;
import cn.com.calbedor.travel.commonview.view.loadmore.LoadMoreScrollViewContainer;
import cn.com.calbedor.travel.commonview.view.loadmore.StampDetailFooterView;
import cn.com.calbedor.travel.commonview.view.loadmore.StampDetailHeaderView;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.ShareInfoEntity;
import cn.com.calbedor.travel.model.bean.StampDetailEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.JsWebViewClient;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.umeng.socialize.UMShareAPI;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 印记详情
 */
public class StampDetailActivity extends BaseActivity implements StampDetailContract.View, View.OnClickListener {

    /**
     * What codes for stampDeatailHandler; presenter callbacks and the JS bridge each post one of
     * these instead of touching views themselves.
     */
    private static final int SHOW_STAMP_DETAIL = 1;
    private static final int SHOW_STAMP_IMG = 2;
    private static final int SHOW_LIKE_SUCC = 3;
    private static final int SHOW_COLLECT_SUCC = 4;
    private static final int SHOW_OTHERS_CENTER = 5;
    private static final int SHOW_PICTURE_PREVIEW = 6;
    /**
     * WebView progress threshold on its 0 to 100 scale; onProgressChanged dismisses the dialog at
     * or above it, and the watchdog reports failure below it.
     */
    public static final int PROGRESS_NUM = 30;

    @BindView(R.id.img_collection)
    ImageView collectImg;

    @BindView(R.id.img_share)
    ImageView shareImg;

    @BindView(R.id.img_like)
    ImageView likeImg;

    @BindView(R.id.img_titlebar_back_btn)
    ImageView backImg;

    @BindView(R.id.web_stamp)
    WebView stampWeb;

    @BindView(R.id.txt_comment)
    TextView commentTxt;

    @BindView(R.id.txt_comment_box)
    TextView sendCommentTxt;

    /**
     * Rows added by initComment are inserted between this layout's first and last child; the
     * removal loops always keep index 0 and the last child.
     */
    @BindView(R.id.ll_add_root)
    LinearLayout ll_add_root;

    @BindView(R.id.txt_titlebar_title)
    TextView titleTxt;

    @BindView(R.id.txt_titlebar_right_btn)
    View feedBackView;

    @BindView(R.id.lmc_stamp)
    LoadMoreScrollViewContainer stampLmc;

    @BindView(R.id.ptr_stamp)
    PtrClassicFrameLayout stampPtr;

    @BindView(R.id.scr_stamp)
    CubeScrollView stampScr;

    /**
     * Comment count badge, hidden at zero and capped at the text "999+".
     */
    @BindView(R.id.txt_red_num)
    TextView redNumTxt;

    /**
     * Failure view shown by the web client's onError and hidden again when progress reaches
     * PROGRESS_NUM while isError is false.
     */
    @BindView(R.id.rlt_fail)
    View failRlt;

    @BindView(R.id.llt_pull_root)
    View rootllt;

    @BindView(R.id.rlt_trip)
    View tripRlt;

    @BindView(R.id.txt_trip)
    TextView tripTxt;


    /**
     * Created with the no-arg Handler constructor from onCreate, so its messages are handled on
     * the main thread, where view updates can be made.
     */
    private Handler stampDeatailHandler;
    private MyLoadingDialog myLoadingDialog;
    private MyToast myToast;
    private StampDetailContract.Presenter mPresenter;
    /**
     * Latest detail from the presenter; null until the first showStampDetail, and every reader
     * checks both it and getResult for null.
     */
    private StampDetailEntity stampDetailEntity;
    /**
     * After SHOW_STAMP_DETAIL this refers to the entity's own comment list, so like changes made
     * through it in showLikeSuccess also change the entity's comment beans.
     */
    private List<StampDetailEntity.ResultBean.CommentListBean> commList;
    /**
     * True once comment rows are built for the current item; set by whichever of the handler or
     * onProgressChanged builds them first and cleared by refreashView.
     */
    private boolean isCommShow;
    /**
     * Set by onError so later progress updates do not hide the failure view; cleared only by
     * refreashView.
     */
    private boolean isError;
    /**
     * Images for the item itself, refilled in place by showStampImg and handed to the preview
     * opened from the page.
     */
    private ArrayList<ImgListEntity> stampPictureList;
    /**
     * Scratch list reused by every comment row while initComment builds them.
     */
    private ArrayList<ImgListEntity> commentPictureList;
    /**
     * Watchdog timer created on page start; cancelled by onProgressChanged, by the failure check,
     * or in onDestroy.
     */
    private Timer timer;
    /**
     * Delay in milliseconds before the first watchdog check; later checks follow every 500 ms.
     */
    private long timeout = 30000;
    /**
     * Id of the item on screen; initParams replaces the empty default with the intent extra, and
     * paging replaces it with the neighbour's id.
     */
    private String sId = "";
    /**
     * Ordered ids the user can page through; initParams makes it hold at least the starting sId.
     */
    private ArrayList<String> sIdList;
    private String tId;
    /**
     * Position of sId in sIdList, taken from indexOf; pull down decrements it and load more
     * increments it.
     */
    private int index;
    private int fromWhich = -1;
    /**
     * Bridge client assigned in initWebView; the title click listener uses it, which works because
     * onCreate runs initWebView before any click can arrive.
     */
    private JsWebViewClient client;


    /**
     * Order matters here: initParams creates the dialog and reads sId before initView and initData
     * use them, and mPresenter is assigned only in setPresenter, so initData relies on the
     * presenter built in initView having called it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_detail);
        ButterKnife.bind(this);
        initParams();
        initView();
        initData();
        initWebView();

    }


    /**
     * Switches the screen to the current sId. It clears both flags, removes the old comment rows,
     * requests fresh data, reloads the page and posts SHOW_STAMP_DETAIL. That message still sees
     * the previous entity, and since initData has just shown the loading dialog, the handler
     * updates icons and badge but does not build rows yet.
     */
    private void refreashView() {
        isCommShow = false;
        isError = false;
        // Removal runs from high to low index so earlier removals do not shift the rows still to
        // go; with five children (fixed first, title, two comments, fixed last) it removes indices
        // 3, 2 and 1, leaving two.
        for (int i = ll_add_root.getChildCount() - 2; i > 0; i--) {
            ll_add_root.removeViewAt(i);
        }
        initData();
        stampWeb.loadUrl(UrlConstants.URL_STAMP_DETAIL + sId);
        stampDeatailHandler.sendEmptyMessage(SHOW_STAMP_DETAIL);
    }

    /**
     * Wires every click target to onClick except the title, whose anonymous listener asks the page
     * to refresh.
     */
    private void initView() {
        new StampDetailPresenter(this, this);
        stampDeatailHandler = createStampDeatailHandler();
        commList = new ArrayList<>();
        commentPictureList = new ArrayList<>();
        stampPictureList = new ArrayList<>();
        titleTxt.setText(getString(R.string.text_imprint_details));
        likeImg.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        backImg.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
        sendCommentTxt.setOnClickListener(this);
        // Tapping the title asks the page, through the bridge client, to run refreshCount, and
        // reloads the WebView when that call's callback runs.
        titleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                client.invoke("refreshCount", "", new JsWebViewClient.Callback() {
                    @Override
                    public void execute(Object result) {
                        stampWeb.reload();
                    }
                });
            }
        });
        initPullToRefresh();
    }

    /**
     * Pull down moves to the previous id in sIdList and load more moves to the next; both wait one
     * second and then call refreashView.
     */
    private void initPullToRefresh() {
        stampPtr.setLoadingMinTime(1000);
        stampPtr.setResistance(2.0f);
        stampPtr.setLoadingMinTime(1000);
        stampPtr.setDurationToCloseHeader(1000);
        final StampDetailHeaderView headerView = new StampDetailHeaderView(this);
        stampPtr.setHeaderView(headerView);
        stampPtr.addPtrUIHandler(headerView);
        stampPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the scroll view itself, not the refresh layout's
                // content, cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, stampScr, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                stampPtr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stampPtr.refreshComplete();
                        // At the first id there is nothing earlier, so the header only shows its
                        // finished state; for example with ids a, b, c at index 1, a pull sets
                        // index to 0 and shows a.
                        if (index == 0) {
                            headerView.dataFinish();
                        } else {
                            index = index -1;
                            sId = sIdList.get(index);
                            refreashView();
                        }
                    }
                }, 1000);
            }
        });

        stampLmc.setAutoLoadMore(true);
        StampDetailFooterView customMoreView = new StampDetailFooterView(this);
        stampLmc.setLoadMoreView(customMoreView);
        stampLmc.setLoadMoreUIHandler(customMoreView);
        stampLmc.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                stampLmc.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At the last id there is nothing later; with three ids, index 2 only
                        // finishes loading, while index 1 moves to 2 and shows the third id.
                        if (index == sIdList.size() - 1) {
                            stampLmc.loadMoreFinish(false, false);
                        } else {
                            stampLmc.loadMoreFinish(false, true);
                            index = index + 1;
                            sId = sIdList.get(index);
                            refreashView();
                        }
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void setPresenter(StampDetailContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showStampDetail(StampDetailEntity stampDetailEntity) {
        if (stampDetailEntity != null) {
            this.stampDetailEntity = stampDetailEntity;
            stampDeatailHandler.sendEmptyMessage(SHOW_STAMP_DETAIL);
        }
    }

    @Override
    public void showStampImg(StampImgEntity stampImgEntity) {
        if (stampImgEntity != null && stampImgEntity.getResult() != null) {
            stampPictureList.clear();
            stampPictureList.addAll(stampImgEntity.getResult().getImgList());
            stampDeatailHandler.sendEmptyMessage(SHOW_STAMP_IMG);
        }
    }

    @Override
    public void showLikeSuccess(int type, String id) {
        if (type == 1) {
            if (index >= 0 && stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                stampDetailEntity.getResult().setIsLike(1);
            }
        } else if (type == 2) {
            // This local index shadows the paging field and holds the comment's position, or -1
            // when no comment has that cid.
            int index = getCommentIndex(id);
            if (index >= 0 && stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                commList.get(index).setIsLike(1);
            }
        }
        stampDeatailHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    @Override
    public void showCollectSucc() {
        if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
            stampDetailEntity.getResult().setIsCollect(stampDetailEntity.getResult().getIsCollect() == 0 ? 1 : 0);
            stampDeatailHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
        }
    }

    private void initData() {
        // The dialog is skipped while the activity is finishing, but both requests still go out
        // for the current sId.
        if (!isFinishing()) {
            myLoadingDialog.show(getString(R.string.text_loading));
        }
        mPresenter.getStampDetail(String.valueOf(getUId()), sId);
        mPresenter.getStampImg(sId);
    }

    /**
     * Linear search by cid returning the first match, or -1 for an empty list or no match.
     */
    private int getCommentIndex(String sId) {
        int index = -1;
        for (int i = 0; i < commList.size(); i++) {
            if (TextUtils.equals(commList.get(i).getCid(), sId)) {
                index = i;
                break;
            }
        }
        return index;
    }



    /**
     * Makes a thumbnail square, with side (screen width minus size_42) divided by 3 using integer
     * division; for example a 1080 px screen and a 126 px dimension give 318 px. The view must sit
     * in a RelativeLayout, since its layout params are cast to that type.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * Loads the URL as a bitmap, centre-cropped, and shows it as a circular drawable, with the
     * head icon until it arrives.
     */
    private void loadAvatar(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance()).load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_iv)
                .into(new BitmapImageViewTarget(view) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Centre-crops then applies GlideRoundTransform with 2, and cross-fades from the default menu
     * image.
     */
    private void loadImage(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(view);
    }

    /**
     * Builds one row per comment into ll_add_root. The title goes at index 1 and comment i at i +
     * 2, so two comments give title 1 and rows 2 and 3, all before the layout's fixed last child.
     * Nothing is added for an empty list.
     */
    private void initComment() {
        if (commList.size() > 0) {
            View view = View.inflate(this, R.layout.item_travel_note_detail_comment_title, null);
            ll_add_root.addView(view, 1);
            for (int i = 0; i < commList.size(); i++) {
                final StampDetailEntity.ResultBean.CommentListBean commentListBean = commList.get(i);
                final View viewItem = View.inflate(this, R.layout.item_comment, null);
                // Each row gets its own final copy of its images, so its thumbnail listeners show
                // that comment's pictures even though the scratch list is reused.
                final ArrayList<ImgListEntity> itemPictureList = new ArrayList<>();
                // Tapping the row's click area opens the commenter's user centre with their uId.
                viewItem.findViewById(R.id.v_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(StampDetailActivity.this, OthersCenterActivity.class).
                                putExtra("uId", commentListBean.getUser().getUId()));
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
                ImageView img_head = (ImageView) viewItem.findViewById(R.id.img_head);
                TextView nameTv = (TextView) viewItem.findViewById(R.id.text_name);
                TextView likeNameTv = (TextView) viewItem.findViewById(R.id.text_like_name);
                TextView hateNameTv = (TextView) viewItem.findViewById(R.id.text_hate_name);
                TextView dateTv = (TextView) viewItem.findViewById(R.id.text_date);
                TextView floorTv = (TextView) viewItem.findViewById(R.id.text_floor);
                TextView contentTv = (TextView) viewItem.findViewById(R.id.text_content_tv);
                RelativeLayout image_layout = (RelativeLayout) viewItem.findViewById(R.id.image_layout);
                ImageView image_a = (ImageView) viewItem.findViewById(R.id.image_a);
                ImageView image_b = (ImageView) viewItem.findViewById(R.id.image_b);
                ImageView image_c = (ImageView) viewItem.findViewById(R.id.image_c);
                ImageView normalIv = (ImageView) viewItem.findViewById(R.id.normal_Iv);
                ImageView commIv = (ImageView) viewItem.findViewById(R.id.comment_Iv);
                // A reply targets the comment, objType 2 with its cid, and also carries sId so the
                // reply screen knows which item it belongs to.
                commIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentIntent = new Intent(StampDetailActivity.this, SendCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_comment_type", 1);
                        bundle.putString("objId", commentListBean.getCid());
                        bundle.putInt("objType", 2);
                        bundle.putString("comment_jump_id", sId);
                        bundle.putInt("comment_jump_type", 1);
                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
                // Likes a comment only when logged in and not already liked; the presenter's
                // answer returns through showLikeSuccess with type 2.
                normalIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserExit()) {
                            if (commentListBean.getIsLike() == 0) {
                                mPresenter.likeTNoteOrSNote(2, getUId(), getToken(), commentListBean.getCid());
                            }
                        } else {
                            goLogin();
                        }
                    }
                });
                // Thumbnails pass a 1-based position as a string, "1" to "3", as the preview's
                // imageIndex.
                image_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(1), itemPictureList);
                    }
                });
                image_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(2), itemPictureList);
                    }
                });
                image_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(3), itemPictureList);
                    }
                });
                TextView countTv = (TextView) viewItem.findViewById(R.id.image_count_tv);
                TextView likeHateTv = (TextView) viewItem.findViewById(R.id.text_like_hate_tv);
                setIconLayout(image_a);
                setIconLayout(image_b);
                setIconLayout(image_c);
                nameTv.setText(commentListBean.getUser().getUserName());
                floorTv.setText(commentListBean.getFloor());
                dateTv.setText(commentListBean.getCommentTime());
                // isLike values other than 0 and 1 leave the layout's own drawable in place.
                if (commentListBean.getIsLike() == 1) {
                    normalIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected_middle));
                } else if (commentListBean.getIsLike() == 0) {
                    normalIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal_middle));
                }
                // Action 0 hides both names, 1 shows the like name and 2 shows the hate name; any
                // other value leaves the layout's visibility as is.
                if (commentListBean.getAction() == 0) {
                    likeNameTv.setVisibility(View.GONE);
                    hateNameTv.setVisibility(View.GONE);
                } else if (commentListBean.getAction() == 1) {
                    likeNameTv.setVisibility(View.VISIBLE);
                    hateNameTv.setVisibility(View.GONE);
                    likeNameTv.setText(commentListBean.getUserName());
                } else if (commentListBean.getAction() == 2) {
                    likeNameTv.setVisibility(View.GONE);
                    hateNameTv.setVisibility(View.VISIBLE);
                    hateNameTv.setText(commentListBean.getUserName());
                }
                if (!TextUtils.isEmpty(commentListBean.getContent())) {
                    contentTv.setVisibility(View.VISIBLE);
                    contentTv.setText(commentListBean.getContent());
                } else {
                    contentTv.setVisibility(View.GONE);
                }
                // Fills the like and hate counts into the text_like_hate format string.
                likeHateTv.setText(String.format(getResources().getString(R.string.text_like_hate), commentListBean.getLikeCount(), commentListBean.getHateCount()));
                // Replaces the raw name set earlier with CommonUtils.getRightString's result, or
                // hides the name view when the name is empty.
                if (!TextUtils.isEmpty(commentListBean.getUser().getUserName())) {
                    nameTv.setVisibility(View.VISIBLE);
                    nameTv.setText(CommonUtils.getRightString(commentListBean.getUser().getUserName()));
                } else {
                    nameTv.setVisibility(View.GONE);
                }
                // With no avatar URL nothing is loaded and the layout's own image stays.
                if (!TextUtils.isEmpty(commentListBean.getUser().getAvatar())) {
                    loadAvatar(commentListBean.getUser().getAvatar(),img_head);
                }
                final List<StampDetailEntity.ResultBean.CommentListBean.ImgListBean> imgListBeanList;
                imgListBeanList = commentListBean.getImgList();
                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    image_layout.setVisibility(View.VISIBLE);
                    // commentPictureList is a single list shared by every comment item. It is
                    // refilled for each comment with images and copied into the item's own list,
                    // which its thumbnail listeners read at click time.
                    commentPictureList.clear();
                    for (StampDetailEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                        ImgListEntity imgListEntity = new ImgListEntity();
                        imgListEntity.setImgUrl(imgListBean.getImgUrl());
                        imgListEntity.setDescription(imgListBean.getDescription());
                        commentPictureList.add(imgListEntity);
                    }
                    itemPictureList.addAll(commentPictureList);
                    // With more than three images only the first three show and a count label
                    // appears; for five images the text is "5" plus the text_image_count string,
                    // with its last character sized 8 dip.
                    if (imgListBeanList.size() > 3) {
                        countTv.setVisibility(View.VISIBLE);
                        String imageCount = commentListBean.getImgList().size() + getString(R.string.text_image_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        countTv.setText(imacountStr);
                        image_a.setVisibility(View.VISIBLE);
                        image_b.setVisibility(View.VISIBLE);
                        image_c.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(),image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(),image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(),image_c);
                    } else {
                        // One to three images show exactly that many thumbnails in order, and the
                        // count label is hidden.
                        if (imgListBeanList.size() == 1) {
                            image_a.setVisibility(View.VISIBLE);
                            image_b.setVisibility(View.GONE);
                            image_c.setVisibility(View.GONE);
                            loadImage(imgListBeanList.get(0).getImgUrl(),image_a);
                        } else if (imgListBeanList.size() == 2) {
                            image_a.setVisibility(View.VISIBLE);
                            image_b.setVisibility(View.VISIBLE);
                            image_c.setVisibility(View.GONE);
                            loadImage(imgListBeanList.get(0).getImgUrl(),image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(),image_b);
                        } else if (imgListBeanList.size() == 3) {
                            image_a.setVisibility(View.VISIBLE);
                            image_b.setVisibility(View.VISIBLE);
                            image_c.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(),image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(),image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(),image_c);
                        }
                        countTv.setVisibility(View.GONE);
                    }
                } else {
                    image_layout.setVisibility(View.GONE);
                }
                ll_add_root.addView(viewItem, i + 2);
            }
        }
    }

    /**
     * Every view change for presenter and bridge results happens here on the main thread. Detail,
     * like and collect messages refresh the selected states from the stored entity; like also
     * rebuilds rows. Bridge messages open the user centre or the picture preview.
     */
    private Handler createStampDeatailHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SHOW_STAMP_DETAIL:
                        if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                            // For example 1200 comments show "999+", 45 show "45", and 0 hides the
                            // badge.
                            int num = stampDetailEntity.getResult().getCommentCount();
                            if (num > 0) {
                                redNumTxt.setVisibility(View.VISIBLE);
                                if (num > 999) {
                                    redNumTxt.setText("999+");
                                } else {
                                    redNumTxt.setText(String.valueOf(num));
                                }
                            } else {
                                redNumTxt.setVisibility(View.GONE);
                            }
                            commList.clear();
                            commList = stampDetailEntity.getResult().getCommentList();
                            if (stampDetailEntity.getResult().getIsLike() == 1) {
                                likeImg.setSelected(true);
                            } else {
                                likeImg.setSelected(false);
                            }
                            if (stampDetailEntity.getResult().getIsCollect() == 1) {
                                collectImg.setSelected(true);
                            } else {
                                collectImg.setSelected(false);
                            }
                            if (stampDetailEntity.getResult().getType() == 0) {
                            } else if (stampDetailEntity.getResult().getType() == 1) {
                            }
                            // Rows are built here only if the loading dialog is already gone;
                            // otherwise onProgressChanged builds them once progress reaches
                            // PROGRESS_NUM, so whichever happens later does the build.
                            if (!myLoadingDialog.isShowing()) {
                                if (!isCommShow) {
                                    initComment();
                                    isCommShow = true;
                                }
                            }
                        }
                        break;
                    case SHOW_STAMP_IMG:
                        break;
                    case SHOW_LIKE_SUCC:
                        if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                            if (stampDetailEntity.getResult().getIsLike() == 1) {
                                likeImg.setSelected(true);
                            } else {
                                likeImg.setSelected(false);
                            }
                        }
                        // Rows are rebuilt only if they were shown, so a comment liked in
                        // showLikeSuccess redraws with its selected icon.
                        if (isCommShow) {
                            for (int i = ll_add_root.getChildCount() - 2; i > 0; i--) {
                                ll_add_root.removeViewAt(i);
                            }
                            initComment();
                        }
                        break;
                    case SHOW_COLLECT_SUCC:
                        if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                            if (stampDetailEntity.getResult().getIsCollect() == 1) {
                                collectImg.setSelected(true);
                            } else {
                                collectImg.setSelected(false);
                            }
                        }
                        break;
                    case SHOW_OTHERS_CENTER:
                        Intent intent = new Intent(StampDetailActivity.this, OthersCenterActivity.class);
                        // The page's argument is parsed as an integer uId; Integer.valueOf throws
                        // NumberFormatException if it is not a number.
                        intent.putExtra("uId", Integer.valueOf(msg.getData().getString("key_js_data")));
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        break;
                    case SHOW_PICTURE_PREVIEW:
                        // Uses the item images from showStampImg, with the page's argument passed
                        // through unchanged as the preview index.
                        startActivity(new Intent(StampDetailActivity.this, ShowBigPicActivity.class).
                                putParcelableArrayListExtra("imageEntityList", stampPictureList).
                                putExtra("imageIndex", msg.getData().getString("key_js_data")));
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                        break;
                }
            }
        };
    }

    /**
     * Without an sId_list extra the list becomes just [sId] and index is 0, so pulling down and
     * loading more both end at once.
     */
    private void initParams() {
        myLoadingDialog = new MyLoadingDialog(this);
        myToast = new MyToast(this);
        sId = getIntent().getStringExtra("sId");
        sIdList = getIntent().getStringArrayListExtra("sId_list");
        fromWhich = getIntent().getIntExtra("stamp_detail_from", -1);
        tId = getIntent().getStringExtra("tId");
        if (sIdList == null) {
            sIdList = new ArrayList<>();
        }
        if (sIdList.size() == 0) {
            sIdList.add(sId);
        }
        index = sIdList.indexOf(sId);
    }

    /**
     * Opens the full-size picture screen at the given position, sliding it up from the bottom.
     */
    private void showBigPicture(String index, ArrayList<ImgListEntity> imgList) {
        startActivity(new Intent(this, ShowBigPicActivity.class).
                putParcelableArrayListExtra("imageEntityList", imgList).
                putExtra("imageIndex", index));
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Watchdog handler created with the activity on the main thread. Message 0, sent from onStart,
     * restarts the timer. Message 1, sent from the timer's own thread, checks progress.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The previous timer is cancelled first so a restarted page load never leaves
                    // two watchdogs running.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    TimerTask tt = new TimerTask() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(1);
                        }
                    };
                    // First check after timeout, 30000 ms, then every 500 ms until cancelled.
                    timer.schedule(tt, timeout, 500);
                    break;
                case 1:
                    // Still below PROGRESS_NUM at check time counts as a network failure: the
                    // toast shows, the dialog closes and the timer stops. At or above it, nothing
                    // happens and the timer keeps running.
                    if (stampWeb.getProgress() < PROGRESS_NUM) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myToast.showImageToast(getString(R.string.text_net_fail), 0);
                                myLoadingDialog.dismiss();
                            }
                        });
                        timer.cancel();
                        timer.purge();
                    }
                    break;
            }
        }
    };

    /**
     * Registers the bridge methods the page can call, the error and start listeners, and progress
     * handling, then loads the page for sId.
     */
    private void initWebView() {
        JsWebViewClient.BatchBindMethod mBatchBindMethod = new JsWebViewClient.BatchBindMethod() {

            @Override
            public void bind(WebView view, JsWebViewClient webViewClient) {
                //JS端调起-用户中心
                webViewClient.bindMethod("goUserCenter", new JsWebViewClient.Method() {
                    @Override
                    public void execute(Object args, JsWebViewClient.Callback callback) {
                        Log.i("H5", "H5-调起-头像," + "参数:" + args.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("key_js_data", args.toString());
                        Message msg = Message.obtain();
                        msg.what = SHOW_OTHERS_CENTER;
                        msg.setData(bundle);
                        stampDeatailHandler.sendMessage(msg);
                    }
                });
                //JS端调起-查看大图
                webViewClient.bindMethod("callPhotoBrowser", new JsWebViewClient.Method() {
                    @Override
                    public void execute(Object args, JsWebViewClient.Callback callback) {
                        Log.i("H5", "H5-调起-查看大图," + "参数:" + args.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("key_js_data", args.toString());
                        Message msg = Message.obtain();
                        msg.what = SHOW_PICTURE_PREVIEW;
                        msg.setData(bundle);
                        stampDeatailHandler.sendMessage(msg);
                    }
                });
                //JS端调起-Dialog
                webViewClient.bindMethod("callShowDialog", new JsWebViewClient.Method() {
                    @Override
                    public void execute(Object args, JsWebViewClient.Callback callback) {
                        Log.i("H5", "H5-调起-Dialog," + "参数:" + args.toString());
                    }
                });
            }
        };
        client = new JsWebViewClient(stampWeb, mBatchBindMethod, this);
        client.onJsBridgeReady(new JsWebViewClient.Method() {
            @Override
            public void execute(Object args, JsWebViewClient.Callback callback) {
                Log.i("H5", "ON_JS_BRIDGE_READY...");
            }
        });
        // Native refreshCount answers at once with a null result.
        client.bindMethod("refreshCount", new JsWebViewClient.Method() {
            @Override
            public void execute(Object args, JsWebViewClient.Callback callback) {
                callback.execute(null);
            }
        });
        client.setErrorListener(new JsWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                Log.i("H5", "onError");
                // Marks the error so onProgressChanged stops hiding the failure view, and shows
                // that view in place of the loading dialog.
                isError = true;
                myLoadingDialog.dismiss();
                failRlt.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStart() {
                Log.i("H5", "onStart");
                handler.sendEmptyMessage(0);
            }
        });
        stampWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any progress report while the loading dialog is up cancels and clears the
                // watchdog started by onStart.
                if (timer != null) {
                    if (myLoadingDialog.isShowing()) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                }
                if (!isError) {
                    // Progress of 30 or more counts as loaded enough to drop the dialog and show
                    // the native part. Once onError has set isError, progress no longer hides the
                    // failure view until refreashView resets isError.
                    if (newProgress >= PROGRESS_NUM) {
                        Log.i("LG", "onProgressChanged - " + newProgress);
                        myLoadingDialog.dismiss();
                        failRlt.setVisibility(View.GONE);
                        if (!isCommShow && commList.size() > 0) {
                            initComment();
                            isCommShow = true;
                        }
                        // After enough progress the scroll view is moved back to its top offset,
                        // so a newly paged item starts at the top.
                        stampScr.scrollTo(0, stampScr.getTop());
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        stampWeb.setWebViewClient(client);
        // On API 21 and later, plain http resources may load inside an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stampWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        stampWeb.getSettings().setJavaScriptEnabled(true);
        stampWeb.getSettings().setBlockNetworkImage(false);
        stampWeb.loadUrl(UrlConstants.URL_STAMP_DETAIL + sId);
    }

    /**
     * CommonUtils.isFastClick screens out rapid repeated taps before any action runs.
     */
    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_collection:
                if (isUserExit()) {
                    if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                        // Sends 1 to collect when not collected and 0 otherwise; showCollectSucc
                        // then flips the local flag to match. With no detail loaded yet, the tap
                        // does nothing.
                        if (stampDetailEntity.getResult().getIsCollect() == 0) {
                            mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), sId, 1);
                        } else {
                            mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), sId, 0);
                        }
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.img_share:
                // Share data comes from the detail's share info when present; the item URL is
                // always set, so sharing works before detail arrives, just without title, content
                // or image.
                ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
                String weiboContent = "";
                if (stampDetailEntity != null && stampDetailEntity.getResult() != null) {
                    StampDetailEntity.ResultBean.ShareInfoBean shareInfoBean = stampDetailEntity.getResult().getShareInfo();
                    if (shareInfoBean != null) {
                        if (!TextUtils.isEmpty(shareInfoBean.getTitle())) {
                            shareInfoEntity.setTitle(shareInfoBean.getTitle());
                            // The title is wrapped between the two bracket mark strings for the
                            // weibo text; with no title the weibo text gets an empty string there.
                            weiboContent = getString(R.string.mark_left_shuminghao) + shareInfoBean.getTitle() + getString(R.string.mark_right_shuminghao);
                        }
                        if (!TextUtils.isEmpty(shareInfoBean.getContent())) {
                            shareInfoEntity.setContent(shareInfoBean.getContent());
                        }
                        if (!TextUtils.isEmpty(shareInfoBean.getImgUrl())) {
                            shareInfoEntity.setImageUrl(shareInfoBean.getImgUrl());
                        }
                        shareInfoEntity.setWeiboContent(String.format(getString(R.string.text_share_stamp_to_sina), weiboContent, UrlConstants.URL_STAMP_DETAIL + sId));
                    }
                }
                shareInfoEntity.setUrl(UrlConstants.URL_STAMP_DETAIL + sId);
                SharePopWindow SharePopWindow = new SharePopWindow(this, shareInfoEntity);
                SharePopWindow.showAtLocation((View) findViewById(R.id.flt_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.img_like:
                if (isUserExit()) {
                    // Only an unliked item can be liked from here; a selected icon means the tap
                    // does nothing.
                    if (!likeImg.isSelected()) {
                        mPresenter.likeTNoteOrSNote(1, getUId(), getToken(), sId);
                    }
                } else {
                    goLogin();
                }
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.txt_comment_box:
                if (isUserExit()) {
                    Intent commentIntent = new Intent(StampDetailActivity.this, SendCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_comment_type", 1);
                    // A comment on the item itself uses objType 1 with sId, unlike row replies,
                    // which use objType 2.
                    bundle.putString("objId", sId);
                    bundle.putInt("objType", 1);
                    commentIntent.putExtras(bundle);
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    goLogin();
                }
                break;
            case R.id.txt_comment:
                // Opens the full comment list for this item, which anyone can view without logging
                // in.
                Intent commentListIntent = new Intent(StampDetailActivity.this, CommentActivity.class);
                commentListIntent.putExtra("objType", 1);
                commentListIntent.putExtra("objId", sId);
                commentListIntent.putExtra("uId", getUId());
                startActivity(commentListIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with a slide-out to the right instead of the default transition.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    private void goLogin() {
        Intent loginIntent = new Intent(StampDetailActivity.this, LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so share flows started from SharePopWindow can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and stops any running watchdog timer.
        UMShareAPI.get(this).release();
        if (timer != null) {
            timer.cancel();
        }
    }
}
