/*
 * Fills nine view fields of a CityDetailFragment from a given root view and nulls them on unbind:
 * the title bar, a pull-to-refresh stamp list and the search label views. Unlike the activity
 * bindings, it has only a constructor that takes a root, so the caller must pass the fragment's
 * inflated view, because a fragment has no window of its own to search.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class CityDetailFragment_ViewBinding implements Unbinder {
  private CityDetailFragment target;

  @UiThread
  public CityDetailFragment_ViewBinding(CityDetailFragment target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.llt_title_bar = Utils.findRequiredViewAsType(source, R.id.llt_title_bar, "field 'llt_title_bar'", LinearLayout.class);
    // The list is held as a PullToRefreshListView, so the layout view with this id must be that
    // class or a subclass of it.
    target.lst_city_stamp = Utils.findRequiredViewAsType(source, R.id.lst_city_stamp, "field 'lst_city_stamp'", PullToRefreshListView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityDetailFragment target = this.target;
    // Unbinding twice throws; clearing target first marks this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.llt_title_bar = null;
    target.lst_city_stamp = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
  }
}
