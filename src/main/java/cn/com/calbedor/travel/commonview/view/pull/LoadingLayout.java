package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.calbedor.travel.R;

/**
 * The type Loading layout.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * The constant DEFAULT_ROTATION_ANIMATION_DURATION.
     */
    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;
    private final TextView headerText;
    private final ProgressBar headerImage;
    private LinearLayout ll_refresh_tip;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private AnimationDrawable animationDrawable;
    /**
     * Message id for the delayed return to the pull label.
     */
    private static final int RESET_REFRESH_TIPS = 1;
    private ReleaseToRefreshListener rtrListener;
    private boolean invisibleRefreashIcon = false;
    private boolean isShowRefreshView=true;
    /**
     * Built without a Looper argument, so its messages run on the thread that constructed this
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_REFRESH_TIPS:
                    headerText.setText(pullLabel);
                    headerImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Instantiates a new Loading layout.
     *
     * @param context          the context
     * @param mode             the mode
     * @param releaseLabel     the release label
     * @param pullLabel        the pull label
     * @param refreshingLabel the refreshing label
     */
    public LoadingLayout(Context context, final int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);
        // With this view as root, inflate attaches the layout and returns the root, so header is
        // this FrameLayout.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_pull_to_refresh_header, this);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        headerImage = (ProgressBar) header.findViewById(R.id.animation_iv);
        ll_refresh_tip = (LinearLayout) header.findViewById(R.id.ll_refresh_tip);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Starts in the pull state.
        headerText.setText(pullLabel);
    }

    /**
     * Reset.
     */
    public void reset() {
        if (!invisibleRefreashIcon) {
            // After 300 ms the text goes back to pullLabel and the icon shows again. Each call
            // queues its own message, and nothing is queued while the icon is hidden.
            handler.sendEmptyMessageDelayed(RESET_REFRESH_TIPS, 300);
        }
    }

    /**
     * Release to refresh.
     */
    public void releaseToRefresh() {
        // When a listener is set, it handles the release completely and the label and icon stay as
        // they were.
        if (rtrListener != null) {
            rtrListener.releaseToRefres();
        } else {
            if (!invisibleRefreashIcon) {
                headerText.setText(releaseLabel);
                headerImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets pull label.
     *
     * @param pullLabel the pull label
     */
    public void setPullLabel(String pullLabel) {
        // Takes effect on the next pullToRefresh or reset; the text on screen does not change now.
        this.pullLabel = pullLabel;
    }

    /**
     * Refreshing.
     */
    public void refreshing() {
        // While invisibleRefreashIcon is set, neither the text nor the icon is updated.
        if (!invisibleRefreashIcon) {
            headerText.setText(refreshingLabel);
            headerImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets refreshing label.
     *
     * @param refreshingLabel the refreshing label
     */
    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    /**
     * Sets release label.
     *
     * @param releaseLabel the release label
     */
    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Pull to refresh.
     */
    public void pullToRefresh() {
        if (!invisibleRefreashIcon) {
            headerText.setText(pullLabel);
            headerImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets text color.
     *
     * @param color the color
     */
    public void setTextColor(int color) {
        headerText.setTextColor(color);
    }

    /**
     * Sets up pull refreash empty.
     */
    public void setUpPullRefreashEmpty() {
        if (headerText != null) {
            headerText.setText(getResources().getString(R.string.pull_to_refresh_no_result));
            headerText.setTextColor(getResources().getColor(R.color.color_666666));
        }
        // The icon stays hidden until reset or pullToRefresh shows it again, and those do so only
        // while invisibleRefreashIcon is false.
        headerImage.setVisibility(View.GONE);
    }

    /**
     * Sets refresh failed.
     */

    public void setRefreshFailed() {
        if (headerText != null) {
            headerText.setText(getResources().getString(R.string.pull_to_refresh_network_error));
            headerText.setTextColor(getResources().getColor(R.color.color_666666));
        }
        // The grey color set here remains after later label changes, because none of them resets
        // the text color.
        headerImage.setVisibility(View.GONE);
    }

    /**
     * Sets up pull un refreash empty.
     */

    public void setUpPullUnRefreashEmpty() {
        // Only clears the icon-hiding flag; the text and color left by the empty or failed state
        // remain until the next label change.
        setInvisibleRefreashIcon(false);
    }

    /**
     * Refresh progress bar.
     *
     * @param headerHeight         the header height
     * @param newHeight the new height
     */
    public void refreshProgressBar(int headerHeight, int newHeight) {
        int percentage;
        // Negative heights count as 0. For example, a header height of 200 and a new height of 50
        // give 25.
        int h = newHeight >= 0 ? newHeight : 0;
        percentage = (int) (((float) h / headerHeight) * 100);
    }

    /**
     * Show refresh tip.
     */
    public void showRefreshTip() {
        ll_refresh_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Hide refresh tip.
     */
    public void hideRefreshTip() {
        // INVISIBLE keeps the tip's space, so the header height does not change.
        ll_refresh_tip.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets gone.
     */
    public void setGone() {
        // Hides only the text; the progress icon is not affected.
        headerText.setVisibility(View.GONE);
    }

    /**
     * Gets rtr listener.
     *
     * @return the rtr listener
     */
    public ReleaseToRefreshListener getRtrListener() {
        return rtrListener;
    }

    /**
     * Sets rtr listener.
     *
     * @param rtrListener the rtr listener
     */
    public void setRtrListener(ReleaseToRefreshListener rtrListener) {
        this.rtrListener = rtrListener;
    }

    /**
     * Sets invisible refreash icon.
     *
     * @param invisibleRefreashIcon the invisible refreash icon
     */
    public void setInvisibleRefreashIcon(boolean invisibleRefreashIcon) {
        this.invisibleRefreashIcon = invisibleRefreashIcon;
    }

    public void setShowRefreshView(boolean isShow) {
        isShowRefreshView = isShow;
    }
    public TextView getHeaderTextView(){
        return headerText;
    }
}
