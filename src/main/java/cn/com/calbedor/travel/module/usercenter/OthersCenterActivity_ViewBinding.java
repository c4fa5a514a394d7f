/*
 * Connects each view field of OthersCenterActivity to its view in the layout, and later clears
 * those fields. The single-argument constructor uses the activity window's decor view as the root
 * to search and hands off to the two-argument constructor. That constructor looks up every field
 * by id and casts it to the field's type. unbind releases the activity and nulls every field it
 * set, so the views can be released with the screen; it may be called only once.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class OthersCenterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OthersCenterActivity target;

  @UiThread
  public OthersCenterActivity_ViewBinding(OthersCenterActivity target) {
    // The decor view holds the content set by setContentView, so this constructor finds the views
    // only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OthersCenterActivity_ViewBinding(OthersCenterActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is not found or the view has another
    // type, and the quoted field description names the field in that error. The lookups are
    // independent, so their order does not matter.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.ll_personal_info = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'll_personal_info'", LinearLayout.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.txt_username = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txt_username'", TextView.class);
    target.img_username_arrow = Utils.findRequiredViewAsType(source, R.id.img_username_arrow, "field 'img_username_arrow'", ImageView.class);
    target.txt_user_signature = Utils.findRequiredViewAsType(source, R.id.txt_user_signature, "field 'txt_user_signature'", TextView.class);
    target.ll_register_info = Utils.findRequiredViewAsType(source, R.id.ll_register_info, "field 'll_register_info'", LinearLayout.class);
    target.txt_register_time = Utils.findRequiredViewAsType(source, R.id.txt_register_time, "field 'txt_register_time'", TextView.class);
    target.txt_register_line = Utils.findRequiredViewAsType(source, R.id.txt_register_line, "field 'txt_register_line'", TextView.class);
    target.txt_register_location = Utils.findRequiredViewAsType(source, R.id.txt_register_location, "field 'txt_register_location'", TextView.class);
    target.txt_count_info = Utils.findRequiredViewAsType(source, R.id.txt_count_info, "field 'txt_count_info'", TextView.class);
    target.tv_btn_follow = Utils.findRequiredViewAsType(source, R.id.tv_btn_follow, "field 'tv_btn_follow'", TextView.class);
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.rlt_travels = Utils.findRequiredViewAsType(source, R.id.rlt_travels, "field 'rlt_travels'", RelativeLayout.class);
    target.txt_travels_count = Utils.findRequiredViewAsType(source, R.id.txt_travels_count, "field 'txt_travels_count'", TextView.class);
    target.rlt_circle = Utils.findRequiredViewAsType(source, R.id.rlt_circle, "field 'rlt_circle'", RelativeLayout.class);
    target.txt_circle_count = Utils.findRequiredViewAsType(source, R.id.txt_circle_count, "field 'txt_circle_count'", TextView.class);
    target.rlt_footprint = Utils.findRequiredViewAsType(source, R.id.rlt_footprint, "field 'rlt_footprint'", RelativeLayout.class);
    target.txt_footprint_count = Utils.findRequiredViewAsType(source, R.id.txt_footprint_count, "field 'txt_footprint_count'", TextView.class);
    target.rlt_collection = Utils.findRequiredViewAsType(source, R.id.rlt_collection, "field 'rlt_collection'", RelativeLayout.class);
    target.txt_collection_count = Utils.findRequiredViewAsType(source, R.id.txt_collection_count, "field 'txt_collection_count'", TextView.class);
    target.rlt_follow = Utils.findRequiredViewAsType(source, R.id.rlt_follow, "field 'rlt_follow'", RelativeLayout.class);
    target.txt_follow_count = Utils.findRequiredViewAsType(source, R.id.txt_follow_count, "field 'txt_follow_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersCenterActivity target = this.target;
    // A second call finds target null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the activity; the fields are then nulled
    // through the local copy.
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views, and any use of
    // them after unbind meets null.
    target.txt_titlebar_title = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_right_btn = null;
    target.ll_personal_info = null;
    target.img_avatar = null;
    target.txt_username = null;
    target.img_username_arrow = null;
    target.txt_user_signature = null;
    target.ll_register_info = null;
    target.txt_register_time = null;
    target.txt_register_line = null;
    target.txt_register_location = null;
    target.txt_count_info = null;
    target.tv_btn_follow = null;
    target.ll_function = null;
    target.rlt_travels = null;
    target.txt_travels_count = null;
    target.rlt_circle = null;
    target.txt_circle_count = null;
    target.rlt_footprint = null;
    target.txt_footprint_count = null;
    target.rlt_collection = null;
    target.txt_collection_count = null;
    target.rlt_follow = null;
    target.txt_follow_count = null;
  }
}
