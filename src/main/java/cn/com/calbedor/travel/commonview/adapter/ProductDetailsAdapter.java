/*
 * Binds a mixed list of product-detail rows to an adapter-backed list view: String entries become
 * section headers, comment beans become user comment rows, product beans become two-item
 * recommendation rows, and travel beans become travel-note cards. setData swaps in the backing
 * list and triggers a redraw; getItemViewType maps each element's runtime class to a row type, and
 * getView inflates or reuses the layout for that type, pulls its cached holder from the view tag
 * and fills it. Clicks either open other activities with extras, or, for like and collect actions,
 * call the presenter with the stored user's id and token plus the row position; when no user is
 * stored, those clicks open the login screen instead. Images load through Glide with the
 * application context, as circular avatars or as center-cropped rounded thumbnails sized to a
 * third of the usable screen width.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import cn.com.calbedor.travel.model.bean.ProductDetailsEntity;
import cn.com.calbedor.travel.model.bean.ProductDetailsTravelEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsContract;
import cn.com.calbedor.travel.module.product.ProductsListActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Row views are recycled per view type, so every bind branch below must set each view state it can
 * change (visibility, text, selection, listeners); a state left unset keeps whatever the previous
 * row of that type put there.
 */
public class ProductDetailsAdapter extends BaseAdapter {

    /**
     * The four type values all fall below getViewTypeCount's 5, because the framework needs type
     * values in the range 0 to count minus one; 0 is the type that elements of any other class get
     * from BaseAdapter.
     */
    private static final int VIEW_TYPE_HEAD = 1;
    private static final int VIEW_TYPE_COMMENT = 2;
    private static final int VIEW_TYPE_LOCAL = 3;
    private static final int VIEW_TYPE_TRAVEL = 4;

    /**
     * Held as an Activity, not a plain Context, because it is also used to start other screens and
     * to call overridePendingTransition after each start.
     */
    private Activity mContext;
    /**
     * Receives like and collect requests, each carrying the adapter position of the row that was
     * tapped.
     */
    private ProductDetailsContract.Presenter mPresenter;
    private List<Object> mList;
    /**
     * Sent as objId to the comment list screen and as comment_jump_id when replying to a product
     * comment.
     */
    private String productId;
    /**
     * Read when a product row's "all" link is tapped, not when the row is bound, so a later
     * setCityId call still applies to rows already on screen; it stays null if setCityId was never
     * called.
     */
    private String cityId;
    /**
     * Position of the first ProductBean that getItemViewType sees, or -1 before one is seen; only
     * that row shows the divider. It is written only while it is -1, so later calls, including
     * those after setData, keep the first recorded position.
     */
    private int index = -1;

