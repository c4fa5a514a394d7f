/*
 * Pairs a view that displays an InformationEntity with a presenter that fetches it for a user id
 * and token.
 */
package cn.com.calbedor.travel.module.usercenter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.InformationEntity;

public interface InformationContract {

    interface View extends BaseView<Presenter> {

        /**
         * InformationPresent passes null here when the request or the parsing fails.
         */
        void showInformation(InformationEntity info);
    }

    interface Presenter extends BasePresenter {
        void getInformation(int uId, String token);

    }
}
