/*
 * Binds a list of circle topics to rows of the item_mycircle layout, always in its "others" form,
 * for a ListView hosted by an Activity. The caller hands the topic list to setData and the list
 * view pulls rows through getCount and getView. getView recycles rows through a ViewHolder kept in
 * the view tag, fills the text, up to three thumbnails, the source label and the like and collect
 * icons, then wires click listeners. Taps on thumbnails open ShowBigPicActivity through viewLarge,
 * taps on the source open HomeActivity or CircleDetailActivity, and row, comment, like and collect
 * taps go to the OnClickCallBack given at construction.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.module.circle.CircleDetailActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class OthersCircleAdapter extends BaseAdapter {
    /**
     * The hosting Activity; it supplies resources and starts the detail screens, and a source of
     * "1" also finishes it.
     */
    private Activity mContext;
    private List<MyCircleEntity.ResultBean.TopicListBean> topicListBeanList;
    /**
     * Reassigned at the start of every getView call, so it only refers to the row currently being
     * bound; the click listeners capture final locals instead of this field.
     */
    private ViewHolder holder;
    /**
     * May be null; every listener that uses it checks for null first, so a null callback just
     * turns those taps into no-ops.
     */
    private OnClickCallBack onClickCallBack;

    public OthersCircleAdapter(Activity activity, OnClickCallBack onClickCallBack) {
        mContext = activity;
        this.onClickCallBack = onClickCallBack;
    }

    private void setDatas(List<Object> data) {
        this.datas = data;
    }

    public List<Object> getDatas() {
        return datas;
    }

    private List<Object> datas = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row before setData has
        // supplied one.
        return topicListBeanList == null ? 0 : topicListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder in its tag, so only a new row pays for
        // inflation, the lookups and the sizing below.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycircle, null);
            holder.llt_layout = (LinearLayout) convertView.findViewById(R.id.llt_layout);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_read = (TextView) convertView.findViewById(R.id.txt_read);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);

            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.rlt_image_layout = (RelativeLayout) convertView.findViewById(R.id.rlt_image_layout);
            holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
            holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
            holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
            holder.txt_image_count = (TextView) convertView.findViewById(R.id.txt_image_count);
            holder.rlt_my_circle = (RelativeLayout) convertView.findViewById(R.id.rlt_my_circle);
            holder.rlt_others_circle = (RelativeLayout) convertView.findViewById(R.id.rlt_others_circle);
            holder.txt_locations = (TextView) convertView.findViewById(R.id.txt_locations);
            holder.img_normal = (ImageView) convertView.findViewById(R.id.img_normal);
            holder.img_collection = (ImageView) convertView.findViewById(R.id.img_collection);
            holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
            holder.rlt_from = (RelativeLayout) convertView.findViewById(R.id.rlt_from);
            holder.txt_from_text = (TextView) convertView.findViewById(R.id.txt_from_text);
            holder.txt_from_name = (TextView) convertView.findViewById(R.id.txt_from_name);
            holder.bottom_line = (View) convertView.findViewById(R.id.bottom_line);

            // Each thumbnail becomes a square one third of the screen width minus the size_42
            // dimension; for example a 1080 px screen with a 126 px dimension gives (1080 - 126) /
            // 3 = 318 px per side. The sizes are set only when a row is created, because recycled
            // rows keep them.
            int vWidth = (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image_a.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.image_a.setLayoutParams(params);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams();
            params1.height = vWidth;
            params1.width = vWidth;
            holder.image_b.setLayoutParams(params1);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams();
            params2.height = vWidth;
            params2.width = vWidth;
            holder.image_c.setLayoutParams(params2);
            convertView.setTag(holder);
        }
        // Every row shows the others-circle block and hides the my-circle block, whatever the
        // topic holds.
        holder.rlt_my_circle.setVisibility(View.GONE);
        holder.rlt_others_circle.setVisibility(View.VISIBLE);
        // Only the last row hides its divider; with five topics, position 4 is the one that does.
        holder.bottom_line.setVisibility(position == topicListBeanList.size() - 1 ? View.GONE : View.VISIBLE);
        final MyCircleEntity.ResultBean.TopicListBean mTopicListBean = topicListBeanList.get(position);
        if (!TextUtils.isEmpty(mTopicListBean.getTitle())) {
            holder.txt_title.setVisibility(View.VISIBLE);
            // The plain title is set first and is replaced below by a spanned version only for
            // topics whose isWonderful flag is 1.
            holder.txt_title.setText(mTopicListBean.getTitle());
            if (mTopicListBean.getIsWonderful() == 1) {
                MyPopularStyle imageSpan;
                imageSpan = new MyPopularStyle(mContext, R.drawable.icon_wonderful);
                String str = mContext.getResources().getString(R.string.text_span) + topicListBeanList.get(position).getTitle();
                SpannableString spannableString = new SpannableString(str);
                // The first two characters of the text_span prefix are covered by the
                // icon_wonderful image span, so that prefix must be at least two characters long
                // or setSpan will throw.
                spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txt_title.setText(spannableString);

            }
        } else {
            holder.txt_title.setVisibility(View.GONE);
        }
        String countTip;
        countTip = mContext.getResources().getString(R.string.text_read_comment_like_string);
        // text_read_comment_like_string takes three arguments in the order view count, comment
        // count, like count, each formatted by TitleNumberFormat.formatLong.
        String result = String.format(countTip, TitleNumberFormat.formatLong(mTopicListBean.getViewCount()), TitleNumberFormat.formatLong(mTopicListBean.getCommentCount()), TitleNumberFormat.formatLong(mTopicListBean.getLikeCount()));
        holder.txt_read.setText(result);

        if (!TextUtils.isEmpty(mTopicListBean.getCreateTime())) {
            holder.txt_date.setVisibility(View.VISIBLE);
            holder.txt_date.setText(mTopicListBean.getCreateTime());
        } else {
            holder.txt_date.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTopicListBean.getContent())) {
            holder.txt_content.setVisibility(View.VISIBLE);
            holder.txt_content.setText(mTopicListBean.getContent());
        } else {
            holder.txt_content.setVisibility(View.GONE);
        }

        List<MyCircleEntity.ResultBean.TopicListBean.ImgListBean> imgListBeanList = mTopicListBean.getImgList();

        // A null or empty image list hides the whole image block, so none of the three thumbnails
        // shows.
        if (imgListBeanList != null && imgListBeanList.size() > 0) {
            holder.rlt_image_layout.setVisibility(View.VISIBLE);
            // With more than three images only the first three load, and a count label is shown
            // over them.
            if (imgListBeanList.size() > 3) {
                holder.txt_image_count.setVisibility(View.VISIBLE);
                String imageCount = imgListBeanList.size() + mContext.getString(R.string.text_picture_count);
                SpannableString imacountStr = new SpannableString(imageCount);
                int length = imageCount.length();
                // Only the last character of the count label is drawn at 8 dp; for five images and
                // a one-character suffix the text is two characters long and the span covers index
                // 1 to 2.
                imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.txt_image_count.setText(imacountStr);
                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.VISIBLE);
                holder.image_c.setVisibility(View.VISIBLE);
                loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);
            } else {
                // Recycled rows may still show thumbnails from an earlier topic, so each branch
                // sets the visibility of all three views explicitly.
                if (imgListBeanList.size() == 1) {
                    loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.GONE);
                    holder.image_c.setVisibility(View.GONE);
                } else if (imgListBeanList.size() == 2) {
                    loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                    holder.image_c.setVisibility(View.GONE);
                } else if (imgListBeanList.size() == 3) {
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.VISIBLE);
                    loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                    loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                    loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);
                }
                holder.txt_image_count.setVisibility(View.GONE);
            }
        } else {
            holder.rlt_image_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mTopicListBean.getDestination())) {
            holder.txt_locations.setVisibility(View.VISIBLE);
            holder.txt_locations.setText(mTopicListBean.getDestination());
        } else {
            holder.txt_locations.setVisibility(View.GONE);
        }
        holder.image_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full image count is passed, not just the three visible ones, so the large
                // viewer can page through every image starting at the tapped one.
                viewLarge(position, 0, mTopicListBean.getImgList().size());

            }
        });
        holder.image_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewLarge(position, 1, mTopicListBean.getImgList().size());

            }
        });
        holder.image_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                viewLarge(position, 2, mTopicListBean.getImgList().size());
            }
        });

        // A source of "1" selects text_from, and any other non-empty source selects
        // text_from_type. An empty source clears the label.
        if (!TextUtils.isEmpty(mTopicListBean.getSource())) {
            if (mTopicListBean.getSource().equals("1")) {
                holder.txt_from_text.setText(R.string.text_from);
            } else {
                holder.txt_from_text.setText(R.string.text_from_type);
            }
        } else {
            holder.txt_from_text.setText("");
        }
        if (!TextUtils.isEmpty(mTopicListBean.getSourceFrom())) {
            holder.txt_from_name.setVisibility(View.VISIBLE);
            holder.txt_from_name.setText(mTopicListBean.getSourceFrom());
        } else {
            holder.txt_from_name.setVisibility(View.GONE);
        }
        holder.rlt_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null source does nothing; an empty source is not null and falls through to the
                // circle-detail branch.
                if (mTopicListBean.getSource() == null) {
                    return;
                }
                if (mTopicListBean.getSource().equals("1")) {
                    // Source "1" goes back to HomeActivity with page index 2 and finishes the
                    // current Activity; any other value is used as the circle id for
                    // CircleDetailActivity, with the source name as the circle name.
                    Intent intent = new Intent(mContext, HomeActivity.class);
                    intent.putExtra("key_homepage_index", 2);
                    mContext.startActivity(intent);
                    mContext.finish();
                    mContext.overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                } else {
                    Intent intent = new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("circleId", mTopicListBean.getSource());
                    intent.putExtra("circleName", mTopicListBean.getSourceFrom());
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);

                }
            }
        });
        // Only the values 1 and 0 change the like icon; any other value leaves the drawable the
        // recycled view already shows, and the collect icon below follows the same rule.
        if (mTopicListBean.getIsLike() == 1) {
            holder.img_normal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_selected_middle));
        } else if (mTopicListBean.getIsLike() == 0) {
            holder.img_normal.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_normal_middle));
        }
        if (mTopicListBean.getIsCollect() == 1) {
            holder.img_collection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_select));
        } else if (mTopicListBean.getIsCollect() == 0) {
            holder.img_collection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_collect_normal));
        }
        // Each callback receives the topic id and the row position captured when the row was
        // bound, not looked up again at tap time.
        holder.llt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onItemClick(mTopicListBean.getTopicId(), position);
                }
            }
        });
        holder.img_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onCommentClick(mTopicListBean.getTopicId(), position);
                }
            }
        });
        holder.img_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onLikeClick(mTopicListBean.getTopicId(), position);
                }
            }
        });
        holder.img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    // v is this row's own collect icon
                    onClickCallBack.onCollectClick(mTopicListBean.getTopicId(), position,(ImageView) v);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views found once per inflated row so that later binds skip findViewById.
     */
    private class ViewHolder {
        public LinearLayout llt_layout;

        public TextView txt_title;

        public TextView txt_read;

        public TextView txt_date;

        public TextView txt_content;

        public RelativeLayout rlt_image_layout;

        public ImageView image_a;

        public ImageView image_b;

        public ImageView image_c;

        public ImageView img_normal;

        public ImageView img_collection;

        public ImageView img_comment;
        /**
         * Shown only when a topic has more than three images.
         */
        public TextView txt_image_count;

        public RelativeLayout rlt_others_circle;

        public RelativeLayout rlt_my_circle;

        public TextView txt_locations;

        public RelativeLayout rlt_from;

        public TextView txt_from_text;

        public TextView txt_from_name;
        /**
         * Hidden on the last row only.
         */
        public View bottom_line;

    }

    /**
     * Loads through the application-wide Glide context rather than the Activity, centre-crops the
     * image, then rounds its corners with GlideRoundTransform at 2, showing icon_mune_deafult
     * until the image arrives and fading it in.
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        Glide.with(TravelApplication.getInstance())
                .load(imgUrl).transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult).crossFade().into(imageView);
    }


    /**
     * Copies the URL and note of the first count images of the topic at position into
     * ImgListEntity objects and opens ShowBigPicActivity with them. The index is sent 1-based as a
     * string, so tapping image_b (index 1) sends "2".
     */
    public void viewLarge(int position, int index, int count) {
        ArrayList<ImgListEntity> images = new ArrayList<>();
        // count must not exceed the topic's image list size; the thumbnail listeners pass exactly
        // that size.
        for (int i = 0; i < count; i++) {
            ImgListEntity imageEntity = new ImgListEntity();
            imageEntity.setImgUrl(topicListBeanList.get(position).getImgList().get(i).getImgUrl());
            imageEntity.setDescription(topicListBeanList.get(position).getImgList().get(i).getImgNote());
            images.add(imageEntity);
        }
        Intent intent = new Intent(mContext, ShowBigPicActivity.class);
        intent.putParcelableArrayListExtra("imageEntityList", images);
        intent.putExtra("imageIndex", String.valueOf(index + 1));
        mContext.startActivity(intent);

    }

    /**
     * Stores the caller's list itself, with no copy and no redraw, so the caller must call
     * notifyDataSetChanged after changing or replacing it.
     */
    public void setData(List<MyCircleEntity.ResultBean.TopicListBean> data) {
        this.topicListBeanList = data;
    }

    public List<MyCircleEntity.ResultBean.TopicListBean> getData() {
        return this.topicListBeanList;
    }

    /**
     * Receives row-level taps with the topic id and row position; onCollectClick also gets the
     * row's collect icon.
     */
    public interface OnClickCallBack {
        void onItemClick(String topicId, int position);

        void onCommentClick(String topicId, int position);

        void onLikeClick(String topicId, int position);
        void onCollectClick(String topicId, int position,ImageView img_collection);
    }
}
