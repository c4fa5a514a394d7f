/*
 * Pairs the edit page with its presenter: the view receives the save result, the loading stop and
 * failures, and the presenter sends one profile change.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.User;

/**
 * @description 个人资料编辑页,契约类
 */

public class PersonalDataEditContract {
    interface View extends BaseView<Presenter> {
        void getPersonalData(ModifyUserInfoEntity modifyUserInfoEntity);

        void stopLoading();

        void showFailedDialog(int type);
    }

    interface Presenter extends BasePresenter {

        /**
         * type picks the one field of user to send.
         */
        void updatePersonalData(User user, int type);
    }
}
