/*
 * Footer row that shows one of four list-loading states as a message, with a progress bar that is
 * visible only while loading. switchState stores the state and updates both views. getLoadingState
 * reports the last stored value. setStateText and setMovementMethod act on the message directly
 * without changing the stored state.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

public class LoadingFooter extends LinearLayout {

    /**
     * STATE_NO_RESULT has no case of its own in switchState; it reaches the default branch.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_NO_NETWORK = 2;
    public static final int STATE_NETWORK_ERROR = 3;
    public static final int STATE_NO_RESULT = 4;

    /**
     * Starts as STATE_LOADING although init sets no text, so the views show whatever the layout
     * defines until switchState is first called.
     */
    private int loadingState = STATE_LOADING;

    private ProgressBar pbImage;
    private TextView tvText;

    public LoadingFooter(Context context) {
        super(context);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so the two child views exist however the footer is
     * created; it looks them up with ViewHolder.get.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_loading_footer_layout, this);
        pbImage = (ProgressBar) ViewHolder.get(this, R.id.pb_loading_footer_image);
        tvText = (TextView) ViewHolder.get(this, R.id.tv_loading_footer_text);
    }

    /**
     * Any value outside 1 to 3 shows the no-result text. For example, switchState(7) hides the
     * progress bar and shows no-result text, and getLoadingState then returns 7.
     */
    public void switchState(int state) {
        loadingState = state;
        switch (state) {
            case STATE_LOADING:
                tvText.setText(R.string.pull_to_refresh_refreshing_label);
                pbImage.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_NETWORK:
                tvText.setText(R.string.pull_to_refresh_no_network);
                pbImage.setVisibility(View.GONE);
                break;
            case STATE_NETWORK_ERROR:
                tvText.setText(R.string.pull_to_refresh_network_error);
                pbImage.setVisibility(View.GONE);
                break;
            default:
                tvText.setText(R.string.pull_to_refresh_no_result);
                pbImage.setVisibility(View.GONE);
                break;
        }
    }

    public int getLoadingState() {
        return loadingState;
    }

    /**
     * Replaces the message while loadingState keeps its value; a later switchState call overwrites
     * this text.
     */
    public void setStateText(CharSequence text) {
        tvText.setText(text);
    }

    /**
     * Passed straight to the message TextView, so it applies to text set by either switchState or
     * setStateText.
     */
    public void setMovementMethod(MovementMethod movement) {
        tvText.setMovementMethod(movement);
    }
}
