/*
 * Defines how the product list screen and its presenter talk to each other: the presenter fetches
 * lists, and the view receives each result through its show method.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ProductsListEntity;

public interface ProductsListContract {

    interface View extends BaseView<Presenter>{
        // 刷新商品列表
       void showRefreshProductsList(ProductsListEntity productsListEntity);

        // 加载更多数据
        void showLoadMoreProductsList(ProductsListEntity productsListEntity);

        // 筛选商品列表
        void showSelectProductsList(ProductsListEntity productsListEntity);
    }

    interface Presenter extends BasePresenter{
        /**
         * Refresh and select carry no paging arguments; only load-more passes a page size and
         * index.
         */
        void refreshProductsList(int objType, String objId, int sortType, String code);
        /**
         * pageIndex is already incremented by the view before this call.
         */
        void loadMoreProductsList(int objType, String objId, int sortType , String code, int pageSize, int pageIndex);
        void selectProductsList(int objType, String objId, int sortType, String code);
    }
}
