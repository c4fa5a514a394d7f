/*
 * Declares the two sides of the introduction-detail screen: a presenter asked to fetch details for
 * a product id and object type, and a view that receives the parsed entity.
 */
package cn.com.calbedor.travel.module.product;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.bean.IntroductionDatailEntity;

public class IntroductionDatailContract {
    interface Presenter extends BasePresenter {
        //获取介绍详细信息
        void getIntroductionDatail(String productId, int objtype);

    }

    interface View extends BaseView<Presenter> {
        void showIntroductionDatail(IntroductionDatailEntity introductionDatailEntity);

    }

}
