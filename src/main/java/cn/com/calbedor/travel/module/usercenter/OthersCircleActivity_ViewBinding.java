/*
 * Fills the activity's view fields from its layout and clears them again. The one-argument
 * constructor uses the window's decor view as the search root and passes it to the two-argument
 * one, which looks up each field by its id. unbind then sets the same fields to null and drops the
 * target.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class OthersCircleActivity_ViewBinding implements Unbinder {
  private OthersCircleActivity target;

  @UiThread
  public OthersCircleActivity_ViewBinding(OthersCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersCircleActivity_ViewBinding(OthersCircleActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type, so the layout and the fields must agree.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.list_mine_circle = Utils.findRequiredViewAsType(source, R.id.list_mine_circle, "field 'list_mine_circle'", PullToRefreshListView.class);
    target.rlt_mine_circle_empty = Utils.findRequiredView(source, R.id.rlt_mine_circle_empty, "field 'rlt_mine_circle_empty'");
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.txt_go_circle = Utils.findRequiredViewAsType(source, R.id.txt_go_circle, "field 'txt_go_circle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCircleActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.list_mine_circle = null;
    target.rlt_mine_circle_empty = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
    target.txt_go_circle = null;
  }
}
