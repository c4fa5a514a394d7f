/*
 * Sends the received-likes list and read-mark requests as form POSTs through an OkHttp client and
 * reports the results to the View. Refresh and load-more post the same form to the same URL and
 * differ only in which View method gets a parsed result. A network error, a parse error or a
 * missing result goes to getReceiveLikesDataFailure. All callbacks run on OkHttp background
 * threads, so the View must move UI work to the main thread itself.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.ReceiveLikesEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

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
 * 我收到的点赞P类
 */
public class ReceiveLikesPresent implements ReceiveLikesContract.Presenter {

    private Context mContext;
    private ReceiveLikesContract.View mView;
    private OkHttpClient mOkHttpClient;
    /**
     * The value UUIDUtils.getPhoneID gives for this context, read once in the constructor and
     * added to every request.
     */
    private String uuid;

    public ReceiveLikesPresent(ReceiveLikesContract.View mView, Context mContext) {
        super();
        this.mView = mView;
        this.mContext = mContext;
        // The view is told about this presenter before the client exists, so setPresenter must not
        // send a request.
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
        uuid= UUIDUtils.getPhoneID(mContext);
    }
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshReceiveLikes(int uId, String token,int pageIndex,int pageSize) {
        // pageIndex and pageSize are sent as decimal text, for example 0 and 20 for the first
        // refresh.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        final Request request = new Request.Builder()
                .url(UrlConstants.URL_RECEIVE_LIKES_LIST)
                .post(formBody)
                .build();
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                mView.getReceiveLikesDataFailure();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                ReceiveLikesEntity receiveLikesEntity = null;
                Gson gson = new Gson();
                // string() reads the whole body and closes it, so the body can be read only once.
                String result = response.body().string();
                Log.e("minghao", "getVerfyCode-------------" + result);
                // A malformed body is logged and leaves the entity null, which the check below
                // reports as a failure.
                try {
                    receiveLikesEntity = gson.fromJson(result, new TypeToken<ReceiveLikesEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception",e.getMessage());
                }
                // A parsed reply without a result also counts as a failure, so the View's show
                // methods only ever receive a non-null result.
                if (receiveLikesEntity!=null&&receiveLikesEntity.getResult()!=null){
                    mView.showRefreshReceiveLikes(receiveLikesEntity);
                } else {
                    mView.getReceiveLikesDataFailure();
                }
            }
        });
    }

    @Override
    public void LoadMoreReceiveLikes(int uId, String token,int pageIndex,int pageSize) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        final Request request = new Request.Builder()
                .url(UrlConstants.URL_RECEIVE_LIKES_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                mView.getReceiveLikesDataFailure();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                ReceiveLikesEntity receiveLikesEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("minghao", "getVerfyCode-------------" + result);
                try {
                    receiveLikesEntity = gson.fromJson(result, new TypeToken<ReceiveLikesEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception",e.getMessage());
                }
                if (receiveLikesEntity!=null&&receiveLikesEntity.getResult()!=null){
                    mView.showLoadMoreReceiveLikes(receiveLikesEntity);
                } else {
                    mView.getReceiveLikesDataFailure();
                }
            }
        });

    }

    @Override
    public void IsRead(int obiType, int uId, String token, String objIds) {
        RequestBody formBody = null;
        // A body is built only for obiType 2, the type the activity sends.
        if (obiType == 2) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(obiType))
                    .add("objIds", objIds)
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        final Request request = new Request.Builder()
                .url(UrlConstants.URL_IS_READ)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("zhangminghao", "-------------ISReadTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Only returnCode 0 counts as success; the View then gets back the same type
                    // and id that were sent, and it uses the id to find the row.
                    if (simpleEntity != null&& simpleEntity.getReturnCode() == 0) {
                        mView.showIsReadSucc(obiType,objIds);
                    }

                }
            }
        });
    }
}
