/*
 * Loads a travel note for the detail screen and sends like and collection requests for it. Each
 * method builds a form POST, enqueues it on the OkHttp client made in the constructor, parses the
 * reply with JsonParseUtils and reports to the View. Note info and paging pass their parsed entity
 * straight on, and pass null when the call fails, so their View methods must accept null. Like and
 * collection replies are logged raw and reach the View only when the return code is 0.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;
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
 * Keeps only the View, context, client and device id. No request state is stored, so each call
 * stands on its own.
 */
public class TravelNoteDetailPresenter implements TravelNoteDeatilContract.Presenter {
    private TravelNoteDeatilContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    /**
     * 构造函数
     *
     * @param mView     view
     * @param mContext  上下文
     */
    public TravelNoteDetailPresenter(TravelNoteDeatilContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        mView.setPresenter(this);
        this.mOkHttpClient = MyOkHttp.newInstance(mContext);
        // Device id read once here and sent as uuid on like and collection posts.
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void getTravelNoteInfo(int uId, int tId) {
        // Ids are sent as decimal strings, for example uId 5 and tId 40 become "5" and "40".
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("tId", String.valueOf(tId))
                .add("uId", String.valueOf(uId))
                .build();

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_TNOTE_INFO)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call still reaches the View, as showData(null).
                mView.showData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = JsonParseUtils.getTravelNoteDetailHeaderEntity(result);
                    mView.showData(travelNoteDetailHeaderEntity);
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {
    }

    @Override
    public void LoadMoreTravelNotes(int pageIndex, int pageSize, int uId, int tId) {
        // For example, pageIndex 2 and pageSize 10 for note 40 post
        // pageIndex=2&pageSize=10&tId=40&uId=…. The reply arrives through showLoadMoreData.
        RequestBody formBody = new FormBody.Builder()
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .add("tId", String.valueOf(tId))
                .add("uId", String.valueOf(uId))
                .build();

        final Request request = new Request.Builder()
                .url(UrlConstants.URL_TNOTE_GET_SNOTE)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As with showData, a failed call hands the View null.
                mView.showLoadMoreData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    TravelNoteEntity travelNoteEntity = JsonParseUtils.getTravelNoteEntity(result);
                    mView.showLoadMoreData(travelNoteEntity);
                }
            }
        });
    }

    @Override
    public void likeTNoteOrSNote(int objType, int uId, String token, String id) {
        RequestBody formBody = null;
        // objType chooses the form key for id: 0 sends tId, 1 sends sId and 2 sends cId.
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
                    // The raw reply is logged under the devuser tag before it is parsed.
                    LogUtils.e("devuser", "-------------likeTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // A return code of 0 counts as success. objType and id go back to the View so
                    // it can update the item that was liked.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        //点赞成功
                        mView.showLikeSucc(objType, id);
                    }
                }
            }
        });
    }

    @Override
    public void collectOrUnCollectTNoteOrSNote(int objType, int uId, String token, String id, int action) {
        RequestBody formBody = null;

        // Only objType 0 sends id as tId; any other objType sends it as sId. action is sent as its
        // decimal string.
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
                    LogUtils.e("devuser", "-------------collectOrUnCollectTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // On return code 0, showCollectSucc receives objType and id so the View can
                    // change that item's collect state. action itself is not passed back.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        //收藏成功
                        mView.showCollectSucc(objType, id);
                    }
                }
            }
        });
    }
}
