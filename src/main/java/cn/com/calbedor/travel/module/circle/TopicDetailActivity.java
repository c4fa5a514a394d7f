/*
 * Shows one topic as a web page in a WebView, with native views below it for the topic's comments,
 * like, collect, share, feedback and a link back to where the topic came from. initViews builds
 * the presenter, asks it for the topic detail and the topic's pictures, and loads the page. The
 * presenter answers through the TopicDetailContract.View methods, which store results in
 * topicDetail, datas and topicImages and post a message code to mHandler; mHandler then redraws
 * through initDetail and CommentsAdapter. Calls from the page's JavaScript bridge post to the same
 * handler, so all view and activity work runs on the main looper.
 */
package cn.com.calbedor.travel.module.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.SharePopWindow;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.ShareInfoEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
import cn.com.calbedor.travel.model.bean.TopicDetailEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.JsWebViewClient;
import cn.com.calbedor.travel.utils.tools.LogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the click listener for every button in the title and bottom bars and the view side
 * of TopicDetailContract, so the presenter's results and user clicks meet in the same fields.
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener, TopicDetailContract.View {
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.web_topic_detail)
    WebView web_topic_detail;
    @BindView(R.id.lst_comments)
    ListView lst_comments;
    @BindView(R.id.llt_comment_title)
    LinearLayout llt_comment_title;
    @BindView(R.id.rlt_topic_source)
    RelativeLayout rlt_topic_source;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.img_collection)
    ImageView img_collection;
    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.llt_bottom)
    LinearLayout llt_bottom;
    @BindView(R.id.text_comment)
    TextView text_comment;
    @BindView(R.id.text_comment_box)
    TextView text_comment_box;
    @BindView(R.id.text_red_num)
    TextView text_red_num;
    @BindView(R.id.txt_topic_source)
    TextView txt_topic_source;
    /**
     * Read from the "topicId" intent extra and reused for every request, the page URL, the share
     * URL and the comment screens.
     */
    private String topicId = "";
    /**
     * Filled by initDetail from the server result and read by onClick when the source row is
     * tapped; it is sent as a travel note id or a circle id depending on sourceType.
     */
    private String sourceId = "";
    private String sourceTitle = "";
    /**
     * Starts at 0, which matches none of the three constants below, so tapping the source row does
     * nothing until initDetail sets a type.
     */
    private int sourceType;
    /**
     * Source kinds picked in initDetail from the result's type and source id, and used by onClick
     * to choose which screen opens.
     */
    private final int SOURCR_TYPE_TNOTE = 1;
    private final int SOURCE_TYPE_CIRCLE = 2;
    private final int SOURCE_TYPE_CIRCLE_HOME = 3;
    private JsWebViewClient jsWebViewClient;
    /**
     * Message codes for mHandler; each one selects which part of the screen is redrawn or which
     * activity is started.
     */
    private static final int SHOW_TOPIC_DETAIL = 1;
    private static final int SHOW_LIKE_SUCC = 2;
    private static final int SHOW_COLLECT_SUCC = 3;
    private static final int SHOW_OTHERS_CENTER = 4;
    private static final int SHOW_PICTURE_PREVIEW = 5;
    /**
     * Comment rows of the topic; after the first SHOW_TOPIC_DETAIL message the adapter holds this
     * same list object, so edits made through mCommentsAdapter.getData() change this list too.
     */
    private List<TopicDetailEntity.ResultBean.CommentListBean> datas;
    private CommentsAdapter mCommentsAdapter;
    /**
     * Starts as an empty entity so null checks on it pass; initDetail and the click handlers also
     * check getResult() before using it.
     */
    private TopicDetailEntity topicDetail;
    /**
     * Pictures of the whole topic, filled by showTopicImages and passed to the big picture screen
     * when the page asks for a photo preview.
     */
    private ArrayList<ImgListEntity> topicImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        // All setup runs after ButterKnife.bind, because initViews uses the bound views straight
        // away.
        initViews();
    }

    /**
     * Assigned only in setPresenter; a null presenter passed there is ignored and the previous
     * value is kept.
     */
    private TopicDetailContract.Presenter mPresenter;


    private void initViews() {
        // The result is not kept here; the getTopicDetail call further down needs mPresenter to be
        // non-null by then, and setPresenter is the only method in this class that assigns it.
        new TopicDetailPresent(this, this);
        txt_titlebar_title.setText(getString(R.string.text_topic));
        // When the extra is missing topicId is null, and the null is then sent in the requests and
        // appended to the page URL as text.
        topicId = getIntent().getStringExtra("topicId");
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        rlt_topic_source.setOnClickListener(this);
        text_comment.setOnClickListener(this);
        text_comment_box.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        img_like.setOnClickListener(this);
        mCommentsAdapter = new CommentsAdapter();
        lst_comments.setAdapter(mCommentsAdapter);
        // Keeps the list from taking focus, so focus can stay with the views above it when the
        // screen opens.
        lst_comments.setFocusable(false);
        // These collections are created before the presenter requests below, so callbacks such as
        // showTopicImages find non-null lists to clear and fill.
        topicImages = new ArrayList<>();
        datas = new ArrayList<>();
        topicDetail = new TopicDetailEntity();
        // The user id is sent as text; detail and picture requests both go out before the web page
        // starts to load.
        mPresenter.getTopicDetail(String.valueOf(getUId()), topicId);
        mPresenter.getTopicAllPicture(topicId);
        initWebView();

    }

    /**
     * Copies the current topicDetail and datas into the bottom bar, the comment section and the
     * source row; it is rerun after each detail, like or collect message, so each step sets both
     * the shown and the hidden case.
     */
    private void initDetail() {
        // Returns early when no detail has arrived, leaving every view as it was.
        if (null == topicDetail || null == topicDetail.getResult()) {
            return;
        }
        // A flag of 1 marks the icon as selected and any other value clears it; collect below
        // works the same way.
        if (topicDetail.getResult().getIsLike() == 1) {
            img_like.setSelected(true);
        } else {
            img_like.setSelected(false);
        }
        if (topicDetail.getResult().getIsCollect() == 1) {
            img_collection.setSelected(true);
        } else {
            img_collection.setSelected(false);
        }

        if (topicDetail.getResult().getCommentCount() > 0) {
            text_red_num.setVisibility(View.VISIBLE);
            // Counts above 999 are replaced by a fixed string resource; for example 1500 shows
            // that string and 42 shows "42".
            if(topicDetail.getResult().getCommentCount()>999){
                text_red_num.setText(getString(R.string.text_comment_count));
            }else{
                text_red_num.setText("" + topicDetail.getResult().getCommentCount());
            }

        } else {
            // Zero or a negative count hides the red badge entirely.
            text_red_num.setVisibility(View.GONE);
        }
        if (datas.size() == 0) {
            llt_comment_title.setVisibility(View.GONE);
            lst_comments.setVisibility(View.GONE);
        } else {
            llt_comment_title.setVisibility(View.VISIBLE);
            lst_comments.setVisibility(View.VISIBLE);
        }
        // This check sets the final visibility: the comment title and list are hidden when the
        // topic is flagged deleted (1) or has no comments, and shown otherwise.
        if (topicDetail.getResult().getIsDelete() == 1 || datas.size() == 0) {
            llt_comment_title.setVisibility(View.GONE);
            lst_comments.setVisibility(View.GONE);
        } else {
            llt_comment_title.setVisibility(View.VISIBLE);
            lst_comments.setVisibility(View.VISIBLE);
        }
        sourceTitle = topicDetail.getResult().getSourceTitle();
        sourceId = topicDetail.getResult().getSourceId();
        // Type 0 links to a travel note; type 1 links to a circle, or to the circle home page when
        // the source id is empty; any other type leaves sourceType and the source text unchanged.
        if (topicDetail.getResult().getType() == 0) {//游记来源
            sourceType = SOURCR_TYPE_TNOTE;
            if (!TextUtils.isEmpty(sourceTitle)) {
                SpannableString spannableString = new SpannableString(String.format(getString(R.string.text_topic_from_travel_note), sourceTitle));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0fb0f5"));
                // Colours only the trailing characters of the formatted text, the length of
                // sourceTitle, so the title is taken to sit at the end of the format string; for
                // example a 12-character text with a 5-character title is coloured from index 7 to
                // 12.
                spannableString.setSpan(colorSpan, spannableString.length() - sourceTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                txt_topic_source.setText(spannableString);
            }
        } else if (topicDetail.getResult().getType() == 1) {
            // With no source id there is no circle to open, so the row points to the circle tab of
            // the home screen instead.
            if (TextUtils.isEmpty(topicDetail.getResult().getSourceId())) {//圈子页
                sourceType = SOURCE_TYPE_CIRCLE_HOME;
                SpannableString spannableString = new SpannableString(getString(R.string.text_topic_from_circle_home));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0fb0f5"));
                // Colours the last 2 characters of the fixed home-page text.
                spannableString.setSpan(colorSpan, spannableString.length() - 2, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                txt_topic_source.setText(spannableString);
            } else {//圈子详情
                sourceType = SOURCE_TYPE_CIRCLE;
                // With an empty title the source text is left as it was, though sourceType is
                // still set, so a tap still opens the circle.
                if (!TextUtils.isEmpty(sourceTitle)) {
                    SpannableString spannableString = new SpannableString(String.format(getString(R.string.text_topic_from_circle), sourceTitle));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0fb0f5"));
                    spannableString.setSpan(colorSpan, spannableString.length() - sourceTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    txt_topic_source.setText(spannableString);
                }
            }
        }
    }

    /**
     * Builds the JavaScript bridge, installs it on the WebView, turns on JavaScript and then loads
     * the topic page; the client and settings are set before loadUrl so the first load already
     * goes through them.
     */
    private void initWebView() {
        // Bridge methods that the page can call by name; each one that needs to start an activity
        // passes the call data on as text to mHandler.
        JsWebViewClient.BatchBindMethod mBatchBindMethod = new JsWebViewClient.BatchBindMethod() {
            @Override
            public void bind(WebView view, JsWebViewClient impl) {
                impl.bindMethod("goUserCenter", new JsWebViewClient.Method() {
                    @Override
                    public void execute(final Object data, JsWebViewClient.Callback call) {
                        // The data object's toString() text is the user id that SHOW_OTHERS_CENTER
                        // later turns into an integer.
                        LogUtils.e("devlog", "H5-调起-头像,参数:" + data.toString());
                        Bundle mBundle = new Bundle();
                        mBundle.putString("key_js_data", data.toString());
                        Message mMsg = Message.obtain();
                        mMsg.what = SHOW_OTHERS_CENTER;
                        mMsg.setData(mBundle);
                        mHandler.sendMessage(mMsg);
                    }
                });
                impl.bindMethod("callPhotoBrowser", new JsWebViewClient.Method() {
                    @Override
                    public void execute(final Object data, JsWebViewClient.Callback call) {
                        // The data's text becomes the "imageIndex" extra of the big picture
                        // screen, sent as received.
                        LogUtils.e("devlog", "H5-调起-查看大图,参数:" + data.toString());
                        Bundle mBundle = new Bundle();
                        mBundle.putString("key_js_data", data.toString());
                        Message mMsg = Message.obtain();
                        mMsg.what = SHOW_PICTURE_PREVIEW;
                        mMsg.setData(mBundle);
                        mHandler.sendMessage(mMsg);
                    }
                });
                impl.bindMethod("callShowDialog", new JsWebViewClient.Method() {
                    @Override
                    public void execute(final Object data, JsWebViewClient.Callback call) {
                        // Only logs the call; the page gets no reply.
                        LogUtils.e("devlog", "H5-调起-Dialog,参数:" + data.toString());
                    }
                });
            }
        };
        jsWebViewClient = new JsWebViewClient(web_topic_detail, mBatchBindMethod, this);
        jsWebViewClient.onJsBridgeReady(new JsWebViewClient.Method() {
            @Override
            public void execute(Object data, JsWebViewClient.Callback call) {
                LogUtils.e("devlog", "onJsBridgeReady");
            }
        });
        // Answers the page at once by calling its callback with null, without reading the data.
        jsWebViewClient.bindMethod("refreshCount", new JsWebViewClient.Method() {
            @Override
            public void execute(Object data, JsWebViewClient.Callback call) {
                call.execute(null);
            }
        });
        // Both listener methods only log; a page load error is not shown to the user.
        jsWebViewClient.setErrorListener(new JsWebViewClient.ErrorListener() {
            @Override
            public void onError() {
                LogUtils.e("devlog", "onError");
            }

            @Override
            public void onStart() {
                LogUtils.e("devlog", "onStart");
            }
        });
        // Both overrides defer to the default behaviour and change nothing.
        web_topic_detail.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        web_topic_detail.setWebViewClient(jsWebViewClient);
        if (Build.VERSION.SDK_INT >= 21) {
            // The value 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW; the setter is only called
            // from API 21, where it was added.
            web_topic_detail.getSettings().setMixedContentMode(0);  //允许混合内容加载
        }
        web_topic_detail.getSettings().setJavaScriptEnabled(true);//开启JavaScript
        web_topic_detail.getSettings().setBlockNetworkImage(false);//开启图片显示
        // The page address is the topic detail base URL with the topic id appended, the same
        // address used for sharing.
        web_topic_detail.loadUrl(UrlConstants.URL_TOPIC_DETAIL + topicId);
    }



    /**
     * Created as the activity is built, so it runs on the main looper; presenter callbacks and
     * bridge calls post here, and view updates and activity starts happen on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TOPIC_DETAIL:
                    // initDetail runs before the adapter gets its data, and the list height is
                    // measured from the adapter before notifyDataSetChanged redraws the rows.
                    initDetail();
                    // Hands datas to the adapter by reference; from here on, adapter edits and
                    // datas are one list.
                    mCommentsAdapter.setData(datas);
                    setListViewHeightBasedOnChildren(lst_comments);
                    mCommentsAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LIKE_SUCC:
                    // No setData here, because showLikeSucc already changed the topic flag or the
                    // comment inside the shared list.
                    initDetail();
                    setListViewHeightBasedOnChildren(lst_comments);
                    mCommentsAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECT_SUCC:
                    // Only the icon states need redrawing after a collect or uncollect.
                    initDetail();
                    break;
                case SHOW_OTHERS_CENTER:
                    Intent intent=new Intent(TopicDetailActivity.this, OthersCenterActivity.class);
                    // The text passed from the page must be a decimal integer, because
                    // Integer.valueOf parses it for the "uId" extra.
                    intent.putExtra("uId",Integer.valueOf(msg.getData().getString("key_js_data")));
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    break;
                case SHOW_PICTURE_PREVIEW:
                    // Uses the topic's full picture list from getTopicAllPicture; if that answer
                    // has not arrived yet the list is empty.
                    startActivity(new Intent(TopicDetailActivity.this, ShowBigPicActivity.class).putParcelableArrayListExtra("imageEntityList", topicImages).putExtra("imageIndex", msg.getData().getString("key_js_data")));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    break;
            }
        }
    };

    /**
     * Dispatches on view id for the title bar and bottom bar buttons; the comment row buttons have
     * their own listeners set in CommentsAdapter.getView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_titlebar_back_btn://头部的返回按钮
                onBackPressed();
                break;
            case R.id.rlt_topic_source:
                // Picks the target from the sourceType set by initDetail; when it is still 0
                // nothing opens.
                if (sourceType == SOURCR_TYPE_TNOTE) {
                    Intent travelNoteIntent = new Intent(this, TravelNoteDetailActivity.class);
                    // sourceId must hold a decimal integer here, since parseInt converts it for
                    // the "tId" extra.
                    travelNoteIntent.putExtra("tId", Integer.parseInt(sourceId));
                    startActivity(travelNoteIntent);
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                } else if (sourceType == SOURCE_TYPE_CIRCLE) {
                    Intent intent = new Intent(this, CircleDetailActivity.class);
                    intent.putExtra("circleId", sourceId);
                    intent.putExtra("circleName", sourceTitle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else if (sourceType == SOURCE_TYPE_CIRCLE_HOME) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    // Index 2 is the value this screen sends as "key_homepage_index"; this screen
                    // is finished so back does not return to it.
                    intent.putExtra("key_homepage_index", 2);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                }
                break;
            case R.id.text_comment://点击跳转到评论列表

                Intent commentListIntent = new Intent(this, CommentActivity.class);
                // Type 4 marks the topic itself, the same value used for topic likes in the bottom
                // bar and in showLikeSucc.
                commentListIntent.putExtra("objType", 4);
                commentListIntent.putExtra("objId", topicId);
                commentListIntent.putExtra("uId", getUId());
                startActivity(commentListIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.text_comment_box:
                // Writing a comment needs isUserExit() to be true; otherwise the verification-code
                // login screen opens and nothing is sent.
                if (isUserExit()) {
                    Intent commentIntent = new Intent(this, SendCommentActivity.class);
                    Bundle bundle = new Bundle();
                    // The comment targets the topic (objType 4), and the jump id and type also
                    // point back to this topic.
                    bundle.putInt("key_comment_type", 1);
                    bundle.putString("objId", topicId);
                    bundle.putInt("objType", 4);
                    bundle.putString("comment_jump_id", topicId);
                    bundle.putInt("comment_jump_type", 4);
                    commentIntent.putExtras(bundle);
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    startActivity(new Intent(this, LoginWithVerifiCodeActivity.class));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
                break;
            // Builds the share content from the server's share info when present; the URL is
            // always set, so sharing still works before the detail has arrived.
            case R.id.img_share:
                ShareInfoEntity shareInfoEntity = new ShareInfoEntity();
                String weiboContent = "";
                if(null!=topicDetail&&null!=topicDetail.getResult()){
                    TopicDetailEntity.ResultBean.ShareInfoBean shareInfo=topicDetail.getResult().getShareInfo();
                    if(null!=shareInfo){
                        if (!TextUtils.isEmpty(shareInfo.getTitle())) {
                            shareInfoEntity.setTitle(shareInfo.getTitle());
                            // The title is wrapped between the two mark strings for the Weibo
                            // text; when the title is empty weiboContent stays "" and the format
                            // gets an empty first argument.
                            weiboContent = getString(R.string.mark_left_shuminghao) + shareInfo.getTitle() + getString(R.string.mark_right_shuminghao);
                        }
                        if (!TextUtils.isEmpty(shareInfo.getContent())) {
                            shareInfoEntity.setContent(shareInfo.getContent());
                        }
                        if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                            shareInfoEntity.setImageUrl(shareInfo.getImgUrl());
                        }
                        shareInfoEntity.setWeiboContent(String.format(getString(R.string.text_share_stamp_to_sina), weiboContent, UrlConstants.URL_TOPIC_DETAIL + topicId));
                    }
                }
                shareInfoEntity.setUrl(UrlConstants.URL_TOPIC_DETAIL + topicId);
                SharePopWindow sharePopWindow = new SharePopWindow(this, shareInfoEntity);
                // The popup is anchored to the title bar view with bottom-centre gravity and no
                // offset.
                sharePopWindow.showAtLocation((View) findViewById(R.id.llt_title_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                        0, 0);
                break;
            case R.id.img_collection:
                if (isUserExit()) {
                    if(null!=topicDetail&&null!=topicDetail.getResult()){
                        // Sends 1 to collect when the flag is 0 and 0 otherwise; the local flag is
                        // only flipped later in showCollectSucc.
                        if (topicDetail.getResult().getIsCollect() == 0) {
                            mPresenter.collectTopic(String.valueOf(getUId()), UUIDUtils.getPhoneID(this), getToken(), topicId, 1);
                        } else {
                            mPresenter.collectTopic(String.valueOf(getUId()), UUIDUtils.getPhoneID(this), getToken(), topicId, 0);
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginWithVerifiCodeActivity.class));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
                break;
            case R.id.img_like:
                if (isUserExit()) {
                    if(null!=topicDetail&&null!=topicDetail.getResult()){
                        // Only a not-yet-liked topic sends a like; tapping an already liked icon
                        // does nothing, so there is no unlike from here.
                        if (topicDetail.getResult().getIsLike() == 0) {
                            mPresenter.likeComment(4, String.valueOf(getUId()), UUIDUtils.getPhoneID(this), getToken(), topicId);
                        }
                    }
                } else {
                    startActivity(new Intent(this, LoginWithVerifiCodeActivity.class));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
                break;
            case R.id.txt_titlebar_right_btn:  //反馈
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(TopicDetailContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showTopicDetail(TopicDetailEntity topicDetailEntity) {
        if (null != topicDetailEntity&&null!=topicDetailEntity.getResult()) {
            topicDetail = topicDetailEntity;
            if(topicDetailEntity.getResult().getCommentList()!=null&&topicDetailEntity.getResult().getCommentList().size()>0){
                datas = topicDetailEntity.getResult().getCommentList();
            }
        }
        mHandler.sendEmptyMessage(SHOW_TOPIC_DETAIL);
    }

    @Override
    public void showTopicImages(StampImgEntity stampImgEntity) {
        if (null != stampImgEntity&&null!=stampImgEntity.getResult() && null != stampImgEntity.getResult().getImgList()) {
            topicImages.clear();
            topicImages.addAll(stampImgEntity.getResult().getImgList());
        }
    }

    @Override
    public void showLikeSucc(int objType, String topicId) {
        if (objType == 4) {//话题
            if (null != topicDetail&&null!=topicDetail.getResult()) {
                topicDetail.getResult().setIsLike(1);
            }
        } else if (objType == 2) {//话题评论
            int index = getCommentIndex(topicId);
            // The bounds check skips the update when no comment matched, since getCommentIndex
            // returns -1 for that.
            if (index >= 0 && mCommentsAdapter.getData().size() > index) {
                mCommentsAdapter.getData().get(index).setIsLike(1);
            }
        }
        mHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    @Override
    public void showCollectSucc() {
        if(null!=topicDetail&&null!=topicDetail.getResult()){
            topicDetail.getResult().setIsCollect(topicDetail.getResult().getIsCollect() == 0 ? 1 : 0);
            mHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
        }
    }

    /**
     * Linear search over the adapter's list comparing cids with TextUtils.equals, which also
     * treats two nulls as equal; the first match wins, and -1 means no match or an empty list.
     */
    private int getCommentIndex(String cId) {
        List<TopicDetailEntity.ResultBean.CommentListBean> data = mCommentsAdapter.getData();
        int index = -1;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(cId, data.get(i).getCid())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }
    /**
     * @param url       头像地址
     * @param imageView 显示头像的控件
     */
    private void loadAvatar(String url, ImageView imageView) {
        Glide.with(TravelApplication.getInstance()).load(url)
                .asBitmap()
                .centerCrop().placeholder(R.drawable.icon_head_iv)
                .into(new BitmapImageViewTarget(imageView) {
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
     * Makes a thumbnail square at one third of the screen width left after taking away the size_42
     * dimension; for example with 1080 px and a 126 px dimension each side is (1080 - 126) / 3 =
     * 318 px. The view's parent must give RelativeLayout.LayoutParams or the cast fails.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication
                .getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }


    /**
     * Center-crops first and then applies GlideRoundTransform with 2, in that order, with a
     * placeholder and a cross-fade.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(imageView);
    }

    /**
     * Gives the ListView the full height of all its rows so every comment shows at once: each row
     * is built with getView and measured with an unspecified size, then the divider heights are
     * added; for example 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304 px.
     */
    public  void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }
    }
    /**
     * Binds comment rows: user and avatar, reply target, text, like and hate counts, up to three
     * thumbnails, and the like, reply, profile and picture click actions.
     */
    private class CommentsAdapter extends BaseAdapter {
        private List<TopicDetailEntity.ResultBean.CommentListBean> commentsData = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy, which is what lets showLikeSucc change
         * rows through getData(); null is ignored and the old list stays.
         */
        private void setData(List<TopicDetailEntity.ResultBean.CommentListBean> data) {
            if (null != data) {
                commentsData = data;
            }
        }

        private List<TopicDetailEntity.ResultBean.CommentListBean> getData() {
            return commentsData;
        }

        @Override
        public int getCount() {
            return commentsData.size();
        }

        @Override
        public Object getItem(int position) {
            return commentsData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and their child views cached in a ViewHolder stored as the
            // tag, so a reused convertView skips the lookups.
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
                viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
                viewHolder.text_name = (TextView) convertView.findViewById(R.id.text_name);
                viewHolder.text_like_name = (TextView) convertView.findViewById(R.id.text_like_name);
                viewHolder.text_hate_name = (TextView) convertView.findViewById(R.id.text_hate_name);
                viewHolder.text_no_name = (TextView) convertView.findViewById(R.id.text_no_name);
                viewHolder.text_date = (TextView) convertView.findViewById(R.id.text_date);
                viewHolder.text_floor = (TextView) convertView.findViewById(R.id.text_floor);
                viewHolder.text_content_tv = (TextView) convertView.findViewById(R.id.text_content_tv);
                viewHolder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                viewHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                viewHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                viewHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                viewHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                viewHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);//赞
                viewHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);//评论
                viewHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                viewHolder.text_like_hate_tv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TopicDetailEntity.ResultBean.CommentListBean commentListBean = commentsData.get(position);
            final TopicDetailEntity.ResultBean.CommentListBean.UserBean user = commentListBean.getUser();
            // With no user the name is hidden, and the avatar view keeps whatever the reused row
            // last showed.
            if (null != user) {
                viewHolder.text_name.setVisibility(View.VISIBLE);
                viewHolder.text_name.setText(user.getUserName());
                loadAvatar(user.getAvatar(), viewHolder.img_head);
            } else {
                viewHolder.text_name.setVisibility(View.GONE);
            }
            viewHolder.text_floor.setText(commentListBean.getFloor());
            viewHolder.text_date.setText(commentListBean.getCommentTime());
            // Action 0, 1 and 2 each show one of the three "@name" views and hide the other two;
            // any other action leaves the row's old visibility in place.
            if (commentListBean.getAction() == 0) {
                viewHolder.text_like_name.setVisibility(View.GONE);
                viewHolder.text_hate_name.setVisibility(View.GONE);
                viewHolder.text_no_name.setVisibility(View.VISIBLE);
                viewHolder.text_no_name.setText("@" + commentListBean.getUserName());
            } else if (commentListBean.getAction() == 1) {
                viewHolder.text_like_name.setVisibility(View.VISIBLE);
                viewHolder.text_hate_name.setVisibility(View.GONE);
                viewHolder.text_no_name.setVisibility(View.GONE);
                viewHolder.text_like_name.setText("@" + commentListBean.getUserName());
            } else if (commentListBean.getAction() == 2) {
                viewHolder.text_like_name.setVisibility(View.GONE);
                viewHolder.text_hate_name.setVisibility(View.VISIBLE);
                viewHolder.text_no_name.setVisibility(View.GONE);
                viewHolder.text_hate_name.setText("@" + commentListBean.getUserName());
            }
            if (!TextUtils.isEmpty(commentListBean.getContent())) {
                viewHolder.text_content_tv.setVisibility(View.VISIBLE);
                viewHolder.text_content_tv.setText(commentListBean.getContent());
            } else {
                viewHolder.text_content_tv.setVisibility(ViewGroup.GONE);
            }

            // Both counts are formatted into one string resource, likes first, then hates.
            viewHolder.text_like_hate_tv.setText(String.format(getResources().getString(R.string.text_like_hate), commentListBean.getLikeCount(), commentListBean.getHateCount()));
            if (commentListBean.getIsLike() == 1) {
                viewHolder.normal_Iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_selected_middle));
            } else {
                viewHolder.normal_Iv.setImageDrawable(getResources().getDrawable(R.drawable.icon_like_normal_middle));
            }
            List<TopicDetailEntity.ResultBean.CommentListBean.ImgListBean> imgListBeanList = commentListBean.getImgList();
            // A new list is built for each row, so the thumbnail listeners below capture this
            // row's images and not another row's.
            final ArrayList<ImgListEntity> commentImageList = new ArrayList<>();
            // Every thumbnail is resized on each bind, before any visibility is chosen.
            setIconLayout(viewHolder.image_a);
            setIconLayout(viewHolder.image_b);
            setIconLayout(viewHolder.image_c);
            if (null != imgListBeanList && imgListBeanList.size() > 0) {
                commentImageList.clear();
                for (TopicDetailEntity.ResultBean.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
                    ImgListEntity imgListEntity = new ImgListEntity();
                    imgListEntity.setImgUrl(imgListBean.getImgUrl());
                    imgListEntity.setDescription(imgListBean.getDescription());
                    commentImageList.add(imgListEntity);
                }
                viewHolder.image_layout.setVisibility(View.VISIBLE);
                // With more than three images only the first three are shown, and the total count
                // is shown with its last character at 8 dp; for example 5 images give "5" followed
                // by the count text.
                if (imgListBeanList.size() > 3) {
                    viewHolder.image_count_tv.setVisibility(View.VISIBLE);
                    String imageCount = imgListBeanList.size() + getString(R.string.text_image_count);
                    SpannableString imacountStr = new SpannableString(imageCount);
                    int length = imageCount.length();
                    imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    viewHolder.image_count_tv.setText(imacountStr);
                    viewHolder.image_a.setVisibility(View.VISIBLE);
                    viewHolder.image_b.setVisibility(View.VISIBLE);
                    viewHolder.image_c.setVisibility(View.VISIBLE);
                    loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                    loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                    loadImage(imgListBeanList.get(2).getImgUrl(), viewHolder.image_c);
                } else {
                    viewHolder.image_count_tv.setVisibility(View.GONE);
                    if (imgListBeanList.size() == 1) {
                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.GONE);
                        viewHolder.image_c.setVisibility(View.GONE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                    } else if (imgListBeanList.size() == 2) {
                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.VISIBLE);
                        viewHolder.image_c.setVisibility(View.GONE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                    } else if (imgListBeanList.size() == 3) {
                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.VISIBLE);
                        viewHolder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), viewHolder.image_c);
                    }
                }
            } else {
                // Rows with no images hide the whole image block, so thumbnails from a reused row
                // are not shown.
                viewHolder.image_layout.setVisibility(ViewGroup.GONE);
            }
            viewHolder.text_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TopicDetailActivity.this, OthersCenterActivity.class).putExtra("uId", commentListBean.getUser().getUId()));
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });
            viewHolder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null == user) {
                        return;
                    }
                    startActivity(new Intent(TopicDetailActivity.this, OthersCenterActivity.class).putExtra("uId", commentListBean.getUser().getUId()));
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            });
            viewHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUserExit()) {
                        // Only sends a like for a comment not yet liked; the result comes back
                        // through showLikeSucc with type 2 and this comment's cid.
                        if (commentListBean.getIsLike() == 0) {
                            mPresenter.likeComment(2, String.valueOf(getUId()), UUIDUtils.getPhoneID(TopicDetailActivity.this), getToken(), commentListBean.getCid());
                        }
                    } else {
                        startActivity(new Intent(TopicDetailActivity.this, LoginWithVerifiCodeActivity.class));
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    }
                }
            });
            viewHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isUserExit()) {
                        Intent commentIntent = new Intent(TopicDetailActivity.this, SendCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_comment_type", 1);
                        // The reply targets this comment (objType 2) while the jump id and type
                        // still point back to the topic.
                        bundle.putString("objId", commentListBean.getCid());
                        bundle.putInt("objType", 2);
                        bundle.putString("comment_jump_id", topicId);
                        bundle.putInt("comment_jump_type", 4);
                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else {
                        startActivity(new Intent(TopicDetailActivity.this, LoginWithVerifiCodeActivity.class));
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    }
                }

            });

            viewHolder.image_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Image index extras are strings counted from 1, so image_a sends "1", image_b
                    // "2" and image_c "3", along with all of the row's images.
                    startActivity(new Intent(TopicDetailActivity.this, ShowBigPicActivity.class).putParcelableArrayListExtra("imageEntityList", commentImageList).putExtra("imageIndex", String.valueOf(1)));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
            });
            viewHolder.image_b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TopicDetailActivity.this, ShowBigPicActivity.class).putParcelableArrayListExtra("imageEntityList", commentImageList).putExtra("imageIndex", String.valueOf(2)));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
            });
            viewHolder.image_c.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TopicDetailActivity.this, ShowBigPicActivity.class).putParcelableArrayListExtra("imageEntityList", commentImageList).putExtra("imageIndex", String.valueOf(3)));
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the child views of one comment row, cached by getView in the row's tag.
     */
    public static class ViewHolder {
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
     * 页面回调，转交分享组件处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first, and then the share SDK gets the same request
        // code, result code and data.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 释放分享组件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK is released once the activity is destroyed.
        UMShareAPI.get(this).release();
    }

}
