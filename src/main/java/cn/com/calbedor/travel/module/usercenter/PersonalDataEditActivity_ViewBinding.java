/*
 * Connects the edit page's seven annotated view fields to their views and clears them again. The
 * constructor finds each view by id under the given root, failing if one is missing or of the
 * wrong type. unbind, allowed once, sets each field back to null.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

public class PersonalDataEditActivity_ViewBinding implements Unbinder {
  /**
   * The page being bound; it becomes null after unbind.
   */
  private PersonalDataEditActivity target;

  @UiThread
  public PersonalDataEditActivity_ViewBinding(PersonalDataEditActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataEditActivity_ViewBinding(PersonalDataEditActivity target, View source) {
    this.target = target;

    // Ids and types match the @BindView fields of the edit page, including the custom bottom
    // button type.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.txt_count = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.edit_personal_data = Utils.findRequiredViewAsType(source, R.id.edit_personal_data, "field 'edit_personal_data'", EditText.class);
    target.txt_page_bottom = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'txt_page_bottom'", PageBottomButton.class);
    target.rl_input_area = Utils.findRequiredViewAsType(source, R.id.rl_input_area, "field 'rl_input_area'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataEditActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.txt_count = null;
    target.edit_personal_data = null;
    target.txt_page_bottom = null;
    target.rl_input_area = null;
  }
}
