/*
 * Looks up BeCollectsActivity's six bound views by id under a root view, stores them in the
 * activity's fields, and clears those fields again in unbind.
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

public class BeCollectsActivity_ViewBinding implements Unbinder {
  private BeCollectsActivity target;

  @UiThread
  public BeCollectsActivity_ViewBinding(BeCollectsActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeCollectsActivity_ViewBinding(BeCollectsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.list_be_collect = Utils.findRequiredViewAsType(source, R.id.list_be_collect, "field 'list_be_collect'", PullToRefreshListView.class);
    // This field is typed as a plain View, so no type check is done.
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeCollectsActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.list_be_collect = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
  }
}
