/*
 * Sends a password change to the server as an OkHttp form POST and maps the reply onto the view's
 * callbacks. The password is DES-encoded before it is added to the form. The constructor links
 * itself to the view and builds the client, so updatePassword can be called as soon as
 * construction is done. Both response callbacks run on OkHttp's worker thread, not on the UI
 * thread.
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
import cn.com.calbedor.travel.utils.tools.DESUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdatePasswordPresenter implements  UpdatePaswordContract.Presenter {
    private OkHttpClient mOkHttpClient;
    private UpdatePaswordContract.View mView;
    private Context mContext;

    public UpdatePasswordPresenter(Context context, UpdatePaswordContract.View view){
        mView=view;
        mContext=context;
        mView.setPresenter(this);

        // The client comes from MyOkHttp's factory for the given context, which is the application
        // context when the activity creates this presenter.
        mOkHttpClient= MyOkHttp.newInstance(context);
    }
    @Override
    public void start()
    {

    }

    @Override
    public void end()
    {

    }

    /**
     * 更新密码
     */
    @Override
    public void updatePassword(String phoneNum, String verfyCode, String password, String uId, String uuid, String token)
    {
        // 密码加密
        String encodePasswd= DESUtils.desEncode( "12345678",password);

        // Six form fields: the phone number and verification code from the Intent, the user id,
        // the encoded password, the device id and the token.
        RequestBody formBody = new FormBody.Builder()
                .add("mobileNum",phoneNum)
                .add("verCode",verfyCode)
                .add("uId",uId)
                .add("password",encodePasswd)
                .add("uuid",uuid)
                .add("token",token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MODIFY_PASSWD)
                .post(formBody)
                .build();
        // enqueue returns at once. The result arrives later in one of the two callbacks below.
        mOkHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                Log.e("travel_dev","updatePassword----------------onFailure");
                // A transport failure, such as no connection or a timeout, shows the generic
                // network-error string.
                mView.showTextNotice(mContext.getString(R.string.text_network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                if( response != null){
                    // The body can be read only once, so it is kept in result for logging and
                    // parsing.
                    String result = response.body().string();
                    Log.e("travel_dev","updatePassword-------------"+result);
                    // If parsing returns null, nothing is shown to the user.
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if( simpleEntity != null){
                        int returnCode = simpleEntity.getReturnCode();
                        switch (returnCode){
                            // A return code of 0 means success. Any other code shows the server's
                            // message, and shows nothing if that message is empty.
                            case 0:  // 密码修改成功
                                mView.updatePasswordSucc();
                                break;
                            default:
                                if(!TextUtils.isEmpty(simpleEntity.getMessage())){
                                    mView.showTextNotice(simpleEntity.getMessage());
                                }
                                break;
                        }

                    }
                }
            }
        });
    }
}
