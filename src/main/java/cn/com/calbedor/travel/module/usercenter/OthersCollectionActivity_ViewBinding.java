/*
 * Binds the collection activity's title bar, two tab rows with their counts and indicators, and
 * the content frame to fields on the activity, looking each view up by resource id inside a source
 * view. The one-argument constructor uses the activity window as that source and delegates to the
 * two-argument one. unbind nulls the same fields and the stored target, so it can run only once
 * per binding.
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

public class OthersCollectionActivity_ViewBinding implements Unbinder {
  private OthersCollectionActivity target;

  @UiThread
  public OthersCollectionActivity_ViewBinding(OthersCollectionActivity target) {
    // The decor view is the root of the whole window, so each id below is searched across the full
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersCollectionActivity_ViewBinding(OthersCollectionActivity target, View source) {
    // The stored target is what unbind clears later; once it is null, the binding counts as
    // cleared.
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another class; the quoted
    // text names the field in that error.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.rl_travel_note_tab = Utils.findRequiredViewAsType(source, R.id.rl_travel_note_tab, "field 'rl_travel_note_tab'", RelativeLayout.class);
    target.tv_travel_note_count = Utils.findRequiredViewAsType(source, R.id.tv_travel_note_count, "field 'tv_travel_note_count'", TextView.class);
    // The two indicators are bound as plain View, so no class check is made for them.
    target.tv_travel_note_indicator = Utils.findRequiredView(source, R.id.tv_travel_note_indicator, "field 'tv_travel_note_indicator'");
    target.rl_stamp_tab = Utils.findRequiredViewAsType(source, R.id.rl_stamp_tab, "field 'rl_stamp_tab'", RelativeLayout.class);
    target.tv_stamp_count = Utils.findRequiredViewAsType(source, R.id.tv_stamp_count, "field 'tv_stamp_count'", TextView.class);
    target.tv_stamp_indicator = Utils.findRequiredView(source, R.id.tv_stamp_indicator, "field 'tv_stamp_indicator'");
    target.fl_collection_content = Utils.findRequiredViewAsType(source, R.id.fl_collection_content, "field 'fl_collection_content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCollectionActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released along with the layout once the activity
    // is done.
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
