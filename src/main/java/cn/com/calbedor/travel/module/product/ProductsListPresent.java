/*
 * Presenter for a product list that sends three kinds of request (refresh, load more and theme
 * filter) to the same product-list endpoint. Each public method builds a form with the shared
 * object, sort and code fields, and load more adds paging. The form is then tagged with a type
 * constant and handed to one sender. The parsed response, or null on failure, is routed back by
 * that type to the matching View method, with no return-code check in this class.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;

import cn.com.calbedor.travel.model.bean.ProductsListEntity;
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
 * 商品列表：刷新、加载更多、按主题筛选
 */
public class ProductsListPresent implements ProductsListContract.Presenter {

    /**
     * 刷新、加载更多、筛选三种请求
     */
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private static final int TYPE_SELECT = 3;

    private ProductsListContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    /**
     * The presenter registers itself on the View before building the client, so the View holds it
     * as soon as the constructor returns.
     */
    public ProductsListPresent(ProductsListContract.View view, Context context) {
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

    @Override
    public void refreshProductsList(int objType, String objId, int sortType, String code) {
        // Refresh and select send identical forms. Only the type differs, and it decides which
        // View method receives the result.
        getProductsList(newForm(objType, objId, sortType, code), TYPE_REFRESH);
    }

    @Override
    public void loadMoreProductsList(int objType, String objId, int sortType, String code, int pageSize, int pageIndex) {
        // Paging fields are appended after the common ones, e.g. pageSize 20 and pageIndex 3 go
        // out as "20" and "3".
        FormBody.Builder builder = newForm(objType, objId, sortType, code)
                .add("pageSize", String.valueOf(pageSize))
                .add("pageIndex", String.valueOf(pageIndex));
        getProductsList(builder, TYPE_LOAD_MORE);
    }

    @Override
    public void selectProductsList(int objType, String objId, int sortType, String code) {
        getProductsList(newForm(objType, objId, sortType, code), TYPE_SELECT);
    }

    /**
     * Returns the builder without building it, so callers can append more fields. objId and code
     * are added as given and must not be null.
     */
    private FormBody.Builder newForm(int objType, String objId, int sortType, String code) {
        return new FormBody.Builder()
                .add("objType", String.valueOf(objType))
                .add("objId", objId)
                .add("sortType", String.valueOf(sortType))
                .add("code", code);
    }

    /**
     * 请求失败或解析失败时把null交给页面，页面显示空页面或加载失败
     */
    private void getProductsList(FormBody.Builder builder, final int type) {
        // type is final so the anonymous callback can capture it and route the result once the
        // call completes.
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_PRODUCT_LIST)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult(type, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it. Whatever the parser returns is passed on
                // unchecked, so an entity carrying a server error code still reaches the View as
                // non-null.
                showResult(type, JsonParseUtils.getProductsListEntity(response.body().string()));
            }
        });
    }

    /**
     * Any type other than refresh or load more, the select constant included, goes to the select
     * callback.
     */
    private void showResult(int type, ProductsListEntity productsListEntity) {
        if (type == TYPE_REFRESH) {
            mView.showRefreshProductsList(productsListEntity);
        } else if (type == TYPE_LOAD_MORE) {
            mView.showLoadMoreProductsList(productsListEntity);
        } else {
            mView.showSelectProductsList(productsListEntity);
        }
    }
}
