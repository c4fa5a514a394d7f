/*
 * ViewPager that shows one CENTER_CROP image page per URL. initData installs a new PagerAdapter
 * over the given list. The adapter creates an ImageView for a page when the pager asks for it,
 * loads it with Glide, and removes it when the pager drops that page.
 */
package cn.com.calbedor.travel.commonview.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.calbedor.travel.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 栏目图片的横向翻页
 */
public class ColumnViewPager extends ViewPager {

    public ColumnViewPager(Context context) {
        super(context);
    }

    public ColumnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载栏目图片，每张图片一页
     *
     * @param list 图片地址
     */
    public void initData(final List<String> list) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read by reference on every call, so later changes to it are seen
                // only after the adapter is notified or initData runs again.
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identities is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The placeholder shows until Glide has loaded the URL into the view.
                Glide.with(getContext()).load(list.get(position)).placeholder(R.drawable.icon_default_img).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaching discarded pages keeps only the pages near the current one in the
                // container.
                container.removeView((View) object);
            }
        });
    }
}
