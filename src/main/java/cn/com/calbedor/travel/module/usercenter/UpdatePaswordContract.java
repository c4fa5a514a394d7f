/*
 * Pairs the password-update presenter with its view. The view passes the user's input to
 * updatePassword, and the presenter answers with either notice text or the success callback.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

public interface UpdatePaswordContract {
    interface Presenter extends BasePresenter {
        /**
         * 更新密码
         */
        void updatePassword(String phoneNum, String verfyCode, String password, String uId, String uuid, String token);
    }

    interface View extends BaseView<Presenter> {
        /**
         *  显示信息
         */
       void showTextNotice(String info);

        /**
         * 密码更改成功
         */
        void updatePasswordSucc();
    }
}
