/*
 * Wires the views of SelectDestinationActivity into its fields and clears them again on unbind.
 * Each binding looks up its views by id under one root view and can be unbound only once.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class SelectDestinationActivity_ViewBinding implements Unbinder {
  private SelectDestinationActivity target;

  @UiThread
  public SelectDestinationActivity_ViewBinding(SelectDestinationActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDestinationActivity_ViewBinding(SelectDestinationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the layout, so a
    // layout change must keep these ids.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.txt_search = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txt_search'", TextView.class);
    target.txt_hide = Utils.findRequiredViewAsType(source, R.id.txt_hide, "field 'txt_hide'", TextView.class);
    target.rlt_default = Utils.findRequiredViewAsType(source, R.id.rlt_default, "field 'rlt_default'", RelativeLayout.class);
    target.txt_default_destination = Utils.findRequiredViewAsType(source, R.id.txt_default_destination, "field 'txt_default_destination'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDestinationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity's view fields are null, so code that runs later must not touch
    // them.
    target.txt_title = null;
    target.img_close = null;
    target.txt_feedback = null;
    target.txt_search = null;
    target.txt_hide = null;
    target.rlt_default = null;
    target.txt_default_destination = null;
  }
}
