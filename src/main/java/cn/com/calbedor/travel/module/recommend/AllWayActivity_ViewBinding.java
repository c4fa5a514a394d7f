/*
 * Binds the all-routes activity's title, list and loading view to its fields, and wires two
 * clickable views to the activity's feedBack and goBack methods. Clicks go through ButterKnife's
 * debouncing listener. The clicked views are kept in fields, so unbind can detach their listeners
 * as well as null the view fields.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

/**
 * 全部路线页面的视图绑定
 */
public class AllWayActivity_ViewBinding implements Unbinder {
  private AllWayActivity target;

  private View feedbackView;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view has been set.
   */
  @UiThread
  public AllWayActivity_ViewBinding(AllWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllWayActivity_ViewBinding(final AllWayActivity target, View source) {
    this.target = target;

    target.allWayTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'allWayTitleTxt'", TextView.class);
    target.waysLst = Utils.findRequiredViewAsType(source, R.id.lst_all_way, "field 'waysLst'", ListView.class);
    // The loading root is bound as a plain View with no type cast, so any view class works there.
    target.loadingLlt = Utils.findRequiredView(source, R.id.llt_loading_root, "field 'loadingLlt'");
    View view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'feedBack'");
    feedbackView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not fire feedBack
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
    // The same local is reused for the second view; its own field keeps the reference unbind
    // needs.
    view = Utils.findRequiredView(source, R.id.llt_title_back_root, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allWayTitleTxt = null;
    target.waysLst = null;
    target.loadingLlt = null;

    // Listeners are removed before the view references are dropped, so a later click cannot reach
    // the cleared activity.
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
