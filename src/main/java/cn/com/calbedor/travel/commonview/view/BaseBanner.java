/*
 * Builds an infinite-looping, auto-advancing image carousel on a ViewPager: subclasses supply item
 * views, indicators and sizing hooks, and this class wraps the data with one extra page at each
 * end. setSource copies the data, installs the adapter and page listener and selects page 1. The
 * page listener maps pager positions back to data positions and, once a swipe settles on an end
 * copy, jumps without animation to the matching real page. ScrollEngine posts delayed messages
 * that advance one page per interval. Touch-down and hiding the window stop it; touch-up, cancel
 * and showing the window start it again.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 抽象类封装的作用如下：
 * 1.指示器统一用ll_indicator_container作为容器
 * 2.暴露protected字段，规定了类的继承者拆分本类的共有部分，而保留特殊部分
 * 3.抽象模板设计
 */
public abstract class BaseBanner<E> extends RelativeLayout {

    /**
     * Created at the end of the constructor, so stopScroll and startScroll must not run before the
     * constructor finishes.
     */
    private ScrollEngine<E> mScrollEngine = null;
    /**
     * 放置Banner图片的容器
     */
    protected ScrollableViewPager mScrollableViewPager;
    /**
     * Indicator views from onCreateIndicator go here; it sits centred in the bottom bar that
     * overlays the pager.
     */
    protected LinearLayout ll_indicator_container;

    protected Context mContext;

    /**
     * Private copy of the data passed to setSource, so later changes to the caller's list do not
     * reach the adapter.
     */
    protected List<E> list = new ArrayList<>();

    /**
     * Number of real data items; the adapter shows count + 2 pages, and count stays 0 until
     * setSource gets a non-empty list.
     */
    protected int count;


    //>>> Attributes
    protected boolean isAutoScrollEnable = true;

    //>>> API
    public abstract void setCurrentIndicator(int pos);

    /**
     * 生成一个指示器，如果为空代表是自行添加指示器
     *
     * @return 生成一个指示器，如果为空代表是自行添加指示器
     */
    public abstract View onCreateIndicator();

    /**
     * Read once in the constructor and clamped to the range 0..1.
     */
    public abstract float getPageScale();

    /**
     * @param position realPosition
     * @return one view
     */
    public abstract View onCreateItemView(int position);

    /**
     * This hook and the other overridable getters below are called from the BaseBanner
     * constructor, before any subclass field initialisers run, so overrides must return constants
     * rather than values set in a subclass constructor. A duration of 0 keeps ViewPager's default
     * scroller.
     */
    protected int getScrollDuration() {
        return 0;
    }

    public int getBarPaddingLeft() {
        return 0;
    }

    public int getBarPaddingTop() {
        return 0;
    }

    public int getBarPaddingRight() {
        return 0;
    }

    public int getBarPaddingBottom() {
        return 0;
    }

    public boolean getIsIndicatorShow() {
        return true;
    }

    /**
     * Read once in the constructor and fixed in ScrollEngine, so changing it later has no effect;
     * the default is 5000 ms.
     */
    public long getInterval() {
        return 5000;
    }

    //>>> Construct
    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the view tree: the pager first, then a bottom-bar layer added after it so it draws on
     * top, then the indicator container inside that bar.
     */
    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        //>>> Container - 控制指示器和图片
        RelativeLayout.LayoutParams lp_vp;
        {
            mScrollableViewPager = new ScrollableViewPager(context);
            // 设置播放速度
            setScrollSpeed(context, mScrollableViewPager, getScrollDuration());
            int itemWidth = dm.widthPixels;
            float scale = getPageScale();
            if (scale < 0) {
                scale = 1;
            }
            if (scale > 1) {
                scale = 1;
            }
            int i = (int) (itemWidth * scale);
            // The pager is as wide as the screen and 16:9 in shape; for example, a width of 1080
            // px gives a height of 1080 * 9 / 16 = 607 px after integer division.
            lp_vp = new RelativeLayout.LayoutParams(
                    itemWidth, itemWidth * 9 / 16);
            addView(mScrollableViewPager, lp_vp);
        }
        //>>>Bottom Bar Container
        RelativeLayout rl_bottom_bar_parent = new RelativeLayout(context);
        {
            // Reusing lp_vp gives the overlay exactly the pager's bounds, so the bar aligned to
            // its bottom sits over the bottom edge of the images.
            addView(rl_bottom_bar_parent, lp_vp);

            LinearLayout ll_bottom_bar = new LinearLayout(context);

            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    itemWidth(dm),
                    LayoutParams.WRAP_CONTENT);
            lp2.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_bottom_bar_parent.addView(ll_bottom_bar, lp2);
            ll_bottom_bar.setBackgroundColor(0x00000000);
            ll_bottom_bar.setPadding(
                    getBarPaddingLeft(), getBarPaddingTop(),
                    getBarPaddingRight(), getBarPaddingBottom()
            );

