/*
 * Serves a topic detail view by sending form POST requests with OkHttp and passing parsed results
 * back to that view. The constructor registers itself as the view's presenter and builds its
 * client, so the view has a presenter as soon as this object exists. Each public method builds a
 * form body, posts it to one endpoint and queues it asynchronously. The response is read as a
 * string, parsed by JsonParseUtils, and handed to a matching view method. A failed call produces
 * no view callback, and for like and collect, only a return code of 0 counts as success.
 */
package cn.com.calbedor.travel.module.circle;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;
import cn.com.calbedor.travel.model.bean.TopicDetailEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TopicDetailPresent implements TopicDetailContract.Presenter {

    /**
     * The single view every callback reports to; set once in the constructor.
     */
    private TopicDetailContract.View mView;
    private Context mContext;
    /**
     * Shared by all four requests, so they all use the same client settings.
     */
    private OkHttpClient mOkHttpClient;

    public TopicDetailPresent(Context ctx, TopicDetailContract.View view) {
        this.mView = view;
        this.mContext = ctx;
        // Registers this presenter with the view before any request can run.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(ctx);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getTopicDetail(String uId,String topicId) {
        // Posts the user id and the topic id; the response becomes a TopicDetailEntity.
        RequestBody body = new FormBody.Builder()
                .add("uId", uId)
                .add("topicId", topicId)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_SNOTE_INFO)
                .post(body)
                .build();
        // enqueue returns at once; the callback runs later on OkHttp's callback thread, and the
        // view method is called from that thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() reads and consumes the whole body, so it can be read only once per
                    // response.
                    String result = response.body().string();
                    TopicDetailEntity topicEntity = JsonParseUtils.getTopicDetailEntity(result);
                    // The parsed entity is passed as-is, so the view must cope with whatever the
                    // parser returns.
                    mView.showTopicDetail(topicEntity);
                }
            }
        });
    }

    @Override
    public void getTopicAllPicture(String topicId) {
        // The topic id is sent under the field name sId for this endpoint.
        RequestBody body = new FormBody.Builder()
                .add("sId", topicId)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_SNOTE_ALL_PHOTO)
                .post(body)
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
                    // The view receives the parsed image list for the topic.
                    mView.showTopicImages(stampImgEntity);
                }
            }
        });
    }

    @Override
    public void likeComment( final int objType, String userId, String uuid, String pval, final String id) {
        Request request = null;
        RequestBody body = null;
        // Each branch sends the same fields except the one carrying id; for example objType 4 with
        // id "t9" posts objType=4 and topicId=t9.
        if (objType == 0) {
            body = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", String.valueOf(id))
                    .add("uId", String.valueOf(userId))
                    .add("uuid", uuid)
                    .add("token", pval)
                    .build();
        } else if (objType == 1) {
            body = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(userId))
                    .add("uuid", uuid)
                    .add("token", pval)
                    .build();
        } else if (objType == 2) {
            body = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(userId))
                    .add("uuid", uuid)
                    .add("token", pval)
                    .build();
        }else if (objType == 4) {
            body = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("topicId", String.valueOf(id))
                    .add("uId", String.valueOf(userId))
                    .add("uuid", uuid)
                    .add("token", pval)
                    .build();
        }
        // All object types go to the same like URL; only the form fields differ.
        request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    SimpleEntity entity = JsonParseUtils.parseSimpleEntity(result);
                    // Success is a parsed entity with return code 0; any other code, or a result
                    // the parser returns as null, gives no callback.
                    if( entity != null && entity.getReturnCode()==0){
                        // For the example above this calls showLikeSucc(4, "t9").
                        mView.showLikeSucc(objType,id);
                    }
                }
            }
        });
    }

    @Override
    public void collectTopic(String userId, String uuid, String pval, String id, int action) {
        // The object type is fixed at 4, and id goes in topicId, matching the topic branch of
        // likeComment.
        RequestBody body = new FormBody.Builder()
                .add("objType", String.valueOf(4))
                .add("topicId", id)
                .add("uId", String.valueOf(userId))
                .add("action", String.valueOf(action))
                .add("uuid", uuid)
                .add("token", pval)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    SimpleEntity entity = JsonParseUtils.parseSimpleEntity(result);
                    // Same success rule as likeComment; showCollectSucc carries no arguments, so
                    // the view must track which state it asked for.
                    if( entity != null && entity.getReturnCode()==0){
                        mView.showCollectSucc();
                    }
                }
            }
        });
    }

}
