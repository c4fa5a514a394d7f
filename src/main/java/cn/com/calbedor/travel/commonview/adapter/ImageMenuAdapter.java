/*
 * Lists photo albums; each row shows a cover, the album name with its count, and a check mark on
 * the album at albumIndex. Rows are recycled through a tag-held ViewHolder, and a tap reports the
 * row position through OnClickCallBack.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ImageMenuEntity;
import cn.com.calbedor.travel.utils.tools.DrawableUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ImageMenuAdapter extends BaseAdapter {
    private Context mContext;
    private ViewHolder holder;
    private List<ImageMenuEntity> infos;
    private OnClickCallBack onClickCallBack;
    /**
     * Defaults to the first album. setAlbumIndex does not refresh the list, so the check mark
     * moves only on the next bind.
     */
    private int albumIndex = 0;

    public ImageMenuAdapter(Context mContext, List<ImageMenuEntity> infos, OnClickCallBack onCheckCallBack) {
        this.mContext = mContext;
        this.infos = infos;
        this.onClickCallBack = onCheckCallBack;
    }

    public void setAlbumIndex(int albumIndex) {
        this.albumIndex = albumIndex;
    }

    @Override
    public int getCount() {
        // infos must be non-null, since it is read without a check.
        return infos.size();
    }

    @Override
    public ImageMenuEntity getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Passing the parent with attach set to false applies its layout parameters without
            // adding the row to it.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_menu, viewGroup, false);
            holder.imgIv = (ImageView) convertView.findViewById(R.id.iv_menu);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_menu_name);
            holder.checkIv = (ImageView) convertView.findViewById(R.id.iv_menu_check);
            holder.itemV = convertView.findViewById(R.id.llt_menu_item);
            // Set once per inflated row, so recycled rows keep this background.
            holder.itemV.setBackground(DrawableUtils.createSelectors(mContext.getResources(), R.color.color_ffffff, R.color.color_f4f4f4));
            convertView.setTag(holder);
        }
        // Integer division floors to whole megabytes: 26,214,399 bytes gives 24 and loads, while
        // 26,214,400 gives 25 and is skipped. Only the first entry of getBitList is checked, and
        // that list must not be empty.
        if ((infos.get(position).getBitList().get(0).getSize() / 1024 / 1024) < 25) {// 图片过大时不加载封面
            Glide.with(mContext).load(infos.get(position).getImgPath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgIv);
        } else {
            // A null model cancels any pending load on this row and clears the previous cover.
            Glide.with(mContext).load((String) null).into(holder.imgIv);
        }
        holder.nameTv.setText(infos.get(position).getName() + " (" + infos.get(position).getCount() + ")");
        holder.checkIv.setVisibility(position == albumIndex ? View.VISIBLE : View.GONE);
        // Replaced on each bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onAlbumClick(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        public ImageView imgIv, checkIv;
        public TextView nameTv;
        public View itemV;
    }

    public interface OnClickCallBack {
        void onAlbumClick(int position);
    }
}
