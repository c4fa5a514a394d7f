/*
 * Pairs a presenter that requests a verification code and checks a phone number with that code,
 * and a view that receives success callbacks and text notices.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;

public interface CheckMobileNumberContract {
    interface Presenter extends BasePresenter{
        void getVerfyCode(String phoneNumber);

        void checkMobileNumber(String phoneNumber, String code);
    }

    interface View extends BaseView<Presenter>{
        void checkMobileNumberSucc();

        void updatePasswordSucc();

        void showTextNotice(String info);
    }
}
