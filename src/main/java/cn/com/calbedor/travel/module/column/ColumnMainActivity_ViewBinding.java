/*
 * Binds eight views of a ColumnMainActivity to its fields by resource id, and nulls them again on
 * unbind. Field names differ from the ids, for example title is bound to txt_titlebar_title, so a
 * renamed id or field must change here too. The one-argument constructor searches the window's
 * decor view, so it needs the content view set first.
 */
package cn.com.calbedor.travel.module.column;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class ColumnMainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ColumnMainActivity target;

  @UiThread
  public ColumnMainActivity_ViewBinding(ColumnMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnMainActivity_ViewBinding(ColumnMainActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws here; the quoted text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'back'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'right'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.searchLocationTv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'searchLocationTv'", TextView.class);
    target.searchByTv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'searchByTv'", TextView.class);
    target.searchScreenTv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'searchScreenTv'", TextView.class);
    // The list is looked up as the custom PullToRefreshListView, so the layout must use that class
    // for this id.
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lst_column_main, "field 'pullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnMainActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.back = null;
    target.right = null;
    target.searchTv = null;
    target.searchLocationTv = null;
    target.searchByTv = null;
    target.searchScreenTv = null;
    target.pullToRefreshListView = null;
  }
}
