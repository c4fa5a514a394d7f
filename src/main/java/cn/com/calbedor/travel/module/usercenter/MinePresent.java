/*
 * Loads the data for the personal centre screen. getPersonalInfo() reads the stored user and this
 * device's ID, posts them as a form to one of two server URLs through the OkHttp client from
 * MyOkHttp, and hands the parsed PersonalCenterEntity, or null, to the view. The constructor
 * registers itself with the view through setPresenter, so creating it is what wires the view to
 * it.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.PersonalCenterEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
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

public class MinePresent implements MineContract.Presenter {

    private MineContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;
    /**
     * uId and token start as 0 and null and are filled from the stored user when getPersonalInfo()
     * finds one.
     */
    private int uId;
    private String token;

    public MinePresent(Context mContext, MineContract.View mView) {
        this.mView= mView;
        this.mContext = mContext;
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getPersonalInfo() {
        String requestUrl;
        uuid = UUIDUtils.getPhoneID(mContext);
        TravelDBHelper travelDbHelper = TravelDBHelper.newInstance(mContext);
        User user = travelDbHelper.queryUser();
        if (user != null) {
            uId = user.getuId();
            token = user.getToken();
        }

        FormBody.Builder builder = new FormBody.Builder();
        // uId and token are each sent when present, but the logged-in URL is chosen only when both
        // are; for example uId 5 with an empty token posts uId=5 and uuid to
        // URL_NO_LOGIN_USER_CENTER.
        if (uId != 0) {
            builder.add("uId", String.valueOf(uId));
        }
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        if (uId != 0 && !TextUtils.isEmpty(token)) {
            requestUrl = UrlConstants.URL_CHECK_MY_USER_CENTER;
        } else {
            requestUrl = UrlConstants.URL_NO_LOGIN_USER_CENTER;
        }
        // Added on both paths, so every request carries this device's ID.
        builder.add("uuid", uuid);
        RequestBody formBody = builder.build();
        Request request = new Request
                .Builder()
                .url(requestUrl)
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Runs on OkHttp's callback thread, not the main thread, so the view has to switch
                // to the UI thread before touching widgets. A body that parses to no entity, or to
                // one without a result, is reported as showPersonalInfo(null).
                if (response != null) {
                    String data = response.body().string();
                    PersonalCenterEntity personalCenterEntity = JsonParseUtils.getPersonalCenterEntity(data);
                    if (personalCenterEntity != null && personalCenterEntity.getResult() != null) {
                        mView.showPersonalInfo(personalCenterEntity);
                    } else {
                        mView.showPersonalInfo(null);
                    }
                }
            }
        });
    }

}
