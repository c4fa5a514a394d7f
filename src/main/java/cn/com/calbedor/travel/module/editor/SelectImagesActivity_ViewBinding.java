/*
 * Binds thirteen views of SelectImagesActivity to its fields by id and releases them on unbind.
 * The constructors must run after the activity's layout is set, and unbind may run only once.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.RountNumView;

public class SelectImagesActivity_ViewBinding implements Unbinder {
  private SelectImagesActivity target;

  @UiThread
  public SelectImagesActivity_ViewBinding(SelectImagesActivity target) {
    // Defaults the search root to the decor view, so an id anywhere in the window is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectImagesActivity_ViewBinding(SelectImagesActivity target, View source) {
    this.target = target;

    // Typed lookups cast the found view to the stated class and fail, naming the field, if the id
    // is missing or the type differs.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img_image_check_back, "field 'backImg'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.txt_image_check_title, "field 'titleTxt'", TextView.class);
    target.imgGrd = Utils.findRequiredViewAsType(source, R.id.grd_images, "field 'imgGrd'", GridView.class);
    // previewRlt, menuView, loadingLlt and popBgView are looked up without a cast, so their layout
    // elements may be of any View type.
    target.previewRlt = Utils.findRequiredView(source, R.id.rlt_bottom_layout, "field 'previewRlt'");
    target.previewTxt = Utils.findRequiredViewAsType(source, R.id.txt_preview_btn, "field 'previewTxt'", TextView.class);
    target.menuView = Utils.findRequiredView(source, R.id.rlt_image_check_title, "field 'menuView'");
    target.directionImg = Utils.findRequiredViewAsType(source, R.id.img_image_check_up, "field 'directionImg'", ImageView.class);
    target.finishTxt = Utils.findRequiredViewAsType(source, R.id.txt_image_check_finish, "field 'finishTxt'", TextView.class);
    // The layout element with this id must be a RountNumView.
    target.checkNumRv = Utils.findRequiredViewAsType(source, R.id.rv_check_num, "field 'checkNumRv'", RountNumView.class);
    target.loadingLlt = Utils.findRequiredView(source, R.id.llt_loading_root, "field 'loadingLlt'");
    target.loadingTxt = Utils.findRequiredViewAsType(source, R.id.txt_loading, "field 'loadingTxt'", TextView.class);
    target.popBgView = Utils.findRequiredView(source, R.id.view_pop_bg, "field 'popBgView'");
    target.nullImg = Utils.findRequiredViewAsType(source, R.id.img_null, "field 'nullImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImagesActivity target = this.target;
    // The null check makes a repeated unbind throw rather than pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so callbacks that run after unbinding must
    // not use them.
    target.backImg = null;
    target.titleTxt = null;
    target.imgGrd = null;
    target.previewRlt = null;
    target.previewTxt = null;
    target.menuView = null;
    target.directionImg = null;
    target.finishTxt = null;
    target.checkNumRv = null;
    target.loadingLlt = null;
    target.loadingTxt = null;
    target.popBgView = null;
    target.nullImg = null;
  }
}
