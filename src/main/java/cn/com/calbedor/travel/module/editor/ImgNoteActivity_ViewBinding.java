/*
 * Binds the note screen's pager, indicator and note labels into the activity's fields. It also
 * connects the delete icon to deleteImg and the back icon to goBack through
 * DebouncingOnClickListener. The two clicked views are stored in fields, and unbind uses them to
 * detach the click listeners after it nulls the activity's fields. unbind may run once; a second
 * call throws.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;
import cn.com.calbedor.travel.commonview.view.SquareFlowIndicator;

public class ImgNoteActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks this to detect a second call.
     */
    private ImgNoteActivity target;

    private View view2131558564;
    private View view2131558562;

    @UiThread
    public ImgNoteActivity_ViewBinding(ImgNoteActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImgNoteActivity_ViewBinding(final ImgNoteActivity target, View source) {
        this.target = target;

        target.previewViewPager = Utils.findRequiredViewAsType(source, R.id.vp_image_preview,
                "field 'previewViewPager'", ImagePreviewViewPager.class);
        target.imageTabView = Utils.findRequiredViewAsType(source, R.id.sf_image_tab,
                "field 'imageTabView'", SquareFlowIndicator.class);
        target.defaultTxt = Utils.findRequiredViewAsType(source, R.id.txt_default_note,
                "field 'defaultTxt'", TextView.class);
        target.showTxt = Utils.findRequiredViewAsType(source, R.id.txt_show_note,
                "field 'showTxt'", TextView.class);
        View view;
        // One lookup serves both the deleteImg field and its click handler, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.img_note_delete, "field 'deleteImg' and method 'deleteImg'");
        // castView checks that the found view is an ImageView before it is stored in the field.
        target.deleteImg = Utils.castView(view, R.id.img_note_delete, "field 'deleteImg'", ImageView.class);
        view2131558564 = view;
        // Clicks go through ButterKnife's DebouncingOnClickListener, which drops a repeat click
        // that arrives before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteImg();
            }
        });
        // The back icon has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.img_note_back, "method 'goBack'");
        view2131558562 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImgNoteActivity target = this.target;
        // A second unbind finds null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewViewPager = null;
        target.imageTabView = null;
        target.defaultTxt = null;
        target.showTxt = null;
        target.deleteImg = null;

        // Detaching the listeners drops the anonymous classes, which hold the activity through
        // target.
        view2131558564.setOnClickListener(null);
        view2131558564 = null;
        view2131558562.setOnClickListener(null);
        view2131558562 = null;
    }
}
