/*
 * Pairs the departure-selection screen with its presenter. The presenter locates the device, loads
 * all provinces and uploads a chosen location, and the View methods receive each result.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.Province;

import java.util.List;

public interface SelectDepartureContract {
    interface View extends BaseView<Presenter> {
        void stopLoading();
        void showCurrentCity(String cityName);
        void showProvince(List<Province> provinces);
        void showUpdateSuccess();
        void showUpdateFail();
        void showQueryErroe();
    }

    interface Presenter extends BasePresenter {
        void getCurrentCity();
        void queryAllProvince();
        void updateUserInfo(String uId, String uuid, String token, String location);
    }

}
