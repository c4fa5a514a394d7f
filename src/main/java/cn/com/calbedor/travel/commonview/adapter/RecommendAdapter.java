/*
 * Binds a list of travel posts to list rows, each showing the author, date, text, counts, route, a
 * title that may carry a badge, an avatar and up to three thumbnails. setData supplies the list,
 * and getView reads it by position on every bind. A new row is inflated and its three thumbnails
 * are sized once, then the holder is kept in the row's tag and reused when the row is recycled.
 * Images are loaded through Glide with the application context. Row taps pass the post's tId to
 * OnClickCallBack, and avatar taps pass the author's uId.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.RecommendEntity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {
    /**
     * 布局加载器
     */
    private LayoutInflater mInflater;
    /**
     * 上下文的引用
     */
    private Context mContext;
    /**
     * 条目数据源
     */
    private List<RecommendEntity.ResultBean.TravelListBean> travelBeans;
    private ArrayList<ImageEntity> images;
    /**
     * 把holder定义一个变量
     */
    private ViewHolder holder;

    /**
     * Set once in the constructor; the row listener checks it for null before use, the avatar
     * listener calls it directly.
     */
    private OnClickCallBack onClickCallBack;

    /**
     * Builds mInflater from this context, though getView inflates through the parent's context
     * instead.
     */
    public RecommendAdapter(Context context, OnClickCallBack mCallback) {
        this.onClickCallBack = mCallback;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Stays 0 until setData has supplied a non-null list.
        return travelBeans == null ? 0 : travelBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows read travelBeans directly in getView, so this returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // holder is a field shared by all calls, so it is only valid for the row being bound in
        // the current call.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // 加载子布局
            holder = new ViewHolder();
            // Inflated with no parent, so the root's own XML layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, null);
            holder.root_layout = convertView.findViewById(R.id.root_layout);
            holder.photoIv = (ImageView) convertView.findViewById(R.id.photo_iv);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
            holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            holder.imageaIv = (ImageView) convertView.findViewById(R.id.image_a);
            holder.imagebIv = (ImageView) convertView.findViewById(R.id.image_b);
            holder.imagecIv = (ImageView) convertView.findViewById(R.id.image_c);
            holder.countTv = (TextView) convertView.findViewById(R.id.image_count_tv);
            holder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
            holder.waysTv = (WaysView) convertView.findViewById(R.id.ways_view);
            holder.divider_layout = convertView.findViewById(R.id.divider_layout);

            // Each thumbnail is a square one third of the screen width minus the size_42 margin;
            // for example, 1080 px with a 126 px margin gives (1080 - 126) / 3 = 318 px, with
            // integer division dropping any remainder.
            int vWidth = (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
            // Assumes each thumbnail sits in a RelativeLayout; sizes are set only at inflation and
            // carry over when the row is recycled.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageaIv.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.imageaIv.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.imagebIv
                    .getLayoutParams();
            params1.height = vWidth;
            params1.width = vWidth;
            holder.imagebIv.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.imagecIv
                    .getLayoutParams();
            params2.height = vWidth;
            params2.width = vWidth;
            holder.imagecIv.setLayoutParams(params2);

            //这个view做为容器，就固定的，所以可以集成到缓存中
            convertView.setTag(holder);
        }

        // Hides the divider on the last row only.
        holder.divider_layout.setVisibility(position == travelBeans.size() - 1 ? View.GONE : View.VISIBLE);
        // Provisional name; the username block below either replaces it with the
        // CommonUtils.getRightString form or hides the view.
        holder.nameTv.setText(travelBeans.get(position).getUser() != null ? travelBeans.get(position).getUser().getUserName() : null);

        holder.dateTv.setText(travelBeans.get(position).getCreateTime());
        //内容描述
        if (!TextUtils.isEmpty(travelBeans.get(position).getContent())) {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(travelBeans.get(position).getContent());
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }
        // Re-set on every bind so the captured position matches this row; travelBeans is read at
        // tap time, not bind time.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onClickCallBack) {
                    onClickCallBack.onItemClick(travelBeans.get(position).getTId());
                }
            }
        });

        // Builds the count label from the image list size, 0 when the list is null.
        String imageCount = (travelBeans.get(position).getImgList() == null ? 0 : travelBeans.get(position).getImgList().size()) + "图";

        SpannableString imacountStr = new SpannableString(imageCount);
        int length = imageCount.length();
        // For 5 images the text is "5图" with length 2, so the span covers index 1 to 2, the last
        // character, at 8 dip (true means dip units).
        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.countTv.setText(imacountStr);

        String countTip = mContext.getResources().getString(R.string.text_read_comment_like_string);

        // The format resource takes three arguments in order: views, comments, likes, each
        // shortened by TitleNumberFormat.formatLong.
        String result = String.format(countTip,
                TitleNumberFormat.formatLong(travelBeans.get(position).getViewCount()),
                TitleNumberFormat.formatLong(travelBeans.get(position).getCommentCount()),
                TitleNumberFormat.formatLong(travelBeans.get(position).getLikeCount()));
        holder.readTv.setText(result);
        //线路
        if (travelBeans.get(position).getTravelLine() != null && travelBeans.get(position).getTravelLine().size() > 0) {
            holder.rlt_travel_line.setVisibility(View.VISIBLE);
            holder.waysTv.setData(travelBeans.get(position).getTravelLine());
        } else {
            holder.rlt_travel_line.setVisibility(View.GONE);
        }
        //用户名
        if (travelBeans.get(position).getUser() != null && travelBeans.get(position).getUser().getUserName() != null && !travelBeans.get(position).getUser().getUserName().equals("")) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(CommonUtils.getRightString(travelBeans.get(position).getUser().getUserName()));
        } else {
            holder.nameTv.setVisibility(View.GONE);
        }
        //标题
        if (!TextUtils.isEmpty(travelBeans.get(position).getTitle())) {
            holder.titleTv.setVisibility(View.VISIBLE);
            // Value 1 prefixes text_span to the title and replaces its first two characters with
            // the badge image span, so text_span must be at least two characters long; value 0
            // shows the plain title.
            if (travelBeans.get(position).getIsWonderful() == 1) {
                //精
                //先创建出处理后文字的图片
                final MyPopularStyle imageSpan = new MyPopularStyle(mContext, R.drawable.icon_wonderful);
                String spanTitle = mContext.getResources().getString(R.string.text_span) + travelBeans.get(position).getTitle();
                final SpannableString spannableString = new SpannableString(spanTitle);
                // 用imageSpan对象替换前两个字符
                spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleTv.setText(spannableString);
            } else if (travelBeans.get(position).getIsWonderful() == 0) {
                //普通文字
                holder.titleTv.setText(travelBeans.get(position).getTitle());
            }
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
        //图片显示个数 && 显示头像
        if (travelBeans.get(position).getImgList() != null && travelBeans.get(position).getImgList().size() > 3) {
            holder.countTv.setVisibility(View.VISIBLE);
        } else {
            holder.countTv.setVisibility(View.GONE);
        }
        if (travelBeans.get(position).getUser() != null) {
            // An empty URL first clears any pending Glide request on the recycled view, so an
            // earlier avatar load cannot land over the default icon.
            if (!TextUtils.isEmpty(travelBeans.get(position).getUser().getAvatar())) {
                loadAvatar(travelBeans.get(position).getUser().getAvatar(), holder.photoIv);
            } else {
                Glide.clear(holder.photoIv);
                holder.photoIv.setImageResource(R.drawable.icon_head_iv);
            }
        }
        //图片显示
        if (travelBeans.get(position).getImgList() != null && travelBeans.get(position).getImgList().size() > 0) {
            //对图片就行判断
            holder.image_layout.setVisibility(View.VISIBLE);

            // More than two images shows the first three; one or two images shows those and makes
            // the rest INVISIBLE, which keeps their space so the visible thumbnails stay in place.
            if (travelBeans.get(position).getImgList().size() > 2) {
                holder.imageaIv.setVisibility(View.VISIBLE);
                holder.imagebIv.setVisibility(View.VISIBLE);
                holder.imagecIv.setVisibility(View.VISIBLE);
                loadImage(travelBeans.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
                loadImage(travelBeans.get(position).getImgList().get(1).getImgUrl(), holder.imagebIv);
                loadImage(travelBeans.get(position).getImgList().get(2).getImgUrl(), holder.imagecIv);
            } else if (travelBeans.get(position).getImgList().size() == 1) {
                loadImage(travelBeans.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
                holder.imageaIv.setVisibility(View.VISIBLE);
                holder.imagebIv.setVisibility(View.INVISIBLE);
                holder.imagecIv.setVisibility(View.INVISIBLE);
            } else if (travelBeans.get(position).getImgList().size() == 2) {
                loadImage(travelBeans.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
                loadImage(travelBeans.get(position).getImgList().get(1).getImgUrl(), holder.imagebIv);
                holder.imageaIv.setVisibility(View.VISIBLE);
                holder.imagebIv.setVisibility(View.VISIBLE);
                holder.imagecIv.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.image_layout.setVisibility(View.GONE);
        }

        // Re-bound with the current position on each call, like the row listener.
        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row author's id.
                onClickCallBack.onHeadClick(travelBeans.get(position).getUser().getUId());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById; created only when a row is
     * inflated.
     */
    private static class ViewHolder {
        public TextView titleTv;
        public TextView dateTv;
        public TextView nameTv;
        public TextView readTv;
        public TextView contentTv;
        public ImageView photoIv;
        public ImageView imageaIv;
        public ImageView imagebIv;
        public ImageView imagecIv;
        public TextView countTv;
        public RelativeLayout image_layout;
        public WaysView waysTv;
        private RelativeLayout rlt_travel_line;
        private View root_layout;
        private View divider_layout;
    }

    /**
     * 设置图片
     *
     * @param imgUrl 图片地址
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        // CenterCrop runs before GlideRoundTransform (radius 2), so corners are rounded on the
        // cropped square. The placeholder shows until the load ends, and crossFade blends in the
        // result.
        Glide.with(TravelApplication.getInstance()).load(imgUrl)
                .transform(new BitmapTransformation[]{new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2)})
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(imageView);
    }


    /**
     * 设置头像
     *
     * @param avatarUrl 头像地址
     */
    private void loadAvatar(String avatarUrl, ImageView imgHead) {

        // asBitmap makes the target receive a Bitmap, which setResource wraps in a circular
        // RoundedBitmapDrawable before placing it in the target's view.
        Glide.with(TravelApplication.getInstance()).load(avatarUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(imgHead) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
            }
        });

    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the list
     * view to refresh.
     */
    public void setData(List<RecommendEntity.ResultBean.TravelListBean> data) {
        this.travelBeans = data;
    }


    /**
     * onItemClick receives the row's tId. onHeadClick receives the row author's id.
     */
    public interface OnClickCallBack {
        void onItemClick(int travelId);

        void onHeadClick(int uId);
    }
}
