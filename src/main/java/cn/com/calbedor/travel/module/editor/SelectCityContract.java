/*
 * Pairs the city-selection screen with its presenter. The presenter loads a province's cities from
 * the local database and uploads a chosen location, and reports back through the View callbacks.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.City;

import java.util.List;

public interface SelectCityContract {
    interface View extends BaseView<Presenter> {
        void showProvinceCity(List<City> cityList);

        void showQueryError();

        void showUpdateSuccess();

        void showUpdateFail();
    }

    interface Presenter extends BasePresenter {
        void queryProvinceCity(String province);
        void updateUserInfo(String uId, String uuid, String token, String location);
    }
}
