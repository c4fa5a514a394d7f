/*
 * Shows a grid of pickable images with check marks and keeps a selection of up to maxSize. Each
 * cell is a square a quarter of the window width minus 6 dp. Selection lives in two places: each
 * ImageEntity's select flag drives the check icon, while imgCheck is the list reported through
 * onChanged. On a check-mark tap, doChecked or doUnChecked first updates imgCheck and reports it;
 * then the flags are updated and the grid is refreshed. In single mode, singleCheck remembers the
 * current pick so its flag can be cleared when another is chosen. Tapping the photo reports its
 * position through onPreview.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：	选择图片全部时  Gridview的适配器
 */
public class SelectImageAdapter extends BaseAdapter {

    /**
     * 每个图片条目的宽高
     */
    private int width;
    /**
     * true：超过20M不能选择
     */
    private boolean isMoreSize;
    /**
     * 上下文的引用
     */
    private Context mContext;
    /**
     * 最大可选数量
     */
    private int maxSize;
    /**
     * 图片展示的数据源
     */
    private List<ImageEntity> imgList;
    /**
     * 已选择的图片集合
     */
    private ArrayList<ImageEntity> imgCheck;
    /**
     * 把holder定义一个变量
     */
    private ViewHolder holder;
    /**
     * 单选情况下记录选中的对象
     */
    private ImageEntity singleCheck;

    private Observable observable;

    /**
     * Receives the selection list after each change and the position of a tapped photo.
     */
    private OnCheckCallBack onCheckCallBack;

    /**
     * For example, a 1080 px window with 6 dp at density 3 (18 px) gives (1080 - 18) / 4 = 265 px
     * per cell. A null selection becomes an empty list; in single mode, one preselected image is
     * matched in imgList through checkSingle.
     */
    public SelectImageAdapter(boolean isMoreSize, final Activity context, List<ImageEntity> imgList, ArrayList<ImageEntity> imgCheck, int maxSize, OnCheckCallBack onCheckCallBack) {
        this.maxSize = maxSize;
        this.imgList = imgList;
        this.imgCheck = imgCheck;
        this.mContext = context;
        this.onCheckCallBack = onCheckCallBack;
        this.isMoreSize = isMoreSize;
        width = (ScreenUtils.getWindowWidth(mContext) - CommonUtils.dip2px(mContext, 6.0F)) / 4;
        if (this.imgCheck == null) {
            //为空时
            this.imgCheck = new ArrayList<>();
        } else {
            //已选择的集合不为null时
            if (this.maxSize == 1 && this.imgCheck.size() == 1) {
                checkSingle(this.imgCheck.get(0));
            }
        }
    }

    /**
     * 单选情况下记录已选中的对象
     */
    private void checkSingle(final ImageEntity imageEntity) {
        // Linear search by id that keeps the first match; with no match, singleCheck stays
        // unchanged. It does not set the entity's select flag.
        for (int i = 0; i < imgList.size(); i++) {
            if (imgList.get(i).getId().equals(imageEntity.getId())) {
                singleCheck = imgList.get(i);
                break;
            }
        }
    }

