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
     * Presenter side: every request names its note by type and noteId. Paging uses pageSize and
     * pageIndex.
     */
    interface Presenter extends BasePresenter {

        void getTravelNoteInfo(int type , int noteId);

        void LoadMoreTravelNotes(int type ,int noteId,int pageSize,int pageIndex);

        void likeTNoteOrSNote(int type ,int noteId,String noteTitle,String firstPic);

        void collectOrUnCollectTNoteOrSNote(int type ,int noteId,String batchId,String noteType,int collectType);

    }


}
