/*
 * Binds the list activity's title bar, tab and container views into its fields by resource id, and
 * unbind clears them. The one-argument constructor roots the lookup at the window's decor view.
 * unbind can run once; a second call throws.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class TravelNoteListActivity_ViewBinding implements Unbinder {
    private TravelNoteListActivity target;

    @UiThread
    public TravelNoteListActivity_ViewBinding(TravelNoteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TravelNoteListActivity_ViewBinding(TravelNoteListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is of another class, so
        // the activity's layout must contain all nine ids.
        target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
        target.llt_wonderful = Utils.findRequiredViewAsType(source, R.id.llt_wonderful, "field 'llt_wonderful'", LinearLayout.class);
        target.img_wonderful = Utils.findRequiredViewAsType(source, R.id.img_wonderful, "field 'img_wonderful'", ImageView.class);
        target.txt_wonderful = Utils.findRequiredViewAsType(source, R.id.txt_wonderful, "field 'txt_wonderful'", TextView.class);
        target.llt_lastest = Utils.findRequiredViewAsType(source, R.id.llt_lastest, "field 'llt_lastest'", LinearLayout.class);
        target.txt_lastest = Utils.findRequiredViewAsType(source, R.id.txt_lastest, "field 'txt_lastest'", TextView.class);
        target.img_lastest = Utils.findRequiredViewAsType(source, R.id.img_lastest, "field 'img_lastest'", ImageView.class);
        target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
        target.flt_content = Utils.findRequiredViewAsType(source, R.id.flt_content, "field 'flt_content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelNoteListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released first. The nulls below match the constructor's assignments field
        // for field.
        this.target = null;

        target.img_titlebar_back_btn = null;
        target.llt_wonderful = null;
        target.img_wonderful = null;
        target.txt_wonderful = null;
        target.llt_lastest = null;
        target.txt_lastest = null;
        target.img_lastest = null;
        target.txt_titlebar_right_btn = null;
        target.flt_content = null;
    }
}
