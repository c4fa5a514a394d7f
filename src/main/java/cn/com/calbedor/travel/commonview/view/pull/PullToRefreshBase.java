/*
 * Stacks a header, a scrollable child and a footer vertically, hides the header and footer with
 * negative padding, and scrolls this whole layout to uncover them when the user drags past the
 * child's top or bottom. onInterceptTouchEvent and onTouchEvent decide through startDragIfReady
 * when a drag begins. pullEvent maps finger distance to scroll and toggles between the pull and
 * release states. A release past the threshold calls OnRefreshListener. The page then ends the
 * refresh with onRefreshComplete, onNoMoreData or onLoadingDataFailed, all of which lead to
 * resetState. Subclasses supply the child and the two readiness checks.
 */
package cn.com.calbedor.travel.commonview.view.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.calbedor.travel.R;

/**
 * 下拉刷新、上拉加载的基类
 * 头部 LoadingLayout、可刷新的 View、底部 LoadingFooter 竖直排列，头部和底部用负的内边距藏起来，
 * 拉动时滚动本控件把它们露出来，拉过它们的高度再松手就回调 OnRefreshListener。
 * mode：0 不能拉动，1 只能下拉刷新，2 只能上拉加载，3 两者都可以；
 * 4、5 由 PullToRefreshAbsListViewBase 在列表滑到底部时自动加载（5 还能下拉刷新）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 手指移动的距离与控件移动的距离之比
     */
    private static final float FRICTION = 2.0f;
    /**
     * Length in milliseconds of every animated scroll started by smoothScrollTo.
     */
    private static final int SMOOTH_SCROLL_DURATION = 250;
    /**
     * "没有更多""加载失败"显示多久后收起
     */
    private static final int END_STATE_DURATION = 1000;

    /**
     * During a drag, state moves from PULL_TO_REFRESH to RELEASE_TO_REFRESH, and a qualifying
     * release moves it to REFRESHING. It returns to PULL_TO_REFRESH through pullEvent (dragging
     * back) or through resetState.
     */
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;

    protected T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingFooter footerLayout;
    /**
     * Measured once in init, these heights serve both as the hiding padding and as the drag
     * distance needed before a release triggers a refresh.
     */
    private int headerHeight;
    private int footerHeight;

    /**
     * Read as bit flags. Bit 1 allows pulling down and bit 2 allows pulling up, so 3 allows both
     * and 0 disables touch handling. For example, 5 has bit 1 set and bit 2 clear, so dragging
     * only works downward, while 4 has neither bit set and leaves all touches to the child.
     */
    private int mode = 3;
    /**
     * 当前拉动的方向：1 下拉，2 上拉，0 没有拉动（自动加载时也是 0，显示底部）
     */
    private int currentMode;
    private int state = PULL_TO_REFRESH;
    private OnRefreshListener onRefreshListener;

    private int touchSlop;
    private float initialMotionY;
    private float lastMotionY;
    private boolean isBeingDragged;
    private ValueAnimator scrollAnimator;

    /**
     * Posted only by showEndState, and removed before every post, in setRefreshingInternal and in
     * resetState, so at most one delayed reset is pending.
     */
    private final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetState();
        }
    };

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Field initialisers have already run after super, so this assignment replaces the default 3
     * before init passes the value to setMode.
     */
    public PullToRefreshBase(Context context, int mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerLayout = new LoadingLayout(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(headerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 布局里写给本控件的属性（如 numColumns）也交给内部的 View，但 id 和可见性只归本控件
        refreshableView = createRefreshableView(context, attrs);
        // Without clearing the id, the child would carry this layout's id, because it is built
        // from the same attributes.
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        addRefreshableView(context, refreshableView);

        footerLayout = new LoadingFooter(context);
        addView(footerLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Measuring with UNSPECIFIED gives each bar its natural height before any layout pass. For
        // example, a 60 px header and a 50 px footer produce padding of -60 at the top and -50 at
        // the bottom, which places both just outside the visible area at scroll 0.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerLayout.measure(unspecified, unspecified);
        footerLayout.measure(unspecified, unspecified);
        headerHeight = headerLayout.getMeasuredHeight();
        footerHeight = footerLayout.getMeasuredHeight();
        setPadding(0, -headerHeight, 0, -footerHeight);

        setMode(mode);
    }

    /**
     * 创建被包裹的 View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否在顶部，可以下拉
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 内容是否在底部，可以上拉
     */
    protected abstract boolean isReadyForPullUp();

    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public final OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public final void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /**
     * 第一次进入页面时直接显示正在刷新的头部，不回调 OnRefreshListener，数据由页面自己去取
     */
    public void firstEntryToShowHeader() {
        // Marking the pull as downward makes setRefreshingInternal update the header rather than
        // the footer, and sends later end messages to the header.
        currentMode = 1;
        setRefreshingInternal(false);
        // Jumps straight to the fully revealed header with no animation, since the scroll was
        // skipped above.
        scrollTo(0, -headerHeight);
    }

    /**
     * 刷新或加载结束，收起头部和底部
     */
    public void onRefreshComplete() {
        // When already idle there is nothing to undo, so a late call does not restart the collapse
        // animation.
        if (state != PULL_TO_REFRESH) {
            resetState();
        }
    }

    /**
     * 没有更多数据：显示一会儿提示再收起
     */
    public void onNoMoreData() {
        // currentMode picks where the message goes: 1 shows it in the header, while 2 and 0
        // (automatic loading) show it in the footer.
        if (currentMode == 1) {
            headerLayout.setUpPullRefreashEmpty();
        } else {
            footerLayout.switchState(LoadingFooter.STATE_NO_RESULT);
        }
        showEndState();
    }

    /**
     * 加载失败：显示一会儿提示再收起
     */
    public void onLoadingDataFailed() {
        if (currentMode == 1) {
            headerLayout.setRefreshFailed();
        } else {
            footerLayout.switchState(LoadingFooter.STATE_NETWORK_ERROR);
        }
        showEndState();
    }

    private void showEndState() {
        // A collapse is scheduled only during a refresh; when idle, the text changes and nothing
        // else happens.
        if (state != PULL_TO_REFRESH) {
            // Removing first restarts the delay, so two calls in quick succession collapse once,
            // one second after the later call.
            removeCallbacks(resetRunnable);
            postDelayed(resetRunnable, END_STATE_DURATION);
        }
    }

    /**
     * 进入刷新状态：下拉时显示头部，其余（上拉、自动加载）显示底部
     *
     * @param doScroll 是否滚动到头部或底部完全露出的位置
     */
    protected void setRefreshingInternal(boolean doScroll) {
        // Entering REFRESHING first makes both touch handlers ignore events until resetState, and
        // it also cancels any pending delayed collapse.
        state = REFRESHING;
        removeCallbacks(resetRunnable);
        if (currentMode == 1) {
            headerLayout.refreshing();
            if (doScroll) {
                // A negative scroll moves the content down to uncover the header; a positive
                // footerHeight uncovers the footer.
                smoothScrollTo(-headerHeight);
            }
        } else {
            footerLayout.switchState(LoadingFooter.STATE_LOADING);
            if (doScroll) {
                smoothScrollTo(footerHeight);
            }
        }
    }

    private void resetState() {
        removeCallbacks(resetRunnable);
        state = PULL_TO_REFRESH;
        isBeingDragged = false;
        // Clearing currentMode routes later end messages to the footer. Only the header is reset
        // here; the footer keeps its last state until the next switchState.
        currentMode = 0;
        headerLayout.reset();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        // Cancelling the running animator stops two animators from calling scrollTo against each
        // other; the new one starts from the current scroll position.
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(SMOOTH_SCROLL_DURATION);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        scrollAnimator.start();
    }

    /**
     * 手指移动超过 touchSlop 且内容已在顶部（或底部）时开始拉动
     */
    private boolean startDragIfReady(float y) {
        // dy is measured from the down point and must exceed touchSlop, so taps and small jitters
        // still go to the child.
        float dy = y - initialMotionY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        // For example, with mode 1 and the finger moving 30 px upward past the slop, dy is below 0
        // and mode & 2 is 0, so the method returns false and the child keeps scrolling.
        if (dy > 0 && (mode & 1) != 0 && isReadyForPullDown()) {
            currentMode = 1;
            headerLayout.pullToRefresh();
        } else if (dy < 0 && (mode & 2) != 0 && isReadyForPullUp()) {
            currentMode = 2;
            footerLayout.switchState(LoadingFooter.STATE_LOADING);
        } else {
            return false;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        isBeingDragged = true;
        // Moving the origin to the current point makes the pull start from zero instead of jumping
        // by the slop distance.
        initialMotionY = lastMotionY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A mode with neither bit set, or an active refresh, leaves every touch to the child.
        if ((mode & 3) == 0 || state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = lastMotionY = event.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    startDragIfReady(event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture away from the child, so the following moves
        // arrive in onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((mode & 3) == 0 || state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有接住按下事件（如空白处），由本控件接着处理
                initialMotionY = lastMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag can also start here when the down event landed on this view directly
                // rather than on the child.
                if (isBeingDragged || startDragIfReady(event.getY())) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        // 先进入刷新状态，回调里调用的 onRefreshComplete、onNoMoreData 才能生效
                        setRefreshingInternal(true);
                        // currentMode is 1 or 2 at this point, because only startDragIfReady sets
                        // isBeingDragged.
                        if (!onRefreshListener.onRefresh(currentMode)) {
                            resetState();
                        }
                    } else {
                        resetState();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 按手指移动的距离滚动，并在拉过头部（底部）高度时切换"松开刷新"的状态
     */
    private void pullEvent() {
        int scroll;
        int threshold;
        if (currentMode == 2) {
            // An upward pull clamps to a non-negative scroll so dragging back past the start
            // cannot uncover the header. For example, a finger moved up 150 px gives round(150 /
            // 2) = 75, which exceeds a 50 px footer and switches to RELEASE_TO_REFRESH.
            scroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            threshold = footerHeight;
        } else {
            // A downward pull clamps to a non-positive scroll. For example, a finger moved down
            // 100 px gives round(-100 / 2) = -50, which is compared in absolute value with
            // headerHeight.
            scroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            threshold = headerHeight;
        }
        scrollTo(0, scroll);
        if (state == PULL_TO_REFRESH && Math.abs(scroll) > threshold) {
            state = RELEASE_TO_REFRESH;
            // Only the header switches labels; the footer keeps the loading state set in
            // startDragIfReady.
            if (currentMode == 1) {
                headerLayout.releaseToRefresh();
            }
        } else if (state == RELEASE_TO_REFRESH && Math.abs(scroll) <= threshold) {
            state = PULL_TO_REFRESH;
            if (currentMode == 1) {
                headerLayout.pullToRefresh();
            }
        }
    }

    /**
     * 刷新回调
     */
    public interface OnRefreshListener {

        /**
         * @param curMode 1 下拉刷新，2 上拉加载更多（4 滑到底部自动加载）
         * @return 返回 true 保持刷新状态，直到调用 onRefreshComplete 等方法；返回 false 立即收起
         */
        boolean onRefresh(int curMode);
    }
}
