/*
 * ScrollView that reports every scroll position change to one listener.
 * LoadMoreScrollViewContainer registers as that listener to find out when the bottom is reached.
 */
package cn.com.calbedor.travel.commonview.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动通知给 LoadMoreScrollViewContainer 的 ScrollView
 */
public class CubeScrollView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public CubeScrollView(Context context) {
        super(context);
    }

    public CubeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private, so only classes in this package can register. A new listener replaces the
     * old one.
     */
    void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Passes itself so the listener can read the scroll position, height and content from
            // it.
            onScrollChangedListener.onScrollChanged(this);
        }
    }

    interface OnScrollChangedListener {

        void onScrollChanged(CubeScrollView scrollView);
    }
}
