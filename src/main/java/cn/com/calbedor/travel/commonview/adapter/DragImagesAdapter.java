/*
 * Feeds a grid of up to nine picked images plus a trailing add cell, and supports drag reordering.
 * exchange moves an item, records the drop position, reorders the list in place and rebinds;
 * setShowDropItem clears the drop state. getView inflates a new cell each call and sizes it to a
 * third of the window. It then shows either the add button, which calls back through
 * OnClickCallBack, or the image with a shortened note. The public view fields hold only the views
 * of the most recently bound cell.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DragImagesAdapter extends BaseAdapter {

	public RelativeLayout layout_photo;// 无文字的布局
	public RelativeLayout addBtn;
	public TextView noteTv;// 图片说明
	public ImageView photoImg;// 图片展示
	public TextView tvDate;

	private boolean isItemShow = false;
	private boolean isChanged = false;

	boolean isVisible = true; // 是否显示"+"号图片

	/** 可以拖动的列表（即用户选择的順序列表） */
	private ArrayList<ImageEntity> images;

	private Activity activity;

	public int remove_position = -1;

	int curDropPostion = -1;// 当前放下位置

	private OnClickCallBack onClickCallBack;

	private int holdPosition;

	public ArrayList<ImageEntity> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageEntity> images) {
		this.images = images;
		if (this.images == null) {
			this.images = new ArrayList<>();
		}
		notifyDataSetChanged();
	}

	/**
	 * dragImages [0]:0 [1]:1 [2]:2 [3]:3 [4]:4 [5]:5 [6]:6 [7]:7 [8]:8
	 * 可以见解为  images size 最大是9，  显示时候==9时，直接return 9，还有一部分预留给添加按钮.
	 */
	@Override
	public int getCount() {
		// Only a size of exactly 9 drops the add cell: 3 images give 4 cells, the last being the
		// add entry, while 9 images give 9 cells.
		return images.size() != 9 ? images.size() + 1 : 9;
	}

	@Override
	public ImageEntity getItem(int position) {
		// Valid only for image positions. The add cell's position equals images.size() and would
		// throw, so getView tests for the add cell first.
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 根据position位置加载item视图
	 * 0，1,2, 3,4,5, 6,7,8  最大9个
	 * 如果 images.size() != 9 多加一个添加图片的入口。
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(activity).inflate(R.layout.item_images_stamp, null);
		layout_photo = (RelativeLayout) convertView.findViewById(R.id.rlt_image);
		photoImg = (ImageView) convertView.findViewById(R.id.img_avatar);
		addBtn = (RelativeLayout) convertView.findViewById(R.id.rlt_add_photo);
		noteTv = (TextView) convertView.findViewById(R.id.txt_note);
		tvDate = (TextView) convertView.findViewById(R.id.txt_date);

		//设置winow的宽度除以3
		int imgWidth = (ScreenUtils.getWindowWidth(activity) - ScreenUtils.dip2px(activity, 42)) / 3;
		layout_photo.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
		addBtn.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));
		photoImg.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, imgWidth));

		// With 3 images getCount is 4, so position 3 is the add cell; with 9 images getCount is 9,
		// which is not above 9, so position 8 is a photo.
		if (position == getCount() - 1 && getCount() > images.size()) {// 最后一个为添加按钮 , 并且 getcount 大于图片集合的数量
			addBtn.setVisibility(View.VISIBLE);
			layout_photo.setVisibility(View.GONE);
		} else {
			// A non-empty local path wins over the network URL.
			if (TextUtils.isEmpty(getItem(position).getPath())) {// 通过网络路径加载
				Glide.with(activity).load(getItem(position).getImgUrl()).into(photoImg);
			} else {
				Glide.with(activity).load(getItem(position).getPath()).into(photoImg);
			}

			// Hides the note on the cell just dropped into, until setShowDropItem resets
			// curDropPostion to -1.
			if (curDropPostion == position) {
				noteTv.setVisibility(View.INVISIBLE);
			} else {
				noteTv.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(getItem(position).getImgNote())) {
				noteTv.setText("添加图片描述");
			} else {
				// Notes longer than seven characters show their first six plus "...", so an
				// eight-character note becomes six characters and an ellipsis; a seven-character
				// note shows whole.
				if (getItem(position).getImgNote().length() > 7) {
					String string1 = getItem(position).getImgNote().substring(0, 6);
					noteTv.setText(string1 + "...");
				} else {
					noteTv.setText(getItem(position).getImgNote());
				}
			}
			addBtn.setVisibility(View.GONE);
			layout_photo.setVisibility(View.VISIBLE);
		}
		// Attached on every cell but reachable only where addBtn is visible. The callback is
		// called without a null check, so the constructor must receive one.
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCallBack.onAddPhotosClick();
			}
		});

		// Blanks and selects the cell at the drop position on the first bind after exchange,
		// unless isItemShow is set. Clearing isChanged keeps later binds from blanking it again.
		if (isChanged && (position == holdPosition) && !isItemShow) {// 绘制拖动的组件并且移动已形成交换效果
			photoImg.setImageBitmap(null);
			photoImg.setSelected(true);
			photoImg.setEnabled(true);
			isChanged = false;
		}
		if (!isVisible && (position == images.size() - 1)) {
			photoImg.setImageBitmap(null);
			photoImg.setSelected(true);
			photoImg.setEnabled(true);
		}
		// A remove_position of -1 matches no cell; any other value blanks that cell's image.
		if (remove_position == position) {
			photoImg.setImageBitmap(null);
		}
		return convertView;
	}

	/**
	 * 将选择点分别作为拖动，放下的位置，初始0, 0 隐藏拖动item
	 */
	public void exchange(int dragPostion, int dropPostion) {
		// Inserts a second reference before removing the original, so one index is offset by one.
		// With [A,B,C,D], drag 0 to drop 2 gives [A,B,C,A,D] then [B,C,A,D]; drag 2 to drop 0
		// gives [C,A,B,C,D] then [C,A,B,D]. Both indices must lie inside the list.
		holdPosition = dropPostion;
		curDropPostion = dropPostion;
		ImageEntity info = images.get(dragPostion);
		// 拖动postion 小于 放下postion
		if (dragPostion < dropPostion) {
			images.add(dropPostion + 1, info);
			images.remove(dragPostion);
			// drag 大于 drop时
		} else {
			images.add(dropPostion, info);
			images.remove(dragPostion + 1);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	/**
	 * 设置拖动时放下的位置
	 */
	public void setShowDropItem(boolean Isshow) {
		// Resetting curDropPostion makes every note visible on the next bind.
		isItemShow = Isshow;
		curDropPostion = -1;
	}

	public DragImagesAdapter(Activity activity, ArrayList<ImageEntity> images, OnClickCallBack callBack) {
		this.activity = activity;
		this.onClickCallBack = callBack;
		// The caller's list is stored as-is, so exchange reorders it in place; null becomes an
		// empty list so getCount can run.
		this.images = images;
		if (this.images == null) {
			this.images = new ArrayList<>();
		}
	}

	public interface OnClickCallBack {
		void onAddPhotosClick();

		void onPhotoContentClick(int position);
	}


}
