/*
 * Binds a list of topic records, supplied through setData, into list rows that show a title,
 * formatted counts, a date, content, up to three thumbnails, a destination and a source label.
 * getView either inflates a row and caches its views in a ViewHolder stored as the row's tag, or
 * reuses that holder for a recycled row. It then sets the visibility of each field for the current
 * topic, so that a recycled row does not show the previous topic's data. Row clicks go to the
 * owner's OnClickCallBack. Thumbnail taps go through viewLarge, which copies the topic's images
 * into an intent for the large-picture screen. setData must be called before rows are drawn, and
 * getCount reports zero while the list is null.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 我的圈子适配器
 */
public class MyCircleAdapter extends BaseAdapter {
    /**
     * Typed as Activity rather than Context because the source-label click calls finish and
     * overridePendingTransition on it.
     */
    private  Activity mContext;
    /**
     * Holds the caller's list by reference, since setData stores it as given. getView and
     * viewLarge index into it by row position.
     */
    private List<MyCircleEntity.ResultBean.TopicListBean> topicListBeanList;
    /**
     * Each getView call overwrites this field before using it, so it only ever holds the holder of
     * the row being bound. The click listeners capture the topic and position, not this field.
     */
    private ViewHolder holder;
    private OnClickCallBack onClickCallBack;
    public MyCircleAdapter(Activity context,OnClickCallBack onClickCallBack){
        mContext=context;
        this.onClickCallBack=onClickCallBack;
    }
    /**
     * Both methods receive the topic id of the clicked row and its position in the list.
     */
    public  interface OnClickCallBack{
       void onItemClick(String topicId,int position);
       void  modifyTravels(String topicId,int postion);
     }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView stays empty until setData supplies
        // data.
        return topicListBeanList==null?0:topicListBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers that need an entity should read it from
        // getData().get(position).
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflating with a null root means the layout attributes on the root of item_mycircle
            // are not turned into layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycircle, null);
            holder.llt_layout = (LinearLayout) convertView.findViewById(R.id.llt_layout);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_read = (TextView) convertView.findViewById(R.id.txt_read);
            holder.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            holder.txt_content=(TextView) convertView.findViewById(R.id.txt_content);
            holder.rlt_image_layout=(RelativeLayout) convertView.findViewById(R.id.rlt_image_layout);
            holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
            holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
            holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
            holder.txt_image_count=(TextView) convertView.findViewById(R.id.txt_image_count);
            holder.rlt_my_circle=(RelativeLayout) convertView.findViewById(R.id.rlt_my_circle);
            holder.txt_location=(TextView) convertView.findViewById(R.id.txt_location);
            holder.txt_modify=(TextView) convertView.findViewById(R.id.txt_modify);
            holder.rlt_others_circle=(RelativeLayout) convertView.findViewById(R.id.rlt_others_circle);
            holder.rlt_from=(RelativeLayout) convertView.findViewById(R.id.rlt_from);
            holder.txt_from_text=(TextView) convertView.findViewById(R.id.txt_from_text);
            holder.txt_from_name=(TextView) convertView.findViewById(R.id.txt_from_name);
            holder.bottom_line=convertView.findViewById(R.id.bottom_line);
            // The three thumbnails share the screen width left over after the size_42 margin. For
            // example, with a 1080 px screen and a 126 px dimension, each side is (1080 - 126) / 3
            // = 318 px; integer division drops any remainder.
            int vWidth=(ScreenUtils.getScreenWidth(mContext)- mContext.getResources().getDimensionPixelSize(R.dimen.size_42))/3;
            // The cast requires each image view's parent to be a RelativeLayout; any other parent
            // throws ClassCastException here.
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) holder.image_a.getLayoutParams();
            params.height=vWidth;
            params.width=vWidth;
            holder.image_a.setLayoutParams(params);

            RelativeLayout.LayoutParams params1= (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams();
            params1.height=vWidth;
            params1.width=vWidth;
            holder.image_b.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams();
            params2.height=vWidth;
            params2.width=vWidth;
            holder.image_c.setLayoutParams(params2);
            // The tag is set only when a row is created, and the reuse branch above depends on it.
            convertView.setTag(holder);
        }
        // This adapter always shows the own-circle block and hides the other-circle block,
        // whatever the topic.
        holder.rlt_my_circle.setVisibility(View.VISIBLE);
        holder.rlt_others_circle.setVisibility(View.GONE);
        // Hides the divider on the last row only; with 5 topics, the divider is hidden at position
        // 4.
        holder.bottom_line.setVisibility(position==topicListBeanList.size()-1?View.GONE:View.VISIBLE);
        final MyCircleEntity.ResultBean.TopicListBean mTopicListBean = topicListBeanList.get(position);
        if(!TextUtils.isEmpty(mTopicListBean.getTitle())){

            holder.txt_title.setVisibility(View.VISIBLE);
            holder.txt_title.setText(mTopicListBean.getTitle());
            // When isWonderful is 1, the plain title is replaced with the text_span prefix plus
            // the title. An image span covers characters 0 to 2, so the prefix must be at least
            // two characters long or setSpan throws.
            if(mTopicListBean.getIsWonderful()==1){
                MyPopularStyle imageSpan=new MyPopularStyle(mContext,R.drawable.icon_wonderful);
                String str=mContext.getResources().getString(R.string.text_span)+topicListBeanList.get(position).getTitle();
                SpannableString ss=new SpannableString(str);
                ss.setSpan(imageSpan,0,2,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txt_title.setText(ss);
            }
        }else{
              holder.txt_title.setVisibility(View.GONE);
        }
        //点赞数，评论数，阅读数据格式化显示
        String countTip=mContext.getResources().getString(R.string.text_read_comment_like_string);
        // The format string must hold three placeholders, filled in the order views, comments,
        // likes.
        String  result=String.format(countTip,
                       TitleNumberFormat.formatLong(mTopicListBean.getViewCount()),
                       TitleNumberFormat.formatLong(mTopicListBean.getCommentCount()),
                       TitleNumberFormat.formatLong(mTopicListBean.getLikeCount()));
         holder.txt_read.setText(result);
        if(!TextUtils.isEmpty(mTopicListBean.getCreateTime())){
            holder.txt_date.setVisibility(View.VISIBLE);
            holder.txt_date.setText(mTopicListBean.getCreateTime());
        }else{
            holder.txt_date.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mTopicListBean.getContent())){
            holder.txt_content.setVisibility(View.VISIBLE);
            holder.txt_content.setText(mTopicListBean.getContent());
        }else{
            holder.txt_content.setVisibility(View.GONE);
        }
        final List<MyCircleEntity.ResultBean.TopicListBean.ImgListBean> imgListBeanList=mTopicListBean.getImgList();
        // A null or empty image list hides the whole image area, and none of the thumbnail
        // branches run.
        if(imgListBeanList!=null&&imgListBeanList.size()>0){
            holder.rlt_image_layout.setVisibility(View.VISIBLE);
            // With more than three images, only the first three are shown, and the total count
            // appears as a label.
            if(imgListBeanList.size()>3){

                holder.txt_image_count.setVisibility(View.VISIBLE);
                // The count label is the number followed by the text_picture_count string, so 7
                // images give "7" and then that text.
                String imageCount=imgListBeanList.size()+mContext.getString(R.string.text_picture_count);
                SpannableString imacountStr = new SpannableString(imageCount);
             //设置字号
              int length=imageCount.length();
              // Sets the last character to 8 dip; the true flag makes the size dip instead of
              // pixels.
              imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length-1, length, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
              holder.txt_image_count.setText(imacountStr);

                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.VISIBLE);
                holder.image_c.setVisibility(View.VISIBLE);
                loadImage(imgListBeanList.get(0).getImgUrl(),holder.image_a);
                loadImage(imgListBeanList.get(1).getImgUrl(),holder.image_b);
                loadImage(imgListBeanList.get(2).getImgUrl(),holder.image_c);
            }else{
                // Each branch sets all three image views, so a recycled row cannot keep a stale
                // thumbnail visible.
                if(imgListBeanList.size()==1){
                    loadImage(imgListBeanList.get(0).getImgUrl(),holder.image_a);
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.GONE);
                    holder.image_c.setVisibility(View.GONE);
                }else if(imgListBeanList.size()==2){
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    loadImage(imgListBeanList.get(0).getImgUrl(),holder.image_a);
                    loadImage(imgListBeanList.get(1).getImgUrl(),holder.image_b);
                    holder.image_c.setVisibility(View.GONE);
                }else if(imgListBeanList.size()==3){
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.VISIBLE);
                    loadImage(imgListBeanList.get(0).getImgUrl(),holder.image_a);
                    loadImage(imgListBeanList.get(1).getImgUrl(),holder.image_b);
                    loadImage(imgListBeanList.get(2).getImgUrl(),holder.image_c);
                }
                // For one to three images every image is shown, so the count label is hidden.
                holder.txt_image_count.setVisibility(View.GONE);
            }
        }else{
           holder.rlt_image_layout.setVisibility(View.GONE);
        }


        // The thumbnail listeners pass the full image list size, so the viewer receives every
        // image of the topic, not just the three shown. The index passed is 0, 1 or 2 according to
        // the tapped view.
        holder.image_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position,0,mTopicListBean.getImgList().size());
            }
        });
        holder.image_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position,1,mTopicListBean.getImgList().size());
            }
        });
        holder.image_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position,2,mTopicListBean.getImgList().size());
            }
        });

        if(!TextUtils.isEmpty(mTopicListBean.getDestination())){
            holder.txt_location.setVisibility(View.VISIBLE);
            holder.txt_location.setText(mTopicListBean.getDestination());
        }else{
            holder.txt_location.setVisibility(View.GONE);
        }
        // A source of "1" marks a topic from the home page; any other non-empty value marks a
        // topic from a circle.
        if(!TextUtils.isEmpty(mTopicListBean.getSource())){
            //1--来自首页；其它--来自圈子
            if(mTopicListBean.getSource().equals("1")){
                 holder.txt_from_text.setText(R.string.text_from);
            }else{
                holder.txt_from_text.setText(R.string.text_from_type);
            }
        }else{
            // Cleared explicitly so that a recycled row does not keep the previous topic's label.
            holder.txt_from_text.setText("");
        }
        if(!TextUtils.isEmpty(mTopicListBean.getSourceFrom())){
            holder.txt_from_name.setVisibility(View.VISIBLE);
            holder.txt_from_name.setText(mTopicListBean.getSourceFrom());
        }else{
            holder.txt_from_name.setVisibility(View.GONE);
        }
        // A tap anywhere on the row forwards the topic id and position, but only if a callback was
        // given.
        holder.llt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickCallBack!=null){
                    onClickCallBack.onItemClick(mTopicListBean.getTopicId(),position);
                }
            }
        });
        // Forwards the modify tap with the same topic id and position as a row tap.
        holder.txt_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCallBack.modifyTravels(mTopicListBean.getTopicId(),position);
            }
        });
        holder.rlt_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(mTopicListBean.getSource())){
                    return;
                }
                // For source "1", opens HomeActivity with key_homepage_index 2 and finishes this
                // Activity. Otherwise, the source value is passed as circleId and sourceFrom as
                // circleName to CircleDetailActivity, and this Activity stays open.
                if(mTopicListBean.getSource().equals("1")){
                    Intent intent=new Intent(mContext, HomeActivity.class);
                    intent.putExtra("key_homepage_index",2);
                    mContext.startActivity(intent);
                    mContext.finish();
                    // overridePendingTransition is called after startActivity and finish, which is
                    // when it takes effect for this transition.
                    mContext.overridePendingTransition(R.anim.anim_fake,R.anim.anim_right_out);
                }else {
                    Intent intent=new Intent(mContext, CircleDetailActivity.class);
                    intent.putExtra("circleId",mTopicListBean.getSource());
                    intent.putExtra("circleName",mTopicListBean.getSourceFrom());
                    mContext.startActivity(intent);
                    mContext.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);

                }
            }
        });
        return convertView;
    }
    /**
     * Loads through the application context, so the request follows the application lifecycle
     * rather than this Activity's. The image is center-cropped, then rounded by
     * GlideRoundTransform with 2, and the placeholder shows until the load completes.
     */
    private void loadImage(String imgUrl,ImageView imageView){
          Glide.with(TravelApplication.getInstance())
                    .load(imgUrl)
                    .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                    .placeholder(R.drawable.icon_mune_deafult)
                    .crossFade()
                    .into(imageView);
    }
    /**
     * Builds one ImgListEntity per image of the topic at position, using the image URL and the
     * note as the description. count must not exceed the image list size.
     */
    public void viewLarge(int position,int index,int count) {
        ArrayList<ImgListEntity> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImgListEntity iamgeEntity = new ImgListEntity();
            iamgeEntity.setImgUrl(topicListBeanList.get(position).getImgList().get(i).getImgUrl());
            iamgeEntity.setDescription(topicListBeanList.get(position).getImgList().get(i).getImgNote());
            images.add(iamgeEntity);
        }
        Intent intent = new Intent(mContext, ShowBigPicActivity.class);
        intent.putParcelableArrayListExtra("imageEntityList", images);
        // The viewer gets a 1-based index as a string, so tapping image_b (index 1) sends "2".
        intent.putExtra("imageIndex", String.valueOf(index+1));
        mContext.startActivity(intent);
    }
    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setData(List<MyCircleEntity.ResultBean.TopicListBean>data){
        topicListBeanList=data;
    }
    /**
     * Returns the same list instance that setData stored, so changes to it affect the rows the
     * adapter shows.
     */
    public List<MyCircleEntity.ResultBean.TopicListBean> getData(){
        return topicListBeanList;
    }
    /**
     * Caches the findViewById results for one row, so a recycled row can be rebound without
     * looking its views up again.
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
        public TextView txt_image_count;
        public RelativeLayout rlt_my_circle;
        public TextView txt_location;
        public TextView txt_modify;
        public RelativeLayout rlt_others_circle;
        public RelativeLayout rlt_from;
        public TextView txt_from_text;
        public TextView txt_from_name;
        public View  bottom_line;
    }
}
