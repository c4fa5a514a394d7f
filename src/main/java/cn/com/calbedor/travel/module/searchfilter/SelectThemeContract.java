/*
 * Declares both sides of the theme picker. The presenter takes a theme type name to look up, and
 * the view receives the resulting list of themes or an error signal.
 */
package cn.com.calbedor.travel.module.searchfilter;

import cn.com.calbedor.travel.base.BasePresenter;
import cn.com.calbedor.travel.base.BaseView;
import cn.com.calbedor.travel.model.db.Theme;

import java.util.List;

/**
 * 选择主题接口
 */
public interface SelectThemeContract {

    interface Presenter extends BasePresenter {

        /**
         * 查询主题
         *
         * @param themeType
         */
        void queryTheme(String themeType);
    }

    interface View extends BaseView<Presenter> {

        /**
         * 显示主题列表
         *
         * @param list
         */
        void showTheme(List<Theme> list);

        /**
         * 查询出错
         */
        void showQueryError();
    }
}
