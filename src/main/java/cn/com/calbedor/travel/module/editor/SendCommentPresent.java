/*
 * Sends comment actions (publish, modify, like and "step") to the server as form posts and reports
 * the outcome to the view. submit picks the URL and builds the body from the int type. For types 3
 * and 4 it delegates to getParams, which turns a JSON string into form fields. The request runs
 * asynchronously on the OkHttp client. Its callbacks run on OkHttp's worker thread, so the view's
 * submitSuccess and submitFail are invoked off the main thread.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送评论
 */

public class SendCommentPresent implements SendCommentContract.Presenter {

    private SendCommentContract.View mView;
    private Context mContext;
    private int uId;
    private String uuid;
    private String token;

    private OkHttpClient mOkHttpClient;

    /**
     * Registers itself with the view right away, so the view must be ready to accept setPresenter
     * during construction.
     */
    public SendCommentPresent(Context context, SendCommentContract.View view) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(this.mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void submit(String params, int type) {
        // For a type other than 1 to 4, neither the URL nor the body is set, and the null check
        // below turns that into a failure.
        String url = "";
        RequestBody requestBody = null;
        switch (type) {
            case 1: // publish
                url = UrlConstants.URL_PUBLISH_COMMENT;
                // Publish and modify pass the caller's string through unchanged as a single
                // "params" form field.
                requestBody = new FormBody.Builder()
                        .add("params", params)
                        .build();
                break;
            case 2: // modify
                url = UrlConstants.URL_MODIFY_COMMENT;
                requestBody = new FormBody.Builder()
                        .add("params", params)
                        .build();
                break;
            case 3: // like
                url = UrlConstants.URL_LIKE;
                // getParams returns null on malformed JSON or a missing key; the null check below
                // then reports failure without sending anything.
                requestBody = getParams(params);
                break;
            case 4: // step
                url = UrlConstants.URL_STEP;
                requestBody = getParams(params);
                break;
        }
        // Also covers a getParams failure, so a bad request never reaches the network.
        if (requestBody == null) {
            mView.submitFail();
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fail", "request failed", e);
                mView.submitFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is captured as a string before it is
                // logged and parsed.
                String result = response.body().string();
                Log.i("devlog", "result====" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success needs a present returnCode equal to 0. A missing "message" then
                    // throws JSONException and ends up as a failure too.
                    if(jsonObject.has("returnCode") && jsonObject.getInt("returnCode")==0){
                        mView.submitSuccess(jsonObject.getString("message"));
                    } else {
                        mView.submitFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("exception", e.getMessage());
                    mView.submitFail();
                }
            }
        });
    }

    /**
     * Builds the like/step form from a JSON string holding uId, uuid, token, objType and one id
     * field chosen by objType. Returns null if anything is missing or unparsable.
     */
    private RequestBody getParams(String params) {

        RequestBody requestBody = null;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            // objType picks the name of the id field, which is used both to read from the JSON and
            // as the form key. For example, objType 2 reads "cId" from params and posts it as
            // cId=<value>.
            int objType=jsonObject.getInt ("objType");
            String objId = "";
            switch (objType){
                case 0:
                    objId = "tId";
                    break;
                case 1:
                    objId = "sId";
                    break;
                case 2:
                    objId = "cId";
                    break;
                case 3:
                    objId = "productId";
                    break;
                case 4:
                    objId = "topicId";
                    break;
            }
            // Every value is read with getString, so numeric JSON values are sent in their string
            // form.
            requestBody = new FormBody.Builder()
                    .add("uId",jsonObject.getString("uId"))
                    .add("uuid",jsonObject.getString("uuid"))
                    .add("token",jsonObject.getString("token"))
                    .add("objType",String.valueOf(objType))
                    .add(objId,jsonObject.getString(objId))
                    .build();

        } catch (JSONException e) {
            // The exception is swallowed and requestBody stays null, which submit treats as a
            // failure.
            e.printStackTrace();
        }
        return requestBody;
    }
}
