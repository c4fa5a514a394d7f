/*
 * EditText that passes a back key event to the CloseImpl set through setImpl before the input
 * method handles it, and then lets normal processing go on.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.calbedor.travel.commonview.view.impl.CloseImpl;

/**
 * 输入框：软键盘弹出时按返回键，先把按键交给 CloseImpl（由页面收起键盘和弹窗）
 */
public class EditForCloseText extends EditText {

    private CloseImpl impl;

    public EditForCloseText(Context context) {
        super(context);
    }

    public EditForCloseText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImpl(CloseImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back key down and back key up are both passed on, so the implementation gets two calls
        // per press. Without an impl nothing is passed on.
        if (impl != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            impl.dispatchKeyEvent(event);
        }
        // The super result is returned either way, so passing the event on never consumes the key.
        return super.dispatchKeyEventPreIme(event);
    }
}
