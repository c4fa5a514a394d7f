/*
 * Finds the close button, title, feedback text and detail text of IntroductionDatailAcyivity and
 * assigns them to its fields; unbind nulls them and refuses a second call.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class IntroductionDatailAcyivity_ViewBinding implements Unbinder {
  private IntroductionDatailAcyivity target;

  @UiThread
  public IntroductionDatailAcyivity_ViewBinding(IntroductionDatailAcyivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroductionDatailAcyivity_ViewBinding(IntroductionDatailAcyivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is of another class.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.txt_introduction_detail = Utils.findRequiredViewAsType(source, R.id.txt_introduction_detail, "field 'txt_introduction_detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionDatailAcyivity target = this.target;
    // Once cleared, this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.txt_title = null;
    target.txt_feedback = null;
    target.txt_introduction_detail = null;
  }
}
