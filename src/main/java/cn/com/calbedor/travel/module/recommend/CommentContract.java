/*
 * Pairs the comment screen's view with its presenter. Each presenter request answers through a
 * matching View method, and both list requests share getCommentsDataFailure when they fail.
 */
package cn.com.calbedor.travel.module.recommend;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.CommentEntity;

public interface CommentContract
{

    interface View extends BaseView<Presenter>
    {
        void showRefreshComments(CommentEntity mCommendEntity);

        void getCommentsDataFailure();

        void showLoadMoreComments(CommentEntity mCommendEntity);

        /**
         * Receives the object type and id that were passed to likeComments, so the view can find
         * the liked item.
         */
        void showLikeSucc(int obiType, String id);
    }

    interface Presenter extends BasePresenter
    {
        void refreshComments(int objType, int uId, String objId, int pageIndex, int pageSize);

        void LoadMoreComments(int objType, int uId, String objId, int pageIndex, int pageSize);

        void likeComments(int obiType, int uId, String token, String id);
    }

}
