/*
 * Posts travel-note requests to the server (create, continue, revise and cover revision) and
 * reports each result to a caller's Handler. Every method sends the given string unchanged as form
 * field "params" to its own URL and enqueues the call. A reply counts as success only when it is a
 * 2xx response whose JSON has "returnCode" equal to "0". Success sends what 65312 with the raw
 * reply text in obj, and anything else sends 65313 with no payload. All four share these two
 * codes, so a Handler serving several requests at once cannot tell which one a message answers.
 */
package cn.com.calbedor.travel.module.editor.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import com.google.gson.Gson;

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

public class StampCompl implements StampPresenter {
    /**
     * Passed to MyOkHttp.newInstance at the start of each request.
     */
    private Context context;
    private Gson gson;

    public StampCompl(Context context) {
        this.context = context;
        gson = new Gson();
    }


    @Override
    public void createTrip(final Handler handler, String createTravelEntity) {
        OkHttpClient mOkHttpClient = MyOkHttp.newInstance(context);
        RequestBody formBody = new FormBody.Builder()
                .add("params", createTravelEntity)
                .build();
        // The full payload is written to the log at error level before the request is sent.
        Log.e("LG", "创建游记参数：" + createTravelEntity);
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PUBLISH_TNOTE)
                .post(formBody)
                .build();
        try {
            // enqueue returns at once; the callback runs on an OkHttp worker thread, so handler
            // messages come from there.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 65313;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() consumes and closes the body, so this branch needs no explicit
                        // close.
                        String infoJson = response.body().string();
                        try {
                            JSONObject jObj = new JSONObject(infoJson);

                            // A reply without "returnCode" counts as failure, even with a 2xx
                            // status.
                            if (jObj.has("returnCode")) {
                                // getString turns a numeric code into text, so both
                                // {"returnCode":"0"} and {"returnCode":0} succeed, while
                                // {"returnCode":"1"} sends 65313.
                                if (TextUtils.equals(jObj.getString("returnCode"), "0")) {
                                    Log.e("LG", "创建游记：" + infoJson);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65312;
                                    // obj holds the whole raw reply text, not the parsed object,
                                    // so the handler must parse it again to read any fields.
                                    msg.obj = infoJson;
                                    handler.sendMessage(msg);

                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65313;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 65313;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 65313;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // The unread body is closed so the connection is released before the
                        // failure is reported.
                        response.body().close();
                        Message msg = handler.obtainMessage();
                        msg.what = 65313;
                        handler.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            // Handles exceptions thrown while enqueueing; this message goes out on the caller's
            // thread, not the OkHttp thread.
            Message msg = handler.obtainMessage();
            msg.what = 65313;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void continueTrip(final Handler handler, String continueTravelEntity) {
        OkHttpClient mOkHttpClient = MyOkHttp.newInstance(context);
        RequestBody formBody = new FormBody.Builder()
                .add("params", continueTravelEntity)
                .build();
        Log.e("LG", "续写游记参数：" + continueTravelEntity);
        Request request = new Request.Builder()
                .url(UrlConstants.URL_CONTINUE_SNOTE)
                .post(formBody)
                .build();
        try {
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 65313;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String infoJson = response.body().string();
                        try {
                            JSONObject jObj = new JSONObject(infoJson);

                            // Success here has the same meaning as in createTrip: returnCode "0"
                            // on a 2xx reply.
                            if (jObj.has("returnCode")) {
                                if (TextUtils.equals(jObj.getString("returnCode"), "0")) {
                                    Log.e("LG", "续写游记：" + infoJson);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65312;
                                    msg.obj = infoJson;
                                    handler.sendMessage(msg);

                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65313;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 65313;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 65313;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // Closed because the body is never read on this path.
                        response.body().close();
                        Message msg = handler.obtainMessage();
                        msg.what = 65313;
                        handler.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = 65313;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void reviseTrip(final Handler handler, String reviseTravelEntity) {
        OkHttpClient mOkHttpClient = MyOkHttp.newInstance(context);
        RequestBody formBody = new FormBody.Builder()
                .add("params", reviseTravelEntity)
                .build();
        Log.e("LG", "修改游记参数：" + reviseTravelEntity);
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MODIFY_SNOTE)
                .post(formBody)
                .build();
        try {
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 65313;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String infoJson = response.body().string();
                        try {
                            JSONObject jObj = new JSONObject(infoJson);

                            // Any non-"0" code, such as "1", leads to 65313, with the server's
                            // reason dropped.
                            if (jObj.has("returnCode")) {
                                if (TextUtils.equals(jObj.getString("returnCode"), "0")) {
                                    Log.e("LG", "修改游记：" + infoJson);
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65312;
                                    msg.obj = infoJson;
                                    handler.sendMessage(msg);

                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65313;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 65313;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 65313;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // Closes the unread body before the failure message is sent.
                        response.body().close();
                        Message msg = handler.obtainMessage();
                        msg.what = 65313;
                        handler.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = 65313;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void reviseCover(final Handler handler, String reviseCoverEntity) {
        OkHttpClient mOkHttpClient = MyOkHttp.newInstance(context);
        RequestBody formBody = new FormBody.Builder()
                .add("params", reviseCoverEntity)
                .build();
        Log.e("CoverLog", "修改封面参数：" + reviseCoverEntity);
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MODIFY_COVER)
                .post(formBody)
                .build();
        try {
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 65313;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String infoJson = response.body().string();
                        // Unlike the other three methods, the reply is logged before parsing, so
                        // failing and malformed replies also reach the log.
                        Log.e("CoverLog", "修改封面：" + infoJson);
                        try {
                            JSONObject jObj = new JSONObject(infoJson);

                            if (jObj.has("returnCode")) {
                                if (TextUtils.equals(jObj.getString("returnCode"), "0")) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65312;
                                    // The raw reply becomes obj, as in the other methods.
                                    msg.obj = infoJson;
                                    handler.sendMessage(msg);

                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65313;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 65313;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 65313;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // The body is unread on a non-2xx status, so it is closed here.
                        response.body().close();
                        Message msg = handler.obtainMessage();
                        msg.what = 65313;
                        handler.sendMessage(msg);
                    }

                }
            });
        } catch (Exception e) {
            // An enqueue-time exception gets the same 65313 as a server failure.
            Message msg = handler.obtainMessage();
            msg.what = 65313;
            handler.sendMessage(msg);
        }
    }
}
