/*
 * Connects the activity's @BindView fields to views in a layout tree and releases them again. The
 * constructor looks up each id under the given root view and casts it to the field's type, and
 * unbind sets every field back to null, so the views can be used only between those two calls.
 */
package cn.com.calbedor.travel.module.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView;

public class PastStarActivity_ViewBinding implements Unbinder {
  private PastStarActivity target;

  @UiThread
  public PastStarActivity_ViewBinding(PastStarActivity target) {
    // With only the activity given, the root is its window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastStarActivity_ViewBinding(PastStarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted field name is used in that error message.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.ptr_gv = Utils.findRequiredViewAsType(source, R.id.ptr_gv, "field 'ptr_gv'", PullToRefreshGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind fail with IllegalStateException rather than run
    // twice.
    this.target = null;

    target.txt_titlebar_title = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_right_btn = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.search_tv = null;
    target.ptr_gv = null;
  }
}
