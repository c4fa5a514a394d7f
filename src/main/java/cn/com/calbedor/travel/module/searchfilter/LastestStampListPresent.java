/*
 * Presenter for a stamp list that pages through stamps filtered by city, theme and keyword, and
 * lets the user like or collect a stamp. Refresh and load more share one query sender, which
 * routes the parsed result, or null on a transport error, to the matching View method by a
 * captured flag. When the package-visible wonderful flag is true, a marker field is added to each
 * query. Like and collect post the user's identifiers with the stamp id and call the View only on
 * a zero return code, passing back the stamp id.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.bean.StampListEntity;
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
 * 最新点印列表：按城市、主题和关键词筛选，分页查询
 */
public class LastestStampListPresent implements LastestStampListContract.Presenter {

    private LastestStampListContract.View mView;
    private OkHttpClient mOkHttpClient;
    /**
     * 只查精华点印（精华列表）
     */
    boolean wonderful;

    public LastestStampListPresent(Context context, LastestStampListContract.View view) {
        mView = view;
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
     * 参数顺序按调用方：用户id、token、城市编码、主题编码、关键词
     */
    @Override
    public void refreshStampList(String userId, String token, String cityId, String themeId, String keyword) {
        // Refresh always asks for the first page of 20 items (pageIndex 0, pageSize 20), whatever
        // page size the View uses.
        queryStampList(userId, cityId, themeId, keyword, 0, 20, true);
    }

    @Override
    public void loadMoreStampList(String userId, String token, String cityId, String themeId, String keyword, int pageIndex, int pageSize) {
        // Load more passes the caller's paging through unchanged, so the caller keeps track of the
        // next index.
        queryStampList(userId, cityId, themeId, keyword, pageIndex, pageSize, false);
    }

    private void queryStampList(String userId, String cityId, String themeId, String keyword, int pageIndex, int pageSize, final boolean refresh) {
        // Every filter is added as given and must not be null.
        FormBody.Builder formBodyBuilder = new FormBody.Builder()
                .add("uId", userId)
                .add("cityId", cityId)
                .add("themeId", themeId)
                .add("keyword", keyword)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize));
        if (wonderful) {
            // When set, the marker is sent as the string "1"; otherwise the field is left out
            // entirely.
            formBodyBuilder.add("isWonderful", "1");
        }
        Request mRequest = new Request.Builder()
                .url(UrlConstants.URL_STAMP_LIST)
                .post(formBodyBuilder.build())
                .build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showStampList(refresh, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The parsed entity is passed on without a return-code check, so the View
                    // receives it even when it reports an error.
                    showStampList(refresh, JsonParseUtils.getStampListEntity(response.body().string()));
                }
            }
        });
    }

    /**
     * refresh picks between the two View callbacks; a null entity reaches either one unchanged.
     */
    private void showStampList(boolean refresh, StampListEntity entity) {
        if (refresh) {
            mView.showRefresh(entity);
        } else {
            mView.showLoadMore(entity);
        }
    }

    /**
     * 参数顺序按调用方：用户id、uuid、token、点印id
     */
    @Override
    public void likeStamp(String userId, String uuid, String token, final String stampId) {
        // The same objType value of 1 is sent by both like and collect, together with the stamp,
        // user and session identifiers.
        RequestBody mRequestBody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("sId", stampId)
                .add("uId", userId)
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request mRequest = new Request.Builder()
                .url(UrlConstants.URL_LIKE)
                .post(mRequestBody)
                .build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(response.body().string());
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        // stampId is final so the callback can name the liked stamp. Any outcome
                        // other than a zero return code, failures included, leaves the View
                        // uncalled.
                        mView.showLikeSucc(stampId);
                    }
                }
            }
        });
    }

    /**
     * 参数顺序按调用方：用户id、uuid、token、点印id、1收藏/0取消收藏
     */
    @Override
    public void collectStamp(String userId, String uuid, String token, final String stampId, int action) {
        // action is sent as a decimal string next to the same identifiers that like sends.
        RequestBody mRequestBody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("sId", stampId)
                .add("uId", userId)
                .add("action", String.valueOf(action))
                .add("uuid", uuid)
                .add("token", token)
                .build();
        Request mRequest = new Request.Builder()
                .url(UrlConstants.URL_COLLECTION)
                .post(mRequestBody)
                .build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(response.body().string());
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        // Only the stamp id comes back, not the action, so the View cannot tell
                        // from this call whether the stamp was collected or uncollected.
                        mView.showCollectSucc(stampId);
                    }
                }
            }
        });
    }
}
