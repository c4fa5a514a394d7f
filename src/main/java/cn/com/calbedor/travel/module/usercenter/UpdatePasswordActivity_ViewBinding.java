/*
 * ButterKnife binding for UpdatePasswordActivity. It finds each of the eight views by id and
 * writes it into the activity's package-private fields, and unbind clears those fields again.
 * ButterKnife.bind(this) in the activity's onCreate triggers it, after setContentView.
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

public class UpdatePasswordActivity_ViewBinding  implements Unbinder {
    private UpdatePasswordActivity target;

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target ) {
        // The window's decor view is the search root, so it finds any id in the content view set
        // before binding.
        this( target,target.getWindow().getDecorView());
    }

    @UiThread
    public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target, View source) {
        this.target=target;
        // findRequiredViewAsType fails if the id is absent or the view is of another type. The
        // quoted field name is used in that error.
        target.txt_titlebar_title=Utils.findRequiredViewAsType( source,R.id.txt_titlebar_title,"field 'txt_titlebar_title'",TextView.class);
        target.img_titlebar_back_btn=Utils.findRequiredViewAsType(source,R.id.img_titlebar_back_btn,"field 'img_titlebar_back_btn'",ImageView.class);
        target.txt_titlebar_right_btn=Utils.findRequiredViewAsType(source,R.id.txt_titlebar_right_btn,"field 'txt_titlebar_right_btn'",TextView.class);
        target.edt_passwd=Utils.findRequiredViewAsType(source,R.id.edt_passwd,"field 'edt_passwd'",EditText.class);
        target.img_clear_passwd=Utils.findRequiredViewAsType(source,R.id.img_clear_passwd,"field 'img_clear_passwd'",ImageView.class);
        target.edt_passwd_comfirm=Utils.findRequiredViewAsType(source,R.id.edt_passwd_comfirm,"field 'edt_passwd_comfirm'",EditText.class);
        target.img_clear_comfirm_passwd=Utils.findRequiredViewAsType(source,R.id.img_clear_comfirm_passwd,"field 'img_clear_comfirm_passwd'",ImageView.class);
        target.btn_finish=Utils.findRequiredViewAsType(source,R.id.btn_finish,"field 'btn_finish'",Button.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdatePasswordActivity target=this.target;
        // Calling unbind a second time throws, because the first call set target to null.
        if( target== null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the binding no longer holds the activity.
        this.target=null;

        target.txt_titlebar_title=null;
        target.img_titlebar_back_btn= null;
        target.txt_titlebar_right_btn=null;
        target.edt_passwd=null;
        target.img_clear_passwd=null;
        target.edt_passwd_comfirm=null;
        target.img_clear_comfirm_passwd=null;
        target.btn_finish=null;
    }
}
