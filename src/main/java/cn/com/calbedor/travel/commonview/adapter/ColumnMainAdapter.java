/*
 * Builds a two-row column list: row 0 is a recommendation block and row 1 a "red" block, each
 * inflated fresh on every getView call from its own layout. Both rows are filled from the same
 * five image URLs. getView rebuilds that list on each call and passes it to a HorizontalPickerView
 * in row 0 and a ColumnViewPager in row 1. Row 0 keeps its count label in step with the picker
 * through a scroll listener, and row 1's title opens PastStarActivity. Two tag-cached holder
 * classes and a circular avatar loader sit beside this binding path.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.ColumnViewPager;
import cn.com.calbedor.travel.commonview.view.HorizontalPickerView;
import cn.com.calbedor.travel.module.column.PastStarActivity;
import cn.com.calbedor.travel.utils.lib.glide.ColumnRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class ColumnMainAdapter extends BaseAdapter {
    /**
     * Type ids start at 1, so getViewTypeCount must return one more than the largest id rather
     * than the number of types.
     */
    private static final int VIEW_TYPE_RECOMMEND = 1;
    private static final int VIEW_TYPE_RED = 2;

    private Context mContext;

    public ColumnMainAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at two rows, which getItemViewType maps by position. getItem and getItemId return
        // no data, so rows are identified only by position.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // view types must lie in [0, getViewTypeCount())
    @Override
    public int getViewTypeCount() {
        // 2 + 1 = 3, so the ids 1 and 2, and the 0 that BaseAdapter returns for other positions,
        // all fall in range.
        return VIEW_TYPE_RED + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_RECOMMEND;
        } else if (position == 1) {
            return VIEW_TYPE_RED;
        }
        // Not reached while getCount is 2; BaseAdapter's default gives 0 here, which matches
        // neither case in getView.
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case replaces convertView with a new inflation, so a recycled view of either type
        // is not reused.
        final int type = getItemViewType(position);
        // The same five URLs are rebuilt on each call and shared by the picker in row 0 and the
        // pager in row 1.
        List<String> imgList = new ArrayList<>();
        imgList.add("http://img3.91.com/uploads/allimg/130425/32-1304251G049.jpg");
        imgList.add("http://img2.91.com/uploads/allimg/130418/32-13041Q50312.jpg");
        imgList.add("http://img1.91.com/uploads/allimg/130418/32-13041Q53G8.jpg");
        imgList.add("http://img2.91.com/uploads/allimg/140331/32-1403311A009.jpg");
        imgList.add("http://imgsrc.baidu.com/forum/pic/item/0b55b319ebc4b745201e188ccffc1e178b8215a5.jpg");

        switch (type){
            case VIEW_TYPE_RECOMMEND:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_column_main_recommend,null);
                // Declared final so the scroll listener below can capture it and rewrite the
                // label.
                final TextView item_recommend_num = (TextView) convertView.findViewById(R.id.item_column_recommend_num);
                // Starts the label at 1 before any scroll; the format string receives a single
                // integer argument.
                item_recommend_num.setText(String.format(mContext.getString(R.string.column_recommend), 1));
                ImageView item_recommend_img = (ImageView) convertView.findViewById(R.id.item_column_recommend_img);
                // Loading through the application context ties the request to the application's
                // lifecycle rather than the hosting screen's. The URL matches the list's second
                // entry, and the placeholder shows until it arrives.
                Glide.with(TravelApplication.getInstance())
                        .load("http://img2.91.com/uploads/allimg/130418/32-13041Q50312.jpg")
                        .transform(new ColumnRoundTransform(mContext,4))
                        .placeholder(R.drawable.icon_default_img)
                        .into(item_recommend_img);
                HorizontalPickerView scrollPicker = (HorizontalPickerView) convertView.findViewById(R.id.item_column_recommend_scroll);
                // Each picker scroll reformats the same label with the position the picker
                // reports, replacing the initial 1.
                scrollPicker.setScrollChangListener(new HorizontalPickerView.ScrollChangListener() {
                    @Override
                    public void onScrollChanged(int position) {
                        item_recommend_num.setText(String.format(mContext.getString(R.string.column_recommend), position));
                    }
                });
                // The listener is attached before initialize hands the picker its images.
                scrollPicker.initialize(imgList);
                break;
            case VIEW_TYPE_RED:
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_column_main_red,null);
                ColumnViewPager viewPager = (ColumnViewPager) convertView.findViewById(R.id.item_column_red_column_viewpager);
                viewPager.initData(imgList);
                // 红屋一栏的标题进入往期航神
                convertView.findViewById(R.id.item_column_recommend_title).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, PastStarActivity.class));
                    }
                });
                break;
        }

        // Returns the view inflated by whichever case matched; for any other type, the passed
        // convertView comes back unchanged.
        return convertView;
    }

    /**
     * Caches the red row's child views in the row view's tag, so each findViewById runs once per
     * view. item_column_all is bound to the title id that getView uses to open PastStarActivity.
     */
    static class RedHolder {
        TextView item_column_all;
        TextView item_recommend_red;
        ImageView item_recommend_avatar;
        TextView item_recommend_name;
        TextView item_recommend_fans;
        TextView item_recommend_follow;
        TextView item_recommend_works;
        TextView item_recommend_num;
        HorizontalPickerView item_recommend_scroll;

        public RedHolder(View convertView) {
            item_column_all = (TextView) convertView.findViewById(R.id.item_column_recommend_title);
            item_recommend_red = (TextView) convertView.findViewById(R.id.item_column_recommend_read);
            item_recommend_avatar = (ImageView) convertView.findViewById(R.id.item_column_recommend_avatar);
            item_recommend_name = (TextView) convertView.findViewById(R.id.item_column_recommend_name);
            item_recommend_fans = (TextView) convertView.findViewById(R.id.item_column_recommend_fans);
            item_recommend_follow = (TextView) convertView.findViewById(R.id.item_column_recommend_follow);
            item_recommend_works = (TextView) convertView.findViewById(R.id.item_column_recommend_works);
            item_recommend_num = (TextView) convertView.findViewById(R.id.item_column_recommend_num);
            item_recommend_scroll = (HorizontalPickerView) convertView.findViewById(R.id.item_column_recommend_scroll);
        }

        public static RedHolder getHolder(View convertView) {
            // The tag must be null or a RedHolder; any other tagged object makes this cast throw
            // ClassCastException.
            RedHolder holder = (RedHolder) convertView.getTag();
            if (holder == null) {
                holder = new RedHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * 推荐
     */
    static class RecommendHolder {
        /**
         * Same tag-caching pattern as RedHolder, plus the cover image, and with the title stored
         * under its own name.
         */
        ImageView item_recommend_img;
        TextView item_recommend_title;
        TextView item_recommend_red;
        ImageView item_recommend_avatar;
        TextView item_recommend_name;
        TextView item_recommend_fans;
        TextView item_recommend_follow;
        TextView item_recommend_works;
        TextView item_recommend_num;
        HorizontalPickerView item_recommend_scroll;

        public RecommendHolder(View convertView) {
            item_recommend_img = (ImageView) convertView.findViewById(R.id.item_column_recommend_img);
            item_recommend_title = (TextView) convertView.findViewById(R.id.item_column_recommend_title);
            item_recommend_red = (TextView) convertView.findViewById(R.id.item_column_recommend_read);
            item_recommend_avatar = (ImageView) convertView.findViewById(R.id.item_column_recommend_avatar);
            item_recommend_name = (TextView) convertView.findViewById(R.id.item_column_recommend_name);
            item_recommend_fans = (TextView) convertView.findViewById(R.id.item_column_recommend_fans);
            item_recommend_follow = (TextView) convertView.findViewById(R.id.item_column_recommend_follow);
            item_recommend_works = (TextView) convertView.findViewById(R.id.item_column_recommend_works);
            item_recommend_num = (TextView) convertView.findViewById(R.id.item_column_recommend_num);
            item_recommend_scroll = (HorizontalPickerView) convertView.findViewById(R.id.item_column_recommend_scroll);
        }

        public static RecommendHolder getHolder(View convertView) {
            RecommendHolder holder = (RecommendHolder) convertView.getTag();
            if (holder == null) {
                holder = new RecommendHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }


    /**
     * Requests the avatar as a centre-cropped bitmap with a head placeholder. It overrides
     * setResource so the decoded bitmap is wrapped in a circular drawable instead of being set
     * directly.
     */
    private void loadAvatar(String avatarUrl, final ImageView avatarImg) {
        Glide.with(TravelApplication.getInstance()).load(avatarUrl).asBitmap().centerCrop()
                .placeholder(R.drawable.icon_head_iv).into(new BitmapImageViewTarget(avatarImg) {
            @Override
            protected void setResource(Bitmap resource) {
                // Uses the application's resources, so the drawable is built against the app's
                // display density.
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                avatarImg.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
}
