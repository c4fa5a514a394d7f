/*
 * Shows a horizontally scrolling row of images and reports to an optional listener which of two
 * scroll positions the row has reached. initialize fills the view's first child container with one
 * inflated item per list entry and loads each entry into it with Glide. onScrollChanged then
 * compares the visible right edge with the left edge of the fourth item to choose the reported
 * value.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 横向滚动的图片列表
 */
public class HorizontalPickerView extends HorizontalScrollView {

    private ScrollChangListener scrollChangListener;
    private ViewGroup group;

    public HorizontalPickerView(Context context) {
        super(context);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载相关图片文件
     *
     * @param list 栏目对应的相关图片
     */
    public void initialize(List<String> list) {
        // 获取容器
        group = (ViewGroup) getChildAt(0);
        // Clearing first means a second call to initialize replaces the row instead of appending
        // to it.
        group.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_column_main_recommend_travel, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.item_column_main_recommend_travel_img);
            Glide.with(TravelApplication.getInstance()).load(list.get(i)).into(imageView);
            group.addView(view);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With three or fewer items there is no fourth item to compare against, so nothing is
        // reported. Example: scrollX 400 plus width 720 gives 1120; if the fourth item starts at x
        // 1000 the listener gets 2, and if it starts at 1200 it gets 1.
        if (group.getChildCount() > 3) {
            if (getScrollX() + getWidth() >= group.getChildAt(3).getX()) {
                setIndex(2);
            } else {
                setIndex(1);
            }
        }
    }

    /**
     * Passes the position on only when a listener has been set, and reports on every scroll
     * change, not only when the value differs.
     */
    private void setIndex(int position) {
        if (scrollChangListener != null) {
            scrollChangListener.onScrollChanged(position);
        }
    }

    public interface ScrollChangListener {
        void onScrollChanged(int position);
    }

    public void setScrollChangListener(ScrollChangListener scrollChangListener) {
        this.scrollChangListener = scrollChangListener;
    }

}
