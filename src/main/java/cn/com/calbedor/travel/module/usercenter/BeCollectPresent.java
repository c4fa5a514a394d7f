/*
 * Loads pages of the records of others collecting the user's items, and marks records as read,
 * both by form POST. It uses an OkHttpClient from MyOkHttp. The device id from UUIDUtils is read
 * once in the constructor and sent with every request. Every view callback runs on OkHttp's
 * background callback thread, not the main thread.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.BeCollectEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我被收藏的P类
 */
public class BeCollectPresent implements BeCollectContract.Presenter {

    private BeCollectContract.View mView;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    public BeCollectPresent(BeCollectContract.View view, Context context) {
        mView = view;
        // The view gets its presenter reference here, before mOkHttpClient and uuid are assigned.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshBeCollect(int uId, int pageIndex, int pageSize) {
        // Both pageIndex and pageSize come from the caller and are sent as decimal strings
        // alongside the device uuid.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_BE_COLLECTION)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getBeCollectsDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Starts as null, so a Gson exception, or input such as an empty body that Gson
                // turns into null, ends in the failure callback.
                BeCollectEntity beCollectEntity = null;
                // The body can be read only once. Any HTTP status reaches this point; only the
                // parse result decides which view method runs.
                String result = response.body().string();
                try {
                    beCollectEntity = new Gson().fromJson(result, BeCollectEntity.class);
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                if (beCollectEntity != null) {
                    mView.showRefreshBeCollect(beCollectEntity);
                } else {
                    mView.getBeCollectsDataFailure();
                }
            }
        });
    }

    @Override
    public void IsRead(final int obiType, int uId, String token, final String objIds) {
        RequestBody formBody = new FormBody.Builder()
                .add("objType", String.valueOf(obiType))
                .add("objIds", objIds)
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_IS_READ)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(response.body().string());
                // Only returnCode 0 counts as success. A null parse result or any other code
                // leaves the view without a callback.
                if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                    mView.showIsReadSucc(obiType, objIds);
                }
            }
        });
    }
}
