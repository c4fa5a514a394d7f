/*
 * Connects each view field of the personal data screen to its view in a layout and clears those
 * fields again. The constructor looks every view up by id under the given root and stores it on
 * the target. unbind drops the target and sets each of the same fields to null, so it may run only
 * once after construction.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

/**
 * Holds the screen it filled until unbind. It must be built after the screen's content view is
 * set, or the lookups fail.
 */
public class PersonalDataActivity_ViewBinding implements Unbinder {
  /**
   * The screen whose fields were filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private PersonalDataActivity target;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error text. A missing id, or a view of another type,
    // throws rather than leaving the field null.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.get_head_iv, "field 'mHead'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.get_name_tv, "field 'mName'", TextView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.get_gender_tv, "field 'mGender'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.get_city_tv, "field 'mCity'", TextView.class);
    target.mBirth = Utils.findRequiredViewAsType(source, R.id.get_birth_iv, "field 'mBirth'", TextView.class);
    target.mAutograph = Utils.findRequiredViewAsType(source, R.id.get_autograph_tv, "field 'mAutograph'", TextView.class);
    target.txt_register_date = Utils.findRequiredViewAsType(source, R.id.txt_register_date, "field 'txt_register_date'", TextView.class);
    // Row containers, one per editable profile item, kept apart from the text views that show each
    // value.
    target.mHeadNext = Utils.findRequiredViewAsType(source, R.id.rlt_head, "field 'mHeadNext'", RelativeLayout.class);
    target.mNameNext = Utils.findRequiredViewAsType(source, R.id.rlt_name, "field 'mNameNext'", RelativeLayout.class);
    target.mGenderNext = Utils.findRequiredViewAsType(source, R.id.rlt_gender, "field 'mGenderNext'", RelativeLayout.class);
    target.mCityNext = Utils.findRequiredViewAsType(source, R.id.rlt_city, "field 'mCityNext'", RelativeLayout.class);
    target.mBirthNext = Utils.findRequiredViewAsType(source, R.id.rlt_birth, "field 'mBirthNext'", RelativeLayout.class);
    target.mAutographNext = Utils.findRequiredViewAsType(source, R.id.rlt_autograph, "field 'mAutographNext'", RelativeLayout.class);
    // Views of the gender chooser: the panel, the two choices and its cancel button.
    target.ll_gender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'll_gender'", LinearLayout.class);
    target.txt_male_btn = Utils.findRequiredViewAsType(source, R.id.txt_male_btn, "field 'txt_male_btn'", TextView.class);
    target.txt_female_btn = Utils.findRequiredViewAsType(source, R.id.txt_female_btn, "field 'txt_female_btn'", TextView.class);
    target.txt_gender_cancel = Utils.findRequiredViewAsType(source, R.id.txt_gender_cancel, "field 'txt_gender_cancel'", TextView.class);
    // Views of the birth date panel: the container, the date picker, and its cancel and confirm
    // buttons.
    target.rl_date_picker = Utils.findRequiredViewAsType(source, R.id.rl_date_picker, "field 'rl_date_picker'", RelativeLayout.class);
    target.dpk_time = Utils.findRequiredViewAsType(source, R.id.dpk_time, "field 'dpk_time'", DatePicker.class);
    target.txt_birth_cancel = Utils.findRequiredViewAsType(source, R.id.txt_birth_cancel, "field 'txt_birth_cancel'", TextView.class);
    target.txt_birth_sure = Utils.findRequiredViewAsType(source, R.id.txt_birth_sure, "field 'txt_birth_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so any later unbind fails the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the screen no longer references the
    // views after unbinding.
    target.mTitle = null;
    target.mFeedback = null;
    target.mBack = null;
    target.mHead = null;
    target.mName = null;
    target.mGender = null;
    target.mCity = null;
    target.mBirth = null;
    target.mAutograph = null;
    target.txt_register_date = null;
    target.mHeadNext = null;
    target.mNameNext = null;
    target.mGenderNext = null;
    target.mCityNext = null;
    target.mBirthNext = null;
    target.mAutographNext = null;
    target.ll_gender = null;
    target.txt_male_btn = null;
    target.txt_female_btn = null;
    target.txt_gender_cancel = null;
    target.rl_date_picker = null;
    target.dpk_time = null;
    target.txt_birth_cancel = null;
    target.txt_birth_sure = null;
  }
}
