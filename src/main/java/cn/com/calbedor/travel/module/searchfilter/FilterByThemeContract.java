/*
 * Defines how the theme filter screen and its presenter talk. The presenter queries all theme
 * types, and the view receives either the list or an error.
 */
package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.ThemeType;

import java.util.List;

public interface FilterByThemeContract {
    interface View extends BaseView<Presenter> {
        void showQueryErroe();

        void showThemeType(List<ThemeType> themeTypes);

    }

    interface Presenter extends BasePresenter {
        void queryAllThemeType();

    }
}
