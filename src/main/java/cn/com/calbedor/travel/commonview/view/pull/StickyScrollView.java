/*
 * A ScrollView that reports every change of its scroll position to at most one listener, after the
 * framework's own handling.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 把滚动位置通知出去的 ScrollView，页面据此让列表的标签栏停在顶部
 */
public class StickyScrollView extends ScrollView {

    /**
     * Setting a new listener replaces the old one, and setting null stops the notifications.
     */
    private OnScrollListener onScrollListener;

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so ScrollView finishes its own handling. The listener then receives the
        // new horizontal and vertical offsets (l, t) and the previous ones (oldl, oldt).
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
