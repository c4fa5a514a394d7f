/*
 * Declares how the travel note detail screen and its presenter talk to each other. The View calls
 * Presenter methods to load a note, load more of it, like it and collect it, and the Presenter
 * reports results back through the View's show methods.
 */
package cn.com.calbedor.travel.module.recommend;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;

public interface TravelNoteDeatilContract {
    interface Presenter extends BasePresenter {

        /**
         * Loads the note header for note tId as seen by user uId. The result arrives through
         * showData.
         */
        public void getTravelNoteInfo(int uId, int tId);

        /**
         * 加载更多游记
         *
         * @param pageIndex
         * @param pageSize
         */
        public void LoadMoreTravelNotes(int pageIndex, int pageSize, int uId, int tId);

        /**
         * 点赞
         *
         * @param objType
         * @param uId
         * @param token
         * @param id
         */
        public void likeTNoteOrSNote(int objType, int uId, String token, String id);

        /**
         * 添加或取消收藏
         *
         * @param objType
         * @param uId
         * @param token
         * @param id
         * @param action
         */
        public void collectOrUnCollectTNoteOrSNote(int objType, int uId, String token, String id, int action);
    }

    /**
     * showLikeSucc and showCollectSucc receive the objType and id of the request that succeeded,
     * so the screen can update that exact item.
     */
    interface View extends BaseView<Presenter> {

        public void showData(TravelNoteDetailHeaderEntity TravelNoteDetailHeaderEntity);

        public void showLoadMoreData(TravelNoteEntity travelNoteEntity);

        /**
         * 点赞成功
         */
        public void showLikeSucc(int objType, String id);

        /**
         * 收藏或取消收藏成功
         */
        public void showCollectSucc(int objType, String id);
    }
}
