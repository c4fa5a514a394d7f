/*
 * Edits one stamp entry of a trip (title, text, photos, tags, destination, cost range and travel
 * time) and publishes it as a TripEntity in JSON through a presenter. onCreate reads extras, then
 * fills the form from an intent payload, a preference draft or a database note, depending on the
 * stampTag mode. The first edit or picker tap starts a 30-second timer that saves snapshots from
 * installTrip(true) as a draft. Publishing runs inspectCost and a sensitive-word check, then one
 * of three presenter calls, whose Handler replies close the screen and clear drafts. Leaving goes
 * through isFinish, which may ask whether to keep the unsaved draft.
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.adapter.DragImagesAdapter;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.CoverInfoEntity;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.StampInfoEntity;
import cn.com.calbedor.travel.model.bean.TagEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.model.db.SNote;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.presenter.SensitiveCompl;
import cn.com.calbedor.travel.module.editor.presenter.SensitivePresenter;
import cn.com.calbedor.travel.module.editor.presenter.StampCompl;
import cn.com.calbedor.travel.module.editor.presenter.StampPresenter;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.utils.lib.bdmap.BDMapGeoCoderUtils;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.EditorUtils;
import cn.com.calbedor.travel.utils.tools.LogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own layout, grid-item, adapter-callback and click listener, so `this` is
 * passed wherever one of these is needed.
 */
public class StampActivity extends BaseActivity implements View.OnLayoutChangeListener, AdapterView.OnItemClickListener, DragImagesAdapter.OnClickCallBack, View.OnClickListener {

    /**
     * Cover data from the "coverInfo" extra, replaced by the cached trip's cover in mode 0xff12;
     * installTrip copies it unchanged into every TripEntity it builds.
     */
    private CoverInfoEntity mCoverInfoEntity;
    private StampInfoEntity mStampInfoEntity;

    @BindView(R.id.img_titlebar_back_btn) View backImg;
    @BindView(R.id.txt_titlebar_right_btn) View feedBackView;

    @BindView(R.id.edt_content) EditText contentEdt;
    @BindView(R.id.grd_images) DragGridView imagesGrd;

    @BindView(R.id.edt_title) EditText titleEdt;
    /**
     * Photo list shown by the grid adapter. Picker results replace it as a whole, and it is read
     * back from the adapter before each picker opens, so the adapter's current list is what gets
     * sent.
     */
    private ArrayList<ImageEntity> images;
    private DragImagesAdapter mDragImagesAdapter;
    /**
     * Selected tags; sent to the tag picker as the preselection and joined for display by
     * handlerTag.
     */
    private ArrayList<TagEntity> tagEntities;
    private PopupWindow datePopupWindow;

    /**
     * imageCalendar seeds the date and time pickers; currentCalendar is the moment the picker
     * opened and is the latest time the user may confirm.
     */
    private Calendar imageCalendar, currentCalendar;
    @BindView(R.id.txt_titlebar_title) TextView stampTitleTxt;

    @BindView(R.id.txt_trip_time) TextView timeTxt;
    //判断键盘是否显示
    private boolean isKeyBroad;

    /**
     * Cost bounds parsed by inspectCost just before publishing; -1 means unset, and
     * installTrip(false) writes an unset bound as an empty string.
     */
    private int max = -1;
    private int min = -1;

    @BindView(R.id.scr_root) ScrollView rootScr;
    @BindView(R.id.rlt_stamp_root) View rootView;
    @BindView(R.id.rlt_bottom) View bottomRlt;
    @BindView(R.id.edt_max) EditText maxEdt;
    @BindView(R.id.edt_min) EditText minEdt;
    @BindView(R.id.txt_trip_destination) TextView destinationTxt;
    @BindView(R.id.txt_tag) TextView tagTxt;
    @BindView(R.id.txt_page_bottom) PageBottomButton bottomTxt;

    private TravelDBHelper dbHelper;
    private Gson gson;

    /**
     * Mode from the "stampTag" extra, 0 when absent. 0xff12 loads from the "trip_data" extra or
     * the preference draft and autosaves to the preference; 0xff13 and 0xff14 change the title and
     * the publish call; any other value takes the create path.
     */
    private int TAG;
    /**
     * Key of this stamp's draft note in TravelDBHelper, also set as the trip id on continue and
     * revise requests.
     */
    private String tId;
    private StampPresenter impl;

    /**
     * Pixel sizes used by initPhtotos to size the photo grid; all three are computed once in
     * initParams.
     */
    private int gridViewSpace;
    private int layoutWidth;
    private int itemWidth;

    /**
     * Autosave timer; null means it is not running. judgeCache starts it, and a successful
     * publish, isFinish and onDestroy cancel it and set it back to null, so a later judgeCache
     * starts a new one.
     */
    private Timer timer;
    private String city;
    /**
     * Travel time in epoch milliseconds; -1 means none chosen yet, and selectTime then opens the
     * pickers at the current time.
     */
    private long mDateMills = -1;
    /**
     * Travel time as "yyyy-MM-dd HH:mm:ss"; the screen shows it with the last three characters
     * (the seconds) cut off.
     */
    private String mDate;

    /**
     * Destination passed as "default" to the destination picker; set from the picker result and
     * from reverse geocoding of a photo.
     */
    private String destinationText = "";

    /**
     * Becomes true once the user confirms a time in the picker; after that, adding photos no
     * longer overwrites the travel time with the earliest photo time.
     */
    private boolean isUseChange;
    /**
     * Guards against a second publish tap while the sensitive-word check is pending; set before
     * the check and cleared when its Handler gets any message.
     */
    private boolean isLoading;

    /**
     * Coordinates as "longitude,latitude", longitude first, built either from the destination
     * picker's LatLng or from the first photo.
     */
    private String lllocation;

    /**
     * Used both as the first delay and as the period of the autosave task, so the first save
     * happens 30 s after judgeCache.
     */
    private long timeout = 30 * 1000;

