/*
 * Binds the three @BindView fields of OthersCollectionStampFragment to views found by id in the
 * inflated layout, and fails if any is missing or has the wrong type; unbind sets those fields
 * back to null.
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

public class OthersCollectionStampFragment_ViewBinding implements Unbinder {
    private OthersCollectionStampFragment target;

    @UiThread
    public OthersCollectionStampFragment_ViewBinding(OthersCollectionStampFragment target, View source) {
        this.target = target;

        target.ptr_stamp_list = Utils.findRequiredViewAsType(source, R.id.ptr_list, "field 'ptr_stamp_list'", PullToRefreshListView.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OthersCollectionStampFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ptr_stamp_list = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;
    }
}
