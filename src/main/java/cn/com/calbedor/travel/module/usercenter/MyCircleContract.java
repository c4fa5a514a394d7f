/*
 * Declares the two sides of the my-circle screen. The presenter sends list, size, like and collect
 * requests using the user id and token. The view receives each kind of result, plus one shared
 * failure callback for the list requests.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;

public class MyCircleContract {
    interface View extends BaseView<Presenter> {
        void showRefreshMyCircles(MyCircleEntity myCircleEntity);

        void showLoadMoreMyCircles(MyCircleEntity myCircleEntity);

        void getCirclesDataFailure();

        void showLikeSucc(int objType, String id);

        void showCollectSucc(String id);

        void showAllCirclesSize(MyCircleEntity myCircleEntity);
    }

    interface Presenter extends BasePresenter {

        void refreshMyCircles(int uId, String token, int pageIndex, int pageSize);

        void LoadMoreMyCircles(int uId, String token, int pageIndex, int pageSize);

        /**
         * Uses the same paging parameters as the list calls; the view works out the total from the
         * size of the returned list.
         */
        void loadAllCirclesSize(int uId, String token, int pageIndex, int pageSize);

        void likeCircle(int objType, int uId, String token, String id);

        void collectCircle(int objType, int uId, String token, String id, int action);

    }
}
