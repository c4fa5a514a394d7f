/*
 * Binds the views of the home recommend fragment's layout to the fragment's fields, and clears
 * them again. The constructor looks up each id under the given root view and casts it to the
 * field's type; unbind nulls the same fields so the fragment no longer holds the view tree. A
 * binding can be cleared once.
 */
package cn.com.calbedor.travel.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

/**
 * 首页推荐fragment的视图绑定
 */
public class HomeRecommendFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private HomeRecommendFragment target;

  /**
   * source must be the root of the inflated fragment layout. Every listed id has to exist under it
   * with the expected type, or findRequiredViewAsType throws with the quoted field description. A
   * layout change that drops or retypes one of these ids therefore fails at bind time rather than
   * later.
   */
  @UiThread
  public HomeRecommendFragment_ViewBinding(HomeRecommendFragment target, View source) {
    this.target = target;

    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    // The list is cast to the custom pull-to-refresh list class, so the layout element must be
    // that class or a subclass.
    target.lst_homepage_recommend = Utils.findRequiredViewAsType(source, R.id.lst_homepage_recommend, "field 'lst_homepage_recommend'", PullToRefreshListView.class);
  }

  /**
   * CallSuper makes any overriding subclass still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and then each bound field is nulled in the same order
    // it was assigned.
    this.target = null;

    target.rlt_empty_page = null;
    target.llt_empty_page = null;
    target.txt_empty = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.lst_homepage_recommend = null;
  }
}
