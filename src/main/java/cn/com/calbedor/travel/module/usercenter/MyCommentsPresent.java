/*
 * Sends the comment-list requests for the comments screen and passes the parsed replies back to
 * its view. The three request methods post the same form fields to the same URL and differ only in
 * the view callback that receives the result. Refresh, load-more and the count call therefore
 * differ only in page number and size. Requests run through OkHttp's enqueue, so every call into
 * the view happens on a network thread, and the view must move work to the UI thread itself.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.util.Log;

import cn.com.calbedor.travel.model.bean.MyCommentsEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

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

public class MyCommentsPresent implements MyCommentsContract.Presenter {

    private MyCommentsContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    private String uuid;

    public MyCommentsPresent(MyCommentsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // Registers itself with the view during construction, so the view has a presenter as soon
        // as this object exists.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        // The device id is read once and sent as uuid with every request.
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void refreshMyComments(int uId, String token, int pageIndex, int pageSize) {
        // pageIndex and pageSize go to the server as decimal strings; the screen sends index 0 and
        // size 20 for a refresh.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_COMMENT_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            // On a network failure the view is told the data could not be loaded.
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getCommentsDataFailure();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCommentsEntity myCommentEntity = null;
                Gson gson = new Gson();
                // The body is read whatever the HTTP status is, so an error page simply fails to
                // parse below.
                String result = response.body().string();
                Log.e("devlog", "getVerfyCode-------------" + result);
                try {
                    // A body that is not valid JSON for MyCommentsEntity throws, is logged, and
                    // leaves the entity null, which falls through to the failure callback.
                    myCommentEntity = gson.fromJson(result, new TypeToken<MyCommentsEntity>() {}.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                // Only a parsed reply with a result counts as success. An empty result list still
                // reaches showRefreshMyComments, which shows the empty page.
                if (myCommentEntity != null && myCommentEntity.getResult() != null) {
                    mView.showRefreshMyComments(myCommentEntity);
                } else {
                    mView.getCommentsDataFailure();
                }
            }
        });
    }

    @Override
    public void LoadMoreMyComments(int uId, String token, int pageIndex, int pageSize) {
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_COMMENT_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed page load reports the same failure as a failed refresh, so the list
                // ends in the failed-loading state either way.
                mView.getCommentsDataFailure();
                Log.d("fail", "request failed", e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCommentsEntity myCommentEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("devlog", "getVerfyCode-------------" + result);
                try {
                    myCommentEntity = gson.fromJson(result, new TypeToken<MyCommentsEntity>() {}.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                // Success lets the view advance its page index, while failure leaves the index
                // alone, so the same page is asked for again next time.
                if (myCommentEntity != null && myCommentEntity.getResult() != null) {
                    mView.showLoadMoreMyComments(myCommentEntity);
                } else {
                    mView.getCommentsDataFailure();
                }
            }
        });
    }

    @Override
    public void loadAllCommentsSize(int uId, String token, int pageIndex, int pageSize) {
        // Called with page 0 and a page size of 1000000000, so that one reply holds every comment
        // for counting.
        RequestBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSize))
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MY_COMMENT_LIST)
                .post(formBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure here is only logged; the view is not told, and its title keeps
                // its current text.
                Log.d("fail", "request failed", e);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MyCommentsEntity myCommentEntity = null;
                Gson gson = new Gson();
                String result = response.body().string();
                Log.e("devlog", "getVerfyCode-------------" + result);
                try {
                    myCommentEntity = gson.fromJson(result, new TypeToken<MyCommentsEntity>() {}.getType());
                } catch (Exception e) {
                    Log.d("exception", e.getMessage());
                }
                // Passed on even when parsing failed and the entity is null, leaving the view to
                // decide; the screen posts nothing for a null entity.
                mView.showAllCommentsSize(myCommentEntity);
            }
        });
    }

}
