package cn.com.calbedor.travel.module.column;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.PastStarEntity;

public interface PastStarContract {

    interface Presenter extends BasePresenter {

        /**
         * The page is zero-based, and paramSize is the number of rows per page.
         */
        void getPastStarData(int userId, int paramSize, int page);

        /**
         * A signCode of 1 means follow and 0 means unfollow. The position is handed back unchanged
         * in followSuccess.
         */
        void setFollow(int position, int uId, int redTravelId, int signCode);
    }

    interface View extends BaseView<Presenter> {

        void showPastStarData(PastStarEntity pastStarEntity);

        void getPastStarDataFailure();

        /**
         * The position is the adapter index passed to setFollow.
         */
        void followSuccess(int position, int signCode);

        void followFailure();

        void dismissLoading();
    }
}
