/*
 * Declares both sides of the received-likes screen: the View receives refreshed pages, appended
 * pages, failures and read-mark success, and the Presenter sends the list and read-mark requests
 * that lead to those calls.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ReceiveLikesEntity;

/**
 * 我收到的点赞契约
 */
public interface ReceiveLikesContract {
    interface View extends BaseView<Presenter> {
        void showRefreshReceiveLikes(ReceiveLikesEntity receiveLikesEntity);
        void showLoadMoreReceiveLikes(ReceiveLikesEntity receiveLikesEntity);
        void getReceiveLikesDataFailure();
        void showIsReadSucc(int type,String id);
    }

    interface Presenter extends BasePresenter {
        void refreshReceiveLikes(int uId,String token,int pageIndex,int pageSize);
        void LoadMoreReceiveLikes(int uId,String token,int pageIndex,int pageSize);
        void IsRead(int obiType,int uId,String token,String objIds);

    }
}
