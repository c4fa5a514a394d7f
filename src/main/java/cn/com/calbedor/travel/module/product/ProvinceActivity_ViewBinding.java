/*
 * Connects the eight @BindView fields of ProvinceActivity to their views by id, and unbind sets
 * them back to null. Binding must happen after setContentView so that the ids can be found.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class ProvinceActivity_ViewBinding implements Unbinder {
  private ProvinceActivity target;

  @UiThread
  public ProvinceActivity_ViewBinding(ProvinceActivity target) {
    // Uses the window's decor view as the root, so ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceActivity_ViewBinding(ProvinceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type, and the
    // quoted text names the field in that error.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    target.ptr_travel_note_list = Utils.findRequiredViewAsType(source, R.id.ptr_travel_note_list, "field 'ptr_travel_note_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.ptr_travel_note_list = null;
  }
}
