/*
 * Drives a screen for writing a new travel topic or editing an existing one from a title, body
 * text, up to nine images, an optional destination and a set of tags, then sends it through a
 * presenter. Child screens for destination, tags, image picking and image notes return their picks
 * through onActivityResult, which replaces the shared images, tagEntities and destination fields
 * and refreshes the views. A publish tap shows a loading dialog, runs a sensitive-word check that
 * answers through mHandler, and only a passed or skipped check calls publish(), which builds the
 * JSON request. The presenter's completeSuccess and completeFail callbacks post to the same
 * handler, which either returns the result and finishes or lets the user retry.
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
import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.model.bean.TagEntity;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.utils.lib.bdmap.BDMapGeoCoderUtils;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishTopicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
        , DragImagesAdapter.OnClickCallBack, PublishTopicContract.View {

    /**
     * Message codes posted by completeSuccess and completeFail to mHandler; the handler also
     * receives 65394 and 65319 from the sensitive-word check, so new codes must not collide with
     * those four values.
     */
    private static final int COMPLETE_SUCCESS = 1;
    private static final int COMPLETE_FAIL = 2;


    @BindView(R.id.publish_topic_grd_images)
    DragGridView imagesGrd;
    @BindView(R.id.publish_topic_rlt_title)
    RelativeLayout titleLayout;
    @BindView(R.id.publish_topic_destination)
    RelativeLayout destination;
    @BindView(R.id.txt_trip_destination)
    TextView destinationTxt;
    @BindView(R.id.publish_topic_tag)
    RelativeLayout tag;
    @BindView(R.id.publish_topic_txt_tag)
    TextView tagTxt;
    @BindView(R.id.txt_page_bottom)
    PageBottomButton publishBtn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;
    @BindView(R.id.publish_topic_tip_image)
    TextView tipImageTxt;
    @BindView(R.id.publish_topic_edt_content)
    EditText contentEdt;
    @BindView(R.id.publish_topic_content_count)
    TextView countContentTxt;
    @BindView(R.id.publish_topic_edt_title)
    EditText titleEdt;
    @BindView(R.id.publish_topic_title_count)
    TextView countTitleTxt;
    @BindView(R.id.publish_topic_rlt_root)
    LinearLayout rootScr;
    @BindView(R.id.publish_topic_driver)
    View driver;

    /**
     * Ordered list of chosen images, shared by the grid adapter, the publish payload and the image
     * screens; onActivityResult replaces the whole list, so initPhotos must run afterwards to hand
     * the new list to the adapter.
     */
    private ArrayList<ImageEntity> images;

    private DragImagesAdapter mDragImagesAdapter;


    /**
     * Grid sizes in pixels, set once in initView: layoutWidth is the window width minus 42 dp and
     * itemWidth a third of it; if 42 dp came to 126 px on a 1080 px window, layoutWidth would be
     * 954 and itemWidth 318.
     */
    private int layoutWidth;
    private int itemWidth;
    private int gridViewSpace;
    /**
     * Destination values sent in publish; location holds "longitude,latitude", and all three
     * become null when the user picks an empty destination.
     */
    private String destinationText;
    private String location;
    private String city;


    /**
     * Selected tags, filled from the edited topic or the tag screen, shown by handlerTag and sent
     * as tagList.
     */
    private ArrayList<TagEntity> tagEntities;



    private MyLoadingDialog mLoadingDialog;

    private PopupWindow promptPop;
    /**
     * Read from the launch extras; getInt yields 0 when the extra is missing, so only the value 2
     * switches to edit mode, where topicListBean and position describe the topic being edited.
     */
    private int topicType;
    private MyCircleEntity.ResultBean.TopicListBean topicListBean;
    private int position;
    private String source;
    /**
     * Set when a submission starts and cleared on failure or on a sensitive-word hit, so repeated
     * taps cannot start a second submission; on success it stays set because the screen finishes.
     */
    private boolean isRefresh;
    /**
     * Assigned only through setPresenter; publish calls it, so it must be set before the first
     * submission.
     */
    private PublishTopicContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        // Views must be bound before any init method touches them.
        ButterKnife.bind(this);

        // The presenter is built with this activity as its view; the contract's setPresenter is
        // the only place mPresenter is stored.
        new PublishTopicPresent(this, this);

        // initParams must run before initView, which reads topicType and topicListBean; initEdit
        // runs before initView so its text watchers fire when edit mode fills in the old title and
        // content, updating counters and the publish button.
        initParams();
        initEdit();
        initView();
    }

    private void initParams() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            topicType = bundle.getInt("topic_type");
            source = bundle.getString("source");
            // topic type 2: editing an existing topic
            if (topicType == 2) {
                position = bundle.getInt("position");
                // The topic arrives as Gson JSON in the "data" extra, the same form the handler
                // sends back on a successful edit.
                String data = bundle.getString("data");
                Gson gson = new Gson();
                topicListBean = gson.fromJson(data, MyCircleEntity.ResultBean.TopicListBean.class);
            }

        }
    }

    private void initView() {
        titleLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        publishBtn.setText(getString(R.string.text_sure_publish));
        publishBtn.setOnClickListener(this);
        // Starts disabled; setBottomStatus enables it once the title, content or image list is
        // non-empty.
        publishBtn.setDisabled(true);

        // Gap between grid cells, used by initPhotos to add one gap per extra row and two gaps to
        // the grid width.
        gridViewSpace = ScreenUtils.dip2px(this, 6.f);
        layoutWidth = ScreenUtils.getWindowWidth(this) - ScreenUtils.dip2px(this, 42.f);
        itemWidth = layoutWidth / 3;
        images = new ArrayList<ImageEntity>();

        mDragImagesAdapter = new DragImagesAdapter(this, images, this);
        imagesGrd.setAdapter(mDragImagesAdapter);
        imagesGrd.setOnItemClickListener(this);
        // Touching the grid hides the keyboard; returning false leaves the touch unconsumed so the
        // grid still handles drags and item clicks.
        imagesGrd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });

        destination.setOnClickListener(this);
        tag.setOnClickListener(this);

        tagEntities = new ArrayList<>();


        if (topicType == 2) {
            mTitle.setText(getString(R.string.edit_topic));
             if (topicListBean != null) {
                titleEdt.setText(topicListBean.getTitle());
                contentEdt.setText(topicListBean.getContent());
                destinationTxt.setText(topicListBean.getDestination());
                destinationText = topicListBean.getDestination();
                city = topicListBean.getCity();

                // Server widths and heights are turned into strings because ImageEntity stores
                // them as text; the success handler parses them back to int.
                if (topicListBean.getImgList() != null && topicListBean.getImgList().size() > 0) {
                    for (int i = 0; i < topicListBean.getImgList().size(); i++) {
                        ImageEntity entity = new ImageEntity();
                        entity.setImgUrl(topicListBean.getImgList().get(i).getImgUrl());
                        entity.setWidth(String.valueOf(topicListBean.getImgList().get(i).getWidth()));
                        entity.setHeight(String.valueOf(topicListBean.getImgList().get(i).getHeight()));
                        entity.setImgNote(topicListBean.getImgList().get(i).getImgNote());
                        images.add(entity);
                    }
                    // Sizes the grid for the loaded images and gives the list to the adapter.
                    initPhotos();
                }
                if (topicListBean.getTagList() != null && topicListBean.getTagList().size() > 0) {
                    for (int i = 0; i < topicListBean.getTagList().size(); i++) {
                        MyCircleEntity.ResultBean.TopicListBean.TagListBean tagListBean = topicListBean.getTagList().get(i);
                        TagEntity tagEntity = new TagEntity();
                        tagEntity.setCode(tagListBean.getCode());
                        tagEntity.setText(tagListBean.getText());
                        tagEntities.add(tagEntity);
                    }
                    // Shows the loaded tags joined into the tag text view.
                    handlerTag();
                }

            }


        } else {
            mTitle.setText(getString(R.string.publish_topic));

        }
        driver.setOnClickListener(this);

    }

    private void initEdit() {
        // Only the title gets the emoji filter; the body text has no input filter.
        titleEdt.setFilters(new InputFilter[]{new EmojiFilter()});
        titleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String t  = s.toString();
                // Cuts pasted or typed text back to 32 characters: setText fires this watcher
                // again with exactly 32 characters, which does not cut again, so the nesting stops
                // after one call; the cursor is moved to the end because setText resets it.
                // Pasting 40 characters keeps the first 32.
                if(t.length() > 32){
                    titleEdt.setText(t.substring(0, 32));
                    titleEdt.setSelection(titleEdt.getText().toString().length());
                }

                // Counter reads "n/32" and turns red once the limit is reached, for example
                // "32/32".
                countTitleTxt.setText(titleEdt.getText().toString().length() + "/32");

                int len = titleEdt.getText().toString().length();
                if (len >= 32){
                    countTitleTxt.setTextColor(PublishTopicActivity.this.getResources().getColor(R.color.color_f85858));
                } else {
                    countTitleTxt.setTextColor(PublishTopicActivity.this.getResources().getColor(R.color.color_cccccc));
                }
                // Text changes can enable or disable the publish button.
                setBottomStatus();
            }
        });
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String t  = s.toString();
                // Same cut-and-count rule as the title, with a limit of 5000 characters and a
                // "n/5000" counter.
                if(t.length() > 5000){
                    contentEdt.setText(t.substring(0, 5000));
                    contentEdt.setSelection(contentEdt.getText().toString().length());
                }

                countContentTxt.setText(contentEdt.getText().toString().length() + "/5000");

                int len = contentEdt.getText().toString().length();
                if (len >= 5000){
                    countContentTxt.setTextColor(PublishTopicActivity.this.getResources().getColor(R.color.color_f85858));
                } else {
                    countContentTxt.setTextColor(PublishTopicActivity.this.getResources().getColor(R.color.color_cccccc));
                }
                setBottomStatus();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                // The title bar's right button opens the feedback screen.
                Intent feedbackIntent = new Intent(PublishTopicActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.publish_topic_rlt_title:
            // Tapping the title area or the divider hides the keyboard and clears focus from both
            // edit fields.
            case R.id.publish_topic_driver:
                hideKeyBoard();
                break;
            case R.id.publish_topic_destination:
                Intent destination = new Intent(PublishTopicActivity.this, SelectDestinationActivity.class);
                // Request code 3 is the only one onActivityResult checks, inside its RESULT_OK
                // branch.
                startActivityForResult(destination, 3);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.publish_topic_tag:
                Intent intentTag = new Intent(PublishTopicActivity.this, SelectTagActivity.class);
                // Passes the current selection under the same "tagSelect" key the result is read
                // from.
                intentTag.putParcelableArrayListExtra("tagSelect", tagEntities);
                startActivityForResult(intentTag, 65285);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.txt_page_bottom:
                // Ignores taps while the button is disabled or a submission is pending.
                if (publishBtn.isDisabled() || isRefresh)
                    return ;

                isRefresh = true;
                if (mLoadingDialog == null) {
                    mLoadingDialog = new MyLoadingDialog(this);
                }
                mLoadingDialog.show(getString(R.string.text_submit_ing));

                // Trimmed title and content are joined for the check; if both are empty, as when
                // only images were added, the check is skipped and publish runs at once with the
                // loading dialog still showing.
                StringBuilder sensitiveWord = new StringBuilder();
                sensitiveWord.append(titleEdt.getText().toString().trim()).append(contentEdt.getText().toString().trim());
                if (TextUtils.isEmpty(sensitiveWord.toString())) {
                    publish();
                    return;
                }
                SensitivePresenter sensitivePresenter = new SensitiveCompl(this);
                // The check reports back through mHandler, which publishes on 65319 and shows the
                // words on 65394 with the text in msg.obj.
                sensitivePresenter.checkSensitive(mHandler, sensitiveWord.toString());
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the note editor with the whole image list and the tapped index; the edited list
        // comes back in onActivityResult.
        Intent intent = new Intent(PublishTopicActivity.this, ImgNoteActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageIndex", position);
        startActivityForResult(intent, 65287);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onBackPressed() {
        // Any entered data, including destination or tag text, leads to an exit prompt; with
        // nothing entered the screen closes at once with the slide-out animation.
        if (inspectData()) {
            hideKeyBoard();

            showDialog();


        } else {
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
        }

    }


    /**
     * Builds the request from the current fields: user id, token and device id at the top, topicId
     * only when editing, and a circleInfo object with source, title and content when non-blank,
     * destination fields and, only when non-empty, imgList and tagList. If a JSONException is
     * thrown, the partly built object is still sent.
     */
    private void publish() {
        JSONObject object = new JSONObject();
        try {
            object.put("uId", TravelApplication.getInstance().getUId());
            object.put("token", TravelApplication.getInstance().getToken());
            object.put("uuid", UUIDUtils.getPhoneID(getApplicationContext()));
            if (topicType == 2) {
                object.put("topicId", topicListBean.getTopicId());
            }

            JSONObject circleObject = new JSONObject();
            circleObject.put("source", source);
            if (!TextUtils.isEmpty(titleEdt.getText().toString().trim())) {
                circleObject.put("title", titleEdt.getText().toString().trim());
            }
            if (!TextUtils.isEmpty(contentEdt.getText().toString().trim())) {
                circleObject.put("content", contentEdt.getText().toString().trim());
            }

            // With Android's JSONObject, putting a null value removes the key, so a cleared or
            // never-chosen destination leaves city, destination and lllocation out of the request.
            circleObject.put("city", city);
            circleObject.put("destination", destinationText);
            circleObject.put("lllocation", location);

            if (images.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    JSONObject imgObject = new JSONObject();
                    imgObject.put("imgUrl", images.get(i).getImgUrl());
                    imgObject.put("width", images.get(i).getWidth());
                    imgObject.put("height", images.get(i).getHeight());
                    imgObject.put("imgNote", images.get(i).getImgNote());
                    // Index-based put keeps the JSON array in the same order as the grid.
                    array.put(i, imgObject);
                }
                circleObject.put("imgList", array);
            }
            if (tagEntities.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < tagEntities.size(); i++) {
                    JSONObject tagObject = new JSONObject();
                    tagObject.put("code", tagEntities.get(i).getCode());
                    tagObject.put("text", tagEntities.get(i).getText());
                    array.put(i, tagObject);
                }
                circleObject.put("tagList", array);
            }

            object.put("circleInfo", circleObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // topicType is passed along so the presenter can tell a new topic from an edit.
        mPresenter.sendTopic(object.toString(), topicType);

    }

    private void showDialog() {
        // Builds a new exit prompt only when none is showing, so repeated back presses do not
        // stack prompts; only the second button acts, closing the screen.
        if (promptPop == null || !promptPop.isShowing()) {
            promptPop = DialogUtils.showDialog(true, this, mBack, new DialogUtils.DialogCallback() {
                @Override
                public void onButton1() {

                }

                @Override
                public void onButton2() {
                    PublishTopicActivity.this.finish();
                    PublishTopicActivity.this.overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                }

                @Override
                public void onButton3() {

                }
            }, 2, getString(R.string.publish_topic_exit_tip),getString(R.string.text_coast_cancel), getString(R.string.text_sure), "");
        }
    }

    private void showSensitiveDialog(String data) {
        // Shows the flagged words in angle brackets between two fixed strings, with one confirm
        // text and callbacks that do nothing, leaving the user on the form to change the text.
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
        }, 1, getResources().getString(R.string.text_sensitive_frist_tip) + "<" + data + ">" + getResources().getString(R.string.text_sensitive_second_tip),
                getResources().getString(R.string.text_sure), "", "");
    }

    @Override
    public void onAddPhotosClick() {
        // Opens the image picker with the current list and a limit of 9.
        Intent intent = new Intent(PublishTopicActivity.this, SelectImagesActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageCheckMax", 9);
        startActivityForResult(intent, 65319);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onPhotoContentClick(int position) {
    }


    /**
     * Recomputes everything that depends on the image count: publish button, grid count, tip text
     * and grid height. The tip shows only when there are images. The height is one row for 0 to 2
     * images, two rows plus a gap for 3 to 5, and three rows plus two gaps for 6 or more; with
     * itemWidth 318 and a gap of 18, four images give 318 * 2 + 18 = 654.
     */
    private void initPhotos() {
        int size = images.size();
        setBottomStatus();
        imagesGrd.setCount(size);
        if (size == 0) {

            tipImageTxt.setVisibility(View.GONE);
        } else {

            tipImageTxt.setVisibility(View.VISIBLE);
        }
        if (size <= 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth));
        }
        if (size <= 5 && size > 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 2 + gridViewSpace));
        }
        if (size > 5) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 3 + gridViewSpace * 2));
        }
        // Pushes the list to the adapter last, after the grid count and size are set.
        mDragImagesAdapter.setImages(images);

    }

    private void setBottomStatus() {
        // The button is enabled by a non-blank title, non-blank content or at least one image; a
        // destination or tags alone keep it disabled.
        if (titleEdt.getText().toString().toString().trim().length() <= 0 &&
        contentEdt.getText().toString().trim().length() <= 0 &&
                images.size() <= 0) {
            publishBtn.setDisabled(true);
        } else {
            publishBtn.setDisabled(false);
        }
    }

    /**
     * Wider than setBottomStatus: destination text and tag text also count as entered data. After
     * an empty destination pick, the destination view holds a fixed resource text, so this check
     * also returns true then.
     */
    private boolean inspectData() {
        boolean isTip = false;
        if (!TextUtils.isEmpty(titleEdt.getText().toString().trim()) ||
                !TextUtils.isEmpty(contentEdt.getText().toString().trim()) ||
                images.size() > 0 ||
                !TextUtils.isEmpty(destinationTxt.getText().toString().trim()) ||
                !TextUtils.isEmpty(tagTxt.getText().toString().trim())) {
            isTip = true;
        }
        return isTip;
    }
    /**
     * Joins tag texts with "·" and no trailing separator, so tags "A" and "B" show as "A·B"; an
     * empty or null list clears the text.
     */
    private void handlerTag() {
        if (tagEntities != null && tagEntities.size() > 0) {
            StringBuffer sth = new StringBuffer();
            for (int i = 0; i < tagEntities.size(); i++) {
                sth.append(tagEntities.get(i).getText());
                if (i != tagEntities.size() - 1) {
                    sth.append("·");
                }
            }
            tagTxt.setText(sth.toString());
        } else {
            tagTxt.setText("");
        }
    }

    private void hideKeyBoard() {
        // After hiding the keyboard, focus moves to the root layout so neither edit field keeps
        // focus and reopens the keyboard.
        CommonUtils.hideKeyboard(PublishTopicActivity.this);
        rootScr.setFocusable(true);
        rootScr.setFocusableInTouchMode(true);
        rootScr.requestFocus();
        rootScr.requestFocusFromTouch();
        titleEdt.clearFocus();
        contentEdt.clearFocus();
    }

    /**
     * Built without a looper during activity construction, so it runs on the main thread;
     * presenter and sensitive-check callbacks post here so their UI work happens on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PublishTopicActivity.COMPLETE_SUCCESS:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    MyToast successToast = new MyToast(PublishTopicActivity.this);
                    // In edit mode the old bean is updated from the form and returned as JSON with
                    // its list position, so the caller can replace that entry in place.
                    if (topicType == 2) {
                        successToast.showImageToastNoLength(getString(R.string.text_revise_success), 1);
                        Intent intent = new Intent();
                        if (topicListBean != null) {
                            intent.putExtra("position", position);

                            topicListBean.setTitle(titleEdt.getText().toString().trim());
                            topicListBean.setContent(contentEdt.getText().toString().trim());
                            topicListBean.setDestination(destinationText);
                            topicListBean.setCity(city);
                            if (images.size() > 0) {
                                 // Reuses the bean's existing image list when present, clearing it
                                 // before refilling it in the new order.
                                 List<MyCircleEntity.ResultBean.TopicListBean.ImgListBean> imgList = topicListBean.getImgList();
                                if (imgList != null) {
                                    imgList.clear();
                                } else {
                                    imgList = new ArrayList<>();
                                }
                                for (int i = 0; i < images.size(); i++) {
                                     MyCircleEntity.ResultBean.TopicListBean.ImgListBean imgBean = new  MyCircleEntity.ResultBean.TopicListBean.ImgListBean();
                                    imgBean.setImgUrl(images.get(i).getImgUrl());
                                    imgBean.setImgNote(images.get(i).getImgNote());
                                    // Width and height strings are parsed back to int; blank
                                    // values are skipped and the bean's field stays unset.
                                    if (!TextUtils.isEmpty(images.get(i).getWidth()))
                                        imgBean.setWidth(Integer.parseInt(images.get(i).getWidth()));
                                    if (!TextUtils.isEmpty(images.get(i).getHeight()))
                                        imgBean.setHeight(Integer.parseInt(images.get(i).getHeight()));

                                    imgList.add(imgBean);
                                }
                                topicListBean.setImgList(imgList);

                            }
                            if (tagEntities.size() > 0) {
                                // Tags are rewritten the same way as images, keeping the existing
                                // list object when there is one.
                                List<MyCircleEntity.ResultBean.TopicListBean.TagListBean> tagList = topicListBean.getTagList();
                                if (tagList != null) {
                                    tagList.clear();
                                } else {
                                    tagList = new ArrayList<>();
                                }
                                for (int i = 0; i < tagEntities.size(); i++) {
                                    MyCircleEntity.ResultBean.TopicListBean.TagListBean tagListBean = new MyCircleEntity.ResultBean.TopicListBean.TagListBean();
                                    TagEntity tagEntity = tagEntities.get(i);
                                    tagListBean.setCode(tagEntity.getCode());
                                    tagListBean.setText(tagEntity.getText());
                                    tagList.add(tagListBean);
                                }
                                topicListBean.setTagList(tagList);
                            }

                            Gson gson = new Gson();
                            String data = gson.toJson(topicListBean);
                            intent.putExtra("data", data);
                        }
                        setResult(RESULT_OK, intent);
                    } else {
                        // For a new topic, only RESULT_OK is returned, with no data.
                        successToast.showImageToastNoLength(getString(R.string.text_publish_success), 1);
                        String topicId = (String) msg.obj;
                        setResult(RESULT_OK);
                    }
                    finish();
                    break;
                case PublishTopicActivity.COMPLETE_FAIL:
                    // Clears the in-progress flag so the user can tap publish again after a
                    // network failure.
                    isRefresh = false;
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    MyToast failToast = new MyToast(PublishTopicActivity.this);
                    failToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                    break;
                // sensitive words found: show them to the user
                case 65394:
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    isRefresh = false;
                    showSensitiveDialog((String) msg.obj);
                    break;
                // sensitive word check passed
                case 65319:
                    publish();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Branches on resultCode first: the RESULT_OK branch handles the destination screen, request
     * code 3, and the other cases are matched on the result code the child screen set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 3) {
                    String destination = data.getStringExtra("destination");
                    if (!TextUtils.isEmpty(destination)) {
                        destinationTxt.setText(destination);
                        destinationText = destination;
                        // City becomes an empty string when the destination screen sends none.
                        city = !TextUtils.isEmpty(data.getStringExtra("destination_city")) ? data.getStringExtra("destination_city") : "";


                        LatLng mLatLng = data.getParcelableExtra("destination_latlng");
                        if (mLatLng != null) {
                            // Stored as "longitude,latitude": latitude 39.9 and longitude 116.4
                            // give "116.4,39.9"; without a LatLng the previous location stays.
                            location = mLatLng.longitude + "," + mLatLng.latitude;
                        }
                    } else {
                        // An empty pick clears destination, city and location and shows a fixed
                        // text in their place.
                        destinationTxt.setText(getResources().getString(R.string.text_hide_destination));
                        destinationText = null;
                        city = null;
                        location = null;
                    }
                }
                break;
            // images picked together with a taken photo: locate the first image
            case 65394:
                if (data != null) {

                    // Replaces the whole list from the picker; initPhotos must follow so the grid
                    // and adapter see it.
                    images = data.getParcelableArrayListExtra("imageEntityListCheck");
                    initPhotos();


                    // Reverse-geocodes the first image's coordinates; when a non-empty place name
                    // arrives it becomes the destination with an empty city, while location is set
                    // right away from the same coordinates.
                    BDMapGeoCoderUtils mBDMapGeoCoderUtils = new BDMapGeoCoderUtils();
                    mBDMapGeoCoderUtils.registerGeoCoderListener(new BDMapGeoCoderUtils.GeoCoderListener() {
                        @Override
                        public void onGeoCoderResult(String geoCoder) {
                            if (!TextUtils.isEmpty(geoCoder)) {
                                destinationTxt.setText(geoCoder);
                                destinationText = geoCoder;
                                city = "";
                            }


                        }
                    });
                    // The returned list must have at least one image, since index 0 is read here.
                    mBDMapGeoCoderUtils.start(images.get(0).getLongitude(), images.get(0).getLatitude());
                    location = images.get(0).getLongitude() + "," + images.get(0).getLatitude();
                }
                break;
            case 65286:
                // Replaces the tag list with the tag screen's selection and refreshes the joined
                // text.
                tagEntities = data.getParcelableArrayListExtra("tagSelect");
                handlerTag();
                break;
            case 65288:
                // Result from the note editor: the edited list replaces the current one and the
                // grid is rebuilt.
                images = data.getParcelableArrayListExtra("imageEntityListCheck");
                initPhotos();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(PublishTopicContract.Presenter presenter) {
        // Stores the presenter that publish sends the request through.
        mPresenter = presenter;
    }

    @Override
    public void completeSuccess(String topicId) {
        // Presenter callback; the new topic id travels in msg.obj so the handler does the UI work
        // on the main thread.
        Message msg = new Message();
        msg.what = COMPLETE_SUCCESS;
        msg.obj = topicId;
        mHandler.sendMessage(msg);
    }

    @Override
    public void completeFail() {
        // Presenter callback for a failed send; the handler dismisses the dialog and allows a
        // retry.
        mHandler.sendEmptyMessage(COMPLETE_FAIL);
    }
}
