/*
 * Connects each annotated view field of LoginWithVerifiCodeActivity to its view in the layout and
 * later clears them again. The one-argument constructor uses the activity window's decor view as
 * the root. The two-argument constructor looks up every id under source with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. unbind
 * drops the target reference first, so a second call throws, and then nulls every field it set.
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
import cn.com.calbedor.travel.commonview.view.CountDownButton;

public class LoginWithVerifiCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private LoginWithVerifiCodeActivity target;

  @UiThread
  public LoginWithVerifiCodeActivity_ViewBinding(LoginWithVerifiCodeActivity target) {
    // Delegates with the whole window hierarchy, so every id must exist somewhere in the content
    // set by onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithVerifiCodeActivity_ViewBinding(LoginWithVerifiCodeActivity target, View source) {
    this.target = target;

    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
    target.img_clear_num = Utils.findRequiredViewAsType(source, R.id.img_clear_num, "field 'img_clear_num'", ImageView.class);
    target.btn_get_verfy_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verfy_code, "field 'btn_get_verfy_code'", CountDownButton.class);
    target.edt_verfy_code = Utils.findRequiredViewAsType(source, R.id.edt_verfy_code, "field 'edt_verfy_code'", EditText.class);
    target.img_clear_code = Utils.findRequiredViewAsType(source, R.id.img_clear_code, "field 'img_clear_code'", ImageView.class);
    target.txt_register = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txt_register'", TextView.class);
    target.txt_login_with_passwd = Utils.findRequiredViewAsType(source, R.id.txt_login_with_passwd, "field 'txt_login_with_passwd'", TextView.class);
    target.txt_user_agreement = Utils.findRequiredViewAsType(source, R.id.txt_user_agreement, "field 'txt_user_agreement'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginWithVerifiCodeActivity target = this.target;
    // Throws on a second unbind instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.txt_feedback = null;
    target.edt_phone_num = null;
    target.img_clear_num = null;
    target.btn_get_verfy_code = null;
    target.edt_verfy_code = null;
    target.img_clear_code = null;
    target.txt_register = null;
    target.txt_login_with_passwd = null;
    target.txt_user_agreement = null;
    target.btn_login = null;
  }
}
