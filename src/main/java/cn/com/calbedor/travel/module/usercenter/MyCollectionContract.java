/*
 * Pairs the collection screen's view and presenter interfaces, so the activity and presenter
 * depend only on each other's contract. The presenter sends requests, and the view receives parsed
 * results and failure notices through these callbacks.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;

/**
 * 我的收藏页面
 */
public class MyCollectionContract {

    /**
     * Implemented by the activity. MyCollectionPresent calls these from OkHttp callback threads,
     * so implementations must move any view work to the main thread.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 显示收藏游记列表数据
         */
        void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity);

        /**
         * 显示收藏印章列表数据
         */
        void showCollectionStampData(CollectionStampEntity stampEntity);


        /**
         * 取消收藏成功
         */
        void cancelSuccess(String tId);

        /**
         * 取消收藏失败
         */
        void cancelFailure();

        /**
         * 加载对话框消失
         */
        void loadingDismiss();


        /**
         * 获取收藏界面数据失败
         */
        void getCollectionDataFailure();

        /**
         * 显示Like成功
         */
        void showLikeSucc(int type, String tId);
    }

    /**
     * Every request takes the user id and token so the server can check who is asking.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取收藏的游记和印章
         */
        void getCollectionData(int pageSize, int pageIndex, int objectType, int uId, String token);

        /**
         * 取消收藏游记或印章
         */
        void cancelCollection(int objType, String id, int uId, String token);

        /**
         * 喜欢
         */
        void likeTNoteOrSNote(int objType, int uId, String token, String id);
    }
}
