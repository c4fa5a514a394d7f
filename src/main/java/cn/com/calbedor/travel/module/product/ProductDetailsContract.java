/*
 * Declares the product-detail screen's presenter and view. The presenter fetches product details
 * and pages of travel notes, and sends like, want-to-go and collect actions. The view receives the
 * parsed details, each travel page, and like and collect results along with the list position they
 * apply to.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ProductDetailsEntity;
import cn.com.calbedor.travel.model.bean.ProductDetailsTravelEntity;

public interface ProductDetailsContract {
    interface Presenter extends BasePresenter {
        //获取产品详情信息
        void getProductDetailsInfo(String productId, int userId, String token);

        //加载更多游记
        void LoadMoreTravelNotes(int pageIndex, int pageSize, String productId, int userId);

        //点击喜欢
        void likeTNoteOrSNote(int type, int userId, String token, String objId, int position);

        //点我想去
        void wantOrGone(int uId, String token, String objId, int actionType, int action);

        //收藏取消收藏
        void collectOrUnCollectTNoteOrSNote(int uId, String token, String id, int actionType, int position);
    }

    /**
     * In ProductDetailsActivity, the position passed to showLikeSucc and showCollectSucc is used
     * as an index into its mixed item list.
     */
    interface View extends BaseView<Presenter> {
        void showData(ProductDetailsEntity productDetailsEntity);

        void showLoadMoreData(ProductDetailsTravelEntity productDetailsTravelEntity);

        void showLikeSucc(int position);

        void showCollectSucc(int action, int position);
    }
}
