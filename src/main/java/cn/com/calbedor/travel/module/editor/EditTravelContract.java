package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.TravelNoteDetailHeaderEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEntity;

/**
 *
 * Contract Class  views, presenter interfaces ; 页面的MVP 框架类
 *
 */
public interface EditTravelContract {

    /**
     * Screen side: receives loaded note data and the results of like and collect requests.
     */
    interface View extends BaseView<Presenter> {

        void showLoadMoreData(TravelNoteEntity advertListEntity);

        void showData(TravelNoteDetailHeaderEntity advertListEntity);

        void showLikeSucc(int position,String likeMsg);

        void showCollectSucc(int position,String title);
    }

    /**
     * Presenter side: every request names the user by uid and its note by tid or id. Paging uses
     * pageSize and pageindex.
     */
    interface Presenter extends BasePresenter {

        void getTravelNoteInfo(int uid , int tid);

        void LoadMoreTravelNotes(int pageindex ,int pageSize,int uid,int tid);

        void likeTNoteOrSNote(int type ,int uid,String token,String id);

        void collectOrUnCollectTNoteOrSNote(int type ,int uid,String token,String id,int action);

    }


}
