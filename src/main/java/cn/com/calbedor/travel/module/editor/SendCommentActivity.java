/*
 * Lets the user write a new comment or edit an existing one. A comment is text counted against 140
 * characters, an optional like or dislike, and images. It is sent through a
 * SendCommentContract.Presenter. The images list, the action string and the isRefresh flag are
 * shared by all handlers: they drive the submit button, the exit prompt and the request body.
 * Submitting runs from the button click through a loading dialog and an optional sensitive-word
 * check, then submit(). The presenter answers with submitSuccess or submitFail. Each reply posts
 * to mHandler, which either finishes the screen or re-enables submitting.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.DragImagesAdapter;
import cn.com.calbedor.travel.commonview.view.BounceScrollView;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.MyCommentsEntity;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：发布点评
 */
public class SendCommentActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, DragImagesAdapter.OnClickCallBack, SendCommentContract.View {
    /**
     * 多图适配器
     */
    private DragImagesAdapter mDragImagesAdapter;
    /**
     * 多图数据
     */
    private ArrayList<ImageEntity> images;
    /**
     * 多图GridView
     */
    @BindView(R.id.grd_images)
    DragGridView imagesGrd;
    /**
     * 现实提示图片信息的TextView
     */
    @BindView(R.id.txt_tip_image)
    TextView tipImageTxt;
    /**
     * GridView的Item大小
     */
    private int itemWidth;
    /**
     * GridView的总长度
     */
    private int layoutWidth;
    /**
     * GridView间距
     */
    private int gridViewSpace;
    /**
     * 是否正在提交
     */
    private boolean isRefresh;
    /**
     * 显示标题
     */
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    /**
     * 标题栏反馈按钮
     */
    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;
    /**
     * 标题栏返回按钮
     */
    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    /**
     * 输入控件
     */
    @BindView(R.id.edt_content)
    EditText mEdtContact;
    /**
     * 输入的文字个数
     */
    @BindView(R.id.txt_content_count)
    TextView mContentCountTv;
    /**
     * 底部提交按钮
     */
    @BindView(R.id.txt_page_bottom)
    PageBottomButton commitComment;
    /**
     * 满140个字时字体颜色
     */
    private int mMaxLengthColor;
    /**
     * 正常字体颜色
     */
    private int mNormalLengthColor;
    /**
     * 退出时弹窗
     */
    private PopupWindow promptPop;
    /**
     * 点赞与点踩的操作状态
     */
    private String action = "0";
    /**
     * 文字与图片列表滚动控件
     */
    @BindView(R.id.scr_root)
    BounceScrollView scrRoot;
    /**
     * 标题布局
     */
    @BindView(R.id.rlt_title)
    RelativeLayout titleLayout;
    /**
     * 加载弹窗
     */
    private MyLoadingDialog mLoadingDialog;
    /**
     * 点赞
     */
    @BindView(R.id.send_comment_like)
    TextView textLike;
    /**
     * 点踩
     */
    @BindView(R.id.send_comment_step)
    TextView textStep;
    /**
     * 提交结果消息
     */
    private static final int SUBMIT_SUCC = 1;
    /**
     * The message codes 1 and 2 share mHandler's switch with the codes 65319 and 65394 used by the
     * sensitive-word check, so all four values must stay distinct.
     */
    private static final int SUBMIT_FAIL = 2;
    /**
     * 编辑时的点评数据
     */
    private MyCommentsEntity.ResultBean.CommentListBean commentListBean;
    /**
     * 在我的页面中的条目位置
     */
    private int mPosition;
    /**
     * 提交点评的类型(1-发布新点评，2-编辑点评)
     */
    private int commentType;
    /**
     * Id of the object being commented on. It is sent as "objId", or for a bare like or dislike
     * under a key chosen by objType.
     */
    private String objId;
    /**
     * Picks the request key for a bare vote in submit: 0 to 4 map to tId, sId, cId, productId and
     * topicId. It is also the default for jumpType.
     */
    private int objType;
    /**
     * Id and type handed to CommentActivity after a new comment is published.
     */
    private String jumpId;
    private int jumpType;
    /**
     * Assigned in initView. setPresenter may replace it with any non-null presenter.
     */
    private SendCommentContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_commment);
        // Binding must happen before initParams and initView, because both touch @BindView fields.
        ButterKnife.bind(this);
        // initParams must run before initView, which reads commentType and, in edit mode,
        // commentListBean.
        initParams();
        gridViewSpace = ScreenUtils.dip2px(this, 6);
        // The grid is the window width minus a 42 dp margin, split into three equal cells. If
        // dip2px(42) gives 126 px and dip2px(6) gives 18 px on a 1080 px window, layoutWidth is
        // 954 and itemWidth is 318.
        layoutWidth = ScreenUtils.getWindowWidth(this) - ScreenUtils.dip2px(this, 42);
        itemWidth = layoutWidth / 3;
        // Starts empty and is shared with the adapter. Later code replaces this field with lists
        // taken from the adapter or from result intents, and initPhotos hands the current list
        // back through setImages.
        images = new ArrayList<>();
        mDragImagesAdapter = new DragImagesAdapter(this, images, this);
        imagesGrd.setAdapter(mDragImagesAdapter);
        imagesGrd.setOnItemClickListener(this);
        // Returning false lets the grid still handle the touch (clicks, dragging) after the
        // keyboard is hidden.
        imagesGrd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
        /**
         * 获取字体颜色
         */
        mMaxLengthColor = getResources().getColor(R.color.color_f85858);
        mNormalLengthColor = getResources().getColor(R.color.color_cccccc);
        initView();
    }

    /**
     * Reads the launch extras. Without extras every field keeps its default of 0 or null.
     */
    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            commentType = bundle.getInt("key_comment_type");
            objId = bundle.getString("objId");
            objType = bundle.getInt("objType");
            jumpId = bundle.getString("comment_jump_id");
            // When no jump type is given, jumpType falls back to objType through the getInt
            // default.
            jumpType = bundle.getInt("comment_jump_type", objType);
            // jumpId and jumpType fall back to objId and objType, so the list opened after
            // publishing targets the same object unless a separate jump id and type are given.
            if (TextUtils.isEmpty(jumpId)) {
                jumpId = objId;
            }
            // Only edit mode (2) decodes the "content" JSON into a bean and reads the list
            // position. Both are sent back to the caller on success.
            if (commentType == 2) {
                commentListBean = new Gson().fromJson(bundle.getString("content"), MyCommentsEntity.ResultBean.CommentListBean.class);
                mPosition = bundle.getInt("position");
            }
        }
    }

    /**
     * 功能描述：初始化view
     */
    private void initView() {
        // The presenter gets the application context, so it does not hold this activity as a
        // Context.
        mPresenter = new SendCommentPresent(getApplicationContext(), this);
        // Type 1 gets the publish labels, and every other value gets the edit labels.
        if (commentType == 1) {
            mTitle.setText(getResources().getString(R.string.send_comment));
            commitComment.setText(getResources().getString(R.string.text_sure_publish));
        } else {
            mTitle.setText(getResources().getString(R.string.edit_comment));
            commitComment.setText(getResources().getString(R.string.text_sure_revise));
        }
        mFeedback.setOnClickListener(this);
        mBack.setOnClickListener(this);
        /*
         * 提交按钮默认不可点击
         */
        commitComment.setDisabled(true);
        // The button stays disabled until setBottomStatus sees text, an image or a vote.
        commitComment.setOnClickListener(this);
        textLike.setOnClickListener(this);
        textStep.setOnClickListener(this);
        /*
         * 对输入框的监听
         */
        mEdtContact.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text, while the button check uses the trimmed text. The
                // colour changes only at exactly 140: for example, 140 characters shows "140/140"
                // in the max colour, and 139 shows the normal colour.
                int length = mEdtContact.getText().toString().length();
                mContentCountTv.setText(length + "/140");
                if (length == 140) {
                    mContentCountTv.setTextColor(mMaxLengthColor);
                } else {
                    mContentCountTv.setTextColor(mNormalLengthColor);
                }
                setBottomStatus();
            }
        });
        titleLayout.setOnClickListener(this);
        scrRoot.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
        // In edit mode, setText fires the watcher, so the counter and the button update. clickLike
        // restores the stored vote. Each stored image is copied into an ImageEntity with its int
        // width and height turned into strings.
        if (commentType == 2) {
            mEdtContact.setText(commentListBean.getContent());
            clickLike(commentListBean.getAction());
            if (commentListBean.getImgList() != null && commentListBean.getImgList().size() > 0) {
                for (int i = 0; i < commentListBean.getImgList().size(); i++) {
                    ImageEntity entity = new ImageEntity();
                    entity.setImgUrl(commentListBean.getImgList().get(i).getImgUrl());
                    entity.setWidth(String.valueOf(commentListBean.getImgList().get(i).getWidth()));
                    entity.setHeight(String.valueOf(commentListBean.getImgList().get(i).getHeight()));
                    entity.setImgNote(commentListBean.getImgList().get(i).getDescription());
                    images.add(entity);
                }
                // Sizes the grid and gives the filled list to the adapter. It is skipped when the
                // stored comment has no images.
                initPhotos();
            }
        }
    }

    /**
     * 功能描述：设置提交按钮状态
     */
    private void setBottomStatus() {
        // Trimmed length is used here, as submit trims the text.
        if (mEdtContact.getText().toString().trim().length() <= 0 && images.size() <= 0 && action.equals("0")) {
            commitComment.setDisabled(true);
        } else {
            commitComment.setDisabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_title:
                hideKeyBoard();
                break;
            // Like toggles between 1 and 0. Tapping like while dislike is selected switches
            // straight to 1, and dislike works the same way with 2.
            case R.id.send_comment_like:
                if (action.equals("1")) {
                    clickLike(0);
                } else {
                    clickLike(1);
                }
                break;
            case R.id.send_comment_step:
                if (action.equals("2")) {
                    clickLike(0);
                } else {
                    clickLike(2);
                }
                break;
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.txt_page_bottom:
                // isRefresh blocks a second submit while one is pending. It is cleared on failure
                // or on a sensitive-word hit, but not on success, because the screen then
                // finishes.
                if (!commitComment.isDisabled() && !isRefresh) {
                    /*
                     * 首先需要对敏感词进行校验
                     */
                    isRefresh = true;
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new MyLoadingDialog(this);
                    }
                    mLoadingDialog.show(getString(R.string.text_submit_ing));
                    // Text that is empty after trimming skips the sensitive-word check and goes
                    // straight to submit, for example a vote with only images.
                    if (TextUtils.isEmpty(mEdtContact.getText().toString().trim())) {
                        /*
                         * 没有输入任何文字
                         */
                        submit();
                    } else {
                        // The checker gets mHandler and the trimmed text. Its messages are handled
                        // in handleMessage, where 65319 continues to submit and 65394 shows the
                        // sensitive-word dialog.
                        SensitivePresenter sensitivePresenter = new SensitiveCompl(this);
                        sensitivePresenter.checkSensitive(mHandler, mEdtContact.getText().toString().trim());
                    }
                }
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Either of the two accepted codes replaces
        // images with the list returned under "imageEntityListCheck" and redraws the grid.
        switch (resultCode) {
            case 65288:
            case 65394:
                if (data != null) {
                    images = data.getParcelableArrayListExtra("imageEntityListCheck");
                    initPhotos();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述：初始化展示图片的GridView
     */
    private void initPhotos() {
        // The grid height follows the image count. From 0 to 2 images it is one itemWidth. From 3
        // to 5 it is two itemWidths plus one gap. From 6 up it is three itemWidths plus two gaps.
        // With itemWidth 318 and a gap of 18, four images give 654 px.
        int size = images.size();
        imagesGrd.setCount(size);
        if (size == 0) {
            tipImageTxt.setVisibility(View.GONE);
        } else {
            tipImageTxt.setVisibility(View.VISIBLE);
        }
        // Called here because adding or removing images can turn the button on or off.
        setBottomStatus();
        if (size <= 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth));
        }
        if (size <= 5 && size > 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 2 + gridViewSpace));
        }
        if (size > 5) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 3 + gridViewSpace * 2));
        }
        // The adapter receives the list last, after the count and the layout are set.
        mDragImagesAdapter.setImages(images);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Reads the list back from the adapter first, so the note editor gets the images in the
        // order the adapter holds now.
        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        /*
         * 点击图片时修改页面的逻辑
         */
        Intent intent = new Intent(this, ImgNoteActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageIndex", position);
        // Request code 65287 opens the note editor at the tapped index.
        startActivityForResult(intent, 65287);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onAddPhotosClick() {
        // Syncs the field with the adapter, then opens the picker with the current selection and a
        // limit of 9.
        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        Intent intent = new Intent(this, SelectImagesActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageCheckMax", 9);
        startActivityForResult(intent, 65319);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onPhotoContentClick(int position) {
        // Only syncs the field and the grid count with the adapter. It starts no screen.
        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
    }

    @Override
    public void onBackPressed() {
        // Any text, image or vote asks for confirmation before leaving. An empty form closes at
        // once with the slide-out animation.
        if (inspectData()) {
            hideKeyBoard();
            showDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
        }
    }

    /**
     * 功能描述：检测输入的文字和上传图片是否需要提示
     */
    private boolean inspectData() {
        // Uses the same three conditions as setBottomStatus, so the prompt appears whenever the
        // submit button would be enabled.
        boolean isTip = false;
        if (!TextUtils.isEmpty(mEdtContact.getText().toString().trim()) || images.size() > 0
                || !action.equals("0")) {
            isTip = true;
        }
        return isTip;
    }

    /**
     * 功能描述：显示弹窗
     */
    private void showDialog() {
        // A new popup is built only when none is showing, so repeated back presses do not stack
        // prompts.
        if (promptPop == null || !promptPop.isShowing()) {
            promptPop = DialogUtils.showDialog(true, this, mBack, new DialogUtils.DialogCallback() {
                @Override
                public void onButton1() {
                }

                // Only the second button acts: it closes the screen. The other two callbacks do
                // nothing here.
                @Override
                public void onButton2() {
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                }

                @Override
                public void onButton3() {
                }
            }, 2, getString(R.string.comment_exit_tip), getString(R.string.text_coast_cancel), getString(R.string.text_sure), "");
        }
    }

    /**
     * 功能描述：敏感词弹窗
     */
    private void showSensitiveDialog(String data) {
        // Single-button style (1) with the flagged word placed between angle brackets in the
        // message. All callbacks are empty.
        DialogUtils.showDialog(true, this, mBack, new DialogUtils.DialogCallback() {
            @Override
            public void onButton1() {
            }

            @Override
            public void onButton2() {
            }

            @Override
            public void onButton3() {
            }
        }, 1, getResources().getString(R.string.text_sensitive_frist_tip) + "<" + data + ">" + getResources().getString(R.string.text_sensitive_second_tip), getResources().getString(R.string.text_sure), "", "");

    }

    /**
     * 功能描述：隐藏键盘
     */
    private void hideKeyBoard() {
        CommonUtils.hideKeyboard(this);
        // The scroll view must be focusable in touch mode to take focus from a touch. Moving focus
        // to it removes focus and the cursor from the text field.
        scrRoot.setFocusable(true);
        scrRoot.setFocusableInTouchMode(true);
        scrRoot.requestFocus();
        scrRoot.requestFocusFromTouch();
        mEdtContact.clearFocus();
    }

    /**
     * 功能描述：点赞按钮的操作
     *
     * @param type 0-初始状态，1-点赞选中，2-点踩选中
     */
    private void clickLike(int type) {
        Drawable likeDrawable = null;
        Drawable stepDrawable = null;
        // The vote is stored as the string "0", "1" or "2", which setBottomStatus, inspectData and
        // submit compare against.
        action = String.valueOf(type);
        switch (type) {
            case 0:
                likeDrawable = getResources().getDrawable(R.drawable.icon_like_normal_middle);
                stepDrawable = getResources().getDrawable(R.drawable.icon_hate_nomal);
                break;
            case 1:
                likeDrawable = getResources().getDrawable(R.drawable.icon_like_selected_middle);
                stepDrawable = getResources().getDrawable(R.drawable.icon_hate_nomal);
                break;
            case 2:
                likeDrawable = getResources().getDrawable(R.drawable.icon_like_normal_middle);
                stepDrawable = getResources().getDrawable(R.drawable.icon_hate_selected);
                break;
            default:
                break;
        }
        // setCompoundDrawables uses the drawable's bounds as set, so the bounds are given the
        // drawable's minimum size first. The icon is placed to the right of the text.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        textLike.setCompoundDrawables(null, null, likeDrawable, null);
        stepDrawable.setBounds(0, 0, stepDrawable.getMinimumWidth(), stepDrawable.getMinimumHeight());
        textStep.setCompoundDrawables(null, null, stepDrawable, null);
        // A vote alone is enough to enable the button, so its state is refreshed here.
        setBottomStatus();
    }

    /**
     * Built with the no-argument Handler constructor when the activity is created, so messages run
     * on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The check passed. The loading dialog stays up and isRefresh stays set while
                // submit runs.
                case 65319:
                    submit();
                    break;
                // A sensitive word was found. This case closes the loading dialog, re-enables
                // submitting and shows the word carried in msg.obj.
                case 65394:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    isRefresh = false;
                    showSensitiveDialog((String) msg.obj);
                    break;
                case SUBMIT_SUCC:
                    MyToast successToast = new MyToast(SendCommentActivity.this);
                    String message = msg.getData().getString("message");
                    // The server message is shown only when it is not empty. The fixed success
                    // toast below follows either way.
                    if (!TextUtils.isEmpty(message)) {
                        successToast.showImageToastNoLength(message, 1);
                    }
                    // A new comment opens the comment list for jumpId (objId when empty) and
                    // jumpType, together with the current user id.
                    if (commentType == 1) {
                        /*
                         * 发布成功后跳转到评论列表
                         */
                        successToast.showImageToastNoLength(getString(R.string.text_publish_success), 1);
                        Intent intent = new Intent(SendCommentActivity.this, CommentActivity.class);
                        if (TextUtils.isEmpty(jumpId)) {
                            intent.putExtra("objId", objId);
                        } else {
                            intent.putExtra("objId", jumpId);
                        }
                        intent.putExtra("objType", jumpType);
                        intent.putExtra("uId", TravelApplication.getInstance().getUId());
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else {
                        successToast.showImageToastNoLength(getString(R.string.text_revise_success), 1);
                        // An edited comment returns its list position and the updated bean as
                        // JSON, so the caller can replace its entry.
                        Intent intent = new Intent();
                        intent.putExtra("position", mPosition);
                        if (commentListBean != null) {
                            // The vote goes back into the bean as an int, parsed from the "0", "1"
                            // or "2" string.
                            commentListBean.setAction(Integer.parseInt(action));
                            commentListBean.setContent(mEdtContact.getText().toString().trim());
                            List<MyCommentsEntity.ResultBean.CommentListBean.ImgListBean> imgList = commentListBean.getImgList();
                            // An existing image list is cleared and reused. When there are no
                            // images, the cleared list stays on the bean, and a bean that had no
                            // list keeps null.
                            if (imgList != null) {
                                commentListBean.getImgList().clear();
                            } else {
                                imgList = new ArrayList<>();
                            }
                            if (images.size() > 0) {
                                for (int i = 0; i < images.size(); i++) {
                                    MyCommentsEntity.ResultBean.CommentListBean.ImgListBean imgBean = new MyCommentsEntity.ResultBean.CommentListBean.ImgListBean();
                                    imgBean.setImgUrl(images.get(i).getImgUrl());
                                    imgBean.setDescription(images.get(i).getImgNote());
                                    // Width and height are strings on ImageEntity and are parsed
                                    // only when not empty, so a blank value leaves the bean field
                                    // unset.
                                    if (!TextUtils.isEmpty(images.get(i).getWidth())) {
                                        imgBean.setWidth(Integer.parseInt(images.get(i).getWidth()));
                                    }
                                    if (!TextUtils.isEmpty(images.get(i).getHeight())) {
                                        imgBean.setHeight(Integer.parseInt(images.get(i).getHeight()));
                                    }
                                    imgList.add(imgBean);
                                }
                                commentListBean.setImgList(imgList);
                            }
                            Gson gson = new Gson();
                            String result = gson.toJson(commentListBean);
                            intent.putExtra("content", result);
                        }
                        setResult(RESULT_OK, intent);
                    }
                    // Both branches close the screen after a successful submit.
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                    break;
                case SUBMIT_FAIL:
                    // The loading dialog was already dismissed in submitFail. Here the user may
                    // tap submit again.
                    isRefresh = false;
                    MyToast failToast = new MyToast(SendCommentActivity.this);
                    failToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 功能描述：组装参数并提交点评
     */
    private void submit() {
        // Starts as the publish or edit type. A bare vote may change it below.
        int type = commentType;
        String content = mEdtContact.getText().toString().trim();
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("uId", TravelApplication.getInstance().getUId());
            object.put("token", TravelApplication.getInstance().getToken());
            object.put("uuid", UUIDUtils.getPhoneID(getApplicationContext()));
            object.put("objType", objType);
            // A new comment with no text and no images is sent as a bare vote. The object id goes
            // under a key chosen by objType, and an objType outside 0 to 4 adds no id.
            if (type == 1 && TextUtils.isEmpty(content) && images.size() == 0) {
                /*
                 * 没写评论点赞
                 */
                switch (objType) {
                    case 0:
                        object.put("tId", objId);
                        break;
                    case 1:
                        object.put("sId", objId);
                        break;
                    case 2:
                        object.put("cId", objId);
                        break;
                    case 3:
                        object.put("productId", objId);
                        break;
                    case 4:
                        object.put("topicId", objId);
                        break;
                    default:
                        break;
                }
                // Because of the button gate, action here is "1" or "2", so a like sends type 3
                // and a dislike sends type 4.
                if (action.equals("1")) {
                    type = 3;
                } else {
                    type = 4;
                }
            } else {
                // A full comment always sends objId. It sends the vote only when set, the content
                // only when not empty, and each image's url, string width and height, and note as
                // an imgList entry.
                if (!action.equals("0")) {
                    object.put("action", action);
                }
                object.put("objId", objId);
                if (!TextUtils.isEmpty(content)) {
                    object.put("content", content);
                }
                if (images.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < images.size(); i++) {
                        JSONObject imgObject = new JSONObject();
                        imgObject.put("imgUrl", images.get(i).getImgUrl());
                        imgObject.put("width", images.get(i).getWidth());
                        imgObject.put("height", images.get(i).getHeight());
                        imgObject.put("description", images.get(i).getImgNote());
                        array.put(i, imgObject);
                    }
                    object.put("imgList", array);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        /*
         * 发布点评
         */
        mPresenter.submit(object.toString(), type);
    }

    @Override
    public void submitSuccess(String message) {
        // Closes the loading dialog and posts SUBMIT_SUCC with the server message in the bundle.
        // Toasts, navigation and finish then run in handleMessage.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        Message msg = new Message();
        msg.what = SUBMIT_SUCC;
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void submitFail() {
        // Closes the loading dialog and posts SUBMIT_FAIL, which resets isRefresh and shows a
        // failure toast.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        mHandler.sendEmptyMessage(SUBMIT_FAIL);
    }

    @Override
    public void setPresenter(SendCommentContract.Presenter presenter) {
        // A null presenter is ignored, so the one built in initView stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }
}
