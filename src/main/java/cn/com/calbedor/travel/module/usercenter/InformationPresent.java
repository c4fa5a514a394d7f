/*
 * Fetches notice-centre information for a user by posting the user id, device uuid and token as a
 * form to the notice-centre URL, then hands the parsed InformationEntity to the view. The device
 * uuid is read once in the constructor and reused for every request. Every outcome reaches the
 * view through showInformation, called from OkHttp's background callback thread. A network failure
 * or an unparsable reply passes null.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.InformationEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InformationPresent implements InformationContract.Presenter {

    private InformationContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Device id cached at construction, so every request from this presenter sends the same value.
     */
    private String uuid;

    public InformationPresent(InformationContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // The view learns its presenter before any request can be made.
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getInformation(int uId, String token) {

        // uId is sent as its decimal string; for example, 42 becomes "42".
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_USER_NOTICE_CENTER)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("exception", "getInformation failed", e);
                // A failed request still reaches the view, with null, so the view is notified on
                // both paths.
                mView.showInformation(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InformationEntity informationEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("noticeuser", "getVerfyCode-------------" + result);
                // A parse exception is logged and not rethrown, which leaves informationEntity
                // null; that null is then passed to the view just as a network failure would be.
                try {
                    informationEntity = gson.fromJson(result, new TypeToken<InformationEntity>() {
                    }.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                mView.showInformation(informationEntity);
            }
        });
    }
}
