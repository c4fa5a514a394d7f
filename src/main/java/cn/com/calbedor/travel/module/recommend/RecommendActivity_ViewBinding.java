/*
 * Sets RecommendActivity's view fields to the views with matching ids and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches the given root. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType,
 * which throws if the id is missing or the view has another type, naming the field in its message.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target, View source) {
    // The target is kept so that unbind can null the same fields later.
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
    target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    // The list must be a PullToRefreshListView to match the field type in the activity.
    target.list_recommend = Utils.findRequiredViewAsType(source, R.id.list_recommend, "field 'list_recommend'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFeedback = null;
    target.mBack = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.list_recommend = null;
  }
}
