/*
 * Fetches a province's city list by POSTing its id as a form field to the province-city URL, then
 * hands the parsed AllCitiesEntity to the view. The constructor registers itself with the view
 * through setPresenter, so the view holds this presenter before any request is made. Requests run
 * asynchronously, and both callbacks call showAllCities on OkHttp's background thread, leaving the
 * move to the main thread to the view. start and end do nothing.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.AllCitiesEntity;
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

/**
 *
 * 周边，全部
 */

public class AllCitiesPresent implements AllCitiesContract.Presenter {

    private AllCitiesContract.View mView;
    private OkHttpClient mOkHttpClient;
    private Context mContext;


    public AllCitiesPresent(AllCitiesContract.View view, Context context) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    //获取城市数据
    @Override
    public void refreshAllCities(String provinceId) {
        RequestBody formBody = new FormBody.Builder()
                .add("provinceId",provinceId)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PROVINCE_ALL_CITY)
                .post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the view as a null entity.
                mView.showAllCities(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                AllCitiesEntity mAllCitiesEntity = null;
                final String result = response.body().string();
                try {
                    // Malformed JSON is swallowed and leaves the entity null, so the view receives
                    // it just as it would after a network failure.
                    mAllCitiesEntity = gson.fromJson(result, new TypeToken<AllCitiesEntity>() {}.getType());
                }catch (Exception e){}
                mView.showAllCities(mAllCitiesEntity);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }
}
