/*
 * Loads every theme type from the local database and hands the list to the View in one synchronous
 * call on the calling thread; the View receives this presenter during construction.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;

import cn.com.calbedor.travel.model.db.TravelDBHelper;

public class FilterByThemePresent implements FilterByThemeContract.Presenter {

    private FilterByThemeContract.View mView;
    private Context mContext;

    public FilterByThemePresent(Context context, FilterByThemeContract.View view) {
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
     * 查询数据库中的全部主题类型
     */
    @Override
    public void queryAllThemeType() {
        mView.showThemeType(TravelDBHelper.newInstance(mContext).loadAllThemeType());
    }
}
