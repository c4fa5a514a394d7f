/*
 * Sends the followed-topic requests for MyAttentionContract.View as form posts through the OkHttp
 * client from MyOkHttp and reports the results back to the view. refreshMyAttention and
 * LoadMoreMyAttention post the same fields to URL_ATTENTION_LIST and parse the body with Gson into
 * MyCircleEntity; they differ only in which view method receives a good page.
 * attentionOrCancelAttention posts to URL_ATTENTION and reports back only on a zero return code.
 * Every view callback runs on OkHttp's callback thread, so the view must move to the main thread
 * itself.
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

public class MyAttentionPresent implements MyAttentionContract.Presenter{
    private MyAttentionContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    public MyAttentionPresent(MyAttentionContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshMyAttention(int uId, int pageIndex, int pageSize) {
        // No paging state is kept here; pageIndex is posted exactly as given, for example 0 for a
        // refresh.
        RequestBody formBody = new FormBody.Builder()
                .add("uId",String.valueOf(uId))
                .add("pageIndex",String.valueOf(pageIndex))
                .add("pageSize",String.valueOf(pageSize))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION_LIST)
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and unusable bodies both end in getAttentionDataFailure, so the
                // view cannot tell them apart.
                mView.getAttentionDataFailure();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                MyCircleEntity entity = null;
                Gson gson = new Gson();
                // The HTTP status is not checked; whatever body arrives is parsed, and success
                // depends only on whether a result object came out.
                String data = response.body().string();
                Log.e("devtag","getVerfyCode-------------"+data);

                // A malformed body makes Gson throw; the exception is logged and entity stays
                // null, which is then reported as a failure below.
                try{
                    entity = gson.fromJson(data, new TypeToken<MyCircleEntity>() {
                    }.getType());
                }catch (Exception e){
                    Log.d("exception", e.getMessage());
                }

                if (entity != null && entity.getResult() != null) {
                    mView.showRefreshMyAttention(entity);
                } else {
                    mView.getAttentionDataFailure();
                }
            }
        });
    }

    @Override
    public void LoadMoreMyAttention(int uId, int pageIndex, int pageSize) {
        // Same form and URL as refreshMyAttention; the activity passes the page after the one it
        // currently shows.
        RequestBody formBody = new FormBody.Builder()
                .add("uId",String.valueOf(uId))
                .add("pageIndex",String.valueOf(pageIndex))
                .add("pageSize",String.valueOf(pageSize))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION_LIST)
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getAttentionDataFailure();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                MyCircleEntity entity = null;
                Gson gson = new Gson();
                String data = response.body().string();
                Log.e("devtag","getVerfyCode-------------"+data);

                try{
                    entity = gson.fromJson(data, new TypeToken<MyCircleEntity>() {
                    }.getType());
                }catch (Exception e){
                    Log.d("exception", e.getMessage());
                }

                if (entity != null && entity.getResult() != null) {
                    // A good page goes to showLoadMoreMyAttention, which appends to the list
                    // instead of replacing it.
                    mView.showLoadMoreMyAttention(entity);
                } else {
                    mView.getAttentionDataFailure();
                }
            }
        });
    }

    @Override
    public void attentionOrCancelAttention(int type,final int uId,int objId) {
        RequestBody formBody = new FormBody.Builder()
                .add("actionType",String.valueOf(type))
                .add("uId",String.valueOf(uId))
                .add("objId",String.valueOf(objId))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION)
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response != null) {
                    String data = response.body().string();
                    LogUtils.e("devtagfull","-------------attention------------------"+data);
                    SimpleEntity entity = JsonParseUtils.parseSimpleEntity(data);
                    // Only a return code of 0 counts as success and triggers showAttentionSucc,
                    // which makes the activity reload page 0; a body that does not parse, or any
                    // other code, leads to no view call.
                    if (entity != null && entity.getReturnCode() == 0) {
                        mView.showAttentionSucc(String.valueOf(uId));
                    }
                }
            }
        });
    }
}
