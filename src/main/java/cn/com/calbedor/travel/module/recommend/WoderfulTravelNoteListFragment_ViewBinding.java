/*
 * Connects each bound view field of WoderfulTravelNoteListFragment to its view by id, and clears
 * those fields again. The constructor looks up eight views in the given root and writes them into
 * the fragment. unbind sets the same fields to null and drops the fragment, so it can run only
 * once per binding.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

/**
 * 首页精彩专题与最新发布-精彩专题列表fragment的视图绑定
 */


public class WoderfulTravelNoteListFragment_ViewBinding implements Unbinder {
    private WoderfulTravelNoteListFragment target;

    @UiThread
    public WoderfulTravelNoteListFragment_ViewBinding(WoderfulTravelNoteListFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from source or
        // the view has another type, so the layout must contain all eight.
        target.lst_wonderful_travel_note = Utils.findRequiredViewAsType(source, R.id.lst_wonderful_travel_note, "field 'lst_wonderful_travel_note'", PullToRefreshListView.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
        target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
        target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
        target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WoderfulTravelNoteListFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lst_wonderful_travel_note = null;
        target.search_tv = null;
        target.search_lable_location_tv = null;
        target.search_lable_zijia_tv = null;
        target.search_lable_screen_tv = null;
        target.llt_empty_page = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;

        // Clearing target marks this binding as used up. After this, the fragment's view fields
        // are null until it is bound again.
        this.target = null;
    }
}
