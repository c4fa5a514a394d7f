/*
 * Requests one page of pictures for an object by POSTing its type, id, page size and page index as
 * form fields to the all-picture URL. The reply body is parsed with JsonParseUtils and passed to
 * the view only when parsing yields an entity whose return code is 0. A network failure, a null
 * parse result or any other code delivers nothing. Callbacks run on OkHttp's thread, so the view
 * handles the move to the main thread.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.AllPictureEntity;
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
 *
 *浏览全部图片
 */

public class AllPicturePresent implements AllPictureContract.Presenter {

    private AllPictureContract.View mView;
    private OkHttpClient mOkHttpClient;
    private Context mContext;


    public AllPicturePresent(AllPictureContract.View view, Context context) {
        mView = view;
        mContext = context;
        // Registering with the view here means the view's mPresenter points at this instance as
        // soon as construction finishes.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getAllPicture(String objType, String objId, String pageSize, String pageIndex) {

        RequestBody formBody = new FormBody.Builder()
                .add("objType",objType)
                .add("objId",objId)
                .add("pageSize",pageSize)
                .add("pageIndex",pageIndex)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_ALL_PICTURE)
                .post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null){
                    final String result = response.body().string();
                    AllPictureEntity allPictureEntity = JsonParseUtils.getAllPictureEntity(result);
                    // Non-zero return codes stop here, so showAllPicture only ever receives
                    // successful pages.
                    if (allPictureEntity != null && allPictureEntity.getReturnCode() == 0){
                        mView.showAllPicture(allPictureEntity);
                    }
                }

            }
        });
    }
}
