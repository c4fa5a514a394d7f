/*
 * Presenter for the recommended list in which refresh and load more share one request path and
 * differ only in a flag captured by the callback. The body is parsed with Gson directly. A
 * transport error, unparseable JSON, a non-zero return code and a missing result all lead to the
 * same failure callback. Otherwise the flag picks the refresh or load-more display method.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.RecommendEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 推荐游记列表：按页请求，结果在 OkHttp 的线程上交给 View，失败时回调 getRecommendsDataFailure
 */
public class RecommendPresent implements RecommendContract.Presenter {
    private RecommendContract.View mView;
    private OkHttpClient mOkHttpClient;

    /**
     * The context is used only to build the client and is not kept.
     */
    public RecommendPresent(RecommendContract.View mView, Context mContext) {
        this.mView = mView;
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
    public void refreshRecommends(int pageIndex, int pageSize) {
        getRecommends(pageIndex, pageSize, true);
    }

    @Override
    public void LoadMoreRecommends(int pageIndex, int pageSize) {
        getRecommends(pageIndex, pageSize, false);
    }

    /**
     * refresh is final so the callback can read it after the call has been enqueued.
     */
    private void getRecommends(int pageIndex, int pageSize, final boolean refresh) {
        FormBody formBody = new FormBody.Builder()
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_RECOMMEND_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getRecommendsDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                RecommendEntity entity = null;
                try {
                    // Any exception from reading or parsing the body is caught and leaves entity
                    // null, which the check below turns into a failure callback.
                    entity = new Gson().fromJson(response.body().string(), RecommendEntity.class);
                } catch (Exception e) {
                }
                // For example, a body that parses with return code 0 but no result still goes to
                // failure.
                if (entity == null || entity.getReturnCode() != 0 || entity.getResult() == null) {
                    mView.getRecommendsDataFailure();
                } else if (refresh) {
                    mView.showRefreshRecommends(entity);
                } else {
                    mView.showLoadMoreRecommends(entity);
                }
            }
        });
    }
}
