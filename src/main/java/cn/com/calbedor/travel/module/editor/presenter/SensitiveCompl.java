/*
 * Sends text to a server-side sensitive-word check and reports the outcome to the caller's Handler
 * as a Message. checkSensitive posts the content as form field "words" and enqueues the call. The
 * callback parses the JSON reply. A non-empty "senseWord" inside "result" yields what 65394 with
 * the word in obj. Every other outcome (network failure, non-2xx status, missing key, bad JSON or
 * an empty word) yields 65319 with no payload. Messages are sent from OkHttp's worker thread, so
 * the handler's Looper decides where they are handled.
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

public class SensitiveCompl implements SensitivePresenter {
    /**
     * Left null by the no-argument constructor; checkSensitive passes it on to
     * MyOkHttp.newInstance as is.
     */
    private Context context;

    public SensitiveCompl() {
    }

    public SensitiveCompl(Context context) {
        this.context = context;
    }


    @Override
    public void checkSensitive(final Handler handler, String content) {
        OkHttpClient mOkHttpClient = MyOkHttp.newInstance(context);
        Gson gson = new Gson();

        RequestBody formBody = new FormBody.Builder()
                .add("words", content)
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_CHECK_SENSITIVE_WORDS)
                .post(formBody)
                .build();

        try {
            // enqueue returns at once; the callback runs later on an OkHttp thread, not the
            // caller's.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Message msg = handler.obtainMessage();
                    msg.what = 65319;
                    handler.sendMessage(msg);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so only the non-success
                        // branch needs an explicit close.
                        String infoJson = response.body().string();
                        Log.e("LG", "敏感词接口：" + infoJson);
                        try {
                            JSONObject jObj = new JSONObject(infoJson);
                            if (jObj.has("result")) {
                                JSONObject jo = jObj.getJSONObject("result");
                                // getJSONObject and getString throw JSONException if "result" is
                                // not an object or "senseWord" is missing, which lands in the
                                // catch below and reports 65319.
                                String word = jo.getString("senseWord");

                                // For example, {"result":{"senseWord":"abc"}} sends 65394 with
                                // "abc", while {"result":{"senseWord":""}} sends 65319. A clean
                                // text and a failed check therefore share one code.
                                if (!TextUtils.isEmpty(word)) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65394;
                                    msg.obj = word;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 65319;
                                    handler.sendMessage(msg);
                                }

                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = 65319;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            Message msg = handler.obtainMessage();
                            msg.what = 65319;
                            handler.sendMessage(msg);
                        }

                    } else {
                        // The unread body is closed to release the connection.
                        response.body().close();
                        Message msg = handler.obtainMessage();
                        msg.what = 65319;
                        handler.sendMessage(msg);
                    }

                }
            });

        } catch (Exception e) {
            // Covers exceptions thrown while enqueueing; this message is sent on the caller's
            // thread.
            Message msg = handler.obtainMessage();
            msg.what = 65319;
            handler.sendMessage(msg);
        }

    }


}
