/*
 * Builds the rows of a list of likes the user has received, one row per like item, for an Android
 * list view. getView reuses inflated rows through a ViewHolder and binds each item: the liker's
 * avatar and name, an unread red dot, and a body chosen by the item's object type (0, 1 or 2).
 * Images come through Glide. Taps on the row, avatar or name go to an OnClickCallBack. setData
 * must supply the list before rows can be built; until then getCount reports zero.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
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
import cn.com.calbedor.travel.model.bean.ReceiveLikesEntity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

/**
 * 收到的赞列表适配器
 */
public class ReceiveLikesAdapter extends BaseAdapter {

    /**
     * Used only when a row is first inflated, to read the screen width and the size_102 dimension
     * that size the three thumbnails.
     */
    private Context mContext;

    /**
     * Held by reference, not copied; null means the list shows no rows.
     */
    private List<ReceiveLikesEntity.ResultBean.LikeBean> receiveLikeBeen;
    private OnClickCallBack onClickCallBack;
    /**
     * Reassigned at the start of every getView call, so it only refers to the row being bound
     * during that call.
     */
    private ViewHolder holder = null;

    /**
     * The list starts out null, so the adapter shows nothing until setData is called.
     */
    public ReceiveLikesAdapter(Context mContext, OnClickCallBack onClickCallBack) {
        this.mContext = mContext;
        this.onClickCallBack = onClickCallBack;
    }

    @Override
    public int getCount() {
        return receiveLikeBeen == null ? 0 : receiveLikeBeen.size();
    }

    @Override
    public Object getItem(int position) {
        // Nothing is exposed per item here; the callback receives the object id and position
        // instead, and getData returns the whole list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so the views are not looked up
        // again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, null);

            holder.llt_layout =(LinearLayout) convertView.findViewById(R.id.llt_layout);
            holder.img_red_spot = (ImageView) convertView.findViewById(R.id.img_red_spot);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.text_date =(TextView) convertView.findViewById(R.id.text_date);
            holder.text_like_travels=(TextView) convertView.findViewById(R.id.text_like_travels);
            holder.text_praise_title=(TextView) convertView.findViewById(R.id.text_praise_title);
            holder.text_travels_title=(TextView) convertView.findViewById(R.id.text_travels_title);
            holder.text_content=(TextView) convertView.findViewById(R.id.text_content);
            holder.image_layout=(RelativeLayout) convertView.findViewById(R.id.image_layout);
            holder.image_a =(ImageView) convertView.findViewById(R.id.image_a);
            holder.image_b =(ImageView) convertView.findViewById(R.id.image_b);
            holder.image_c =(ImageView) convertView.findViewById(R.id.image_c);
            holder.view_top_size4 = (View) convertView.findViewById(R.id.view_top_size4);
            //根据屏幕尺寸设置图片大小
            int picWidth = (ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.size_102)) / 3;
            // The cast requires each thumbnail's parent in item_like to be a RelativeLayout, or a
            // ClassCastException is thrown.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.image_a.getLayoutParams(); //取控件当前的布局参数
            linearParams.height = picWidth;// 控件的高强制设成正方形
            linearParams.width = picWidth;// 控件的宽强制设成保持等宽
            holder.image_a.setLayoutParams(linearParams); //使设置好的布局参数应用到控件

            RelativeLayout.LayoutParams linearParams1 = (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams(); //取控件当前的布局参数
            linearParams1.height = picWidth;// 控件的高强制设成正方形
            linearParams1.width = picWidth;// 控件的宽强制设成保持等宽
            holder.image_b.setLayoutParams(linearParams1); //使设置好的布局参数应用到控件

            RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams(); //取控件当前的布局参数
            linearParams2.height = picWidth;// 控件的高强制设成正方形
            linearParams2.width = picWidth;// 控件的宽强制设成保持等宽
            holder.image_c.setLayoutParams(linearParams2); //使设置好的布局参数应用到控件

            // The sizing above runs only on inflation; recycled rows keep these square sizes
            // because the screen width does not change between rows.
            convertView.setTag(holder);
        }

