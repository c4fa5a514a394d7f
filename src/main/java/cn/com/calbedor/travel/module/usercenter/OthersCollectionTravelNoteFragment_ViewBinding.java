/*
 * Binds three views of OthersCollectionTravelNoteFragment: the constructor finds each view by id
 * in the source view and assigns it to the fragment's field, and unbind clears those fields.
 * Calling unbind a second time throws.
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

public class OthersCollectionTravelNoteFragment_ViewBinding implements Unbinder {
    private OthersCollectionTravelNoteFragment target;

    @UiThread
    public OthersCollectionTravelNoteFragment_ViewBinding(OthersCollectionTravelNoteFragment target, View source) {
        this.target = target;

        // Throws if a view is missing or has the wrong type; the field description is used in the
        // error message.
        target.ptr_travel_note_list = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'ptr_travel_note_list'", PullToRefreshListView.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersCollectionTravelNoteFragment target = this.target;
        // Clearing target first makes a second unbind call fail instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_travel_note_list = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;
    }
}
