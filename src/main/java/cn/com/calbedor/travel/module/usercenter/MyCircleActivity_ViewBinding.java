/*
 * Connects MyCircleActivity's annotated view fields to views in its layout and clears them again
 * on unbind. The single-argument constructor searches under the activity window's decor view,
 * while the two-argument one searches a given root. Each lookup is required: ButterKnife throws if
 * the id is missing or the view has the wrong type. Unbind nulls every field so that the activity
 * no longer holds those views.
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

public class MyCircleActivity_ViewBinding implements Unbinder {
  private MyCircleActivity target;

  @UiThread
  public MyCircleActivity_ViewBinding(MyCircleActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCircleActivity_ViewBinding(MyCircleActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.list_mine_circle = Utils.findRequiredViewAsType(source, R.id.list_mine_circle, "field 'list_mine_circle'", PullToRefreshListView.class);
    target.rlt_mine_circle_empty = Utils.findRequiredView(source, R.id.rlt_mine_circle_empty, "field 'rlt_mine_circle_empty'");
    target.txt_go_circle = Utils.findRequiredViewAsType(source, R.id.txt_go_circle, "field 'txt_go_circle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCircleActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.list_mine_circle = null;
    target.rlt_mine_circle_empty = null;
    target.txt_go_circle = null;
  }
}
