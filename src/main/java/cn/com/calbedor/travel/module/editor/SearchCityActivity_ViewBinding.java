/*
 * Binds the nine view fields of SearchCityActivity to views by resource id, and clears them on
 * unbind. Lookups search the window's decor view, or a root view passed in, and each lookup throws
 * with the field name if the id is missing or the class does not match. unbind nulls every field
 * and the target, so a second call throws IllegalStateException.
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

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    // The decor view covers the whole window, so this must run after setContentView has set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCityActivity_ViewBinding(SearchCityActivity target, View source) {
    this.target = target;

    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
    target.btn_search = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btn_search'", TextView.class);
    target.lst_city = Utils.findRequiredViewAsType(source, R.id.lst_city, "field 'lst_city'", ListView.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCityActivity target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind visible instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.edt_search = null;
    target.img_clear = null;
    target.btn_search = null;
    target.lst_city = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
  }
}
