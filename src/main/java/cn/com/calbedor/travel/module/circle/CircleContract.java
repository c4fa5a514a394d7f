package cn.com.calbedor.travel.module.circle;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.CircleDetailInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleListContentEntity;

/**
 * Contract between the circle screens and their presenter. Views get results and failures only
 * through the View callbacks, never as return values.
 */
public class CircleContract {

    public interface Presenter extends BasePresenter {
        /**
         * 获取圈子分类和热门圈子数据
         */
        void getCircleInfo(int uid);

        /**
         * 获取圈子详情数据
         *
         * @param circleId
         */
        void getCircleDetailInfo(String circleId, int uId);

        /**
         * 获取圈子精华帖子
         *
         * @param size
         * @param index
         * @param circleId 朋友圈的Id
         * @param uId
         */
        void getWonderfulContent(int size, int index, String circleId, int uId);

        /**
         * 获取圈子最新帖子
         *
         * @param size
         * @param index
         */
        void getNewestContent(int size, int index, String circleId, int uId);

        /**
         * 点赞
         *
         * @param objType
         * @param ruId
         * @param token
         * @param id
         */
        void likeTNoteOrSNote(int objType, int ruId, String token, String id, int position);

        /**
         * 收藏
         *
         * @param objType
         * @param ruId
         * @param token
         * @param id
         * @param action
         */
        void collectOrUnCollectTNoteOrSNote(int objType, int ruId, String token, String id, int action, int position);

        /**
         * 加入或退出圈子
         *
         * @param position
         * @param join     1:表示加入，0:表示退出
         * @param circleId
         * @param uId
         */
        void joinOrExitCircle(int position, int join, String circleId, int uId);
    }

    /**
     * Package-private, so only classes in this package can implement it. The presenter calls these
     * from OkHttp callback threads, so implementations must switch to the UI thread themselves.
     */
    interface View extends BaseView<CircleContract.Presenter> {

        void showCircleInfo(CircleInfoEntity circleInfoEntity);

        void showCircleDetailInfo(CircleDetailInfoEntity circleDetailInfoEntity);

        void getCircleInfoFailure();

        void getCircleDetailInfoFailure();

        void showWonderfulContent(CircleListContentEntity entity);

        void getWonderfulContentFailure();

        void showNewestContent(CircleListContentEntity entity);

        void getNewestContentFailure();

        void showLikeSucc(String id, int position);

        void showCollectSucc(String id, int action, int position);

        /**
         * joinStatus is the join value the request was sent with: 1 means joined, 0 means exited.
         */
        void joinSucc(int position, int joinStatus);

        void joinFailure();

    }
}
