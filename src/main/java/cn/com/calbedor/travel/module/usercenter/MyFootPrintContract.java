/*
 * Pairs the footprint screen's view callbacks with the presenter's two paging requests, which take
 * a user id, a page index and a page size.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyFootPrintEntity;

public interface MyFootPrintContract {
    interface View extends BaseView<Presenter> {
        void showRefreshMyFootPrint(MyFootPrintEntity myFootPrintEntity);  /* 刷新数据 */

        void showLoadMoreMyFootPrint(MyFootPrintEntity myFootPrintEntity); /* 加载更多数据 */

        void getMyFootPrintDataFailure();    /* 我的足迹失败 */

    }

    interface Presenter extends BasePresenter {
        /**
         * The count argument is the page size; the presenter sends it as the pageSize form field.
         */
        void refreshMyFootPrint(int uId, int pageIndex, int count);     /* 刷新数据 */

        void LoadMoreMyFootPrint(int uId, int pageIndex, int count);    /* 加载更多数据 */
    }

}
