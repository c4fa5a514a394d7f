/*
 * Binds the notification list screen's title bar, pull-to-refresh list, empty-state views and tip
 * text to fields of NotificationActivity, and clears them in unbind. Lookups start from the decor
 * view unless a root is given. Each lookup throws if the id is missing. unbind may run only once.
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

public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target) {
    // The decor view is the window's top view, so every id in the content layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.list_notification = Utils.findRequiredViewAsType(source, R.id.list_notification, "field 'list_notification'", PullToRefreshListView.class);
    // This lookup checks only that the id exists, with no cast, so the field holds a plain View.
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind all six fields are null, so the activity must not use them afterward.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.list_notification = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
    target.img_titlebar_back_btn = null;
  }
}
