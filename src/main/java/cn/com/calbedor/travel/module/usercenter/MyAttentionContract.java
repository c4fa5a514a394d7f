package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;

/**
 * Contract between the attention screen and its presenter. View callbacks from MyAttentionPresent
 * arrive on OkHttp worker threads, so implementations must switch to the UI thread before touching
 * views.
 */
public class MyAttentionContract {
    interface View extends BaseView<Presenter>{
        void getAttentionDataFailure();

        void showRefreshMyAttention(MyCircleEntity entity);

        void showLoadMoreMyAttention(MyCircleEntity entity);

        /**
         * Receives the uId that was passed to attentionOrCancelAttention, as a string, not objId.
         */
        void showAttentionSucc(String info);
    }

    interface Presenter extends BasePresenter{
        /**
         * 刷新关注数据
         * @param uId
         * @param pageIndex
         * @param pageSize
         */
        void refreshMyAttention(int uId,int pageIndex,int pageSize);

        /**
         * 加载更多
         * @param uId
         * @param pageIndex
         * @param pageSize
         */
        void LoadMoreMyAttention(int uId,int pageIndex,int pageSize);

        /**
         * 关注或者取消关注
         * @param type
         * @param uId
         * @param objId
         */
        void attentionOrCancelAttention(int type,int uId,int objId);
    }
}
