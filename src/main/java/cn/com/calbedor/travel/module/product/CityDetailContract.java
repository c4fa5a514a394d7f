/*
 * Pairs the city detail screen with its presenter: the presenter takes user and session strings,
 * sends requests, and answers through the View callbacks with parsed entities or ids.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.CityDetailEntity;
import cn.com.calbedor.travel.model.bean.CityStampsListEntity;

public interface CityDetailContract {

    interface View extends BaseView<Presenter> {

        /**
         * In CityDetailPresent a failed request arrives here as null.
         */
        void showRefreshCityDetail(CityDetailEntity cityDetailEntity);

        void showLoadMoreStampList(CityStampsListEntity cityStampsListEntity);

        /**
         * This and showCollectSucc echo back the stamp id passed to the request, and in
         * CityDetailPresent they are called only after a return code of 0.
         */
        void showLikeSucc(String objId);

        void showCollectSucc(String sId);
    }

    interface Presenter extends BasePresenter {

        void refreshCityDetail(String uId, String token, String uuid, String objId);

        void loadMoreCityStamp(String uId, String cityId, int pageSize, int pageIndex);

        void likeStamp(String uId, String uuid, String token, String sId);

        void collectStamp(String uId, String uuid, String token, String sId, int action);

        void wantToGoOrHasGone(String uId, String token, String uuid, String objId, int actionType, int action);
    }
}
