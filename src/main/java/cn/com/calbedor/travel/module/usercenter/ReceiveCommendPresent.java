/*
 * Posts form-encoded requests for the received-comments list, for liking a comment and for marking
 * comments read, and reports each outcome to a ReceiveCommentsContract.View. The constructor
 * registers itself with the view through setPresenter and caches an OkHttp client and a device id,
 * which every request body carries as uuid along with the caller's uId and token. Each call is
 * enqueued, so the callbacks, and the view methods they invoke, run on an OkHttp background thread
 * rather than on the caller's thread. The two list methods parse the body with Gson into
 * ReceiveCommentsEntity; the like and read methods parse it as a SimpleEntity and notify the view
 * only on return code 0.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.ReceiveCommentsEntity;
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

public class ReceiveCommendPresent implements ReceiveCommentsContract.Presenter {

    private ReceiveCommentsContract.View mView;
    private Context mContext;
    /**
     * Device id read once at construction and sent as the uuid form field in every request this
     * presenter makes.
     */
    private String uuid;
    private OkHttpClient mOkHttpClient;

    public ReceiveCommendPresent(ReceiveCommentsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // Registers with the view before any request can be made, so the view already holds this
        // presenter when it calls in later.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshReceiveComments(int uId, String token, int pageIndex, int pageSize) {
        // pageIndex and pageSize are sent exactly as given, so the caller owns the paging
        // arithmetic; the activity starts at 0 and steps by 1.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .add("uuid", uuid)
                .build();


        Request request = new Request.Builder().url(UrlConstants.URL_RECEIVE_COMMENT_LIST).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        // Enqueued rather than executed, so this method returns at once and the view hears back
        // later on a background thread.
        call.enqueue(new Callback() {
            // A network failure here is reported to the view as a data failure.
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getReceiveCommentsDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ReceiveCommentsEntity receiveCommentsEntity = null;
                Gson gson = new Gson();
                // string() reads and closes the body, and a body can be consumed only once, so the
                // text is kept in result for both logging and parsing.
                String result = response.body().string();
                Log.e("xiaoxu", "getVerfyCode-------------" + result);
                // A parse error is swallowed here and leaves the entity null, which the check
                // below turns into getReceiveCommentsDataFailure.
                try {
                    receiveCommentsEntity = gson.fromJson(result, new TypeToken<ReceiveCommentsEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                // A payload that parses but has no result object counts as a failure; a result
                // holding an empty comment list still goes to the view as success.
                if (receiveCommentsEntity != null && receiveCommentsEntity.getResult() != null) {
                    mView.showRefreshReceiveComments(receiveCommentsEntity);
                } else {
                    mView.getReceiveCommentsDataFailure();
                }
            }
        });
    }

    /**
     * Same request and parsing as refreshReceiveComments, but a good page goes to
     * showLoadMoreReceiveComments; a network failure is only logged and the view is not told.
     */
    @Override
    public void LoadMoreReceiveComments(int uId, String token, int pageIndex, int pageSize) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .add("uuid", uuid)
                .build();


        Request request = new Request.Builder().url(UrlConstants.URL_RECEIVE_COMMENT_LIST).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fail", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ReceiveCommentsEntity receiveCommentsEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("xiaoxu", "getVerfyCode-------------" + result);
                try {
                    receiveCommentsEntity = gson.fromJson(result, new TypeToken<ReceiveCommentsEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                if (receiveCommentsEntity != null && receiveCommentsEntity.getResult() != null) {
                    mView.showLoadMoreReceiveComments(receiveCommentsEntity);
                } else {
                    mView.getReceiveCommentsDataFailure();
                }
            }
        });
    }


    @Override
    public void likeComments(final int obiType, int uId, String token, final String id) {
        RequestBody formBody = null;
        // The id's form field name depends on obiType: 0 sends it as tId, 1 as sId and 2 as cId,
        // with objType sent too. Example: obiType 2 and id "57" post objType=2 and cId=57.
        if (obiType == 0) {
            formBody = new FormBody.Builder().add("objType", String.valueOf(obiType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (obiType == 1) {
            formBody = new FormBody.Builder().add("objType", String.valueOf(obiType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (obiType == 2) {
            formBody = new FormBody.Builder().add("objType", String.valueOf(obiType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder().url(UrlConstants.URL_LIKE).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only return code 0 counts as success; any other code, or a body that does not
                // parse, produces no view callback at all.
                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("fanxin", "-------------likeTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        mView.showLikeSucc(obiType, id);
                    }

                }
            }
        });
    }

    @Override
    public void IsRead(final int obiType, int uId, String token, final String objIds) {
        RequestBody formBody = null;
        if (obiType == 1) {
            formBody = new FormBody.Builder().add("objType", String.valueOf(obiType))
                    .add("objIds", objIds)
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder().url(UrlConstants.URL_IS_READ).post(formBody).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null) {
                    String result = response.body().string();
                    LogUtils.e("gouxiaoxu", "-------------ISReadTNoteOrSNote------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        mView.showIsReadSucc(obiType, objIds);
                    }

                }
            }
        });
    }
}
