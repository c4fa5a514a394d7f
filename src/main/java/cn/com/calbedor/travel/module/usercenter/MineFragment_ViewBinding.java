/*
 * Connects each widget field of MineFragment to the matching view inside a given root view, and
 * later clears those fields again. The constructor looks up all 32 ids under the source view
 * through ButterKnife's Utils, casts each one to the field's type and stores the fragment as the
 * target. unbind() drops the target and sets the same 32 fields back to null. The two lists must
 * stay in step: a field added to only one of them is either never filled or keeps its view after
 * unbinding. Construction comes first, and unbind() may run only once per instance.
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it also serves as the bound flag, being non-null from
   * construction until the first unbind().
   */
  private MineFragment target;

  /**
   * There is no constructor that takes only the target, so the caller must pass the fragment's
   * inflated root as source; ids are searched only inside that view tree.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent under source, or the view is not of the given
    // class, Utils throws an IllegalStateException whose message uses the quoted field
    // description. A layout change that removes or retypes one of these views therefore fails
    // here, when binding, rather than later.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    // The personal and register blocks are held as LinearLayouts, so changing their layout class
    // in XML breaks the cast.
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
    // The function area is bound in pairs, a RelativeLayout row followed by the TextView holding
    // that row's count, for message, travels, circle, footprint, collection, follow, comment and
    // draft; the setting row has no count view.
    target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
    target.rlt_message = Utils.findRequiredViewAsType(source, R.id.rlt_message, "field 'rlt_message'", RelativeLayout.class);
    target.txt_unread_message_count = Utils.findRequiredViewAsType(source, R.id.txt_unread_message_count, "field 'txt_unread_message_count'", TextView.class);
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
    target.rlt_comment = Utils.findRequiredViewAsType(source, R.id.rlt_comment, "field 'rlt_comment'", RelativeLayout.class);
    target.txt_comment_count = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'txt_comment_count'", TextView.class);
    target.rlt_draft = Utils.findRequiredViewAsType(source, R.id.rlt_draft, "field 'rlt_draft'", RelativeLayout.class);
    target.txt_draft_count = Utils.findRequiredViewAsType(source, R.id.txt_draft_count, "field 'txt_draft_count'", TextView.class);
    target.rlt_setting = Utils.findRequiredViewAsType(source, R.id.rlt_setting, "field 'rlt_setting'", RelativeLayout.class);
    // btn_login is bound as a TextView, so the layout may use any TextView subclass for it, a
    // Button included.
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() finds target null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared through the local copy before the widgets are reset, so the instance
    // already reads as unbound while the fragment's fields are cleared below.
    this.target = null;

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
    target.ll_function = null;
    target.rlt_message = null;
    target.txt_unread_message_count = null;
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
    target.rlt_comment = null;
    target.txt_comment_count = null;
    target.rlt_draft = null;
    target.txt_draft_count = null;
    target.rlt_setting = null;
    target.btn_login = null;
  }
}
