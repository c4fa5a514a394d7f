/*
 * Pairs a view that displays a PersonalCenterEntity with a presenter that exposes a no-argument
 * getPersonalInfo request.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.PersonalCenterEntity;

public interface MineContract {


    interface View extends BaseView<Presenter> {

        void showPersonalInfo(PersonalCenterEntity info);
    }

    interface Presenter extends BasePresenter{
        void getPersonalInfo();
    }
}
