package cn.com.calbedor.travel.base;

/**
 * MVP 中 View 的基类
 */
public interface BaseView<P> {

    /**
     * 绑定 Presenter
     */
    void setPresenter(P presenter);
}
