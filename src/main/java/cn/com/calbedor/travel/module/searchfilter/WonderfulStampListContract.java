package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.StampListEntity;

/**
 * 精华点印列表接口
 */
public interface WonderfulStampListContract {
    interface View extends BaseView<Presenter> {

        void showRefresh(StampListEntity stampListEntity);

        void showLoadMore(StampListEntity stampListEntity);

        void showQueryError();

        void showLikeSucc(String stampId);

        void showCollectSucc(String stampId);

    }

    interface Presenter extends BasePresenter {
        void refreshStampList(String userId, String token, String cityId, String themeId, String keyword);

        void loadMoreStampList(String userId, String token, String cityId, String themeId, String keyword, int pageIndex, int pageSize);

        void likeStamp(String userId, String uuid, String token, String stampId);

        void collectStamp(String userId, String uuid, String token, String stampId, int action);
    }
}
