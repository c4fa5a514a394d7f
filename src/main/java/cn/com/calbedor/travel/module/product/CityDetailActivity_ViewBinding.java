/*
 * Looks up the four title-bar and content views of a CityDetailActivity, stores them in its
 * fields, and clears them again on unbind. Binding must happen after the activity's layout is set,
 * because each lookup fails if its id is absent or the view has another type.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class CityDetailActivity_ViewBinding implements Unbinder {
  private CityDetailActivity target;

  @UiThread
  public CityDetailActivity_ViewBinding(CityDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity view tree is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityDetailActivity_ViewBinding(CityDetailActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.flt_content = Utils.findRequiredViewAsType(source, R.id.flt_content, "field 'flt_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityDetailActivity target = this.target;
    // A second unbind is rejected; target is cleared before the fields, so this binding cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.flt_content = null;
  }
}
