package cn.com.calbedor.travel.base;

/**
 * MVP 中 Presenter 的基类
 */
public interface BasePresenter {

    /**
     * 页面开始时调用
     */
    void start();

    /**
     * 页面结束时调用
     */
    void end();
}
