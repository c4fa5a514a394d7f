/*
 * Looks up each @BindView target in the activity's view tree, assigns it to the matching field,
 * and clears those fields on unbind. The one-argument constructor searches from the window's decor
 * view. The findRequired calls throw if an id is missing or a view has the wrong type. unbind may
 * be called only once: it nulls target first, so a second call throws IllegalStateException.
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

public class ReceiveCommentsActivity_ViewBinding implements Unbinder {
  private ReceiveCommentsActivity target;

  @UiThread
  public ReceiveCommentsActivity_ViewBinding(ReceiveCommentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveCommentsActivity_ViewBinding(ReceiveCommentsActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    // rlt_layout_empty is declared as a plain View, so it is found without a type check.
    target.rlt_layout_empty = Utils.findRequiredView(source, R.id.rlt_layout_empty, "field 'rlt_layout_empty'");
    target.text_tip = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'text_tip'", TextView.class);
    target.list_receive_comments = Utils.findRequiredViewAsType(source, R.id.list_receive_comments, "field 'list_receive_comments'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.rlt_layout_empty = null;
    target.text_tip = null;
    target.list_receive_comments = null;
  }
}
