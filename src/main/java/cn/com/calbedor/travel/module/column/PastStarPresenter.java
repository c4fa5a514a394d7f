/*
 * Sends the past-star list request and the follow request as form POSTs through one OkHttp client,
 * and reports each outcome back to the view. The constructor registers itself with the view
 * through setPresenter. It also builds the client and stores UUIDUtils.getPhoneID's value in uuid.
 * getPastStarData parses the reply with Gson into a PastStarEntity for showPastStarData. setFollow
 * parses the reply into a SimpleEntity and treats return code 0 as success. Every view call is
 * made inside an OkHttp callback, which runs on a background thread, not the UI thread.
 */
package cn.com.calbedor.travel.module.column;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.PastStarEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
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

public class PastStarPresenter implements PastStarContract.Presenter {
    private PastStarContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    /**
     * Calling setPresenter here means the view holds this presenter once construction ends, so
     * callers do not wire it up separately.
     */
    public PastStarPresenter(PastStarContract.View mView, Context context) {
        this.mView = mView;
        this.mContext = context;
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    /**
     * Neither start nor end does any setup or teardown; requests go out only when the view calls
     * the two request methods.
     */
    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    /**
     * Fetches one page asynchronously, so the method returns before the view hears either
     * showPastStarData or getPastStarDataFailure.
     */
    @Override
    public void getPastStarData(int uId, int pageSize, int pageIndex) {
        RequestBody body = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex))
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_PAST_STAR_LIST).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getPastStarDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    // An empty body is reported as a failure before Gson runs, so the view is
                    // never handed an entity parsed from nothing.
                    if (TextUtils.isEmpty(result)) {
                        mView.getPastStarDataFailure();
                        return;
                    }
                    Gson gson = new Gson();
                    PastStarEntity starEntity = new PastStarEntity();
                    try {
                        // The TypeToken supplies the PastStarEntity type. Because showPastStarData
                        // sits inside the same try, an exception from parsing or from the view
                        // call itself ends in getPastStarDataFailure.
                        starEntity = gson.fromJson(result, new TypeToken<PastStarEntity>() {
                        }.getType());
                        mView.showPastStarData(starEntity);
                    } catch (Exception e) {
                        mView.getPastStarDataFailure();
                    }
                } else {
                    mView.getPastStarDataFailure();
                }
            }
        });
    }

    /**
     * position and signCode are final because the callback passes them back to followSuccess,
     * telling the view which item and which code the request was for.
     */
    @Override
    public void setFollow(final int position, int uId, int redTravelId, final int signCode) {
        RequestBody body = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("red_travel_id", String.valueOf(redTravelId))
                .add("sign_code", String.valueOf(signCode))
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_FOLLOW_STAR).post(body).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.followFailure();
                mView.dismissLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    if (TextUtils.isEmpty(result)) {
                        mView.followFailure();
                    }

                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    if (simpleEntity != null) {
                        // Return code 0 is the only success; any other code, or a body that
                        // JsonParseUtils turns into null, leads to followFailure.
                        if (simpleEntity.getReturnCode() == 0) {
                            mView.followSuccess(position, signCode);
                        } else {
                            mView.followFailure();
                        }
                    } else {
                        mView.followFailure();
                    }
                } else {
                    mView.followFailure();
                }
                // dismissLoading runs after every branch of onResponse, and onFailure calls it
                // too, so the loading state is cleared on both callback paths.
                mView.dismissLoading();
            }
        });
    }

}
