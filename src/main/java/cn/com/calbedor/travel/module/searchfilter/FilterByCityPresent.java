/*
 * Loads every province from the local database and hands the list to the View in one synchronous
 * call on the calling thread; the View receives this presenter during construction.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;

import cn.com.calbedor.travel.model.db.TravelDBHelper;

public class FilterByCityPresent implements FilterByCityContract.Presenter {

    private FilterByCityContract.View mView;
    private Context mContext;

    public FilterByCityPresent(Context context, FilterByCityContract.View view) {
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
     * 查询数据库中的全部省份
     */
    @Override
    public void queryAllProvince() {
        mView.showProvince(TravelDBHelper.newInstance(mContext).loadAllProvince());
    }
}
