/*
 * Button for requesting a verification code. startCountdown disables it and shows the remaining
 * seconds plus textAfter once a second. When the timer ends, the text goes back to textBefore and
 * the button is enabled again. onDestroy cancels a running timer.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：点击后倒计时 60 秒，倒计时中不可点击
 */
public class CountDownButton extends Button {

    private static final int COUNT_DOWN_SECONDS = 60;

    private String textBefore;  // 倒计时前的文字
    private String textAfter;   // 倒计时中跟在秒数后的文字
    private CountDownTimer timer;

    /**
     * Only the attribute constructor exists, so the button is created from a layout.
     */
    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
    }

    public void setTextAfter(String textAfter) {
        this.textAfter = textAfter;
    }

    public void startCountdown() {
        setEnabled(false);
        // Each call creates a new timer and replaces the reference, so onDestroy can cancel only
        // the latest one. Disabling the button first stops taps from starting a second timer.
        timer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick reads 60, not 59: 59,990 ms left gives (59990 + 999)
                // / 1000 = 60.
                setText((millisUntilFinished + 999) / 1000 + textAfter);
            }

            @Override
            public void onFinish() {
                setText(textBefore);
                setEnabled(true);
            }
        }.start();
    }

    /**
     * 页面销毁时停止倒计时
     */
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
