/*
 * Binds three views, looked up by id in a given root view, onto the fragment's fields, and clears
 * them again in unbind.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class MyCollectionStampFragment_ViewBinding implements Unbinder {
  private MyCollectionStampFragment target;

  @UiThread
  public MyCollectionStampFragment_ViewBinding(MyCollectionStampFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class;
    // the quoted text names the field in that error.
    target.ptr_stamp_list = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'ptr_stamp_list'", PullToRefreshListView.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionStampFragment target = this.target;
    // Nulling target before clearing the fields makes a second unbind call throw rather than
    // silently pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_stamp_list = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
  }
}
