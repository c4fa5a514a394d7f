/*
 * Flows the visible children left to right and starts a new row when the next child would overrun
 * the content width, using one 12dp gap both between children and between rows. Every row has the
 * height of the tallest visible child, and each child is centred vertically within its row.
 * onMeasure counts the rows and records that height in mostH. onLayout reuses mostH and repeats
 * the same fit test, so the two methods must stay in step. The measured height is the vertical
 * padding plus the rows times mostH plus the gaps between rows.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行
 */

public class AutoWrapLineViewGroup extends ViewGroup {

    /**
     * Gap in pixels, used both horizontally between children and vertically between rows. It is
     * resolved from resources when the view is constructed.
     */
    private final int separateW = dip2px(12);
    /**
     * Height of the tallest visible child, set by onMeasure and used by onLayout as the uniform
     * row height.
     */
    private int mostH = 0;

    public AutoWrapLineViewGroup(Context context) {
        super(context);
    }

    public AutoWrapLineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLineViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 12dp at density
        // 2.75 is 33.0, plus 0.5 gives 33.5, which truncates to 33px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int contentW = wSize - getPaddingLeft() - getPaddingRight();
        int contentH = hSize - getPaddingBottom() - getPaddingTop();
        int count = getChildCount();

        int childW = 0;
        // Counting starts at one row, so with no visible children the height is just the padding.
        int line = 1;
        mostH = 0;
        if (getVisibility() != View.GONE) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    int childWidthMeasureSpec = 0;
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    if (params.width > 0) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                    } else if (params.width == LayoutParams.WRAP_CONTENT) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentW, MeasureSpec.AT_MOST);
                    } else {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentW, MeasureSpec.EXACTLY);
                    }

                    int childHeightMeasureSpec = 0;
                    if (params.height > 0) {
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
                    } else if (params.height == LayoutParams.WRAP_CONTENT) {
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentH, MeasureSpec.AT_MOST);
                    } else {
                        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentH, MeasureSpec.EXACTLY);
                    }
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                    int childWidth = child.getMeasuredWidth();
                    // A gap is added only before a child that is not the first on its row.
                    if (childW != 0) {
                        childW += separateW + childWidth;
                    } else {
                        childW += childWidth;
                    }
                    // The running width has overrun the row, so this child opens a new row by
                    // itself. With contentW 300, gap 12 and three 100px children, the width runs
                    // 100, then 212, then 324 > 300, so the row count becomes 2 and childW resets
                    // to 100.
                    if (childW > contentW) {
                        line++;
                        childW = childWidth;
                    }
                    mostH = mostH < child.getMeasuredHeight() ? child.getMeasuredHeight() : mostH;
                }
            }
            // For example, mostH 40, two rows and a 33px gap give 40*2 + 33 = 113 plus the top and
            // bottom padding.
            int height = getPaddingBottom() + getPaddingTop() + mostH * line + ((line - 1) * separateW);
            setMeasuredDimension(wSize, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int baseW = getPaddingLeft();
        int baseH = getPaddingTop();
        // Unlike in onMeasure, this is the absolute right edge of the content. The fit test here
        // compares absolute x positions that start at the left padding, which matches the relative
        // test in onMeasure.
        int contentW = getMeasuredWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            int childW = baseW;
            int wide = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            // Offset that centres a shorter child inside its row of height mostH.
            int mergaH = (mostH - height) / 2;
            boolean isS = false;
            // A cursor still at the left padding means this child is first on its row, so no gap
            // goes before it. isS records that a gap is needed.
            if (childW != getPaddingLeft()) {
                isS = true;
                childW += separateW + wide;
            } else {
                childW += wide;
            }

            // The child does not fit, so the row moves down by one row height plus the gap and the
            // child is placed at the left edge.
            if (childW > contentW) {
                baseH += separateW + mostH;
                baseW = getPaddingLeft();
                view.layout(baseW, baseH + mergaH, baseW + wide, baseH + mergaH + height);
                baseW += wide;
            } else {
                // When isS is set the child starts one gap to the right of the cursor, and the
                // cursor then moves to the child's right edge.
                view.layout(isS ? baseW + separateW : baseW, baseH + mergaH, isS ? baseW + separateW + wide : baseW + wide, baseH + mergaH + height);
                baseW = childW;
            }

        }
    }
}
