/*
 * Connects MyFootPrintActivity's view fields to views in its layout and clears them again. The
 * constructor looks up each view by id in the given root, which is the window's decor view by
 * default, and stores it in the matching field; a missing or wrongly typed view makes the lookup
 * throw with the field name in the message. unbind nulls the same six fields and may run only
 * once.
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

public class MyFootPrintActivity_ViewBinding implements Unbinder {
  private MyFootPrintActivity target;

  @UiThread
  public MyFootPrintActivity_ViewBinding(MyFootPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFootPrintActivity_ViewBinding(MyFootPrintActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.list_mine_foot_print = Utils.findRequiredViewAsType(source, R.id.list_mine_foot_print, "field 'list_mine_foot_print'", PullToRefreshListView.class);
    // Looked up without a type check because the field is a plain View.
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFootPrintActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.list_mine_foot_print = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
  }
}
