/*
 * Binds each @BindView field of ProductDetailsActivity to its view and releases those bindings
 * again. ButterKnife.bind in onCreate leads to the constructor, which looks up every id in the
 * source view and assigns the typed view to the activity's package-private field. unbind nulls the
 * same fields and can run only once per binding.
 */
package cn.com.calbedor.travel.module.product;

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

public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'back'", ImageView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'right'", TextView.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.searchLocationTv = Utils.findRequiredViewAsType(source, R.id.search_lable_location_tv, "field 'searchLocationTv'", TextView.class);
    target.searchByTv = Utils.findRequiredViewAsType(source, R.id.search_lable_zijia_tv, "field 'searchByTv'", TextView.class);
    target.searchScreenTv = Utils.findRequiredViewAsType(source, R.id.search_lable_screen_tv, "field 'searchScreenTv'", TextView.class);
    target.emptyPageLayout = Utils.findRequiredViewAsType(source, R.id.view_empty_layout, "field 'emptyPageLayout'", LinearLayout.class);
    target.emptyPage = Utils.findRequiredViewAsType(source, R.id.rlt_empty_page, "field 'emptyPage'", RelativeLayout.class);
    target.emptyPageTv = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'emptyPageTv'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.lst_product_details, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment, "field 'sendComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailsActivity target = this.target;
    // A second unbind hits a null target and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding keeps no hold on the
    // activity afterwards.
    this.target = null;

    // Each field bound in the constructor is set back to null, so the activity no longer
    // references its views.
    target.title = null;
    target.back = null;
    target.right = null;
    target.searchTv = null;
    target.searchLocationTv = null;
    target.searchByTv = null;
    target.searchScreenTv = null;
    target.emptyPageLayout = null;
    target.emptyPage = null;
    target.emptyPageTv = null;
    target.pullToRefreshListView = null;
    target.sendComment = null;
  }
}
