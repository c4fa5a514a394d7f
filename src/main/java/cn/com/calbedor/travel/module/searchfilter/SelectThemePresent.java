/*
 * Answers theme queries for SelectThemeActivity by reading the local database on the caller's
 * thread. It registers itself with the view in the constructor.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;

import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

import java.util.List;

public class SelectThemePresent implements SelectThemeContract.Presenter {

    private SelectThemeContract.View mView;
    private Context mContext;

    public SelectThemePresent(Context context, SelectThemeContract.View view) {
        mView = view;
        mContext = context;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    /**
     * 按主题类型查询数据库中的主题
     */
    @Override
    public void queryTheme(String themeType) {
        // Opens the helper with the stored context and hands the list straight to showTheme, so
        // the view is updated before this call returns.
        List<Theme> themeList = TravelDBHelper.newInstance(mContext).queryThemeByThemeType(themeType);
        mView.showTheme(themeList);
    }

}
