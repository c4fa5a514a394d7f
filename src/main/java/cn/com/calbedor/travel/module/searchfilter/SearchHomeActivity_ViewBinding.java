/*
 * Connects a SearchHomeActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor finds fifteen views by resource id under a root view and writes them into the
 * activity's fields, and unbind() clears those same fields. The one-argument constructor uses the
 * activity window's decor view as that root, so it can only succeed after the activity's content
 * view has been set.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); it is cleared at the start of unbind() so that a
   * second call can be detected.
   */
  private SearchHomeActivity target;

  @UiThread
  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    // The whole window is the search root, so every id below must appear somewhere in the layout
    // set on this activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHomeActivity_ViewBinding(SearchHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another class, and the
    // quoted field description goes into that error message. For example, a layout without
    // R.id.ptr_result_list makes construction fail instead of leaving that field null.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.ll_search_guide = Utils.findRequiredViewAsType(source, R.id.ll_search_guide, "field 'll_search_guide'", LinearLayout.class);
    target.ll_search_history = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'll_search_history'", LinearLayout.class);
    target.ll_search_history_tags = Utils.findRequiredViewAsType(source, R.id.ll_search_history_tags, "field 'll_search_history_tags'", LinearLayout.class);
    target.tv_history_clear = Utils.findRequiredViewAsType(source, R.id.tv_history_clear, "field 'tv_history_clear'", TextView.class);
    target.ll_hot_city = Utils.findRequiredViewAsType(source, R.id.ll_hot_city, "field 'll_hot_city'", LinearLayout.class);
    target.ll_hot_city_tags = Utils.findRequiredViewAsType(source, R.id.ll_hot_city_tags, "field 'll_hot_city_tags'", LinearLayout.class);
    target.ll_hot_theme = Utils.findRequiredViewAsType(source, R.id.ll_hot_theme, "field 'll_hot_theme'", LinearLayout.class);
    target.ll_hot_theme_tags = Utils.findRequiredViewAsType(source, R.id.ll_hot_theme_tags, "field 'll_hot_theme_tags'", LinearLayout.class);
    target.ptr_result_list = Utils.findRequiredViewAsType(source, R.id.ptr_result_list, "field 'ptr_result_list'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeActivity target = this.target;
    // A second unbind() fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding gives up the activity before touching its fields, so any later call takes the
    // branch above.
    this.target = null;

    // Drops the activity's references to the views it was given in the constructor; this list
    // matches the lookups one for one.
    target.txt_title = null;
    target.img_close = null;
    target.txt_feedback = null;
    target.btn_search = null;
    target.edt_search = null;
    target.img_clear = null;
    target.ll_search_guide = null;
    target.ll_search_history = null;
    target.ll_search_history_tags = null;
    target.tv_history_clear = null;
    target.ll_hot_city = null;
    target.ll_hot_city_tags = null;
    target.ll_hot_theme = null;
    target.ll_hot_theme_tags = null;
    target.ptr_result_list = null;
  }
}
