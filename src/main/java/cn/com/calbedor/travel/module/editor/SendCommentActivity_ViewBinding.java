/*
 * Connects the comment-sending screen's views to fields of SendCommentActivity. The constructor
 * looks up each view by id in a source view and assigns it, typed, to the activity's matching
 * field. unbind() later nulls all those fields again. The binding holds the activity from
 * construction until unbind, and unbind may run only once.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.BounceScrollView;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

public class SendCommentActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set to null by unbind, which is how a second unbind call is detected.
     */
    private SendCommentActivity target;

    @UiThread
    public SendCommentActivity_ViewBinding(SendCommentActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's layout must already
        // be set before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendCommentActivity_ViewBinding(SendCommentActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is absent or the view is not of the
        // given class. The quoted field name only feeds that error message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
        target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
        target.mEdtContact = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContact'", EditText.class);
        target.mContentCountTv = Utils.findRequiredViewAsType(source, R.id.txt_content_count, "field 'mContentCountTv'", TextView.class);
        target.imagesGrd = Utils.findRequiredViewAsType(source, R.id.grd_images, "field 'imagesGrd'", DragGridView.class);
        target.tipImageTxt = Utils.findRequiredViewAsType(source, R.id.txt_tip_image, "field 'tipImageTxt'", TextView.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rlt_title, "field 'titleLayout'", RelativeLayout.class);
        target.scrRoot = Utils.findRequiredViewAsType(source, R.id.scr_root, "field 'scrRoot'", BounceScrollView.class);
        target.commitComment = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'commitComment'", PageBottomButton.class);
        target.textLike=Utils.findRequiredViewAsType(source,R.id.send_comment_like,"field 'textLike'",TextView.class);
        target.textStep=Utils.findRequiredViewAsType(source,R.id.send_comment_step,"field 'textStep'",TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SendCommentActivity target = this.target;
        // Calling unbind twice fails here rather than silently nulling fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so even a later call that races
        // this one sees the cleared state.
        this.target = null;

        // Nulling the fields stops the activity from keeping references to views from a released
        // layout; code that reads these fields after unbind gets null.
        target.mTitle = null;
        target.mFeedback = null;
        target.mBack = null;
        target.mEdtContact = null;
        target.mContentCountTv = null;
        target.imagesGrd = null;
        target.tipImageTxt = null;
        target.titleLayout = null;
        target.scrRoot = null;
        target.commitComment = null;
        target.textLike=null;
        target.textStep=null;
    }
}
