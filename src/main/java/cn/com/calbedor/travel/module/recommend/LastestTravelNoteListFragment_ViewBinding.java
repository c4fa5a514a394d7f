/*
 * Fills the fragment's view fields from the inflated layout and clears them again. The constructor
 * looks up each id in source with findRequiredViewAsType, which fails when a view is absent or of
 * another type, and assigns the result to the matching field. unbind sets each field and the
 * stored target to null. It may run once: a second call finds target null and throws
 * IllegalStateException.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

/**
 * 最新发布列表页面的视图绑定
 */
public class LastestTravelNoteListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether unbinding has happened.
   */
  private LastestTravelNoteListFragment target;

  @UiThread
  public LastestTravelNoteListFragment_ViewBinding(LastestTravelNoteListFragment target,
      View source) {
    this.target = target;

    // The quoted field name is the description used in the error raised when the view is missing
    // or has the wrong type.
    target.lst_lastest_travel_note = Utils.findRequiredViewAsType(source, R.id.lst_lastest_travel_note, "field 'lst_lastest_travel_note'", PullToRefreshListView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    target.search_lable_location_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'search_lable_location_tv'", TextView.class);
    target.search_lable_zijia_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'search_lable_zijia_tv'", TextView.class);
    target.search_lable_screen_tv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'search_lable_screen_tv'", TextView.class);
    target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for nulling its fields after this.target is
    // cleared.
    LastestTravelNoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lst_lastest_travel_note = null;
    target.search_tv = null;
    target.search_lable_location_tv = null;
    target.search_lable_zijia_tv = null;
    target.search_lable_screen_tv = null;
    target.llt_empty_page = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
  }
}
