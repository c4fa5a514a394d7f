/*
 * Runs the screen that creates or edits a trip note's cover. The cover has a title of up to 32
 * characters, one image picked in SelectImagesActivity and a departure city picked in
 * SelectDepartureActivity. The mode comes from the intent extras read in initParams, and initView
 * uses it to fill or reset the form. The bottom button sends the trimmed title to a
 * SensitivePresenter along with the shared handler. The handler's message codes then show a
 * flagged-word dialog, report the revise result, or continue: edit mode posts the whole TripEntity
 * as JSON through StampPresenter.reviseCover, and create mode opens StampActivity with a new
 * CoverInfoEntity.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.CoverInfoEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.module.editor.presenter.StampCompl;
import cn.com.calbedor.travel.module.editor.presenter.StampPresenter;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.DrawableUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

/**
 * Listens for its own clicks and for layout changes of the root view; layout changes are used to
 * detect the soft keyboard opening and closing.
 */
public class TravelCoverActivity extends BaseActivity implements View.OnLayoutChangeListener, View.OnClickListener {

    @BindView(R.id.img_titlebar_back_btn)
    ImageView backImg;

    @BindView(R.id.img_cover)
    ImageView coverImg;

    /**
     * Opens the city picker with request code 2; the pick returns through the RESULT_OK branch of
     * onActivityResult, which stores mCity. Taps that CommonUtils.isFastClick reports as too quick
     * are ignored.
     */
    @OnClick(R.id.rlt_location)
    void selectLocation() {
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent(this, SelectDepartureActivity.class);
            startActivityForResult(intent, 2);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }

    /**
     * 重新编辑CASE 1 创建攻略  CASE 2 编辑攻略
     */
    private int TAG;

    @BindView(R.id.rlt_cover_root)
    View rootView;

    @BindView(R.id.scr_root)
    ScrollView rootScr;

    @BindView(R.id.txt_titlebar_title)
    TextView titleTxt;

    @BindView(R.id.txt_location)
    TextView locationTxt;

    @BindView(R.id.txt_titlebar_right_btn)
    View feedBackView;

    @BindView(R.id.edt_title)
    EditText titleEdt;

    @BindView(R.id.txt_add_cover_img)
    TextView addImgTxt;

    @BindView(R.id.img_cover_deafult)
    ImageView deafultImg;

    @BindView(R.id.txt_page_bottom)
    PageBottomButton nextTxt;

    @BindView(R.id.txt_title_count)
    TextView numCountTxt;

    @BindView(R.id.rlt_img)
    View imgView;

    @BindView(R.id.rlt_buttom_bt)
    View bottomView;

    //顶部弹窗
    private PopupWindow promptPop;

    /**
     * Used only when the back-press cache dialog saves tripEntity.
     */
    private TravelDBHelper dbHelper;
    /**
     * Trip JSON that StampActivity returned under "tripCacheSelf". When it is non-empty, create
     * mode passes it on with the new cover, and back press offers to cache it.
     */
    private String tripEntity;

    /**
     * TAG is compared with these values; some checks compare it with the literal 2, which equals
     * EDIT_COVER.
     */
    public static final int CREATE_COVER = 1;
    public static final int EDIT_COVER = 2;

    private MyLoadingDialog mLoadingDialog;

    /**
     * Stays null until a city is picked; until then create mode sends an empty departure, and edit
     * mode keeps the departure already in the note.
     */
    private City mCity;

    /**
     * Set true by onLayoutChange when the keyboard opens; onClick reads it to decide whether a
     * background tap should hide the keyboard.
     */
    private boolean isKeyBroad;

    private Gson gson;

    private StampPresenter mPresenter;
    /**
     * Trip passed in as the "data" parcelable. initView reads its cover info in edit mode without
     * a null check, so edit mode depends on this extra.
     */
    private TripEntity mTripEntity;
    /**
     * Cover image URL: the existing one in edit mode, or "upImageUrl" from the image picker. It is
     * written into the cover info on submit.
     */
    private String imgPath;

