/*
 * Lets the scroll view be pulled up to 60 dp past either end. It forces overscroll on and swaps in
 * its own vertical limit for the one the framework passes to overScrollBy.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.com.calbedor.travel.utils.tools.ScreenUtils;

/**
 * 滑到顶部或底部时还能再拉出一段、松手弹回的 ScrollView
 */
public class BounceScrollView extends ScrollView {

    /**
     * 最多拉出的距离（dp）
     */
    private static final int MAX_BOUNCE_DP = 60;

    private int maxBounce;

    public BounceScrollView(Context context) {
        super(context);
        init(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Converted to pixels once at construction, so a later density change does not affect it.
        maxBounce = ScreenUtils.dip2px(context, MAX_BOUNCE_DP);
        // OVER_SCROLL_ALWAYS keeps overscroll enabled even when the content is shorter than the
        // view.
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only maxOverScrollY is replaced. The horizontal limit is passed through as the framework
        // supplies it.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxBounce, isTouchEvent);
    }
}
