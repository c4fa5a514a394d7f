/*
 * Pairs the view and presenter for the list of the user's items that others have collected. The
 * presenter loads pages and marks items as read; the view receives the data, failures and read
 * confirmations.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.BeCollectEntity;

/**
 * 我被收藏的契约
 */
public interface BeCollectContract {
    interface View extends BaseView<Presenter> {
        void showRefreshBeCollect(BeCollectEntity beCollectEntity);
        void showLoadMoreBeCollect(BeCollectEntity beCollectEntity);
        void getBeCollectsDataFailure();
        /**
         * Receives back the same type and id string that were passed to IsRead, once the server
         * reports success.
         */
        void showIsReadSucc(int type, String id);
    }

    interface Presenter extends BasePresenter {
        void refreshBeCollect(int uId, int pageIndex, int pageSize);
        void IsRead(int obiType, int uId, String token, String objIds);
    }
}
