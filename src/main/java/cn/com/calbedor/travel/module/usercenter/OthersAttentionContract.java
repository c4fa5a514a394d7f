package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;

/**
 * 他人-关注
 */

public class OthersAttentionContract {
    /**
     * Nested interfaces of a class are implicitly static, so they are used as
     * OthersAttentionContract.View and .Presenter just as with an interface.
     */
    interface View extends BaseView<Presenter>{
        /**
         * 显示刷新关注列表
         * @param myCircleEntity
         */
        void showRefreshOthersAttention(MyCircleEntity myCircleEntity);

        /**
         * 显示加载更多
         * @param myCircleEntity
         */
        void showLoadMoreOthersAttention(MyCircleEntity myCircleEntity);

        /**
         * 取消关注或者关注成功
         */
        void showAttentionSucc(String objId);

        /**
         * 获取关注列表失败
         */
        void getAttentionDataFailure();
    }

    /**
     * Refresh and load-more take the same four arguments. Page index and size are tracked by the
     * caller, not the presenter.
     */
    interface Presenter extends BasePresenter {
        /**
         * 刷新关注列表
         * @param uId                        关注人用户UID
         * @param objId                      目标对象ID
         * @param pageIndex                  第几页
         * @param pageSize                   每页数量
         */
        void refreshOthersAttention(int uId, int objId, int pageIndex,int pageSize);

        /**
         * 加载更多
         * @param uId                        关注人用户UID
         * @param objId                      目标对象ID
         * @param pageIndex                  第几页
         * @param pageSize                   每页数量
         */
        void LoadMoreOthersAttention(int uId, int objId, int pageIndex, int pageSize);

        /**
         * 关注或取消关注
         * @param actionType               操作类型
         * @param uId                      用户UID
         * @param objId                    目标对象ID
         */
        void attentionOrCancelAttention(int actionType, int uId, int objId);

    }
}
