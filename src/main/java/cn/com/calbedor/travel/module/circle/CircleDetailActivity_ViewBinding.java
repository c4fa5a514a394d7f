/*
 * Binds the views of CircleDetailActivity's layout to fields on the activity, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id under a root
 * view and stores it on the activity. unbind later sets every one of those same fields back to
 * null. The stored target reference records whether the binding is still live, so construction
 * must come first and unbind can succeed only once.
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

public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind clears it to null, and a second unbind call
   * detects that null.
   */
  private CircleDetailActivity target;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the search root. The activity's layout must already be set
    // when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity and clear its
    // fields.
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the given
    // class. The quoted string only names the field in that error message, so a layout change that
    // drops or retypes one of these ids fails here rather than later.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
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
    target.tv_topic_publish = Utils.findRequiredViewAsType(source, R.id.tv_topic_publish, "field 'tv_topic_publish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailActivity target = this.target;
    // target was set to null by the first unbind, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so even if one of the assignments below throws, this
    // binding is already marked as unbound.
    this.target = null;

    // Releasing each view reference lets the old view tree be collected even while the activity
    // object is still held. This list matches the fields assigned in the constructor one for one,
    // so it must be extended alongside it when a binding is added.
    target.txt_titlebar_title = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_right_btn = null;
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
    target.tv_topic_publish = null;
  }
}
