/*
 * Connects StampActivity's views and click handlers to the activity. The constructor looks up each
 * required view by id and assigns it to an activity field. It also attaches debounced click
 * listeners to three rows (destination, tag, trip time), which call the matching activity methods.
 * unbind() nulls the fields, detaches those listeners and clears the target. It must be called at
 * most once, after construction.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

public class StampActivity_ViewBinding implements Unbinder {
    private StampActivity target;

    /**
     * These three views are kept because unbind must remove the click listeners set on them; the
     * other views need no such cleanup.
     */
    private View view2131558737;
    private View view2131558744;
    private View view2131558731;

    @UiThread
    public StampActivity_ViewBinding(StampActivity target) {
        // Looks views up under the window's decor view, so the activity's layout must be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StampActivity_ViewBinding(final StampActivity target, View source) {
        this.target = target;

        // Any missing id or wrong view class throws immediately, naming the quoted field, rather
        // than leaving a null field.
        target.rootScr = Utils.findRequiredViewAsType(source, R.id.scr_root, "field 'rootScr'", ScrollView.class);
        // backImg, feedBackView, bottomRlt and rootView are bound as plain View with no type
        // check.
        target.backImg = Utils.findRequiredView(source, R.id.img_titlebar_back_btn, "field 'backImg'");
        target.feedBackView = Utils.findRequiredView(source, R.id.txt_titlebar_right_btn, "field 'feedBackView'");
        target.imagesGrd = Utils.findRequiredViewAsType(source, R.id.grd_images, "field 'imagesGrd'", DragGridView.class);
        target.tipImageTxt = Utils.findRequiredViewAsType(source, R.id.txt_tip_image, "field 'tipImageTxt'", TextView.class);
        target.timeTxt = Utils.findRequiredViewAsType(source, R.id.txt_trip_time, "field 'timeTxt'", TextView.class);
        target.tagTxt = Utils.findRequiredViewAsType(source, R.id.txt_tag, "field 'tagTxt'", TextView.class);
        target.stampTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'stampTitleTxt'", TextView.class);
        target.bottomTxt = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'bottomTxt'", PageBottomButton.class);
        target.destinationTxt = Utils.findRequiredViewAsType(source, R.id.txt_trip_destination, "field 'destinationTxt'", TextView.class);
        target.titleEdt = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'titleEdt'", EditText.class);
        target.countTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_count, "field 'countTitleTxt'", TextView.class);
        target.contentEdt = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'contentEdt'", EditText.class);
        target.maxEdt = Utils.findRequiredViewAsType(source, R.id.edt_max, "field 'maxEdt'", EditText.class);
        target.minEdt = Utils.findRequiredViewAsType(source, R.id.edt_min, "field 'minEdt'", EditText.class);
        target.countContentTxt = Utils.findRequiredViewAsType(source, R.id.txt_content_count, "field 'countContentTxt'", TextView.class);
        target.bottomRlt = Utils.findRequiredView(source, R.id.rlt_bottom, "field 'bottomRlt'");
        target.rootView = Utils.findRequiredView(source, R.id.rlt_stamp_root, "field 'rootView'");

        // This row is both looked up and clicked. The quoted text names the handler method in the
        // error if the id is absent.
        view2131558737 = Utils.findRequiredView(source, R.id.rlt_destination, "method 'selectDestination'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // reset, so a quick double tap opens the destination picker only once.
        view2131558737.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener reads the final constructor parameter, not this.target, so it keeps
                // calling the activity even though unbind clears the field.
                target.selectDestination();
            }
        });

        view2131558744 = Utils.findRequiredView(source, R.id.rlt_tag, "method 'selectTag'");
        view2131558744.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens tag selection on the activity; same debouncing as the destination row.
                target.selectTag();
            }
        });

        view2131558731 = Utils.findRequiredView(source, R.id.rlt_trip_time, "method 'selectTime'");
        view2131558731.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Opens trip-time selection on the activity; same debouncing as the other rows.
                target.selectTime();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        StampActivity target = this.target;
        // A second unbind call fails here instead of hitting the already-nulled click views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootScr = null;
        target.backImg = null;
        target.feedBackView = null;
        target.imagesGrd = null;
        target.tipImageTxt = null;
        target.timeTxt = null;
        target.tagTxt = null;
        target.stampTitleTxt = null;
        target.bottomTxt = null;
        target.destinationTxt = null;
        target.titleEdt = null;
        target.countTitleTxt = null;
        target.contentEdt = null;
        target.maxEdt = null;
        target.minEdt = null;
        target.countContentTxt = null;
        target.bottomRlt = null;
        target.rootView = null;

        // Removing the listeners matters because they hold the activity; without this, the views
        // could still call into it after unbind.
        view2131558737.setOnClickListener(null);
        view2131558737 = null;
        view2131558744.setOnClickListener(null);
        view2131558744 = null;
        view2131558731.setOnClickListener(null);
        view2131558731 = null;
    }
}
