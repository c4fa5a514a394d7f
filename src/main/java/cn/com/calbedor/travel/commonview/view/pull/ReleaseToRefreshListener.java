/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package cn.com.calbedor.travel.commonview.view.pull;

/**
 * 松开刷新的回调：设置后由它代替 LoadingLayout 显示"松开刷新"的状态
 */
public interface ReleaseToRefreshListener {

    void releaseToRefres();
}
