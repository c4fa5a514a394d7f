/*
 * Links the home recommendation screen with its presenter. The presenter looks up the current
 * city, loads the first page of recommendations and fetches later pages of travel notes. It hands
 * each result to the matching View method, passing null or an empty string when the request or
 * location lookup fails.
 */
package cn.com.calbedor.travel.module.home;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;
import cn.com.calbedor.travel.model.bean.WonderfulTravelNoteEntity;

/**
 * 首页推荐契约接口
 */
public interface HomePageRecommendContract {

    interface View extends BaseView<Presenter> {

        /**
         * 定位到的城市，定位失败为空串
         */
        void showCurrentCity(String city);

        /**
         * 首页推荐数据，请求失败为 null
         */
        void showRefreshData(HomePageRecommendEntity homePageRecommendEntity);

        /**
         * 一页精彩游记，请求失败为 null
         */
        void showLoadMoreData(WonderfulTravelNoteEntity wonderfulTravelNoteEntity);
    }

    interface Presenter extends BasePresenter {

        void getCurrentCity();

        void pullToRefresh();

        /**
         * pageIndex 从 0 开始
         */
        void pullToLoadMore(int pageIndex, int pageSize);
    }
}