    /**
     * 刷新数据
     */
    public void resetData(List<ImageEntity> imgList) {
        // Replaces the data source and redraws; the selection list is left as it is.
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    /**
     * 记录已选择的图片集合
     */
    public void resetImages(ArrayList<ImageEntity> imgCheck) {
        // Expects a non-null list, since its size is read directly; unlike the constructor, a null
        // value is not replaced.
        this.imgCheck = imgCheck;
        if (maxSize == 1 && this.imgCheck.size() == 1) {
            //单选情况下记录已选中的对象
            checkSingle(this.imgCheck.get(0));
        }
    }

    @Override
    public int getCount() {
        return imgList != null ? imgList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Returns the image's path rather than the entity.
        return imgList.get(position).getPath();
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
            // 加载子布局
            holder = new ViewHolder();
            // Inflated against the parent without attaching, so the item layout's XML params
            // apply.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_select, viewGroup, false);
            holder.photoImg = (ImageView) convertView.findViewById(R.id.img_image);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.img_btn_check);

            // Makes the photo a width-by-width square.
            holder.photoImg.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            //这个view做为容器，就固定的，所以可以集成到缓存中
            convertView.setTag(holder);
        }
        final ImageEntity imageEntity = imgList.get(position);
        // The entity's flag, not imgCheck, decides which icon is shown.
        if (imageEntity.isSelect()) {
            holder.checkBox.setImageResource(R.drawable.icon_check_picture);
        } else {
            holder.checkBox.setImageResource(R.drawable.icon_picture_normal);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //选择状态改变并相关操作
                boolean isNine = false;
                // A selected image is removed; an unselected one is first checked against the size
                // limit, then added.
                if (imageEntity.isSelect()) {
                    //已选中时
                    doUnChecked(position);
                } else {
                    //未选中时
                    //判断是否超过大小
                    if (isMoreSize && imageEntity.getSize() > 1024 * 1024 * 20) {
                        DialogUtils.showDialogNoLength(true, (Activity) mContext, view, new DialogUtils.DialogCallback() {
                            @Override
                            public void onButton1() {

                            }

                            @Override
                            public void onButton2() {

                            }

                            @Override
                            public void onButton3() {

                            }
                        }, 1, mContext.getResources().getString(R.string.text_more_size_tip), mContext.getResources().getString(R.string.text_sure), "", "");
                        return;
                    }
                    isNine = doChecked(position);
                }
                // isNine is true only when doChecked refused the image, so flags and redraw are
                // skipped.
                if (!isNine) {
                    //没超出界限时，传递给上层数据更新
                    if (maxSize == 1) {
                        // An empty imgCheck here means the single pick was just removed, so its
                        // flag is cleared; otherwise the old pick's flag is cleared and this one
                        // becomes singleCheck.
                        if (imgCheck.size() == 0) {
                            //取消单选
                            if (singleCheck != null) {
                                singleCheck.setSelect(false);
                            }
                            imgList.get(position).setSelect(false);
                            singleCheck = null;
                        } else {
                            //改变选择
                            if (singleCheck != null) {
                                singleCheck.setSelect(false);
                            }
                            imgList.get(position).setSelect(true);
                            singleCheck = imgList.get(position);
                        }
                    } else {
                        // In multi mode the flag is simply flipped to match the add or remove just
                        // done.
                        imgList.get(position).setSelect(!imageEntity.isSelect());
                    }
                    notifyDataSetChanged();
                }

            }
        });
        //图片点击时，传递消息查看
        holder.photoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckCallBack.onPreview(position);
            }
        });
        // Files of 26,214,400 bytes (25 MiB) or more are not decoded; a null model is loaded
        // instead, replacing any image left from a recycled cell.
        if (imageEntity.getSize() < 26214400) {
            //加载图片
            Glide.with(mContext).load(imageEntity.getPath()).override(width, width).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.photoImg);
        } else {
            Glide.with(mContext).load((String) null).into(holder.photoImg);
        }
        return convertView;
    }

    /**
     * 选择时操作
     */
    private boolean doChecked(int position) {
        // The count limit is checked only when maxSize is 9: with 9 already selected, a toast
        // shows and true is returned. Single mode clears the list first, so it always holds the
        // one new pick.
        ImageEntity imageEntity = imgList.get(position);
        if (maxSize > 1) {
            //多选校验，是否超过最大允许选择数量
            if (maxSize == 9 && imgCheck.size() == maxSize) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.text_image_check_max_tip), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                imgCheck.add(imageEntity);
            }
        } else {
            if (imgCheck.size() > 0) {
                imgCheck.clear();
            }
            imgCheck.add(imageEntity);
        }

        // Passes imgCheck itself, not a copy.
        onCheckCallBack.onChanged(imgCheck);
        return false;
    }

    /**
     * 取消选择时操作
     */
    private void doUnChecked(int position) {
        // Multi mode removes the first entry whose id is non-empty and equal; single mode empties
        // the list.
        ImageEntity imageEntity = imgList.get(position);
        if (maxSize > 1) {
            //多选时，循环遍历已选择集合，判断id是否相同，相同时，移除，
            Iterator<ImageEntity> iterator = imgCheck.iterator();
            while (iterator.hasNext()) {
                ImageEntity image = iterator.next();
                if (!TextUtils.isEmpty(image.getId()) && image.getId().equals(imageEntity.getId())) {
                    // Removing through the list while iterating is only safe because the loop
                    // breaks at once, before the iterator moves on.
                    imgCheck.remove(image);
                    break;
                }
            }
        } else {
            //单选时，清除此对象
            imgCheck.clear();
        }

        onCheckCallBack.onChanged(imgCheck);
    }

    static class ViewHolder {
        public ImageView photoImg;
        public ImageView checkBox;
    }

    /**
     * onChanged gets the adapter's own selection list after each add or remove; onPreview gets the
     * tapped cell's position.
     */
    public interface OnCheckCallBack {
        void onChanged(ArrayList<ImageEntity> imgCheck);

        void onPreview(int poistion);
    }
}
