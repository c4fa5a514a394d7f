/*
 * Shows a custom centered toast that stays up about three seconds. Each public method inflates a
 * fresh layout into the one shared Toast and fills its text, plus an icon in the image variants.
 * It then starts two timers: a repeating one that calls show() and a one-shot one that, after
 * TOAST_SHOW_TIME, cancels the toast and both timers. The latest repeating timer is kept in
 * firstTimer, so the next call can stop it before starting its own.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.calbedor.travel.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyToast {

    public static final int TYPE_NETWORK_UNABLE = 0;//网络不可用
    public static final int TYPE_REQUEST_SUCC = 1;//操作成功
    public static final int TYPE_REQUEST_FAIL = 2;//操作失败
    /**
     * Three seconds in milliseconds (3 * 1000 = 3000). It is used both as the repeat period of the
     * show timer and as the delay of the cancel timer.
     */
    private static final int TOAST_SHOW_TIME = 3 * 1000;

    /**
     * Repeating show timer of the most recent call. Each show method cancels it and then replaces
     * it, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer firstTimer;
    /**
     * One Toast is shared by every call, and each show method swaps in a newly inflated view. A
     * new call therefore replaces whatever an earlier one displays.
     */
    private Toast mToast;
    private Context mContext;

    public MyToast(Context context) {
        // Created with empty text because the displayed content comes from the custom view that
        // each show method sets.
        mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        firstTimer = new Timer();
        mContext = context;
    }

    public void showTextToast(String content) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_text_toast, null);
        mToast.setView(mView);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        TextView contentTxt = (TextView) mView.findViewById(R.id.txt_content);
        contentTxt.setText(splitString(content));
        // The first run is immediate (delay 0), then repeats every 3000 ms until the task below
        // cancels this show's timer.
        firstTimer.cancel();
        firstTimer = new Timer();
        // Captured in a final local so that the cancel task below stops this call's timer, even if
        // a later call has already replaced firstTimer.
        final Timer showTimer = firstTimer;
        firstTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.show();
            }
        }, 0, TOAST_SHOW_TIME);
        // A separate one-shot timer that also cancels itself after running, which ends its
        // background thread.
        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.cancel();
                showTimer.cancel();
                cancelTimer.cancel();
            }
        }, TOAST_SHOW_TIME);
    }

    public void showImageToast(String content, int type) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_image_toast, null);
        mToast.setView(mView);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        TextView contentTxt = (TextView) mView.findViewById(R.id.txt_content);
        ImageView img_top = (ImageView) mView.findViewById(R.id.img_top);
        // The type picks the top icon. A value other than the three TYPE_ constants leaves
        // whatever image the layout defines.
        if (type == TYPE_NETWORK_UNABLE) {
            img_top.setImageResource(R.drawable.icon_toast_network_unable);
        } else if (type == TYPE_REQUEST_SUCC) {
            img_top.setImageResource(R.drawable.icon_toast_succ);
        } else if (type == TYPE_REQUEST_FAIL) {
            img_top.setImageResource(R.drawable.icon_toast_fail);
        }
        contentTxt.setText(splitString(content));
        firstTimer.cancel();
        firstTimer = new Timer();
        final Timer showTimer = firstTimer;
        firstTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.show();
            }
        }, 0, TOAST_SHOW_TIME);
        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.cancel();
                showTimer.cancel();
                cancelTimer.cancel();
            }
        }, TOAST_SHOW_TIME);
    }

    public void showImageToastNoLength(String content, int type) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.view_image_toast, null);
        mToast.setView(mView);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        TextView contentTxt = (TextView) mView.findViewById(R.id.txt_content);

        // The cast requires txt_content to sit directly inside a LinearLayout in view_image_toast.
        // The margins are changed on the existing params object before the view is shown, so no
        // setLayoutParams call follows.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) contentTxt.getLayoutParams();
        param.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.size_10);
        param.rightMargin = 0;

        ImageView img_top = (ImageView) mView.findViewById(R.id.img_top);
        if (type == TYPE_NETWORK_UNABLE) {
            img_top.setImageResource(R.drawable.icon_toast_network_unable);
        } else if (type == TYPE_REQUEST_SUCC) {
            img_top.setImageResource(R.drawable.icon_toast_succ);
        } else if (type == TYPE_REQUEST_FAIL) {
            img_top.setImageResource(R.drawable.icon_toast_fail);
        }
        // Unlike the other two methods, the text is set as given without splitString, so no line
        // break is inserted after 11 characters.
        contentTxt.setText(content);
        firstTimer.cancel();
        firstTimer = new Timer();
        final Timer showTimer = firstTimer;
        firstTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.show();
            }
        }, 0, TOAST_SHOW_TIME);
        final Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mToast.cancel();
                showTimer.cancel();
                cancelTimer.cancel();
            }
        }, TOAST_SHOW_TIME);
    }

    /**
     * Inserts one newline after the first 11 characters of content; shorter text comes back
     * unchanged, and null or empty input yields "". For example, a 15-character string becomes its
     * first 11 characters, a newline, then its last 4. Only one break is added, however long the
     * text is.
     */
    private static String splitString(String content) {
        StringBuilder mStringBuilder = new StringBuilder();

        if(!TextUtils.isEmpty(content)) {
            if(content.length() > 11) {
                mStringBuilder.append(content.substring(0, 11));
                mStringBuilder.append("\n");
                mStringBuilder.append(content.substring(11, content.length()));
            } else {
                mStringBuilder.append(content);
            }
        }
        return mStringBuilder.toString();
    }
}
