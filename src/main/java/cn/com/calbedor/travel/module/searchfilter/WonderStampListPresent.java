/*
 * Reuses the latest-stamp presenter and only sets its inherited wonderful flag to true.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;

/**
 * 精华点印列表：同最新列表，只查精华点印
 */
public class WonderStampListPresent extends LastestStampListPresent {

    public WonderStampListPresent(Context context, WonderfulStampListContract.View view) {
        super(context, view);
        wonderful = true;
    }
}
