/*
 * Links the introduction list screen to a presenter that loads entries for an object id, object
 * type and detail type and returns them through showIntroduction.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.IntroductionEntity;

public interface IntroductionContract {
    interface View extends BaseView<Presenter> {
        void showIntroduction(IntroductionEntity introductionEntity);
    }

    interface Presenter extends BasePresenter {
        void refreshIntroduction(String objId, int objType, int detailType);
    }
}
