/*
 * Fetches and changes another user's follow list over HTTP for OthersAttentionContract.View. Each
 * call builds a form POST, enqueues it on an OkHttp client, and answers the view from OkHttp's
 * callback thread, so the view must switch threads itself. The constructor registers the presenter
 * with the view through setPresenter before any request can be made. Refresh and load-more send
 * the same fields to the same list URL and differ only in which view method receives a good
 * result. Follow toggles go to a separate URL and report success only.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 他人-关注
 */

public class OthersAttentionPresent implements OthersAttentionContract.Presenter {
    private OkHttpClient mOkHttpClient;
    private Context mContext;
    private OthersAttentionContract.View mView;
    private String uuid;

    public OthersAttentionPresent(OthersAttentionContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        mView.setPresenter(this);
        // The client comes from MyOkHttp, and every request below uses this one instance.
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshOthersAttention(int uId, int objId, int pageIndex, int pageSize) {
        // All values are sent as strings in a form-encoded body; pageIndex is passed through
        // exactly as the caller gives it.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("objId", String.valueOf(objId))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION_LIST)
                .post(formBody).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors go to the same view method as a bad response.
                mView.getAttentionDataFailure();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCircleEntity myCircleEntity = null;
                Gson gson = new Gson();
                // Reads the whole body as text; an IOException here leaves onResponse before any
                // view call. The HTTP status is not checked, so any body that parses counts.
                String result = response.body().string();
                Log.e("sample_dev", "getVerfyCode-------------" + result);
                try {
                    // A parse failure is caught and logged, leaving myCircleEntity null so the
                    // failure branch below runs.
                    myCircleEntity = gson.fromJson(result, new TypeToken<MyCircleEntity>() {
                    }.getType());
                } catch (Exception ex) {
                    Log.d("exception", ex.getMessage());
                }
                // Success needs both a parsed entity and a non-null result.
                if (myCircleEntity != null && myCircleEntity.getResult() != null) {
                    mView.showRefreshOthersAttention(myCircleEntity);
                } else {
                    mView.getAttentionDataFailure();
                }
            }
        });
    }

    @Override
    public void LoadMoreOthersAttention(int uId, int objId, int pageIndex, int pageSize) {

        // Same form fields and URL as refreshOthersAttention; the caller passes the page number it
        // wants next.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("objId", String.valueOf(objId))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION_LIST)
                .post(formBody).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getAttentionDataFailure();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCircleEntity myCircleEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("sample_dev", "getVerfyCode-------------" + result);
                try {
                    myCircleEntity = gson.fromJson(result, new TypeToken<MyCircleEntity>() {
                    }.getType());
                } catch (Exception ex) {
                    Log.d("exception", ex.getMessage());
                }
                if (myCircleEntity != null && myCircleEntity.getResult() != null) {
                    mView.showLoadMoreOthersAttention(myCircleEntity);
                } else {
                    mView.getAttentionDataFailure();
                }
            }
        });
    }

    @Override
    public void attentionOrCancelAttention(int actionType, final int uId, final int objId) {
        RequestBody formBody = new FormBody.Builder()
                .add("actionType", String.valueOf(actionType))
                .add("uId", String.valueOf(uId))
                .add("objId", String.valueOf(objId))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION)
                .post(formBody).build();

        // A network failure on a follow toggle produces no view call, so the list is not reloaded.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("sample_dev_full", "-------------attention------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null) {
                        // Only return code 0 counts as success; other codes and a null result from
                        // parseSimpleEntity produce no view call.
                        if (simpleEntity.getReturnCode() == 0) {
                            // Reports the objId given to this call, as a string.
                            mView.showAttentionSucc(String.valueOf(objId));
                        }
                    }
                }
            }
        });
    }

}
