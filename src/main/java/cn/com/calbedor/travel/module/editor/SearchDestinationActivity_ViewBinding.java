/*
 * Wires the views of SearchDestinationActivity. The constructor finds each view by id under a root
 * view, checks its type and stores it in the activity's matching field. The one-argument
 * constructor uses the activity window's decor view as that root. unbind later clears those
 * fields, and it can run only once, since it also drops the binding's reference to the activity.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

public class SearchDestinationActivity_ViewBinding implements Unbinder
{
    private SearchDestinationActivity target;

    @UiThread
    public SearchDestinationActivity_ViewBinding(SearchDestinationActivity target)
    {
        // The decor view is the top of the window, so every id in the layout set by setContentView
        // is found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchDestinationActivity_ViewBinding(SearchDestinationActivity target, View source)
    {
        this.target = target;

        // Throws when the id is missing or the view has another type; the quoted field name goes
        // into that error message.
        target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
        target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
        target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
        target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
        target.lst_destination = Utils.findRequiredViewAsType(source, R.id.lst_destination, "field 'lst_destination'", ListView.class);
        target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
        target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // target is read and cleared first, so a second unbind finds null and throws instead of
        // clearing twice.
        SearchDestinationActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets the views be released while the activity object lives on.
        target.txt_titlebar_title = null;
        target.txt_titlebar_right_btn = null;
        target.img_titlebar_back_btn = null;
        target.edt_search = null;
        target.img_clear = null;
        target.btn_search = null;
        target.lst_destination = null;
        target.rlt_empty_page = null;
        target.txt_empty = null;
    }
}
