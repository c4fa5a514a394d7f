/*
 * Looks up CheckMobileNumberActivity's nine bound views by id under a root view, stores them in
 * the activity's fields, and clears those fields again in unbind.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.CountDownButton;

public class CheckMobileNumberActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CheckMobileNumberActivity target;

  @UiThread
  public CheckMobileNumberActivity_ViewBinding(CheckMobileNumberActivity target) {
    // With no root given, the window's decor view is used, so lookups cover the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckMobileNumberActivity_ViewBinding(CheckMobileNumberActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type; btn_get_verfy_code must be a CountDownButton.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    target.btn_get_verfy_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verfy_code, "field 'btn_get_verfy_code'", CountDownButton.class);
    target.img_clear_num = Utils.findRequiredViewAsType(source, R.id.img_clear_num, "field 'img_clear_num'", ImageView.class);
    target.edt_verfy_code = Utils.findRequiredViewAsType(source, R.id.edt_verfy_code, "field 'edt_verfy_code'", EditText.class);
    target.img_clear_code = Utils.findRequiredViewAsType(source, R.id.img_clear_code, "field 'img_clear_code'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckMobileNumberActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views; any use of them after
    // unbind meets null.
    target.txt_titlebar_title = null;
    target.img_titlebar_back_btn = null;
    target.txt_titlebar_right_btn = null;
    target.edt_phone_num = null;
    target.btn_get_verfy_code = null;
    target.img_clear_num = null;
    target.edt_verfy_code = null;
    target.img_clear_code = null;
    target.btn_next = null;
  }
}
