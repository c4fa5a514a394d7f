/*
 * Looks up the six views ClipAvatarImageActivity needs by resource ID and assigns them to its
 * fields, and clears those fields again in unbind. The one-argument constructor searches the
 * activity's window decor view. Utils.findRequiredView and findRequiredViewAsType fail if an ID is
 * missing, and the typed lookups also check the view's class. So the layout must contain every ID
 * with the expected types.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.ClipAvatarImageLayout;

public class ClipAvatarImageActivity_ViewBinding implements Unbinder {
    private ClipAvatarImageActivity target;

    @UiThread
    public ClipAvatarImageActivity_ViewBinding(ClipAvatarImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClipAvatarImageActivity_ViewBinding(ClipAvatarImageActivity target, View source) {
        this.target = target;

        target.mClipImageView = Utils.findRequiredViewAsType(source, R.id.cv_cover, "field 'mClipImageView'", ClipAvatarImageLayout.class);
        target.finishTxt = Utils.findRequiredView(source, R.id.txt_image_check_finish, "field 'finishTxt'");
        target.backImg = Utils.findRequiredView(source, R.id.img_image_clip_back, "field 'backImg'");
        target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
        target.loadingLlt = Utils.findRequiredView(source, R.id.llt_loading_root, "field 'loadingLlt'");
        target.loadingTxt = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'loadingTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipAvatarImageActivity target = this.target;
        // target is cleared before the fields are nulled, so a second unbind throws
        // IllegalStateException instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClipImageView = null;
        target.finishTxt = null;
        target.backImg = null;
        target.txt_cancel = null;
        target.loadingLlt = null;
        target.loadingTxt = null;
    }
}
