/*
 * Implements the city detail presenter by posting form-encoded requests with OkHttp and passing
 * parsed replies to the view. The constructor registers itself with the view through setPresenter
 * and builds one client that all five requests share. Each request is enqueued, so every method
 * returns at once and the view callbacks run later on an OkHttp worker thread rather than the UI
 * thread; views must switch threads before touching widgets. Refresh and load-more report failure
 * to the view as null, like and collect call back only on a return code of 0, and want-to-go never
 * calls back.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.CityDetailEntity;
import cn.com.calbedor.travel.model.bean.CityStampsListEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CityDetailPresent implements CityDetailContract.Presenter {

    private CityDetailContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    public CityDetailPresent(CityDetailContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Registering here gives the view its presenter as soon as construction ends; start and
        // end do nothing.
        mView.setPresenter(this);

        // One client is reused for every call this presenter makes.
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshCityDetail(String uId, String token, String uuid, final String cityId) {

        // The interface names the last parameter objId, but it is sent as the cityId field.
        // String.valueOf turns a null uId into the text null.
        RequestBody requestBody = new FormBody.Builder()
                .add("cityId", cityId)
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_CITY_BASIC_INFO)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network or I/O failure reaches the view as a null entity.
                mView.showRefreshCityDetail(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // string() reads the whole body into memory and closes it; a body can be read
                    // only once.
                    String resultBody = response.body().string();
                    // The HTTP status is not consulted; every body goes to the parser.
                    CityDetailEntity cityDetailEntity = JsonParseUtils.getCityDetailEntity(resultBody);
                    mView.showRefreshCityDetail(cityDetailEntity);
                }
            }
        });
    }

    @Override
    public void loadMoreCityStamp(String uId, String cityId, int pageSize, int pageIndex) {

        // Page values are sent as decimal text; for example, pageSize 10 and pageIndex 2 become
        // pageSize=10 and pageIndex=2. No token or uuid is sent with this request.
        RequestBody requestBody = new FormBody.Builder()
                .add("cityId", cityId)
                .add("uId", String.valueOf(uId))
                .add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_RELATED_STAMP_LIST)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // As with refresh, the view learns of a failure through a null argument.
                mView.showLoadMoreStampList(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String resultBody = response.body().string();
                    CityStampsListEntity cityStampsListEntity = JsonParseUtils.getCityStampsListEntity(resultBody);
                    mView.showLoadMoreStampList(cityStampsListEntity);
                }
            }
        });

    }

    @Override
    public void likeStamp(String uId, String uuid, String token, final String sId) {
        // Likes send objType 1 with the stamp id in sId, as collectStamp does.
        RequestBody requestBody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("sId", String.valueOf(sId))
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // On a network failure the view receives no callback.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseEntity = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(responseEntity);
                    // Only a parsed reply with return code 0 calls back; a null entity or any
                    // other code produces no callback.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        // sId is final so that the callback can capture it, and the view gets back
                        // the id it asked to like.
                        mView.showLikeSucc(sId);
                    }
                }
            }
        });

    }

    @Override
    public void collectStamp(String uId, String uuid, String token, final String sId, int action) {
        // action is sent unchanged as its decimal value.
        RequestBody requestBody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("sId", sId)
                .add("uId", String.valueOf(uId))
                .add("action", String.valueOf(action))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(requestBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String responseEntity = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(responseEntity);
                    // Same rule as likeStamp: only return code 0 reaches showCollectSucc.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        mView.showCollectSucc(sId);
                    }
                }
            }
        });
    }

    @Override
    public void wantToGoOrHasGone(String uId, String token, String uuid, String objId, int actionType, final int action) {
        int objType = 1;

        RequestBody requestBody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("objId", objId)
                .add("objType", String.valueOf(objType))
                .add("action", String.valueOf(action))
                .add("actionType", String.valueOf(actionType))
                .add("uId", String.valueOf(uId))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PRODUCT_DETAILS_WANT)
                .post(requestBody)
                .build();

        // The view is never called back for this request, whatever the outcome.
        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read only to drain and close the response; its content is
                    // discarded.
                    response.body().string();
                }
            }
        });
    }


}
