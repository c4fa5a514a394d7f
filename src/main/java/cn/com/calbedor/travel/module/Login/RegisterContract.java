package cn.com.calbedor.travel.module.Login;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.User;

public interface RegisterContract {

    interface View extends BaseView<Presenter>{

        /** 停止对话框 */
        void stopLoading();

        /**
         * 文本浮层
         * @param info
         */
        void showTextNotice(String info);

        /**
         * 图片文本浮层
         * @param info
         * @param type
         */
        void showImageNotice(String info, int type);

        /**
         * 注册成功
         * @param user
         */
        void registerSucc(User user);
    }

    interface Presenter extends BasePresenter{
        /**
         * 获取验证码
         * @param phoneNum
         */
        void getVerfyCode(String phoneNum);

        /**
         * 注册账号
         * @param phone
         * @param verfyCode
         * @param password
         */
        void registerAccount(String phone, String verfyCode, String password);
    }
}
