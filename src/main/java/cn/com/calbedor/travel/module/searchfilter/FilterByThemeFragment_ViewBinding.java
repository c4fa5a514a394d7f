/*
 * Binds the theme fragment's ListView from its inflated layout and clears the field on unbind.
 * Because unbind nulls the target first, a second unbind throws IllegalStateException.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class FilterByThemeFragment_ViewBinding implements Unbinder {
  private FilterByThemeFragment target;

  @UiThread
  public FilterByThemeFragment_ViewBinding(FilterByThemeFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if lst_theme is missing from the layout or is not a
    // ListView.
    target.lst_theme = Utils.findRequiredViewAsType(source, R.id.lst_theme, "field 'lst_theme'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterByThemeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lst_theme = null;
  }
}
