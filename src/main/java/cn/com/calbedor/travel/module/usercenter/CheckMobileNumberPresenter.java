/*
 * Sends two form-encoded POST requests for a phone-number check: one asks the server to issue a
 * verification code for a number, the other submits the number with the code the user typed. Both
 * requests are enqueued on the OkHttp client built in the constructor, and they answer the view
 * from OkHttp's background callback thread. A network failure shows the localized network-error
 * string. A parsed reply with a nonzero return code shows the server message when it is non-empty.
 * Only the check request reports success, through checkMobileNumberSucc, and only when the code is
 * 0.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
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
 * Description:验证网络访问
 */

public class CheckMobileNumberPresenter implements CheckMobileNumberContract.Presenter {

    /**
     * Receives the notices and the success callback; it is handed this presenter in the
     * constructor.
     */
    private CheckMobileNumberContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    /**
     * Wires both sides of the contract: the view learns its presenter before any request can run,
     * and one client from MyOkHttp is kept for all later calls.
     */
    public CheckMobileNumberPresenter(Context context, CheckMobileNumberContract.View view) {
        this.mView = view;
        this.mContext = context;
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);

    }

    /**
     * Both lifecycle hooks are empty, so requests start only through the two public calls below.
     */
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getVerfyCode(String phoneNum) {
        // The device id is fetched on every call and sent as uuid, together with the number and
        // the fixed type value "2".
        String uuid = UUIDUtils.getPhoneID(mContext);
        RequestBody formBody = new FormBody.Builder()
                .add("mobileNum", phoneNum)
                .add("type", "2")
                .add("uuid", uuid)
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_GET_VERIFY_CODE)
                .post(formBody)
                .build();

        // enqueue returns at once; the result arrives later in one of the two callbacks.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("devuser", "getVerfyCode----------------onFailure");
                mView.showTextNotice(mContext.getString(R.string.text_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A nonzero code with a message is shown to the user. A zero code or a null parse
                // result causes no view call, so the view gets no confirmation that a code was
                // sent.
                if (response != null) {
                    String result = response.body().string();
                    Log.e("devuser", "getVerfyCode-------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null && simpleEntity.getReturnCode() != 0 && !TextUtils.isEmpty(simpleEntity.getMessage())) {
                        mView.showTextNotice(simpleEntity.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void checkMobileNumber(String phoneNum, String verfyCode) {

        // Unlike the code request, this form carries no uuid or type, only the number and the
        // entered code.
        RequestBody formBody = new FormBody.Builder()
                .add("mobileNum", phoneNum)
                .add("verCode", verfyCode)
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_CHECK_MOBILE_NUMBER)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("devuser", "checkMobileNumber----------------onFailure");
                mView.showTextNotice(mContext.getString(R.string.text_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response != null) {
                    String result = response.body().string();
                    Log.e("devuser", "checkMobileNumber-------------" + result);
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // There are three outcomes: a null entity is ignored, code 0 calls
                    // checkMobileNumberSucc, and any other code shows the message if it is
                    // non-empty. For example, returnCode 1 with message "x" shows "x", while
                    // returnCode 1 with an empty message shows nothing.
                    if (simpleEntity != null) {
                        int returnCode = simpleEntity.getReturnCode();
                        if (returnCode != 0) {
                            if (!TextUtils.isEmpty(simpleEntity.getMessage())) {
                                mView.showTextNotice(simpleEntity.getMessage());
                            }
                        } else {
                            mView.checkMobileNumberSucc();
                        }
                    }
                }
            }
        });
    }
}
