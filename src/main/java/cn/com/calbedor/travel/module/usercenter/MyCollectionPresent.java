/*
 * Sends the collection screen's network requests and reports results to the view. Each method
 * builds a form body with the user id, token and a device uuid, posts it to a fixed endpoint and
 * queues it on OkHttp. The reply JSON is parsed in the callback and passed to one of the view's
 * methods. The constructor registers the presenter with its view, so the view can call it right
 * after construction.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyCollectionPresent implements MyCollectionContract.Presenter {
    private MyCollectionContract.View mView;

    /**
     * The client and device uuid are fetched once in the constructor and reused for every request.
     */
    private OkHttpClient mOkHttpClient;
    private Context mContext;
    private String uuid;

    public MyCollectionPresent(MyCollectionContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // Registers with the view before the client exists. No request can be made until the
        // constructor returns.
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getCollectionData(int pageSize, int pageIndex, final int objectType, int uId, String token) {
        // pageSize and pageIndex are sent as given, and objType selects which collection the
        // server returns.
        RequestBody requestBody = new FormBody.Builder().add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("objType", String.valueOf(objectType))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_COLLECTION)
                .post(requestBody)
                .build();
        // enqueue runs the call on OkHttp's worker threads, so these callbacks run off the main
        // thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCollectionDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and can be called only once per response.
                String content = response.body().string();
                // 0 parses a travel-note entity and 1 a stamp entity. Any other objectType gets
                // neither a data nor a failure callback.
                switch (objectType) {
                    case 0:                                                   //游记
                        CollectionTravelNoteEntity entity = JsonParseUtils.getCollectionTravelNoteEntity(content);
                        if (entity != null && entity.getResult() != null) {
                            mView.showCollectionTravelNoteData(entity);
                        } else {
                            mView.getCollectionDataFailure();
                        }
                        break;
                    case 1:                                                    //印章
                        CollectionStampEntity stampEntity = JsonParseUtils.getCollectionStampEntity(content);
                        if (stampEntity != null && stampEntity.getResult() != null) {
                            mView.showCollectionStampData(stampEntity);
                        } else {
                            mView.getCollectionDataFailure();
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void cancelCollection(int objType, final String id, int uId, String token) {
        // action 0 is sent for every cancel request.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .add("objType", String.valueOf(objType))
                .add("action", String.valueOf(0));
        // The id goes under "tId" when objType is 0 and under "sId" for any other value.
        if (objType == 0) {
            builder.add("tId", id);
        } else {
            builder.add("sId", id);
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is dismissed before the outcome callback on each path through
                // this method.
                mView.loadingDismiss();
                mView.cancelFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response gets no callback, so the loading state is not dismissed on that
                // path.
                if (response != null) {
                    String content = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(content);
                    if (simpleEntity != null) {
                        // Only return code 0 counts as success. An unparsable reply and any other
                        // code both take the failure path.
                        if (simpleEntity.getReturnCode() == 0) {
                            mView.loadingDismiss();
                            mView.cancelSuccess(id);   //返回取消游记或印章收藏的返回码
                        } else {
                            mView.loadingDismiss();
                            mView.cancelFailure();
                        }
                    } else {
                        mView.loadingDismiss();
                        mView.cancelFailure();
                    }
                }
            }
        });
    }

    @Override
    public void likeTNoteOrSNote(final int objType, int uId, String token, final String id) {
        RequestBody requestBody = null;
        // objType chooses the id field name: 0 sends "tId", 1 "sId", 2 "cId". The other fields are
        // the same in all three.
        if (objType == 0) {
            requestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 1) {
            requestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 2) {
            requestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(requestBody)
                .build();
        // Failures and non-zero return codes are silent here; the view hears only about success.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String content = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(content);
                    if (simpleEntity != null) {
                        // The success callback echoes the type and id so the view can tell which
                        // item was liked.
                        if (simpleEntity.getReturnCode() == 0) {
                            mView.showLikeSucc(objType, id);
                        }
                    }
                }
            }
        });
    }
}
