/*
 * Sends form POST requests through OkHttp asynchronously and reports the outcomes to the view from
 * OkHttp's worker threads. The three list methods post identical fields to the same URL and differ
 * only in the paging values callers pass and in which view callback receives the parsed reply.
 * Refresh and load-more report a missing or unparsable result as failure, while the size request
 * passes the entity on even when it is null. Like and collect post to their own URLs with an id
 * field named according to objType, and they report only replies whose return code is 0. The
 * device id read once in the constructor is added to every request.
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

public class MyCirclePresent implements MyCircleContract.Presenter {
    private OkHttpClient mOkHttpClient;
    private MyCircleContract.View mView;
    private Context mContext;
    /**
     * Device id computed once here and added as the uuid field of every request.
     */
    private String uuid;

    public MyCirclePresent(MyCircleContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Registers itself with the view right away, before any request can produce a callback.
        mView.setPresenter(this);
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
    public void refreshMyCircles(int uId, String token, int pageIndex, int pageSize) {

        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_CIRCLE)
                .post(formBody)
                .build();
        // Runs asynchronously; both callbacks run on an OkHttp worker thread, so the view must
        // move any UI work onto the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response at all, for example a network error, is reported through the same
                // failure callback as a bad reply.
                mView.getCirclesDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCircleEntity myCircleEntity = null;
                Gson gson = new Gson();
                // The body can be read only once, so it is kept as a string for logging and
                // parsing.
                String result = response.body().string();
                Log.e("alice", "getVerfyCode-------------" + result);
                try {
                    myCircleEntity = gson.fromJson(result, new TypeToken<MyCircleEntity>() {
                    }.getType());
                } catch (Exception e) {
                    // A parse error leaves myCircleEntity null, which sends the reply down the
                    // failure path below.
                    Log.d("exception", e.getMessage());
                }
                // The view's refresh callback therefore always receives a non-null entity with a
                // non-null result.
                if (myCircleEntity != null && myCircleEntity.getResult() != null) {
                    mView.showRefreshMyCircles(myCircleEntity);
                } else {
                    mView.getCirclesDataFailure();
                }
            }
        });
    }


    @Override
    public void LoadMoreMyCircles(int uId, String token, int pageIndex, int pageSize) {
        // Same fields and URL as refresh; the caller passes the next page index.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_CIRCLE)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCirclesDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCircleEntity myCircleEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("alice", "getVerfyCode-------------" + result);
                try {
                    myCircleEntity = gson.fromJson(result, new TypeToken<MyCircleEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                if (myCircleEntity != null && myCircleEntity.getResult() != null) {
                    // The result is non-null here, but its topic list is passed on unchecked.
                    mView.showLoadMoreMyCircles(myCircleEntity);
                } else {
                    mView.getCirclesDataFailure();
                }
            }
        });
    }

    @Override
    public void loadAllCirclesSize(int uId, String token, int pageIndex, int pageSize) {
        // Same request again; the activity passes a very large pageSize so that one reply holds
        // every topic.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_CIRCLE)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCirclesDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCircleEntity myCircleEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("alice", "getVerfyCode-------------" + result);
                try {
                    myCircleEntity = gson.fromJson(result, new TypeToken<MyCircleEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                // Called even when parsing failed or the result is missing; the view separates a
                // null entity from a null result.
                mView.showAllCirclesSize(myCircleEntity);
            }
        });
    }

    @Override
    public void likeCircle(int objType, int uId, String token, String id) {
        RequestBody formBody = null;
        // objType: 0 travel, 1 strategy, 2 city, 4 topic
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
        } else if (objType == 4) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("topicId", id)
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        // Every like request goes to one URL, and objType tells the server what kind of object the
        // id refers to.
        Request request = new Request.Builder()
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
                    LogUtils.e("bob", "-------------likeCircle------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Only return code 0 counts as success. Other codes and replies that cannot be
                    // parsed are dropped without notice.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        // objType and id are passed back so the view can match the result to its
                        // item.
                        mView.showLikeSucc(objType, id);
                    }
                }
            }
        });
    }

    @Override
    public void collectCircle(int objType, int uId, String token, String id, int action) {
        RequestBody formBody = null;
        // Same objType-to-field mapping as likeCircle, plus the action value.
        if (objType == 0) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 1) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 2) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 4) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("topicId", id)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        // Collect requests use a separate URL from likes.
        Request request = new Request.Builder()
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
                    LogUtils.e("carol", "-------------collectCircle------------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        // Only the id is reported back; the action and objType are not.
                        mView.showCollectSucc(id);
                    }
                }
            }
        });
    }

}
