/*
 * Shows the first image passed in the intent in a ClipImageLayout, and on confirm uploads the
 * clipped image as a multipart form file. Only a successful upload sets a result: code 0xff02 with
 * the server's image URL under upImageUrl. Network failures, empty bodies and parse errors hide
 * the loading overlay, show an image toast, finish without a result, and log under tag LG. A
 * nonzero return code only hides the overlay and shows the server message. Callbacks arrive on an
 * OkHttp background thread, so UI work in the failure paths is posted with runOnUiThread.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.ClipImageLayout;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.UpImageEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.ImageUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.cv_cover)
    ClipImageLayout mClipImageView;
    @BindView(R.id.txt_image_check_finish)
    View finishTxt;
    @BindView(R.id.img_image_clip_back)
    View backImg;
    @BindView(R.id.llt_loading_root)
    View loadingLlt;
    @BindView(R.id.txt_loading)
    TextView loadingTxt;
    private OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clip);
        ButterKnife.bind(this);
        // The caller must supply a non-empty list under imageEntityListCheck; only element 0 is
        // clipped, and a missing or empty list makes get(0) throw.
        ArrayList<ImageEntity> entityList = getIntent().getParcelableArrayListExtra("imageEntityListCheck");
        client = MyOkHttp.newInstance(this);
        mClipImageView.setImage(entityList.get(0));
        finishTxt.setOnClickListener(this);
        backImg.setOnClickListener(this);
        // The overlay starts hidden and its text is set once; onClick shows it when an upload
        // starts.
        loadingLlt.setVisibility(View.GONE);
        loadingTxt.setText(getResources().getString(R.string.text_upimage_loading));
    }

    @Override
    public void onClick(View view) {
        // A click that CommonUtils.isFastClick flags is dropped for both the confirm and back
        // views.
        if (!CommonUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.txt_image_check_finish:
                    MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    // The clipped image is compressed by ImageUtils.compressImageToByte and sent
                    // as the form part named file.
                    body.addFormDataPart("file", "clipImage27.jpeg", RequestBody.create(MediaType.parse("image/png"), ImageUtils.compressImageToByte(mClipImageView.clip(), 500)));
                    Request request = new Request.Builder().url(UrlConstants.URL_UPLOAD_PICTURE).post(body.build()).build();
                    loadingLlt.setVisibility(View.VISIBLE);
                    client.newCall(request).enqueue(new Callback() {
                        // A single MyToast is shared by the callback's failure branches.
                        final MyToast myToast = new MyToast(ClipImageActivity.this);

                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingLlt.setVisibility(View.GONE);
                                    myToast.showImageToastNoLength(ClipImageActivity.this.getString(R.string.text_net_updata_fail), 0);
                                    // No setResult is called before finishing, so this path hands
                                    // the caller no upImageUrl.
                                    ClipImageActivity.this.finish();
                                    overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                                }
                            });
                            // The log runs on the callback thread after the UI work is only
                            // posted, so it can appear before the toast does.
                            Log.e("LG", "上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage() + " call:" + call.request().body().toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String jsonObj = response.body().string();
                            if (!TextUtils.isEmpty(jsonObj)) {
                                Gson gson = new Gson();
                                try {
                                    UpImageEntity userInfo = gson.fromJson(jsonObj, UpImageEntity.class);
                                    // Return code 0 is success; any other code keeps the activity
                                    // open and shows the server's message.
                                    if (0 != userInfo.getReturnCode()) {
                                        // Toasts must be shown on the UI thread
                                        final String message = userInfo.getMessage();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                loadingLlt.setVisibility(View.GONE);
                                                Toast.makeText(ClipImageActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent();
                                        // The uploaded URL goes back under upImageUrl with result
                                        // code 0xff02, and the activity closes with the right-out
                                        // animation.
                                        intent.putExtra("upImageUrl", userInfo.getResult().getImgUrl());
                                        setResult(0xff02, intent);
                                        ClipImageActivity.this.finish();
                                        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                                    }
                                } catch (Exception e) {
                                    // A parse error, or an exception while reading the entity, is
                                    // handled like a network failure and then logged.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingLlt.setVisibility(View.GONE);
                                            myToast.showImageToastNoLength(ClipImageActivity.this.getString(R.string.text_net_updata_fail), 0);
                                            ClipImageActivity.this.finish();
                                            overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                                        }
                                    });
                                    Log.e("LG", "上传图片：gson解析失败");

                                }
                            } else {
                                // An empty body also closes the screen without a result.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingLlt.setVisibility(View.GONE);
                                        myToast.showImageToastNoLength(ClipImageActivity.this.getString(R.string.text_net_updata_fail), 0);
                                        ClipImageActivity.this.finish();
                                        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                                    }
                                });
                                Log.e("LG", "上传图片失败");
                            }
                        }
                    });
                    break;
                // The back icon simply calls onBackPressed; no result is set.
                case R.id.img_image_clip_back:
                    onBackPressed();
                    break;
            }
        }
    }

}
