/*
 * Finds the activity's nine annotated views and assigns them to its package-private fields, then
 * clears those fields on unbind. ButterKnife.bind(this) in onCreate creates this binding against
 * the window's decor view, so setContentView must run before it.
 */
package cn.com.calbedor.travel.module.Login;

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

public class LoginWithPasswdActivity_ViewBinding implements Unbinder {
  private LoginWithPasswdActivity target;

  @UiThread
  public LoginWithPasswdActivity_ViewBinding(LoginWithPasswdActivity target) {
    // Searches from the decor view, so the layout set by setContentView must already be in place
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithPasswdActivity_ViewBinding(LoginWithPasswdActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type. Layout changes therefore surface when the views are bound,
    // not later on use.
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    target.img_clear_num = Utils.findRequiredViewAsType(source, R.id.img_clear_num, "field 'img_clear_num'", ImageView.class);
    target.edt_passwd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edt_passwd'", EditText.class);
    target.img_clear_passwd = Utils.findRequiredViewAsType(source, R.id.img_clear_passwd, "field 'img_clear_passwd'", ImageView.class);
    target.txt_register = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txt_register'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithPasswdActivity target = this.target;
    // A second unbind throws instead of silently passing. The target reference is cleared before
    // the fields so the binding stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_titlebar_back_btn = null;
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.edt_phone_num = null;
    target.img_clear_num = null;
    target.edt_passwd = null;
    target.img_clear_passwd = null;
    target.txt_register = null;
    target.btn_login = null;
  }
}
