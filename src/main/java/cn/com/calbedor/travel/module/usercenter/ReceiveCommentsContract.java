/*
 * Pairs the received-comments screen with its presenter: the Presenter issues list, like and
 * mark-read requests, and the View receives a parsed page, a failure signal, or the type and id of
 * a like or read that succeeded so it can update the matching row.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ReceiveCommentsEntity;

public interface ReceiveCommentsContract {

    interface View extends BaseView<Presenter>{

        void showRefreshReceiveComments(ReceiveCommentsEntity receiveCommentsEntity);

        void showLoadMoreReceiveComments(ReceiveCommentsEntity receiveCommentsEntity);

        void getReceiveCommentsDataFailure();

        void showIsReadSucc(int type, String id);

        void showLikeSucc(int type,String id);
    }

    interface Presenter extends BasePresenter{

        void refreshReceiveComments( int uId, String token, int pageIndex, int pageSize);

        void LoadMoreReceiveComments( int uId, String token, int pageIndex, int pageSize);

        void likeComments(int obiType, int uId, String token, String id);

        void IsRead(int obiType, int uId, String token, String objIds);
    }

}
