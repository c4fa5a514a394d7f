/*
 * Binds the travel note detail activity's views into its fields by resource id, and clears them
 * again. The constructor looks up each view under a root view and writes it into the matching
 * field of the target. unbind nulls the same fields and drops the target, so a binding can be
 * released only once.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class TravelNoteDetailActivity_ViewBinding implements Unbinder {
    private TravelNoteDetailActivity target;

    @UiThread
    public TravelNoteDetailActivity_ViewBinding(TravelNoteDetailActivity target) {
        // Uses the window's decor view as root, so the activity's layout must already be set with
        // setContentView when this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TravelNoteDetailActivity_ViewBinding(TravelNoteDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view found is not
        // of the given class. The quoted field name appears in that error message.
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.txt_feedback = Utils.findRequiredViewAsType(source, R.id.txt_feedback, "field 'txt_feedback'", TextView.class);
        target.flt_menu = Utils.findRequiredViewAsType(source, R.id.flt_menu, "field 'flt_menu'", FrameLayout.class);
        target.lst_menu = Utils.findRequiredViewAsType(source, R.id.lst_menu, "field 'lst_menu'", ListView.class);
        target.lst_step_note = Utils.findRequiredViewAsType(source, R.id.lst_step_note, "field 'lst_step_note'", PullToRefreshListView.class);
        target.text_comment = Utils.findRequiredViewAsType(source, R.id.text_comment, "field 'text_comment'", TextView.class);
        target.text_red_num = Utils.findRequiredViewAsType(source, R.id.text_red_num, "field 'text_red_num'", TextView.class);
        target.text_comment_box = Utils.findRequiredViewAsType(source, R.id.text_comment_box, "field 'text_comment_box'", TextView.class);
        target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
        target.img_collection = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'img_collection'", ImageView.class);
        target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelNoteDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The fields nulled below mirror the constructor's assignments one for one. A view bound
        // there must also be cleared here.
        this.target = null;

        target.txt_title = null;
        target.img_close = null;
        target.txt_feedback = null;
        target.flt_menu = null;
        target.lst_menu = null;
        target.lst_step_note = null;
        target.text_comment = null;
        target.text_red_num = null;
        target.text_comment_box = null;
        target.img_like = null;
        target.img_collection = null;
        target.llt_empty_page = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;
    }
}
