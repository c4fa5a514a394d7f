/*
 * Pages through another user's travel notes by POSTing objId, the device uuid, the page index and
 * the fixed page size to one endpoint. Both public methods build their own Callback and hand it to
 * getTravelNotes, which only builds and enqueues the request. Refresh and load-more treat results
 * differently. Refresh turns a failure or an empty list into the empty page. Load-more hands on
 * whatever it gets, null included.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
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
 * 他人-游记：按页读取他发表的游记，第一页 pageIndex 为 0
 */
public class OtherTravelNotesPresent implements OtherTravelNotesContract.Presenter {

    /**
     * Every page asks for 10 notes; the caller supplies pageIndex for load-more.
     */
    private static final int PAGE_SIZE = 10;
    private OtherTravelNotesContract.View mView;
    private OkHttpClient mOkHttpClient;

    public OtherTravelNotesPresent(OtherTravelNotesContract.View mView, Context mContext) {
        this.mView = mView;
        // The view receives this presenter before the HTTP client is created.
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
     * 页面传来的第二个参数是设备的 uuid
     */
    @Override
    public void refreshOthersTravelNotes(String objId, String uuid) {
        // Refresh always asks for page 0.
        getTravelNotes(objId, uuid, 0, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showEmptyPage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyTravleNoteEntity entity = JsonParseUtils.parseMyTNotes(response.body().string());
                // Each link in the chain is checked. A missing result, a null list or a list with
                // zero items all show the empty page, so no notes looks the same as a failed
                // request.
                if (entity != null && entity.getResult() != null && entity.getResult().getTravelList() != null
                        && entity.getResult().getTravelList().size() > 0) {
                    mView.showRefreshTravelNotes(entity);
                } else {
                    mView.showEmptyPage();
                }
            }
        });
    }

    @Override
    public void LoadMoreOthersTravelNotes(String objId, String uuid, int pageIndex) {
        // 失败时也回调（entity 为 null），好让页面收起加载更多
        getTravelNotes(objId, uuid, pageIndex, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showLoadMoreTravelNotes(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Unlike refresh, an empty or unparsable result is passed to the view as it is.
                mView.showLoadMoreTravelNotes(JsonParseUtils.parseMyTNotes(response.body().string()));
            }
        });
    }

    /**
     * Shared by both paths. It only builds and enqueues the request; the caller's Callback decides
     * what the response means and runs on OkHttp's callback thread.
     */
    private void getTravelNotes(String objId, String uuid, int pageIndex, Callback callback) {
        FormBody formBody = new FormBody.Builder()
                .add("objId", objId)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(PAGE_SIZE))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_OTHERS_TNOTE)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(callback);
    }
}
