/*
 * Declares the calls between a stamp detail presenter and its view. The presenter loads detail and
 * images by id and performs collect or uncollect and like actions. Each action takes an object
 * type, a user id, a token and a target id. The view gets one callback per result.
 */
package cn.com.calbedor.travel.module.recommend;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.StampDetailEntity;
import cn.com.calbedor.travel.model.bean.StampImgEntity;

public interface StampDetailContract {
    interface Presenter extends BasePresenter{
        void getStampDetail(final String uId, final String sId);
        void getStampImg(final String sId);
        /**
         * action selects collecting or uncollecting; objType selects the kind of object, using
         * codes that the callers define.
         */
        void collectOrUnCollectTNoteOrSNote(int objType,
                                            int uId,
                                            String token,
                                            String id,
                                            int action);//游记或驿站 收藏操作
        void likeTNoteOrSNote(int objType, int uId, String token ,String id);
    }

    interface View extends BaseView<Presenter>{
        void showStampDetail(StampDetailEntity detail);
        void showStampImg(StampImgEntity image);
        void showCollectSucc();
        void showLikeSuccess(int type, String isLiked);
    }
}
