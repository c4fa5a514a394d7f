/*
 * Wraps a StickyScrollView in the pull container and limits it to pulling down. It is ready to
 * pull down when the scroll view is at its top, and ready to pull up once it has scrolled to the
 * end of its first child.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新的 ScrollView，默认只能下拉（mode 1）
 */
public class PullToRefreshScrollView extends PullToRefreshBase<StickyScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context, 1);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces whatever mode the base constructor set, so instances inflated from XML
        // also pull only downward.
        setMode(1);
    }

    @Override
    protected StickyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new StickyScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = refreshableView.getChildAt(0);
        // For example, a 1500 px child in a 1000 px view is at its bottom from scrollY 500; a
        // scroll view with no child counts as always at its bottom.
        return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
    }
}
