/*
 * Pairs a presenter that fetches pages of recommended travel notes with a view that receives a
 * refresh page, a load-more page or a failure. Both page calls take a page index and a page size.
 */
package cn.com.calbedor.travel.module.recommend;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.RecommendEntity;

public interface RecommendContract {

    interface Presenter extends BasePresenter {
        void refreshRecommends(int pageIndex, int pageSize);

        void LoadMoreRecommends(int pageIndex, int pageSize);
    }

    interface View extends BaseView<Presenter>{
        void showRefreshRecommends(RecommendEntity travelNotes);
        void showLoadMoreRecommends(RecommendEntity travelNotes);
        void getRecommendsDataFailure();
    }
}
