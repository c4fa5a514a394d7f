/*
 * Looks up the feedback screen's title bar, contact and content inputs, counters, image grid, tip
 * text, submit button and layout containers in a view tree, and stores each one in the matching
 * field of the target activity. unbind later clears those fields. The object must be built after
 * the activity's layout is set. Every lookup is required: Utils.findRequiredViewAsType throws when
 * an id is missing or the view has the wrong type. unbind may run once; a second call throws.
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
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

/**
 * @describe: 意见反馈
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
     */
    private FeedBackActivity target;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // Passes the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // Each description names its field, so a failed lookup's message points at the field that
        // could not be bound.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitle'", TextView.class);
        target.mFeedback = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'mFeedback'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'mBack'", ImageView.class);
        target.mContactInformation = Utils.findRequiredViewAsType(source, R.id.edit_contact_information, "field 'mContactInformation'", EditText.class);
        target.mTitleCountTv = Utils.findRequiredViewAsType(source, R.id.txt_title_count, "field 'mTitleCountTv'", TextView.class);
        target.mEdtContact = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContact'", EditText.class);
        target.mContentCountTv = Utils.findRequiredViewAsType(source, R.id.txt_content_count, "field 'mContentCountTv'", TextView.class);
        target.imagesGrd = Utils.findRequiredViewAsType(source, R.id.grd_images, "field 'imagesGrd'", DragGridView.class);
        target.tipImageTxt = Utils.findRequiredViewAsType(source, R.id.txt_tip_image, "field 'tipImageTxt'", TextView.class);
        target.commitFeedback = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'commitFeedback'", PageBottomButton.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rlt_title, "field 'titleLayout'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rlt_feed_root, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        // A second unbind finds null here and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even a failure below leaves the binding marked as cleared.
        this.target = null;


        // Nulls every bound field, so the activity stops holding its views after unbinding.
        target.mTitle = null;
        target.mFeedback = null;
        target.mBack = null;
        target.mContactInformation = null;
        target.mTitleCountTv = null;
        target.mEdtContact = null;
        target.mContentCountTv = null;
        target.imagesGrd = null;
        target.tipImageTxt = null;
        target.commitFeedback = null;
        target.titleLayout = null;
        target.rootLayout = null;
    }
}
