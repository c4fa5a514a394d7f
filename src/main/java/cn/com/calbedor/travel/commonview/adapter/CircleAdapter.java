/*
 * Binds a list of circle feed items, each tied to a stamp id or a topic id, into recycled list
 * rows. Each row shows a title, counters, date, text, up to three thumbnails, location,
 * collect/like/comment icons and an optional origin row. The owner hands in the list through
 * setData, and getView reads that shared list by position. Taps either start other activities,
 * casting mContext to Activity for the transition so the context must be an Activity, or pass
 * collect and like requests with the row position to the CircleContract presenter. Collect, like
 * and comment first check TravelDBHelper for a stored user and open login when there is none.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import cn.com.calbedor.travel.model.bean.CircleListContentEntity;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.circle.CircleContract;
import cn.com.calbedor.travel.module.circle.CircleDetailActivity;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stays null until setData is called, and getCount reports 0 while it is. setData stores the
     * caller's list reference, so later changes to that list show up on the next redraw.
     */
    private ArrayList<CircleListContentEntity.ResultBean.TravelListBean> beanArrayList;
    // 2 hides the "from" row
    private int type;
    /**
     * Rebuilt on every thumbnail tap and shared by all rows, so it only holds the image list from
     * the most recent tap.
     */
    private ArrayList<ImgListEntity> imgList;
    /**
     * Receives the collect and like requests from the row icons, together with the tapped row
     * position.
     */
    private CircleContract.Presenter mPresenter;

    /**
     * Only stores the collaborators; rows have no data until setData supplies the list.
     */
    public CircleAdapter(Context context, CircleContract.Presenter presenter, int type) {
        mContext = context;
        mPresenter = presenter;
        this.type = type;
    }

    @Override
    public int getCount() {
        return beanArrayList != null ? beanArrayList.size() : 0;
    }

    @Override
    public CircleListContentEntity.ResultBean.TravelListBean getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list; the null
        // result appears only when no list has been set.
        return beanArrayList != null ? beanArrayList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (beanArrayList == null) {
            return null;
        }

        final CircleListContentEntity.ResultBean.TravelListBean bean;
        // A position past the end leaves bean null, and the row is then returned at the null check
        // below without any data bound to it.
        if (beanArrayList.size() > position) {
            bean = beanArrayList.get(position);
        } else {
            bean = null;
        }

        CollectionViewHolder holder;
        // Holder pattern: the layout is inflated and its views are looked up only once per row
        // view, then cached in the tag for later binds.
        if (convertView == null) {
            holder = new CollectionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travels_cancel, null, false);
            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
            holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
            holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
            holder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
            holder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            holder.collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
            holder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
            holder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
            holder.txt_from_name = (TextView) convertView.findViewById(R.id.txt_from_name);
            holder.txt_from_text = (TextView) convertView.findViewById(R.id.txt_from_text);
            holder.rl_from = (RelativeLayout) convertView.findViewById(R.id.rl_from);
            holder.divider_layout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
            holder.rl_collection_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_collection_cancel);
            // The cancel and divider views are hidden once at inflation, and no later bind touches
            // them, so recycled rows keep them hidden.
            holder.rl_collection_cancel.setVisibility(View.GONE);
            holder.divider_layout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }

        if (bean == null) {
            return convertView;
        }

        // Listeners are set again on every bind so they capture this position's bean instead of
        // the bean a recycled row showed before. A non-empty sId wins over topicId, and with
        // neither id the tap does nothing.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getSId())) {
                    Intent setpIntent = new Intent(mContext, StampDetailActivity.class);
                    setpIntent.putExtra("sId", bean.getSId());
                    mContext.startActivity(setpIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else if (!TextUtils.isEmpty(bean.getTopicId())) {
                    Intent topicIntent = new Intent(mContext, TopicDetailActivity.class);
                    topicIntent.putExtra("topicId", bean.getTopicId());
                    mContext.startActivity(topicIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
            }
        });

        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.title_tv.setVisibility(View.VISIBLE);
            holder.title_tv.setText(bean.getTitle());
            if (bean.getIsWonderful() == 1) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_wonderful);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // natural size first; the padding of 20 is in pixels.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.title_tv.setCompoundDrawables(drawable, null, null, null);
                holder.title_tv.setCompoundDrawablePadding(20);
            } else {
                // Clears any badge left behind by a recycled row that showed a wonderful item.
                holder.title_tv.setCompoundDrawables(null, null, null, null);
            }
        } else {
            holder.title_tv.setVisibility(View.GONE);
        }
        // Fills the format string with the view, comment and like counts, in that order, each
        // passed through TitleNumberFormat.formatLong.
        holder.read_tv.setText(String.format(mContext.getString(R.string.text_read_comment_like_string), TitleNumberFormat.formatLong(bean.getViewCount()), TitleNumberFormat.formatLong(bean.getCommentCount()), TitleNumberFormat.formatLong(bean.getLikeCount())));
        if (!TextUtils.isEmpty(bean.getCreateTime())) {
            holder.date_tv.setVisibility(View.VISIBLE);
            holder.date_tv.setText(bean.getCreateTime());
        } else {
            holder.date_tv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.content_tv.setVisibility(View.VISIBLE);
            holder.content_tv.setText(bean.getContent());
        } else {
            holder.content_tv.setVisibility(View.GONE);
        }
        // May be null, which the image branch below treats the same as an empty list.
        final List<CircleListContentEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = bean.getImgList();
        //设置图片的layout
        setIconLayout(holder.image_a);
        setIconLayout(holder.image_b);
        setIconLayout(holder.image_c);
        //加载图片
        if (imgListBeanList != null && imgListBeanList.size() > 0) {
            holder.image_layout.setVisibility(View.VISIBLE);
            // With more than three images only the first three are loaded, and the count label
            // shows the total.
            if (imgListBeanList.size() > 3) {
                holder.image_count_tv.setVisibility(View.VISIBLE);
                // The total comes first, then the suffix string, and the span below shrinks only
                // the final character to 8dp. For example, five images and a one-character suffix
                // give a length of 2, so the span covers index 1 to 2.
                String imageCount = imgListBeanList.size() + mContext.getString(R.string.text_picture_count);
                SpannableString imacountStr = new SpannableString(imageCount);
                int length = imageCount.length();
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(8, true);
                imacountStr.setSpan(sizeSpan, length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.image_count_tv.setText(imacountStr);
                holder.image_a.setVisibility(View.VISIBLE);
                holder.image_b.setVisibility(View.VISIBLE);
                holder.image_c.setVisibility(View.VISIBLE);
                loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);
            } else {
                // Unused slots are set to GONE explicitly, since a recycled row may still show
                // them from an earlier item with more images.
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
                // The count label is hidden for one to three images; with more than three it was
                // made visible above.
                holder.image_count_tv.setVisibility(View.GONE);
            }
        } else {
            //隐藏
            holder.image_layout.setVisibility(View.GONE);
        }
        //设置地点
        if (TextUtils.isEmpty(bean.getLocation())) {
            holder.location_tv.setVisibility(View.GONE);
        } else {
            holder.location_tv.setVisibility(View.VISIBLE);
            holder.location_tv.setText(bean.getLocation());
        }
        //喜欢和点赞
        if (bean.getIsCollect() == 1) {
            holder.collection_Iv.setSelected(true);
        } else {
            holder.collection_Iv.setSelected(false);
        }

        if (bean.getIsLike() == 1) {
            holder.normal_Iv.setSelected(true);
        } else {
            holder.normal_Iv.setSelected(false);
        }
        
        if (type == 2) {
            holder.rl_from.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(bean.getFromTitle())) {
            holder.rl_from.setVisibility(View.GONE);
        } else {
            holder.rl_from.setVisibility(View.VISIBLE);
            holder.txt_from_name.setText(bean.getFromTitle());
            // The label text is set only for from types 2, 0 and 1, each with its own string
            // resource.
            if (bean.getFromType() == 2) {
                holder.txt_from_text.setText(mContext.getResources().getString(R.string.text_from_circle));
            } else if (bean.getFromType() == 0) {
                holder.txt_from_text.setText(mContext.getResources().getString(R.string.text_from_travel_note));
            } else if (bean.getFromType() == 1) {
                holder.txt_from_text.setText(mContext.getResources().getString(R.string.text_from));
            }
        }
        // The origin tap dispatches on from type. Type 0 parses formId as an int and opens the
        // travel note, type 1 opens HomeActivity with key_homepage_index 2, and type 2 opens the
        // circle detail with formId and the origin title. Any other type does nothing.
        holder.rl_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (bean.getFromType()) {
                    case 0:
                        go2TravelNote(Integer.parseInt(bean.getFormId()));
                        break;
                    case 1:
                        Intent homeIntent = new Intent(mContext, HomeActivity.class);
                        homeIntent.putExtra("key_homepage_index", 2);
                        mContext.startActivity(homeIntent);
                        break;
                    case 2: {
                        Intent intent = new Intent(mContext, CircleDetailActivity.class);
                        intent.putExtra("circleId", bean.getFormId());
                        intent.putExtra("circleName", bean.getFromTitle());
                        mContext.startActivity(intent);
                        ((Activity) mContext).overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                    break;
                }
            }
        });


        // Toggle request: a current isCollect of 0 sends flag 1, any other value sends 0. The
        // first argument is 1 for an sId item and 4 for a topic item. The adapter leaves the
        // bean's flag unchanged, so the icon only changes when new data is bound and the list
        // redraws.
        holder.collection_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserExit()) {
                    if (bean.getIsCollect() == 0) {
                        if (!TextUtils.isEmpty(bean.getSId())) {
                            mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), bean.getSId(), 1, position);
                        } else if (!TextUtils.isEmpty(bean.getTopicId())) {
                            mPresenter.collectOrUnCollectTNoteOrSNote(4, getUId(), getToken(), bean.getTopicId(), 1, position);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getSId())) {
                            mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), bean.getSId(), 0, position);
                        } else if (!TextUtils.isEmpty(bean.getTopicId())) {
                            mPresenter.collectOrUnCollectTNoteOrSNote(4, getUId(), getToken(), bean.getTopicId(), 0, position);
                        }
                    }
                } else {
                    goLogin();
                }
            }
        });

        // The like request is sent only while isLike is 0, so tapping an already liked item does
        // nothing. It uses the same 1 or 4 choice by id as the collect icon.
        holder.normal_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserExit()) {
                    if (bean.getIsLike() == 0) {
                        if (!TextUtils.isEmpty(bean.getSId())) {
                            mPresenter.likeTNoteOrSNote(1, getUId(), getToken(), bean.getSId(), position);
                        } else if (!TextUtils.isEmpty(bean.getTopicId())) {
                            mPresenter.likeTNoteOrSNote(4, getUId(), getToken(), bean.getTopicId(), position);
                        }
                    }
                } else {
                    goLogin();
                }
            }
        });

        // Always sets key_comment_type to 1, and fills objType/objId and
        // comment_jump_type/comment_jump_id with the same pair: 1 with the sId, or else 4 with the
        // topicId. With neither id, only the comment type is sent.
        holder.comment_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserExit()) {
                    Intent commentIntent = new Intent(mContext, SendCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_comment_type", 1);
                    if (!TextUtils.isEmpty(bean.getSId())) {
                        bundle.putInt("objType", 1);
                        bundle.putString("objId", bean.getSId());
                        bundle.putInt("comment_jump_type", 1);
                        bundle.putString("comment_jump_id", bean.getSId());
                    } else if (!TextUtils.isEmpty(bean.getTopicId())) {
                        bundle.putInt("objType", 4);
                        bundle.putString("objId", bean.getTopicId());
                        bundle.putInt("comment_jump_type", 4);
                        bundle.putString("comment_jump_id", bean.getTopicId());
                    }
                    commentIntent.putExtras(bundle);
                    mContext.startActivity(commentIntent);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    goLogin();
                }
            }
        });

        // Each thumbnail turns the whole image list into ImgListEntity items, using the URL and
        // the note as the description. It opens the viewer with its own 1-based slot as a string:
        // "1" here, "2" for image_b and "3" for image_c.
        holder.image_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgList = new ArrayList<>();
                imgList.clear();
                for (CircleListContentEntity.ResultBean.TravelListBean.ImgListBean imgBeanOne : imgListBeanList) {
                    ImgListEntity imgInfo = new ImgListEntity();
                    imgInfo.setImgUrl(imgBeanOne.getImgUrl());
                    imgInfo.setDescription(imgBeanOne.getImgNote());
                    imgList.add(imgInfo);
                }
                showBigPicture(String.valueOf(1), imgList);
            }
        });

        holder.image_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgList = new ArrayList<>();
                imgList.clear();
                for (CircleListContentEntity.ResultBean.TravelListBean.ImgListBean imgBeanOne : imgListBeanList) {
                    ImgListEntity imgInfo = new ImgListEntity();
                    imgInfo.setImgUrl(imgBeanOne.getImgUrl());
                    imgInfo.setDescription(imgBeanOne.getImgNote());
                    imgList.add(imgInfo);
                }
                showBigPicture(String.valueOf(2), imgList);
            }
        });

        holder.image_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgList = new ArrayList<>();
                imgList.clear();
                for (CircleListContentEntity.ResultBean.TravelListBean.ImgListBean imgBeanOne : imgListBeanList) {
                    ImgListEntity imgInfo = new ImgListEntity();
                    imgInfo.setImgUrl(imgBeanOne.getImgUrl());
                    imgInfo.setDescription(imgBeanOne.getImgNote());
                    imgList.add(imgInfo);
                }
                showBigPicture(String.valueOf(3), imgList);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so rebinding a recycled row needs no further findViewById
     * calls.
     */
    private class CollectionViewHolder {
        private LinearLayout root_layout;
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private RelativeLayout image_layout;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private TextView location_tv;
        private ImageView collection_Iv;
        private ImageView normal_Iv;
        private ImageView comment_Iv;
        private TextView txt_from_name;
        private TextView txt_from_text;
        private RelativeLayout rl_from;
        private LinearLayout divider_layout;
        private RelativeLayout rl_collection_cancel;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so the owner must trigger
     * the redraw after calling it.
     */
    public void setData(ArrayList<CircleListContentEntity.ResultBean.TravelListBean> data) {
        this.beanArrayList = data;
    }


    /**
     * Side length = (screen width − the size_42 dimension in pixels) / 3, using integer division.
     * For example, a 1080 px screen with size_42 at 126 px gives (1080 − 126) / 3 = 318 px. The
     * cast requires the thumbnail's parent to be a RelativeLayout.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - (TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42))) / 3;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = vWidth;
        layoutParams.width = vWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Glide is bound to the application context, so the load follows the application's lifecycle
     * rather than the activity's. The image is center-cropped before the rounded transform with
     * radius 2 is applied, and the placeholder shows until it is ready.
     */
    private void loadImage(String imgUrl, ImageView imageView) {
        Glide.with(TravelApplication.getInstance())
                .load(imgUrl)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(imageView);
    }

    /**
     * Travel notes take an int tId extra and open with the up-in animation. The stamp and topic
     * screens opened from row taps use left-in instead.
     */
    private void go2TravelNote(int tId) {
        Intent travelNoteIntent = new Intent(mContext, TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", tId);
        mContext.startActivity(travelNoteIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Every collect, like and comment tap checks this first, and getUId and getToken also depend
     * on it.
     */
    public boolean isUserExit() {
        return TravelDBHelper.instance.isUserExit();
    }


    /**
     * Used in place of the requested action whenever no user is stored; the action itself is not
     * retried after login.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(mContext, LoginWithVerifiCodeActivity.class);
        mContext.startActivity(loginIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * The index is passed as a string holding the 1-based thumbnail slot, alongside the full
     * parcelable image list.
     */
    private void showBigPicture(String index, ArrayList<ImgListEntity> imgList) {
        mContext.startActivity(new Intent(mContext, ShowBigPicActivity.class)
                .putParcelableArrayListExtra("imageEntityList", imgList)
                .putExtra("imageIndex", index));
        ((Activity) mContext).overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Returns 0 when no user is stored. Each call queries the user table again, so one presenter
     * call costs separate queries for the uid and the token.
     */
    public int getUId() {
        return isUserExit() ? TravelDBHelper.instance.queryUser().getUId() : 0;
    }

    /**
     * Returns an empty string when no user is stored, matching the 0 returned by getUId.
     */
    public String getToken() {
        return isUserExit() ? TravelDBHelper.instance.queryUser().getToken() : "";
    }
}
