/*
 * Presenter for a province page that fetches two things for a province id: its details with
 * feature entries, and a paged list of its travel notes. Each request posts a form to its own
 * endpoint on a client created in the constructor. The detail request calls the View only when
 * parsing yields an entity. The note-list request reports either the entity or a single failure
 * callback that is shared by transport errors and empty results.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.ProvinceInfoEntity;
import cn.com.calbedor.travel.model.bean.ProvinceTravelNoteEntity;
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

/**
 * 省份页面：省份信息、功能入口和游记列表
 */
public class ProvincePresent implements ProvinceContract.Presenter {

    private ProvinceContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    /**
     * Registers with the View before the client exists, so the View can hold the presenter as soon
     * as the constructor returns.
     */
    public ProvincePresent(ProvinceContract.View view, Context context) {
        mView = view;
        mContext = context;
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
     * 获取省份信息和功能入口
     */
    @Override
    public void getProvinceInfo(String provinceId) {
        // provinceId is the only field; the note-list request below sends the same key alongside
        // paging.
        RequestBody requestBody = new FormBody.Builder()
                .add("provinceId", provinceId)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PROVINCE_DETAIL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it, so the string is read once and handed straight to
                // the parser.
                ProvinceInfoEntity provinceInfoEntity = JsonParseUtils.getProvinceInfoEntity(response.body().string());
                // A null parse result produces no View call at all.
                if (provinceInfoEntity != null) {
                    mView.showProvinceInfo(provinceInfoEntity);
                }
            }
        });
    }

    /**
     * 获取省份游记列表
     */
    @Override
    public void getProvinceTravelNotes(String provinceId, int pageIndex, int pageSize) {
        // Paging values are sent as decimal strings, e.g. pageIndex 1 and pageSize 10 become "1"
        // and "10".
        RequestBody requestBody = new FormBody.Builder()
                .add("provinceId", provinceId)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PROVINCE_TRAVEL_NOTE_LIST)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors use the same failure callback as unusable responses below.
                mView.getProvinceTravelNotesFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ProvinceTravelNoteEntity travelNoteEntity = JsonParseUtils.getProvinceTravelNoteEntity(response.body().string());
                // A null entity and an entity without a result both count as failure, so
                // showProvinceTravelNotes is only called with a non-null result.
                if (travelNoteEntity != null && travelNoteEntity.getResult() != null) {
                    mView.showProvinceTravelNotes(travelNoteEntity);
                } else {
                    mView.getProvinceTravelNotesFailure();
                }
            }
        });
    }
}
