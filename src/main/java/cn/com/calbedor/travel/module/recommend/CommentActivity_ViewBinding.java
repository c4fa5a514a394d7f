/*
 * Connects CommentActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor looks the views up under the window's decor view, so setContentView
 * must already have run. Each lookup is required: it fails, quoting the field name, when the id is
 * missing or the view has a different type. unbind nulls every field and may be called only once.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class CommentActivity_ViewBinding implements Unbinder
{
    private CommentActivity target;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target)
    {
        // Using the decor view as the search root covers the whole content layout of the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target, View source)
    {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
        target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
        target.btn_send_comment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'btn_send_comment'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
        target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
        target.lstComment = Utils.findRequiredViewAsType(source, R.id.comments_Lv, "field 'lstComment'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CommentActivity target = this.target;
        if (target == null)
        {
            // A second unbind throws instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that any later unbind hits the check above.
        this.target = null;

        target.mTitle = null;
        target.mFeedback = null;
        target.btn_send_comment = null;
        target.mBack = null;
        target.llt_empty_page = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;
        target.lstComment = null;
    }
}
