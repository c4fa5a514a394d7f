/*
 * Runs the two requests of code-based sign-in over one OkHttp client. getVerfyCode posts the phone
 * number, type "0" and a device id to request a code. loginWithVerfyCode posts the number, the
 * code and the device id to sign in. Replies arrive on OkHttp callback threads and reach the
 * screen only through View methods. On return code 0 the sign-in reply saves the User and the
 * has_tnote flag, while the code request only ever shows error notices.
 */
package cn.com.calbedor.travel.module.Login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.UserLoginEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginWithVerfyCodePresenter implements LoginWithVerfyCodeContract.Presenter {
    private OkHttpClient mOkHttpClient;
    private LoginWithVerfyCodeContract.View mView;
    private Context mContext;

    public LoginWithVerfyCodePresenter(Context context, LoginWithVerfyCodeContract.View view) {
        mView = view;
        mContext = context;
        // The view receives this presenter through setPresenter, and mOkHttpClient is assigned
        // right after. Both are therefore set before any request method runs from user input.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    /**
     * 获取验证码
     *
     * @param phoneNum
     */
    @Override
    public void getVerfyCode(String phoneNum) {
        String uuid = UUIDUtils.getPhoneID(mContext);
        // The form always carries type "0" alongside the number and the device id.
        RequestBody formBody = new FormBody.Builder().add("mobileNum", phoneNum).add("type", "0").add("uuid", uuid).build();
        Request request = new Request.Builder().url(UrlConstants.URL_GET_VERIFY_CODE).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("travel_dev", "getVerfyCode----------------onFailure");
                // Unlike the sign-in callbacks, this one calls no stopLoading; a failed code
                // request only shows the network-error notice.
                mView.showTextNotice(mContext.getString(R.string.text_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing response, an unparsable body, return code 0, and a non-zero code with
                // an empty message all end without a notice. Only a non-zero code that carries a
                // message reaches the user.
                if (response == null) {
                    return;
                }
                String result = response.body().string();
                Log.e("travel_dev", "getVerfyCode-------------" + result);
                SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                if (simpleEntity == null) {
                    return;
                }
                int returnCode = simpleEntity.getReturnCode();
                if (returnCode != 0) {//显示错误信息
                    if (!TextUtils.isEmpty(simpleEntity.getMessage())) {
                        mView.showTextNotice(simpleEntity.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void loginWithVerfyCode(String phoneNum, String verfyCode) {
        String uuid = UUIDUtils.getPhoneID(mContext);
        // The code is sent as verCode without any encoding, unlike the password in the other
        // presenter.
        RequestBody formBody = new FormBody.Builder().add("mobileNum", phoneNum).add("verCode", verfyCode)
                .add("uuid", uuid).build();
        Request request = new Request.Builder().url(UrlConstants.URL_SIGNIN_WITH_VERIFICATION_CODE).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("travel_dev", "loginWithVerfyCode----------------onFailure");
                mView.stopLoading();
                mView.showTextNotice(mContext.getString(R.string.text_login_fail));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closed first, so the loading dialog goes away on every reply, including ones
                // that fail to parse.
                mView.stopLoading();
                if (response == null) {
                    mView.showTextNotice(mContext.getString(R.string.text_login_fail));
                    return;
                }
                String result = response.body().string();
                Log.e("travel_dev", "loginWithVerfyCode-------------" + result);
                UserLoginEntity userLoginEntity = JsonParseUtils.parseUser(result);
                // A null from parseUser gets the same generic failure notice as a missing
                // response.
                if (userLoginEntity == null) {
                    mView.showTextNotice(mContext.getString(R.string.text_login_fail));
                    return;
                }
                int returnCode = userLoginEntity.getReturnCode();
                // For example, returnCode 1 with an empty message shows text_login_fail, while
                // returnCode 1 with a message shows that message.
                if (returnCode != 0) {//显示错误信息
                    if (TextUtils.isEmpty(userLoginEntity.getMessage())) {
                        mView.showTextNotice(mContext.getString(R.string.text_login_fail));
                    } else {
                        mView.showTextNotice(userLoginEntity.getMessage());
                    }

                } else {//登陆成功
                    //把用户信息保存到数据库中
                    User user = userLoginEntity.getResult();
                    // The User is stored before loginSucc, so it is in the local database by the
                    // time the screen reacts.
                    TravelDBHelper.newInstance(mContext).createUser(user);
                    //判断该用户是否有游记
                    if (user.getTravelCount() == 0) {//没有游记
                        // false is stored only for a count of exactly 0; any other value stores
                        // true.
                        SharedPreferencesUtils.putValue(mContext, "has_tnote", false);
                    } else {
                        SharedPreferencesUtils.putValue(mContext, "has_tnote", true);
                    }
                    // Passes on the same User object that was just stored.
                    mView.loginSucc(userLoginEntity.getResult());
                }
            }
        });
    }
}
