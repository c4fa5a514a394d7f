/*
 * Builds full-screen PopupWindow dialogs with a title and one or two action buttons, and shows
 * them at the parent's top-left. Each button dismisses its popup and then calls a DialogCallback
 * method. The public entry points pick a layout by action count; the boolean overloads first store
 * a static isDiss flag, which every dialog's backdrop listener reads at tap time. The class also
 * holds slide animations for views and a static list of URLs read by index.
 */
package cn.com.calbedor.travel.utils.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

import java.util.ArrayList;

public class DialogUtils {

    /**
     * Shared by all dialogs: it starts false, and once set it stays set until the next boolean
     * overload changes it.
     */
    private static boolean isDiss = false;

    /**
     * Stores isDiss before delegating, so the flag covers this dialog and any later one shown
     * without resetting it.
     */
    public static PopupWindow showDialog(boolean isDiss, Activity activity, View parent,
                                         DialogCallback callback, int action, String title, String action1,
                                         String action2, String action3) {
        DialogUtils.isDiss = isDiss;
        return showDialog(activity, parent, callback, action, title, action1, action2, action3);
    }

    /**
     * Behaves like the wrapping showDialog below but also sets isDiss, and passes the title
     * through without inserting a line break.
     */
    public static PopupWindow showDialogNoLength(
            boolean isDiss, Activity context, View parent, final DialogCallback callback, int action, String title,
            String action1, String action2, String action3) {
        DialogUtils.isDiss = isDiss;
        PopupWindow popupWindow;

        switch (action) {
            case 1:
                popupWindow = showDialog(context, parent, callback, title, action1);
                break;
            case 2:
                popupWindow = showDialog(context, parent, callback, title, action1, action2);
                break;
            default:
                popupWindow = new PopupWindow();
                break;
        }
        return popupWindow;
    }

