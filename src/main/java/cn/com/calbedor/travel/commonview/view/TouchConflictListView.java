/*
 * ListView that settles drag conflicts between its ancestors and a banner held in one of its rows.
 * On ACTION_DOWN it checks whether the raw touch point lies inside the banner row: child 1 when
 * isAD(true) was called, otherwise child 0. During ACTION_MOVE, for touches that began there, it
 * lets the parent intercept steep vertical drags and forbids interception for flatter ones. Every
 * event is still passed on to the ListView itself.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class TouchConflictListView extends ListView {

    // 手指滑动时的斜率控制在1
    private final static float SLOPE_K = 1;

    /**
     * Minimum travel, in raw pixels on both axes, before the direction is judged.
     */
    private final static float MIN_DEC = 6f;

    private boolean isBanner;

    private boolean isAd;

    public TouchConflictListView(Context context) {
        super(context);
    }

    public TouchConflictListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchConflictListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float fristX, fristY = 0.0f;

    public void isAD(boolean isAd) {
        this.isAd = isAd;
    }


    /**
     * Returns the view's bounds in screen coordinates. For a null view it returns an empty rect at
     * 0,0 whose contains() is false, so isBanner ends up false.
     */
    public static RectF calcViewScreenLocation(View view)
    {
        int[] location = new int[2];
        int viewWidth = 0;
        int viewHeight = 0;
        if (view!=null)
        {
            view.getLocationOnScreen(location);
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
        // 计算出控件的 左，上，右，下 的坐标
        return new RectF(location[0], location[1],
                location[0] + viewWidth, location[1] + viewHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:// 手指按下时
                fristX = ev.getX();
                fristY = ev.getY();
                float x=ev.getRawX();
                float y=ev.getRawY();

                View view;
                if (isAd) {
                    // getChildAt counts rows currently on screen, so after scrolling this is the
                    // first visible row rather than adapter item 0 or 1.
                    view=getChildAt(1);
                } else {
                    view=getChildAt(0);
                }

                RectF rect=calcViewScreenLocation(view);

                isBanner=rect.contains(x,y);

                break;
            case MotionEvent.ACTION_MOVE:
                // 计算手指移动的距离
                float moveX = Math.abs(ev.getX() - fristX);
                float moveY = Math.abs(ev.getY() - fristY);
                if (isBanner) {// 移动的最小距离
                    if (moveY > MIN_DEC && moveX > MIN_DEC) {
                        // A ratio above 1 means steeper than 45 degrees. Moving 20px across and
                        // 10px down gives 0.5, so the parent is told not to intercept and the row
                        // keeps the swipe.
                        if (moveY / moveX > SLOPE_K) {// 竖直滑动
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {// 水平方向滑动
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;


            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
