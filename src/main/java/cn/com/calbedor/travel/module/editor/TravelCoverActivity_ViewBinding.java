/*
 * Binds the views of a travel cover screen to fields of a TravelCoverActivity and attaches one
 * click handler, then undoes both on unbind. The constructor looks up each required view by
 * resource id under a source view and writes it into the target. unbind clears the target
 * reference, nulls every bound field and detaches the listener. Construction must happen after the
 * layout exists, and unbind may run only once.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

public class TravelCoverActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind uses null here to detect a second call.
   */
  private TravelCoverActivity target;

  /**
   * Holds the clickable view only so unbind can remove its listener later.
   */
  private View view2131558824;

  @UiThread
  public TravelCoverActivity_ViewBinding(TravelCoverActivity target) {
    // Searches the whole window, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCoverActivity_ViewBinding(final TravelCoverActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent, and the AsType form also throws if the view
    // has another class; the quoted text names the field in that error.
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'coverImg'", ImageView.class);
    target.feedBackView = Utils.findRequiredView(source, R.id.txt_titlebar_right_btn, "field 'feedBackView'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'backImg'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'titleTxt'", TextView.class);
    target.addImgTxt = Utils.findRequiredViewAsType(source, R.id.txt_add_cover_img, "field 'addImgTxt'", TextView.class);
    target.numCountTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_count, "field 'numCountTxt'", TextView.class);
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'titleEdt'", EditText.class);
    target.nextTxt = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'nextTxt'", PageBottomButton.class);
    target.locationTxt = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'locationTxt'", TextView.class);
    target.deafultImg = Utils.findRequiredViewAsType(source, R.id.img_cover_deafult, "field 'deafultImg'", ImageView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rlt_cover_root, "field 'rootView'");
    target.bottomView = Utils.findRequiredView(source, R.id.rlt_buttom_bt, "field 'bottomView'");
    target.imgView = Utils.findRequiredView(source, R.id.rlt_img, "field 'imgView'");
    target.rootScr = Utils.findRequiredViewAsType(source, R.id.scr_root, "field 'rootScr'", ScrollView.class);
    // This view is not stored on the activity, only in the field above.
    view = Utils.findRequiredView(source, R.id.rlt_location, "method 'selectLocation'");
    view2131558824 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so selectLocation is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCoverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above and throws.
    this.target = null;

    target.coverImg = null;
    target.feedBackView = null;
    target.backImg = null;
    target.titleTxt = null;
    target.addImgTxt = null;
    target.numCountTxt = null;
    target.titleEdt = null;
    target.nextTxt = null;
    target.locationTxt = null;
    target.deafultImg = null;
    target.rootView = null;
    target.bottomView = null;
    target.imgView = null;
    target.rootScr = null;

    // Detaching stops the anonymous listener, which captures target, from calling back into the
    // activity.
    view2131558824.setOnClickListener(null);
    view2131558824 = null;
  }
}
