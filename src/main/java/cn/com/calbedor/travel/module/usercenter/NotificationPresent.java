/*
 * Runs the notification screen's network work. Each request posts a form through OkHttp to a URL
 * from UrlConstants, parses the JSON reply and reports to the View from the OkHttp callback
 * thread. The constructor registers this object with the View, so the View can use it right away.
 * refreshNotification and LoadMoreNotification send the same form to the same URL. They differ
 * only in which View method gets the page and in how a network failure is handled. IsRead reports
 * back only when the server's return code is 0.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.NotificationEntity;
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

public class NotificationPresent implements NotificationContract.Presenter {
    private NotificationContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    public NotificationPresent(NotificationContract.View splashView, Context mContext) {
        this.mView = splashView;
        this.mContext = mContext;
        // setPresenter runs before the client and uuid are set, so the View must not issue a
        // request from inside it.
        splashView.setPresenter(this);
        this.mOkHttpClient = MyOkHttp.newInstance(mContext);
        // Device id read once and sent as uuid with every request.
        this.uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    /*@getNotificationDataList from net*/
    @Override
    public void refreshNotification(int uId, String ticket, int minRecords, int maxRecord) {
        // Example: the list screen's first load posts pageIndex 0 and pageSize 20 together with
        // the user id, token and device uuid.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", ticket)
                .add("pageIndex", String.valueOf(minRecords))
                .add("pageSize", String.valueOf(maxRecord))
                .add("uuid", uuid).build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_USER_SYSTEM_NOTICE_CENTER)
                .post(formBody).build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so the View
        // has to move any UI work to the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getNotificationDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // string() reads the whole body and can be consumed only once.
                String result = response.body().string();
                NotificationEntity mNotificationEntity = null;
                try {
                    // A parse error is only logged and leaves the entity null. That case falls to
                    // the failure callback, just like a reply with no result.
                    mNotificationEntity = gson.fromJson(result, new TypeToken<NotificationEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", String.valueOf(e.getMessage()));
                }
                if (mNotificationEntity != null && mNotificationEntity.getResult() != null) {
                    mView.showRefreshNotification(mNotificationEntity);
                } else {
                    mView.getNotificationDataFailure();
                }
            }
        });
    }

    /*
   * @LoadMOREgetNotificationDataList from net*/
    @Override
    public void LoadMoreNotification(int uId, String ticket, int minRecords, int maxRecord) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", ticket)
                .add("pageIndex", String.valueOf(minRecords))
                .add("pageSize", String.valueOf(maxRecord))
                .add("uuid", uuid).build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_USER_SYSTEM_NOTICE_CENTER)
                .post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure on this path is only logged; the View is not told.
                Log.d("fail", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("mingyu", "getVerfyCode-------------" + result);
                NotificationEntity mNotificationEntity = null;
                try {
                    mNotificationEntity = gson.fromJson(result, new TypeToken<NotificationEntity>() {
                    }.getType());

                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                if (mNotificationEntity != null && mNotificationEntity.getResult() != null) {
                    mView.showLoadMoreNotification(mNotificationEntity);
                } else {
                    mView.getNotificationDataFailure();
                }
            }
        });
    }
    @Override
    public void IsRead(int obiType, int uId, String ticket, String objIds) {
        RequestBody formBody = null;
        // The form is built for objType 0, the value NotificationActivity passes.
        if(obiType==0) {
             formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(obiType))
                    .add("objIds", objIds)
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", ticket).build();
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_IS_READ)
                .post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The View hears only of success, which is return code 0. Other codes, unparsed
                // replies and network failures send nothing back.
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("liumingyu", "-------------ISReadTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null) {
                        if (simpleEntity.getReturnCode() == 0) {
                            // The ids are passed back unchanged so the View can find the row by
                            // notice id.
                            mView.showIsReadSucc(obiType,objIds);
                        }
                    }
                }
            }
        });
    }

}
