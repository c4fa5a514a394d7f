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
import cn.com.calbedor.travel.model.bean.BeCollectEntity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class BeCollectAdapter extends BaseAdapter{
    private Context mContext;
    private List<BeCollectEntity.ResultBean.CollectionListBean> CollectBean;
    /**
     * Reassigned on every getView call. Click listeners capture position, not this field.
     */
    private ViewHolder holder;
    private OnClickCallBack onClickCallBack;

    public BeCollectAdapter(Context context,OnClickCallBack onClickCallBack){
        super();
        this.mContext = context;
        this.onClickCallBack = onClickCallBack;
    }
    @Override
    public int getCount() {
        // A list that was never set counts as empty, so getView is not called before setData.
        return CollectBean == null  ? 0 : CollectBean.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView != null){
            holder = (ViewHolder)convertView.getTag();
        } else {
            holder = new ViewHolder();
            // With a null parent, the root's layout_* attributes from item_like are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like,null);
            holder.llt_layout = (LinearLayout)convertView.findViewById(R.id.llt_layout);
            holder.img_red_spot = (ImageView)convertView.findViewById(R.id.img_red_spot);
            holder.img_head = (ImageView)convertView.findViewById(R.id.img_head);
            holder.text_name = (TextView)convertView.findViewById(R.id.text_name);
            holder.text_date = (TextView)convertView.findViewById(R.id.text_date);
            holder.text_like_travels = (TextView)convertView.findViewById(R.id.text_like_travels);
            holder.text_praise_title = (TextView)convertView.findViewById(R.id.text_praise_title);
            holder.text_travels_title = (TextView)convertView.findViewById(R.id.text_travels_title);
            holder.text_content = (TextView)convertView.findViewById(R.id.text_content);
            holder.image_layout = (RelativeLayout)convertView.findViewById(R.id.image_layout);
            holder.image_a = (ImageView)convertView.findViewById(R.id.image_a);
            holder.image_b = (ImageView)convertView.findViewById(R.id.image_b);
            holder.image_c = (ImageView)convertView.findViewById(R.id.image_c);
            holder.view_top_size4 = (View)convertView.findViewById(R.id.view_top_size4);

            // three square thumbnails share the screen width left after the margins
            int vWidth =( ScreenUtils.getScreenWidth(mContext) -mContext.getResources().getDimensionPixelSize(cn.com.calbedor.travel.R.dimen.size_102))/3;

            // Sizes are applied only when a row is first inflated. Recycled rows keep them, so all
            // three thumbnails stay square at the same width. For example, a 1080 px screen with
            // size_102 at 300 px gives (1080 - 300) / 3 = 260 px each, and integer division drops
            // any remainder.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image_a.getLayoutParams();
            params.height = vWidth;
            params.width  = vWidth;
            holder.image_a.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image_b.getLayoutParams();
            params1.height = vWidth;
            params1.width  = vWidth;
            holder.image_b.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.image_c.getLayoutParams();
            params2.height = vWidth;
            params2.width  = vWidth;
            holder.image_c.setLayoutParams(params2);

            convertView.setTag(holder);
        }
        // Listeners are replaced on every bind because convertView may carry one from another
        // position. Each captures this bind's position and reads CollectBean when clicked, so
        // after setData swaps the list the index points into the new list.
        holder.llt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallBack != null){
                    onClickCallBack.onItemClick(CollectBean.get(position).getObjId(),position);
                }
            }
        });
        // Every row needs a non-null user. The default head image is set explicitly so a recycled
        // row does not keep the previous row's avatar.
        if(!TextUtils.isEmpty(CollectBean.get(position).getUser().getAvatar())){
            loadAvatar(CollectBean.get(position).getUser().getAvatar(),holder.img_head);
        } else {
            Glide.clear(holder.img_head);
            holder.img_head.setImageResource(R.drawable.icon_head_iv);
        }
        // Both the avatar and the name open the same user through onHeadClick.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallBack != null){
                    onClickCallBack.onHeadClick(CollectBean.get(position).getUser().getUId());
                }
            }
        });

        holder.text_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallBack != null){
                    onClickCallBack.onHeadClick(CollectBean.get(position).getUser().getUId());
                }
            }
        });

        // Only isRead == 0 shows the unread dot. Every other value hides it.
        if(CollectBean.get(position).getIsRead() == 0){
            holder.img_red_spot.setVisibility(View.VISIBLE);
        }   else if(CollectBean.get(position).getIsRead() == 1){
            holder.img_red_spot.setVisibility(View.GONE);
        }   else {
            holder.img_red_spot.setVisibility(View.GONE);
        }

        holder.text_name.setText(CollectBean.get(position).getUser().getUserName());
        holder.text_date.setText(CollectBean.get(position).getDate());
        // Type 0 and type 1 rows rebuild the body views. For any other type only the avatar, name,
        // date and red dot are rebound, and the other views keep what the recycled row last had.
        if(CollectBean.get(position).getObjType() == 0){
            holder.text_like_travels.setText(cn.com.calbedor.travel.R.string.text_collect_travels);
            holder.text_travels_title.setVisibility(View.VISIBLE);
            holder.text_praise_title.setVisibility(View.GONE);
            // The travel title is wrapped in 《》 marks.
            holder.text_travels_title.setText("《"+ CollectBean.get(position).getTitle()+"》");
            holder.text_content.setVisibility(View.GONE);
            holder.image_layout.setVisibility(View.GONE);
        }   else if(CollectBean.get(position).getObjType() == 1){
            holder.text_like_travels.setText(cn.com.calbedor.travel.R.string.text_collect_imprint);
            if(TextUtils.isEmpty(CollectBean.get(position).getTitle())){
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.GONE);
                holder.view_top_size4.setVisibility(View.GONE);
            } else {
                holder.text_travels_title.setVisibility(View.GONE);
                holder.text_praise_title.setVisibility(View.VISIBLE);
                holder.text_praise_title.setText(CollectBean.get(position).getTitle());
                // This visibility is overridden by the image-list check below, which runs for
                // every type 1 row.
                holder.image_layout.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(CollectBean.get(position).getContent())){
                holder.text_content.setVisibility(View.VISIBLE);
                holder.text_content.setText(CollectBean.get(position).getContent());
            }   else {
                holder.text_content.setVisibility(View.GONE);
            }
            if(CollectBean.get(position).getImgList() != null && CollectBean.get(position).getImgList().size() > 0){
                holder.image_layout.setVisibility(View.VISIBLE);
                // Unused slots are set INVISIBLE rather than GONE, so the shown thumbnails keep
                // their places in the row. Lists longer than three show only the first three
                // images.
                if(CollectBean.get(position).getImgList().size() == 1){
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.INVISIBLE);
                    holder.image_c.setVisibility(View.INVISIBLE);
                    loadImage(CollectBean.get(position).getImgList().get(0).getImgUrl(),holder.image_a);
                }   else if(CollectBean.get(position).getImgList().size() == 2){
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.INVISIBLE);
                    loadImage(CollectBean.get(position).getImgList().get(0).getImgUrl(),holder.image_a);
                    loadImage(CollectBean.get(position).getImgList().get(1).getImgUrl(),holder.image_b);
                }   else if(CollectBean.get(position).getImgList().size() > 2){
                    holder.image_a.setVisibility(View.VISIBLE);
                    holder.image_b.setVisibility(View.VISIBLE);
                    holder.image_c.setVisibility(View.VISIBLE);
                    loadImage(CollectBean.get(position).getImgList().get(0).getImgUrl(),holder.image_a);
                    loadImage(CollectBean.get(position).getImgList().get(1).getImgUrl(),holder.image_b);
                    loadImage(CollectBean.get(position).getImgList().get(2).getImgUrl(),holder.image_c);
                }
            }   else {
                holder.image_layout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    private class ViewHolder{
        public LinearLayout llt_layout;
        public ImageView img_red_spot;
        public ImageView img_head;
        public TextView text_name;
        public TextView text_date;
        public TextView text_like_travels;
        public TextView text_travels_title;
        public TextView text_praise_title;
        public TextView text_content;
        public RelativeLayout image_layout;
        public ImageView image_a;
        public ImageView image_b;
        public ImageView image_c;
        private View view_top_size4;
    }

    /**
     * Images are centre-cropped before the rounded-corner transform runs. Requests are bound to
     * the application context, not to an activity.
     */
    private void loadImage(String url, ImageView imageView){
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(TravelApplication.getInstance()),new GlideRoundTransform(TravelApplication.getInstance(),2)})
                .placeholder(cn.com.calbedor.travel.R.drawable.icon_default_img)
                .crossFade()
                .into(imageView);
    }
    /**
     * asBitmap makes setResource receive a Bitmap, which is wrapped in a circular drawable. view
     * is the ImageView held by the target.
     */
    private void loadAvatar(String url, final ImageView v) {
        Glide.with(TravelApplication.getInstance()).load(url).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(v) {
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
     * Only the reference is stored, so later changes to the caller's list show up here. Callers
     * must call notifyDataSetChanged themselves.
     */
    public void setData(List<BeCollectEntity.ResultBean.CollectionListBean> bean){
        this.CollectBean = bean;
    }

    public List<BeCollectEntity.ResultBean.CollectionListBean> getData(){
        return CollectBean;
    }
    /**
     * onItemClick receives the entry's objId and its position in the current list. onHeadClick
     * receives the user's id.
     */
    public interface OnClickCallBack{
        public void onItemClick(String objId,int position);
        public void onHeadClick(int userId);
    }
}
