/*
 * Binds the views of CircleHomeFragment's layout to fields on the fragment, following
 * ButterKnife's Unbinder contract. Unlike the activity binding, it takes the root view explicitly,
 * so the caller supplies the view that the fragment inflated. Besides the title bar, list and
 * empty-page views, it also binds four search-bar text views. unbind nulls every bound field and
 * can succeed only once, because the stored target doubles as the "still bound" flag.
 */
package cn.com.calbedor.travel.module.circle;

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
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshScrollView;

public class CircleHomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind clears it to null, and a second unbind call
   * detects that null.
   */
  private CircleHomeFragment target;

  /**
   * There is no single-argument form here, because a fragment has no window of its own to search.
   * source must be the fragment's inflated root, and each id below must exist inside it.
   */
  @UiThread
  public CircleHomeFragment_ViewBinding(CircleHomeFragment target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment and clear its
    // fields.
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different class. The
    // quoted field name appears only in that error, so a layout that lacks, say, search_tv fails
    // at bind time rather than on first use.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    // The search views are bound only for the fragment. The activity binding has none of them, so
    // the two layouts can differ in these ids.
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
    target.ll_circle_tab = Utils.findRequiredViewAsType(source, R.id.ll_circle_tab, "field 'll_circle_tab'", LinearLayout.class);
    target.rl_refresh_wonderful = Utils.findRequiredViewAsType(source, R.id.rl_refresh_wonderful, "field 'rl_refresh_wonderful'", RelativeLayout.class);
    target.iv_refresh_wonderful = Utils.findRequiredViewAsType(source, R.id.iv_refresh_wonderful, "field 'iv_refresh_wonderful'", ImageView.class);
    target.rl_refresh_newest = Utils.findRequiredViewAsType(source, R.id.rl_refresh_newest, "field 'rl_refresh_newest'", RelativeLayout.class);
    target.iv_refresh_newest = Utils.findRequiredViewAsType(source, R.id.iv_refresh_newest, "field 'iv_refresh_newest'", ImageView.class);
    target.rl_wonderful_scroll_list = Utils.findRequiredViewAsType(source, R.id.rl_wonderful_scroll_list, "field 'rl_wonderful_scroll_list'", RelativeLayout.class);
    target.rl_newest_scroll_list = Utils.findRequiredViewAsType(source, R.id.rl_newest_scroll_list, "field 'rl_newest_scroll_list'", RelativeLayout.class);
    target.ptr_wonderful_list = Utils.findRequiredViewAsType(source, R.id.ptr_wonderful_list, "field 'ptr_wonderful_list'", PullToRefreshListView.class);
    target.ptr_newest_list = Utils.findRequiredViewAsType(source, R.id.ptr_newest_list, "field 'ptr_newest_list'", PullToRefreshListView.class);
    target.rlt_wonderful_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_wonderful_empty_page, "field 'rlt_wonderful_empty_page'", RelativeLayout.class);
    target.rlt_newest_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_newest_empty_page, "field 'rlt_newest_empty_page'", RelativeLayout.class);
    target.sv_circle = Utils.findRequiredViewAsType(source, R.id.sv_circle, "field 'sv_circle'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the instance field can be cleared before the fields are released.
    CircleHomeFragment target = this.target;
    // A repeated unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the fragment outlive its view hierarchy without keeping
    // that hierarchy in memory. This list has to stay in step with the constructor's assignments,
    // or a bound view would stay referenced after unbind.
    target.txt_titlebar_title = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_right_btn = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.rl_list = null;
    target.ll_circle_tab = null;
    target.rl_refresh_wonderful = null;
    target.iv_refresh_wonderful = null;
    target.rl_refresh_newest = null;
    target.iv_refresh_newest = null;
    target.rl_wonderful_scroll_list = null;
    target.rl_newest_scroll_list = null;
    target.ptr_wonderful_list = null;
    target.ptr_newest_list = null;
    target.rlt_wonderful_empty_page = null;
    target.rlt_newest_empty_page = null;
    target.sv_circle = null;
  }
}
