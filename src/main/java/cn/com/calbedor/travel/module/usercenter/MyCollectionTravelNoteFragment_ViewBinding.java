/*
 * Looks up three views of MyCollectionTravelNoteFragment inside the root view it is given and
 * stores them in the fragment's fields, and unbind clears those fields again. The required-view
 * lookups throw if an id is absent or the view has another type. A second unbind throws because
 * the target is nulled on the first call.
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

public class MyCollectionTravelNoteFragment_ViewBinding implements Unbinder {
  private MyCollectionTravelNoteFragment target;

  @UiThread
  public MyCollectionTravelNoteFragment_ViewBinding(MyCollectionTravelNoteFragment target,
      View source) {
    this.target = target;

    // The list field is filled from the id ptr_list, whose name differs from the field's own.
    target.ptr_travel_note_list = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'ptr_travel_note_list'", PullToRefreshListView.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionTravelNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptr_travel_note_list = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
  }
}
