/*
 * Posts feedback to the server and reports the outcome to the view. The constructor registers this
 * object as the view's presenter and builds an HTTP client. submit wraps the given string in one
 * form field and sends it asynchronously. The view receives true from submitCompleted only when
 * the reply parses as JSON with returnCode 0. It receives false on a network failure, an
 * unreadable body, a parse error or any other code. start and end do nothing.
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

public class FeedBackPresent implements FeedBackContract.Presenter {

    private Context mContext;
    private FeedBackContract.View mView;

    private OkHttpClient mOkHttpClient;

    private String token;
    private String uuid;
    private int uId;

    public FeedBackPresent(Context context, FeedBackContract.View view) {
        this.mView = view;
        this.mContext = context;
        // Registering here means the view holds its presenter as soon as this object is
        // constructed.
        view.setPresenter(this);

        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void submit(String params) {

        // The whole payload travels in a single form field named params, so the caller must pack
        // everything into that one string.
        final RequestBody body = new FormBody.Builder().add("params", params).build();

        final Request request = new Request.Builder().url(UrlConstants.URL_SEND_RECOMMEND)
                .post(body).build();

        // enqueue returns at once, and OkHttp runs these callbacks on a background thread, so
        // submitCompleted is not called on the UI thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.d("fail", "request failed", e);

                mView.submitCompleted(false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String str;
                try {
                    // A failure while reading the body counts as a failed submit and ends the
                    // callback here.
                    str = response.body().string();
                } catch (IOException e) {
                    Log.d("fail", String.valueOf(e.getMessage()));
                    mView.submitCompleted(false);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // For example, {"returnCode":0} gives true, while {"returnCode":1} or a reply
                    // without the key gives false. A value that getInt cannot turn into a number
                    // throws and lands in the catch below, which also gives false.
                    if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {

                        mView.submitCompleted(true);

                    } else {
                        mView.submitCompleted(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("exception", e.getMessage());
                    mView.submitCompleted(false);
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

}
