/*
 * Binds the city fragment's ListView from its inflated layout and clears the field on unbind.
 * Because unbind drops the target first, a second unbind throws IllegalStateException.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class FilterByCityFragment_ViewBinding implements Unbinder {
  private FilterByCityFragment target;

  @UiThread
  public FilterByCityFragment_ViewBinding(FilterByCityFragment target, View source) {
    this.target = target;

    // ButterKnife's Utils throws with the quoted field name if the layout has no lst_city view, or
    // if that view is not a ListView.
    target.lst_city = Utils.findRequiredViewAsType(source, R.id.lst_city, "field 'lst_city'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterByCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lst_city = null;
  }
}
