/*
 * Declares the two sides of the city-list screen: a presenter asked to fetch a province's cities,
 * and a view that receives the parsed result.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.AllCitiesEntity;

/**
 * 周边，全部
 */

public interface AllCitiesContract {
    interface Presenter extends BasePresenter {
        void refreshAllCities(String provinceId);// 获取全部城市
    }

    interface View extends BaseView<AllCitiesContract.Presenter> {
        /**
         * 获取全部城市回调
         * @param allCitiesEntity
         */
        void showAllCities(AllCitiesEntity allCitiesEntity);
    }
}
