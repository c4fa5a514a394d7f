/*
 * Declares the two sides of a travel-note list screen. The View side receives one response object
 * for each refresh or load-more, split into wonderful notes and latest notes. The Presenter side
 * takes the page index, page size and keyword for each of the matching requests.
 */
package cn.com.calbedor.travel.module.recommend;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.TravelNoteListEntity;

/**
 * 首页精彩专题与最新发布列表契约接口
 */

public interface TravelNoteListContract {

    interface View extends BaseView<Presenter> {

        void showRefreshWonderfulNotes(TravelNoteListEntity travelNotes);

        void showLoadMoreWonderfulNotes(TravelNoteListEntity travelNotes);

        void showRefreshLastestNotes(TravelNoteListEntity travelNotes);

        void showLoadMoreLastestNotes(TravelNoteListEntity travelNotes);
    }

    interface Presenter extends BasePresenter {

        void refreshWonderfulTravelNotes(int pageIndex, int pageSize, String keyword);

        void LoadMoreWonderfulTravelNotes(int pageIndex, int pageSize, String keyword);

        void refreshLastestTravelNotes(int pageIndex, int pageSize, String keyword);

        void loadMoreLastestTravelNotes(int pageIndex, int pageSize, String keyword);
    }

}
