/*
 * Pairs the comments screen with its presenter. The presenter takes a user id, a token and page
 * numbers for each of its three requests, and the view receives each outcome through one of four
 * callbacks.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyCommentsEntity;

public interface MyCommentsContract {
    interface View extends  BaseView<Presenter>{
        void showRefreshMyComments(MyCommentsEntity commendEntity);
        void showLoadMoreMyComments(MyCommentsEntity commendEntity);
        void showAllCommentsSize(MyCommentsEntity myCommentsEntity);
        void getCommentsDataFailure();
    }
    interface Presenter extends BasePresenter {
          void refreshMyComments(int uId,String token,int pageindex,int pageSize);
          void LoadMoreMyComments(int uId,String token,int pageindex,int pageSize);
          void loadAllCommentsSize(int uId,String token,int pageindex,int pageSize);
    }
}
