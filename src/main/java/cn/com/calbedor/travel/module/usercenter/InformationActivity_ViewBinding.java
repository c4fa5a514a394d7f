/*
 * ButterKnife binding for InformationActivity that looks up eleven views by id and stores them in
 * the activity's fields. They are the title bar's title, right button and back icon, four
 * red-count text views and four row layouts. unbind nulls the same eleven fields so the activity
 * stops holding references to the views.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class InformationActivity_ViewBinding implements Unbinder {
  private InformationActivity target;

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target) {
    // Delegates with the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationActivity_ViewBinding(InformationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks the id or the view has
    // another class, so the layout and the fields must change together.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.text_notice_red_num = Utils.findRequiredViewAsType(source, R.id.text_notice_red_num, "field 'text_notice_red_num'", TextView.class);
    target.text_comment_red_num = Utils.findRequiredViewAsType(source, R.id.text_comment_red_num, "field 'text_comment_red_num'", TextView.class);
    target.text_like_red_num = Utils.findRequiredViewAsType(source, R.id.text_like_red_num, "field 'text_like_red_num'", TextView.class);
    target.text_collect_red_num = Utils.findRequiredViewAsType(source, R.id.text_collect_red_num, "field 'text_collect_red_num'", TextView.class);
    target.rlt_system_notice = Utils.findRequiredViewAsType(source, R.id.rlt_system_notice, "field 'rlt_system_notice'", RelativeLayout.class);
    target.rlt_receive_comment = Utils.findRequiredViewAsType(source, R.id.rlt_receive_comment, "field 'rlt_receive_comment'", RelativeLayout.class);
    target.rlt_receive_like = Utils.findRequiredViewAsType(source, R.id.rlt_receive_like, "field 'rlt_receive_like'", RelativeLayout.class);
    // Field and id names must match the activity and the layout exactly as spelled here.
    target.rlt_be_collented = Utils.findRequiredViewAsType(source, R.id.rlt_be_collented, "field 'rlt_be_collented'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target before clearing makes a repeated unbind throw
    // instead of clearing twice.
    InformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.text_notice_red_num = null;
    target.text_comment_red_num = null;
    target.text_like_red_num = null;
    target.text_collect_red_num = null;
    target.rlt_system_notice = null;
    target.rlt_receive_comment = null;
    target.rlt_receive_like = null;
    target.rlt_be_collented = null;
  }
}
