/*
 * Binds the filter screen's nine views, title, close, feedback, tab bar, both tab texts and icons,
 * and the content frame, onto the activity's fields. unbind clears all nine fields. Calling it a
 * second time throws, because the target reference is dropped first.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class FilterSystemActivity_ViewBinding implements Unbinder {
  private FilterSystemActivity target;

  @UiThread
  public FilterSystemActivity_ViewBinding(FilterSystemActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set; the
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterSystemActivity_ViewBinding(FilterSystemActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing from the layout or the
    // view has a different type. Binding therefore stops at the first view that fails.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.llt_filter_type = Utils.findRequiredViewAsType(source, R.id.llt_filter_type, "field 'llt_filter_type'", LinearLayout.class);
    target.txt_filter_by_city = Utils.findRequiredViewAsType(source, R.id.txt_filter_by_city, "field 'txt_filter_by_city'", TextView.class);
    target.img_filter_city = Utils.findRequiredViewAsType(source, R.id.img_filter_city, "field 'img_filter_city'", ImageView.class);
    target.txt_filter_by_theme = Utils.findRequiredViewAsType(source, R.id.txt_filter_by_theme, "field 'txt_filter_by_theme'", TextView.class);
    target.img_filter_theme = Utils.findRequiredViewAsType(source, R.id.img_filter_theme, "field 'img_filter_theme'", ImageView.class);
    target.flt_content = Utils.findRequiredViewAsType(source, R.id.flt_content, "field 'flt_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.txt_title = null;
    target.img_close = null;
    target.txt_feedback = null;
    target.llt_filter_type = null;
    target.txt_filter_by_city = null;
    target.img_filter_city = null;
    target.txt_filter_by_theme = null;
    target.img_filter_theme = null;
    target.flt_content = null;
  }
}
