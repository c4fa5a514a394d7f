/*
 * Turns a list of received comment records into list rows, one per comment, for an Android
 * ListView. setData stores the list, getCount sizes the list from it, and getView either inflates
 * a row and caches its views in a ViewHolder, or reuses a recycled row's holder. getView then
 * fills the name, date, text, source title, read spot, like state, counts, avatar and up to three
 * thumbnails, and rebinds every click listener. Most taps are forwarded to the OnClickCallBack
 * given to the constructor, while thumbnail taps go to viewLarge, which starts ShowBigPicActivity.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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
import cn.com.calbedor.travel.model.bean.ReceiveCommentsEntity;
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

public class ReceiveCommentsAdapter extends BaseAdapter {

    /**
     * Holds the caller's list reference itself, so later changes the caller makes to that list
     * show up here; stays null until setData runs, and getCount reports 0 for that.
     */
    private List<ReceiveCommentsEntity.ResultBean.CommentListBean> commentListBeen;
    /**
     * Reassigned on every getView call to the holder of the row being bound; the click listeners
     * never read it, they use the captured position and mCommentListBean instead.
     */
    private ViewHolder holder;

    /**
     * Only the row-body listener checks this for null; the avatar, name, like and comment
     * listeners call it directly.
     */
    private OnClickCallBack onClickCallBack;

    public interface OnClickCallBack {
        /**
         * Receives getUId of the comment's user; both the avatar and the name text fire it.
         */
        void onHeadClick(int userId);

        // fromId 景点ID 游记ID ，index位置
        // fromType 0景点 1 游记 3 戳戳 4小组帖子
        void onItemClick(String fromId, int index, String title);

        /**
         * 点赞
         */
        void onLikeClick(int index);

        /**
         * The adapter always passes the comment's getCid as id, the row index as index, 2 as type
         * and 1 as position.
         */
        void onCommentClick(String id, int index, int type, int position);

        /**
         * Called instead of onLikeClick or onCommentClick whenever TravelApplication's isUserExit
         * returns false.
         */
        void onBackClick();
    }

    public ReceiveCommentsAdapter(Context context, OnClickCallBack callback) {
        mContext = context;
        onClickCallBack = callback;
    }

    @Override
    public int getCount() {
        return commentListBeen == null ? 0 : commentListBeen.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed here; code that needs a record reads it through getData().
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup viewGroup) {

        // A recycled row already carries its ViewHolder as its tag, so no lookups or resizing are
        // repeated.
        if (converView != null) {
            holder = (ViewHolder) converView.getTag();
        } else {
            holder = new ViewHolder();
            converView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, null);
            holder.root_layout = (LinearLayout) converView.findViewById(R.id.root_layout);
            holder.photoIv = (ImageView) converView.findViewById(R.id.img_head);
            holder.nameTv = (TextView) converView.findViewById(R.id.text_name);

            holder.likeNameTv = (TextView) converView.findViewById(R.id.text_like_name);
            holder.hateNameTv = (TextView) converView.findViewById(R.id.text_hate_name);
            holder.noNameTv = (TextView) converView.findViewById(R.id.text_no_name);

            holder.dateTv = (TextView) converView.findViewById(R.id.text_date);
            holder.text_span = (TextView) converView.findViewById(R.id.text_span);
            holder.contentTv = (TextView) converView.findViewById(R.id.text_content_tv);
            holder.readTv = (TextView) converView.findViewById(R.id.txt_read_count);
            holder.image_layout = (RelativeLayout) converView.findViewById(R.id.image_layout);
            holder.imageaIv = (ImageView) converView.findViewById(R.id.image_a);
            holder.imagebIv = (ImageView) converView.findViewById(R.id.image_b);
            holder.imagecIv = (ImageView) converView.findViewById(R.id.image_c);
            holder.normalIv = (ImageView) converView.findViewById(R.id.normal_Iv);
            holder.commentIv = (ImageView) converView.findViewById(R.id.comment_Iv);
            holder.img_red_spot = (ImageView) converView.findViewById(R.id.img_red_spot);

            holder.countTv = (TextView) converView.findViewById(R.id.image_count_tv);
            holder.from_rlt = (RelativeLayout) converView.findViewById(R.id.from_rlt);
            holder.user_name_tv = (TextView) converView.findViewById(R.id.user_name_tv);
            holder.likeHateTv = (TextView) converView.findViewById(R.id.text_like_hate_tv);
            holder.divider_layout = converView.findViewById(R.id.divider_layout);
            //设置照片的宽高
            int vWidth = (ScreenUtils.getScreenWidth(mContext)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;

            // The three thumbnails are made square at that width, and this runs only at inflation
            // because the sizes survive recycling.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageaIv.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.imageaIv.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.imagebIv.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.imagebIv.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.imagecIv.getLayoutParams();
            params.height = vWidth;
            params.width = vWidth;
            holder.imagecIv.setLayoutParams(params);
            // The tag is what lets the branch above recover this holder when the row is recycled.
            converView.setTag(holder);
        }

        holder.from_rlt.setVisibility(View.VISIBLE);
        // The divider is hidden only under the last row, e.g. with 5 comments only position 4 has
        // none.
        holder.divider_layout.setVisibility(position == commentListBeen.size() - 1 ? View.GONE : View.VISIBLE);
        // Kept final so the thumbnail listeners can read this record's image list when tapped.
        final ReceiveCommentsEntity.ResultBean.CommentListBean mCommentListBean = commentListBeen.get(position);
        // This text is replaced further down with the getRightString form when the name is
        // non-empty.
        holder.nameTv.setText(commentListBeen.get(position).getUser().getUserName());
        holder.text_span.setVisibility(View.GONE);
        holder.dateTv.setText(commentListBeen.get(position).getCommentTime());
        if (!TextUtils.isEmpty(commentListBeen.get(position).getContent())) {
            holder.contentTv.setText(commentListBeen.get(position).getContent());
            holder.contentTv.setVisibility(View.VISIBLE);
        } else {
            holder.contentTv.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because a recycled row would otherwise still
        // report the position it had earlier.
        holder.photoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onHeadClick(commentListBeen.get(position).getUser().getUId());
            }
        });
        holder.nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onHeadClick(commentListBeen.get(position).getUser().getUId());
            }
        });

        // A suffix string is appended for types 0, 1 and 4, type 3 shows the bare title, and any
        // other type leaves whatever text the recycled row last held.
        if (commentListBeen.get(position).getFromType() == 0) {
            holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_travel));
        } else if (commentListBeen.get(position).getFromType() == 1) {
            holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_imprint));
        } else if (commentListBeen.get(position).getFromType() == 3) {
            holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle());
        } else if (commentListBeen.get(position).getFromType() == 4) {
            holder.user_name_tv.setText(commentListBeen.get(position).getFromTitle() + mContext.getResources().getString(R.string.text_de_circle));
        }
        // Only isRead 0 shows the unread spot; 1 and every other value hide it.
        if (mCommentListBean.getIsRead() == 0) {
            holder.img_red_spot.setVisibility(View.VISIBLE);
        } else if (mCommentListBean.getIsRead() == 1) {
            holder.img_red_spot.setVisibility(View.GONE);
        } else {
            holder.img_red_spot.setVisibility(View.GONE);
        }

        // Action 0, 1 or 2 picks which one of the three name views is visible, each prefixed with
        // the mark_at string; any other value leaves the three views as the recycled row left
        // them.
        if (commentListBeen.get(position).getAction() == 0) {
            holder.likeNameTv.setVisibility(View.GONE);
            holder.hateNameTv.setVisibility(View.GONE);
            holder.noNameTv.setVisibility(View.VISIBLE);
            holder.noNameTv.setText(mContext.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());
        } else if (commentListBeen.get(position).getAction() == 1) {
            holder.likeNameTv.setVisibility(View.VISIBLE);
            holder.hateNameTv.setVisibility(View.GONE);
            holder.noNameTv.setVisibility(View.GONE);
            holder.likeNameTv.setText(mContext.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());

        } else if (commentListBeen.get(position).getAction() == 2) {
            holder.likeNameTv.setVisibility(View.GONE);
            holder.hateNameTv.setVisibility(View.VISIBLE);
            holder.noNameTv.setVisibility(View.GONE);
            holder.hateNameTv.setText(mContext.getResources().getString(R.string.mark_at) + commentListBeen.get(position).getUserName());
        }

        // Only values 1 and 0 change the icon, so another value keeps the recycled row's icon.
        if (mCommentListBean.getIsLike() == 1) {
            holder.normalIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_selected_middle));
        } else if (mCommentListBean.getIsLike() == 0) {
            holder.normalIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_like_normal_middle));
        }

        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickCallBack != null)
                    onClickCallBack.onItemClick(commentListBeen.get(position).getFromId(), position, commentListBeen.get(position).getFromTitle());
            }
        });

        holder.normalIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking needs the check from TravelApplication to pass; otherwise onBackClick is
                // sent instead.
                if (TravelApplication.getInstance().isUserExit()) {
                    onClickCallBack.onLikeClick(position);
                } else {
                    onClickCallBack.onBackClick();
                }
            }
        });

        holder.commentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TravelApplication.getInstance().isUserExit()) {
                    onClickCallBack.onCommentClick(commentListBeen.get(position).getCid(), position, 2, 1);
                } else {
                    onClickCallBack.onBackClick();
                }
            }
        });

        // A null image list counts as zero images, e.g. for the label below, which then reads 0
        // followed by the text_picture string.
        int imgSize = commentListBeen.get(position).getImgList() == null ? 0 : commentListBeen.get(position).getImgList().size();
        String imageCount = imgSize +
                mContext.getResources().getString(R.string.text_picture);
        SpannableString imacountStr = new SpannableString(imageCount);
        int length = imageCount.length();
        AbsoluteSizeSpan textSizeSpanTwo = new AbsoluteSizeSpan(8, true);
        // Sets only the final character of the label to 8 dp (the true flag means dip); e.g. a
        // text of length 3 gets the span on index 2 to 3.
        imacountStr.setSpan(textSizeSpanTwo, length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.countTv.setText(imacountStr);


        // The count label appears only above three images, because at most three thumbnails are
        // shown.
        if (imgSize > 3) {
            holder.countTv.setVisibility(View.VISIBLE);
        } else {
            holder.countTv.setVisibility(View.GONE);
        }
        String likeHatacount = mContext.getResources().getString(R.string.text_like_hate_string);
        // The format string gets likeCount then hateCount, each passed through
        // TitleNumberFormat.formatLong first.
        String count = String.format(likeHatacount, TitleNumberFormat.formatLong(commentListBeen.get(position).getLikeCount()),
                TitleNumberFormat.formatLong(commentListBeen.get(position).getHateCount()));
        holder.likeHateTv.setText(count);
        // A null or empty user name hides the name view entirely.
        if (commentListBeen.get(position).getUser().getUserName() != null && !commentListBeen.get(position).getUser().getUserName().equals("")) {
            holder.nameTv.setVisibility(View.VISIBLE);
            holder.nameTv.setText(CommonUtils.getRightString(commentListBeen.get(position).getUser().getUserName()));
        } else {
            holder.nameTv.setVisibility(View.GONE);
        }
        // With no avatar URL, Glide.clear drops any load still pending for this recycled view
        // before the default head icon is set, so a late image cannot replace it.
        if (!TextUtils.isEmpty(commentListBeen.get(position).getUser().getAvatar())) {
            loadAvatar(commentListBeen.get(position).getUser().getAvatar(), holder.photoIv);
        } else {
            Glide.clear(holder.photoIv);
            holder.photoIv.setImageResource(R.drawable.icon_head_iv);
        }
        // More than two images fill all three slots with the first three; one or two leave the
        // unused slots INVISIBLE so they still take up their space in the layout.
        if (commentListBeen.get(position).getImgList() != null && commentListBeen.get(position).getImgList().size() > 0) {
            holder.image_layout.setVisibility(View.VISIBLE);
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
            holder.image_layout.setVisibility(View.GONE);
        }

        // Each thumbnail passes its slot index and the full image count, so the viewer gets every
        // image, not just the three shown.
        holder.imageaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position, 0, mCommentListBean.getImgList().size());
            }
        });
        holder.imagebIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position, 1, mCommentListBean.getImgList().size());
            }
        });
        holder.imagecIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewLarge(position, 2, mCommentListBean.getImgList().size());
            }
        });

        return converView;
    }

    /**
     * Images are center-cropped and then passed through GlideRoundTransform, with a placeholder
     * while loading and a cross-fade on arrival; using the application context ties the request to
     * the application lifecycle, not to an activity.
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        Glide.with(TravelApplication.getInstance()).load(imgUrl).transform(new CenterCrop(TravelApplication.getInstance()),
                new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade().into(imageView);
    }

    /**
     * Decodes the avatar as a center-cropped bitmap and overrides setResource to wrap it in a
     * circular RoundedBitmapDrawable before showing it.
     */
    private void loadAvatar(String avatarUrl, final ImageView imgHead) {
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
     * Copies URL and description of the first totalnum images into new ImgListEntity objects, then
     * starts the viewer with a 1-based index string, e.g. the third thumbnail sends "3"; totalnum
     * must not exceed the image list size.
     */
    public void viewLarge(final int postion, int imgPosition, int totalnum) {
        //跳转到查看大图的界面
        ArrayList<ImgListEntity> images = new ArrayList<ImgListEntity>();
        for (int i = 0; i < totalnum; i++) {
            ImgListEntity entity = new ImgListEntity();
            entity.setImgUrl(commentListBeen.get(postion).getImgList().get(i).getImgUrl());
            entity.setDescription(commentListBeen.get(postion).getImgList().get(i).getDescription());
            images.add(entity);
        }
        Intent intent = new Intent(mContext, ShowBigPicActivity.class);
        intent.putParcelableArrayListExtra("imageEntityList", images);
        intent.putExtra("imageIndex", String.valueOf(imgPosition + 1));
        mContext.startActivity(intent);
    }


    /**
     * Only swaps the reference; notifyDataSetChanged is not called here, so the caller must
     * trigger the refresh.
     */
    public void setData(List<ReceiveCommentsEntity.ResultBean.CommentListBean> mData) {

        this.commentListBeen = mData;
    }

    public List<ReceiveCommentsEntity.ResultBean.CommentListBean> getData() {

        return this.commentListBeen;
    }

    /**
     * Set in the constructor and used for resources, screen width and starting the picture viewer.
     */
    private Context mContext;

    /**
     * Caches every view of one row so that getView's reuse path skips findViewById.
     */
    private class ViewHolder {
        public ImageView photoIv, img_red_spot;
        public TextView text_span;
        public TextView nameTv, dateTv, readTv;
        public TextView likeNameTv, hateNameTv, noNameTv;
        public TextView contentTv, countTv;
        public ImageView normalIv, imageaIv, imagebIv, imagecIv, commentIv;
        public RelativeLayout image_layout;
        public RelativeLayout from_rlt;
        public TextView user_name_tv, likeHateTv;
        private View divider_layout;
        public LinearLayout root_layout;
    }
}