        // The position is valid because getCount has returned the list size; the list cannot be
        // null once rows are being requested.
        final ReceiveLikesEntity.ResultBean.LikeBean mLikeBean = receiveLikeBeen.get(position);
        // The listener is attached again on every bind so a recycled row reports the current
        // item's object id and position, not those of an earlier row.
        holder.llt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickCallBack !=null)
                    onClickCallBack.onItemClick(mLikeBean.getObjId(), position);
            }
        });
        // Without a user, the avatar, name and click listeners are reset and only the date is shown.
        if (mLikeBean.getUser() != null) {
            // Glide.clear cancels any load still pending on a recycled avatar view, so an earlier
            // row's picture cannot arrive and replace the default icon.
            if (!TextUtils.isEmpty(mLikeBean.getUser().getAvatar())) {
                loadAvatar(mLikeBean.getUser().getAvatar(), holder.img_head);
            } else {
                Glide.clear(holder.img_head);
                holder.img_head.setImageResource(R.drawable.icon_head_iv);
            }
            // The avatar and the name both report the liker's user id through onHeadClick.
            holder.img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickCallBack.onHeadClick((mLikeBean.getUser().getUId()));
                }
            });
            holder.text_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickCallBack.onHeadClick(mLikeBean.getUser().getUId());
                }
            });
            holder.text_name.setText(mLikeBean.getUser().getUserName());
            holder.text_date.setText(mLikeBean.getDate());
        } else {
            // Every field is reset because the view may have been bound to a row that had a user.
            Glide.clear(holder.img_head);
            holder.img_head.setImageResource(R.drawable.icon_head_iv);
            holder.img_head.setOnClickListener(null);
            holder.text_name.setOnClickListener(null);
            holder.text_name.setText("");
            holder.text_date.setText(mLikeBean.getDate());
        }

        //是否已读显示红色标记
        if(mLikeBean.getIsRead() == 0){//未读
            holder.img_red_spot.setVisibility(View.VISIBLE);
        }else if(mLikeBean.getIsRead()== 1){
            holder.img_red_spot.setVisibility(View.GONE);
        }else{
            holder.img_red_spot.setVisibility(View.GONE);
        }

        // The spacer is made visible again on each bind because types 1 and 2 hide it when the
        // title is empty. Without this reset, a recycled row would keep it hidden.
        holder.view_top_size4.setVisibility(View.VISIBLE);
        //被赞的分类
        if(mLikeBean.getObjType() == 0){//赞游记
            // For type 0, the title is shown in the travel-title view between CJK double angle
            // brackets. The praise title, content and images are all hidden.
            holder.text_like_travels.setText(R.string.text_likes_travels);
            holder.text_travels_title.setVisibility(View.VISIBLE);
            holder.text_praise_title.setVisibility(View.GONE);
            holder.text_travels_title.setText("\u300A" + mLikeBean.getTitle() + "\u300B");
            holder.text_content.setVisibility(View.GONE);
            holder.image_layout.setVisibility(View.GONE);

        }else if(mLikeBean.getObjType()== 1){//赞印记
            // For type 1, the title goes in the praise-title view and the content text is shown
            // when present. Up to three thumbnails are shown.
            holder.text_like_travels.setText(R.string.text_likes_imprint);
            // With no title, both title views and the spacer collapse, so the content sits
            // directly under the header line.
            if(TextUtils.isEmpty(mLikeBean.getTitle())){
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.GONE);
                holder.view_top_size4.setVisibility(View.GONE);
            }else{
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.VISIBLE);
                holder.text_praise_title.setText(mLikeBean.getTitle());
            }
            if(!TextUtils.isEmpty(mLikeBean.getContent())){
                holder.text_content.setVisibility(View.VISIBLE);
                holder.text_content.setText(mLikeBean.getContent());
            }else{
                holder.text_content.setVisibility(View.GONE);
            }

            // The number of images decides how many thumbnails are filled. One image fills
            // image_a, two fill a and b, and three or more fill a, b and c; for example, five
            // images show only the first three.
            if (mLikeBean.getImgList() != null && mLikeBean.getImgList().size() > 0) {
                holder.image_layout.setVisibility(View.VISIBLE);
                if(mLikeBean.getImgList().size()==1){//一张图片
                    holder.image_a.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the space of the unused slots, so the
                    // filled slots keep their place in the row.
                    holder.image_b.setVisibility(View.INVISIBLE);
                    holder.image_c.setVisibility(View.INVISIBLE);
                    loadImage(mLikeBean.getImgList().get(0).getImgUrl(),holder.image_a);
                }else if (mLikeBean.getImgList().size()==2){//2张图片
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.INVISIBLE);
                    loadImage(mLikeBean.getImgList().get(0).getImgUrl(),holder.image_a);
                    loadImage(mLikeBean.getImgList().get(1).getImgUrl(),holder.image_b);
                }else if (mLikeBean.getImgList().size()> 2){//3张图片
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.VISIBLE);
                    loadImage(mLikeBean.getImgList().get(0).getImgUrl(),holder.image_a);
                    loadImage(mLikeBean.getImgList().get(1).getImgUrl(),holder.image_b);
                    loadImage(mLikeBean.getImgList().get(2).getImgUrl(),holder.image_c);
                }
            }else{
                holder.image_layout.setVisibility(View.GONE);
            }
        }else if(mLikeBean.getObjType()== 2){//赞评论
            // For type 2 the image area is hidden in both branches, so a comment like never shows
            // thumbnails.
            holder.text_like_travels.setText(R.string.text_likes_comment);
            // Same null-or-empty test as TextUtils.isEmpty; an empty title collapses the titles
            // and the spacer.
            if(mLikeBean.getTitle()==null || mLikeBean.getTitle().equals("")){
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.GONE);
                holder.view_top_size4.setVisibility(View.GONE);
                holder.image_layout.setVisibility(View.GONE);
            }else{
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.VISIBLE);
                holder.text_praise_title.setText(mLikeBean.getTitle());
                holder.image_layout.setVisibility(View.GONE);
            }
            // Content is shown only when it is non-null and non-empty; otherwise its view is
            // removed from the layout.
            if(mLikeBean.getContent()!= null && !mLikeBean.getContent().equals("")){
                holder.text_content.setVisibility(View.VISIBLE);
                holder.text_content.setText(mLikeBean.getContent());
            }else{
                holder.text_content.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so binding a recycled row needs no findViewById
     * calls.
     */
    private class ViewHolder {
        public LinearLayout llt_layout;
        public ImageView img_red_spot;
        public ImageView img_head;
        public TextView text_name;
        public TextView text_date;
        public TextView text_like_travels;
        public TextView text_travels_title;
        public TextView text_content;
        public RelativeLayout image_layout;
        public ImageView image_a;
        public ImageView image_b;
        public ImageView image_c;
        public TextView text_praise_title;
        private View view_top_size4;
    }

    /**图片显示设置*/
    private void loadImage(String img_url, ImageView imageView){
        // Loads through the application context, so the request is not tied to an activity's
        // lifecycle. The image is center-cropped and then passed through GlideRoundTransform with
        // 2, shows the default image while loading, and fades in.
        Glide.with(TravelApplication.getInstance())
                .load(img_url)
                .transform(new BitmapTransformation[]{new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2)})
                .placeholder(R.drawable.icon_default_img)
                .crossFade()
                .into(imageView);
    }

    /*头像设置圆形*/
    private void loadAvatar(String avatar, final ImageView imgHead) {
        // asBitmap makes the target receive a Bitmap. After the center crop it is wrapped in a
        // RoundedBitmapDrawable set to circular, so the avatar is drawn as a circle.
        Glide.with(TravelApplication.getInstance())
                .load(avatar)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imgHead) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        // view is the ImageView that the BitmapImageViewTarget was built with,
                        // here imgHead.
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Only stores the reference. The caller must notify the list view of the change for existing
     * rows to be rebuilt.
     */
    public void setData(List<ReceiveLikesEntity.ResultBean.LikeBean> data) {
        this.receiveLikeBeen = data;
    }

    /**
     * Returns the same list instance that setData stored, or null if none was set.
     */
    public List<ReceiveLikesEntity.ResultBean.LikeBean> getData() {
        return receiveLikeBeen;
    }


    /**
     * onItemClick receives the tapped item's object id and row position. onHeadClick receives the
     * liker's user id from either the avatar or the name.
     */
    public interface OnClickCallBack{
        void onItemClick(String objId,int position);
        void onHeadClick(int uid);
    }
}
