/*
 * Shows each ImageEntity on its own full-screen page, scaled to the window, with loading and retry
 * states, plus at most one extra page supplied by the caller. setData stores the list and installs
 * a lazily built adapter. addItemView registers the extra page and needs setData to have been
 * called first. Every touch passes through a GestureDetector in dispatchTouchEvent before normal
 * paging, which turns taps, double taps and long presses into listener calls. A page change
 * listener tracks the drag state so that pulling right on page 0 beyond a threshold fires a
 * one-shot callback.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

/**
 * 查看大图的ViewPager
 * 处理了单击、双击、长按事件
 */
public class ImagePreviewViewPager<T extends ImageEntity> extends ViewPager {
    private static final String TAG = "ImagePreviewViewPager";

    private GestureDetector mGestureDetector;

    private List<T> mDatas;
    private PagerAdapter adapter;
    /**
     * When true, the next delayed single tap is not reported; the delayed check clears it after
     * each tap either way.
     */
    private boolean isItemViewClicked;
    /**
     * The single extra page; registering another replaces it. Its position is an adapter index
     * placed among or after the data items.
     */
    private CustomItemView mExternView;

    private onSingleTapListener mSingleTapListener;
    private onAHDoubleClickListener mDoubleClickListener;
    private onLongClickListener mOnLongClickListener;
    private OnFirstPagerRightScrollListener mOnFirstPagerRightScrollListener;
    private OnAHPageChangeListener mOnAHPageChangeListener;

    /**
     * Running sum of onScroll distances while on page 0. Float.MAX_VALUE marks that the pull
     * callback already fired for this gesture, and the IDLE state resets it to 0.
     */
    float mDistanceX;
    /**
     * True only between the DRAGGING state and the callback firing or the pager going idle.
     */
    private boolean mIsXScroll;

    public void setOnSingleTapListener(onSingleTapListener singleTapListener) {
        this.mSingleTapListener = singleTapListener;
    }

    public void setOnDoubleClickListener(onAHDoubleClickListener doubleClickListener) {
        this.mDoubleClickListener = doubleClickListener;
    }

    /**
     * This overloads rather than overrides View's method, since the parameter is this class's own
     * interface; it also turns long-clickability on.
     */
    public void setOnLongClickListener(onLongClickListener onLongClickListener) {
        setLongClickable(true);
        this.mOnLongClickListener = onLongClickListener;
    }

    public void setOnAHPageChangeListener(OnAHPageChangeListener onAHPageChangeListener) {
        this.mOnAHPageChangeListener = onAHPageChangeListener;
    }

    public void setOnFirstPagerRightScrollListener(OnFirstPagerRightScrollListener onFirstPagerRightScrollListener) {
        this.mOnFirstPagerRightScrollListener = onFirstPagerRightScrollListener;
    }

    public ImagePreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagePreviewViewPager(Context context) {
        super(context);
        init();
    }

