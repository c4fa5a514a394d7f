/*
 * Binds the wonderful-stamp list fragment's views to its fields and clears them again. There is no
 * single-argument constructor, so the caller must pass the fragment's inflated root view as
 * source. Each lookup throws if the id is missing or the view has another type. unbind may run
 * only once.
 */
package cn.com.calbedor.travel.module.searchfilter;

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

public class WonderStampListFragment_ViewBinding implements Unbinder {
  private WonderStampListFragment target;

  @UiThread
  public WonderStampListFragment_ViewBinding(WonderStampListFragment target, View source) {
    // Storing target first lets unbind tell later whether the bindings are still active.
    this.target = target;

    // The list is looked up as the app's PullToRefreshListView, so the layout must use that class
    // for this id.
    target.lst_wonderful_stamp = Utils.findRequiredViewAsType(source, R.id.lst_wonderful_stamp, "field 'lst_wonderful_stamp'", PullToRefreshListView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WonderStampListFragment target = this.target;
    // A second unbind call throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's fields are null, so code that runs after unbind must not use
    // them.
    target.lst_wonderful_stamp = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.llt_empty_page = null;
    target.rlt_empty_page = null;
  }
}
