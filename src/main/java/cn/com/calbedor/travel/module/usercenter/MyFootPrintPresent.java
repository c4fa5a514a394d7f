/*
 * Fetches footprint pages for MyFootPrintContract.View by posting a form to the footprint URL with
 * OkHttp and reporting the parsed result back to the view. The constructor registers itself with
 * the view, so the view gets its presenter through setPresenter. refreshMyFootPrint and
 * LoadMoreMyFootPrint send the same request and differ only in which view method gets a successful
 * result. Every callback runs on OkHttp's background thread, so the view must move UI work to the
 * main thread itself. start and end do nothing.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.MyFootPrintEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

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

public class MyFootPrintPresent implements MyFootPrintContract.Presenter {
    private Context mContext;
    private MyFootPrintContract.View mView;
    private OkHttpClient mOkHttpClient;

    public MyFootPrintPresent(MyFootPrintContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Registers with the view before the HTTP client exists, so a request made from inside
        // setPresenter would find mOkHttpClient still null.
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
     * 我的足迹刷新数据
     */
    @Override
    public void refreshMyFootPrint(int uId, int pageIndex, int count) {
        // All three values are sent as form strings; for example, uId 7, pageIndex 0 and count 20
        // become uId=7, pageIndex=0, pageSize=20.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(count))
                .build();
        final Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_FOOTPRINT)
                .post(formBody)
                .build();
        // enqueue returns at once, and exactly one of the two callbacks runs later on a background
        // thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // A network failure is reported to the view as a data failure.
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getMyFootPrintDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyFootPrintEntity mMyFootPrintEntity = null;
                Gson gson = new Gson();
                // The status code is not checked; only the parsed body decides between success and
                // failure.
                String result = response.body().string();
                Log.e("lihua", "getVerfyCode-------------" + result);
                // A parse exception is logged and leaves the entity null, which the check below
                // reports as a failure.
                try {
                    mMyFootPrintEntity = gson.fromJson(result, new TypeToken<MyFootPrintEntity>() {
                    }.getType());
                } catch (Exception ex) {
                    Log.d("exception", ex.getMessage());
                }
                // A body that parses but has no result object counts as a failure too, so the view
                // always receives an entity with a non-null result.
                if (mMyFootPrintEntity != null && mMyFootPrintEntity.getResult() != null) {
                    mView.showRefreshMyFootPrint(mMyFootPrintEntity);
                } else {
                    mView.getMyFootPrintDataFailure();
                }

            }
        });

    }

    /**
     * 加载更多数据
     */
    @Override
    public void LoadMoreMyFootPrint(int uId, int pageIndex, int count) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(count))
                .build();
        final Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_FOOTPRINT)
                .post(formBody)
                .build();
        // Same request as refreshMyFootPrint; the caller has already advanced pageIndex to the
        // page it wants.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getMyFootPrintDataFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyFootPrintEntity mMyFootPrintEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("lihua", "getVerfyCode-------------" + result);
                try {
                    mMyFootPrintEntity = gson.fromJson(result, new TypeToken<MyFootPrintEntity>() {
                    }.getType());
                } catch (Exception ex) {
                    Log.d("exception", ex.getMessage());
                }
                // Only this success branch differs from refresh: it calls showLoadMoreMyFootPrint
                // so the view appends rather than replaces.
                if (mMyFootPrintEntity != null && mMyFootPrintEntity.getResult() != null) {
                    mView.showLoadMoreMyFootPrint(mMyFootPrintEntity);
                } else {
                    mView.getMyFootPrintDataFailure();
                }

            }
        });
    }
}