    private void init() {
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector's distanceX is the previous x minus the current x, so dragging
                // the finger to the right adds negative values.
                checkXScroll(distanceX);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick();
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        // 监听双击事件
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // 延迟处理单击事件
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 子View被点击时不回调单击
                        if (mSingleTapListener != null && !isItemViewClicked) {
                            mSingleTapListener.onSingleTap();
                        }
                        setItemViewClicked(false);
                    }
                }, 100);

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleClickListener != null) {
                    mDoubleClickListener.onDoubleClick();
                }
                return false;
            }
        });

        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mOnAHPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mOnAHPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mOnAHPageChangeListener.onPageScrollStateChanged(state);
                // Only these two states change the pull tracking; SETTLING leaves it as it is.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mIsXScroll = true;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIsXScroll = false;
                    mDistanceX = 0;
                }
            }
        });
    }

    private void checkXScroll(float distanceX) {
        // Only page 0 counts, and only until the callback has fired for this gesture, which the
        // MAX_VALUE sentinel records.
        if (getCurrentItem() == 0 && mDistanceX != Float.MAX_VALUE) {
            addXScroll(distanceX);
            // Distance builds up even before dragging starts, but the threshold is tested only
            // while mIsXScroll is true.
            if (mIsXScroll) {
                if (reachXScrollRange() && mOnFirstPagerRightScrollListener != null) {
                    mOnFirstPagerRightScrollListener.onXScroll(mDistanceX);
                    // Parking the sum at MAX_VALUE blocks further accumulation, so the callback
                    // fires at most once until the pager goes idle.
                    mDistanceX = Float.MAX_VALUE;
                    mIsXScroll = false;
                }
            }
        }
    }

    private void addXScroll(float distanceX) {
        mDistanceX += distanceX;
    }

    private static final float MIN_DISTANCEX = -100.0f;

    private boolean reachXScrollRange() {
        // Crossed once the finger has moved right by more than 100 dp in total; if dip2px scales
        // by a density of 3, the limit is -300 px.
        return mDistanceX < ScreenUtils.dip2px(getContext(), MIN_DISTANCEX);
    }

    private PagerAdapter initAdapter() {
        if (adapter == null) {
            // Built once and reused, so later setData calls hand the same adapter back to
            // setAdapter.
            adapter = new PagerAdapter() {
                private View mCurrentView;

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    ((ViewPager) container).removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public int getItemPosition(Object object) {
                    // 刷新时重建所有页面
                    return POSITION_NONE;
                }

                @Override
                public int getCount() {
                    // Example: three images plus an extra page gives a count of 4, and the extra
                    // page normally sits at index 3.
                    return mExternView == null ? mDatas.size() : mDatas.size() + 1;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View row;
                    // Because isExternView matches the exact index, any data item at the extra
                    // page's index is not shown.
                    if (isExternView(position)) {
                        row = getExternView(position);
                    } else {
                        T entity = mDatas.get(position);
                        row = createImageView(entity);
                    }
                    // Each page's id is its adapter position, which getChildViewByPosition relies
                    // on through findViewById.
                    row.setId(position);
                    container.addView(row);
                    printAllChildView(position);

                    return row;
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    // Records the page ViewPager reports as primary, reachable through
                    // getCurrentView.
                    mCurrentView = (View) object;
                }

                public View getCurrentView() {
                    return mCurrentView;
                }
            };
        }
        return adapter;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> userConfigBeaDatas) {
        setData(userConfigBeaDatas, true);
    }

    public void setData(List<T> userConfigBeaDatas, boolean notifyData) {
        mDatas = userConfigBeaDatas;
        if (mExternView != null) {
            // Keeps the extra page just after the last image when the new list differs in size.
            mExternView.setItemPosition(mDatas.size());
        }
        setAdapter(initAdapter());
        if (notifyData) {
            notifyDataSetChanged();
        }
    }


    public void addItemView(View view) {
        addItemView(view, true);
    }

    /**
     * 添加自定义的View
     */
    public void addItemView(View view, boolean notifyData) {
        // -1 places the extra page after the last data item.
        addItemView(-1, view);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    /**
     * 在指定位置插入ItemView
     */
    private void addItemView(int position, View itemView) {
        if (mDatas == null) {
            // The position is derived from the list size, so the list has to exist before an extra
            // page can be registered.
            throw new RuntimeException("must call setData(), before addItemView()");
        }

        if (-1 == position) {
            position = mDatas.size();
        }

        // Wraps the plain view so that getView and position tracking work the same as for a
        // supplied CustomItemView.
        mExternView = new CustomItemView(position, itemView);
    }

    public void addItemView(CustomItemView customItemView, boolean notifyData) {
        addItemView(-1, customItemView);
        if (notifyData) {
            notifyDataSetChanged();
        }
    }

    private void addItemView(int position, CustomItemView customItemView) {
        if (mDatas == null) {
            throw new RuntimeException("must call setData(), before addItemView()");
        }

        if (-1 == position) {
            position = mDatas.size();
        }

        // The position is captured now. A later setData moves it to the end of the new list.
        customItemView.setItemPosition(position);
        mExternView = customItemView;
    }


    public boolean isExternView(int position) {
        return mExternView != null && position == mExternView.getItemPosition();
    }

    /**
     * 返回自定义的View，CustomItemView.getExternView可被子类重写
     */
    private View getExternView(int position) {
        // getView may substitute and keep a different view if a subclass overrides
        // CustomItemView.getExternView; the position argument is unused.
        return mExternView.getView();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            // After a refresh the current page is reported again through onPageSelected, 100 ms
            // later.
            initPageSelected();
        }
    }

    /**
     * 数据刷新后延迟回调当前页的onPageSelected
     */
    private void initPageSelected() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mOnAHPageChangeListener.onPageSelected(getCurrentItem());
            }
        }, 100);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions thrown by ViewPager here are printed and treated as not intercepting.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The detector's result is discarded and super.dispatchTouchEvent always runs, so
            // gestures are only observed and never stop paging or child touches. Exceptions from
            // the detector are swallowed.
            mGestureDetector.onTouchEvent(ev);
        } catch (Exception e) {

        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            // Exceptions from ViewPager's touch handling are printed and the event is reported as
            // not handled.
            result = super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private View createImageView(final T entity) {
        // Both failure views retry with the same entity and views, restarting from the loading
        // state.
        View row = View.inflate(getContext(), R.layout.item_image_preview, null);
        final TextView failTxt = (TextView) row.findViewById(R.id.txt_fail);
        final View failView = row.findViewById(R.id.img_fail);
        final View loadingView = row.findViewById(R.id.psb_loading);

        final ImageView imageView = (ImageView) row.findViewById(R.id.zimg_image);
        failTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage(entity, imageView, failTxt, failView, loadingView);
            }
        });
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage(entity, imageView, failTxt, failView, loadingView);
            }
        });

        loadImage(entity, imageView, failTxt, failView, loadingView);
        return row;
    }


    private void loadImage(T entity, final ImageView imageView, final TextView failTxt, final View failView, final View loadingView) {
        // Every load attempt starts by showing only the loading indicator.
        imageView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        failTxt.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        String url;
        // A non-empty local path takes precedence over the image URL. An entry whose size exceeds
        // 26,214,400 (25 × 1024 × 1024) is shown as failed without the failure text, and no load
        // is started.
        if (!TextUtils.isEmpty(entity.getPath())) {
            if (entity.getSize() > 1024 * 1024 * 25) {
                imageView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
                failTxt.setVisibility(View.GONE);
                return;
            }
            url = entity.getPath();
        } else {
            url = entity.getImgUrl();
        }
        // With no URL at all the method returns early, leaving the loading indicator on screen.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide
                .with(getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        failView.setVisibility(View.GONE);
                        failTxt.setVisibility(View.GONE);

                        if (bitmap != null) {
                            Matrix matrix = new Matrix();
                            int bWidth = bitmap.getWidth();
                            int bHeight = bitmap.getHeight();
                            // Fits the image to whichever screen side constrains it. Example: a
                            // 1000×3000 bitmap (ratio 3) on a 1080×1920 window (ratio about 1.78)
                            // scales by 1920/3000 = 0.64 to 640×1920; a 2000×1000 bitmap (ratio
                            // 0.5) scales by 1080/2000 = 0.54 to 1080×540.
                            float bScale = (float) bHeight / bWidth;
                            float sScale = (float) ScreenUtils.getWindowHeight(getContext(), true) / ScreenUtils.getWindowWidth(getContext());
                            float scale;
                            if (bScale >= sScale) {
                                scale = (float) (ScreenUtils.getWindowHeight(getContext(), true)) / (bHeight);
                            }
                            // 长宽比小于屏幕的，直接缩放固定比例
                            else {
                                scale = (float) (ScreenUtils.getWindowWidth(getContext())) / (bWidth);
                            }
                            matrix.postScale(scale, scale);
                            try {

                                // If creating the scaled bitmap throws, the exception is ignored
                                // and the image view stays visible without the new bitmap.
                                imageView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        failView.setVisibility(View.VISIBLE);
                        // The failure icon is always shown; the failure text only appears for URL
                        // loads, not for local paths.
                        if (!TextUtils.isEmpty(entity.getPath())) {
                            failTxt.setVisibility(View.GONE);
                        } else {
                            failTxt.setVisibility(View.VISIBLE);
                        }
                    }


                });


    }

    private View getChildViewByPosition(int currentItem) {
        return findViewById(currentItem);
    }

    private void printAllChildView(int currentItem) {
    }

    private void setItemViewClicked(boolean itemViewClicked) {
        isItemViewClicked = itemViewClicked;
    }


    /**
     * Pairs the extra page's view with its adapter position. getView passes the stored view
     * through the overridable getExternView and keeps any non-null result, so a substituted view
     * is reused on later calls.
     */
    public static class CustomItemView {
        private int mItemPosition;
        private View mView;

        public CustomItemView() {
        }

        public CustomItemView(int itemPosition, View view) {
            this.mItemPosition = itemPosition;
            this.mView = view;
        }

        public int getItemPosition() {
            return mItemPosition;
        }

        public void setItemPosition(int itemPosition) {
            this.mItemPosition = itemPosition;
        }

        public View getView() {
            View tmpView = getExternView(mView);
            if (tmpView != null) {
                this.mView = tmpView;
            }
            return this.mView;
        }

        public void setView(View view) {
            this.mView = view;
        }

        public View getExternView(View convertView) {
            return convertView;
        }

    }


    /**
     * 浏览界面单击监听器
     */
    public interface onSingleTapListener {
        void onSingleTap();
    }

    public interface onAHDoubleClickListener {
        void onDoubleClick();
    }

    public interface onLongClickListener {
        void onLongClick();
    }

    public interface OnFirstPagerRightScrollListener {
        void onXScroll(float x);
    }

    /**
     * Receives every page event forwarded from the pager, plus an extra onPageSelected after each
     * notifyDataSetChanged.
     */
    public interface OnAHPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

}
