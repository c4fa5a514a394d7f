/*
 * Fetches the signed-in user's travel notes from one endpoint in three modes: first page, next
 * page, and a count request. The count request asks for everything in one page. Each public method
 * calls getMyTravelNotes with a page index, a page size and a type tag. The callback passes the
 * parsed entity to show, which uses the tag to pick the matching view method.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我的游记：从 URL_MY_TNOTE 分页取回自己的游记，结果在 OkHttp 的回调线程交给页面
 */
public class MyTravelNotesPresent implements MyTravelNotesContract.Presenter {
    /**
     * These type tags travel into the callback to pick the view method; they only need to differ
     * from each other.
     */
    private static final int REFRESH = 1;
    private static final int LOAD_MORE = 2;
    private static final int COUNT = 3;
    /**
     * Page size for refresh and load-more; the caller tracks and supplies pageIndex for load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 一次取回全部游记，列表长度即是游记数量
     */
    private static final int ALL_PAGE_SIZE = 1000000000;

    private MyTravelNotesContract.View mView;
    private OkHttpClient mOkHttpClient;

    public MyTravelNotesPresent(MyTravelNotesContract.View view, Context context) {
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

    @Override
    public void refreshMyTravelNotes(String uId, String uuid, String token) {
        // Refresh always asks for page 0, the first page.
        getMyTravelNotes(uId, uuid, token, 0, PAGE_SIZE, REFRESH);
    }

    @Override
    public void LoadMoreMyTravelNotes(String uId, String uuid, String token, int pageIndex) {
        getMyTravelNotes(uId, uuid, token, pageIndex, PAGE_SIZE, LOAD_MORE);
    }

    @Override
    public void getMyTravelNotesCount(String uId, String uuid, String token) {
        // Page 0 with the huge page size: for a user with 37 notes the one returned page holds all
        // 37.
        getMyTravelNotes(uId, uuid, token, 0, ALL_PAGE_SIZE, COUNT);
    }

    /**
     * 请求失败或无法解析时交给页面 null，页面据此显示空页面或结束加载
     */
    private void getMyTravelNotes(String uId, String uuid, String token, int pageIndex, int pageSize, final int type) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", uId)
                .add("uuid", uuid)
                .add("token", token)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_TNOTE)
                .post(formBody)
                .build();
        // type is final so the anonymous callback can still read it after this method has
        // returned.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                show(type, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // The whole raw response is written to the log at error level.
                LogUtils.e("MyTravelNotesPresent", result);
                show(type, JsonParseUtils.parseMyTNotes(result));
            }
        });
    }

    private void show(int type, MyTravleNoteEntity entity) {
        // Only the three constants above are ever passed in, so each call reaches exactly one view
        // method.
        switch (type) {
            case REFRESH:
                mView.showRefreshTravelNotes(entity);
                break;
            case LOAD_MORE:
                mView.showLoadMoreTravelNotes(entity);
                break;
            case COUNT:
                mView.showMyTravelNotesCount(entity);
                break;
        }
    }
}
