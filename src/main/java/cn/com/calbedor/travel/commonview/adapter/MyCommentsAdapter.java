/*
 * Binds a list of comment entries, set through setData, to rows inflated from item_mycomment in a
 * BaseAdapter. getView reuses a ViewHolder kept in each row's tag. It fills the author, source
 * label, target name, content, like/hate counts and up to three thumbnails, and sends clicks to
 * the OnClickCallBack given to the constructor. Thumbnail clicks go to viewLarge, which opens
 * ShowBigPicActivity with the comment's images. Thumbnails load through loadImage and the avatar
 * through loadAvatar. setData only stores the list, so the caller must call notifyDataSetChanged
 * for the list to redraw.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.bean.MyCommentsEntity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends BaseAdapter{
	/**
	 * Backing list, null until setData is called, which getCount reports as zero rows. Every click
	 * listener re-reads this list by position at click time, so replacing it changes what an
	 * already bound row's click refers to.
	 */
	private List<MyCommentsEntity.ResultBean.CommentListBean> commentListBeen;
	private Context mContext;
	private OnClickCallBack onClickCallBack;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so its value is only
	 * meaningful during that call.
	 */
	private MyCommentsAdapter.ViewHolder holder;

	/**
	 * The context supplies resources and screen width and starts ShowBigPicActivity; the callback
	 * receives head, row and modify clicks.
	 */
	public MyCommentsAdapter(Context context, OnClickCallBack onClickCallBack) {
		this.mContext = context;
		this.onClickCallBack = onClickCallBack;
	}


	@Override
	public int getCount() {
		return commentListBeen == null ? 0 : commentListBeen.size();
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
		// A recycled row brings its holder in its tag; a new row is inflated, its children looked
		// up once and the holder tagged, so later bindings skip findViewById.
		if (convertView != null) {
			holder = (MyCommentsAdapter.ViewHolder) convertView.getTag();
		} else {
			holder = new MyCommentsAdapter.ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycomment, null);
			holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
			holder.photoIv = (ImageView) convertView.findViewById(R.id.img_head);
			holder.nameTv = (TextView) convertView.findViewById(R.id.text_name);
			holder.likeNameTv = (TextView) convertView.findViewById(R.id.text_like_name);
			holder.hateNameTv = (TextView) convertView.findViewById(R.id.text_hate_name);
			holder.noNameTv = (TextView) convertView.findViewById(R.id.text_no_name);
			holder.dateTv = (TextView) convertView.findViewById(R.id.text_date);
			holder.text_span = (TextView) convertView.findViewById(R.id.text_span);
			holder.contentTv = (TextView) convertView.findViewById(R.id.text_content_tv);
			holder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
			holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
			holder.imageaIv = (ImageView) convertView.findViewById(R.id.image_a);
			holder.imagebIv = (ImageView) convertView.findViewById(R.id.image_b);
			holder.imagecIv = (ImageView) convertView.findViewById(R.id.image_c);
			holder.normalIv = (ImageView) convertView.findViewById(R.id.normal_Iv);
			holder.commentIv = (ImageView) convertView.findViewById(R.id.comment_Iv);
			holder.text_modify_comment = (TextView)convertView.findViewById(R.id.text_modify_comment);
			holder.countTv = (TextView) convertView.findViewById(R.id.image_count_tv);
			holder.likeHateTv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);
			holder.from_rlt = (RelativeLayout)convertView.findViewById(R.id.from_rlt);
			holder.user_name_tv = (TextView)convertView.findViewById(R.id.user_name_tv);
			holder.divider_layout = convertView.findViewById(R.id.divider_layout);

			// Each thumbnail is a square one third of the screen width after subtracting size_42;
			// for example a 1080 px screen with size_42 at 126 px gives (1080 - 126) / 3 = 318 px
			// per side. This runs only for newly inflated rows, and recycled rows keep these
			// sizes.
			int vWidth = (ScreenUtils.getScreenWidth(mContext)- mContext.getResources().getDimensionPixelSize(R.dimen.size_42))/3;

			// The casts require the three thumbnails to have RelativeLayout parents in
			// item_mycomment, otherwise getLayoutParams returns another type and the cast throws.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageaIv.getLayoutParams();
			params.height = vWidth;
			params.width = vWidth;

			holder.imageaIv.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.imagebIv.getLayoutParams();
			params1.height = vWidth;
			params1.width = vWidth;

			holder.imagebIv.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.imagecIv.getLayoutParams();
			params2.height = vWidth;
			params2.width = vWidth;

			holder.imagecIv.setLayoutParams(params2);

			convertView.setTag(holder);
		}

		MyCommentsEntity.ResultBean.CommentListBean mCommentListBean = commentListBeen.get(position);

		// Glide.clear cancels any request still bound to this recycled view, so an earlier avatar
		// load cannot replace the default icon once it is set.
		if(mCommentListBean.getUser() != null) {
			if (!TextUtils.isEmpty(mCommentListBean.getUser().getAvatar())) {
				loadAvatar(mCommentListBean.getUser().getAvatar(), holder.photoIv);
			} else {
				Glide.clear(holder.photoIv);
				holder.photoIv.setImageResource(R.drawable.icon_head_iv);
			}
		}

		// Listeners are recreated on every bind so each captures this row's position; the author's
		// user id is looked up when the click happens.
		holder.photoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCallBack.onHeadClick(commentListBeen.get(position).getUser().getUId());
			}
		});

		if (mCommentListBean.getUser() != null) {
			holder.nameTv.setText(commentListBeen.get(position).getUser().getUserName());
		}
		holder.nameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickCallBack.onHeadClick(commentListBeen.get(position).getUser().getUId());
			}
		});
		// Visibility is reset on every bind because rows are recycled: the span text and both
		// icons start hidden, while the source row and modify button start visible.
		holder.text_span.setVisibility(View.GONE);
		holder.dateTv.setText(commentListBeen.get(position).getCommentTime());
		holder.normalIv.setVisibility(View.GONE);
		holder.commentIv.setVisibility(View.GONE);
		holder.from_rlt.setVisibility(View.VISIBLE);
		holder.text_modify_comment.setVisibility(View.VISIBLE);


		/** 按来源类型拼接来源标题，未知类型时隐藏来源 */
		if (commentListBeen.get(position).getFromType() == 0) {
			holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_travel));
		} else if (commentListBeen.get(position).getFromType() == 1) {
			holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_imprint));
		} else if (commentListBeen.get(position).getFromType() == 2) {
			holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_comment));
		} else if (commentListBeen.get(position).getFromType() == 3) {
			// Type 3 shows the source title alone, with no suffix string.
			holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle());
		} else if (commentListBeen.get(position).getFromType() == 4) {
			holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_circle));
		}else{
			// Types outside 0 to 4 hide the source row; it was made visible above, so a recycled
			// row that hid it earlier is shown again for known types.
			holder.from_rlt.setVisibility(View.GONE);
		}

		holder.imageaIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each thumbnail opens the viewer at its own slot index (0, 1 or 2) but passes the
				// full image count, so the viewer receives every image, including those beyond the
				// three shown.
				viewLarge(position, 0, commentListBeen.get(position).getImgList().size());
			}
		});

		holder.imagebIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewLarge(position, 1, commentListBeen.get(position).getImgList().size());
			}
		});

		holder.imagecIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewLarge(position, 2, commentListBeen.get(position).getImgList().size());
			}
		});

		holder.root_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickCallBack != null) {
					// Sends the same source id, type and title that the source label was built
					// from.
					onClickCallBack.onItemClick(commentListBeen.get(position).getFromId(),
							commentListBeen.get(position).getFromType(), commentListBeen.get(position).getFromTitle());
				}
			}
		});

		holder.text_modify_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the adapter position; the callback can read the item back through getData.
				onClickCallBack.modifyTravels(position);
			}
		});

		// Action 0, 1 or 2 selects which of the three name views shows mark_at followed by the
		// target user name, and hides the other two. Any other value leaves them as the recycled
		// row had them.
		if (commentListBeen.get(position).getAction() == 0) {
			holder.likeNameTv.setVisibility(View.GONE);
			holder.hateNameTv.setVisibility(View.GONE);
			holder.noNameTv.setVisibility(View.VISIBLE);
			holder.noNameTv.setText(mContext.getResources().getString(R.string.mark_at)+commentListBeen.get(position).getUserName());
		} else if (commentListBeen.get(position).getAction() == 1) {
			holder.likeNameTv.setVisibility(View.VISIBLE);
			holder.hateNameTv.setVisibility(View.GONE);
			holder.noNameTv.setVisibility(View.GONE);
			holder.likeNameTv.setText(mContext.getResources().getString(R.string.mark_at)+commentListBeen.get(position).getUserName());
		} else if (commentListBeen.get(position).getAction() == 2) {
			holder.likeNameTv.setVisibility(View.GONE);
			holder.hateNameTv.setVisibility(View.VISIBLE);
			holder.noNameTv.setVisibility(View.GONE);
			holder.hateNameTv.setText(mContext.getResources().getString(R.string.mark_at)+commentListBeen.get(position).getUserName());
		}

		// isLike 1 or 0 selects the selected or normal drawable for normalIv, which stays hidden
		// after the reset above; other values keep the recycled row's drawable.
		if (mCommentListBean.getIsLike() == 1) {
			holder.normalIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_selected_middle));
		} else if (mCommentListBean.getIsLike() == 0) {
			holder.normalIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_normal_middle));
		}

		if (!TextUtils.isEmpty(commentListBeen.get(position).getContent())) {
			holder.contentTv.setText(commentListBeen.get(position).getContent());
			holder.contentTv.setVisibility(View.VISIBLE);
		} else {
			holder.contentTv.setVisibility(View.GONE);
		}

		//点赞量、踩量显示
		String likeHatacount = mContext.getResources().getString(R.string.text_like_hate_string);
		// text_like_hate_string takes two arguments in this order: the like count, then the hate
		// count, each formatted by TitleNumberFormat.formatLong.
		String count = String.format(likeHatacount, TitleNumberFormat.formatLong(commentListBeen.get(position).getLikeCount()),
				TitleNumberFormat.formatLong(commentListBeen.get(position).getHateCount()));
		holder.likeHateTv.setText(count);

		// The image count followed by text_picture; a null image list counts as 0. For example, 5
		// images give "5" followed by the suffix.
		String imageCount = (commentListBeen.get(position).getImgList() == null ? 0 : commentListBeen.get(position).getImgList().size())+mContext.getResources().getString(R.string.text_picture);

		SpannableString  imacountStr = new SpannableString(imageCount);
		int length = imageCount.length();
		// Only the last character is shrunk to 8 dp, since the true flag means device-independent
		// pixels. The count contributes at least one digit, so length is at least 1 and the start
		// index is never negative; with "5" plus a two-character suffix, length is 3 and the span
		// covers index 2 to 3.
		imacountStr.setSpan(new AbsoluteSizeSpan(8,true), length-1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		holder.countTv.setText(imacountStr);

		// Replaces the name set earlier with CommonUtils.getRightString of it, and hides the view
		// when the user or name is null or empty.
		if (commentListBeen.get(position).getUser() != null && commentListBeen.get(position).getUser().getUserName() != null && !commentListBeen.get(position).getUser().getUserName().equals("")) {
			holder.nameTv.setVisibility(View.VISIBLE);
			holder.nameTv.setText(CommonUtils.getRightString(commentListBeen.get(position).getUser().getUserName()));
		} else {
			holder.nameTv.setVisibility(View.GONE);
		}
		// The count badge shows only when there are more than three images, that is, when some are
		// not in the three thumbnails.
		if (commentListBeen.get(position).getImgList() != null && commentListBeen.get(position).getImgList().size() > 3) {
			holder.countTv.setVisibility(View.VISIBLE);
		} else {
			holder.countTv.setVisibility(View.GONE);
		}

		if (commentListBeen.get(position).getImgList() != null
				&& commentListBeen.get(position).getImgList().size() > 0) {
			holder.image_layout.setVisibility(View.VISIBLE);

			// Three or more images fill all slots with the first three. One or two images mark the
			// unused slots INVISIBLE rather than GONE, so those slots keep their space in the
			// layout.
			if (commentListBeen.get(position).getImgList().size() > 2) {
				holder.imageaIv.setVisibility(View.VISIBLE);
				holder.imagebIv.setVisibility(View.VISIBLE);
				holder.imagecIv.setVisibility(View.VISIBLE);
				loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
				loadImage(commentListBeen.get(position).getImgList().get(1).getImgUrl(), holder.imagebIv);
				loadImage(commentListBeen.get(position).getImgList().get(2).getImgUrl(), holder.imagecIv);
			} else if (commentListBeen.get(position).getImgList().size() == 1) {
				holder.imageaIv.setVisibility(View.VISIBLE);
				holder.imagebIv.setVisibility(View.INVISIBLE);
				holder.imagecIv.setVisibility(View.INVISIBLE);
				loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
			} else if (commentListBeen.get(position).getImgList().size() == 2) {
				holder.imageaIv.setVisibility(View.VISIBLE);
				holder.imagebIv.setVisibility(View.VISIBLE);
				holder.imagecIv.setVisibility(View.INVISIBLE);
				loadImage(commentListBeen.get(position).getImgList().get(0).getImgUrl(), holder.imageaIv);
				loadImage(commentListBeen.get(position).getImgList().get(1).getImgUrl(), holder.imagebIv);
			}
		} else {
			// With a null or empty image list the whole thumbnail area is removed from layout.
			holder.image_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Center-crops, then applies GlideRoundTransform with argument 2. It shows icon_mune_deafult
	 * until the image arrives and cross-fades it in. The request is bound to the application
	 * context, so it is not tied to an activity's lifecycle.
	 */
	private void loadImage(String imgUrl, final ImageView img_photo) {
		Glide.with(TravelApplication.getInstance()).load(imgUrl)
				.transform(new CenterCrop(TravelApplication.getInstance()),
						new GlideRoundTransform(TravelApplication.getInstance(), 2))
				.placeholder(R.drawable.icon_mune_deafult)
				.crossFade()
				.into(img_photo);
	}

	/**
	 * Loads a center-cropped bitmap. setResource is overridden to wrap it in a
	 * RoundedBitmapDrawable set to circular before it reaches the view, which makes the avatar
	 * round.
	 */
	private void loadAvatar(String avatarUrl, ImageView imgHead) {
		Glide.with(TravelApplication.getInstance())
				.load(avatarUrl)
				.asBitmap()
				.centerCrop()
				.into(new BitmapImageViewTarget(imgHead) {
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
						circularBitmapDrawable.setCircular(true);
						view.setImageDrawable(circularBitmapDrawable);
					}
				});
	}

	/**
	 * Copies the url and description of the first count images into new ImgListEntity objects sent
	 * as a parcelable list, so count must not exceed the image list size. imageIndex is a
	 * one-based string: the second thumbnail (index 1) sends "2".
	 */
	public void viewLarge(int position, int index, int count) {
		ArrayList<ImgListEntity> images = new ArrayList<ImgListEntity>();
		for(int i=0; i<count; i++){
			ImgListEntity imageEntity = new ImgListEntity();
			imageEntity.setImgUrl(commentListBeen.get(position).getImgList().get(i).getImgUrl());
			imageEntity.setDescription(commentListBeen.get(position).getImgList().get(i).getDescription());
			images.add(imageEntity);
		}
		Intent intent = new Intent(mContext, ShowBigPicActivity.class);
		intent.putParcelableArrayListExtra("imageEntityList", images);
		intent.putExtra("imageIndex", String.valueOf(index + 1));
		mContext.startActivity(intent);
	}

	/**
	 * Stores the reference as given, without copying it or refreshing the view.
	 */
	public void setData(List<MyCommentsEntity.ResultBean.CommentListBean> data){
		commentListBeen = data;
	}

	/**
	 * Returns the list the adapter itself reads, so changes to it show up in later getView calls
	 * and clicks.
	 */
	public List<MyCommentsEntity.ResultBean.CommentListBean> getData(){
		return commentListBeen;
	}

	/**
	 * Child views of one row, looked up once at inflation and stored as the row's tag.
	 */
	private class ViewHolder {
		public LinearLayout root_layout;
		public ImageView photoIv;
		public TextView nameTv;
		public TextView likeNameTv;
		public TextView hateNameTv;
		public TextView noNameTv;
		public TextView dateTv;
		public TextView text_span;
		public TextView contentTv;
		public TextView readTv;
		public RelativeLayout image_layout;
		public ImageView imageaIv;
		public ImageView imagebIv;
		public ImageView imagecIv;
		public ImageView normalIv;
		public ImageView commentIv;
		public TextView text_modify_comment;
		private View divider_layout;
		public TextView likeHateTv;
		public TextView countTv;
		public RelativeLayout from_rlt;
		public TextView user_name_tv;
	}
	/**
	 * onItemClick receives the source id, type and title; onHeadClick the author's user id;
	 * modifyTravels the adapter position of the comment.
	 */
	public interface OnClickCallBack {
		void onItemClick(String objId, int type, String subject);
		void onHeadClick(int userId);
		void modifyTravels(int position);
	}
}
