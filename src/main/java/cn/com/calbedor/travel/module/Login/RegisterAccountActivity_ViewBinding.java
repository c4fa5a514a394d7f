/*
 * Fills each @BindView field of RegisterAccountActivity by looking up its id in a source view, and
 * clears all those fields again on unbind. ButterKnife.bind(activity) in onCreate reaches the
 * one-argument constructor, which searches the window's decor view. For that reason it must run
 * after setContentView has placed the layout there.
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

public class RegisterAccountActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the binding as cleared.
     */
    private RegisterAccountActivity target;

    @UiThread
    public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the content view set
        // by the activity are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name is used in that error message.
        target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
        target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
        target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
        target.edt_phone_num = Utils.findRequiredViewAsType(source, R.id.edt_phone_num, "field 'edt_phone_num'", EditText.class);
        target.img_clear_num = Utils.findRequiredViewAsType(source, R.id.img_clear_num, "field 'img_clear_num'", ImageView.class);
        target.btn_get_verfy_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verfy_code, "field 'btn_get_verfy_code'", CountDownButton.class);
        target.edt_verfy_code = Utils.findRequiredViewAsType(source, R.id.edt_verfy_code, "field 'edt_verfy_code'", EditText.class);
        target.img_clear_code = Utils.findRequiredViewAsType(source, R.id.img_clear_code, "field 'img_clear_code'", ImageView.class);
        target.edt_passwd = Utils.findRequiredViewAsType(source, R.id.edt_passwd, "field 'edt_passwd'", EditText.class);
        target.img_clear_passwd = Utils.findRequiredViewAsType(source, R.id.img_clear_passwd, "field 'img_clear_passwd'", ImageView.class);
        target.edt_passwd_comfirm = Utils.findRequiredViewAsType(source, R.id.edt_passwd_comfirm, "field 'edt_passwd_comfirm'", EditText.class);
        target.img_clear_comfirm_passwd = Utils.findRequiredViewAsType(source, R.id.img_clear_comfirm_passwd, "field 'img_clear_comfirm_passwd'", ImageView.class);
        target.txt_user_agreement = Utils.findRequiredViewAsType(source, R.id.txt_user_agreement, "field 'txt_user_agreement'", TextView.class);
        target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterAccountActivity target = this.target;
        // A second unbind throws here instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so any later use of
        // them by the activity throws NullPointerException.
        target.img_titlebar_back_btn = null;
        target.txt_titlebar_title = null;
        target.txt_titlebar_right_btn = null;
        target.edt_phone_num = null;
        target.img_clear_num = null;
        target.btn_get_verfy_code = null;
        target.edt_verfy_code = null;
        target.img_clear_code = null;
        target.edt_passwd = null;
        target.img_clear_passwd = null;
        target.edt_passwd_comfirm = null;
        target.img_clear_comfirm_passwd = null;
        target.txt_user_agreement = null;
        target.btn_register = null;
    }
}
