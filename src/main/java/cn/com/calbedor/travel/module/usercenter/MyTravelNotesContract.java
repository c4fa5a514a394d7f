package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;

/**
 * Unlike the footprint contract, ids are passed as strings with the device uuid and the token, and
 * load more also takes a pageIndex.
 */
public interface MyTravelNotesContract {
    interface View extends BaseView<Presenter> {
        void showRefreshTravelNotes(MyTravleNoteEntity mMineTravelNoteEntity);  /* 显示刷新的数据 */
        void showLoadMoreTravelNotes(MyTravleNoteEntity mMineTravelNoteEntity); /* 显示加载更多的数据 */
        /**
         * The notes count is delivered by its own callback, separate from the list data.
         */
        void showMyTravelNotesCount(MyTravleNoteEntity mMineTravelNoteEntity);  /* 显示游记的数量 */

    }

    interface Presenter extends BasePresenter {
        void refreshMyTravelNotes(String uId, String uuid, String token);     /* 我的游记-刷新数据 */
        void LoadMoreMyTravelNotes(String uId, String uuid, String token, int pageIndex); /* 我的游记-加载更多数据 */
        void getMyTravelNotesCount(String uId, String uuid, String token); /* 获取游记数量 */
    }

}
