/*
 * Presenter for the home recommend screen that turns three View requests into asynchronous work
 * and returns each outcome through a matching show method. The city lookup starts a location
 * helper whose listener reports one city and then stops the helper. The refresh and load-more
 * requests post forms to two endpoints through one client built in the constructor. Both network
 * paths turn an I/O error, a null parse result and a non-zero return code into a null argument, so
 * the View must treat null as the failed case.
 */
package cn.com.calbedor.travel.module.home;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;
import cn.com.calbedor.travel.model.bean.WonderfulTravelNoteEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.bdmap.BDMapLocationUtils;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页推荐：定位当前城市，取首页推荐数据，分页取精彩游记。结果在 OkHttp 的线程上交给 View
 */
public class HomePageRecommendPresent implements HomePageRecommendContract.Presenter {
    private HomePageRecommendContract.View mView;
    private Context mContext;
    private BDMapLocationUtils mBdMapLocationUtils;
    private OkHttpClient mOkHttpClient;

    /**
     * The presenter registers itself on the View right away, so the View can call back into it as
     * soon as construction returns; the client is built from the same context and reused by every
     * request.
     */
    public HomePageRecommendPresent(Context mContext, HomePageRecommendContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getCurrentCity() {
        // A new helper is created on each call and kept in the field so the listener below can
        // stop it after the first result.
        mBdMapLocationUtils = new BDMapLocationUtils(mContext);
        mBdMapLocationUtils.registerLocationListener(new BDMapLocationUtils.LocationDoneListener() {
            @Override
            public void onLocationDone(String city) {
                mView.showCurrentCity(city);
                // 单次定位
                mBdMapLocationUtils.stop();
            }
        });
        // The listener is registered before start, so it is in place when results begin to arrive.
        mBdMapLocationUtils.start();
    }

    @Override
    public void pullToRefresh() {
        // An empty form is posted because this endpoint takes no parameters here, and OkHttp's
        // post needs a non-null body.
        Request request = new Request.Builder()
                .url(UrlConstants.URL_HOMEPAGE_RECOMMEND_INFO)
                .post(new FormBody.Builder().build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showRefreshData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body string consumes it. The parsed entity is passed on only when it
                // is non-null with return code 0, so a server error code reaches the View as null,
                // just like a transport failure.
                HomePageRecommendEntity entity = JsonParseUtils.parseHomePageRecommend(response.body().string());
                mView.showRefreshData(entity != null && entity.getReturnCode() == 0 ? entity : null);
            }
        });
    }

    @Override
    public void pullToLoadMore(int pageIndex, int pageSize) {
        // Paging values go out as decimal strings, e.g. pageIndex 2 and pageSize 10 become "2" and
        // "10".
        FormBody formBody = new FormBody.Builder()
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_TNOTE_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showLoadMoreData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same null-on-failure rule as refresh, but the body is parsed into the
                // travel-note type.
                WonderfulTravelNoteEntity entity = JsonParseUtils.parseWonderfulTravelNoteEntity(response.body().string());
                mView.showLoadMoreData(entity != null && entity.getReturnCode() == 0 ? entity : null);
            }
        });
    }
}
