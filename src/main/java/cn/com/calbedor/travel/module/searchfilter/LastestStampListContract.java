/*
 * Defines how a stamp list screen and its presenter talk. The presenter can refresh the list or
 * load another page for a city, a theme and a keyword, and it can like or collect a single stamp.
 * The view gets a refreshed list, an extra page, an error, or the id of a stamp whose like or
 * collect succeeded.
 */
package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.StampListEntity;

public interface LastestStampListContract {
    interface View extends BaseView<Presenter> {

        void showRefresh(StampListEntity stampListEntity);

        void showLoadMore(StampListEntity stampListEntity);

        void showQueryError();

        void showLikeSucc(String stampId);

        void showCollectSucc(String stampId);

    }

    interface Presenter extends BasePresenter {
        /**
         * The refresh call takes no page index or size.
         */
        void refreshStampList(String userId, String token, String cityId, String themeId, String keyword);

        /**
         * Unlike refresh, load-more also takes paging through pageIndex and pageSize.
         */
        void loadMoreStampList(String userId, String token, String cityId, String themeId, String keyword, int pageIndex, int pageSize);

        void likeStamp(String userId, String uuid, String token, String stampId);

        void collectStamp(String userId, String uuid, String token, String stampId, int action);
    }
}
