/*
 * Loads a product's details and pages of its travel notes from the server, and sends like, collect
 * and want-or-gone actions, passing parsed results back to the contract View. Each request method
 * builds a form body, posts it asynchronously through one shared OkHttp client, and reacts in the
 * callback. The client and a device uuid are set once in the constructor and reused by every
 * request. Details and load-more always call the view, with null on any failure, while like and
 * collect call it only when returnCode is 0, and wantOrGone never calls it.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.ProductDetailsEntity;
import cn.com.calbedor.travel.model.bean.ProductDetailsTravelEntity;
import cn.com.calbedor.travel.model.bean.SimpleEntity;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.LogUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsPresenter implements ProductDetailsContract.Presenter {

    private Context mContext;

    private ProductDetailsContract.View mView;
    /**
     * Built once from the context and shared by all calls, so every request goes through the same
     * client setup from MyOkHttp.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Device identifier read once at construction and sent as "uuid" by every request except
     * LoadMoreTravelNotes.
     */
    private String uuid;

    public ProductDetailsPresenter(ProductDetailsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // Registers this presenter with the view before any request can be made, so the view can
        // call back into it.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
        uuid = UUIDUtils.getPhoneID(mContext);
    }

    @Override
    public void getProductDetailsInfo(String productId, int uID, String token) {
        // A uID of 0 means no user, so only productId and uuid are sent; any other value adds uId
        // and token.
        RequestBody formbody = null;
        if (uID == 0) {
            formbody = new FormBody.Builder()
                    .add("productId", productId)
                    .add("uuid", this.uuid)
                    .build();
        } else {
            formbody = new FormBody.Builder()
                    .add("productId", productId)
                    .add("uuid", this.uuid)
                    .add("uId", String.valueOf(uID))
                    .add("token", token)
                    .build();
        }
        Request request = new Request.Builder().url(UrlConstants.URL_PRODUCT_DETAILS).post(formbody).build();
        // The callbacks run on OkHttp's callback thread, not the caller's, so the view methods
        // below are reached from there.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is shown the same way as an unparseable reply: showData
                // receives null.
                mView.showData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response == null) {
                    mView.showData(null);
                } else {
                    // The body is read once into a string here; it cannot be read again later in
                    // this callback.
                    String json = response.body().string();
                    LogUtils.e("anzh", "-------------getProductDetailsInfo------------------" + json);
                    JSONObject jsonObject = null;
                    ProductDetailsEntity entity = null;
                    try {
                        // The reply is expected to be a JSON object whose "result" field holds the
                        // entity JSON, for example {"result":{...}}, which Gson then maps to
                        // ProductDetailsEntity.
                        jsonObject = new JSONObject(json);
                        String resultp = jsonObject.getString("result");
                        Gson gson = new Gson();
                        entity = gson.fromJson(resultp, ProductDetailsEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the JSON or the "result" field is missing, the JSONException is caught
                    // and entity stays null, so the view still gets exactly one call.
                    mView.showData(entity);
                }
            }
        });

    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void LoadMoreTravelNotes(int pageIndex, int pageSzie, String productId, int uId) {
        // Unlike the other requests, this one sends no uuid or token, only paging values,
        // productId and uId.
        RequestBody formbody = new FormBody.Builder()
                .add("pageIndex", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(pageSzie))
                .add("productId", productId)
                .add("uId", String.valueOf(uId))
                .add("pageIndex", String.valueOf(pageIndex))
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_PRODUCT_DETAILS_TRAVEL).post(formbody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed page load reports null so the view can stop its loading state.
                mView.showLoadMoreData(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    mView.showLoadMoreData(null);
                } else {
                    String json = response.body().string();
                    LogUtils.e("anzh", "-------------LoadMoreTravelNotes------------------" + json);
                    JSONObject jsonObject = null;
                    ProductDetailsTravelEntity entity = null;
                    try {
                        jsonObject = new JSONObject(json);
                        String resultp = jsonObject.getString("result");
                        Gson gson = new Gson();
                        // Parsed the same way as the details reply: the "result" field is mapped
                        // to ProductDetailsTravelEntity, and null is passed on when parsing fails.
                        entity = gson.fromJson(resultp, ProductDetailsTravelEntity.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mView.showLoadMoreData(entity);
                }
            }
        });

    }

    @Override
    public void likeTNoteOrSNote(int objType, int uId, String token, final String id, final int position) {
        RequestBody formbody = null;
        // objType selects the field name for id: 1 sends it as "sId" and 2 as "cId"; any other
        // objType leaves formbody null when the request is built.
        if (objType == 1)
            formbody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("sId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", this.uuid)
                    .add("token", token)
                    .build();
        else if (objType == 2)
            formbody = new FormBody.Builder()
                    .add("objType", String.valueOf(objType))
                    .add("cId", String.valueOf(id))
                    .add("uId", String.valueOf(uId))
                    .add("uuid", this.uuid)
                    .add("token", token)
                    .build();
        Request request = new Request.Builder().url(UrlConstants.URL_LIKE).post(formbody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();
                    LogUtils.e("anzh", "-------------likeTNoteOrSNote------------------" + json);
                    SimpleEntity entity = JsonParseUtils.parseSimpleEntity(json);
                    // Only a parsed reply with returnCode 0 counts as success; any other code or a
                    // parse failure is silent.
                    if (entity != null && entity.getReturnCode() == 0) {
                        // position is captured from the caller and handed back so the view can
                        // update the matching list item.
                        mView.showLikeSucc(position);

                    }
                }
            }
        });


    }

    @Override
    public void collectOrUnCollectTNoteOrSNote(int uId, String token, String id, final int actionType, final int position) {
        // objType is fixed at 1 and id is always sent as "sId"; actionType goes out as the
        // "action" field.
        RequestBody formbody = new FormBody.Builder()
                .add("objType", String.valueOf(1))
                .add("sId", id)
                .add("uId", String.valueOf(uId))
                .add("action", String.valueOf(actionType))
                .add("uuid", this.uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_COLLECTION).post(formbody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String json = response.body().string();
                    LogUtils.e("anzh", "-------------collectOrUnCollectTNoteOrSNote------------------" + json);
                    SimpleEntity entity = JsonParseUtils.parseSimpleEntity(json);
                    if (entity != null && entity.getReturnCode() == 0) {
                        // actionType is echoed back with position so the view knows whether the
                        // item was collected or uncollected.
                        mView.showCollectSucc(actionType, position);

                    }
                }
            }
        });
    }

    @Override
    public void wantOrGone(int uId, String token, String objId, int actionType, int action) {
        // Both action and actionType are sent as separate fields, with objType fixed at "1".
        RequestBody formbody = new FormBody.Builder()
                .add("objId", objId)
                .add("objType", "1")
                .add("action", String.valueOf(action))
                .add("actionType", String.valueOf(actionType))
                .add("uId", String.valueOf(uId))
                .add("uuid", this.uuid)
                .add("token", token)
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_PRODUCT_DETAILS_WANT).post(formbody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is only logged; neither success nor failure reaches the view.
                if (response != null) {
                    String json = response.body().string();
                    LogUtils.e("anzh", "-------------wantOrGone------------------" + json);
                }
            }
        });
    }
}
