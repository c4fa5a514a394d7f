/*
 * Posts form requests to the verification-code and registration URLs with OkHttp and reports the
 * outcomes back through RegisterContract.View. Both requests are asynchronous, so their callbacks
 * run on OkHttp worker threads and reach the screen only through the view's methods. After a
 * successful registration the returned User is saved in the local database, and shared preferences
 * record whether that user has travel notes; then registerSucc is called. The constructor must
 * receive the view, since it immediately calls view.setPresenter(this).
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
import cn.com.calbedor.travel.utils.tools.DESUtils;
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

public class RegisterPresent implements RegisterContract.Presenter {

    private RegisterContract.View mView;
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    public RegisterPresent(Context context, RegisterContract.View view){
        this.mView = view;
        this.mContext = context;
        // Hands this presenter to the view, so the caller need not keep the constructed instance.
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
    public void getVerfyCode(String phoneNum) {

        // 向服务器发送获取验证码请求
        String uuid = UUIDUtils.getPhoneID(mContext);
        RequestBody formBody = new FormBody.Builder()
                .add("mobileNum", phoneNum)
                .add("type", "1")
                .add("uuid", uuid)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_GET_VERIFY_CODE) //请求的url
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and the callbacks below run later on a background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("travel_dev", "getVerfyCode----------------onFailure");
                // With RegisterAccountActivity as the view, showTextNotice only posts to its
                // handler, which lets it be called from this thread.
                mView.showTextNotice(mContext.getString(R.string.text_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = null;
                SimpleEntity simpleEntity = null;
                if (response != null){
                    // body().string() reads the whole body and can be called only once per
                    // response.
                    result = response.body().string();
                    Log.e("travel_dev", "getVerfyCode-------------"+result);
                    simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null){
                        int returnCode = simpleEntity.getReturnCode();
                        // Return code 0 is success and shows nothing. Any other code shows the
                        // server's message if one is present, so an unparseable reply or an empty
                        // message ends silently.
                        if (returnCode != 0){
                            if (!TextUtils.isEmpty(simpleEntity.getMessage())){
                                mView.showTextNotice(simpleEntity.getMessage());
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void registerAccount(String phoneNum, String verfyCode, String passwd) {
        Log.e("travel_dev", "registerAccount----------------");
        String uuid = UUIDUtils.getPhoneID(mContext);
        // 密码DES加密
        String encodePasswd = DESUtils.desEncode("12345678", passwd);
        RequestBody formBody = new FormBody.Builder()
                .add("mobileNum", phoneNum)
                .add("password", encodePasswd)
                .add("verCode", verfyCode)
                .add("uuid", uuid)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_REGISTER_ACCOUNT) //请求的url
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("travel_dev", "registerAccount----------------onFailure");
                // stopLoading comes first in both callbacks, so the dialog opened by the activity
                // closes whatever the outcome.
                mView.stopLoading();
                mView.showTextNotice(mContext.getString(R.string.text_regist_fail));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = null;
                UserLoginEntity userLoginEntity = null;
                mView.stopLoading();

                if (response == null){
                    mView.showTextNotice(mContext.getString(R.string.text_regist_fail));
                }else {
                    result = response.body().string();
                    Log.e("travel_dev", "registerAccount-------------"+result);
                    userLoginEntity = JsonParseUtils.parseUser(result);
                    // A null parse result, a nonzero return code without a message and a transport
                    // failure all end in the same generic register-failed notice.
                    if (userLoginEntity == null){
                        mView.showTextNotice(mContext.getString(R.string.text_regist_fail));
                    }else {
                        int returnCode = userLoginEntity.getReturnCode();
                        if (returnCode != 0){
                            if (TextUtils.isEmpty(userLoginEntity.getMessage())){
                                mView.showTextNotice(mContext.getString(R.string.text_regist_fail));
                            }else {
                                mView.showTextNotice(userLoginEntity.getMessage());
                            }
                        }else {

                            // On return code 0 the user is stored with TravelDBHelper, then
                            // has_tnote is set to false when getTravelCount is 0 and to true
                            // otherwise; a count of 3, for example, stores true. registerSucc is
                            // called last, after both writes.
                            User user = userLoginEntity.getResult();

                            // 保存该用户
                            TravelDBHelper.newInstance(mContext).createUser(user);

                            // 注册成功，保存游记标记
                            if (user.getTravelCount() == 0){
                                // 该用户没有游记
                                SharedPreferencesUtils.putValue(mContext, "has_tnote", false);
                            }else {
                                // 该用户有游记
                                SharedPreferencesUtils.putValue(mContext, "has_tnote", true);
                            }
                            // 用户注册成功，回调至页面
                            mView.registerSucc(userLoginEntity.getResult());
                        }
                    }
                }
            }
        });
    }
}
