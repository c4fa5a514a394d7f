/*
 * Defines the feedback contract: the presenter's submit sends a parameter string, and the view
 * receives a pass or fail result through submitCompleted.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

/**
 * @describe: 意见反馈的
 */
public interface FeedBackContract {

    interface View extends BaseView<Presenter> {
       void submitCompleted(boolean result);
    }


    interface Presenter extends BasePresenter {

        void submit(String params);

    }

}
