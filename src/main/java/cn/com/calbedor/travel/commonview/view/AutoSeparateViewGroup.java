/*
 * Lays out the visible children in a single horizontal row, with the first at the left padding and
 * equal gaps between them so the row spans the content width. onMeasure measures each non-GONE
 * child against the content area, sums their widths, tracks the tallest and stores the gap in
 * separateW. onLayout reads that field, so it relies on onMeasure having run first. The height is
 * the tallest child under an AT_MOST spec and the given size otherwise, and each child is centred
 * vertically in the view's full height.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子控件等间距横向排列
 */

public class AutoSeparateViewGroup extends ViewGroup {

    /**
     * Pixel gap between neighbouring visible children. onMeasure writes it and onLayout reads it,
     * and it stays 0 with fewer than two visible children.
     */
    private int separateW=0;

    public AutoSeparateViewGroup(Context context) {
        super(context);
    }

    public AutoSeparateViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSeparateViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode =MeasureSpec. getMode(heightMeasureSpec);

        int contentW=wSize-getPaddingLeft()-getPaddingRight();
        int contentH=hSize-getPaddingBottom()-getPaddingTop();
        int count =getChildCount();

        int childW=0;
        int mostH=0;
        int visibleCount=0;
        for (int i=0;i<count;i++){
            View child= getChildAt(i);
            if(child.getVisibility()!=GONE){
                int childWidthMeasureSpec=0;
                ViewGroup.LayoutParams params=child.getLayoutParams();
                // A positive width is taken exactly, WRAP_CONTENT may grow up to the content
                // width, and any other value (MATCH_PARENT) is forced to the full content width.
                // The height spec below follows the same rule.
                if(params.width>0){
                    childWidthMeasureSpec=MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                }else if(params.width==LayoutParams.WRAP_CONTENT){
                    childWidthMeasureSpec=MeasureSpec.makeMeasureSpec(contentW, MeasureSpec.AT_MOST);
                }else{
                    childWidthMeasureSpec=MeasureSpec.makeMeasureSpec(contentW, MeasureSpec.EXACTLY);
                }

                int childHeightMeasureSpec=0;
                if(params.height>0){
                    childHeightMeasureSpec=MeasureSpec.makeMeasureSpec(params.height,MeasureSpec.EXACTLY);
                }else if(params.height==LayoutParams.WRAP_CONTENT){
                    childHeightMeasureSpec=MeasureSpec.makeMeasureSpec(contentH,MeasureSpec.AT_MOST);
                }else{
                    childHeightMeasureSpec=MeasureSpec.makeMeasureSpec(contentH,MeasureSpec.EXACTLY);
                }
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int  childWidth= child.getMeasuredWidth();
                childW+=childWidth;
                visibleCount++;
                mostH=mostH<child.getMeasuredHeight()?child.getMeasuredHeight():mostH;
            }
        }
        // Leftover width is split over the gaps between children. For example, contentW 300 with
        // three 60px children gives childW 180 and a gap of (300-180)/2 = 60. Integer division
        // drops any remainder, which then ends up at the right edge.
        separateW=visibleCount>1?(contentW-childW)/(visibleCount-1):0;
        // Under wrap_content (AT_MOST) the height shrinks to the tallest child, without vertical
        // padding. EXACTLY and UNSPECIFIED keep hSize, and the width is always wSize.
        if(hMode==MeasureSpec.AT_MOST){
            setMeasuredDimension(wSize, mostH);
        }else{
            setMeasuredDimension(wSize, hSize);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childW=getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            int wide = view.getMeasuredWidth();
            int height =view.getMeasuredHeight();
            // Centres the child in the whole height b-t, ignoring vertical padding. For example, a
            // 100px tall group with a 40px child puts the child's top at 30.
            int mergaH=(b-t-height)/2;
            view.layout(childW, mergaH, childW+wide, mergaH+height);
            // Moves the x cursor past this child plus the shared gap.
            childW+=wide+separateW;
        }
    }
}
