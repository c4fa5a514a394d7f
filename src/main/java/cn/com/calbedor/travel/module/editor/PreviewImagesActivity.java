/*
 * Shows a swipeable preview of images so the user can check or uncheck each one, and keeps the
 * checked list in step with the shared selection list. On finish it either hands a single image to
 * a crop screen or uploads every checked image before returning the list to the caller. initParams
 * reads the intent extras and picks the image list, initView feeds that list to the pager, and
 * bottom-bar clicks toggle the current page's image through doChecked and doUnChecked, then
 * refresh the badge via changeNum. Uploading runs an RxJava stream that compresses images on a
 * computation thread and posts each one through OkHttp; the responses fill in URLs and sizes on
 * the checked entities. isLoading blocks leaving the screen while an upload runs, and isBreak,
 * cancelAll and the stored Disposable stop the work on failure or destruction.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.RountNumView;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.UpImageEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ImageUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片预览
 */
public class PreviewImagesActivity extends BaseActivity implements ImagePreviewViewPager.OnAHPageChangeListener, View.OnClickListener {
    private static final String TAG = "LG";
    @BindView(R.id.vp_image_preview)
    ImagePreviewViewPager previewViewPager;
    /**
     * Images the pager pages through; positions from the pager and from onPageScrolled index into
     * this list.
     */
    private List<ImageEntity> showImages;
    @BindView(R.id.rlt_bottom_layout)
    View bottomRlt;
    @BindView(R.id.img_btn_check)
    ImageView checkImg;
    @BindView(R.id.img_image_preview_back)
    View backImg;
    @BindView(R.id.txt_image_preview_finish)
    TextView finishTxt;
    @BindView(R.id.rv_preview_num)
    RountNumView checkNumRv;
    @BindView(R.id.llt_loading_root)
    View loadingLlt;
    @BindView(R.id.txt_loading)
    TextView loadingTxt;

