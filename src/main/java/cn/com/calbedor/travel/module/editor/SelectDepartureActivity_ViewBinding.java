/*
 * Fills the five view fields of SelectDepartureActivity by looking up required views by id in a
 * source view, and clears them on unbind. Each lookup fails if the view is missing from the layout
 * or has a different type. unbind may run only once per binding.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class SelectDepartureActivity_ViewBinding implements Unbinder {
  private SelectDepartureActivity target;

  @UiThread
  public SelectDepartureActivity_ViewBinding(SelectDepartureActivity target) {
    // Uses the window's decor view so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartureActivity_ViewBinding(SelectDepartureActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
    target.lst_city = Utils.findRequiredViewAsType(source, R.id.lst_city, "field 'lst_city'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDepartureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.txt_title = null;
    target.img_close = null;
    target.txt_feedback = null;
    target.txt_search = null;
    target.lst_city = null;
  }
}
