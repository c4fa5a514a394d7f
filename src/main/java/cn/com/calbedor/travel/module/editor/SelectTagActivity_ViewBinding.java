/*
 * Binds the views of a tag-selection screen's layout to fields of SelectTagActivity and routes
 * clicks on the back image to its goBack method. A constructor looks up each required view by
 * resource ID under a source view and stores it in the activity, and unbind later nulls those
 * fields and detaches the click listener. The lookups fail unless the activity's content view is
 * already in place, so binding must come after the layout is inflated. unbind may run only once
 * per binding; a second call throws.
 */
package cn.com.calbedor.travel.module.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.calbedor.travel.R;

/**
 * Acts as the ButterKnife Unbinder for the activity, so the activity can release its view
 * references through a single unbind call.
 */
public class SelectTagActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value means the bindings are already cleared,
   * which is how unbind detects a repeated call.
   */
  private SelectTagActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed, without another lookup.
   */
  private View backView;

  /**
   * Uses the window's decor view as the search root, so every ID is resolved against the whole
   * activity layout.
   */
  @UiThread
  public SelectTagActivity_ViewBinding(SelectTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because the click listener's anonymous class below captures it and calls
   * goBack on it.
   */
  @UiThread
  public SelectTagActivity_ViewBinding(final SelectTagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the ID is missing under the source
    // or the view is not of the requested class; the quoted field name goes into that error
    // message.
    target.txt_titlebar_right_btn = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_right_btn, "field 'txt_titlebar_right_btn'", TextView.class);
    // The add-tag container is typed as a plain ViewGroup, so any layout class works for it.
    target.addView = Utils.findRequiredViewAsType(source, R.id.llt_add_tag, "field 'addView'", ViewGroup.class);
    target.tagEdt = Utils.findRequiredViewAsType(source, R.id.edt_tag, "field 'tagEdt'", EditText.class);
    target.playTxt = Utils.findRequiredViewAsType(source, R.id.txt_play, "field 'playTxt'", TextView.class);
    target.delicacyTxt = Utils.findRequiredViewAsType(source, R.id.txt_delicacy, "field 'delicacyTxt'", TextView.class);
    target.accommodationTxt = Utils.findRequiredViewAsType(source, R.id.txt_accommodation, "field 'accommodationTxt'", TextView.class);
    target.shopTxt = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'shopTxt'", TextView.class);
    target.nightTxt = Utils.findRequiredViewAsType(source, R.id.txt_night_life, "field 'nightTxt'", TextView.class);
    target.naturalTxt = Utils.findRequiredViewAsType(source, R.id.txt_natural, "field 'naturalTxt'", TextView.class);
    target.islandTxt = Utils.findRequiredViewAsType(source, R.id.txt_island, "field 'islandTxt'", TextView.class);
    target.drivingTxt = Utils.findRequiredViewAsType(source, R.id.txt_self_driving, "field 'drivingTxt'", TextView.class);
    target.historyTxt = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'historyTxt'", TextView.class);
    target.townTxt = Utils.findRequiredViewAsType(source, R.id.txt_ancient_town, "field 'townTxt'", TextView.class);
    target.folkloreTxt = Utils.findRequiredViewAsType(source, R.id.txt_folklore, "field 'folkloreTxt'", TextView.class);
    target.photographTxt = Utils.findRequiredViewAsType(source, R.id.txt_photograph, "field 'photographTxt'", TextView.class);
    target.exploreTxt = Utils.findRequiredViewAsType(source, R.id.txt_explore, "field 'exploreTxt'", TextView.class);
    target.honeymoonTxt = Utils.findRequiredViewAsType(source, R.id.txt_honeymoon, "field 'honeymoonTxt'", TextView.class);
    target.exerciseTxt = Utils.findRequiredViewAsType(source, R.id.txt_maximal_exercise, "field 'exerciseTxt'", TextView.class);
    target.divingTxt = Utils.findRequiredViewAsType(source, R.id.txt_diving, "field 'divingTxt'", TextView.class);
    target.museumTxt = Utils.findRequiredViewAsType(source, R.id.txt_museum, "field 'museumTxt'", TextView.class);
    target.parkTxt = Utils.findRequiredViewAsType(source, R.id.txt_amusement_park, "field 'parkTxt'", TextView.class);
    target.skiingTxt = Utils.findRequiredViewAsType(source, R.id.txt_skiing, "field 'skiingTxt'", TextView.class);
    target.snacksTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_snacks, "field 'snacksTxt'", TextView.class);
    target.mustTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_must, "field 'mustTxt'", TextView.class);
    target.dishTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_dish, "field 'dishTxt'", TextView.class);
    target.recommendTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_recommend, "field 'recommendTxt'", TextView.class);
    target.hotelTxt = Utils.findRequiredViewAsType(source, R.id.txt_hotel, "field 'hotelTxt'", TextView.class);
    target.farmyardTxt = Utils.findRequiredViewAsType(source, R.id.txt_farmyard, "field 'farmyardTxt'", TextView.class);
    target.hostelTxt = Utils.findRequiredViewAsType(source, R.id.txt_hostel, "field 'hostelTxt'", TextView.class);
    target.youthTxt = Utils.findRequiredViewAsType(source, R.id.txt_youth_hostel, "field 'youthTxt'", TextView.class);
    target.specialtyTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_specialty, "field 'specialtyTxt'", TextView.class);
    target.brandTxt = Utils.findRequiredViewAsType(source, R.id.txt_local_brand, "field 'brandTxt'", TextView.class);
    target.centerTxt = Utils.findRequiredViewAsType(source, R.id.txt_shopping_center, "field 'centerTxt'", TextView.class);
    target.discountTxt = Utils.findRequiredViewAsType(source, R.id.txt_ole_discount, "field 'discountTxt'", TextView.class);
    target.scapeTxt = Utils.findRequiredViewAsType(source, R.id.txt_nightscape, "field 'scapeTxt'", TextView.class);
    target.marketTxt = Utils.findRequiredViewAsType(source, R.id.txt_night_market, "field 'marketTxt'", TextView.class);
    target.supperTxt = Utils.findRequiredViewAsType(source, R.id.txt_supper, "field 'supperTxt'", TextView.class);
    target.showTxt = Utils.findRequiredViewAsType(source, R.id.txt_show, "field 'showTxt'", TextView.class);
    // The page-bottom text is the last field bound; unbind clears the same set of fields, so a
    // field added here also needs a matching null assignment there.
    target.bottomTxt = Utils.findRequiredViewAsType(source, R.id.txt_page_bottom, "field 'bottomTxt'", TextView.class);
    // This view is not stored in the activity; only its click is bound, and the reference is kept
    // locally in backView.
    View view = Utils.findRequiredView(source, R.id.img_tag_back, "method 'goBack'");
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a rapid
    // double tap on back calls goBack only once.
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
    SelectTagActivity target = this.target;
    // Guards against a second unbind, for example when both a lifecycle callback and manual
    // cleanup call it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so any later unbind call hits the guard above
    // even if clearing were interrupted.
    this.target = null;

    // Nulling each view field lets the view hierarchy be garbage collected while the activity
    // object is still referenced.
    target.txt_titlebar_right_btn = null;
    target.addView = null;
    target.tagEdt = null;
    target.playTxt = null;
    target.delicacyTxt = null;
    target.accommodationTxt = null;
    target.shopTxt = null;
    target.nightTxt = null;
    target.naturalTxt = null;
    target.islandTxt = null;
    target.drivingTxt = null;
    target.historyTxt = null;
    target.townTxt = null;
    target.folkloreTxt = null;
    target.photographTxt = null;
    target.exploreTxt = null;
    target.honeymoonTxt = null;
    target.exerciseTxt = null;
    target.divingTxt = null;
    target.museumTxt = null;
    target.parkTxt = null;
    target.skiingTxt = null;
    target.snacksTxt = null;
    target.mustTxt = null;
    target.dishTxt = null;
    target.recommendTxt = null;
    target.hotelTxt = null;
    target.farmyardTxt = null;
    target.hostelTxt = null;
    target.youthTxt = null;
    target.specialtyTxt = null;
    target.brandTxt = null;
    target.centerTxt = null;
    target.discountTxt = null;
    target.scapeTxt = null;
    target.marketTxt = null;
    target.supperTxt = null;
    target.showTxt = null;
    target.bottomTxt = null;

    // Removing the listener drops its captured reference to the activity, so the retained view no
    // longer keeps the activity alive.
    backView.setOnClickListener(null);
    backView = null;
  }
}
