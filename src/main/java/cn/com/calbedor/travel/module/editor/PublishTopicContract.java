/*
 * Pairs the topic-publishing screen with its presenter: the presenter sends the serialized topic
 * with a mode flag, and the view gets back either the new topic id or a bare failure.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

/**
 * ClassName:PublishTopicContract
 * Function:发表上传topic
 */

public interface PublishTopicContract {

    interface View extends BaseView<Presenter> {
        void completeSuccess(String topicId);
        void completeFail();
    }

    interface Presenter extends BasePresenter {
        void sendTopic(String param,int flag);
    }
}