    public ProductDetailsAdapter(Activity context, ProductDetailsContract.Presenter presenter, String productId) {
        super();
        this.mContext = context;
        this.mPresenter = presenter;
        this.productId = productId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * The adapter keeps the caller's list itself, so changes the caller makes to it later show up
     * on the next notifyDataSetChanged.
     */
    public void setData(List<Object> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be attached to its list view before any
        // data has arrived.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; the framework only asks for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        Object object = mList.get(position);
        if (object instanceof String) {
            viewType = VIEW_TYPE_HEAD;
        } else if (object instanceof ProductDetailsEntity.CommentListBean) {
            viewType = VIEW_TYPE_COMMENT;
        } else if (object instanceof ProductDetailsEntity.ProductBean) {
            if (index == -1) {
                index = position;
            }
            viewType = VIEW_TYPE_LOCAL;
        } else if (object instanceof ProductDetailsTravelEntity.TravelListBean) {
            viewType = VIEW_TYPE_TRAVEL;
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The framework only recycles a view into a row of the same type, which is what makes the
        // holder casts in each getHolder call match.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_HEAD:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_product_details_comment_title, null);
                }
                HeadHolder headHolder = HeadHolder.getHolder(convertView);
                final String title = (String) mList.get(position);
                headHolder.item_title_name.setText(title);

                // Only the header whose text equals the localized product-comment string gets the
                // visible "all" link, so that header's text must come from the same string
                // resource for the link to show.
                if (title.equals(mContext.getString(R.string.text_product_comment))) {

                    headHolder.item_title_all.setVisibility(View.VISIBLE);
                    // A new listener is attached on every bind, replacing any listener left from
                    // an earlier row.
                    headHolder.item_title_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommentActivity.class);
                            intent.putExtra("objId", productId);
                            intent.putExtra("objType", 3);
                            intent.putExtra("uId", TravelApplication.getInstance().getUId());
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                } else {
                    headHolder.item_title_all.setVisibility(View.GONE);
                }
                break;
            case VIEW_TYPE_COMMENT:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_product_details_comment, null);
                }
                CommentHolder commentHolder = CommentHolder.getHolder(convertView);
                final ProductDetailsEntity.CommentListBean commentListBean = (ProductDetailsEntity.CommentListBean) mList.get(position);
                // The name text set here is replaced further down, either with the getRightString
                // version of the name or by hiding the view when the name is empty.
                commentHolder.nameTv.setText(commentListBean.getUser() != null ? commentListBean.getUser().getUserName() : null);
                commentHolder.floorTv.setText(commentListBean.getFloor());
                commentHolder.dateTv.setText(commentListBean.getCommentTime());

                // 点赞
                if (commentListBean.getAction() == 0) {
                    commentHolder.likeNameTv.setVisibility(View.GONE);
                    commentHolder.hateNameTv.setVisibility(View.GONE);
                } else if (commentListBean.getAction() == 1) {
                    commentHolder.likeNameTv.setVisibility(View.VISIBLE);
                    commentHolder.hateNameTv.setVisibility(View.GONE);
                    commentHolder.likeNameTv.setText(commentListBean.getUserName());
                } else if (commentListBean.getAction() == 2) {
                    commentHolder.likeNameTv.setVisibility(View.GONE);
                    commentHolder.hateNameTv.setVisibility(View.VISIBLE);
                    commentHolder.hateNameTv.setText(commentListBean.getUserName());
                }

                // Only null hides the content here; an empty string keeps the view visible with no
                // text, unlike travel rows, which test with TextUtils.isEmpty.
                if (commentListBean.getContent() != null) {
                    commentHolder.contentTv.setText(commentListBean.getContent());
                    commentHolder.contentTv.setVisibility(View.VISIBLE);
                } else {
                    commentHolder.contentTv.setVisibility(View.GONE);
                }

                // The resource is a format pattern that receives the like count first and the hate
                // count second.
                String likeHatacount = mContext.getResources().getString(R.string.text_like_hate);
                String count = String.format(likeHatacount, commentListBean.getLikeCount(), commentListBean.getHateCount());
                commentHolder.likeHateTv.setText(count);

                if (commentListBean.getUser() != null && !TextUtils.isEmpty(commentListBean.getUser().getUserName())) {
                    commentHolder.nameTv.setVisibility(View.VISIBLE);
                    commentHolder.nameTv.setText(CommonUtils.getRightString(commentListBean.getUser().getUserName()));
                } else {
                    commentHolder.nameTv.setVisibility(View.GONE);
                }

                // No avatar load is started when the comment has no user object.
                if (commentListBean.getUser() != null) {
                    loadAvatar(commentListBean.getUser().getAvatar(), commentHolder.photoIv);
                }

                // Only isLike equal to 1 shows the selected icon; 0 and every other value show the
                // normal icon.
                if (commentListBean.getIsLike() == 1) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_like_selected_middle);
                    commentHolder.normal_Iv.setImageDrawable(drawable);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_like_normal_middle);
                    commentHolder.normal_Iv.setImageDrawable(drawable);
                }

                // Kept final so the three thumbnail click listeners can pass the full image list
                // to showBigPicture.
                final List<ProductDetailsEntity.CommentListBean.ImgListBean> imgListBeanList = commentListBean.getImgList();

                // The three thumbnails are resized on every bind, before their visibility is
                // chosen, so each keeps the square size from setIconLayout even when the view is
                // recycled.
                setIconLayout(commentHolder.image_a);
                setIconLayout(commentHolder.image_b);
                setIconLayout(commentHolder.image_c);

                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    // recycled views may have hidden these
                    commentHolder.image_layout.setVisibility(View.VISIBLE);
                    commentHolder.image_a.setVisibility(View.VISIBLE);
                    commentHolder.image_b.setVisibility(View.VISIBLE);
                    commentHolder.image_c.setVisibility(View.VISIBLE);
                    // With more than three images, only the first three are shown and a count
                    // label is added. For example, five images produce the text "5" followed by
                    // the text_image_count string.
                    if (imgListBeanList.size() > 3) {
                        String imageCount = commentListBean.getImgList().size() + mContext.getString(R.string.text_image_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        // The 8dp size span covers only the last character, from length minus one
                        // to length; with five images and a one-character suffix the text has
                        // length 2 and the span covers index 1 to 2.
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        commentHolder.image_count_tv.setText(imacountStr);
                        commentHolder.image_count_tv.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                    } else {
                        // Sizes 1 to 3 show exactly that many thumbnails and hide the rest. All
                        // three were made visible just above, so each branch only has to hide the
                        // unused ones.
                        if (imgListBeanList.size() == 1) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            commentHolder.image_b.setVisibility(View.GONE);
                            commentHolder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 2) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                            commentHolder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 3) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), commentHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), commentHolder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), commentHolder.image_c);
                        }

                        commentHolder.image_count_tv.setVisibility(View.GONE);
                    }

                } else {
                    commentHolder.image_layout.setVisibility(View.GONE);
                }

                // A like request is sent only when isLike is 0, so tapping an already-liked
                // comment does nothing. Comment rows pass 2 as the first argument while travel
                // rows pass 1, and the comment's cId identifies the target.
                commentHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserExit()) {
                            if (commentListBean.getIsLike() == 0) {
                                mPresenter.likeTNoteOrSNote(2, getUId(), getToken(), commentListBean.getCId(), position);
                            }
                        } else {
                            goLogin();
                        }
                    }
                });

                // The three thumbnails pass the 1-based indexes "1", "2" and "3" as strings,
                // together with the whole image list, not only the three shown.
                commentHolder.image_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(1), imgListBeanList);
                    }
                });

                commentHolder.image_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(2), imgListBeanList);
                    }
                });

                commentHolder.image_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBigPicture(String.valueOf(3), imgListBeanList);
                    }
                });

                // A logged-in user opens the send-comment screen as a reply to this comment (its
                // cId as objId, objType 2), with the product id and jump type 3 also sent so that
                // screen can return to this product.
                commentHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserExit()) {
                            Intent commentIntent = new Intent(mContext, SendCommentActivity.class);
                            commentIntent.putExtra("key_comment_type", 1);
                            commentIntent.putExtra("objId", commentListBean.getCId());
                            commentIntent.putExtra("objType", 2);
                            commentIntent.putExtra("comment_jump_id", productId);
                            commentIntent.putExtra("comment_jump_type", 3);
                            mContext.startActivity(commentIntent);
                            mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.abc_fade_out);
                        } else {
                            goLogin();
                        }
                    }
                });

                break;
            case VIEW_TYPE_LOCAL:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_product_details_local, null);
                }
                LocalHolder localHolder = LocalHolder.getHolder(convertView);

                // The divider shows only on the first product row recorded in index; every other
                // product row hides it, including recycled views that had shown it.
                if (index != -1 && index == position) {
                    localHolder.item_driver.setVisibility(View.VISIBLE);
                } else {
                    localHolder.item_driver.setVisibility(View.GONE);
                }

                final ProductDetailsEntity.ProductBean productBean = (ProductDetailsEntity.ProductBean) mList.get(position);
                localHolder.item_title_name.setText(productBean.getProductTypeName());

                // Opens the product list screen for the current cityId, with this section's
                // product type passed as sortType.
                localHolder.item_title_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ProductsListActivity.class);
                        intent.putExtra("objType", 11);
                        intent.putExtra("objId", cityId);
                        intent.putExtra("sortType", productBean.getProductType());
                        mContext.startActivity(intent);
                        mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                // The second slot is reset to INVISIBLE on every bind, which keeps its space in
                // the layout, and is shown again only when a second product exists. Products
                // beyond the first two are not displayed.
                localHolder.item_layout_b.setVisibility(View.INVISIBLE);
                if (productBean.getProductsList() != null) {

                    if (productBean.getProductsList().size() > 0) {
                        localHolder.item_title_a.setText(productBean.getProductsList().get(0).getProductName());
                        loadImage(productBean.getProductsList().get(0).getImgUrl(), localHolder.item_image_a);

                        // The listener reads the product list again at click time, so it opens
                        // whatever is at index 0 of the bean's list when tapped.
                        localHolder.item_layout_a.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                                intent.putExtra("title", productBean.getProductsList().get(0).getProductName());
                                intent.putExtra("productId", productBean.getProductsList().get(0).getProductId());
                                mContext.startActivity(intent);
                                mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            }
                        });
                    }

                    if (productBean.getProductsList().size() > 1) {
                        localHolder.item_layout_b.setVisibility(View.VISIBLE);
                        localHolder.item_title_b.setText(productBean.getProductsList().get(1).getProductName());
                        loadImage(productBean.getProductsList().get(1).getImgUrl(), localHolder.item_image_b);

                        localHolder.item_layout_b.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ProductDetailsActivity.class);
                                intent.putExtra("title", productBean.getProductsList().get(1).getProductName());
                                intent.putExtra("productId", productBean.getProductsList().get(1).getProductId());
                                mContext.startActivity(intent);
                                mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            }
                        });
                    }
                }

                break;
            case VIEW_TYPE_TRAVEL:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_product_details_travel, null);
                }

                TravelHolder travelHolder = TravelHolder.getHolder(convertView);

                final ProductDetailsTravelEntity.TravelListBean travelListBean = (ProductDetailsTravelEntity.TravelListBean) mList.get(position);

                if (travelListBean != null) {
                    // Opens the stamp detail screen with a one-element id list plus the same id as
                    // the current item.
                    travelHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> sIdList = new ArrayList<>();
                            sIdList.add(travelListBean.getSId());
                            Intent intent = new Intent(mContext, StampDetailActivity.class);
                            intent.putStringArrayListExtra("sId_list", sIdList);
                            intent.putExtra("sId", travelListBean.getSId());
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });

                    // The bean's isCollect value read at click time sets the direction: 0 sends 1
                    // and any other value sends 0. A second tap reverses the request only after
                    // that field has changed on the bean.
                    travelHolder.collection_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUserExit()) {
                                if (travelListBean.getIsCollect() == 0) {
                                    mPresenter.collectOrUnCollectTNoteOrSNote(getUId(), getToken(), travelListBean.getSId(), 1, position);
                                } else {
                                    mPresenter.collectOrUnCollectTNoteOrSNote(getUId(), getToken(), travelListBean.getSId(), 0, position);
                                }
                            } else {
                                goLogin();
                            }
                        }
                    });

                    // Likes go only one way here: a request is sent only while isLike is 0, with 1
                    // as the first argument and the note's sId as the target.
                    travelHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUserExit()) {
                                if (travelListBean.getIsLike() == 0) {
                                    mPresenter.likeTNoteOrSNote(1, getUId(), getToken(), travelListBean.getSId(), position);
                                }
                            } else {
                                goLogin();
                            }
                        }
                    });

                    // The extras are split between a Bundle and a direct putExtra. putExtras
                    // merges the bundle into the intent's existing extras, so the receiving screen
                    // sees all five keys together, and the bundle holds no comment_jump_id key
                    // that could overwrite the direct one.
                    travelHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUserExit()) {
                                Intent commentIntent = new Intent(mContext, SendCommentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("key_comment_type", 1);
                                bundle.putString("objId", travelListBean.getSId());
                                bundle.putInt("objType", 1);
                                commentIntent.putExtra("comment_jump_id", travelListBean.getSId());
                                bundle.putInt("comment_jump_type", 1);
                                commentIntent.putExtras(bundle);
                                mContext.startActivity(commentIntent);
                                mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                            } else {
                                goLogin();
                            }
                        }
                    });

                    if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                        // Notes marked wonderful get the text_span prefix put before the title,
                        // and the image span draws the badge over characters 0 to 2 of the
                        // combined text. Those two characters fall entirely inside the prefix only
                        // when the prefix is at least two characters long.
                        if (travelListBean.getIsWonderful() == 1) {
                            MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                            String spanText = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                            SpannableString spannableString = new SpannableString(spanText);
                            spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            travelHolder.title_tv.setText(spannableString);
                        } else {
                            travelHolder.title_tv.setText(travelListBean.getTitle());
                        }
                        travelHolder.title_tv.setVisibility(View.VISIBLE);
                    } else {
                        travelHolder.title_tv.setVisibility(View.GONE);
                    }

                    // The pattern receives the view count, the comment count and the like count,
                    // in that order.
                    travelHolder.read_tv.setText(String.format(mContext.getString(R.string.text_read_comment_like), travelListBean.getViewCount(),
                            travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                    travelHolder.date_tv.setText(travelListBean.getCreateTime());

                    // Only empty content hides the text. Non-empty content sets the view back to
                    // VISIBLE.
                    if (!TextUtils.isEmpty(travelListBean.getContent())) {
                        travelHolder.content_tv.setText(travelListBean.getContent());
                        travelHolder.content_tv.setVisibility(View.VISIBLE);
                    } else {
                        travelHolder.content_tv.setVisibility(View.GONE);
                    }

                    List<ProductDetailsTravelEntity.TravelListBean.ImgListBean> imgList = travelListBean.getImgList();

                    setIconLayout(travelHolder.image_a);
                    setIconLayout(travelHolder.image_b);
                    setIconLayout(travelHolder.image_c);

                    // Unlike comment rows, each size branch here sets the visibility of every
                    // thumbnail it uses, rather than relying on an earlier reset.
                    if (imgList != null && imgList.size() > 0) {
                        travelHolder.image_layout.setVisibility(View.VISIBLE);
                        // More than three images shows the first three plus a count label built
                        // from text_picture_count, with the same 8dp span on its last character as
                        // in comment rows.
                        if (imgList.size() > 3) {
                            travelHolder.image_count_tv.setVisibility(View.VISIBLE);
                            String imageCount = imgList.size() + mContext.getString(R.string.text_picture_count);
                            SpannableString imacountStr = new SpannableString(imageCount);
                            int length = imageCount.length();
                            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            travelHolder.image_count_tv.setText(imacountStr);
                            travelHolder.image_a.setVisibility(View.VISIBLE);
                            travelHolder.image_b.setVisibility(View.VISIBLE);
                            travelHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgList.get(0).getImgUrl(), travelHolder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), travelHolder.image_b);
                            loadImage(imgList.get(2).getImgUrl(), travelHolder.image_c);
                        } else {
                            if (imgList.size() == 1) {
                                loadImage(imgList.get(0).getImgUrl(), travelHolder.image_a);
                                travelHolder.image_a.setVisibility(View.VISIBLE);
                                travelHolder.image_b.setVisibility(View.GONE);
                                travelHolder.image_c.setVisibility(View.GONE);
                            } else if (imgList.size() == 2) {
                                loadImage(imgList.get(0).getImgUrl(), travelHolder.image_a);
                                travelHolder.image_a.setVisibility(View.VISIBLE);
                                travelHolder.image_b.setVisibility(View.VISIBLE);
                                loadImage(imgList.get(1).getImgUrl(), travelHolder.image_b);
                                travelHolder.image_c.setVisibility(View.GONE);
                            } else if (imgList.size() == 3) {
                                travelHolder.image_a.setVisibility(View.VISIBLE);
                                travelHolder.image_b.setVisibility(View.VISIBLE);
                                travelHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgList.get(0).getImgUrl(), travelHolder.image_a);
                                loadImage(imgList.get(1).getImgUrl(), travelHolder.image_b);
                                loadImage(imgList.get(2).getImgUrl(), travelHolder.image_c);
                            }

                            // The count label is hidden for one to three images so a recycled card
                            // does not keep another note's count.
                            travelHolder.image_count_tv.setVisibility(View.GONE);
                        }
                    } else {
                        // With no images the whole image area is hidden, and the thumbnails inside
                        // it keep whatever state they last had.
                        travelHolder.image_layout.setVisibility(View.GONE);
                    }

                    // A null or empty location hides the label.
                    if (TextUtils.isEmpty(travelListBean.getLocation())) {
                        travelHolder.location_tv.setVisibility(View.GONE);
                    } else {
                        travelHolder.location_tv.setVisibility(View.VISIBLE);
                        travelHolder.location_tv.setText(travelListBean.getLocation());
                    }

                    // Selection is set both ways on every bind so a recycled card never shows
                    // another note's collect or like state.
                    if (travelListBean.getIsCollect() == 1) {
                        travelHolder.collection_Iv.setSelected(true);
                    } else {
                        travelHolder.collection_Iv.setSelected(false);
                    }

                    if (travelListBean.getIsLike() == 1) {
                        travelHolder.normal_Iv.setSelected(true);
                    } else {
                        travelHolder.normal_Iv.setSelected(false);
                    }
                }
                break;
        }

        // For type 0 no case runs, so the view is returned exactly as the framework passed it in.
        return convertView;
    }

    /**
     * Caches the header's title and "all" views so later binds skip findViewById.
     */
    static class HeadHolder {
        TextView item_title_name;
        TextView item_title_all;

        public HeadHolder(View convertView) {
            item_title_name = (TextView) convertView.findViewById(R.id.item_product_details_title_name);
            item_title_all = (TextView) convertView.findViewById(R.id.item_product_details_title_all);
        }

        /**
         * The first call on a fresh view creates the holder and stores it as the view's tag; later
         * calls on the same recycled view return that tag. The cast is valid only because views
         * are recycled within one row type.
         */
        public static HeadHolder getHolder(View convertView) {
            HeadHolder holder = (HeadHolder) convertView.getTag();
            if (holder == null) {
                holder = new HeadHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Caches the comment row's views; it is created once per inflated view through getHolder and
     * then reused.
     */
    static class CommentHolder {
        ImageView photoIv;
        TextView nameTv;
        TextView likeNameTv;
        TextView hateNameTv;
        TextView noNameTv;
        TextView dateTv;
        TextView floorTv;
        TextView contentTv;
        TextView readTv;

        RelativeLayout image_layout;
        ImageView image_a;
        ImageView image_b;
        ImageView image_c;
        ImageView normal_Iv;
        ImageView comment_Iv;
        TextView image_count_tv;
        TextView likeHateTv;


        public CommentHolder(View convertView) {
            photoIv = (ImageView) convertView.findViewById(R.id.img_head);
            nameTv = (TextView) convertView.findViewById(R.id.text_name);
            likeNameTv = (TextView) convertView.findViewById(R.id.text_like_name);
            hateNameTv = (TextView) convertView.findViewById(R.id.text_hate_name);
            noNameTv = (TextView) convertView.findViewById(R.id.text_no_name);
            dateTv = (TextView) convertView.findViewById(R.id.text_date);
            floorTv = (TextView) convertView.findViewById(R.id.text_floor);
            contentTv = (TextView) convertView.findViewById(R.id.text_content_tv);
            readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
            image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            image_a = (ImageView) convertView.findViewById(R.id.image_a);
            image_b = (ImageView) convertView.findViewById(R.id.image_b);
            image_c = (ImageView) convertView.findViewById(R.id.image_c);
            normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
            comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
            image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
            likeHateTv = (TextView) convertView.findViewById(R.id.text_like_hate_tv);

        }

        /**
         * Works like HeadHolder.getHolder, keyed on the view's tag.
         */
        public static CommentHolder getHolder(View convertView) {
            CommentHolder holder = (CommentHolder) convertView.getTag();
            if (holder == null) {
                holder = new CommentHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Caches the product section views: header title and "all" link, divider, and two product
     * slots each with an image, a title and a clickable container.
     */
    static class LocalHolder {
        TextView item_title_name;
        TextView item_title_all;
        ImageView item_image_a;
        TextView item_title_a;
        ImageView item_image_b;
        TextView item_title_b;
        View item_driver;
        RelativeLayout item_layout_a, item_layout_b;

        public LocalHolder(View convertView) {
            item_title_name = (TextView) convertView.findViewById(R.id.item_product_details_local_name);
            item_title_all = (TextView) convertView.findViewById(R.id.item_product_details_local_all);
            item_image_a = (ImageView) convertView.findViewById(R.id.item_product_details_local_image_a);
            item_title_a = (TextView) convertView.findViewById(R.id.item_product_details_local_title_a);
            item_image_b = (ImageView) convertView.findViewById(R.id.item_product_details_local_image_b);
            item_title_b = (TextView) convertView.findViewById(R.id.item_product_details_local_title_b);
            item_driver = (View) convertView.findViewById(R.id.item_product_details_driver);
            item_layout_a = (RelativeLayout) convertView.findViewById(R.id.item_product_details_local_layout_a);
            item_layout_b = (RelativeLayout) convertView.findViewById(R.id.item_product_details_local_layout_b);
        }

        /**
         * Works like HeadHolder.getHolder, keyed on the view's tag.
         */
        public static LocalHolder getHolder(View convertView) {
            LocalHolder holder = (LocalHolder) convertView.getTag();

            if (holder == null) {
                holder = new LocalHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Caches the travel card's views. Some ids such as image_a and image_layout match those used
     * by the comment layout, but each lookup runs inside its own inflated view, so they do not
     * clash.
     */
    static class TravelHolder {
        LinearLayout root_layout;
        TextView title_tv;
        TextView read_tv;
        TextView date_tv;
        TextView content_tv;
        RelativeLayout image_layout;
        ImageView image_a;
        ImageView image_b;
        ImageView image_c;
        TextView image_count_tv;
        TextView location_tv;
        ImageView collection_Iv;
        ImageView normal_Iv;
        ImageView comment_Iv;

        public TravelHolder(View convertView) {
            root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            read_tv = (TextView) convertView.findViewById(R.id.read_tv);
            date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
            image_a = (ImageView) convertView.findViewById(R.id.image_a);
            image_b = (ImageView) convertView.findViewById(R.id.image_b);
            image_c = (ImageView) convertView.findViewById(R.id.image_c);
            image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
            location_tv = (TextView) convertView.findViewById(R.id.location_tv);
            collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
            normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
            comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
        }

        /**
         * Works like HeadHolder.getHolder, keyed on the view's tag.
         */
        public static TravelHolder getHolder(View convertView) {
            TravelHolder holder = (TravelHolder) convertView.getTag();

            if (holder == null) {
                holder = new TravelHolder(convertView);
                convertView.setTag(holder);
            }

            return holder;
        }
    }

    /**
     * Sets the view to a square whose side is a third of the screen width left after subtracting
     * the size_42 dimension. For example, a 1080px screen with a 126px dimension gives (1080 -
     * 126) / 3 = 318px. The cast needs the view's parent to be a RelativeLayout, and the value is
     * recomputed on every call.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().
                getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;

        view.setLayoutParams(params);
    }

    /**
     * Loads the image as a Bitmap with center crop and the default head placeholder. The custom
     * target wraps the decoded bitmap in a circular RoundedBitmapDrawable before showing it, which
     * is why asBitmap is needed. Using the application context ties the request to the
     * application's lifecycle rather than to the activity's.
     */
    private void loadAvatar(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.icon_head_iv)
                .into(new BitmapImageViewTarget(view) {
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
     * Center-crops first and then applies GlideRoundTransform with 2, so the corners are rounded
     * on the already-cropped image; the placeholder shows until the cross-fade brings in the
     * loaded image.
     */
    private void loadImage(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(view);
    }

    /**
     * Queries the stored user from the database on every call and returns 0 when no user is
     * stored.
     */
    public int getUId() {
        return isUserExit() ? TravelDBHelper.instance.queryUser().getUId() : 0;
    }

    /**
     * Returns an empty string rather than null when no user is stored.
     */
    public String getToken() {
        return isUserExit() ? TravelDBHelper.instance.queryUser().getToken() : "";
    }

    /**
     * Every like, collect and send-comment click checks this before using getUId and getToken, and
     * falls back to goLogin when it returns false.
     */
    public boolean isUserExit() {
        return TravelDBHelper.instance.isUserExit();
    }

    /**
     * Opens the verification-code login screen, sliding it up instead of using the left-in
     * animation the other screens use.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(mContext, LoginWithVerifiCodeActivity.class);
        mContext.startActivity(loginIntent);
        mContext.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Copies each comment image's URL and description into an ImgListEntity so the whole list can
     * travel as a parcelable extra, and passes the tapped thumbnail's 1-based index as a string.
     * For example, tapping the third thumbnail of a five-image comment sends index "3" with all
     * five entries.
     */
    private void showBigPicture(String index, List<ProductDetailsEntity.CommentListBean.ImgListBean> imgListBeanList) {
        ArrayList<ImgListEntity> imgList = new ArrayList<>();
        ImgListEntity imgListEntity;
        for (ProductDetailsEntity.CommentListBean.ImgListBean imgListBean : imgListBeanList) {
            imgListEntity = new ImgListEntity();
            imgListEntity.setImgUrl(imgListBean.getImgUrl());
            imgListEntity.setDescription(imgListBean.getDescription());
            imgList.add(imgListEntity);
        }

        mContext.startActivity(new Intent(mContext, ShowBigPicActivity.class).putParcelableArrayListExtra("imageEntityList",
                imgList).putExtra("imageIndex", index));
        mContext.overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