            ll_bottom_bar.setClipChildren(false);
            ll_bottom_bar.setClipToPadding(false);

            //>>> Bottom Bar Left
            ll_indicator_container = new LinearLayout(context);
            //! 指示器middle中间添加
            ll_indicator_container.setGravity(Gravity.CENTER);
            // INVISIBLE rather than GONE keeps the indicator's space in the bar when it is hidden.
            ll_indicator_container.setVisibility(
                    getIsIndicatorShow() ? View.VISIBLE : View.INVISIBLE
            );
            ll_indicator_container.setClipChildren(false);
            ll_indicator_container.setClipToPadding(false);

            ll_bottom_bar.setGravity(Gravity.CENTER);
            ll_bottom_bar.addView(ll_indicator_container);
        }

        // The interval is fixed at construction; see getInterval.
        mScrollEngine = new ScrollEngine<E>(this, getInterval());
    }

    private static int itemWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    /**
     * Picks the swipe direction once per gesture and tells the parent whether it may take over the
     * touch stream, then pauses auto-scroll while a finger is down. The event is always passed on
     * to super so the pager still gets it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = ev.getX();
                mTouchDownY = ev.getY();
                mDisallow = false;
                break;
            case MotionEvent.ACTION_UP:
                mTouchDownY = 0;
                mTouchDownX = 0;
                mDisallow = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float yDiff = Math.abs(ev.getY() - mTouchDownY);
                float xDiff = Math.abs(ev.getX() - mTouchDownX);
                // 每次按下后只判断一次滑动方向
                if (yDiff > 1 && xDiff > 1 && !mDisallow) {
                    // Locks the decision so later MOVE events in the same gesture do not flip it;
                    // only DOWN and UP clear the lock.
                    mDisallow = true;
                    // A ratio above 1 means the finger moved more vertically than horizontally, so
                    // the parent may intercept; for example, dy = 30 and dx = 10 gives 3.
                    if (yDiff / xDiff > 1) {
                        // 竖直方向，交给父布局处理
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }
            default:
                break;
        }

        switch (ev.getAction()) {
            // This second switch runs for the same event after the direction logic and controls
            // only auto-scroll.
            case MotionEvent.ACTION_DOWN:
                // 手指按下的时候，关闭轮播
                stopScroll();
                break;
            // 手指离开屏幕，开启轮播
            case MotionEvent.ACTION_UP:
            // CANCEL also restarts, so auto-scroll resumes even when a parent steals the gesture.
            case MotionEvent.ACTION_CANCEL:
                startScroll();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pauses the timer while the window is hidden so no page changes are posted off-screen, and
     * resumes it when the window becomes visible.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            stopScroll();
        } else {
            startScroll();
        }
    }

    // 首尾各多出一页，将ViewPager的位置映射为数据位置
    protected int getRealPosition(int position) {
        // Maps pager positions to data positions. With count = 3 the pager has positions 0 to 4: 0
        // maps to 2, which is a copy of the last item; 1, 2 and 3 map to 0, 1 and 2; and 4 maps to
        // 0, a copy of the first item.
        return position == 0
                ? count - 1
                : position == count + 1 ? 0 : position - 1;
    }

    protected int getRealCurrentItem() {
        return getRealPosition(mScrollableViewPager.getCurrentItem());
    }

    protected int dp2px(float dp) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dp * scale + 0.5f);
    }

    private float sp2px(float sp) {
        float scale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    protected boolean isValid() {
        // True only after setSource has loaded at least one item.
        return mScrollableViewPager != null && count > 0;
    }


    //> Interface
    public void setSource(List<E> list) {
        // A null or empty list is ignored and the previous data stays.
        if (list == null || list.isEmpty())
            return;

        stopScroll();
        this.list.clear();
        this.list.addAll(list);
        this.count = this.list.size();
        InnerBannerAdapter innerAdapter = new InnerBannerAdapter();
        mScrollableViewPager.setAdapter(innerAdapter);
        // The limit equals the whole page count, so every page is kept alive and onCreateItemView
        // runs once per page rather than on each swipe.
        mScrollableViewPager.setOffscreenPageLimit(innerAdapter.getCount() );
        // Page 1 is the first real item, because page 0 is the copy of the last item.
        mScrollableViewPager.setCurrentItem(1);
        // The listener is attached after the jump to page 1, so that initial selection is not
        // reported; its internalPosition already starts at 1 to match.
        mScrollableViewPager.setOnPageChangeListener(new InnerOnPageChangeListener());
        innerAdapter.notifyDataSetChanged();

        // indicators - add
        View indicatorViews = onCreateIndicator();
        // A null return means the subclass adds its own indicators, so the current ones are left
        // in place.
        if (indicatorViews != null) {
            ll_indicator_container.removeAllViews();
            ll_indicator_container.addView(indicatorViews);
        }
    }

    //> UI
    public void setIndex(int index) {
        // index is a pager position, not a data position, so the indicator gets index - 1; for
        // example, index 1 shows data item 0.
        if (list != null && !list.isEmpty()) {
            mScrollableViewPager.setCurrentItem(index, true);
            setCurrentIndicator(index - 1);
        }
    }
    // 改变ViewPager的动画播放速度
    private void setScrollSpeed(Context context, ViewPager vp, int duration) {
        // A duration of 0 leaves ViewPager's own scroller in place.
        if (duration == 0) {
            return;
        }
        try {
            // Uses reflection to swap in a FixedSpeedScroller for ViewPager's private scroller
            // field, so page changes run for the given duration.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            Interpolator interpolator = new AccelerateDecelerateInterpolator();
            FixedSpeedScroller myScroller = new FixedSpeedScroller(context, interpolator, duration);
            mScroller.set(vp, myScroller);
        } catch (Exception e) {
            // If reflection fails, the exception is printed and the default scroller stays in use.
            e.printStackTrace();
        }
    }

    /**
     * Takes effect at the next startScroll; it does not start or stop a run that is already going.
     */
    public void setAutoScrollEnable(boolean isAutoScrollEnable) {
        this.isAutoScrollEnable = isAutoScrollEnable;
    }

    /**
     * When false, the inner pager consumes touches without paging; auto-scroll still moves it.
     */
    public void setScrollable(boolean scrollable) {
        mScrollableViewPager.setScrollable(scrollable);
    }

    public void setIndicatorShow(boolean isIndicatorShow) {
        this.ll_indicator_container.setVisibility(isIndicatorShow ? View.VISIBLE : View.INVISIBLE);
    }

    //> Scroll
    private float mTouchDownY = 0;
    /**
     * Touch origin and the once-per-gesture direction lock used by dispatchTouchEvent.
     */
    private float mTouchDownX = 0;
    private boolean mDisallow = false;

    private void scrollToNextItem() {
        // Moves one pager position forward, which can land on the end copy; the page listener then
        // wraps it.
        mScrollableViewPager.setCurrentItem(mScrollableViewPager.getCurrentItem() + 1, true);
    }

    public void startScroll() {
        // Does nothing before data is loaded or while the engine is already running.
        if (isValid() && !mScrollEngine.isAutoScrolling)
        {
            //! Need When Reuse
            mScrollEngine.stop();

            if (isAutoScrollEnable)
                mScrollEngine.start();
        }
    }

    /**
     * Safe to call at any time after construction, since ScrollEngine.stop returns early when it
     * is not running.
     */
    public void stopScroll() {
        mScrollEngine.stop();
    }

    //> Absolute Stage - Element
    public interface OnItemClickL {
        /**
         * Receives the data element and its real index, not the pager position.
         */
        void onItemClick(Object if_obj, int pos);
    }

    private OnItemClickL onItemClickL;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /**
     * A ViewPager whose swiping can be switched off and that claims horizontal gestures from its
     * parent.
     */
    private static class ScrollableViewPager extends ViewPager {
        private boolean scrollable = true;

        public ScrollableViewPager(Context context) {
            super(context);
        }

        public ScrollableViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning true while scrolling is off consumes the touch so ViewPager never pages.
            return !scrollable ? true  : super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Never intercepting while off lets touches pass on to the page views, so clicks still
            // work.
            return !scrollable ? false : super.onInterceptTouchEvent(ev);
        }

        public boolean isScrollable() {
            return scrollable;
        }

        public void setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
        }

        float startX = 0;
        float startY = 0;

        /**
         * Slope limit of 45 degrees: a move steeper than this is treated as vertical and handed
         * back to the parent.
         */
        private final float SLOPE_K = 1.f;

        /**
         * 处理水平，竖直方向的滚动问题
         * @param ev event
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            switch (ev.getAction()) {

                // Claims the gesture at DOWN, so a parent cannot intercept until the MOVE check
                // decides otherwise.
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    //从down开始获取后面的事件。
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //up状态时，释放，恢复初始状态
                    startX = 0f;
                    startY = 0f;
                    //解除禁止
                    if (getParent() != null)
                        getParent().requestDisallowInterceptTouchEvent(false);
                    break;

                case MotionEvent.ACTION_MOVE:
                    float offsetY = ev.getY();
                    float offsetX = ev.getX();

                    float differenceY = Math.abs(offsetY - startY);
                    float differenceX = Math.abs(offsetX - startX);

                    //如果移动过一点点,进入
                    if (differenceY > 1 && differenceX > 1)
                    {
                        // Same rule as the banner's own check, but it is applied on every MOVE
                        // rather than once per gesture.
                        if (differenceY / differenceX > SLOPE_K)
                        {
                            // 竖直方向
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else
                        {
                            // 水平方向
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    break;

                default:
                    break;
            }

            return super.dispatchTouchEvent(ev);
        }
    }

    // 按固定间隔自动翻页
    private static class ScrollEngine<E> extends Handler {

        private static final int HANDLE_SCROLL            = 100;

        /**
         * Guards start and stop so repeated calls neither queue extra messages nor stop twice.
         */
        private boolean isAutoScrolling;  //+ 自动滚动中

        private long interval = 5000;  // 保持显示图片的时间

        /**
         * The banner is held weakly so queued delayed messages do not keep it reachable; if it has
         * been collected, the message is dropped and no new one is posted.
         */
        private final WeakReference<BaseBanner<E>> autoPager;

        /**
         * The no-argument Handler constructor binds to the Looper of the thread building the
         * banner, so that thread must have one.
         */
        public ScrollEngine(BaseBanner<E> autoPager, long interval) {
            this.interval = interval;
            this.autoPager = new WeakReference<>(autoPager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_SCROLL)
            {
                BaseBanner<E> pager = autoPager.get();
                if (pager != null)
                {
                    // A message that is still queued after stop is ignored here and the loop ends.
                    if (isAutoScrolling)
                    {
                        pager.scrollToNextItem();
                        loop();
                    } else
                    {
                        stop();
                    }
                }
            }
        }

        public void start() {
            if (!isAutoScrolling)
            {
                isAutoScrolling = true;
                loop();
            }
        }

        /**
         * Each tick posts exactly one next message, so one run keeps a single message pending.
         */
        private void loop() {
            sendEmptyMessageDelayed(HANDLE_SCROLL, interval);
        }

        /**
         * Clears the flag and removes any pending tick together, so a stopped engine posts nothing
         * more.
         */
        public void stop() {
            if (isAutoScrolling)
            {
                isAutoScrolling = false;
                removeMessages(HANDLE_SCROLL);
            }
        }

    }

    /**
     * Turns pager callbacks into data positions for the indicator and the external listener, and
     * does the silent wrap-around jump.
     */
    private class InnerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The last selected pager position; it is read when scrolling settles to decide whether a
         * wrap jump is needed.
         */
        private int internalPosition = 1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (null != onPageChangeListener) {
                onPageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            internalPosition = position;
            setCurrentIndicator(getRealPosition(position));

            if (null != onPageChangeListener) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (null != onPageChangeListener) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }

            // The jump waits for IDLE so it happens after the swipe animation ends and the user
            // sees no movement.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // With count = 3, settling on 4 (the copy of item 0) jumps to 1, and settling on 0
                // (the copy of item 2) jumps to 3.
                if (internalPosition == count + 1) {
                    // index mapping realCount -> 1
                    mScrollableViewPager.setCurrentItem(1, false);
                } else if (internalPosition == 0) {
                    // index mapping 0 -> realCount
                    mScrollableViewPager.setCurrentItem(count, false);
                }
            }
        }
    }

    private class InnerBannerAdapter extends PagerAdapter {

        /**
         * Two extra pages, one at each end, hold the wrap copies.
         */
        @Override
        public int getCount() {
            // 首尾各多一页，见 getRealPosition
            return count + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Both end copies map to real items, so onCreateItemView is called twice for the first
            // and last items.
            final int realPosition = getRealPosition(position);
            View view = onCreateItemView(realPosition);
            // realPosition is captured once, so a click always reports the item the view was built
            // for.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(list.get(realPosition), realPosition);
                    }
                }
            });
            // The view itself is the page key, which matches the identity check in
            // isViewFromObject.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * A Scroller that replaces the requested duration with its own whenever that is positive.
     */
    private static class FixedSpeedScroller extends Scroller {
        protected int duration = 0;

        public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
            super(context, interpolator);
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // A positive fixed duration overrides the one ViewPager requests; 0 or less keeps the
            // requested value.
            if (this.duration > 0) {
                // 使用固定的滚动时长
                super.startScroll(startX, startY, dx, dy, this.duration);
            } else {
                super.startScroll(startX, startY, dx, dy, duration);
            }
        }
    }


}
