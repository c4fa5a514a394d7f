/*
 * Sets ShowBigPicActivity's pager, back view, note text and title text to the views with matching
 * ids and clears them in unbind. The one-argument constructor searches the window's decor view.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;

public class ShowBigPicActivity_ViewBinding implements Unbinder {
  private ShowBigPicActivity target;

  @UiThread
  public ShowBigPicActivity_ViewBinding(ShowBigPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowBigPicActivity_ViewBinding(ShowBigPicActivity target, View source) {
    this.target = target;

    target.showViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_show, "field 'showViewPager'", ImagePreviewViewPager.class);
    // backImg is looked up with findRequiredView, with no type check, because the activity
    // declares it as a plain View.
    target.backImg = Utils.findRequiredView(source, R.id.img_title_back, "field 'backImg'");
    target.noteTxt = Utils.findRequiredViewAsType(source, R.id.txt_show_note, "field 'noteTxt'", TextView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowBigPicActivity target = this.target;
    // target is nulled on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showViewPager = null;
    target.backImg = null;
    target.noteTxt = null;
    target.titleTxt = null;
  }
}
