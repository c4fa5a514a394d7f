/*
 * Binds EditTravelActivity's title text, back image, right-hand title bar button,
 * PullToRefreshListView and mark text to its fields by resource ID, and clears them in unbind. The
 * one-argument constructor looks inside the activity's window decor view. Every lookup is required
 * and typed, so a missing ID or a view of another class fails at bind time.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class EditTravelActivity_ViewBinding implements Unbinder {
  private EditTravelActivity target;

  @UiThread
  public EditTravelActivity_ViewBinding(EditTravelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTravelActivity_ViewBinding(EditTravelActivity target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_title'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_back'", ImageView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_feedback'", TextView.class);
    target.lst_step_note = Utils.findRequiredViewAsType(source, R.id.lst_step_note, "field 'lst_step_note'", PullToRefreshListView.class);
    target.create_mark = Utils.findRequiredViewAsType(source, R.id.text_create_mark, "field 'create_mark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTravelActivity target = this.target;
    // Because target is nulled before the fields, only the first unbind clears them; any later
    // call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_back = null;
    target.txt_feedback = null;
    target.lst_step_note = null;
    target.create_mark = null;
  }
}
