/*
 * Sends form-encoded POST requests through a shared OkHttp client for a travel-note editing
 * screen: it fetches a note's header detail, pages through its sub-notes, and likes or collects
 * items. Each method builds a FormBody, enqueues the call asynchronously, parses the response
 * string with JsonParseUtils and hands the parsed entity to the view. The detail and page requests
 * report null to the view when the request fails at transport level. Like and collect requests
 * carry the device identifier read once in the constructor, and they notify the view only when the
 * server's return code is 0.
 */
package cn.com.calbedor.travel.module.editor;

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
 * Keeps the view it reports to, and links itself back into that view during construction so the
 * view can call these methods as soon as the constructor returns.
 */
public class EditTravelPresenter implements EditTravelContract.Presenter {

    private EditTravelContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Device identifier from UUIDUtils. It is read once at construction and sent as the "uuid"
     * field of every like and collect request.
     */
    private String uuid;

    public EditTravelPresenter(EditTravelContract.View view, Context context) {

        mView = view;
        mContext = context;
        // Registering with the view inside the constructor attaches the presenter before any
        // request can be issued.
        mView.setPresenter(this);
        // Client obtained from MyOkHttp for this context; all four request methods share this one
        // instance.
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);

    }


    @Override
    public void getTravelNoteInfo(int uid, int tid) {


        // Ids are sent as decimal strings. For uid 12 and tid 5, the body carries uId=12 and
        // tId=5.
        RequestBody body = new FormBody.Builder()
                .add("uId", String.valueOf(uid))
                .add("tId", String.valueOf(tid))
                .add("uId", String.valueOf(uid))
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_TNOTE_INFO).post(body).build();
        // enqueue returns at once. The callbacks below run later on OkHttp's worker thread, so
        // showData is called from that thread rather than the caller's.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as null, so the view's showData has to treat
                // null as "no data".
                mView.showData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() consumes the body, so it is read once into result and that single
                    // copy is both logged and parsed.
                    String result = response.body().string();
                    LogUtils.e("fanxin", "-------------getTravelNoteInfo------------------" + result);
                    TravelNoteDetailHeaderEntity travelNoteDetailHeaderEntity = JsonParseUtils.getTravelNoteDetailHeaderEntity(result);
                    mView.showData(travelNoteDetailHeaderEntity);
                }


            }
        });


    }


    @Override
    public void LoadMoreTravelNotes(int pageindex, int pageSize, int uid, int tid) {


        // Sort order is fixed at 1 for every page request; callers have no parameter to change it.
        int sort = 1;


        // pageindex and pageSize are forwarded unchanged, so any paging arithmetic happens in the
        // caller or on the server.
        RequestBody body = new FormBody.Builder()
                .add("pageIndex", String.valueOf(pageindex))
                .add("pageSize", String.valueOf(pageSize))
                .add("tId", String.valueOf(tid))
                .add("uId", String.valueOf(uid))
                .add("sort", String.valueOf(sort))
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_TNOTE_GET_SNOTE).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // As with the detail request, a failed page load reaches the view as null.
                mView.showLoadMoreData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("fanxin", "-------------LoadMoreTravelNotes------------------" + result);
                    TravelNoteEntity travelNoteEntity = JsonParseUtils.getTravelNoteEntity(result);
                    mView.showLoadMoreData(travelNoteEntity);
                }


            }
        });


    }

    /**
     * 点赞
     *
     * @param type  ：0:游记 1:游记笔记 2:评论
     * @param uid   用户id
     * @param token 用户登陆成功之后的token
     * @param id    被点赞的id
     */
    @Override
    public void likeTNoteOrSNote(final int type, int uid, String token, final String id) {

        // type picks the form field name the server receives for id: 0 sends it as tId, 1 as sId
        // and 2 as cId, and objType repeats the type itself.
        RequestBody body = null;

        if (type == 0) {

            body = new FormBody.Builder()
                    .add("objType", String.valueOf(type))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uid))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();

        } else if (type == 1) {


            body = new FormBody.Builder()
                    .add("objType", String.valueOf(type))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uid))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();


        } else if (type == 2) {

            body = new FormBody.Builder()
                    .add("objType", String.valueOf(type))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uid))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();

        }


        // All like variants post to the same URL_LIKE endpoint; only the form fields differ.
        Request request = new Request.Builder().url(UrlConstants.URL_LIKE).post(body).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("fanxin", "-------------likeTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Only a parsed entity with return code 0 counts as success. Any other code,
                    // an unparseable body or a transport failure leaves the view untouched.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
// 点赞成功
                        mView.showLikeSucc(type, id);
                    }


                }


            }
        });


    }


    /**
     * 收藏
     * @param type   类型0:游记1:游记笔记
     * @param uid    用户id
     * @param token  用户登录时候的token
     * @param id     被收藏内容的id
     * @param action 收藏行为0:收藏1:取消收藏
     */
    @Override
    public void collectOrUnCollectTNoteOrSNote(final int type, int uid, String token, final String id, int action) {


        RequestBody body = null;

        // Only type 0 sends the id as tId; every other type value goes out as sId. action is
        // forwarded as-is (0 collect, 1 uncollect per the javadoc), so one call handles both
        // directions.
        if (type == 0) {

            body = new FormBody.Builder()
                    .add("objType", String.valueOf(type))
                    .add("tId", id)
                    .add("uId", String.valueOf(uid))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();

        } else {

            body = new FormBody.Builder()
                    .add("objType", String.valueOf(type))
                    .add("sId", id)
                    .add("uId", String.valueOf(uid))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }


        Request request = new Request.Builder().url(UrlConstants.URL_COLLECTION).post(body).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("fanxin", "-------------collectOrUnCollectTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Success again means return code 0. The view learns which type and id changed
                    // but not which action was applied, so it has to track that itself.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        ///  收藏成功
                        mView.showCollectSucc(type, id);  // type 0 游记 1 游记笔记

                    }

                }


            }
        });


    }


    /**
     * start and end are empty, since this presenter keeps no lifecycle state to set up or release.
     */
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }
}
