/*
 * Defines how the province filter screen and its presenter talk. The presenter queries all
 * provinces, and the view receives either the list or an error.
 */
package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.Province;

import java.util.List;

public interface FilterByCityContract {
    interface View extends BaseView<Presenter> {
        void showQueryErroe();

        void showProvince(List<Province> provinceList);
    }

    interface Presenter extends BasePresenter {
        void queryAllProvince();

    }
}
