/*
 * Lets the user browse device photos grouped by album and pick up to a limit, then either hands a
 * single pick to a crop screen or uploads every pick and returns the list to the caller. onCreate
 * reads the intent extras in initParams, then initData runs an AsyncTask that loads albums through
 * ImageUtils, sorts photos newest first, swaps in already-chosen entries and prepends an
 * all-photos album. Only after that task finishes are the grid adapter, paging and most click
 * listeners set up. The selection lives in checkImages, which the adapter callbacks, the preview,
 * the upload and onActivityResult all read or replace. Uploading compresses images on a
 * computation thread and posts each one through OkHttp, and any failure sets isBreak and cancels
 * every remaining call.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.adapter.ImageMenuAdapter;
import cn.com.calbedor.travel.commonview.adapter.SelectImageAdapter;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.RountNumView;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.ImageMenuEntity;
import cn.com.calbedor.travel.model.bean.UpImageEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.AnimUtils;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as the grid's selection callback, the album list's click callback and the click listener
 * for the title bar, finish and preview views.
 */
public class SelectImagesActivity extends BaseActivity
    implements SelectImageAdapter.OnCheckCallBack, ImageMenuAdapter.OnClickCallBack,
        View.OnClickListener {

  private static final String TAG = "LG";
  //  region Data Members
  @BindView(R.id.img_image_check_back) ImageView backImg;
  @BindView(R.id.txt_image_check_title) TextView titleTxt;
  @BindView(R.id.img_image_check_up) ImageView directionImg;
  @BindView(R.id.txt_image_check_finish) TextView finishTxt;
  @BindView(R.id.grd_images) GridView imgGrd;
  @BindView(R.id.rv_check_num) RountNumView checkNumRv;
  @BindView(R.id.rlt_image_check_title) View menuView;
  @BindView(R.id.rlt_bottom_layout) View previewRlt;
  @BindView(R.id.txt_preview_btn) TextView previewTxt;
  @BindView(R.id.view_pop_bg) View popBgView;
  @BindView(R.id.img_null) ImageView nullImg;
  @BindView(R.id.llt_loading_root) View loadingLlt;
  @BindView(R.id.txt_loading) TextView loadingTxt;
  private PopupWindow menuPop;
  private ImageMenuAdapter albumAdapter;
  private SelectImageAdapter mSelectImageAdapter;
  private AsyncTask<Void, Void, Boolean> mAsyncTask;
  /**
   * Current selection in pick order. The loader replaces its entries with the matching gallery
   * objects, so the select flag, server URL and size all live on one instance.
   */
  private ArrayList<ImageEntity> checkImages;
  /**
   * Defaults to 9 when the caller gives no limit; a value of 1 sends the finish button to a crop
   * screen instead of uploading.
   */
  private int maxSize;
  private boolean isMoreSize;
  private String mFrom;
  private Comparator<ImageEntity> mComparator;
  /**
   * Photos of the album now shown. The grid pages through this list, and onAlbumClick replaces it.
   */
  public static List<ImageEntity> menuImages = new ArrayList<>();
  /**
   * The prefix of menuImages already handed to the adapter, grown by pageSize items whenever the
   * grid is scrolled to its end.
   */
  private List<ImageEntity> showedPhotos = new ArrayList<>();
  /**
   * One-based page counter; page n covers indices (n-1)*pageSize through n*pageSize-1.
   */
  private int pageIndex;
  private int pageSize = 32;
  private Observable observable;
  /**
   * Selected images that already have a server URL. The upload counts as complete once its size
   * equals the size of checkImages. It is locked because the emitter thread and OkHttp callback
   * threads both add to it.
   */
  private ArrayList<ImageEntity> upImages;
  private boolean isLoading;
  private OkHttpClient client;
  /**
   * Stop flag checked by the album loader loop, the upload emitter loop and onNext. It is set on
   * any upload failure and in onDestroy.
   */
  private boolean isBreak;
  private Disposable upDisposable;
  /**
   * Albums from ImageUtils. After loading, index 0 holds the all-photos album, so list positions
   * in the album popup map straight onto this list.
   */
  public List<ImageMenuEntity> menuImg = null;
  //  endregion

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_images_select);
    ButterKnife.bind(this);
    // Must run before initData, because the background loader reads checkImages and mComparator.
    initParams();
    backImg.setOnClickListener(this);
    initData();
  }

  //  region Init
  private void initParams() {
    client = MyOkHttp.newInstance(this);
    // Caller options: whether several images may be picked, the current selection, the pick limit
    // and a source tag that only matters when it is "from_avatar".
    isMoreSize = getIntent().getBooleanExtra("isMoreSize", false);
    checkImages = getIntent().getParcelableArrayListExtra("imageEntityListCheck");
    maxSize = getIntent().getIntExtra("imageCheckMax", 9);
    mFrom = getIntent().getStringExtra("imageFrom");
    // 初始化比较器
    mComparator = new Comparator<ImageEntity>() {
      @Override public int compare(ImageEntity lhs, ImageEntity rhs) {
        int rest = 0;
        if (TextUtils.isEmpty(lhs.getDateMills())) {
          lhs.setDateMills(System.currentTimeMillis() + "");
        }
        if (TextUtils.isEmpty(rhs.getDateMills())) {
          rhs.setDateMills(System.currentTimeMillis() + "");
        }
        try {
          long lval = Long.valueOf(lhs.getDateMills());
          long rval = Long.valueOf(rhs.getDateMills());
          if (lval > rval) {
            rest = -1;
          } else if (lval == rval) {
            rest = 0;
          } else {
            rest = 1;
          }
        } catch (Exception e) {
          rest = 0;
        }
        return rest;
      }
    };
    // A caller that passes no selection gets an empty list, so the size checks below and in
    // changeNum never meet null.
    if (checkImages == null) {
      checkImages = new ArrayList<>();
    }
    changeNum();
  }

  /**
   * Shows the selection count in the badge and dims the finish and preview labels when nothing is
   * picked. This matches the handlers, which do nothing on an empty selection.
   */
  private void changeNum() {
    checkNumRv.setData(checkImages.size() + "");
    if (checkImages.size() == 0) {
      finishTxt.setTextColor(getResources().getColor(R.color.color_66ffffff));
      previewTxt.setTextColor(getResources().getColor(R.color.color_cccccc));
    } else {
      finishTxt.setTextColor(getResources().getColor(R.color.color_ffffff));
      previewTxt.setTextColor(getResources().getColor(R.color.color_0fb0f5));
    }
  }

  private void initData() {
    // The task is built only when none exists; an AsyncTask instance can be executed only once.
    if (mAsyncTask == null) {
      mAsyncTask = new AsyncTask<Void, Void, Boolean>() {
        @Override protected Boolean doInBackground(Void... params) {
          List<ImageEntity> allPhotos = new ArrayList<>();
          // Runs on the background thread. The result is kept in the field because onPostExecute,
          // the adapter and the album popup all read it later.
          menuImg = ImageUtils.getImageMenu(SelectImagesActivity.this);
          if (menuImg != null && menuImg.size() > 0) {
            for (ImageMenuEntity item : menuImg) {
              if (isBreak) break;
              //对对象集合进行排序
              Collections.sort(item.getBitList(), mComparator);
              allPhotos.addAll(item.getBitList());
            }
            if (isBreak) {
              return false;
            }
            Collections.sort(allPhotos, mComparator);
            // 多图选择时，推选出已经选择的图片
            if (checkImages.size() > 0) {
              // size counts picks not yet matched. Once every pick is found, the outer loop stops
              // early through the else branch.
              int size = checkImages.size();
              for (ImageEntity imageInfo : allPhotos) {
                if (size > 0) {
                  for (ImageEntity checkInfo : checkImages) {
                    if (imageInfo.getPath().equals(checkInfo.getPath())) {
                      imageInfo.setSelect(true);
                      imageInfo.setImgUrl(checkInfo.getImgUrl());
                      imageInfo.setWidth(checkInfo.getWidth());
                      imageInfo.setHeight(checkInfo.getHeight());
                      imageInfo.setDate(checkInfo.getDate());
                      imageInfo.setDateMills(checkInfo.getDateMills());
                      imageInfo.setImgNote(checkInfo.getImgNote());
                      // The gallery object takes the old entry's place at the same index, so pick
                      // order is kept while its fields come from the passed-in entry. Breaking
                      // right after the swap avoids iterating further over the list just changed.
                      int index = checkImages.indexOf(checkInfo);
                      checkImages.remove(index);
                      checkImages.add(index, imageInfo);
                      --size;
                      break;
                    }
                  }
                } else {
                  break;
                }
              }
            }
            // Puts the all-photos album first, with the newest photo as its cover.
            menuImg.add(0, new ImageMenuEntity(getString(R.string.text_all_image), allPhotos.size(),
                allPhotos.get(0).getPath(), allPhotos));
            return true;
          } else return true;
        }

        // Reached when onBackPressed cancels the load; it closes the screen with the same
        // slide-out used elsewhere.
        @Override protected void onCancelled(Boolean aBoolean) {
          super.onCancelled(aBoolean);
          mAsyncTask = null;
          finish();
          overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
        }

        @Override protected void onPostExecute(Boolean isSuccessed) {
          // false only when isBreak stopped the loader. That case closes the screen instead of
          // showing the grid.
          if (isSuccessed) {
            loadingLlt.setVisibility(View.GONE);
            if (menuImg != null && menuImg.size() > 0) {
              // Opens on index 0, the all-photos album, and wires the grid and click listeners
              // only now that menuImg exists.
              initAdapter(0);
              initView();
              initLister();
            } else {
              nullImg.setVisibility(View.VISIBLE);
            }
          } else {
            mAsyncTask = null;
            finish();
            overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
          }
        }
      };
    }
    // Runs asynchronously. The loading overlay shown next is hidden again in onPostExecute.
    mAsyncTask.execute();
    loadingTxt.setText("加载中...");
    loadingLlt.setVisibility(View.VISIBLE);
  }

  private void initLister() {
    previewRlt.setOnClickListener(this);
    finishTxt.setOnClickListener(this);
    menuView.setOnClickListener(this);
  }

  /**
   * Loads the first page of album i, reusing one adapter across albums through resetData. For
   * example, 70 photos with pageSize 32 give indices 0 to 31, 10 photos give 0 to 9, and an empty
   * album gives an end of -1, so the page is empty.
   */
  private void initAdapter(int i) {
    menuImages = menuImg.get(i).getBitList();
    final int size = menuImages.size();
    pageIndex = 1;
    showedPhotos = subList(menuImages, (pageIndex - 1) * pageSize,
        pageIndex * pageSize - 1 < size ? pageIndex * pageSize - 1 : size - 1);
    if (mSelectImageAdapter == null) {
      mSelectImageAdapter =
          new SelectImageAdapter(isMoreSize, this, showedPhotos, checkImages, maxSize, this);
    } else {
      mSelectImageAdapter.resetData(showedPhotos);
    }
  }

  /**
   * Copies items from start through to, both inclusive, into a new list. showedPhotos can then
   * grow by addAll without touching menuImages.
   */
  private List<ImageEntity> subList(List<ImageEntity> infos, int start, int to) {
    List<ImageEntity> rest = new ArrayList<ImageEntity>();
    for (int i = start; i <= to; i++) {
      rest.add(infos.get(i));
    }
    return rest;
  }

  public void initView() {
    imgGrd.setAdapter(mSelectImageAdapter);
    imgGrd.setOnScrollListener(new GridView.OnScrollListener() {
      @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
          // 判断滚动到底部
          if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (showedPhotos.size() < menuImages.size()) {
              pageIndex++;
              showedPhotos.addAll(subList(menuImages, (pageIndex - 1) * pageSize,
                  pageIndex * pageSize - 1 < menuImages.size() ? pageIndex * pageSize - 1
                      : menuImages.size() - 1));
              mSelectImageAdapter.resetData(showedPhotos);
            }
          }
        }
      }

      @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
          int totalItemCount) {

      }
    });
  }
  //  endregion

  //  region OnCheck Callback
  @Override public void onChanged(ArrayList<ImageEntity> images) {
    // The adapter hands over the whole new selection list. Swapping the reference makes finish,
    // preview and upload use it from now on.
    checkImages = images;
    changeNum();
  }

  /**
   * Opens the preview at the tapped grid position with the current selection. Only the
   * "from_avatar" path also passes the source tag, and the outcome returns through
   * onActivityResult.
   */
  @Override public void onPreview(int position) {
    if ("from_avatar".equals(mFrom)) {
      startActivityForResult(new Intent(this, PreviewImagesActivity.class)
              .putParcelableArrayListExtra("imageEntityListCheck", checkImages)
              .putExtra("isMoreSize", isMoreSize)
              .putExtra("imageIndex", position)
              .putExtra("imageIndex", position)
              .putExtra("imageFrom", mFrom)
              .putExtra("imageCheckMax", maxSize),
          65283);
    } else {
      startActivityForResult(new Intent(this, PreviewImagesActivity.class)
              .putParcelableArrayListExtra("imageEntityListCheck", checkImages)
              .putExtra("isMoreSize", isMoreSize)
              .putExtra("imageIndex", position)
              .putExtra("imageIndex", position)
              .putExtra("imageCheckMax", maxSize),
          65283);
    }
    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
  }
  //  endregion

  //  region OnMenu Callback
  @Override public void onAlbumClick(int position) {
    if (menuPop != null && menuPop.isShowing()) {
      menuPop.dismiss();
    }
    initAdapter(position);
    titleTxt.setText(menuImg.get(position).getName());
    albumAdapter.setAlbumIndex(position);
  }
  //  endregion

  //  region OnClick Callback
  @Override public void onClick(View v) {
    // Acts only when CommonUtils.isFastClick returns false, so rapid repeat taps are dropped.
    if (!CommonUtils.isFastClick()) {
      switch (v.getId()) {
        case R.id.img_image_check_back:
          finish();
          overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
          break;
        case R.id.txt_image_check_finish:
          // An empty selection does nothing here, matching the dimmed label set by changeNum.
          if (checkImages.size() > 0) {
            // A single-pick screen crops instead of uploading. The avatar flow uses its own crop
            // screen, and either result comes back through onActivityResult.
            if (maxSize == 1) {
              if ("from_avatar".equals(mFrom)) {
                startActivityForResult(new Intent(this, ClipAvatarImageActivity.class)
                    .putParcelableArrayListExtra("imageEntityListCheck", checkImages),
                    65281);
              } else {
                startActivityForResult(new Intent(this, ClipImageActivity.class)
                    .putParcelableArrayListExtra("imageEntityListCheck", checkImages),
                    65281);
              }
              overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            } else {
              // A fresh list each attempt keeps uploads counted in an earlier, failed attempt out
              // of the completion count.
              upImages = new ArrayList<>();
              loadingTxt.setText(getString(R.string.text_upimage_loading));
              loadingLlt.setVisibility(View.VISIBLE);
              upImages();
            }
          }
          break;
        case R.id.rlt_image_check_title:
          // The popup is built on the first tap. This listener is attached only after loading, so
          // menuImg is filled by then.
          if (menuPop == null) {
            initMenu();
          }
          if (!menuPop.isShowing()) {
            popBgView.setVisibility(View.VISIBLE);
            menuPop.showAsDropDown(menuView);
            AnimUtils.rotation(directionImg, 0f, 180f, 0);
          } else {
            menuPop.dismiss();
          }
          break;
        case R.id.rlt_bottom_layout: // 预览操作
          // Previews only the picked images, and isClose asks the preview to end the whole pick
          // when it returns.
          if (checkImages.size() > 0) {
            if ("from_avatar".equals(mFrom)) {
              startActivityForResult(new Intent(this, PreviewImagesActivity.class)
                      .putParcelableArrayListExtra("imageEntityListCheck", checkImages)
                      .putExtra("isMoreSize", isMoreSize)
                      .putExtra("imageCheckMax", maxSize)
                      .putExtra("imageFrom", mFrom)
                      .putExtra("isClose", true),
                  65283);
            } else {
              startActivityForResult(new Intent(this, PreviewImagesActivity.class)
                      .putParcelableArrayListExtra("imageEntityListCheck", checkImages)
                      .putExtra("isMoreSize", isMoreSize)
                      .putExtra("imageCheckMax", maxSize)
                      .putExtra("isClose", true),
                  65283);
            }
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
          }
          break;
      }
    }
  }
  //  endregion

  //  region FUNCTIONS
  private void upImages() {
    // Compresses picks in order on a computation thread and emits one map per image that still
    // lacks a server URL. onNext then uploads each map with OkHttp, and the last success writes
    // the results back into checkImages and finishes.
    Log.e(TAG, "开始上传");
    isLoading = true;
    // Cleared so that a failure in an earlier attempt does not stop this one.
    isBreak=false;
    final long time = System.currentTimeMillis();
    ObservableOnSubscribe<Map<String, Object>> subscribe =
        new ObservableOnSubscribe<Map<String, Object>>() {
          @Override public void subscribe(ObservableEmitter<Map<String, Object>> subscriber)
              throws Exception {
            for (int i = 0; i < checkImages.size(); i++) {
              if (isBreak) {
                break;
              }
              long times = System.currentTimeMillis();
              // An image that already has a URL is counted as uploaded without being compressed or
              // sent again.
              if (!TextUtils.isEmpty(checkImages.get(i).getImgUrl())) {
                synchronized (upImages) {
                  upImages.add(checkImages.get(i));
                }
              } else {
                Map<String, Object> map = new HashMap<>();
                // The index into checkImages travels with the bytes and becomes the request tag,
                // so each response updates the right entry even when responses arrive out of
                // order.
                map.put("position", i);
                map.put("content", ImageUtils.compressImage(checkImages.get(i).getPath()));
                subscriber.onNext(map);
              }
              Log.e(TAG, "压缩时间" + (System.currentTimeMillis() - times));
            }
            subscriber.onComplete();
          }
        };
    observable = Observable.create(subscribe);
    Observer<Map<String, Object>> observer = new Observer<Map<String, Object>>() {
      @Override public void onComplete() {
        // Covers the case where nothing needed uploading. For example, 3 picks that all have URLs
        // give 3 == 3 and finish here. Otherwise this check is usually short and the last
        // onResponse finishes instead.
        if (upImages.size() == checkImages.size()) {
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

      // Errors thrown in the emitter, such as a compression failure, stop the loop and cancel
      // calls already sent.
      @Override public void onError(Throwable e) {
        Log.d(TAG, "subscriber onError.. " + e.getMessage());
        isBreak = true;
        hideLoading();
        cancelAll();
      }

      @Override public void onSubscribe(Disposable d) {
        // Kept so onDestroy can dispose the subscription and stop further emissions.
        upDisposable = d;
        Log.d(TAG, "onSubscribe.. ");
      }

      @Override public void onNext(Map<String, Object> map) {
        // Drops items emitted after a failure has already been handled.
        if (isBreak) {
          return;
        }
        final int position = (int) map.get("position");
        final byte[] content = (byte[]) map.get("content");
        // Sends a form with a single "file" part holding the compressed bytes as image/png, under
        // a name generated by ImageUtils.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", ImageUtils.getPhotoFileName(),
            RequestBody.create(MediaType.parse("image/png"), content));
        Request request =
            new Request.Builder().tag(position).url(UrlConstants.URL_UPLOAD_PICTURE).post(builder.build())
                .build();
        // Callbacks run on an OkHttp thread, so toasts and hiding the overlay go through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
          final MyToast myToast=new MyToast(SelectImagesActivity.this);
          @Override public void onFailure(Call call, IOException e) {
            // Calls cancelled by cancelAll after another failure end here; returning early avoids
            // a second toast and another cancel pass.
            if (call.isCanceled()) {
              return;
            }
            hideLoading();
            SelectImagesActivity.this.runOnUiThread(new Runnable() {
              @Override public void run() {
                myToast.showImageToast(getString(R.string.text_upimg_fail_tip), Toast.LENGTH_SHORT);
              }
            });
            Log.e(TAG, "上传失败:" + "e.getLocalizedMessage() = "
                + e.getLocalizedMessage()
                + " call:"
                + call.request().body().toString());
            if (observable!=null) {
              isBreak=true;
              observable.unsubscribeOn(AndroidSchedulers.mainThread());
            }
            cancelAll();
          }

          @Override public void onResponse(Call call, Response response) throws IOException {
            // The body can be read only once, so it is kept for both the log and the parse.
            String body = response.body().string();
            Log.e(TAG, "上传图片:" + body);
            if (!TextUtils.isEmpty(body)) {
              Gson gson = new Gson();
              try {
                UpImageEntity entity = gson.fromJson(body, UpImageEntity.class);
                // A non-zero return code counts as failure. The user is told, every upload stops,
                // and the overlay is hidden.
                if (entity.getReturnCode() != 0) {
                  Log.e(TAG, "上传失败:" + entity.getMessage());
                  SelectImagesActivity.this.runOnUiThread(new Runnable() {
                    @Override public void run() {
                      myToast.showImageToast(getString(R.string.text_upimg_fail_tip),
                          Toast.LENGTH_SHORT);
                    }
                  });
                  if (observable!=null) {
                    isBreak=true;
                    observable.unsubscribeOn(AndroidSchedulers.mainThread());
                  }
                  hideLoading();
                  cancelAll();
                  return;
                }
                // The tag set when the request was built gives the entry's index in checkImages.
                ImageEntity imageEntity = checkImages.get((int) request.tag());
                imageEntity.setImgUrl(entity.getResult().getImgUrl());
                imageEntity.setHeight(entity.getResult().getHeight());
                imageEntity.setWidth(entity.getResult().getWidth());
                boolean done;
                // The add and the size check happen under one lock, so only the response that adds
                // the final entry sees the counts match.
                synchronized (upImages) {
                  upImages.add(imageEntity);
                  done = upImages.size() == checkImages.size();
                }
                // The last successful upload returns the updated selection to the caller with code
                // 65394 and closes the screen.
                if (done) {
                  hideLoading();
                  isLoading = false;
                  Log.e(TAG, "结束上传" + (System.currentTimeMillis() - time) / 1000);
                  Intent intent = new Intent();
                  intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
                  setResult(65394, intent);
                  finish();
                  overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
                }
              }catch (Exception e){
                if (observable!=null) {
                  isBreak=true;
                  observable.unsubscribeOn(AndroidSchedulers.mainThread());
                }
                hideLoading();
                cancelAll();
                SelectImagesActivity.this.runOnUiThread(new Runnable() {
                  @Override public void run() {
                    myToast.showImageToast(getString(R.string.text_upimg_fail_tip),
                            Toast.LENGTH_SHORT);
                  }
                });
                Log.e(TAG, "上传图片：gson解析失败");
              }
            } else {
              // An empty body is handled as a failure even though the request got a response.
              if (observable!=null) {
                isBreak=true;
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
              }
              hideLoading();
              cancelAll();
              SelectImagesActivity.this.runOnUiThread(new Runnable() {
                @Override public void run() {
                  myToast.showImageToast(getString(R.string.text_upimg_fail_tip),
                      Toast.LENGTH_SHORT);
                }
              });
              Log.e(TAG, "上传失败！200");
            }
          }
        });
      }
    };
    observable.subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  private void hideLoading() {
    // Posts to the UI thread so OkHttp callbacks can call this too.
    SelectImagesActivity.this.runOnUiThread(new Runnable() {
      @Override public void run() {
        loadingLlt.setVisibility(View.GONE);
      }
    });
  }

  private void initMenu() {
    // Builds the album dropdown over menuImg with this activity as the row click handler.
    albumAdapter = new ImageMenuAdapter(this, menuImg, this);
    View v = View.inflate(this, R.layout.view_image_menu_pop, null);
    final ListView popLv = (ListView) v.findViewById(R.id.lst_img_menu);
    popLv.setAdapter(albumAdapter);
    menuPop = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true);
    menuPop.setAnimationStyle(R.style.image_menu_pop_anim);
    // A background drawable lets the popup close on outside taps, together with the focusable and
    // outside-touch flags below.
    menuPop.setBackgroundDrawable(new BitmapDrawable());
    menuPop.setTouchable(true);
    menuPop.setFocusable(true);
    menuPop.setOutsideTouchable(true);
    // Every way of closing the popup, whether a row tap, an outside tap, back or the title toggle,
    // hides the dim layer and turns the arrow back.
    menuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        popBgView.setVisibility(View.GONE);
        AnimUtils.rotation(directionImg, 180f, 0f, 0);
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // This switches on resultCode, not requestCode. 65282 (crop) and 65394 (preview upload) mean a
    // child screen finished the pick, and its data is passed straight back to the caller.
    switch (resultCode) {
      case 65282:
      case 65394:
        setResult(65394, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
        break;
      // The preview returns its edited selection. With isClose the pick ends and that selection
      // goes to the caller. Otherwise the badge and grid are refreshed to match it.
      case 65284:
        // Relies on the preview always sending data with this result code.
        checkImages = data.getParcelableArrayListExtra("imageEntityListCheck");
        boolean isClose = data.getBooleanExtra("isClose", false);
        if (isClose) {
          Intent intent = new Intent();
          intent.putParcelableArrayListExtra("imageEntityListCheck", checkImages);
          setResult(65394, intent);
          finish();
          overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
        } else {
          changeNum();
          mSelectImageAdapter.notifyDataSetChanged();
          // Gives the adapter the new selection so its checkmarks and count match checkImages.
          mSelectImageAdapter.resetImages(checkImages);
        }
        break;
    }
  }
  //  endregion

  public void cancelAll() {
    // Cancels both waiting and running calls on this client's dispatcher, and clears isLoading so
    // back works again.
    for (Call call : client.dispatcher().queuedCalls()) {
      call.cancel();
    }
    for (Call call : client.dispatcher().runningCalls()) {
      call.cancel();
    }
    isLoading = false;
  }

  @Override public void onBackPressed() {
    // Back is ignored while an upload is in progress. Otherwise the first press closes an open
    // album popup and a later one leaves the screen.
    if (!isLoading) {
      if (menuPop != null && menuPop.isShowing()) {
        menuPop.dismiss();
      } else {
        if (mAsyncTask != null) {
          // Cancelling the loader also triggers onCancelled, which finishes the screen as well.
          mAsyncTask.cancel(true);
          mAsyncTask = null;
        }
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if(observable!=null){
      observable.unsubscribeOn(AndroidSchedulers.mainThread());
    }
    // Stops the loader and emitter loops, then the subscription and network calls are released, so
    // no callback keeps working for a destroyed screen.
    isBreak = true;
    if (upDisposable != null) {
      upDisposable.dispose();
    }
    cancelAll();
  }
}
