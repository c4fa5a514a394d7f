/*
 * Pairs the city search screen with its presenter: a local name query that shows results or an
 * empty page, and a location update whose success or failure is reported back.
 */
package cn.com.calbedor.travel.module.editor;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.City;

import java.util.List;

public interface SearchCityContract {

	interface View extends BaseView<Presenter> {
		void showQueryCity(List<City> list);

		void showQueryError();

		void showEmptyResult();

		void showUpdateSuccess();

		void showUpdateFail();
	}

	interface Presenter extends BasePresenter {
		void queryCity(String cityName);

		void updateUserInfo(String uId, String uuid, String token, String location);
	}
}