    /**
     * Images the user has checked, in check order; it is read from the intent, changed in place by
     * the toggles and returned to the caller.
     */
    private ArrayList<ImageEntity> checkImages;
    private int index;
    /**
     * Most images that may be checked, default 9; a value of 1 or less switches to single-pick
     * mode, where a new check replaces the old one.
     */
    private int maxSize;
    private OkHttpClient client;
    /**
     * Origin tag from the intent; only the value from_avatar is acted on, to choose the avatar
     * crop screen.
     */
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_preview);
        ButterKnife.bind(this);
        initParams();
        initView();
        initListener();

    }

    private void initListener() {
        bottomRlt.setOnClickListener(this);
        backImg.setOnClickListener(this);
        finishTxt.setOnClickListener(this);
    }

    /**
     * When true, checking an image larger than 20 MB is refused with a dialog.
     */
    private boolean isMoreSize;

    private void initParams() {
        client = MyOkHttp.newInstance(this);

        isMoreSize = getIntent().getBooleanExtra("isMoreSize", false);
        mFrom = getIntent().getStringExtra("imageFrom");
        checkImages = getIntent().getParcelableArrayListExtra("imageEntityListCheck");
        maxSize = getIntent().getIntExtra("imageCheckMax", 9);
        // Guarantees a non-null list, so the size checks in changeNum and onClick need no null
        // test.
        if (checkImages == null) {
            checkImages = new ArrayList<>();
        }

        // With isClose false the pager shows the shared list from SelectImagesActivity, so select
        // flags set here are seen there too; otherwise it shows a new list of the checked images,
        // which later changes to checkImages do not alter.
        if (!getIntent().getBooleanExtra("isClose", false)) {
            showImages = SelectImagesActivity.menuImages;
        } else {
            showImages = new ArrayList<>(checkImages);
        }

        index = getIntent().getIntExtra("imageIndex", 0);

        changeNum();
    }

    private void initView() {
        previewViewPager.setOffscreenPageLimit(1);
        previewViewPager.setData(showImages);
        previewViewPager.setOnAHPageChangeListener(this);

        previewViewPager.setCurrentItem(index);
    }


    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Updates the check icon on every scroll event from the select flag of the image at position,
     * so the icon follows the page being dragged in, not only the settled one.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (showImages.get(position).isSelect()) {
            checkImg.setImageResource(R.drawable.icon_check_preview);
        } else {
            checkImg.setImageResource(R.drawable.icon_uncheck_preview);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one, as judged by CommonUtils.isFastClick,
        // are dropped.
        if (!CommonUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.img_image_preview_back:
                    goBack(false);
                    break;
                case R.id.txt_image_preview_finish:
                    // With nothing checked the finish text does nothing.
                    if (checkImages.size() > 0) {
                        // In single-pick mode the one checked image goes to a crop screen (the
                        // avatar one when mFrom is from_avatar) with request code 65281; its
                        // result arrives in onActivityResult.
                        if (maxSize == 1) {
                            if ("from_avatar".equals(mFrom)) {
                                startActivityForResult(new Intent(this, ClipAvatarImageActivity.class).putParcelableArrayListExtra("imageEntityListCheck", checkImages), 65281);

                                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                            } else {
                                startActivityForResult(new Intent(this, ClipImageActivity.class).putParcelableArrayListExtra("imageEntityListCheck", checkImages), 65281);
                            }

                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        } else {
                            // A fresh list for each upload run; it collects the entities that are
                            // done, both those that already had a URL and those just uploaded, and
                            // the run ends when its size reaches checkImages.size().
                            upImages = new ArrayList<>();
                            loadingTxt.setText(getString(R.string.text_upimage_loading));
                            loadingLlt.setVisibility(View.VISIBLE);
                            upImages();
                        }
                    }
                    break;
                case R.id.rlt_bottom_layout:
                    int position = previewViewPager.getCurrentItem();
                    if (showImages.get(position).isSelect()) {
                        doUnChecked(position);
                        checkImg.setImageResource(R.drawable.icon_uncheck_preview);
                    } else {
                        // 20 * 1024 * 1024 is 20971520 bytes; an image over that is not checked,
                        // and a notice dialog whose buttons do nothing is shown instead.
                        if (isMoreSize && showImages.get(position).getSize() > 20 * 1024 * 1024) {
                            DialogUtils.showDialogNoLength(true, this, v, new DialogUtils.DialogCallback() {
                                @Override
                                public void onButton1() {

                                }

                                @Override
                                public void onButton2() {

                                }

                                @Override
                                public void onButton3() {

                                }
                            }, 1, getResources().getString(R.string.text_more_size_tip), getResources().getString(R.string.text_sure), "", "");
                            // Leaves the switch before changeNum, since the checked count has not
                            // changed.
                            break;
                        } else {
                            // doChecked returns true when it refused to add the image, in which
                            // case the icon stays unchecked.
                            if (!doChecked(position)) {
                                checkImg.setImageResource(R.drawable.icon_check_preview);
                            }
                        }

                    }
                    changeNum();
                    break;
            }
        }
    }

    private ArrayList<ImageEntity> upImages;
    private boolean isBreak;

    private Observable observable;
    private Disposable uploadDisposable;

    /**
     * Two-stage upload: the subscribe block walks checkImages, passing entities that have a URL
     * straight to upImages and emitting compressed bytes for the rest, and the observer turns each
     * byte array into a multipart POST. Since requests run in parallel, completion is found by
     * counting upImages, in onComplete or in the last onResponse. Example: three checked images,
     * one already uploaded, puts one entry in upImages at once and emits two uploads, and the
     * second response lifts the count to three and finishes.
     */
    private void upImages() {
        isLoading = true;
        Log.e(TAG, "开始上传");
        isBreak = false;
        final long time = System.currentTimeMillis();
        ObservableOnSubscribe observableOnSubscribe = new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> subscriber) throws Exception {

                for (int i = 0; i < checkImages.size(); i++) {
                    // isBreak is set by the failure handlers, goBack and onDestroy; checking it
                    // before each image stops further compression once the run is abandoned.
                    if (isBreak) {
                        break;
                    }
                    long ti = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(checkImages.get(i).getImgUrl())) {
                        // upImages is also added to from OkHttp callback threads, so every access
                        // is synchronized on it.
                        synchronized (upImages) {
                            upImages.add(checkImages.get(i));
                        }
                    } else {
                        // Images without a URL are compressed from their local path on this
                        // computation thread.
                        subscriber.onNext(ImageUtils.compressImage(checkImages.get(i).getPath()));
                    }
                    Log.e(TAG, "压缩时间" + (System.currentTimeMillis() - ti));
                }
                subscriber.onComplete();

            }
        };
        observable = Observable.create(observableOnSubscribe);

        Observer<byte[]> observer = new Observer<byte[]>() {
            // Index in checkImages of the image emitted next; images that already have a URL are
            // not emitted and are skipped. It is sent as the request tag so a response can find its
            // ImageEntity in checkImages.
            int position = 0;

            @Override
            public void onSubscribe(Disposable disposable) {
                uploadDisposable = disposable;
                Log.d(TAG, "onSubscribe.. ");

            }

            @Override
            public void onNext(byte[] data) {
                if (!isBreak) {
                    // Skips the entries the subscribe loop sent straight to upImages; because the
                    // loop emits in index order, position then lands on the image whose bytes
                    // arrived.
                    while (!TextUtils.isEmpty(checkImages.get(position).getImgUrl())) {
                        position++;
                    }
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    builder.addFormDataPart("file", ImageUtils.getPhotoFileName(), RequestBody.create(MediaType.parse("image/png"), data));
                    Request request = new Request
                            .Builder()
                            .tag(position)
                            .url(UrlConstants.URL_UPLOAD_PICTURE)
                            .post(builder.build())
                            .build();
                    // Advances after tagging, so the next onNext starts its search at the
                    // following image.
                    position++;
                    client.newCall(request).enqueue(new Callback() {
                        final MyToast myToast = new MyToast(PreviewImagesActivity.this);

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Calls canceled by cancelAll also end here; returning early keeps one
                            // failure from showing a toast for every canceled call.
                            if (call.isCanceled()) {
                                return;
                            }
                            // Each failure path sets isBreak so no more images are compressed or
                            // sent, shows the failure toast on the UI thread, hides the loading
                            // view and cancels every other pending upload.
                            if (observable != null) {
                                isBreak = true;
                                observable.unsubscribeOn(AndroidSchedulers.mainThread());
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myToast.showImageToast(getString(R.string.text_upimg_fail_tip), 0);
                                }
                            });
                            hideLoading();
                            Log.e(TAG, "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage() + " call:" + call.request().body().toString());
                            cancelAll();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read as a string on the OkHttp callback thread without
                            // checking the HTTP status; an empty body counts as a failure.
                            String result = response.body().string();
                            Log.e(TAG, "上传图片:" + result);
                            if (!TextUtils.isEmpty(result)) {

                                Gson gson = new Gson();
                                UpImageEntity upImageEntity = null;
                                try {
                                    upImageEntity = gson.fromJson(result, UpImageEntity.class);
                                    // A non-zero returnCode from the server is treated like a
                                    // network failure.
                                    if (upImageEntity.getReturnCode() != 0) {
                                        if (observable != null) {
                                            isBreak = true;
                                            observable.unsubscribeOn(AndroidSchedulers.mainThread());
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                myToast.showImageToast(getString(R.string.text_upimg_fail_tip), 0);
                                            }
                                        });
                                        Log.e(TAG, "上传失败:" + upImageEntity.getMessage());
                                        hideLoading();
                                        cancelAll();
                                    } else {
                                        // The request tag holds the checkImages index set in
                                        // onNext, so the right entity receives the returned URL,
                                        // height and width.
                                        ImageEntity imageEntity = checkImages.get((Integer) request.tag());
                                        imageEntity.setImgUrl(upImageEntity.getResult().getImgUrl());
                                        imageEntity.setHeight(upImageEntity.getResult().getHeight());
                                        imageEntity.setWidth(upImageEntity.getResult().getWidth());
                                        boolean isAllUp;
                                        synchronized (upImages) {
                                            upImages.add(imageEntity);
                                            isAllUp = upImages.size() == checkImages.size();
                                        }
                                        // Only the response that completes the set ends the run;
                                        // isLoading is cleared first because goBack does nothing
                                        // while it is true.
                                        if (isAllUp) {
                                            hideLoading();
                                            Log.e(TAG, "结束上传" + (System.currentTimeMillis() - time) / 1000);
                                            isLoading = false;
                                            goBack(true);
                                        }
                                    }

                                } catch (Exception e) {
                                    if (observable != null) {
                                        isBreak = true;
                                        observable.unsubscribeOn(AndroidSchedulers.mainThread());
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            myToast.showImageToast(getString(R.string.text_upimg_fail_tip), 0);
                                        }
                                    });
                                    hideLoading();
                                    cancelAll();
                                    Log.e(TAG, "上传图片：gson解析失败");
                                }

                            } else {
                                if (observable != null) {
                                    isBreak = true;
                                    observable.unsubscribeOn(AndroidSchedulers.mainThread());
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myToast.showImageToast(getString(R.string.text_upimg_fail_tip), 0);
                                    }
                                });
                                hideLoading();
                                cancelAll();
                                Log.e(TAG, "上传失败！200");

                            }

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown in the subscribe block, such as one from compressImage,
                // arrives here and stops the run the same way a failed upload does.
                Log.d(TAG, "subscriber onError.. " + e.getMessage());
                isBreak = true;
                hideLoading();
                cancelAll();

            }

            @Override
            public void onComplete() {
                // True here when every entity is already done as the stream ends, for example when
                // each checked image already had a URL and nothing was emitted; the result then
                // uses code 65394 rather than the 65284 sent by goBack.
                boolean isAllUp;
                synchronized (upImages) {
                    isAllUp = upImages.size() == checkImages.size();
                }
                if (isAllUp) {
                    hideLoading();
                    isLoading = false;
                    Log.e(TAG, "结束上传" + (System.currentTimeMillis() - time) / 1000);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
                    setResult(65394, intent);
                    finish();
                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
                }

                Log.d(TAG, "onCompleted.. ");
            }
        };

        // Compression runs on a computation thread, while the observer callbacks, including
        // request building and enqueueing, run on the main thread.
        observable.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private boolean isLoading;

    /**
     * Posts to the UI thread because it is called from OkHttp callback threads as well as from the
     * main thread.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingLlt.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Shows the checked count on the badge and dims the finish text when nothing is checked.
     */
    private void changeNum() {
        checkNumRv.setData(checkImages.size() + "");
        if (checkImages.size() == 0) {
            finishTxt.setTextColor(getResources().getColor(R.color.color_66ffffff));
        } else {
            finishTxt.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }


    /**
     * Returns true only when the image was refused because the limit was reached; false means it
     * was checked. In single-pick mode it clears the first selected flag in showImages and empties
     * checkImages before adding, so picking B after A leaves checkImages as [B].
     */
    private boolean doChecked(int position) {
        ImageEntity imageEntity = showImages.get(position);
        if (maxSize <= 1) {
            for (ImageEntity imgEntity : showImages) {
                if (imgEntity.isSelect()) {
                    imgEntity.setSelect(false);
                    break;
                }
            }
            if (checkImages.size() > 0) {
                checkImages.clear();
            }
            imageEntity.setSelect(true);
            checkImages.add(imageEntity);
        } else {
            // The limit toast shows only when maxSize is 9 and the count already equals it; then
            // nothing is added.
            if (maxSize == 9 && (checkImages.size() == maxSize)) {
                Toast.makeText(this, getResources().getString(R.string.text_image_check_max_tip), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                imageEntity.setSelect(true);
                checkImages.add(imageEntity);
            }
        }
        return false;
    }

    /**
     * Multi-pick mode removes the first checked entry with the same id, since the entity in
     * checkImages may be a different object from the one shown; single-pick mode clears the flag
     * of the list's only entry and empties the list.
     */
    private void doUnChecked(int position) {
        ImageEntity imageEntity = showImages.get(position);
        if (maxSize > 1) {
            for (ImageEntity imgEntity : checkImages) {
                if (imgEntity.getId().equals(imageEntity.getId())) {
                    // Breaking right after the remove keeps the for-each from continuing over a
                    // list it has just changed.
                    checkImages.remove(imgEntity);
                    break;
                }
            }
        } else {
            if (checkImages.size() > 0) {
                checkImages.get(0).setSelect(false);
            }
            checkImages.clear();
        }
        imageEntity.setSelect(false);
        // The flag is also cleared by id in SelectImagesActivity.menuImages, because when
        // showImages is a copy that list may hold other objects for the same image.
        for (ImageEntity ie : SelectImagesActivity.menuImages) {
            if (ie.getId().equals(imageEntity.getId())) {
                ie.setSelect(false);
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            // The back key goes through goBack, so it is consumed, and ignored while an upload
            // runs.
            case KeyEvent.KEYCODE_BACK:
                goBack(false);
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Returns the checked list with result code 65284, and isClose tells the caller whether the
     * upload finished; nothing happens while isLoading is true. Setting isBreak stops a stream
     * that may still be running.
     */
    private void goBack(boolean isClose) {
        if (!isLoading) {
            isBreak = true;
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
            intent.putExtra("isClose", isClose);
            setResult(65284, intent);
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 65282 from the crop screen is handled: its data is passed on unchanged
        // to this screen's caller and this screen closes; other codes leave the preview open.
        switch (resultCode) {
            case 65282:
                setResult(65282, data);
                finish();
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_bottom_out);
                break;
        }
    }


    // 取消请求
    public void cancelAll() {
        // Cancels both waiting and running calls on this screen's client; canceled calls reach
        // onFailure, which returns early for them. Clearing isLoading lets goBack close the screen
        // again.
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
        isLoading = false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets isBreak, disposes the subscription and cancels the calls, so no compression or
        // upload callback keeps working for a destroyed screen.
        if (observable != null) {
            observable.unsubscribeOn(AndroidSchedulers.mainThread());
        }
        isBreak = true;
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        cancelAll();
    }
}
