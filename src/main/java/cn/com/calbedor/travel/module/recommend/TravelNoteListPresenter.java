/*
 * Presenter for two paged note lists, told apart by a type code, each with refresh and load-more
 * entry points that lead into one request builder. The form always carries the type and paging. A
 * non-empty keyword selects a search. Otherwise the application object's current city and theme
 * are added when set, so a blank keyword with neither set sends only the three base fields. The
 * callback carries the type and refresh flag back to a dispatcher that picks one of four View
 * methods.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.TravelNoteListEntity;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.utils.constant.KeyConstants;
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
 * 精彩专题与最新发布列表：按当前城市、当前主题或搜索关键词分页请求，
 * 结果在 OkHttp 的线程上交给 View，失败时交 null
 */
public class TravelNoteListPresenter implements TravelNoteListContract.Presenter {
    private TravelNoteListContract.View mView;
    private OkHttpClient mOkHttpClient;

    /**
     * The context serves only to build the client and is not kept.
     */
    public TravelNoteListPresenter(Context mContext, TravelNoteListContract.View mView) {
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
    public void refreshWonderfulTravelNotes(int pageIndex, int pageSize, String keyword) {
        getTravelNotes(KeyConstants.TYPE_WONDERFUL, true, pageIndex, pageSize, keyword);
    }

    @Override
    public void LoadMoreWonderfulTravelNotes(int pageIndex, int pageSize, String keyword) {
        getTravelNotes(KeyConstants.TYPE_WONDERFUL, false, pageIndex, pageSize, keyword);
    }

    @Override
    public void refreshLastestTravelNotes(int pageIndex, int pageSize, String keyword) {
        getTravelNotes(KeyConstants.TYPE_LASTEST, true, pageIndex, pageSize, keyword);
    }

    @Override
    public void loadMoreLastestTravelNotes(int pageIndex, int pageSize, String keyword) {
        getTravelNotes(KeyConstants.TYPE_LASTEST, false, pageIndex, pageSize, keyword);
    }

    /**
     * type and refresh are final so the callback can hand them to show once the call completes.
     */
    private void getTravelNotes(final int type, final boolean refresh, int pageIndex, int pageSize, String keyword) {
        FormBody.Builder builder = new FormBody.Builder()
                .add(KeyConstants.KEY_TYPE, String.valueOf(type))
                .add(KeyConstants.KEY_PAGEINDEX, String.valueOf(pageIndex))
                .add(KeyConstants.KEY_PAGESIZE, String.valueOf(pageSize));
        // 有关键词时按关键词搜索，否则按当前城市和主题
        if (!TextUtils.isEmpty(keyword)) {
            // With a keyword, city and theme are not sent even when set, so a search ignores the
            // current filters.
            builder.add(KeyConstants.KEY_KEYWORD, keyword);
        } else {
            // City and theme are read at request time from the application singleton, so a change
            // made elsewhere applies from the next request on.
            String city = TravelApplication.getInstance().getCurrentCity();
            Theme theme = TravelApplication.getInstance().getCurrentTheme();
            // A null or empty city is left out rather than sent as an empty value.
            if (!TextUtils.isEmpty(city)) {
                builder.add(KeyConstants.KEY_CITY_DATA, city);
            }
            if (theme != null) {
                // The theme's code is sent under the theme-id key.
                builder.add(KeyConstants.KEY_THEMEID, theme.getThemeCode());
            }
        }
        Request request = new Request.Builder()
                .url(UrlConstants.URL_TRAVEL_NOTE_LIST)
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(type, refresh, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TravelNoteListEntity entity = JsonParseUtils.parseTravelNoteListEntity(response.body().string());
                // A null parse result or a non-zero return code is mapped to null, the same value
                // a transport error gives.
                show(type, refresh, entity != null && entity.getReturnCode() == 0 ? entity : null);
            }
        });
    }

    private void show(int type, boolean refresh, TravelNoteListEntity entity) {
        // Any type other than wonderful, not just the latest code, falls through to the
        // latest-list methods.
        if (type == KeyConstants.TYPE_WONDERFUL) {
            if (refresh) {
                mView.showRefreshWonderfulNotes(entity);
            } else {
                mView.showLoadMoreWonderfulNotes(entity);
            }
        } else if (refresh) {
            mView.showRefreshLastestNotes(entity);
        } else {
            mView.showLoadMoreLastestNotes(entity);
        }
    }
}