    /**
     * Blocks a second submit while the sensitive check or the revise request is pending. The
     * handler clears it on each reply path except the edit branch of 65319, which leaves it set
     * until the revise reply arrives.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_cover);
        ButterKnife.bind(this);
        dbHelper = new TravelDBHelper(this);
        // Must run before initView, which branches on TAG and reads mTripEntity.
        initParams();

        initView();

        // Created after the views are set up; both are used only from handler messages that follow
        // a user action.
        gson = new Gson();
        mPresenter = new StampCompl(this);
    }

    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Defaults to CREATE_COVER when the extra is absent. With no extras at all, TAG stays
            // 0, which still takes the create branch because initView tests only for EDIT_COVER.
            TAG = bundle.getInt("tag", CREATE_COVER);
            mTripEntity = bundle.getParcelable("data");
        }
    }

    private void initView() {
        // Edit mode changes the title and button text and prefills the image, location and title
        // from the note's cover info.
        if (TAG == EDIT_COVER) {
            titleTxt.setText(getString(R.string.text_edit_cover));
            nextTxt.setText(getString(R.string.text_sure_revise));

            imgPath = mTripEntity.getCoverInfo().getImgUrl();
            if (TextUtils.isEmpty(imgPath)) {
                Glide.with(this).load(imgPath).into(coverImg);
            } else {
                Glide.with(this).load(imgPath).into(coverImg);
                addImgTxt.setText(getString(R.string.text_change_cover_img));
            }
            locationTxt.setText(mTripEntity.getCoverInfo().getStarting());
            titleEdt.setText(mTripEntity.getCoverInfo().getCoverTitle());
        } else {
            titleTxt.setText(getString(R.string.text_cover_title));
            nextTxt.setText(getString(R.string.text_cover_next));
            // Create mode starts with the button disabled; the title watcher enables it once any
            // text is typed.
            nextTxt.setDisabled(true);
        }

        imgView.setOnClickListener(this);
        rootView.setOnClickListener(this);
        backImg.setOnClickListener(this);
        feedBackView.setOnClickListener(this);

        // Gives the add-image label a rounded background drawn from two colours, with an 18dp
        // radius converted to pixels.
        addImgTxt.setBackground(DrawableUtils.createDrawable(this.getResources().getColor(R.color.color_0e0fb0f5), this.getResources().getColor(R.color.color_0fb0f5), ScreenUtils.dip2px(this, 18)));
        addImgTxt.setOnClickListener(this);

        nextTxt.setOnClickListener(this);

        titleEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    titleEdt.setCursorVisible(true);
                }
            }
        });
        // Emoji are filtered on input, while the 32-character cap is applied in the watcher below.
        titleEdt.setFilters(new InputFilter[]{new EmojiFilter()});
        titleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Text longer than 32 characters is cut to its first 32; for example, pasting 40
                // characters keeps characters 0 to 31. setText fires this watcher again with 32
                // characters, and the caret is then moved to the end.
                if (content.length() > 32) {
                    titleEdt.setText(content.substring(0, 32));
                    titleEdt.setSelection(titleEdt.getText().toString().length());
                }
                numCountTxt.setText(titleEdt.getText().toString().length() + "/32");

                int length = titleEdt.getText().toString().length();

                // At exactly 32 characters the counter turns red and the button stays enabled.
                // From 1 to 31 the counter is grey and the button is enabled; for example, 5
                // characters shows "5/32". An empty title disables the button.
                if (length == 32) {
                    numCountTxt.setTextColor(TravelCoverActivity.this.getResources().getColor(R.color.color_f85858));
                    nextTxt.setDisabled(false);
                } else {
                    numCountTxt.setTextColor(TravelCoverActivity.this.getResources().getColor(R.color.color_cccccc));
                    if (length == 0) {
                        nextTxt.setDisabled(true);
                    } else {
                        nextTxt.setDisabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every click goes through the same fast-click guard, so a quick second tap on any view is
        // dropped.
        if (!CommonUtils.isFastClick()) {
            switch (view.getId()) {
                // Tapping the background or the image area hides the keyboard, but only when
                // onLayoutChange has recorded it as open.
                case R.id.rlt_cover_root:
                case R.id.rlt_img:
                    if (isKeyBroad) {
                        CommonUtils.hideSoftInput(titleEdt, TravelCoverActivity.this);
                        isKeyBroad = false;
                    }

                    break;
                case R.id.txt_add_cover_img:
                    // Asks the picker for one image with request code 65319. The result is handled
                    // in onActivityResult under result code 65394, not by request code.
                    startActivityForResult(new Intent(TravelCoverActivity.this, SelectImagesActivity.class).putExtra("imageCheckMax", 1).putExtra("isMoreSize", true), 65319);
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    break;
                case R.id.txt_page_bottom:
                    // isLoading is set before the asynchronous check, so repeated taps are ignored
                    // until a handler message clears it.
                    if (!nextTxt.isDisabled() && !isLoading) {
                        isLoading = true;

                        // Only edit mode shows a progress dialog; it is created once and reused on
                        // later submits.
                        if (TAG == 2) {
                            if (mLoadingDialog == null) {
                                mLoadingDialog = new MyLoadingDialog(TravelCoverActivity.this);
                            }
                            mLoadingDialog.show(getString(R.string.text_submit_ing));
                        }

                        // A new presenter is made for each submit, and its answer arrives as a
                        // message on handler.
                        SensitivePresenter sensitivePresenter = new SensitiveCompl(this);
                        sensitivePresenter.checkSensitive(handler, titleEdt.getText().toString().trim());
                    }
                    break;
                case R.id.img_titlebar_back_btn:
                    onBackPressed();
                    break;
                case R.id.txt_titlebar_right_btn:
                    startActivity(new Intent(this, FeedBackActivity.class));
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created when the activity is constructed, so its messages are handled on the main thread,
     * where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Revise succeeded: it stops loading, shows a success toast, returns RESULT_OK to
                // the caller and closes.
                case 65312:

                    isLoading = false;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    MyToast successToast = new MyToast(TravelCoverActivity.this);
                    successToast.showImageToastNoLength(getString(R.string.text_revise_success), 1);

                    setResult(RESULT_OK);
                    finish();
                    break;

                // Revise failed: it shows a failure toast and stays open, so the user can submit
                // again.
                case 65313:

                    isLoading = false;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }

                    MyToast failToast = new MyToast(TravelCoverActivity.this);
                    failToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                    break;

                // msg.obj is the flagged text. It is shown in angle brackets between two tip
                // strings, in a one-button dialog whose callbacks do nothing.
                case 65394:
                    String data = (String) msg.obj;
                    DialogUtils.showDialog(true, TravelCoverActivity.this, backImg, new DialogUtils.DialogCallback() {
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

                    isLoading = false;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    break;

                case 65319:

                    // Edit mode copies the title, image and departure into the existing trip and
                    // sends it as JSON. The return skips the create-mode code and leaves isLoading
                    // set.
                    if (TAG == EDIT_COVER) {
                        mTripEntity.getCoverInfo().setCoverTitle(titleEdt.getText().toString().trim());
                        mTripEntity.getCoverInfo().setImgUrl(imgPath);
                        // A city picked on this screen replaces the departure; without a pick the
                        // one shown from the note stays.
                        mTripEntity.getCoverInfo().setStarting((mCity != null && !TextUtils.isEmpty(mCity.getCityname())) ? mCity.getCityname() : mTripEntity.getCoverInfo().getStarting());

                        mPresenter.reviseCover(handler, gson.toJson(mTripEntity));
                        return;
                    }

                    // Create mode builds a fresh cover. The departure is the picked city name, or
                    // "" when no city was picked.
                    CoverInfoEntity infoEntity = new CoverInfoEntity();
                    infoEntity.setImgUrl(imgPath);
                    infoEntity.setCoverTitle(titleEdt.getText().toString().trim());
                    infoEntity.setStarting((mCity != null && !TextUtils.isEmpty(mCity.getCityname())) ? mCity.getCityname() : "");

                    isLoading = false;
                    // When an earlier StampActivity result left trip JSON, the trip is rebuilt,
                    // its cover is replaced and it is sent as "trip_data". Otherwise only the
                    // cover is sent.
                    if (!TextUtils.isEmpty(tripEntity)) {
                        TripEntity entity = gson.fromJson(tripEntity, TripEntity.class);
                        entity.setCoverInfo(infoEntity);
                        startActivityForResult(new Intent(TravelCoverActivity.this, StampActivity.class).putExtra("trip_data", gson.toJson(entity)).putExtra("stampTag", 65298).putExtra("coverInfo", infoEntity), 65303);
                    } else {
                        startActivityForResult(new Intent(TravelCoverActivity.this, StampActivity.class).putExtra("stampTag", 65298).putExtra("coverInfo", infoEntity), 65303);
                    }

                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is by result code. Only the RESULT_OK branch also checks the request code, to
        // pick out the city picker.
        switch (resultCode) {
            // Keeps the returned trip JSON for the next submit and for the back-press cache
            // dialog.
            case 65305:
                tripEntity = data.getStringExtra("tripCacheSelf");
                break;
            case 65304:
                // Forwards the returned ids to StampDetailActivity and closes this screen.
                startActivity(new Intent(TravelCoverActivity.this, StampDetailActivity.class).putExtra("sId", data.getStringExtra("sId")).putExtra("tId", data.getStringExtra("tId")).putExtra("stamp_detail_from", 65314));
                finish();
                break;

            case RESULT_OK:

                if (requestCode == 2) {
                    mCity = data.getParcelableExtra("city");

                    if (mCity != null && !TextUtils.isEmpty(mCity.getCityname())) {
                        locationTxt.setText(mCity.getCityname());
                    } else {
                        locationTxt.setText("");
                    }
                }

                break;

            // Image picker result: the new URL replaces imgPath whether or not it is empty, but
            // the view is updated only when it is non-empty.
            case 65394:
                imgPath = data.getStringExtra("upImageUrl");
                if (!TextUtils.isEmpty(imgPath)) {

                    Glide.with(TravelCoverActivity.this).load(imgPath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();

                            Matrix matrix = new Matrix();
                            // Scales the bitmap to the window width, and the height by the same
                            // factor. For example, a 540-pixel-wide image on a 1080-pixel window
                            // gives a scale of 2.0 in both directions.
                            float scale = (float) ScreenUtils.getWindowWidth(TravelCoverActivity.this) / width;
                            matrix.postScale(scale, scale);

                            coverImg.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                            // Hides the placeholder and relabels the button as "change" once a
                            // real image is shown.
                            deafultImg.setVisibility(View.GONE);
                            addImgTxt.setText(getString(R.string.text_change_cover_img));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through onBackPressed so that both back paths use the same
        // dialog logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode confirms with a dialog when inspectData asks for it, else it closes. Other
        // modes go through isFinish, which may offer to cache the kept trip.
        if (TAG == 2) {
            if (inspectData()) {
                showDialog();
            } else {
                finish();
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
            }
        } else {
            isFinish();
        }
    }

    /**
     * Returns false only when the title and image are both empty and the location text is not
     * empty; every other combination returns true and leads to the exit dialog.
     */
    private boolean inspectData() {

        if (TextUtils.isEmpty(titleEdt.getText().toString().trim()) && TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(locationTxt.getText().toString().trim())) {
            return false;
        }

        return true;
    }

