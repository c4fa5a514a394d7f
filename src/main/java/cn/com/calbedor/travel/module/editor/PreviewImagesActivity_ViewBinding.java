/*
 * Binds the preview screen's views to PreviewImagesActivity fields. The constructor looks up each
 * view by its id in a source view and casts it to the field's type, and the Utils helpers throw
 * when a required view is missing. unbind then sets those fields back to null.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;
import cn.com.calbedor.travel.commonview.view.RountNumView;

public class PreviewImagesActivity_ViewBinding implements Unbinder {
    private PreviewImagesActivity target;

    @UiThread
    public PreviewImagesActivity_ViewBinding(PreviewImagesActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewImagesActivity_ViewBinding(PreviewImagesActivity target, View source) {
        this.target = target;

        target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_preview, "field 'previewViewPager'", ImagePreviewViewPager.class);
        target.bottomRlt = Utils.findRequiredView(source, R.id.rlt_bottom_layout, "field 'bottomRlt'");
        target.checkImg = Utils.findRequiredViewAsType(source, R.id.img_btn_check, "field 'checkImg'", ImageView.class);
        target.backImg = Utils.findRequiredView(source, R.id.img_image_preview_back, "field 'backImg'");
        target.finishTxt = Utils.findRequiredViewAsType(source, R.id.txt_image_preview_finish, "field 'finishTxt'", TextView.class);
        target.checkNumRv = Utils.findRequiredViewAsType(source, R.id.rv_preview_num, "field 'checkNumRv'", RountNumView.class);
        target.loadingLlt = Utils.findRequiredView(source, R.id.llt_loading_root, "field 'loadingLlt'");
        target.loadingTxt = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'loadingTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewImagesActivity target = this.target;
        // A second unbind call finds target already null and throws, so the bindings can only be
        // cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.previewViewPager = null;
        target.bottomRlt = null;
        target.checkImg = null;
        target.backImg = null;
        target.finishTxt = null;
        target.checkNumRv = null;
        target.loadingLlt = null;
        target.loadingTxt = null;
    }
}
