/*
 * Page indicator drawn as a row of squares. setCount sets how many and triggers a new measure, and
 * setCurrentIndex picks the selected one. Each square gets a slot three unselected side lengths
 * wide. The selected square is drawn at twice the side with activePaint, the others with
 * inactivePaint.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

/**
 * 页码指示器：一排小方块，当前页的方块是未选中的两倍大并且颜色不同
 */
public class SquareFlowIndicator extends View {

    private int count;
    private int currentIndex;
    /**
     * 未选中方块的边长（像素）
     */
    private float inactiveSize;
    private Paint activePaint;
    private Paint inactivePaint;

    public SquareFlowIndicator(Context context) {
        this(context, null);
    }

    public SquareFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default unselected side of 3 dp, stored in pixels.
        inactiveSize = ScreenUtils.dip2px(context, 3);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(getResources().getColor(R.color.color_ffffff));
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(getResources().getColor(R.color.color_99000000));
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // requestLayout because the measured width depends on count, and invalidate to redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Only a redraw is needed, since the size does not change. An index outside 0..count-1 leaves
     * every square unselected.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    /**
     * @param size 未选中方块的边长（dp）
     */
    public void setInactiveSquareSize(float size) {
        inactiveSize = ScreenUtils.dip2px(getContext(), size);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 每个方块占三个未选中边长的宽度：选中方块两个边长，再隔一个边长
        int width = (int) (count * inactiveSize * 3) + getPaddingLeft() + getPaddingRight();
        // Height fits the selected square. For example, a side of 9 px, 4 pages and no padding
        // measure 108 x 18 px. resolveSize then applies the parent's limits.
        int height = (int) (inactiveSize * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // The vertical center sits one side below the top padding, in the middle of the 2 * side
        // height.
        float centerY = getPaddingTop() + inactiveSize;
        for (int i = 0; i < count; i++) {
            // half is half of the drawn side: the selected square spans 2 * side, the others span
            // side. With a side of 9 that is 18 px against 9 px.
            float half = i == currentIndex ? inactiveSize : inactiveSize / 2;
            // Each square is centered in its slot. With a side of 9 the first center is at
            // paddingLeft + 13.5, and each next one is 27 px further.
            float centerX = left + inactiveSize * 1.5f;
            canvas.drawRect(centerX - half, centerY - half, centerX + half, centerY + half,
                    i == currentIndex ? activePaint : inactivePaint);
            left += inactiveSize * 3;
        }
    }
}
