/*
 * Shows another user's collected stamp posts in a pull-to-refresh list, loaded page by page
 * through OthersCollectionContract.Presenter. Requests start from the refresh listener and from
 * the row click handlers. The presenter answers through the View callbacks, and each callback
 * wraps its result in a Message for the handler. Only the handler changes beanArrayList, page and
 * hasMoreData, then it notifies CollectionStampAdapter. The adapter binds each row from
 * beanArrayList and routes its like, collect, comment and source taps back to the presenter or
 * into detail screens.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the View side of the contract; every callback goes through handler, so list state is
 * only touched where the handler runs.
 */
public class OthersCollectionStampFragment extends BaseFragment implements OthersCollectionContract.View {
    /**
     * Message codes for handler; they only need to differ from one another.
     */
    private static final int REFRESH_LIST = 0x000FF001;
    private static final int GET_DATA_FAILURE = 0x000FF002;
    private static final int SHOW_LIKE_SUCC = 0x000FF003;
    private static final int SHOW_COLLECTION_SUCC = 0x000FF004;
    /**
     * Also the page size sent to the presenter; a received page shorter than this marks the end of
     * the data.
     */
    private static final int PAGE_SIZE = 20;
    @BindView(R.id.ptr_list)
    PullToRefreshListView ptr_stamp_list;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    /**
     * Backing list for the adapter; it is cleared only when a page-0 response arrives, and later
     * pages are appended to it.
     */
    private ArrayList<CollectionStampEntity.ResultBean.SteplListBean> beanArrayList;
    private CollectionStampAdapter stampAdapter;
    private OthersCollectionContract.Presenter mPresenter;
    /**
     * Zero-based index of the page last requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page;
    private int otherId;
    /**
     * Recomputed from the size of each received page; a pull-up checks it to choose between
     * sending a request and calling onNoMoreData.
     */
    private boolean hasMoreData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initViews, because initViews uses the bound txt_empty and
        // ptr_stamp_list.
        View view = inflater.inflate(R.layout.fragment_my_collection_stamp, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        beanArrayList = new ArrayList<>();
        stampAdapter = new CollectionStampAdapter();
        // The presenter is created here; setPresenter may later replace it with a non-null one.
        mPresenter = new OthersCollectionPresent(this, getActivity());

        txt_empty.setText(getResources().getString(R.string.text_others_stamp_empty));
        ptr_stamp_list.setMode(3);
        ptr_stamp_list.setAdapter(stampAdapter);
        ptr_stamp_list.firstEntryToShowHeader();
        ptr_stamp_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {//下拉刷新
                    refreshData();
                } else if (curMode == 2) {//上拉加载更多
                    // When hasMoreData is false, a pull-up ends loading without a request and page
                    // stays unchanged.
                    if (hasMoreData) {
                        // The increment comes before the request and GET_DATA_FAILURE undoes it,
                        // so a failed page is retried: if page 2 fails, page returns to 1 and the
                        // next pull-up asks for 2 again.
                        page++;
                        getStampData();
                    } else {
                        ptr_stamp_list.onNoMoreData();
                    }
                }
                return true;
            }
        });

        // The first load runs with page still at its default 0, so the response fills an empty
        // list.
        getStampData();
    }

    private void getStampData() {
        // otherId is read from the arguments on every request, so the fragment needs an arguments
        // bundle; Bundle.getInt yields 0 when the "otherId" key is absent.
        otherId = getArguments().getInt("otherId");
        mPresenter.getCollectionData(PAGE_SIZE, page, 1, otherId, getuId(), getToken());
    }

    /**
     * Keeps the old items until the fresh first page arrives. Its REFRESH_LIST message then
     * replaces them.
     */
    private void refreshData() {
        page = 0;
        getStampData();
    }

    /**
     * The no-argument constructor ties this handler to the looper of the thread that constructs
     * the fragment; list and view updates from presenter callbacks run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    CollectionStampEntity stampEntity = (CollectionStampEntity) msg.obj;
                    if (stampEntity != null && stampEntity.getResult() != null) {
                        // Example: a page of 20 rows keeps hasMoreData true, while a page of 13
                        // rows sets it false, so the next pull-up calls onNoMoreData.
                        if (stampEntity.getResult().getSteplList() != null && stampEntity.getResult().getSteplList().size() < PAGE_SIZE) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }

                        // page still holds the value used for this request, so 0 means the first
                        // load or a refresh, and the old rows are replaced.
                        if (page == 0) {
                            beanArrayList.clear();
                        }
                        if (stampEntity.getResult().getSteplList() != null) {
                            beanArrayList.addAll(stampEntity.getResult().getSteplList());
                        }
                    }
                    // Runs even for a null entity or result, so the refresh indicator is finished
                    // in every case.
                    stampAdapter.notifyDataSetChanged();
                    ptr_stamp_list.onRefreshComplete();

                    // The empty page replaces the list whenever no rows are held, including after
                    // a refresh that returns none.
                    if (beanArrayList.size() <= 0) {
                        ptr_stamp_list.setVisibility(View.GONE);
                        rlt_empty_page.setVisibility(View.VISIBLE);
                    } else {
                        ptr_stamp_list.setVisibility(View.VISIBLE);
                        rlt_empty_page.setVisibility(View.GONE);
                    }
                    break;
                case GET_DATA_FAILURE:
                    // The guard keeps page at 0 when the first load or a refresh fails.
                    if (page > 0) {
                        page--;
                    }
                    ptr_stamp_list.onLoadingDataFailed();
                    break;
                case SHOW_LIKE_SUCC:
                    String likeId = (String) msg.obj;
                    // id comes from showLikeSucc; if that stamp is no longer in the list, the
                    // index is -1 and the list is only redrawn.
                    int likeIndex = getStampIndex(likeId);
                    if (likeIndex >= 0) {
                        // Likes are only ever set, never cleared; this matches the click handler,
                        // which requests a like only while isLike is 0.
                        beanArrayList.get(likeIndex).setIsLike(1);
                    }
                    stampAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECTION_SUCC:
                    String collId = (String) msg.obj;
                    int collIndex = getStampIndex(collId);
                    if (collIndex >= 0) {
                        CollectionStampEntity.ResultBean.SteplListBean bean = beanArrayList.get(collIndex);
                        // The local flag is flipped because the request just sent was the opposite
                        // of the current state: collect when it was 0, uncollect when it was 1.
                        bean.setIsCollect(bean.getIsCollect() == 0 ? 1 : 0);
                    }

                    stampAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void setPresenter(OthersCollectionContract.Presenter presenter) {
        // A null presenter is ignored, so the one created in initViews stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {

    }

    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {
        // The callback may come from another thread; posting the entity defers every list and view
        // change to handleMessage.
        Message msg = new Message();
        msg.obj = stampEntity;
        msg.what = REFRESH_LIST;
        handler.sendMessage(msg);
    }

    @Override
    public void getCollectionFailure() {
        // No payload is needed; the handler only rolls back page and tells the list that loading
        // failed.
        handler.sendEmptyMessage(GET_DATA_FAILURE);
    }

    /**
     * 显示点赞成功
     */
    @Override
    public void showLikeSucc(int type, String id) {
        // type is not forwarded; only the stamp id reaches the handler.
        Message msg = new Message();
        msg.obj = id;
        msg.what = SHOW_LIKE_SUCC;
        handler.sendMessage(msg);
    }

    @Override
    public void showCollectSucc(int type, String id) {
        Message msg = new Message();
        msg.obj = id;
        msg.what = SHOW_COLLECTION_SUCC;
        handler.sendMessage(msg);
    }

    /**
     * Linear search by stamp id; it returns the first matching position, or -1 when nothing
     * matches, and skips null rows.
     */
    private int getStampIndex(String sid) {
        int index = -1;

        for (int i = 0; i < beanArrayList.size(); i++) {
            if (beanArrayList != null && beanArrayList.get(i) != null && TextUtils.equals(sid, beanArrayList.get(i).getSId())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * 跳转登录页
     */
    private void goLogin() {
        // Opened when like or collect is tapped without a logged-in user; the transition animation
        // has to be applied right after startActivity.
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * 设置图片显示比例
     */
    private void setIconLayout(View v) {
        // Makes a thumbnail a square whose side is a third of the screen width minus the size_42
        // dimension, so three fit in a row; for example, a 1080 px screen with a 126 px dimension
        // gives (1080 - 126) / 3 = 318 px.
        int screenWidth = ScreenUtils.getScreenWidth(TravelApplication.getInstance());

        int vWidth = (screenWidth - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast requires the view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        v.setLayoutParams(params);
    }

    /**
     * 加载并设置图片
     */
    private void loadImage(String url, ImageView v) {
        // Loads through the application context; icon_default_img shows until the image arrives,
        // then the image is center-cropped with a cross-fade.
        Glide.with(TravelApplication.getInstance()).load(url).placeholder(R.drawable.icon_default_img).centerCrop().crossFade().into(v);
    }

    /**
     * 跳转游记
     */
    private void go2TravelNote(int id) {
        // Opened from a row's source area when the stamp came from a travel note; the note id goes
        // in the "tId" extra.
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Holds one row's views, so findViewById runs only when a row is inflated and not each time it
     * is recycled.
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
        private RelativeLayout rl_collection_cancel;
        private TextView location_tv;
        private ImageView collection_Iv;
        private ImageView normal_Iv;
        private ImageView comment_Iv;
        private TextView txt_from_name;
        private TextView txt_from_text;
        private RelativeLayout rl_from;
        private LinearLayout divider_layout;
    }

    /**
     * Reads beanArrayList directly, so the handler must notify it after every change to the list.
     */
    private class CollectionStampAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beanArrayList.size();
        }

        @Override
        public CollectionStampEntity.ResultBean.SteplListBean getItem(int position) {
            return beanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final CollectionStampEntity.ResultBean.SteplListBean travelListBean;
            // Guards against a position past the end; a null bean leaves the recycled row's
            // previous content in place.
            if (beanArrayList.size() > position) {
                travelListBean = beanArrayList.get(position);
            } else {
                travelListBean = null;
            }

            CollectionViewHolder holder;
            if (convertView == null) {
                holder = new CollectionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_travels_cancel, null, false);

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
                // These two are hidden once at inflation and nothing shows them later, so recycled
                // rows keep them hidden.
                holder.rl_collection_cancel.setVisibility(View.GONE);
                holder.divider_layout.setVisibility(View.GONE);

                // The tag stores the holder so it can be reused when this view comes back as
                // convertView.
                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }

            if (travelListBean != null) {

                // Listeners are set again on every bind and capture this bean, so a recycled row
                // acts on the item it currently shows.
                final CollectionStampEntity.ResultBean.SteplListBean bean = travelListBean;
                holder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent setpIntent = new Intent(getActivity(), StampDetailActivity.class);
                        setpIntent.putExtra("sId", bean.getSId());
                        startActivity(setpIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                    holder.title_tv.setVisibility(View.VISIBLE);
                    holder.title_tv.setText(travelListBean.getTitle());
                    // A wonderful stamp gets an icon left of its title; the else branch clears the
                    // icon because a recycled row may still carry one.
                    if (travelListBean.getIsWonderful() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_wonderful);
                        // setCompoundDrawables needs explicit bounds; here the drawable's minimum
                        // size is used.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.title_tv.setCompoundDrawables(drawable, null, null, null);
                        holder.title_tv.setCompoundDrawablePadding(20);
                    } else {
                        holder.title_tv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    holder.title_tv.setVisibility(View.GONE);
                }

                // The format gets the view, comment and like counts in that order.
                holder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));

                if (!TextUtils.isEmpty(travelListBean.getCreateTime())) {
                    holder.date_tv.setVisibility(View.VISIBLE);
                    holder.date_tv.setText(travelListBean.getCreateTime());
                } else {
                    holder.date_tv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    holder.content_tv.setVisibility(View.VISIBLE);
                    holder.content_tv.setText(travelListBean.getContent());
                } else {
                    holder.content_tv.setVisibility(View.GONE);
                }

                List<CollectionStampEntity.ResultBean.SteplListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                // The thumbnails are sized on every bind, even when the image row ends up hidden.
                setIconLayout(holder.image_a);
                setIconLayout(holder.image_b);
                setIconLayout(holder.image_c);
                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    holder.image_layout.setVisibility(View.VISIBLE);
                    // With more than three images, the first three are shown along with a count
                    // label.
                    if (imgListBeanList.size() > 3) {
                        holder.image_count_tv.setVisibility(View.VISIBLE);
                        String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        // Only the label's last character is set to 8 dip; for example, with 5
                        // images the label is "5" followed by text_picture_count, and only its
                        // final character shrinks.
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.image_count_tv.setText(imacountStr);

                        holder.image_a.setVisibility(View.VISIBLE);
                        holder.image_b.setVisibility(View.VISIBLE);
                        holder.image_c.setVisibility(View.VISIBLE);

                        loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);

                    } else {
                        // With one to three images, each slot is shown or hidden to match the
                        // count and the count label is hidden.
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
                        holder.image_count_tv.setVisibility(View.GONE);
                    }
                } else {
                    holder.image_layout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(travelListBean.getDestination())) {
                    holder.location_tv.setVisibility(View.GONE);
                } else {
                    holder.location_tv.setVisibility(View.VISIBLE);
                    holder.location_tv.setText(travelListBean.getDestination());
                }

                // The selected state gives the collect and like icons their marked look.
                if (travelListBean.getIsCollect() == 1) {
                    holder.collection_Iv.setSelected(true);
                } else {
                    holder.collection_Iv.setSelected(false);
                }

                if (travelListBean.getIsLike() == 1) {
                    holder.normal_Iv.setSelected(true);
                } else {
                    holder.normal_Iv.setSelected(false);
                }

                holder.txt_from_name.setText(travelListBean.getFromTitle());
                // fromType 0 is labelled as coming from a circle and 1 as coming from a travel
                // note.
                if (travelListBean.getFromType() == 0) {
                    holder.txt_from_text.setText(getResources().getString(R.string.text_from_circle));
                } else if (travelListBean.getFromType() == 1) {
                    holder.txt_from_text.setText(getResources().getString(R.string.text_from_travel_note));
                }

                holder.rl_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only travel-note sources navigate; tapping any other source does
                        // nothing.
                        switch (bean.getFromType()) {
                            case 1:
                                go2TravelNote(bean.getFromId());
                                break;
                        }
                    }
                });

                holder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isUserExit = isUserExit();//1、判断用户是否登录
                        if (isUserExit) {
                            // A like is one-way, so a stamp that is already liked sends no
                            // request; the result comes back through showLikeSucc.
                            if (bean.getIsLike() == 0) {//3、判断是否已点过赞
                                mPresenter.likeTNoteOrSNote(1, getuId(), getToken(), bean.getSId());
                            }
                        } else {
                            goLogin();
                        }
                    }
                });

                holder.collection_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isUserExit = isUserExit();//1、判断用户是否登录
                        if (isUserExit) {
                            // The last argument is 1 to collect an uncollected stamp and 0 to
                            // uncollect a collected one; showCollectSucc later flips the local
                            // flag.
                            if (bean.getIsCollect() == 0) {
                                mPresenter.collectOrUnCollectTNoteOrSNote(1, getuId(), getToken(), bean.getSId(), 1);
                            } else {
                                mPresenter.collectOrUnCollectTNoteOrSNote(1, getuId(), getToken(), bean.getSId(), 0);
                            }
                        } else {
                            goLogin();
                        }
                    }
                });

                holder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment screen opens without a login check; the stamp id is passed
                        // as both "objId" and "comment_jump_id".
                        Intent commentIntent = new Intent(getActivity(), SendCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_comment_type", 1);
                        bundle.putString("objId", bean.getSId());
                        bundle.putInt("objType", 1);
                        bundle.putInt("comment_jump_type", 1);
                        bundle.putString("comment_jump_id", bean.getSId());

                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
            }
            // The view is returned whether or not the row was bound.
            return convertView;
        }
    }
}
