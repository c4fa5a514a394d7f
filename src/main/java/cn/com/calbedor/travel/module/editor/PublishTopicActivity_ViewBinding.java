/*
 * Binds the view fields of PublishTopicActivity to views in its layout by resource id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor searches any root view it is given. Every lookup is required: a
 * missing id or a view of the wrong class makes Utils throw, with the field name in the message.
 * After unbind, target is null, so a second unbind call throws instead of clearing twice.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

public class PublishTopicActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled, so unbind clears the same instance; null means
   * the bindings are already cleared.
   */
  private PublishTopicActivity target;

  @UiThread
  public PublishTopicActivity_ViewBinding(PublishTopicActivity target) {
    // The decor view is the root of the whole window, so every id set by setContentView can be
    // reached; this must run after the layout is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTopicActivity_ViewBinding(PublishTopicActivity target, View source) {
    this.target = target;

    // Each field is looked up and cast to the declared class in one step; the quoted string only
    // names the field in the error if the lookup fails.
    target.rootScr = Utils.findRequiredViewAsType(source, R.id.publish_topic_rlt_root, "field 'rootScr'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.publish_topic_rlt_title, "field 'titleLayout'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
    target.titleEdt = Utils.findRequiredViewAsType(source, R.id.publish_topic_edt_title, "field 'titleEdt'", EditText.class);
    target.countTitleTxt = Utils.findRequiredViewAsType(source, R.id.publish_topic_title_count, "field 'countTitleTxt'", TextView.class);
    target.contentEdt = Utils.findRequiredViewAsType(source, R.id.publish_topic_edt_content, "field 'contentEdt'", EditText.class);
    target.countContentTxt = Utils.findRequiredViewAsType(source, R.id.publish_topic_content_count, "field 'countContentTxt'", TextView.class);
    // The publish button is found under the shared bottom-bar id txt_page_bottom, not a
    // publish_topic id.
    target.publishBtn = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'publishBtn'", PageBottomButton.class);
    target.imagesGrd = Utils.findRequiredViewAsType(source, R.id.publish_topic_grd_images, "field 'imagesGrd'", DragGridView.class);
    target.tipImageTxt = Utils.findRequiredViewAsType(source, R.id.publish_topic_tip_image, "field 'tipImageTxt'", TextView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.publish_topic_destination, "field 'destination'", RelativeLayout.class);
    target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.txt_trip_destination, "field 'destinationTxt'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.publish_topic_tag, "field 'tag'", RelativeLayout.class);
    target.tagTxt = Utils.findRequiredViewAsType(source, R.id.publish_topic_txt_tag, "field 'tagTxt'", TextView.class);
    // driver is kept as a plain View, so no cast is made and any view class under this id is
    // accepted.
    target.driver = Utils.findRequiredView(source, R.id.publish_topic_driver, "field 'driver'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTopicActivity target = this.target;
    // Reading target into a local and then nulling the field makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the activity holds no view
    // references after unbind.
    target.rootScr = null;
    target.titleLayout = null;
    target.mTitle = null;
    target.mFeedback = null;
    target.mBack = null;
    target.titleEdt = null;
    target.countTitleTxt = null;
    target.contentEdt = null;
    target.countContentTxt = null;
    target.publishBtn = null;
    target.imagesGrd = null;
    target.tipImageTxt = null;
    target.destination = null;
    target.destinationTxt = null;
    target.tag = null;
    target.tagTxt = null;
    target.driver = null;
  }
}
