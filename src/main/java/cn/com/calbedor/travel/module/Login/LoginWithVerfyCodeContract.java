/*
 * Pairs the code-login screen with its presenter. The View mirrors the password flow, and the
 * Presenter adds a separate call that requests a code before signing in with it.
 */
package cn.com.calbedor.travel.module.Login;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.User;

/**
 * 验证码登陆的契约类
 */

public interface LoginWithVerfyCodeContract {
    interface View extends BaseView<Presenter> {
        void showTextNotice(String info);

        void showImageNotice(String info,int type);

        void stopLoading();

        void loginSucc(User user);
    }

    interface Presenter extends BasePresenter {
        void getVerfyCode(String phoneNum);  //获取验证码

        void loginWithVerfyCode(String phoneNum, String verfyCode);

    }
}
