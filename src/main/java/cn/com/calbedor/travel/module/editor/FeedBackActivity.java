/*
 * Lets a user write feedback and submit it: contact info up to 32 characters, content up to 5000
 * characters, and up to 9 photos. Text watchers cap each field and recolor its counter, and the
 * submit button stays enabled while there is content text or at least one photo. Tapping submit
 * shows a loading dialog and, unless both fields are blank, passes the joined text to a
 * sensitive-word checker that replies through mHandler. mHandler runs submit() on message 65319,
 * which builds a JSON payload for the presenter, and shows a warning dialog on message 65394. The
 * presenter answers through submitCompleted, which posts SUBMIT_SUCC or SUBMIT_FAIL back to
 * mHandler, while photos are chosen in other activities and come back through onActivityResult.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        DragImagesAdapter.OnClickCallBack,
        FeedBackContract.View {

    /**
     * Message codes that submitCompleted posts to mHandler.
     */
    private static final int SUBMIT_SUCC = 1;
    private static final int SUBMIT_FAIL = 2;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;
    @BindView(R.id.rlt_title)
    RelativeLayout titleLayout;
    @BindView(R.id.txt_page_bottom)
    PageBottomButton commitFeedback;      // 提交反馈
    @BindView(R.id.rlt_feed_root)
    RelativeLayout rootLayout;
    @BindView(R.id.txt_title_count)
    TextView mTitleCountTv;                // 联系方式字数
    @BindView(R.id.edit_contact_information)
    EditText mContactInformation;          // 联系方式
    @BindView(R.id.txt_content_count)
    TextView mContentCountTv;              // 关于内容字数
    @BindView(R.id.edt_content)
    EditText mEdtContact;                  // 联系内容
    @BindView(R.id.grd_images)
    DragGridView imagesGrd;
    @BindView(R.id.txt_tip_image)
    TextView tipImageTxt;                   // 选填图片提示
    private int gridViewSpace;
    private int layoutWidth;
    private int itemWidth;
    private ArrayList<ImageEntity> images;
    private DragImagesAdapter mDragImagesAdapter;
    /**
     * Set when a submission starts and cleared on failure or on a sensitive-word hit. While it is
     * true, further submit taps are ignored; on success the activity finishes instead of clearing
     * it.
     */
    private boolean isRefresh;// 防止连点的标识
    /**
     * The last leave-confirmation popup, kept so showDialog won't open a second one while this one
     * is still showing.
     */
    private PopupWindow promptPop;
    private int mMaxLengthColor;
    private int mNormalLengthColor;
    private Gson gson;
    private FeedBackContract.Presenter mPresenter;
    private MyLoadingDialog mLoadingDialog;
    /**
     * Created with the activity on the main thread, so messages posted from submitCompleted or the
     * sensitive-word checker are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUBMIT_SUCC:
                    MyToast toast = new MyToast(FeedBackActivity.this);
                    toast.showImageToastNoLength(FeedBackActivity.this.getString(R.string.text_submit_success), 1);
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                    break;
                case SUBMIT_FAIL:
                    // Clearing the lock lets the user tap submit again after a failed upload.
                    isRefresh = false;
                    MyToast errorToast = new MyToast(FeedBackActivity.this);
                    errorToast.showImageToastNoLength(FeedBackActivity.this.getString(R.string.text_net_updata_fail), 0);
                    break;
                // Message 65319 goes straight on to building and sending the payload.
                case 65319:
                    submit();
                    break;
                // Message 65394 carries a String in obj that is shown inside the warning dialog.
                // The loading dialog is closed and the lock released so the user can edit the text
                // and retry.
                case 65394:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    isRefresh = false;
                    showSensitiveDialog((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        gson = new Gson();
        mPresenter = new FeedBackPresent(this.getApplicationContext(), this);
        gridViewSpace = ScreenUtils.dip2px(this, 6);   // 网格view的间距
        layoutWidth = ScreenUtils.getWindowWidth(this) - ScreenUtils.dip2px(this, 42);   // 网格view布局的宽度
        // Three columns share the screen width minus 42dp. For example, on a 1080px screen where
        // 42dp converts to 126px, layoutWidth is 954 and each item is 318px.
        itemWidth = layoutWidth / 3;   // 照片预览Item的大小
        images = new ArrayList<>();
        mDragImagesAdapter = new DragImagesAdapter(this, images, this);
        imagesGrd.setAdapter(mDragImagesAdapter);
        // Touching the photo grid hides the keyboard. Returning false lets the grid still handle
        // the touch itself.
        imagesGrd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyBoard();
                return false;
            }
        });
        imagesGrd.setOnItemClickListener(this);     // grdview item 监听
        // 字数超过的颜色
        mMaxLengthColor = getResources().getColor(R.color.color_f85858);
        mNormalLengthColor = getResources().getColor(R.color.color_cccccc);
        titleLayout.setOnClickListener(this);
        mTitle.setText(getResources().getString(R.string.text_feedback));
        mFeedback.setVisibility(View.INVISIBLE);
        mBack.setOnClickListener(this);
        commitFeedback.setText(getResources().getString(R.string.text_feedback_confirm));
        // Starts disabled because both fields and the photo list are empty when the screen opens.
        commitFeedback.setDisabled(true);
        commitFeedback.setOnClickListener(this);
        mContactInformation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the action only for a hardware Enter key event. IME actions arrive with
                // a null event and get the default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        // The EmojiFilter is applied to the contact field only.
        mContactInformation.setFilters(new InputFilter[]{new EmojiFilter()});
        // 修改联系方式
        mContactInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String contentStr = editable.toString();
                // Text past 32 characters is cut back to 32 and the cursor moved to the end.
                // setText re-enters this watcher, which then sees exactly 32 characters and makes
                // no further change.
                if (contentStr.length() > 32) {
                    mContactInformation.setText(contentStr.substring(0, 32));
                    mContactInformation.setSelection(mContactInformation.getText().toString().length());
                }
                // 显示字数
                mTitleCountTv.setText(mContactInformation.getText().toString().length() + "/32");
                int length = mContactInformation.getText().toString().length();
                // At the 32-character limit the counter turns red, and below it stays grey; 31
                // characters show "31/32" in grey.
                if (length >= 32) {
                    mTitleCountTv.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    mTitleCountTv.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
            }
        });
        // 修改内容
        mEdtContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String contentStr = editable.toString();
                // Same truncation and re-entry as the contact field, with a limit of 5000
                // characters.
                if (contentStr.length() > 5000) {
                    mEdtContact.setText(contentStr.substring(0, 5000));
                    mEdtContact.setSelection(mEdtContact.getText().toString().length());
                }
                // 显示字数
                mContentCountTv.setText(mEdtContact.getText().toString().length() + "/5000");
                int length = mEdtContact.getText().toString().length();
                if (length >= 5000) {
                    mContentCountTv.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    mContentCountTv.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
                // This sets the state from the content alone, but setBottomStatus runs right after
                // and also counts photos, so attached photos keep the button enabled when the text
                // is cleared.
                if (length > 0) {
                    commitFeedback.setDisabled(false);
                } else {
                    commitFeedback.setDisabled(true);
                }
                setBottomStatus();
            }


        });

    }

    /**
     * 设置提交按钮的状态
     */
    private void setBottomStatus() {
        // 内容或照片不为空时可提交
        if (mEdtContact.getText().toString().toString().length() > 0 || images.size() > 0) {
            // Enabled when the content field has any text (untrimmed) or at least one photo is
            // attached; contact info alone does not enable submit.
            commitFeedback.setDisabled(false);
        } else {
            commitFeedback.setDisabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any branch runs.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_titlebar_back_btn:
                CommonUtils.isFastClick();
                onBackPressed();
                break;
            case R.id.rlt_title:
                hideKeyBoard();
                break;
            case R.id.txt_page_bottom:  // 提交反馈
                // Both the button's enabled state and isRefresh must allow it, so a second tap
                // during an upload does nothing.
                if (!commitFeedback.isDisabled() && !isRefresh) {
                    isRefresh = true;
                    if (mLoadingDialog == null) {
                        mLoadingDialog = new MyLoadingDialog(this);
                    }
                    mLoadingDialog.show(this.getString(R.string.text_submit_ing));
                    // Content and contact info are joined without a separator only for the
                    // sensitive-word check. When both are blank after trimming, the check is
                    // skipped and submit runs directly.
                    StringBuilder contentStr = new StringBuilder();
                    contentStr.append(mEdtContact.getText().toString().trim())
                            .append(mContactInformation.getText().toString().trim());      // 字符串的拼接
                    if (TextUtils.isEmpty(contentStr.toString())) {
                        submit();
                    } else {
                        // The checker receives mHandler and answers with a message; what happens
                        // next depends on the what-code it posts.
                        SensitivePresenter sensitivePresenter = new SensitiveCompl(this);
                        sensitivePresenter.checkSensitive(mHandler,
                                contentStr.toString());
                    }

                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Both 65288 and 65394 replace the whole image
        // list with the "imageEntityListCheck" extra.
        switch (resultCode) {
            case 65288:   // 选择照片逻辑
            case 65394:  //  删除照片逻辑
                if (data != null) {
                    images = data.getParcelableArrayListExtra("imageEntityListCheck");
                    initPhtotos();
                }
                break;
        }
    }

    /**
     * 初始化照片
     */
    private void initPhtotos() {
        // Grid height grows in rows: up to 2 images get one item height, 3 to 5 get two plus one
        // gap, and 6 or more get three plus two gaps. With itemWidth 318 and an 18px gap, 4 images
        // give 318*2+18=654px.
        int size = images.size();
        imagesGrd.setCount(size);
        if (size == 0) {
            tipImageTxt.setVisibility(View.GONE);
        } else {
            tipImageTxt.setVisibility(View.VISIBLE);

        }
        // 添加照片之后修改底部btn的状态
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
        // The adapter receives the new list last, after the count, tip and grid size are set.
        mDragImagesAdapter.setImages(images);
    }

    /**
     * Item 点击
     *
     * @param adapterView adapterView
     * @param view        view
     * @param position    position
     * @param l           l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The adapter's current list is read back first, so the count and the list passed to the
        // viewer match what the grid shows.
        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        Intent intentImg = new Intent(this, ImgNoteActivity.class);
        intentImg.putParcelableArrayListExtra("imageEntityListCheck", images);
        intentImg.putExtra("imageIndex", position);
        // Request code 65287; onActivityResult looks only at the result code.
        startActivityForResult(intentImg,
                65287);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);

    }

    /**
     * 点击加号添加照片
     */
    @Override
    public void onAddPhotosClick() {
        images = mDragImagesAdapter.getImages();   // 获取adapter 集合
        imagesGrd.setCount(images.size());
        Intent intent = new Intent(this, SelectImagesActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        // Caps the selection at 9 photos in total.
        intent.putExtra("imageCheckMax", 9);   // 设置照片选择的最大数
        startActivityForResult(intent, 65319);   // 跳转相册
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);

    }

    /**
     * 点击item中相片的回调
     *
     * @param position 坐标
     */
    @Override
    public void onPhotoContentClick(int position) {
        images = mDragImagesAdapter.getImages();   // 获取adapter 集合
        imagesGrd.setCount(images.size());
    }

    @Override
    public void onBackPressed() {
        // Leaving with any non-blank text or any photo asks for confirmation first; otherwise the
        // screen closes with the slide-out animation.
        if (inspectData()) {
            hideKeyBoard();
            //数据有改动弹窗提示
            showDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
        }
    }

    /**
     * 判断是否修改过数据
     *
     * @return true ： 修改了 ， false 没被修改
     */
    private boolean inspectData() {
        // Text is trimmed, so whitespace-only fields count as unchanged.
        boolean isTlip = false;
        if (!TextUtils.isEmpty(mContactInformation.getText().toString().trim())
                || !TextUtils.isEmpty(mEdtContact.getText().toString().trim())
                || images.size() > 0) {
            isTlip = true;
        } // 比较有无修改
        return isTlip;
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // A new prompt is built only when none is currently showing, so repeated back presses
        // don't stack popups.
        if (promptPop == null || !promptPop.isShowing()) {
            promptPop = DialogUtils.showDialog(true, FeedBackActivity.this, mBack,
                    new DialogUtils.DialogCallback() {
                        @Override
                        public void onButton1() {

                        }

                        @Override
                        public void onButton2() {
                            // Only the second button closes the screen; the other callbacks do
                            // nothing here.
                            finish();
                            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                        }

                        @Override
                        public void onButton3() {

                        }
                    },
                    2,
                    getString(R.string.text_give_advice),
                    getString(R.string.text_coast_cancel),
                    getString(R.string.text_sure),
                    "");
        }
    }

    /**
     * 显示敏感词提示信息
     *
     * @param msgStr 敏感词提示
     */
    private void showSensitiveDialog(String msgStr) {

        // A single-button dialog whose message puts the reported words in angle brackets between
        // two string resources. None of its callbacks act, so the user stays on the form to edit.
        DialogUtils.showDialog(true, FeedBackActivity.this, mBack,
                new DialogUtils.DialogCallback() {
                    @Override
                    public void onButton1() {

                    }

                    @Override
                    public void onButton2() {

                    }

                    @Override
                    public void onButton3() {

                    }
                },
                1,
                getResources().getString(R.string.text_sensitive_frist_tip)
                        + "<" + msgStr + ">"
                        + getResources().getString(
                        R.string.text_sensitive_second_tip),
                getResources().getString(R.string.text_sure),
                "",
                "");
    }

    /**
     * Moves focus to the root layout and clears both edit fields so the keyboard closes and no
     * field keeps the cursor.
     */
    private void hideKeyBoard() {
        CommonUtils.hideKeyboard(this);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        rootLayout.requestFocusFromTouch();
        mContactInformation.clearFocus();
        mEdtContact.clearFocus();
    }

    /**
     * 提交反馈
     */
    private void submit() {
        // Contact info and content are trimmed and added only when non-empty, while uId, token and
        // uuid are always included.
        String title = mContactInformation.getText().toString().trim();
        String content = mEdtContact.getText().toString().trim();
        JSONObject dataObj = null;
        try {
            dataObj = new JSONObject();
            dataObj.put("uId", TravelApplication.getInstance().getUId());
            dataObj.put("token", TravelApplication.getInstance().getToken());
            dataObj.put("uuid", UUIDUtils.getPhoneID(this.getApplicationContext()));
            if (!TextUtils.isEmpty(title)) {
                dataObj.put("contact", title);
            }
            if (!TextUtils.isEmpty(content)) {
                dataObj.put("content", content);
            }
            // 添加相片
            if (images.size() > 0) {
                // Each photo becomes an object with imgUrl, width, height and imgNote, stored at
                // its list index so the payload keeps the display order.
                JSONArray array = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("imgUrl", images.get(i).getImgUrl());
                    object.put("width", images.get(i).getWidth());
                    object.put("height", images.get(i).getHeight());
                    object.put("imgNote", images.get(i).getImgNote());
                    array.put(i, object);
                }
                dataObj.put("imgList", array);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is passed as a string, and the presenter answers later through
        // submitCompleted.
        mPresenter.submit(dataObj.toString());
    }

    @Override
    public void submitCompleted(boolean isSucc) {
        // The loading dialog closes first; the toast and the finish or retry handling then run
        // through mHandler.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (isSucc) {
            mHandler.sendEmptyMessage(SUBMIT_SUCC);
        } else {
            mHandler.sendEmptyMessage(SUBMIT_FAIL);
        }
    }

    @Override
    public void setPresenter(FeedBackContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one created in initView.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }


}
