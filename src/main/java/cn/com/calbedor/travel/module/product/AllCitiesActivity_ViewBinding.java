/*
 * Binds the title-bar views and the city grid of AllCitiesActivity to its fields by resource id,
 * and clears those fields again. The one-argument constructor searches the activity's decor view,
 * while the two-argument one searches any given root view. unbind can succeed only once: a second
 * call finds target already null and throws IllegalStateException.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class AllCitiesActivity_ViewBinding implements Unbinder {
  private AllCitiesActivity target;

  @UiThread
  public AllCitiesActivity_ViewBinding(AllCitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCitiesActivity_ViewBinding(AllCitiesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.gra_all_cities = Utils.findRequiredViewAsType(source, R.id.gra_all_cities, "field 'gra_all_cities'", GridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AllCitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.gra_all_cities = null;
  }
}
