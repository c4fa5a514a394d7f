/*
 * Shows footprint entries, each with an image, a name and a path, as rows of item_foot_print in a
 * BaseAdapter. setData stores the list, and getView reuses a ViewHolder kept in the row's tag to
 * bind the image and both texts. Row clicks send the entry's object id and position to the
 * OnClickCallBack given to the constructor. Images load through loadImage with center-crop and a
 * rounded-corner transform.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.MyFootPrintEntity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

/**
 * 我的足迹
 *
 */
public class MyFootPrintAdapter extends BaseAdapter {
    /**
     * Null until setData is called, which getCount reports as zero rows.
     */
    private List<MyFootPrintEntity.ResultBean.StepListBean> stepListBeen;
    private Context mContext;
    private OnClickCallBack onClickCallBack;
    private ViewHolder holder;

    public MyFootPrintAdapter(Context context , OnClickCallBack onClickCallBack){
        mContext = context;
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * Keeps the reference only; the list redraws after notifyDataSetChanged is called.
     */
    public void setData(List<MyFootPrintEntity.ResultBean.StepListBean> data){
        stepListBeen = data;
    }

    @Override
    public int getCount() {
        return stepListBeen == null ? 0 : stepListBeen.size();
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
        // A recycled row brings its holder in its tag; a new row is inflated, looked up once and
        // tagged.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from ( parent.getContext () ).inflate ( R.layout.item_foot_print, null );
            holder.rlt_my_footprint = (RelativeLayout)convertView.findViewById ( R.id.rlt_my_footprint );
            holder.img_photo = (ImageView)convertView.findViewById ( R.id.img_photo );
            holder.txt_scenic_spot = (TextView)convertView.findViewById ( R.id.txt_scenic_spot );
            holder.txt_city = (TextView)convertView.findViewById ( R.id.txt_city );

            convertView.setTag(holder);
        }
        // Recreated on each bind so it captures this position; the object id is read from the list
        // at click time.
        holder.rlt_my_footprint.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onClickCallBack.onItemClick (stepListBeen.get ( position ).getObjId (), position);
            }
        } );

        // For a null or empty url, Glide.clear cancels any request still bound to the recycled
        // view, so an older load cannot replace the default image.
        if(!TextUtils.isEmpty (stepListBeen.get ( position ).getImgUrl ())){
            loadImage (stepListBeen.get ( position ).getImgUrl (), holder.img_photo);
        } else {
            Glide.clear ( holder.img_photo );
            holder.img_photo.setImageResource ( R.drawable.icon_default_img);
        }

        // An empty name or path writes an empty string instead of skipping the update, so a
        // recycled row never keeps the previous entry's text.
        if (!TextUtils.isEmpty (stepListBeen.get ( position ).getName ())) {
            holder.txt_scenic_spot.setText ( stepListBeen.get ( position ).getName () );
        } else {
            holder.txt_scenic_spot.setText ( "" );
        }
        if (!TextUtils.isEmpty (stepListBeen.get ( position ).getPath ())) {
            holder.txt_city.setText ( stepListBeen.get ( position ).getPath () );
        } else {
            holder.txt_city.setText ( "" );
        }
        return convertView;
    }
    /**
     * Center-crops, then applies GlideRoundTransform with argument 2, with icon_default_img as
     * placeholder and a cross-fade. The request is bound to the application context.
     */
    private void loadImage(String imgUrl, final ImageView img_photo) {
        Glide.with(TravelApplication.getInstance()).load(imgUrl)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_default_img)
                .crossFade()
                .into(img_photo);
    }
    private static class ViewHolder{
        public RelativeLayout rlt_my_footprint;
        public ImageView img_photo;
        public TextView txt_scenic_spot;
        public TextView txt_city;
    }
    /**
     * Receives the clicked entry's object id and its position in the list.
     */
    public interface OnClickCallBack {
        void onItemClick(String objId, int position);
    }
}
