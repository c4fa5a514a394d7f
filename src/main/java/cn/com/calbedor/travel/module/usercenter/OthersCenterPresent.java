/*
 * Loads another user's profile page and follows or unfollows that user. getOthersInfo posts the
 * viewed user's id with the current user's id, the device id and, when present, the token. Its
 * parsed result, or null on network failure, goes to showOthersInfo. attentionOrCancelAttention
 * posts the action; on returnCode 0 it calls getOthersInfo again for objId, so the view receives
 * fresh data.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.OthersCenterEntity;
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
import okhttp3.Response;

/**
 * 他人主页：读取他的资料和各项数量，关注或取消关注他
 */
public class OthersCenterPresent implements OthersCenterContract.Presenter {

    private OthersCenterContract.View mView;
    /**
     * Kept so each getOthersInfo call can read the device id again.
     */
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    public OthersCenterPresent(OthersCenterContract.View mView, Context mContext) {
        this.mView = mView;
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

    /**
     * otherId 为要看的用户；带上自己的 uId（未登录为 0）和 token，服务器据此给出是否已关注
     */
    @Override
    public void getOthersInfo(int uId) {
        // The parameter named uId is sent as otherId; the current user's own id is read from
        // TravelApplication.
        FormBody.Builder builder = new FormBody.Builder()
                .add("otherId", String.valueOf(uId))
                .add("uId", String.valueOf(TravelApplication.getInstance().getUId()))
                .add("uuid", UUIDUtils.getPhoneID(mContext));
        String token = TravelApplication.getInstance().getToken();
        // TextUtils.isEmpty is true for null as well, so a missing or blank token is left out of
        // the form entirely.
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_CHECK_OTHER_USER_CENTER)
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showOthersInfo(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mView.showOthersInfo(JsonParseUtils.getOthersCenterEntity(response.body().string()));
            }
        });
    }

    @Override
    public void attentionOrCancelAttention(int actionType, int uId, final int objId) {
        // The form holds only these three fields; the caller supplies both the current user's id
        // and the target's id.
        FormBody formBody = new FormBody.Builder()
                .add("actionType", String.valueOf(actionType))
                .add("uId", String.valueOf(uId))
                .add("objId", String.valueOf(objId))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_ATTENTION)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SimpleEntity entity = JsonParseUtils.parseSimpleEntity(response.body().string());
                if (entity != null && entity.getReturnCode() == 0) {
                    // The re-fetch starts on OkHttp's callback thread. For example, following user
                    // 42 calls getOthersInfo(42), whose result then reaches showOthersInfo.
                    getOthersInfo(objId);
                }
            }
        });
    }
}
