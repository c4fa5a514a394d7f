/*
 * Posts a topic to the server as a single form field "param", to the publish URL when flag is 1 or
 * the edit URL when flag is 2, and reports the outcome to the view. The constructor registers the
 * presenter with the view through setPresenter, so the caller does not need to keep a reference.
 * The request is enqueued on OkHttp, so completeSuccess and completeFail run on OkHttp's
 * background thread, not the UI thread. Success needs returnCode 0 and a result.topicId string in
 * the JSON reply.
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:PublishTopicPresent
 * Function: 发表topic服务类
 */

public class PublishTopicPresent implements PublishTopicContract.Presenter {

    private PublishTopicContract.View mView;
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    public PublishTopicPresent(Context context,PublishTopicContract.View view) {
        mView = view;
        mContext = context;
        // Registration happens before the HTTP client exists, so the view must not call sendTopic
        // from inside setPresenter.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {
    }

    @Override
    public void end() {
    }

    @Override
    public void sendTopic(String param,int flag) {
        String url = "";
        FormBody formBody = null;
        // 1: publish a new topic, 2: edit an existing topic
        switch (flag) {
            case 1:
                url = UrlConstants.URL_PUBLISH_TOPIC;
                formBody = new FormBody.Builder().add("param", param).build();
                break;
            case 2:
                url = UrlConstants.URL_EDIT_TOPIC;
                formBody = new FormBody.Builder().add("param", param).build();
                break;
        }
        Request request = new Request.Builder().url(url)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("fail","request failed",e);
                mView.completeFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into result before parsing and
                // logging.
                String result = response.body().string();
                Log.i("publish","result===="+result);
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing returnCode, or one other than 0, goes to completeFail. A
                    // returnCode of 0 without result.topicId throws JSONException, which the catch
                    // below also turns into completeFail.
                    if (object.has("returnCode") && object.getInt("returnCode") == 0) {
                        mView.completeSuccess(object.getJSONObject("result").getString("topicId"));
                    }else {
                        mView.completeFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("exception",e.getMessage());
                    mView.completeFail();
                }
            }
        });
    }
}
