/*
 * Pairs a view that hears only success (with a message) or failure, with a presenter that submits
 * a data string tagged by an int type.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

/**
 * 发送评论
 */

public interface SendCommentContract {

    interface View extends BaseView<Presenter> {

        void submitSuccess(String msg);

        void submitFail();

    }

    interface Presenter extends BasePresenter {

        void submit(String data, int type);

    }
}
