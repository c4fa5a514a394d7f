/*
 * Connects the collection activity's annotated fields to the views in its layout. The constructor
 * looks up each id under a root view and assigns the result to the matching field. unbind later
 * clears those fields and the link to the activity.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // With no root given, lookups search the activity window's decor view, which holds the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // If an id is missing or the view has an unexpected type, the lookup throws an exception that
    // names the field. Binding therefore fails at once rather than leaving a null field.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.rl_travel_note_tab = Utils.findRequiredViewAsType(source, R.id.rl_travel_note_tab, "field 'rl_travel_note_tab'", RelativeLayout.class);
    target.tv_travel_note_count = Utils.findRequiredViewAsType(source, R.id.tv_travel_note_count, "field 'tv_travel_note_count'", TextView.class);
    // The indicators are typed as plain View, so they need no cast.
    target.tv_travel_note_indicator = Utils.findRequiredView(source, R.id.tv_travel_note_indicator, "field 'tv_travel_note_indicator'");
    target.rl_stamp_tab = Utils.findRequiredViewAsType(source, R.id.rl_stamp_tab, "field 'rl_stamp_tab'", RelativeLayout.class);
    target.tv_stamp_count = Utils.findRequiredViewAsType(source, R.id.tv_stamp_count, "field 'tv_stamp_count'", TextView.class);
    target.tv_stamp_indicator = Utils.findRequiredView(source, R.id.tv_stamp_indicator, "field 'tv_stamp_indicator'");
    target.fl_collection_content = Utils.findRequiredViewAsType(source, R.id.fl_collection_content, "field 'fl_collection_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // Clearing target first makes a second unbind call fail with this exception instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.rl_travel_note_tab = null;
    target.tv_travel_note_count = null;
    target.tv_travel_note_indicator = null;
    target.rl_stamp_tab = null;
    target.tv_stamp_count = null;
    target.tv_stamp_indicator = null;
    target.fl_collection_content = null;
  }
}
