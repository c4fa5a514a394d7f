/*
 * Backs the search home screen by posting form requests through an OkHttp client and handing
 * parsed results to a SearchHomeContract.View. Construction registers the presenter with the view
 * and reads a device id that later goes with every like and collect request. Each public call
 * builds a form body, enqueues it, parses the reply with JsonParseUtils in the callback, and then
 * calls a show method or a failure method on the view. Because enqueue delivers callbacks on
 * OkHttp's worker threads, the view methods are reached off the main thread.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.model.bean.SearchHomeEntity;
import cn.com.calbedor.travel.model.bean.SearchResultEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SearchHomePresent implements SearchHomeContract.Presenter {

    private SearchHomeContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;
    /**
     * Device id read once at construction and sent as the uuid form field in every like and
     * collect request.
     */
    private String uuid;

    public SearchHomePresent(SearchHomeContract.View view, Context context) {
        mView = view;
        mContext = context;
        // The view receives its presenter during construction, so creating this object is enough
        // to wire both sides together.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void getSearchPageInfo() {
        Request mRequest;
        RequestBody mRequestBody;

        // The hot-search page request carries no form fields.
        mRequestBody = new FormBody.Builder().build();
        mRequest = new Request.Builder()
                .url(UrlConstants.URL_SEARCH_HOT)
                .post(mRequestBody)
                .build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getInfoFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    // The body is read whole into a string. It can be consumed only once.
                    String result = response.body().string();
                    final SearchHomeEntity searchHomeEntity = JsonParseUtils.getSearchHomeEntity(result);
                    // A null parse result is treated the same as a network failure, so the view
                    // sees getInfoFailure for both.
                    if (searchHomeEntity != null) {
                        mView.showSearchPageInfo(searchHomeEntity);
                    }else {
                        mView.getInfoFailure();
                    }
                }
            }
        });
    }

    @Override
    public void getSearchResult(String keyword) {
        Request mRequest;
        RequestBody mRequestBody;
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // uId is sent only when a user is stored locally. Otherwise the request goes out without a
        // uId field.
        if (TravelDBHelper.instance.isUserExit()) {
            formBodyBuilder.add("uId", String.valueOf(TravelDBHelper.instance.queryUser().getUId()));
        }
        // A null or empty keyword adds no keyword field. If there is also no stored user, the
        // posted body is empty.
        if (!TextUtils.isEmpty(keyword)) {
            formBodyBuilder.add("keyword", keyword);
        }
        mRequestBody = formBodyBuilder.build();
        mRequest = new Request.Builder()
                .url(UrlConstants.URL_SEARCH_RESULT)
                .post(mRequestBody)
                .build();
        mOkHttpClient.newCall(mRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.getSearchResultFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String result = response.body().string();
                    SearchResultEntity resultEntity = JsonParseUtils.getSearchResultEntity(result);
                    // Success needs a parsed entity whose message is exactly "ok", and case
                    // matters. Anything else goes to getSearchResultFailure, the same as a network
                    // error. For example, a parsed entity with message "error" ends up there.
                    if (resultEntity != null && "ok".equals(resultEntity.getMessage())) {
                        mView.showSearchResult(resultEntity);
                    }else {
                        mView.getSearchResultFailure();
                    }
                }
            }
        });
    }

    @Override
    public void likeTNoteOrSNote(final int objType ,int uId, String token, final String ID) {

        RequestBody mRequestBody = null;
        // objType chooses the id field name: 0 sends tId, 1 sends sId and 2 sends cId. The other
        // five fields are the same in all three bodies.
        if (objType==0){
            mRequestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", String.valueOf(ID))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType==1){
            mRequestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(ID))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else if (objType==2){
            mRequestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(ID))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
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
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Only a return code of 0 counts as success and reaches the view.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        mView.showLikeSucc(objType,ID);
                    }
                }
            }
        });
    }

    @Override
    public void collectOrUnCollectTNoteOrSNote(final int objType, int uId, String token, final String ID, int action) {
        RequestBody mRequestBody;
        // Here only 0 maps to tId, and every other objType, including 2, sends sId. ID is added as
        // given, so FormBody.Builder rejects a null ID here, while the like request turns null
        // into the text "null" through String.valueOf.
        if (objType==0){
            mRequestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("tId", ID)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        } else {
            mRequestBody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", ID)
                    .add("uId", String.valueOf(uId))
                    .add("action", String.valueOf(action))
                    .add("uuid", uuid)
                    .add("token", token)
                    .build();
        }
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
                    String result = response.body().string();
                    SimpleEntity simpleEntity = JsonParseUtils.parseSimpleEntity(result);
                    // Return code 0 is the only success. The view gets objType and ID back so it
                    // can update the matching item.
                    if (simpleEntity != null && simpleEntity.getReturnCode() == 0) {
                        mView.showCollectSucc(objType, ID);
                    }
                }
            }
        });
    }
}
