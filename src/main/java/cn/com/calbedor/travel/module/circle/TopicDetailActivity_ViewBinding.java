/*
 * Looks up fifteen views of a TopicDetailActivity by resource id and stores them in its fields,
 * then clears those same fields on unbind. Construction must happen after the activity's content
 * view is set, because the lookups search the source view tree. Each binding serves one activity
 * instance: the target reference is dropped on unbind, so a second unbind call fails instead of
 * running quietly.
 */
package cn.com.calbedor.travel.module.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings have already been cleared.
   */
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    // Kept so unbind can later reach the same activity whose fields are filled below.
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view has another type, so a
    // layout change that drops or retypes any of these views fails right here; the quoted text
    // names the field in that error.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.rlt_topic_source = Utils.findRequiredViewAsType(source, R.id.rlt_topic_source, "field 'rlt_topic_source'", RelativeLayout.class);
    target.txt_topic_source = Utils.findRequiredViewAsType(source, R.id.txt_topic_source, "field 'txt_topic_source'", TextView.class);
    target.web_topic_detail = Utils.findRequiredViewAsType(source, R.id.web_topic_detail, "field 'web_topic_detail'", WebView.class);
    target.llt_comment_title = Utils.findRequiredViewAsType(source, R.id.llt_comment_title, "field 'llt_comment_title'", LinearLayout.class);
    target.lst_comments = Utils.findRequiredViewAsType(source, R.id.lst_comments, "field 'lst_comments'", ListView.class);
    target.llt_bottom = Utils.findRequiredViewAsType(source, R.id.llt_bottom, "field 'llt_bottom'", LinearLayout.class);
    target.text_comment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text_comment'", TextView.class);
    target.text_red_num = Utils.findRequiredViewAsType(source, R.id.text_red_num, "field 'text_red_num'", TextView.class);
    target.text_comment_box = Utils.findRequiredViewAsType(source, R.id.text_comment_box, "field 'text_comment_box'", TextView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_collection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'img_collection'", ImageView.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local and cleared before the fields are nulled, so the state check works even
    // if unbind is reached twice.
    TopicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views so the activity holds no references to them after
    // unbind.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.rlt_topic_source = null;
    target.txt_topic_source = null;
    target.web_topic_detail = null;
    target.llt_comment_title = null;
    target.lst_comments = null;
    target.llt_bottom = null;
    target.text_comment = null;
    target.text_red_num = null;
    target.text_comment_box = null;
    target.img_share = null;
    target.img_collection = null;
    target.img_like = null;
  }
}