    /**
     * Does not touch isDiss, so the dialog uses whatever value the last boolean overload left,
     * which is false if none has run.
     */
    public static PopupWindow showDialog(Activity context, View parent,
                                         final DialogCallback callback, int action, String title, String action1,
                                         String action2, String action3) {
        // A title longer than 11 characters is split after its 11th character with a tab and a
        // newline. For example, a 15-character title becomes its first 11 characters, then "\t\n",
        // then its last 4. A null title throws here.
        if (title.length() > 11) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(title.substring(0, 11));
            stringBuffer.append("\t\n");
            stringBuffer.append(title.substring(11, title.length()));
            title = stringBuffer.toString();
        }
        PopupWindow popupWindow;
        // Only the values 1 and 2 choose a layout; 3 or any other value falls through to default.
        switch (action) {
            case 1:
                popupWindow = showDialog(context, parent, callback, title, action1);
                break;
            case 2:
                popupWindow = showDialog(context, parent, callback, title, action1, action2);
                break;
            default:
                // Any other count gets a bare PopupWindow that is never shown, so callers still
                // receive a non-null popup.
                popupWindow = new PopupWindow();
                break;
        }
        return popupWindow;
    }

    /**
     * Two-button dialog: it inflates the layout, fills in the title and button texts, wires the
     * listeners and shows the popup at once. The returned popup lets the caller dismiss it later.
     */
    private static PopupWindow showDialog(Activity context, View parent,
                                          final DialogCallback callback, String title, String action1,
                                          String action2) {
        View view = context.getLayoutInflater().inflate(R.layout.view_two_btns_dialog, null);
        // MATCH_PARENT in both directions makes the popup's root view fill the window.
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT);
        // 点击外部消失
        pop.setOutsideTouchable(true);
        view.findViewById(R.id.dialog_layout);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        TextView dialogCarAction1 = (TextView) view
                .findViewById(R.id.dialog_btna);
        dialogCarAction1.setText(action1);
        dialogCarAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so a callback that opens
                // another dialog does so after this one is gone.
                pop.dismiss();
                callback.onButton1();
            }
        });

        TextView dialogCarAction2 = (TextView) view
                .findViewById(R.id.dialog_btnb);
        dialogCarAction2.setText(action2);
        dialogCarAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.onButton2();
            }
        });
        // A backdrop tap dismisses the dialog only when isDiss is false, and no callback runs in
        // that case. The flag is read at tap time, so a later call that changes isDiss also
        // changes this open dialog's behaviour.
        view.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDiss) {
                    pop.dismiss();
                }
            }
        });
        // 位置，位于左上角
        pop.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        return pop;
    }


    /**
     * Three-button version of the same construction, using view_three_btns_dialog; its third
     * button calls onButton3.
     */
    private static PopupWindow showDialog(Activity context, View parent,
                                          final DialogCallback callback, String title, String action1,
                                          String action2,String action3) {
        View view = context.getLayoutInflater().inflate(R.layout.view_three_btns_dialog, null);
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT);
        // 点击外部消失
        pop.setOutsideTouchable(true);
        View dialogLayout = view.findViewById(R.id.dialog_layout);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        TextView dialogCarAction1 = (TextView) view
                .findViewById(R.id.dialog_btna);
        dialogCarAction1.setText(action1);
        dialogCarAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.onButton1();
            }
        });

        TextView dialogCarAction2 = (TextView) view
                .findViewById(R.id.dialog_btnb);
        dialogCarAction2.setText(action2);
        dialogCarAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.onButton2();
            }
        });

        TextView dialogCarAction3 = (TextView) view
                .findViewById(R.id.dialog_btnc);
        dialogCarAction3.setText(action3);
        dialogCarAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.onButton3();
            }
        });

        view.findViewById(R.id.dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDiss) {
                    pop.dismiss();
                }
            }
        });
        // 位置，位于左上角
        pop.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        return pop;
    }



    /**
     * One-button version: only onButton1 is called from it, and a backdrop tap follows the same
     * isDiss rule as the other dialogs.
     */
    private static PopupWindow showDialog(Activity context, View parent,
                                          final DialogCallback callback, String title, String action1) {
        View view = context.getLayoutInflater().inflate(R.layout.view_one_btns_dialog, null);
        final PopupWindow pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT
                , WindowManager.LayoutParams.MATCH_PARENT);
        // 点击外部消失
        pop.setOutsideTouchable(true);
        View dialogLayout = view.findViewById(R.id.dialog_layout);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        TextView dialogCarAction1 = (TextView) view
                .findViewById(R.id.dialog_btna);
        dialogCarAction1.setText(action1);
        dialogCarAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.onButton1();
            }
        });
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDiss) {
                    pop.dismiss();
                }
            }
        });
        // 位置，位于左上角
        pop.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        return pop;
    }

    /**
     * Uses the one-button layout with content as the button text. The button dismisses the popup
     * and finishes the activity; no DialogCallback is involved.
     */
    static public PopupWindow showFinishedDialog(final Activity activity, View parent, String title, String content) {
        View view = activity.getLayoutInflater().inflate(R.layout.view_one_btns_dialog, null);
        final PopupWindow pop = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // 点击外部消失
        pop.setOutsideTouchable(true);
        View dialogLayout = view.findViewById(R.id.dialog_layout);
        TextView tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        TextView dialogCarAction1 = (TextView) view
                .findViewById(R.id.dialog_btna);
        dialogCarAction1.setText(content);
        dialogCarAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                activity.finish();
            }
        });

        // With isDiss false, a backdrop tap also dismisses the popup and finishes the activity.
        // With isDiss true, left by an earlier boolean overload, the backdrop does nothing and
        // only the button closes the dialog.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isDiss) {
                    pop.dismiss();
                    activity.finish();
                }

            }
        });
        // 位置，位于左上角
        pop.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
        return pop;
    }



    /**
     * Implementers must supply all three methods even when a dialog shows fewer buttons; only the
     * methods for the buttons actually shown are invoked.
     */
    public interface DialogCallback {
        public void onButton1();

        public void onButton2();

        public void onButton3();

    }

    /**
     *
     * 右侧动画
     *
     */
    public static void startRightInAnimation(final View view, Activity activity) {
        // Slides the view in from the right: translationX runs from the screen width in pixels
        // down to 0 over 440 ms with deceleration, so the view starts just past the right edge.
        // translationY is held at 0 for the same span.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", activity.getResources().getDisplayMetrics().widthPixels, 0);
        animator.setDuration(440);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", 0, 0);
        animator2.setDuration(440);
        set.playTogether(animator, animator2);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }


            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public static void startBottomInAnimation(final View view, Activity activity) {
        // Slides the view up from below: translationY runs from the screen height in pixels down
        // to 0 over 440 ms, decelerating, while translationX stays 0.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
        animator.setDuration(440);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", activity.getResources().getDisplayMetrics().heightPixels, 0);
        animator2.setDuration(440);
        set.playTogether(animator, animator2);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    public static void startBottomOutAnimation(final View view, Activity activity) {
        // Reverse of startBottomInAnimation: translationY runs from 0 up to the screen height,
        // moving the view below the bottom edge. The view is only translated; it is not hidden or
        // removed at the end.
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
        animator.setDuration(440);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", 0,
                activity.getResources().getDisplayMetrics().heightPixels);
        animator2.setDuration(440);
        set.playTogether(animator, animator2);
        set.setInterpolator(new DecelerateInterpolator());
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * A static list shared by all callers; getDemoImageUrl reads it and treats null as empty.
     */
    public static ArrayList<String> INFOS;

    /**
     * Returns the entry at index i when the list holds at least i+1 items, otherwise an empty
     * string. With 3 items, i=2 returns the last entry and i=3 returns the empty string. The check
     * only bounds i from above, so i must be non-negative.
     */
    public static String getDemoImageUrl(int i) {
        return INFOS != null && INFOS.size() >= i + 1 ? INFOS.get(i) : "";
    }
}
