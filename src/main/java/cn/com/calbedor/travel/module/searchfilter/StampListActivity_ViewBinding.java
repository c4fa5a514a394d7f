/*
 * Binds the stamp-list screen's views to fields of StampListActivity and clears them again. The
 * one-argument constructor uses the window's decor view as the root; the two-argument one finds
 * each view by id under the given root and casts it to the field's type. ButterKnife's
 * findRequiredViewAsType throws if an id is missing or the view has another class. unbind may run
 * only once, after the views are no longer used.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class StampListActivity_ViewBinding implements Unbinder {
  private StampListActivity target;

  @UiThread
  public StampListActivity_ViewBinding(StampListActivity target) {
    // The decor view is the window's top view, so every id in the activity's content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StampListActivity_ViewBinding(StampListActivity target, View source) {
    this.target = target;

    // The quoted string names the field in the error that is thrown when this id is absent or has
    // the wrong type.
    target.llt_wonderful = Utils.findRequiredViewAsType(source, R.id.llt_wonderful, "field 'llt_wonderful'", LinearLayout.class);
    target.llt_lastest = Utils.findRequiredViewAsType(source, R.id.llt_lastest, "field 'llt_lastest'", LinearLayout.class);
    target.txt_wonderful = Utils.findRequiredViewAsType(source, R.id.txt_wonderful, "field 'txt_wonderful'", TextView.class);
    target.txt_lastest = Utils.findRequiredViewAsType(source, R.id.txt_lastest, "field 'txt_lastest'", TextView.class);
    target.img_wonderful = Utils.findRequiredViewAsType(source, R.id.img_wonderful, "field 'img_wonderful'", ImageView.class);
    target.img_lastest = Utils.findRequiredViewAsType(source, R.id.img_lastest, "field 'img_lastest'", ImageView.class);
    target.flt_content = Utils.findRequiredViewAsType(source, R.id.flt_content, "field 'flt_content'", FrameLayout.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so any code that still reads them must
    // check for null.
    target.llt_wonderful = null;
    target.llt_lastest = null;
    target.txt_wonderful = null;
    target.txt_lastest = null;
    target.img_wonderful = null;
    target.img_lastest = null;
    target.flt_content = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
  }
}
