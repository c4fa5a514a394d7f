/*
 * Serves the circle screens by turning each contract call into a form-encoded POST on a shared
 * OkHttp client and reporting the outcome to the view. Circle info, circle detail and the two post
 * feeds parse the body into their own entity types. On a returnCode of 0 they call the matching
 * show method, and otherwise they call the matching failure method. Like, collect and join parse a
 * SimpleEntity instead, and only join reports failures. The wonderful and newest feeds share one
 * request builder, and its type value also picks which pair of view callbacks is used. Every view
 * call comes from OkHttp's callback thread, not the main thread.
 */
package cn.com.calbedor.travel.module.circle;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.CircleDetailInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleListContentEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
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

public class CirclePresent implements CircleContract.Presenter {
    /**
     * Receives every result. Each callback below calls it directly from the thread OkHttp delivers
     * the response on.
     */
    private CircleContract.View mView;
    private Context mContext;
    /**
     * One client built from the context at construction and reused for every request this
     * presenter sends.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Device identifier read once at construction. Only the like and collect requests send it,
     * together with the caller's token.
     */
    private String uuid;

    public CirclePresent(CircleContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Hands this presenter to the view while it is still being constructed, so the view must
        // be able to accept a presenter before any request is made.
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

    /**
     * 获取圈子分类和热门圈子数据
     *
     * @param uid     ,用户ID
     */
    @Override
    public void getCircleInfo(int uid) {
        FormBody.Builder builder = new FormBody.Builder();
        // String.valueOf of an int is never empty, so uId is always sent, including 0 or negative
        // values.
        if (!TextUtils.isEmpty(String.valueOf(uid))) {
            builder.add("uId", String.valueOf(uid));
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(UrlConstants.URL_CIRCLE_INFO).post(formBody).build();
        // enqueue returns immediately. The result reaches the view only through one of the two
        // callbacks below, on a background thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCircleInfoFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string. An empty body is treated as failure before
                // any parsing is attempted.
                String res = response.body().string();
                if (TextUtils.isEmpty(res)) {
                    mView.getCircleInfoFailure();
                } else {
                    //处理数据
                    Gson gson = new Gson();
                    CircleInfoEntity circleInfoEntity = new CircleInfoEntity();
                    try {
                        // Unparseable JSON lands in the catch block and returns early. A parsed
                        // entity then reaches showCircleInfo only when returnCode is 0; any other
                        // code goes to the failure callback.
                        circleInfoEntity = gson.fromJson(res, new TypeToken<CircleInfoEntity>() {
                        }.getType());
                    } catch (Exception e) {
                        mView.getCircleInfoFailure();
                        return;
                    }
                    if (circleInfoEntity.getReturnCode() == 0) {
                        mView.showCircleInfo(circleInfoEntity);
                    } else {
                        mView.getCircleInfoFailure();
                    }
                }
            }
        });
    }

    /**
     * 获取圈子详细信息
     *
     * @param circleId ,朋友圈ID
     * @param uId      ,用户Id
     */
    @Override
    public void getCircleDetailInfo(String circleId, int uId) {
        FormBody.Builder builder = new FormBody.Builder();
        // As in getCircleInfo, the string form of an int is never empty, so uId is always
        // included.
        if (!TextUtils.isEmpty(String.valueOf(uId))) {
            builder.add("uId", String.valueOf(uId));
        }
        if (!TextUtils.isEmpty(String.valueOf(circleId))) {
            builder.add("circleId", String.valueOf(circleId));
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(UrlConstants.URL_GET_CIRCLE_DETAILS).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCircleDetailInfoFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                if (TextUtils.isEmpty(res)) {
                    mView.getCircleDetailInfoFailure();
                } else {
                    //处理数据
                    Gson gson = new Gson();
                    CircleDetailInfoEntity circleDetailInfoEntity = new CircleDetailInfoEntity();
                    try {
                        // Follows the same parse-then-check-returnCode path as getCircleInfo,
                        // using the detail entity and the detail callbacks.
                        circleDetailInfoEntity = gson.fromJson(res, new TypeToken<CircleDetailInfoEntity>() {
                        }.getType());
                    } catch (Exception e) {
                        mView.getCircleDetailInfoFailure();
                        return;
                    }
                    if (circleDetailInfoEntity.getReturnCode() == 0) {
                        mView.showCircleDetailInfo(circleDetailInfoEntity);
                    } else {
                        mView.getCircleDetailInfoFailure();
                    }
                }
            }
        });
    }

    /**
     * 获取圈子精华帖子
     *
     * @param pageSize
     * @param pageIndex
     * @param circleId
     * @param uId
     */
    @Override
    public void getWonderfulContent(int pageSize, int pageIndex, String circleId, int uId) {
        // type 0 selects the wonderful feed. The same value later decides that success and failure
        // both go to the wonderful callbacks.
        getCircleContent(pageSize, pageIndex, 0, circleId, uId);
    }

    /**
     * 获取圈子最新帖子
     *
     * @param pageSize
     * @param pageIndex
     * @param circleId
     * @param uId
     */
    @Override
    public void getNewestContent(int pageSize, int pageIndex, String circleId, int uId) {
        // type 1 selects the newest feed, which routes results to showNewestContent or
        // getNewestContentFailure.
        getCircleContent(pageSize, pageIndex, 1, circleId, uId);
    }

    /**
     * 点赞
     *
     * @param objType
     * @param ruId
     * @param token
     * @param id      objType 为1时作为 sId，为4时作为 topicId
     */
    @Override
    public void likeTNoteOrSNote(int objType, int ruId, String token, String id, int position) {
        RequestBody formBody = null;
        // objType chooses the form key for id: 1 sends it as sId and 4 sends it as topicId.
        // objType, uId, uuid and token are sent the same way in both branches.
        if (objType == 1) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(ruId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 4) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("topicId", String.valueOf(id))
                    .add("uId", String.valueOf(ruId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder().url(UrlConstants.URL_LIKE).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a parsed SimpleEntity with returnCode 0 produces a view callback. Network
                // failure, an unparseable body and any other code all end without notifying the
                // view.
                if (response != null) {
                    String res = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(res);
                    if (simpleEntity != null) {
                        if (simpleEntity.getReturnCode() == 0) {
                            // id and position are captured from the enclosing call, so the view
                            // can update the exact row that was liked.
                            mView.showLikeSucc(id, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * 收藏
     *
     * @param objType
     * @param ruId
     * @param token
     * @param id
     * @param action,1表示收藏，0表示取消收藏
     */
    @Override
    public void collectOrUnCollectTNoteOrSNote(int objType, int ruId, String token, String id, int action, int position) {
        RequestBody formBody = null;
        // Uses the same objType-to-key mapping as the like request and also sends action; per its
        // doc, 1 means collect and 0 means uncollect.
        if (objType == 1) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", id)
                    .add("uId", String.valueOf(ruId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType == 4) {
            formBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("topicId", id)
                    .add("uId", String.valueOf(ruId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }

        Request request = new Request.Builder().url(UrlConstants.URL_COLLECTION).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As with likes, only returnCode 0 reaches the view. This request has no failure
                // callback at all.
                if (response != null) {
                    String res = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(res);
                    if (simpleEntity != null) {
                        if (simpleEntity.getReturnCode() == 0) {
                            // id, action and position are passed back unchanged, so the view can
                            // update that row without reloading.
                            mView.showCollectSucc(id, action, position);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param position
     * @param join      1:表示加入，0:表示退出
     * @param circleId  以"|"分割的字符串
     * @param uId       用户Id
     */
    @Override
    public void joinOrExitCircle(int position, int join, String circleId, int uId) {
        // circleId is forwarded as given. Per its doc it is a string of ids separated by "|".
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("uId", String.valueOf(uId))
                .add("join", String.valueOf(join))
                .add("circleId", circleId);
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(UrlConstants.URL_JOIN_OR_EXIT_CIRCLE).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.joinFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike like and collect, join reports failure for a network error, an
                // unparseable body and a non-zero code. On success, join is echoed back so the
                // view knows whether the user joined or left.
                if (response != null) {
                    String res = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(res);
                    if (simpleEntity != null) {
                        if (simpleEntity.getReturnCode() == 0) {
                            mView.joinSucc(position, join);
                        } else {
                            mView.joinFailure();
                        }
                    } else {
                        mView.joinFailure();
                    }
                }
            }
        });

    }

    /**
     * 获取圈子精华帖子和最新帖子
     *
     * @param pageSize
     * @param pageIndex
     * @param type                       0表示获取精华帖，1表示获取最新帖
     * @param circleId,朋友圈的Id
     * @param uId                        ,用户id
     */
    private void getCircleContent(int pageSize, int pageIndex, final int type, String circleId, int uId) {
        // pageSize, pageIndex and type are always sent. uId is also always sent, since its string
        // form is never empty. circleId is left out when it is null or empty, because
        // TextUtils.isEmpty treats both as empty.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("type", String.valueOf(type));
        if (!TextUtils.isEmpty(String.valueOf(uId))) {
            builder.add("uId", String.valueOf(uId));
        }
        if (!TextUtils.isEmpty(circleId)) {
            builder.add("circleId", circleId);
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(UrlConstants.URL_CIRCLE_LIST).post(formBody).build();
        // type is final so the anonymous callback can read it. For example, getNewestContent
        // passes 1, so both the success path and the failure path go to the newest-content
        // methods.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (type == 0) {
                    mView.getWonderfulContentFailure();
                } else {
                    mView.getNewestContentFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();

                // Parsing is delegated to JsonParseUtils. A null result and a non-zero returnCode
                // are handled alike, through the failure callback that matches type.
                CircleListContentEntity circleListContentEntity = JsonParseUtils.getCircleListContentEntity(res);
                if (circleListContentEntity != null && circleListContentEntity.getReturnCode() == 0) {
                    if (type == 0) {
                        mView.showWonderfulContent(circleListContentEntity);
                    } else {
                        mView.showNewestContent(circleListContentEntity);
                    }
                } else {
                    if (type == 0) {
                        mView.getWonderfulContentFailure();
                    } else {
                        mView.getNewestContentFailure();
                    }
                }
            }
        });
    }

}
