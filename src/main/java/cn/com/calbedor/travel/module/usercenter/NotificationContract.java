/*
 * Pairs the notification screen's display callbacks with the presenter's network requests; the
 * presenter calls the View methods from its request callbacks.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.NotificationEntity;

public interface NotificationContract {
    interface View extends BaseView<Presenter> {
        void showRefreshNotification(NotificationEntity notificationEntity);

        void showLoadMoreNotification(NotificationEntity notificationEntity);

        void showIsReadSucc(int type, String id);

        void getNotificationDataFailure();

    }

    interface Presenter extends BasePresenter {

        /**
         * In NotificationPresent, minRecords is posted as pageIndex and maxRecord as pageSize.
         */
        void refreshNotification(int uId, String ticket, int minRecords, int maxRecord);

        void LoadMoreNotification(int uId, String ticket, int minRecords, int maxRecord);

        void IsRead(int obiType, int uId, String ticket, String objIds);
    }
}
