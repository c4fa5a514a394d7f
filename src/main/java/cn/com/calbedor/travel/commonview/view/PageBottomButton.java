/*
 * Bottom-of-page button: a TextView whose disabled flag only swaps its background drawable.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

public class PageBottomButton extends TextView {

    private boolean disabled = false;

    public PageBottomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both shorter constructors delegate to the three-argument one with defStyle 0.
     */
    public PageBottomButton(Context context) {
        this(context, null, 0);
    }

    public PageBottomButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isDisabled() {
        return disabled;
    }

    /**
     * The flag does not call setEnabled, so clicks still reach listeners; the state is exposed
     * only through isDisabled and the background.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;

        if (disabled) {
            setBackgroundResource(R.drawable.button_page_bottom_bg_disabled);
        } else {
            setBackgroundResource(R.drawable.button_page_bottom_bg);
        }
    }

    /**
     * 设置目标的文字
     */
    public void setTextResource(int resource) {
        setText(getResources().getString(resource));
    }
}
