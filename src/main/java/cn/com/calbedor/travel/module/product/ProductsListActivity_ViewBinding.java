/*
 * Binds the activity's annotated view fields to views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument constructor
 * searches any given root. Each lookup fails if the id is missing or the view has the wrong type.
 */
package cn.com.calbedor.travel.module.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

public class ProductsListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private ProductsListActivity target;

  @UiThread
  public ProductsListActivity_ViewBinding(ProductsListActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView has set up the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductsListActivity_ViewBinding(ProductsListActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the view is absent or has another type; the quoted field name
    // appears in that error message.
    target.txt_titlebar_title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txt_titlebar_title'", TextView.class);
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    target.img_titlebar_back_btn = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'img_titlebar_back_btn'", ImageView.class);
    target.rlt_filter_by_theme = Utils.findRequiredViewAsType(source, R.id.rlt_filter_by_theme, "field 'rlt_filter_by_theme'", RelativeLayout.class);
    target.txt_type_name = Utils.findRequiredViewAsType(source, R.id.txt_type_name, "field 'txt_type_name'", TextView.class);
    target.img_filter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'img_filter'", ImageView.class);
    target.lst_products = Utils.findRequiredViewAsType(source, R.id.lst_products, "field 'lst_products'", PullToRefreshListView.class);
    target.flt_menu = Utils.findRequiredViewAsType(source, R.id.flt_menu, "field 'flt_menu'", FrameLayout.class);
    target.lst_menu = Utils.findRequiredViewAsType(source, R.id.lst_menu, "field 'lst_menu'", ListView.class);
    target.llt_empty_page = Utils.findRequiredViewAsType(source, R.id.llt_empty_page, "field 'llt_empty_page'", LinearLayout.class);
    target.rlt_empty_page = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'rlt_empty_page'", RelativeLayout.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsListActivity target = this.target;
    // A second unbind call throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here, so the activity no longer holds
    // those views.
    target.txt_titlebar_title = null;
    target.txt_titlebar_right_btn = null;
    target.img_titlebar_back_btn = null;
    target.rlt_filter_by_theme = null;
    target.txt_type_name = null;
    target.img_filter = null;
    target.lst_products = null;
    target.flt_menu = null;
    target.lst_menu = null;
    target.llt_empty_page = null;
    target.rlt_empty_page = null;
    target.txt_empty = null;
  }
}
