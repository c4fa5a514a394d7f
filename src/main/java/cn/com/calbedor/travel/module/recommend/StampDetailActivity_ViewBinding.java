/*
 * Sets the 18 view fields of StampDetailActivity to the views with matching ids and sets each of
 * them back to null in unbind. Lookups search the window's decor view unless a root is given. The
 * typed lookups use findRequiredViewAsType, which throws if a view is missing or has another
 * class. The layout must therefore hold a WebView, a PtrClassicFrameLayout, a
 * LoadMoreScrollViewContainer and a CubeScrollView under these ids.
 */
package cn.com.calbedor.travel.module.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.loadmore.CubeScrollView;
import cn.com.calbedor.travel.commonview.view.loadmore.LoadMoreScrollViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StampDetailActivity_ViewBinding implements Unbinder {
  private StampDetailActivity target;

  @UiThread
  public StampDetailActivity_ViewBinding(StampDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StampDetailActivity_ViewBinding(StampDetailActivity target, View source) {
    // Kept so that unbind reaches the same activity later.
    this.target = target;

    target.stampWeb = Utils.findRequiredViewAsType(source, R.id.web_stamp, "field 'stampWeb'", WebView.class);
    target.stampPtr = Utils.findRequiredViewAsType(source, R.id.ptr_stamp, "field 'stampPtr'", PtrClassicFrameLayout.class);
    // rootllt, tripRlt, failRlt and feedBackView use findRequiredView, which only checks that the
    // view exists, so these fields can hold any View.
    target.rootllt = Utils.findRequiredView(source, R.id.llt_pull_root, "field 'rootllt'");
    target.ll_add_root = Utils.findRequiredViewAsType(source, R.id.ll_add_root, "field 'll_add_root'", LinearLayout.class);
    target.stampLmc = Utils.findRequiredViewAsType(source, R.id.lmc_stamp, "field 'stampLmc'", LoadMoreScrollViewContainer.class);
    target.stampScr = Utils.findRequiredViewAsType(source, R.id.scr_stamp, "field 'stampScr'", CubeScrollView.class);
    target.tripRlt = Utils.findRequiredView(source, R.id.rlt_trip, "field 'tripRlt'");
    target.tripTxt = Utils.findRequiredViewAsType(source, R.id.txt_trip, "field 'tripTxt'", TextView.class);
    target.failRlt = Utils.findRequiredView(source, R.id.rlt_fail, "field 'failRlt'");
    target.commentTxt = Utils.findRequiredViewAsType(source, R.id.txt_comment, "field 'commentTxt'", TextView.class);
    target.redNumTxt = Utils.findRequiredViewAsType(source, R.id.txt_red_num, "field 'redNumTxt'", TextView.class);
    target.sendCommentTxt = Utils.findRequiredViewAsType(source, R.id.txt_comment_box, "field 'sendCommentTxt'", TextView.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'shareImg'", ImageView.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.img_collection, "field 'collectImg'", ImageView.class);
    target.likeImg = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'likeImg'", ImageView.class);
    // These are the same title-bar ids that RecommendActivity binds: right button, back button and
    // title text.
    target.feedBackView = Utils.findRequiredView(source, R.id.txt_titlebar_right_btn, "field 'feedBackView'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img_titlebar_back_btn, "field 'backImg'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'titleTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StampDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than clear the fields again.
    this.target = null;

    target.stampWeb = null;
    target.stampPtr = null;
    target.rootllt = null;
    target.ll_add_root = null;
    target.stampLmc = null;
    target.stampScr = null;
    target.tripRlt = null;
    target.tripTxt = null;
    target.failRlt = null;
    target.commentTxt = null;
    target.redNumTxt = null;
    target.sendCommentTxt = null;
    target.shareImg = null;
    target.collectImg = null;
    target.likeImg = null;
    target.feedBackView = null;
    target.backImg = null;
    target.titleTxt = null;
  }
}
