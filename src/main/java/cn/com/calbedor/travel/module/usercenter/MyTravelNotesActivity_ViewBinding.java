/*
 * Connects MyTravelNotesActivity's view fields to views in its layout and clears them again, in
 * the same way as the footprint binding. The constructor looks up eight views by id in the given
 * root, which is the window's decor view by default, and each lookup checks that the view has the
 * field's type, throwing with the field name if the view is missing or of another type. unbind
 * nulls all eight fields and drops its reference to the activity, and a second call throws.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class MyTravelNotesActivity_ViewBinding implements Unbinder {
  private MyTravelNotesActivity target;

  @UiThread
  public MyTravelNotesActivity_ViewBinding(MyTravelNotesActivity target) {
    // Uses the whole window as the search root, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTravelNotesActivity_ViewBinding(MyTravelNotesActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.lst_travel_notes = Utils.findRequiredViewAsType(source, R.id.lst_travel_notes, "field 'lst_travel_notes'", PullToRefreshListView.class);
    // The two empty-page views are checked as different layout types, LinearLayout and
    // RelativeLayout, so changing either one in the layout means changing its field type too.
    target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    target.btn_create = Utils.findRequiredViewAsType(source, R.id.btn_create, "field 'btn_create'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTravelNotesActivity target = this.target;
    // Clearing this.target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity holds no views after unbinding and any later use fails
    // quickly.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.lst_travel_notes = null;
    target.llt_empty_page = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
    target.btn_create = null;
  }
}
