/*
 * Backs the stamp detail screen by sending form-encoded POST requests and passing the parsed
 * replies to the View. Each method builds a form, enqueues it on the OkHttp client created in the
 * constructor, and turns the response body into an entity with JsonParseUtils. The constructor
 * links the View and this presenter and reads the device id that like and collection posts send as
 * uuid. Detail results go to the View as parsed. Image, like and collection results reach the View
 * only when the parsed return code is 0.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.StampDetailEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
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

/**
 * Presenter side of StampDetailContract. No per-request state is stored in fields, so each call
 * builds and sends its own request independently of the others.
 */
public class StampDetailPresenter implements StampDetailContract.Presenter {
    private StampDetailContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Device id from UUIDUtils.getPhoneID, read once at construction and sent as the uuid field of
     * every like and collection post.
     */
    private String uuid;

    /**
     * 构造函数
     *
     * @param mView     view
     * @param mContext  上下文
     */
    public StampDetailPresenter(StampDetailContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        // Registers this presenter with the View so the screen can call back into it.
        mView.setPresenter(this);
        this.mOkHttpClient = MyOkHttp.newInstance(mContext);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getStampDetail(String uId, String sId) {
        // uId is optional. When TextUtils.isEmpty(uId) is true, only sId is posted. For uId "7"
        // and sId "12" the body is uId=7&sId=12; for an empty uId it is just sId=12.
        RequestBody formBody = null;
        if (!TextUtils.isEmpty(uId)) {
            formBody = new FormBody.Builder()
                    .add("uId", uId)
                    .add("sId", sId)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("sId", sId)
                    .build();
        }

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_SNOTE_INFO)
                .post(formBody)
                .build();
        // enqueue returns at once, and the result reaches the View only from onResponse.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    StampDetailEntity stampDetailEntity = JsonParseUtils.getStampDetailEntity(result);
                    // The parsed entity is passed on without a return-code check, unlike the other
                    // requests in this class.
                    mView.showStampDetail(stampDetailEntity);
                }
            }
        });
    }

    @Override
    public void getStampImg(String sId) {
        // Only sId is posted to the photo endpoint; no user id, uuid or token goes with it.
        RequestBody formBody = new FormBody.Builder()
                .add("sId", sId)
                .build();

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_SNOTE_ALL_PHOTO)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    StampImgEntity stampImgEntity = JsonParseUtils.getStampImgEntity(result);
                    // Only an entity that parsed and carries returnCode 0 reaches the View. Any
                    // other code leaves the screen as it was.
                    if (stampImgEntity != null && stampImgEntity.getReturnCode() == 0) {
                        mView.showStampImg(stampImgEntity);
                    }
                }
            }
        });
    }

    @Override
    public void likeTNoteOrSNote(int objType, int uId, String token, String id) {
        RequestBody formBody = null;
        // objType picks the form key that carries id: 0 sends tId, 1 sends sId and 2 sends cId.
        // objType, uId, uuid and token are sent alongside in each of these three branches.
        if (objType == 0) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 1) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 2) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // objType and id are echoed back so the View can mark the matching item as
                    // liked.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        //点赞成功
                        mView.showLikeSuccess(objType, id);
                    }
                }
            }
        });
    }

    @Override
    public void collectOrUnCollectTNoteOrSNote(int objType, int uId, String token, String id, int action) {
        RequestBody formBody = null;

        // Only objType 0 sends id as tId; every other objType sends it as sId. For example,
        // objType 1, id "30" and action 1 post objType=1&sId=30&uId=…&action=1&uuid=…&token=….
        if (objType == 0) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", id)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", id)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Unlike the like callback, showCollectSucc carries no arguments, and action
                    // is not passed back either.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        //收藏成功
                        mView.showCollectSucc();
                    }
                }
            }
        });
    }
}