    /**
     * Without kept trip JSON it closes directly; otherwise it lets the user choose whether to
     * cache it.
     */
    private void isFinish() {
        if (!TextUtils.isEmpty(tripEntity)) {
            showCacheDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
        }
    }

    private void showCacheDialog() {

        // The popup is built only while promptPop is null, so this method does nothing once
        // promptPop is already set.
        if (promptPop == null) {
            promptPop = DialogUtils.showDialog(true, this, backImg, new DialogUtils.DialogCallback() {
                @Override
                public void onButton1() {
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                }

                @Override
                public void onButton2() {
                    // "Yes" saves the trip JSON under the preference key "tripCache" and in the
                    // database with id "-1", then closes through the same path as "No".
                    SharedPreferencesUtils.putValue(TravelCoverActivity.this, "tripCache", tripEntity);
                    dbHelper.updateSNote("-1", tripEntity);

                    onButton1();
                }

                @Override
                public void onButton3() {

                }
            }, 2, getResources().getString(R.string.text_cover_cache_tip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes), "");
        }

    }

    private void showDialog() {
        // A new popup is built on every call. The first button only dismisses it, and the second
        // closes the screen with the exit animation.
        promptPop = DialogUtils.showDialog(true, this, backImg, new DialogUtils.DialogCallback() {

            @Override
            public void onButton1() {
            }

            @Override
            public void onButton2() {
                finish();
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
            }

            @Override
            public void onButton3() {

            }
        }, 2, this.getString(R.string.cover_exit_tip), this.getString(R.string.text_coast_cancel), this.getString(R.string.text_sure), "");
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootScr.getLayoutParams();
        // A bottom edge that moves by more than a third of the window height counts as the
        // keyboard toggling. For example, on a 1920-pixel window the threshold is 640, so a drop
        // from 1800 to 1000 means the keyboard opened. Zero values are skipped so that the first
        // layout pass does not count.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > ScreenUtils.getWindowHeight(TravelCoverActivity.this, false) / 3)) {
            //软键盘弹出的时候
            layoutParams.bottomMargin = 0;
            // With the keyboard open, the scroll view loses its bottom margin and the bottom bar
            // is hidden, freeing space for the editor.
            rootScr.setLayoutParams(layoutParams);
            bottomView.setVisibility(View.GONE);
            isKeyBroad = true;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > ScreenUtils.getWindowHeight(TravelCoverActivity.this, false) / 3)) {
            //软键盘收起的时候
            layoutParams.bottomMargin = ScreenUtils.dip2px(TravelCoverActivity.this, 64f);
            // With the keyboard closed, the 64dp margin and the bottom bar come back, and the
            // title loses its caret and focus.
            rootScr.setLayoutParams(layoutParams);
            bottomView.setVisibility(View.VISIBLE);
            titleEdt.setCursorVisible(false);
            titleEdt.clearFocus();
            isKeyBroad = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Puts the caret at the start of a non-empty title each time the screen resumes.
        if (!TextUtils.isEmpty(titleEdt.getText())) {
            titleEdt.setSelection(0);
        }

        View activityRootView = findViewById(R.id.rlt_cover_root);
        // Keyboard detection depends on this registration; it is made in onResume, so each resume
        // adds the listener again.
        activityRootView.addOnLayoutChangeListener(this);
    }
}
