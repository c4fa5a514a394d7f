/*
 * Connects OtherFootPrintActivity's annotated view fields to the views in its layout. The
 * constructor looks up each id in the source view and assigns the result to the matching field,
 * failing if a view is missing or has the wrong type. unbind clears the same fields and can
 * succeed only once per instance.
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

/**
 * 他人足迹页面
 */

public class OtherFootPrintActivity_ViewBinding implements Unbinder {
  private OtherFootPrintActivity target;

  @UiThread
  public OtherFootPrintActivity_ViewBinding(OtherFootPrintActivity target) {
    // With no source given, lookups search the activity window's decor view, which holds the
    // layout set by setContentView, so binding must come after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherFootPrintActivity_ViewBinding(OtherFootPrintActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.list_mine_foot_print = Utils.findRequiredViewAsType(source, R.id.list_mine_foot_print, "field 'list_mine_foot_print'", PullToRefreshListView.class);
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherFootPrintActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.list_mine_foot_print = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
  }
}
