/*
 * Declares the contract between the collection screen and its presenter. The presenter interface
 * loads a page of collected travel notes or stamps, likes an item, and collects or uncollects one.
 * The view interface receives either list entity, the like and collect successes, and a list
 * failure.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;

public class OthersCollectionContract {

    /**
     * objectType picks the item kind; in OthersCollectionPresent, 0 means travel notes and 1 means
     * stamps for the list, and liking also accepts 2.
     */
    interface Presenter extends BasePresenter {
        //获取收藏列表数据(游记or印戳)
        void getCollectionData(int pageSize, int pageIndex, int objectType, int otherId, int uId, String token);

        //点赞游记or印戳
        void likeTNoteOrSNote(int objectType, int uId, String token, String id);

        //收藏游记or印戳
        void collectOrUnCollectTNoteOrSNote(int objectType, int uId, String token, String id, int action);
    }

    /**
     * showLikeSucc and showCollectSucc get back the same objectType and id the presenter was
     * called with, so the view can find the item to update.
     */
    interface View extends BaseView<Presenter> {
        //显示收藏游记数据
        void showCollectionTravelNoteData(CollectionTravelNoteEntity entity);

        //显示收藏印戳数据
        void showCollectionStampData(CollectionStampEntity entity);

        //点赞成功
        void showLikeSucc(int objectType,String id);

        //收藏成功
        void showCollectSucc(int objectType,String id);

        //获取收藏列表失败
        void getCollectionFailure();
    }

}
