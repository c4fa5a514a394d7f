/*
 * Sends the collection list, like, and collect requests as form POSTs through an OkHttp client,
 * and passes the parsed results to the view. The constructor registers itself with the view,
 * builds the client, and reads a phone id once; that id is sent as uuid with the requests. Every
 * request is enqueued asynchronously, so the view methods run on OkHttp's callback thread, not the
 * UI thread. Only the list request reports failures; like and collect report success only.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.text.TextUtils;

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

public class OthersCollectionPresent implements OthersCollectionContract.Presenter {

    private OthersCollectionContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Read once in the constructor and reused by all three request methods.
     */
    private String uuid;

    public OthersCollectionPresent(OthersCollectionContract.View mView, Context context) {
        this.mView = mView;
        mContext = context;
        // Registering first lets the view call the presenter as soon as construction finishes.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    /**
     * start and end do no work; requests happen only through the three presenter methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getCollectionData(int pageSize, int pageIndex, final int objectType, int otherId, int uId, String token) {
        // These four fields are always sent; for example, pageSize 10, pageIndex 1, objectType 0
        // and otherId 42 give pageSize=10, pageIndex=1, objType=0, otherId=42.
        FormBody.Builder builder = new FormBody.Builder()
                .add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("objType", String.valueOf(objectType))
                .add("otherId", String.valueOf(otherId));
        // String.valueOf of an int is never empty, so uId is always added; 0 is sent as "0".
        if (!TextUtils.isEmpty(String.valueOf(uId))) {
            builder.add("uId", String.valueOf(uId));
        }
        // TextUtils.isEmpty treats null as empty, so token and uuid are added only when they hold
        // text.
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        if (!TextUtils.isEmpty(uuid)) {
            builder.add("uuid", uuid);
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_OTHERS_COLLECTION)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // A network failure reaches the view through getCollectionFailure.
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCollectionFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for the parsers below.
                String result = response.body().string();
                // objectType is final so this callback can read it; any value other than 0 or 1
                // matches no case, and the view then gets no callback.
                switch (objectType) {
                    case 0://游记
                        CollectionTravelNoteEntity travelNoteEntity = JsonParseUtils.getCollectionTravelNoteEntity(result);
                        // A null parse result or any returnCode other than 0 is reported through
                        // getCollectionFailure, the same as a network failure.
                        if (travelNoteEntity != null && travelNoteEntity.getReturnCode() == 0) {
                            mView.showCollectionTravelNoteData(travelNoteEntity);
                        } else {
                            mView.getCollectionFailure();
                        }
                        break;
                    case 1://印戳
                        CollectionStampEntity stampEntity = JsonParseUtils.getCollectionStampEntity(result);
                        if (stampEntity != null && stampEntity.getReturnCode() == 0) {
                            mView.showCollectionStampData(stampEntity);
                        } else {
                            mView.getCollectionFailure();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void likeTNoteOrSNote(final int objType, int uId, String token, final String id) {
        // objType only chooses the id field name: 0 sends tId, 1 sends sId, and 2 sends cId. For
        // example, objType 1 with id "17" posts objType=1 and sId=17 along with uId, uuid and
        // token.
        RequestBody formBody = null;
        if (objType == 0) {
            formBody = new FormBody.Builder()
                    .add("objType",String.valueOf(objType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid",uuid)
                    .add("token",token)
                    .build();
        } else if (objType == 1) {
            formBody = new FormBody.Builder()
                    .add("objType",String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid",uuid)
                    .add("token",token)
                    .build();
        }else if (objType == 2) {
            formBody = new FormBody.Builder()
                    .add("objType",String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid",uuid)
                    .add("token",token)
                    .build();
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(formBody)
                .build();
        // Network failures are dropped here, so the view hears nothing unless the like succeeds.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response != null){
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if(simpleEntity != null){
                        // Only returnCode 0 reaches showLikeSucc; an unparseable body or any other
                        // code is ignored.
                        if(simpleEntity.getReturnCode() == 0){
                            mView.showLikeSucc(objType,id);
                        }
                    }
                }
            }
        });
    }

    //收藏游记or印戳
    @Override
    public void collectOrUnCollectTNoteOrSNote(final int objType, int uId, String token, final String id, int action) {
        // Unlike liking, only objType 0 maps to tId; every other value, 2 included, sends sId.
        // action is passed through as given.
        RequestBody formBody;
        if (objType == 0) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", id)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid",uuid)
                    .add("token",token)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", id)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid",uuid)
                    .add("token",token)
                    .build();
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(formBody)
                .build();

        // As with liking, a network failure produces no view callback.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response != null){
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if(simpleEntity != null){
                        if(simpleEntity.getReturnCode() == 0){
                            // objType and id are the captured final parameters, so the view gets
                            // back exactly what it sent.
                            mView.showCollectSucc(objType,id);
                        }
                    }
                }
            }
        });
    }
}