    @BindView(R.id.txt_content_count) TextView countContentTxt;
    @BindView(R.id.txt_title_count) TextView countTitleTxt;

    @BindView(R.id.txt_tip_image) TextView tipImageTxt;


    /**
     * judgeCache runs before the fast-click check, so even a suppressed tap starts autosaving. The
     * result comes back under RESULT_OK with request code 0x03.
     */
    @OnClick(R.id.rlt_destination)
    void selectDestination() {
        judgeCache();
        if (!CommonUtils.isFastClick()) {
            Intent intent = new Intent(this, SelectDestinationActivity.class);
            intent.putExtra("default", destinationText);
            startActivityForResult(intent, 0x03);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }


    /**
     * onActivityResult matches the tag result only by its result code 0xff06, not by the request
     * code 0xff05 used here.
     */
    @OnClick(R.id.rlt_tag)
    void selectTag() {
        judgeCache();
        if (!CommonUtils.isFastClick()) {
            startActivityForResult(new Intent(this, SelectTagActivity.class).putParcelableArrayListExtra("tagSelect", tagEntities), 0xff05);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }


    /**
     * initParams must run first: initView needs the non-null images list and TAG, and initData
     * needs dbHelper, gson and tId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp);
        ButterKnife.bind(this);
        initParams();
        initView();
        initData();
    }

    /**
     * Picks where the saved stamp comes from; when no source has data, the empty StampInfoEntity
     * leaves every field as the layout set it.
     */
    private void initData() {
        TripEntity tripEntity = new TripEntity();
        StampInfoEntity stampInfoEntity = new StampInfoEntity();
        if (TAG == 0xff12) {
            String content = getIntent().getStringExtra("trip_data");
            // An empty or missing "trip_data" extra falls back to the preference draft; in this
            // mode both the cover and the stamp are taken from the stored trip.
            if (TextUtils.isEmpty(content)) {
                content = SharedPreferencesUtils.getValue(getApplicationContext(), "tripCache", null);
            }
            if (!TextUtils.isEmpty(content)) {
                tripEntity = gson.fromJson(content, TripEntity.class);
                mCoverInfoEntity = tripEntity.getCoverInfo();
                stampInfoEntity = tripEntity.getStampInfo();
            }
        } else {
            // Outside mode 0xff12 a stored draft note for tId wins; the "stamp_revise_data"
            // payload is read only in mode 0xff14 and only when there is no such note.
            SNote sNote = dbHelper.querySNote(tId);
            if (sNote != null) {
                String content = sNote.getStampInfo();
                if (!TextUtils.isEmpty(content)) {
                    tripEntity = gson.fromJson(content, TripEntity.class);
                    stampInfoEntity = tripEntity.getStampInfo();
                }
            } else {
                if (TAG == 0xff14) {
                    String content = getIntent().getStringExtra("stamp_revise_data");
                    if (!TextUtils.isEmpty(content)) {
                        stampInfoEntity = gson.fromJson(content, StampInfoEntity.class);
                    }
                }
            }
        }

        // Each field below is copied only when non-empty. Setting the EditTexts also fires their
        // TextWatchers, so restoring any title, text or cost already starts the autosave timer.
        if (!TextUtils.isEmpty(stampInfoEntity.getDestination())) {
            destinationTxt.setText(stampInfoEntity.getDestination());
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getCity())) {
            city = stampInfoEntity.getCity();
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getLllocation())) {
            lllocation = stampInfoEntity.getLllocation();
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getStampTitle())) {
            titleEdt.setText(stampInfoEntity.getStampTitle());
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getContent())) {
            contentEdt.setText(stampInfoEntity.getContent());
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getEndCost())) {
            maxEdt.setText(stampInfoEntity.getEndCost());
        }

        if (!TextUtils.isEmpty(stampInfoEntity.getStartCost())) {
            minEdt.setText(stampInfoEntity.getStartCost());
        }

        // The restored list itself becomes tagEntities and is later handed to installTrip and the
        // tag picker.
        if (stampInfoEntity.getTagList() != null && stampInfoEntity.getTagList().size() > 0) {
            tagEntities = stampInfoEntity.getTagList();
            handlerTag();
        }
        // handlerPic sorts the restored photos by time before they are shown.
        if (stampInfoEntity.getImgList() != null && stampInfoEntity.getImgList().size() > 0) {
            images = stampInfoEntity.getImgList();
            handlerPic();
        }
        // A stored travel time restores both the millis and the text and enables publishing. For
        // example, "… 14:30:00" is shown as "… 14:30".
        if (!TextUtils.isEmpty(stampInfoEntity.getTravelTime())) {
            mDateMills = getStringToDate(stampInfoEntity.getTravelTime());
            mDate = stampInfoEntity.getTravelTime();
            timeTxt.setText(mDate.substring(0, mDate.length() - 3));
            bottomTxt.setDisabled(false);
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. Because date starts as new Date(),
     * text that fails to parse yields the current time instead of throwing.
     */
    public static long getStringToDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * The TimerTask runs on the Timer's own thread. Each run builds a snapshot with
     * installTrip(true) and stores it only if EditorUtils.isTripEntityNoNull accepts it: mode
     * 0xff12 writes the "tripCache" preference, every other mode updates the note for tId.
     */
    private void initCache() {
        timer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                TripEntity tripEntity = installTrip(true);
                if (EditorUtils.isTripEntityNoNull(tripEntity)) {
                    if (TAG == 0xff12) {
                        SharedPreferencesUtils.putValue(StampActivity.this, "tripCache", gson.toJson(tripEntity));
                    } else {
                        dbHelper.updateSNote(tId, gson.toJson(tripEntity));
                    }
                }
            }
        };
        timer.schedule(tt, timeout, timeout);
    }


    /**
     * Sets mode texts and listeners and attaches the adapter. It runs before initData, so the
     * field values restored there reach the TextWatchers set up here.
     */
    private void initView() {

        // Default publish label; mode 0xff14 replaces it with the revise label below.
        bottomTxt.setText(getResources().getString(R.string.text_sure_publish));

        if (TAG == 0xff13) {
            stampTitleTxt.setText(getResources().getString(R.string.text_continue_stamp));
        } else if (TAG == 0xff14) {
            stampTitleTxt.setText(getResources().getString(R.string.text_revise_stamp));
            bottomTxt.setText(getResources().getString(R.string.text_sure_revise));
        } else {
            stampTitleTxt.setText(getResources().getString(R.string.text_create_stamp));
        }

        rootView.setOnClickListener(this);

        feedBackView.setOnClickListener(this);

        backImg.setOnClickListener(this);

        // At this point timeTxt still holds its layout text, because initData has not run yet.
        if (TextUtils.isEmpty(timeTxt.getText().toString())) {
            bottomTxt.setDisabled(true);
        } else {
            bottomTxt.setDisabled(false);
        }
        bottomTxt.setOnClickListener(this);

        // The adapter starts with the same list object as images; later replacement lists reach it
        // through setImages in initPhtotos.
        mDragImagesAdapter = new DragImagesAdapter(this, images, this);

        imagesGrd.setAdapter(mDragImagesAdapter);
        imagesGrd.setOnItemClickListener(this);

        // Whatever the check above decided, the button starts disabled; initData, photo selection
        // or the time picker enable it once a travel time exists.
        bottomTxt.setDisabled(true);

        // Shared by all four inputs; the cursor is shown on focus, and onLayoutChange hides it
        // again when the keyboard closes.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) ((EditText) v).setCursorVisible(true);
            }
        };

        maxEdt.setOnFocusChangeListener(listener);
        // The first keystroke in the cost fields starts autosaving through judgeCache.
        maxEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                judgeCache();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        minEdt.setOnFocusChangeListener(listener);
        minEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                judgeCache();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleEdt.setOnFocusChangeListener(listener);
        // EmojiFilter is installed only on the title input.
        titleEdt.setFilters(new InputFilter[]{new EmojiFilter()});
        titleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                judgeCache();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // Cuts the title to 32 characters. The setText call fires this watcher again with
                // 32 characters, which no longer exceeds the limit, so it stops there. Pasting 40
                // characters leaves 32 and shows "32/32" in the warning color.
                if (temp.length() > 32) {
                    titleEdt.setText(temp.substring(0, 32));
                    titleEdt.setSelection(titleEdt.getText().toString().length());
                }
                countTitleTxt.setText(titleEdt.getText().toString().length() + "/32");

                int sth = titleEdt.getText().toString().length();
                if (sth >= 32) {
                    countTitleTxt.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    countTitleTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
            }
        });
        contentEdt.setOnFocusChangeListener(listener);
        contentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                judgeCache();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.e("StampActivity", s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = contentEdt.getText().toString();
                // The same cut-and-count logic as the title, with a 5000-character limit; the
                // counter turns to the warning color at exactly 5000.
                if (temp.length() > 5000) {
                    contentEdt.setText(temp.substring(0, 5000));
                    contentEdt.setSelection(contentEdt.getText().toString().length());
                }
                countContentTxt.setText(contentEdt.getText().toString().length() + "/5000");

                int sth = contentEdt.getText().toString().length();
                if (sth >= 5000) {
                    countContentTxt.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    countContentTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
                }
            }
        });
    }

    /**
     * Reads the intent extras and computes grid sizes; images and tagEntities start as empty lists
     * so later code can call size() on them before anything is loaded.
     */
    private void initParams() {
        dbHelper = new TravelDBHelper(this);
        impl = new StampCompl(this);
        gson = new Gson();
        mCoverInfoEntity = getIntent().getParcelableExtra("coverInfo");
        TAG = getIntent().getIntExtra("stampTag", 0);
        tId = getIntent().getStringExtra("tId");
        // Worked example: on a 1080 px window where dip2px gives 126 px for 42 dp and 18 px for 6
        // dp, layoutWidth is 954 and itemWidth is 318.
        gridViewSpace = ScreenUtils.dip2px(this, 6);
        layoutWidth = ScreenUtils.getWindowWidth(this) - ScreenUtils.dip2px(this, 42);
        itemWidth = layoutWidth / 3;

        images = new ArrayList<>();
        tagEntities = new ArrayList<>();
    }

    /**
     * The switch is on resultCode; only the RESULT_OK branch also checks requestCode, and the
     * other cases are matched by the result code the child screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 0x03) {
                    // A non-empty destination stores the name, city and coordinates. An empty one
                    // shows the hide-destination string and clears all three fields.
                    String destination = data.getStringExtra("destination");
                    if (!TextUtils.isEmpty(destination)) {
                        destinationTxt.setText(destination);
                        destinationText = destination;
                        // The city becomes "" when the extra is missing, so an earlier city does
                        // not carry over to a new destination.
                        city = !TextUtils.isEmpty(data.getStringExtra("destination_city")) ? data.getStringExtra("destination_city") : "";
                        LatLng mlatlng = data.getParcelableExtra("destination_latlng");
                        if (mlatlng != null) {
                            lllocation = mlatlng.longitude + "," + mlatlng.latitude;
                        }
                    } else {
                        // installTrip(false) compares the shown text with this same string
                        // resource and then sends empty destination, city and location.
                        destinationTxt.setText(getResources().getString(R.string.text_hide_destination));
                        destinationText = "";
                        city = "";
                        lllocation = "";
                    }
                }
                break;
            //标签选择
            case 0xff06:
                tagEntities = data.getParcelableArrayListExtra("tagSelect");
                handlerTag();
                break;
            //原图查看选择
            case 0xff08:
                // Photos returned from ImgNoteActivity are shown as given, without the time sort
                // that handlerPic applies.
                images = data.getParcelableArrayListExtra("imageEntityListCheck");
                initPhtotos();
                break;
            //添加图片
            case 0xff72:
                // After handlerPic the list is sorted oldest first, so images.get(0) below is the
                // earliest photo. This branch reads index 0 without checking the list size.
                if (data != null) {
                    images = data.getParcelableArrayListExtra("imageEntityListCheck");
                    handlerPic();
                    // The earliest photo's time becomes the travel time only while the user has
                    // not picked one in selectTime.
                    if (!isUseChange) {
                        mDateMills = Long.valueOf(images.get(0).getDateMills());
                        mDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mDateMills));
                    }

                    timeTxt.setText(mDate.substring(0, mDate.length() - 3));
                    bottomTxt.setDisabled(false);

                    // Reverse-geocodes the first photo. The callback overwrites the destination
                    // text, or clears it on an empty result, and clears city in both cases, while
                    // lllocation is set right away from the photo's own coordinates.
                    BDMapGeoCoderUtils mBDMapGeoCoderUtils = new BDMapGeoCoderUtils();
                    mBDMapGeoCoderUtils.registerGeoCoderListener(new BDMapGeoCoderUtils.GeoCoderListener() {
                        @Override
                        public void onGeoCoderResult(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                destinationTxt.setText(result);
                                destinationText = result;
                                city = "";
                            } else {
                                destinationTxt.setText("");
                                destinationText = "";
                                city = "";
                            }
                        }
                    });
                    mBDMapGeoCoderUtils.start(images.get(0).getLongitude(), images.get(0).getLatitude());
                    lllocation = images.get(0).getLongitude() + "," + images.get(0).getLatitude();

                }
                break;
        }
    }

    /**
     * Joins tag texts with "·" and no separator after the last one; tags A, B and C show as
     * "A·B·C". A null or empty list clears the text.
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

    /**
     * Sorts photos ascending by their dateMills string parsed as long, then refreshes the grid
     * through initPhtotos.
     */
    private void handlerPic() {
        Log.e("LG", images.toString());

        Collections.sort(images, new Comparator<ImageEntity>() {
            @Override
            public int compare(ImageEntity lhs, ImageEntity rhs) {

                int result = 0;
                //没有拍摄时间的图片按当前时间处理
                if (TextUtils.isEmpty(lhs.getDateMills())) {
                    // Photos without a time get the current time written into them during the
                    // sort, so they sort after photos with earlier times.
                    lhs.setDateMills(System.currentTimeMillis() + "");
                }
                if (TextUtils.isEmpty(rhs.getDateMills())) {
                    rhs.setDateMills(System.currentTimeMillis() + "");
                }
                // If a time does not parse as a long, the empty catch leaves result at 0 and the
                // pair compares as equal.
                try {
                    long sth1 = Long.valueOf(lhs.getDateMills());
                    long sth2 = Long.valueOf(rhs.getDateMills());
                    if (sth1 > sth2) {
                        result = 1;
                    } else if (sth1 == sth2) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                } catch (Exception e) {

                }
                return result;
            }
        });
        initPhtotos();
    }

    /**
     * Resizes the grid to one, two or three rows of itemWidth, with gridViewSpace between rows,
     * and passes the list to the adapter.
     */
    private void initPhtotos() {
        int count = images.size();

        imagesGrd.setCount(count);

        if (count == 0) {
            tipImageTxt.setVisibility(View.GONE);
        } else {
            tipImageTxt.setVisibility(View.VISIBLE);
        }

        // Up to 2 photos use one row, 3 to 5 use two rows, and more than 5 use three. With the
        // sizes from initParams, 4 photos give a height of 318 * 2 + 18 = 654 px and a width of
        // 954 + 36 = 990 px.
        if (count <= 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth));
        }
        if (count <= 5 && count > 2) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 2 + gridViewSpace));
        }
        if (count > 5) {
            imagesGrd.setLayoutParams(new LinearLayout.LayoutParams(layoutWidth + gridViewSpace * 2, itemWidth * 3 + gridViewSpace * 2));
        }


        mDragImagesAdapter.setImages(images);

        // Publishing is enabled by whether a travel time is shown, not by the number of photos.
        if (!TextUtils.isEmpty(timeTxt.getText().toString())) {
            bottomTxt.setDisabled(false);
        } else {
            bottomTxt.setDisabled(true);
        }
    }


    // 选择时间
    @OnClick(R.id.rlt_trip_time)
    void selectTime() {

        // judgeCache and hiding the keyboard run before the fast-click check, so they happen even
        // on a suppressed tap.
        judgeCache();

        CommonUtils.hideKeyboard(this);
        if (!CommonUtils.isFastClick()) {
            // The pickers open at the current travel time, or at now when none is set.
            if (mDateMills == -1) {
                imageCalendar = Calendar.getInstance();
                imageCalendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                imageCalendar = Calendar.getInstance();
                imageCalendar.setTimeInMillis(mDateMills);
            }
            // The upper bound is taken when the popup opens, so a confirm a few minutes later is
            // still checked against that moment.
            currentCalendar = Calendar.getInstance();
            currentCalendar.setTimeInMillis(System.currentTimeMillis());
            // A new popup and view are built on each open; the two click handlers below close over
            // this popup and these pickers.
            datePopupWindow = new PopupWindow();
            View popView = LayoutInflater.from(this).inflate(R.layout.view_time_picker, null);

            final DatePicker datePicker = (DatePicker) popView.findViewById(R.id.dpk_time);
            datePicker.setCalendarViewShown(false);
            // DatePicker months are zero-based, which is why the string below adds 1; a month
            // index of 2 is written as "03".
            datePicker.init(imageCalendar.get(Calendar.YEAR), imageCalendar.get(Calendar.MONTH), imageCalendar.get(Calendar.DAY_OF_MONTH), null);

            final TimePicker timePicker = (TimePicker) popView.findViewById(R.id.tpk_time);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(imageCalendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(imageCalendar.get(Calendar.MINUTE));

            popView.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                    sb.append(" ");
                    int mHour = timePicker.getCurrentHour();
                    int mMinute = timePicker.getCurrentMinute();
                    int year = datePicker.getYear();
                    int month = datePicker.getMonth();
                    int day = datePicker.getDayOfMonth();
                    // Compares year, month, day, hour and minute in turn against currentCalendar
                    // and rejects any later moment. If the popup opened at 14:30, choosing 14:31
                    // the same day shows the dialog, while 14:30 is accepted. The popup stays open
                    // after a rejection.
                    if (year > currentCalendar.get(Calendar.YEAR)) {
                        showDateDialog();
                        return;
                    }

                    if (year == currentCalendar.get(Calendar.YEAR)) {
                        if (month > currentCalendar.get(Calendar.MONTH)) {
                            showDateDialog();
                            return;
                        }

                        if (month == currentCalendar.get(Calendar.MONTH)) {
                            if (day > currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                                showDateDialog();
                                return;
                            }

                            if (day == currentCalendar.get(Calendar.DAY_OF_MONTH)) {
                                if (mHour > currentCalendar.get(Calendar.HOUR_OF_DAY)) {
                                    showDateDialog();
                                    return;
                                }

                                if (mHour == currentCalendar.get(Calendar.HOUR_OF_DAY)) {
                                    if (mMinute > currentCalendar.get(Calendar.MINUTE)) {
                                        showDateDialog();
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // Hour and minute are zero-padded and the seconds are always ":00", so mDate
                    // has the same format getStringToDate parses.
                    sb.append((new StringBuilder()).append(mHour < 10 ? "0" + String.valueOf(mHour) : String.valueOf(mHour))
                            .append(":")
                            .append(mMinute < 10 ? "0" + String.valueOf(mMinute) : String.valueOf(mMinute)));
                    sb.append(":00");

                    mDate = sb.toString();

                    try {
                        // If parsing fails, mDateMills keeps its earlier value while mDate and the
                        // shown text still change.
                        mDateMills = Long.parseLong(String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mDate).getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    timeTxt.setText(mDate.substring(0, mDate.length() - 3));
                    // Marks the time as chosen by the user, so later photo additions keep it.
                    isUseChange = true;
                    datePopupWindow.dismiss();
                    // timeTxt was set just above, so this branch enables publishing.
                    if (!TextUtils.isEmpty(timeTxt.getText().toString())) {
                        bottomTxt.setDisabled(false);
                    } else {
                        bottomTxt.setDisabled(true);
                    }
                }
            });
            popView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    datePopupWindow.dismiss();
                }
            });


            datePopupWindow.setContentView(popView);
            datePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            datePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup fills the screen and is anchored to the bottom of the window.
            datePopupWindow.showAtLocation(timeTxt, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Shows a single-button dialog with the time tip; all callbacks are empty, so it only informs
     * and the picker stays open.
     */
    private void showDateDialog() {
        DialogUtils.showDialog(this, timeTxt, new DialogUtils.DialogCallback() {
            @Override
            public void onButton1() {

            }

            @Override
            public void onButton2() {

            }

            @Override
            public void onButton3() {

            }
        }, 1, getResources().getString(R.string.text_time_tip), getResources().getString(R.string.text_sure), "", "");
    }


    /**
     * Syncs images with the adapter before sending it to ImgNoteActivity with the tapped index;
     * onActivityResult handles result code 0xff08 by replacing images.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        Intent intent = new Intent(this, ImgNoteActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageIndex", position);
        startActivityForResult(intent, 0xff07);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);

    }

    /**
     * Sends the current photos as the preselection with a limit of 9; onActivityResult handles
     * result code 0xff72 as the added-photo result.
     */
    @Override
    public void onAddPhotosClick() {

        judgeCache();

        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        Intent intent = new Intent(this, SelectImagesActivity.class);

        intent.putParcelableArrayListExtra("imageEntityListCheck", images);// 已选择图片
        intent.putExtra("isMoreSize", false);
        intent.putExtra("imageCheckMax", 9);
        startActivityForResult(intent, 0xff27);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Works like onItemClick, for taps that come through the adapter callback instead of the grid.
     */
    @Override
    public void onPhotoContentClick(int position) {

        images = mDragImagesAdapter.getImages();
        imagesGrd.setCount(images.size());
        Intent intent = new Intent(this, ImgNoteActivity.class);
        intent.putParcelableArrayListExtra("imageEntityListCheck", images);
        intent.putExtra("imageIndex", position);
        startActivityForResult(intent, 0xff07);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * 巡视输入的花费数据
     */
    private boolean inspectCost() {

        // Normalizes the cost range before publishing and returns false only when max is below
        // min. If only one field is filled, max and min both take its value. With both empty, max
        // and min are -1, which installTrip(false) turns into empty cost strings.
        // Integer.parseInt throws NumberFormatException on text that is not a decimal int,
        // including values beyond the int range.
        boolean isRight = true;
        // Reset on each call so bounds from an earlier publish attempt do not leak into this one.
        max = -1;
        min = -1;

        if (TextUtils.isEmpty(maxEdt.getText().toString()) && !TextUtils.isEmpty(minEdt.getText().toString())) {
            max = Integer.parseInt(minEdt.getText().toString());
            min = Integer.parseInt(minEdt.getText().toString());
            // Writing the parsed number back normalizes the field, so "007" becomes "7".
            minEdt.setText(min + "");
        } else if (TextUtils.isEmpty(minEdt.getText().toString()) && !TextUtils.isEmpty(maxEdt.getText().toString())) {
            max = Integer.parseInt(maxEdt.getText().toString());
            min = Integer.parseInt(maxEdt.getText().toString());
            maxEdt.setText(max + "");
        } else if (!TextUtils.isEmpty(minEdt.getText().toString()) && !TextUtils.isEmpty(maxEdt.getText().toString())) {
            max = Integer.parseInt(maxEdt.getText().toString());
            min = Integer.parseInt(minEdt.getText().toString());
            minEdt.setText(min + "");
            maxEdt.setText(max + "");
            // With max 100 and min 200 the dialog is shown and false is returned; the fields
            // already hold the normalized numbers.
            if (max < min) {
                DialogUtils.showDialogNoLength(true, this, maxEdt, new DialogUtils.DialogCallback() {
                    @Override
                    public void onButton1() {

                    }

                    @Override
                    public void onButton2() {

                    }

                    @Override
                    public void onButton3() {

                    }
                }, 1, getResources().getString(R.string.text_cost_trip), getResources().getString(R.string.text_sure), "", "");
                isRight = false;
            }
        }

        return isRight;
    }

    /**
     * Builds a TripEntity from the form. With isCache true it keeps the raw field text for drafts;
     * with isCache false it uses the bounds parsed by inspectCost, maps the hide-destination
     * string to empty values, and adds the user token, user id and device id.
     */
    private TripEntity installTrip(boolean isCache) {

        TripEntity tripEntity = new TripEntity();
        StampInfoEntity stampInfoEntity = new StampInfoEntity();
        // The image and tag lists are set as the same list objects this activity holds, not copies
        // made here.
        stampInfoEntity.setImgList(images);
        stampInfoEntity.setTagList(tagEntities);
        stampInfoEntity.setContent(TextUtils.isEmpty(contentEdt.getText().toString()) ? "" : contentEdt.getText().toString());
        stampInfoEntity.setStampTitle(TextUtils.isEmpty(titleEdt.getText().toString()) ? "" : titleEdt.getText().toString());
        if (isCache) {
            // Drafts keep the cost text exactly as typed, so initData can restore it unchanged.
            stampInfoEntity.setEndCost(TextUtils.isEmpty(maxEdt.getText().toString()) ? "" : maxEdt.getText().toString());
            stampInfoEntity.setStartCost(TextUtils.isEmpty(minEdt.getText().toString()) ? "" : minEdt.getText().toString());
            // The shown destination is stored as is, including the hide-destination string, which
            // initData later puts back on screen.
            String sth = !TextUtils.isEmpty(destinationTxt.getText().toString()) ? destinationTxt.getText().toString() : "";
            stampInfoEntity.setDestination(sth);
            stampInfoEntity.setCity(!TextUtils.isEmpty(city) ? city : "");
            stampInfoEntity.setLllocation(!TextUtils.isEmpty(lllocation) ? lllocation : "");
        } else {
            if (!TextUtils.isEmpty(destinationTxt.getText().toString())) {
                if (destinationTxt.getText().toString().equals(getResources().getString(R.string.text_hide_destination))) {
                    stampInfoEntity.setCity("");
                    stampInfoEntity.setLllocation("");
                    stampInfoEntity.setDestination("");
                } else {
                    stampInfoEntity.setDestination(destinationTxt.getText().toString());
                    stampInfoEntity.setCity(!TextUtils.isEmpty(city) ? city : "");
                    stampInfoEntity.setLllocation(!TextUtils.isEmpty(lllocation) ? lllocation : "");
                }
            } else {
                stampInfoEntity.setDestination("");
                stampInfoEntity.setCity("");
                stampInfoEntity.setLllocation("");
            }
            // Depends on inspectCost having run just before: -1 becomes "", so an empty cost range
            // is published as two empty strings.
            stampInfoEntity.setEndCost(max >= 0 ? max + "" : "");
            stampInfoEntity.setStartCost(min >= 0 ? min + "" : "");
            tripEntity.setToken(TravelDBHelper.newInstance(this).queryUser().getToken());
            tripEntity.setuId(TravelDBHelper.newInstance(this).queryUser().getUId() + "");
            tripEntity.setUuid(UUIDUtils.getPhoneID(this));

        }

        // The travel time is included only when a time is shown; otherwise it is an empty string.
        stampInfoEntity.setTravelTime(!TextUtils.isEmpty(timeTxt.getText().toString()) ? mDate : "");
        tripEntity.setCoverInfo(mCoverInfoEntity);
        tripEntity.setStampInfo(stampInfoEntity);
        return tripEntity;
    }

    /**
     * The whole switch is skipped when CommonUtils.isFastClick reports a repeated tap.
     */
    @Override
    public void onClick(View v) {

        if (!CommonUtils.isFastClick())

            switch (v.getId()) {
                case R.id.img_titlebar_back_btn:
                    onBackPressed();
                    break;
                case R.id.rlt_stamp_root:
                    // A tap on the background hides the keyboard only while onLayoutChange has
                    // marked it as shown.
                    if (isKeyBroad) {
                        CommonUtils.hideKeyboard(this);
                        isKeyBroad = false;
                    }
                    break;

                case R.id.txt_titlebar_right_btn:
                    startActivity(new Intent(this, FeedBackActivity.class));
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    break;

                case R.id.txt_page_bottom:

                    // Publishing needs an enabled button, which means a travel time exists, no
                    // pending sensitive check, and a cost range that inspectCost accepts.
                    if (!bottomTxt.isDisabled() && !isLoading) {
                        if (inspectCost()) {

                            isLoading = true;

                            // Receives the sensitive-word reply: 0xff27 goes on to publish and
                            // 0xff72 shows the flagged words. The same Handler gets the direct
                            // 0xff27 message when title and text are empty.
                            final Handler handler = new Handler() {

                                @Override
                                public void handleMessage(Message msg) {

                                    // Cleared on any reply, before the publish request below is
                                    // sent.
                                    isLoading = false;

                                    switch (msg.what) {

                                        case 0xff27:

                                            final MyToast myToast = new MyToast(StampActivity.this);

                                            final MyLoadingDialog loadingDialog = new MyLoadingDialog(StampActivity.this);
                                            //如果是续发则走续发接口
                                            if (TAG == 0xff13) {


                                                // The continue request carries the form plus this
                                                // stamp's trip id.
                                                final TripEntity tripEntity = installTrip(false);
                                                tripEntity.settId(tId);

                                                final Handler handler = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {

                                                            case 0xff20:

                                                                loadingDialog.dismiss();

                                                                // Stopping the timer first keeps it from writing the
                                                                // draft that is deleted next.
                                                                if (timer != null) {
                                                                    timer.cancel();
                                                                    timer.purge();
                                                                    timer = null;
                                                                }

                                                                Log.e("LG", (String) msg.obj);

                                                                if (dbHelper.querySNote(tId) != null) {
                                                                    dbHelper.deleteSNote(tId);
                                                                }

                                                                // An empty reply shows the failure toast even though
                                                                // the draft note has already been deleted above.
                                                                if (!TextUtils.isEmpty((String) msg.obj)) {
                                                                    myToast.showImageToast(getString(R.string.text_publish_success), 1);
                                                                    try {
                                                                        // Reads result.sId and result.tId from the reply to
                                                                        // open the detail screen; a missing field or bad
                                                                        // JSON shows the failure toast and the editor stays
                                                                        // open.
                                                                        JSONObject jsonObject = new JSONObject((String) msg.obj).getJSONObject("result");
                                                                        Intent intent = new Intent(StampActivity.this, StampDetailActivity.class);
                                                                        intent.putExtra("sId", jsonObject.getString("sId"));
                                                                        intent.putExtra("tId", jsonObject.getString("tId"));
                                                                        startActivity(intent);
                                                                        // EditTravelActivity waits for 0xff18 to close as well.
                                                                        setResult(0xff18);
                                                                        finish();
                                                                    } catch (JSONException e) {
                                                                        myToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                                                                    }
                                                                } else {
                                                                    myToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                                                                }
                                                                break;
                                                            // Presenter failure: the dialog is closed and the
                                                            // user can tap publish again.
                                                            case 0xff21:
                                                                loadingDialog.dismiss();
                                                                myToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                                                                break;
                                                        }
                                                    }
                                                };

                                                impl.continueTrip(handler, gson.toJson(tripEntity));

                                                loadingDialog.show("发布中");

                                            } else if (TAG == 0xff14) {//修改行程

                                                // Revising also sends the "sId" extra taken from the
                                                // launching intent.
                                                final TripEntity tripEntity = installTrip(false);
                                                tripEntity.settId(tId);
                                                tripEntity.setsId(getIntent().getStringExtra("sId"));

                                                final Handler handler = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        switch (msg.what) {
                                                            case 0xff20:

                                                                loadingDialog.dismiss();

                                                                if (timer != null) {
                                                                    timer.cancel();
                                                                    timer.purge();
                                                                    timer = null;
                                                                }

                                                                Log.e("LG", (String) msg.obj);

                                                                // Success is reported without reading the reply
                                                                // body, and RESULT_OK tells the caller the stamp
                                                                // changed.
                                                                myToast.showImageToast(getString(R.string.text_revise_success), 1);

                                                                setResult(RESULT_OK);
                                                                finish();
                                                                break;

                                                            case 0xff21:
                                                                loadingDialog.dismiss();
                                                                myToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                                                                break;
                                                        }
                                                    }
                                                };

                                                impl.reviseTrip(handler, gson.toJson(tripEntity));
                                                loadingDialog.show("发布中");

                                            } else {//普通的创建行程调创建行程接口

                                                // The create path sends no trip id; on success it
                                                // clears the new-trip drafts and returns the new ids
                                                // to the caller.
                                                final Handler handler = new Handler() {
                                                    @Override
                                                    public void handleMessage(Message msg) {

                                                        switch (msg.what) {

                                                            case 0xff20:

                                                                loadingDialog.dismiss();

                                                                if (timer != null) {
                                                                    timer.cancel();
                                                                    timer.purge();
                                                                    timer = null;
                                                                }
                                                                Log.e("LG", (String) msg.obj);

                                                                // A published new trip clears its draft, kept both in the
                                                                // preference and as the SNote "-1".
                                                                SharedPreferencesUtils.putValue(StampActivity.this, "tripCache", "");
                                                                dbHelper.deleteSNote("-1");

                                                                myToast.showImageToast(getString(R.string.text_publish_success), 1);
                                                                String sId = "";
                                                                String tId = "";
                                                                // Missing fields or a parse error leave sId and tId
                                                                // empty; the screen still finishes with result
                                                                // 0xff18.
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                                                                    if (jsonObject.has("result")) {
                                                                        jsonObject = jsonObject.getJSONObject("result");
                                                                        if (jsonObject.has("sId")) {
                                                                            sId = jsonObject.getString("sId");

                                                                        }
                                                                        if (jsonObject.has("tId")) {
                                                                            tId = jsonObject.getString("tId");
                                                                        }
                                                                    }
                                                                } catch (Exception e) {

                                                                }

                                                                Intent intent = new Intent();
                                                                intent.putExtra("sId", sId);
                                                                intent.putExtra("tId", tId);
                                                                setResult(0xff18, intent);
                                                                finish();

                                                                break;

                                                            case 0xff21:
                                                                loadingDialog.dismiss();
                                                                myToast.showImageToastNoLength(getString(R.string.text_net_updata_fail), 0);
                                                                break;
                                                        }
                                                    }
                                                };
                                                // The loading dialog is shown before the request
                                                // starts, so it is already up if the reply comes
                                                // back quickly.
                                                final TripEntity tripEntity = installTrip(false);
                                                loadingDialog.show("发布中");
                                                impl.createTrip(handler, gson.toJson(tripEntity));
                                            }

                                            break;
                                        case 0xff72:

                                            // The flagged words arrive in msg.obj and are shown in
                                            // angle brackets between the two tip strings.
                                            final String content = (String) msg.obj;

                                            DialogUtils.showDialog(true, StampActivity.this, bottomTxt, new DialogUtils.DialogCallback() {
                                                @Override
                                                public void onButton1() {

                                                }

                                                @Override
                                                public void onButton2() {

                                                }

                                                @Override
                                                public void onButton3() {

                                                }
                                            }, 1, getResources().getString(R.string.text_sensitive_frist_tip) + "<" + content + ">" + getResources().getString(R.string.text_sensitive_second_tip), getResources().getString(R.string.text_sure), "", "");

                                            break;
                                    }
                                }
                            };

                            // Title and text are checked as one joined string; title "A" and text
                            // "B" are sent as "AB". When both are empty, 0xff27 is posted straight
                            // to the same Handler, so publishing takes the same path.
                            if (!TextUtils.isEmpty(titleEdt.getText().toString() + contentEdt.getText().toString())) {
                                SensitivePresenter sensitivePresenter = new SensitiveCompl(this);
                                sensitivePresenter.checkSensitive(handler, titleEdt.getText().toString() + contentEdt.getText().toString());
                            } else {
                                Message message = handler.obtainMessage();
                                message.what = 0xff27;
                                handler.sendMessage(message);
                            }
                        }

                    }

                    break;
            }
    }

    /**
     * Detects the soft keyboard from changes in the root view's bottom edge. Zero values are
     * skipped, and a change counts only when it exceeds a third of the window height.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootScr.getLayoutParams();
        // With a 1920 px window the threshold is 640; a bottom edge moving from 1800 to 1000 (a
        // shrink of 800) counts as the keyboard opening, so the bottom bar is hidden and the
        // scroll margin drops to 0.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > (ScreenUtils.getWindowHeight(this, false) / 3))) {
            //键盘弹起
            layoutParams.bottomMargin = 0;
            rootScr.setLayoutParams(layoutParams);
            bottomRlt.setVisibility(View.GONE);
            bottomTxt.setVisibility(View.GONE);
            isKeyBroad = true;
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > (ScreenUtils.getWindowHeight(this, false) / 3)) {
            //键盘隐藏
            layoutParams.bottomMargin = ScreenUtils.dip2px(this, 64);
            rootScr.setLayoutParams(layoutParams);
            bottomRlt.setVisibility(View.VISIBLE);
            bottomTxt.setVisibility(View.VISIBLE);
            isKeyBroad = false;

            contentEdt.clearFocus();
            contentEdt.setCursorVisible(false);

            titleEdt.clearFocus();
            titleEdt.setCursorVisible(false);

            maxEdt.clearFocus();
            maxEdt.setCursorVisible(false);

            minEdt.clearFocus();
            minEdt.setCursorVisible(false);
        }
    }

    /**
     * The layout listener that drives the keyboard detection is added to the root view in
     * onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        View activityRootView = findViewById(R.id.rlt_stamp_root);
        activityRootView.addOnLayoutChangeListener(this);

    }

    @Override
    protected void onDestroy() {
        // A screen destroyed without the exit or publish path stops autosaving too.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Back is consumed here and sent through onBackPressed, so the draft logic in isFinish runs
     * for the hardware key as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onBackPressed() {
        isFinish();
    }

    /**
     * Stops autosaving first; a later edit starts it again through judgeCache. If
     * EditorUtils.isTripEntityNoNull rejects the current snapshot, the screen finishes right away.
     * Otherwise mode 0xff14 asks for confirmation, an "isStampSave" launch compares with the
     * stored draft, and any other launch returns the draft JSON to the caller.
     */
    private void isFinish() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        TripEntity tripEntity = installTrip(true);
        if (EditorUtils.isTripEntityNoNull(tripEntity)) {
            //如果是修改
            if (TAG == 0xff14) {
                showExitDialog();
                return;
            }
            String nowt = gson.toJson(tripEntity);
            // Mode 0xff13 compares with the note for tId; every other mode compares with the
            // "tripCache" preference, which is "" when absent.
            if (getIntent().getBooleanExtra("isStampSave", false)) {
                String cache = "";
                if (TAG == 0xff13) {
                    SNote sNote = dbHelper.querySNote(tId);
                    if (sNote != null) {
                        cache = sNote.getStampInfo();
                    }
                } else {
                    cache = SharedPreferencesUtils.getValue(this, "tripCache", "");
                }

                // Only an exact string match with the stored draft lets the screen close without
                // asking.
                if (!TextUtils.equals(cache, nowt)) {
                    showCacheDialog(nowt);
                    return;
                }
            } else {
                // The caller gets the snapshot under "tripCacheSelf" with result code 0xff19 and
                // stores it itself.
                Intent intent = new Intent();
                intent.putExtra("tripCacheSelf", gson.toJson(tripEntity));
                setResult(0xff19, intent);
            }
        }
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    //缓存弹窗
    private void showCacheDialog(final String tripEntity) {
        // In this dialog onButton1 (text_cache_no) closes without saving, and onButton2
        // (text_cache_yes) saves the snapshot, to the note in mode 0xff13 with RESULT_OK or to the
        // preference otherwise, then calls onButton1 to close.
        DialogUtils.showDialog(true, this, backImg, new DialogUtils.DialogCallback() {
            @Override
            public void onButton1() {
                finish();
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
            }

            @Override
            public void onButton2() {
                if (TAG == 0xff13) {
                    dbHelper.updateSNote(tId, tripEntity);
                    setResult(RESULT_OK);
                } else {
                    SharedPreferencesUtils.putValue(StampActivity.this, "tripCache", tripEntity);
                }
                onButton1();
            }

            @Override
            public void onButton3() {

            }
        }, 2, getResources().getString(R.string.text_cover_cache_tip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes), "");
    }

    //退出确认弹窗
    private void showExitDialog() {
        // Only onButton2 closes the screen; onButton1 does nothing, so the editor stays open and
        // nothing is saved either way.
        DialogUtils.showDialog(true, this, backImg, new DialogUtils.DialogCallback() {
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
        }, 2, getResources().getString(R.string.travel_exit_tip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes), "");
    }


    /**
     * Starts the autosave timer once; while a timer exists, later calls do nothing.
     */
    private void judgeCache() {
        if (timer == null) {
            initCache();
        }
    }
}
