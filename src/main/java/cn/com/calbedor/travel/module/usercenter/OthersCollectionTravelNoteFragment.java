/*
 * Shows a paged, pull-to-refresh list of the travel notes another user has collected, where that
 * user's id comes from the fragment's "otherId" argument. initViews builds the adapter and
 * presenter and requests page 0. Pulling down resets the page to 0, and pulling up moves to the
 * next page while hasMoreData holds. The presenter reports back through
 * showCollectionTravelNoteData or getCollectionFailure, which forward messages to handler. The
 * handler changes beanArrayList and page, updates hasMoreData, and switches between the list and
 * the empty page; the adapter reads beanArrayList directly.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class OthersCollectionTravelNoteFragment extends BaseFragment implements OthersCollectionContract.View {

    /**
     * Page size sent with every request, and also the threshold: a returned page shorter than this
     * means the server has no more notes.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Message codes that let handler tell a successful page apart from a failed request.
     */
    private static final int REFRESH_LIST = 1044481;
    private static final int GET_DATA_FAILURE = 1044482;
    /**
     * Zero-based page index; it starts at 0, is reset to 0 by pull-down, is raised by one before a
     * load-more request and is lowered again if that request fails.
     */
    private int page;
    /**
     * Created in initViews with this fragment as its view; setPresenter may replace it.
     */
    private OthersCollectionContract.Presenter mPresenter;
    @BindView(R.id.ptr_list)
    PullToRefreshListView ptr_travel_note_list;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    private CollectionTravelNoteAdapter travelNoteAdapter;
    /**
     * Backing data for the adapter, accumulated across pages and changed only inside handler
     * before notifyDataSetChanged.
     */
    private ArrayList<CollectionTravelNoteEntity.ResultBean.TravelListBean> beanArrayList;
    /**
     * Starts true so the first pull-up requests page 1; after that it follows the size of the last
     * page received.
     */
    private boolean hasMoreData = true;
    private int otherId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_travel_note, container, false);
        // Binding must happen before initViews, which immediately uses ptr_travel_note_list and
        // txt_empty.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        beanArrayList = new ArrayList<>();
        travelNoteAdapter = new CollectionTravelNoteAdapter();
        mPresenter = new OthersCollectionPresent(this, getActivity());
        txt_empty.setText(getResources().getString(R.string.text_others_travel_note_empty));
        // pull down to refresh and pull up to load more
        ptr_travel_note_list.setMode(3);
        ptr_travel_note_list.setAdapter(travelNoteAdapter);
        ptr_travel_note_list.firstEntryToShowHeader();
        ptr_travel_note_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 is pull-down, which starts again from page 0; mode 2 is pull-up, which
                // requests the next page.
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 2) {
                    // When the last page was short, no request is sent and the list is only told
                    // there is no more data.
                    if (hasMoreData) {
                        page = page + 1;
                        getTravelNoteData();
                    } else {
                        ptr_travel_note_list.onNoMoreData();
                    }
                }
                return true;
            }
        });
        // Initial load of page 0.
        getTravelNoteData();
    }

    private void getTravelNoteData() {
        // Read again on every request; Bundle.getInt returns 0 if the key is absent, and the
        // fragment must have been given arguments.
        otherId = getArguments().getInt("otherId");
        // Sends page size, page index, a fixed 0, the other user's id and the values of getuId()
        // and getToken() to the presenter.
        mPresenter.getCollectionData(PAGE_SIZE, page, 0, otherId,getuId(),getToken());
    }

    private void refreshData() {
        page = 0;
        // The old entries are cleared when the first page arrives, so it replaces them instead of
        // being appended to them.
        getTravelNoteData();
    }

    @Override
    public void setPresenter(OthersCollectionContract.Presenter presenter) {
        // A null presenter is ignored, so the one built in initViews stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {
        // The entity is passed through handler instead of touching views here, so list and view
        // updates run on the handler's looper thread.
        Message msg = new Message();
        msg.obj = travelNoteEntity;
        msg.what = REFRESH_LIST;
        handler.sendMessage(msg);
    }


    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {
    }

    @Override
    public void getCollectionFailure() {
        // Failure goes through the same handler so the page rollback and the list's failure state
        // happen on that thread.
        handler.sendEmptyMessage(GET_DATA_FAILURE);
    }

    @Override
    public void showLikeSucc(int type, String id) {
    }

    @Override
    public void showCollectSucc(int type, String id) {
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    CollectionTravelNoteEntity travelNoteEntity = (CollectionTravelNoteEntity) msg.obj;
                    if (travelNoteEntity != null) {
                        if (travelNoteEntity.getResult() != null) {
                            // A page shorter than PAGE_SIZE ends paging: 12 items gives false, 20
                            // gives true. A null list also gives true.
                            if (travelNoteEntity.getResult().getTravelList() != null
                                    && travelNoteEntity.getResult().getTravelList().size() < PAGE_SIZE) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                            if (travelNoteEntity.getResult().getTravelList() != null) {
                                if (page == 0) {
                                    beanArrayList.clear();
                                }
                                beanArrayList.addAll(travelNoteEntity.getResult().getTravelList());
                            }
                        }
                    }
                    // Runs even when the entity or its result is null, so the pull indicator is
                    // always stopped.
                    travelNoteAdapter.notifyDataSetChanged();
                    ptr_travel_note_list.onRefreshComplete();
                    // The empty page replaces the list whenever nothing has accumulated, such as
                    // when page 0 returns no notes.
                    if (beanArrayList.size() <= 0) {
                        ptr_travel_note_list.setVisibility(View.GONE);
                        rlt_empty_page.setVisibility(View.VISIBLE);
                    } else {
                        ptr_travel_note_list.setVisibility(View.VISIBLE);
                        rlt_empty_page.setVisibility(View.GONE);
                    }
                    break;
                case GET_DATA_FAILURE:
                    // Undoes the increment made before a load-more, so the next pull-up asks for
                    // the same page again. For example, if the request for page 3 fails, page
                    // drops back to 2 and the next pull-up requests 3. Page 0 stays 0.
                    if (page > 0) {
                        page = page - 1;
                    }
                    ptr_travel_note_list.onLoadingDataFailed();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Adapter over beanArrayList; item ids are simply positions.
     */
    private class CollectionTravelNoteAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beanArrayList.size();
        }

        @Override
        public CollectionTravelNoteEntity.ResultBean.TravelListBean getItem(int position) {
            return beanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            CollectionViewHolder holder = null;
            CollectionTravelNoteEntity.ResultBean.TravelListBean listBean = null;
            // Out-of-range positions leave listBean null, and the row is then returned without
            // binding.
            if (beanArrayList.size() > position) {
                listBean = beanArrayList.get(position);
            }
            // First use inflates the row and caches its child views in a holder stored as the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                holder = new CollectionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_collection, null, false);
                holder.root_layout = convertView.findViewById(R.id.root_layout);
                holder.photoIv = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
                holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.imageaIv = (ImageView) convertView.findViewById(R.id.image_a);
                holder.imagebIv = (ImageView) convertView.findViewById(R.id.image_b);
                holder.imagecIv = (ImageView) convertView.findViewById(R.id.image_c);
                holder.countTv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
                holder.waysTv = (WaysView) convertView.findViewById(R.id.ways_view);
                holder.divider_layout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
                // Thumbnail sizes depend only on screen width, so they are set once per inflated
                // row, not on every bind.
                setIconLayout(holder.imageaIv);
                setIconLayout(holder.imagebIv);
                setIconLayout(holder.imagecIv);
                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }

            // Every view's text and visibility is set in both branches below, because a recycled
            // row still carries the previous note's state.
            if (listBean != null) {
                holder.nameTv.setText(listBean.getUser().getUserName());
                holder.dateTv.setText(listBean.getCreateTime());
                if (listBean.getContent() != null && !listBean.getContent().equals("")) {
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv.setText(listBean.getContent());
                } else {
                    holder.contentTv.setVisibility(View.GONE);
                }

                // Final copy captured by the click listeners on this row.
                final CollectionTravelNoteEntity.ResultBean.TravelListBean bean = listBean;
                holder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2TravelNote(bean.getTId());
                    }
                });
                // For example, 5 images gives "5图". Its length is 2, so the span covers only the
                // last character, drawn at 8dp.
                String imageCount = (listBean.getImgList() != null ? listBean.getImgList().size() : 0) + "图";
                SpannableString imacountStr = new SpannableString(imageCount);
                int length = imageCount.length();
                imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.countTv.setText(imacountStr);
                // Format arguments are view, comment and like counts, in that order.
                String countTip = getActivity().getResources().getString(R.string.text_read_comment_like);
                String result = String.format(countTip, listBean.getViewCount(), listBean.getCommentCount(), listBean.getLikeCount());
                holder.readTv.setText(result);

//            设置旅行线路图
                if (listBean.getTravelLine() != null && listBean.getTravelLine().size() > 0) {
                    holder.rlt_travel_line.setVisibility(View.VISIBLE);
                    holder.waysTv.setData(listBean.getTravelLine());
                } else {
                    holder.rlt_travel_line.setVisibility(View.GONE);
                }

                if (listBean.getUser().getUserName() != null && !listBean.getUser().getUserName().equals("")) {
                    holder.nameTv.setVisibility(View.VISIBLE);
                    holder.nameTv.setText(CommonUtils.getRightString(listBean.getUser().getUserName()));
                } else {
                    holder.nameTv.setVisibility(View.GONE);
                }

                if (listBean.getTitle() != null && !"".equals(listBean.getTitle())) {
                    // For wonderful notes, the text_span string is put in front of the title and
                    // characters 0 to 2 of the combined string are covered by a MyPopularStyle
                    // span that draws icon_wonderful.
                    if (listBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(getActivity(), R.drawable.icon_wonderful);
                        String str = getActivity().getResources().getString(R.string.text_span) + listBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.titleTv.setText(spannableString);
                    } else if (listBean.getIsWonderful() == 0) {
                        holder.titleTv.setText(listBean.getTitle());
                    }
                    holder.titleTv.setVisibility(View.VISIBLE);
                } else {
                    holder.titleTv.setVisibility(View.GONE);
                }
                // At most three thumbnails are shown, so the image-count badge appears only when
                // there are more than three images.
                if (listBean.getImgList() != null && listBean.getImgList().size() > 3) {
                    holder.countTv.setVisibility(View.VISIBLE);
                } else {
                    holder.countTv.setVisibility(View.GONE);
                }

                // Glide.clear cancels any load still pending for this recycled view, so an earlier
                // avatar cannot replace the default icon afterwards.
                if (!TextUtils.isEmpty(listBean.getUser().getAvatar())) {
                    loadAvatar(listBean.getUser().getAvatar(), holder.photoIv);
                } else {
                    Glide.clear(holder.photoIv);
                    holder.photoIv.setImageResource(R.drawable.icon_head_iv);
                }

                // The thumbnail row is hidden when there are no images or the first URL is null.
                // Missing second or third images are made INVISIBLE rather than GONE, so the
                // remaining thumbnails keep their places.
                if (listBean.getImgList() == null || listBean.getImgList().size() == 0) {
                    holder.image_layout.setVisibility(View.GONE);
                } else {
                    if (listBean.getImgList().size() > 0 && listBean.getImgList().get(0).getImgUrl() != null) {
                        holder.image_layout.setVisibility(View.VISIBLE);
                        loadImage(listBean.getImgList().get(0).getImgUrl(), holder.imageaIv);
                        if (listBean.getImgList().size() > 1 && listBean.getImgList().get(1).getImgUrl() != null) {
                            holder.imagebIv.setVisibility(View.VISIBLE);
                            loadImage(listBean.getImgList().get(1).getImgUrl(), holder.imagebIv);
                        } else {
                            holder.imagebIv.setVisibility(View.INVISIBLE);
                        }
                        if (listBean.getImgList().size() > 2 && listBean.getImgList().get(2).getImgUrl() != null) {
                            holder.imagecIv.setVisibility(View.VISIBLE);
                            loadImage(listBean.getImgList().get(2).getImgUrl(), holder.imagecIv);
                        } else {
                            holder.imagecIv.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.image_layout.setVisibility(View.GONE);
                    }
                }

                // Tapping the avatar opens OthersCenterActivity for the note author's uId.
                holder.photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击用户头像
                        //点击头像，跳转到对方个人主页
                        Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
                        intent.putExtra("uId", bean.getUser().getUId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView avoids findViewById on recycled rows.
     */
    private class CollectionViewHolder {
        private View root_layout;
        private ImageView photoIv;                         //用户头像
        private TextView nameTv;                           //用户名
        private TextView dateTv;                           //创建时间
        private TextView titleTv;                          //标题
        private TextView readTv;                           //阅读人数、评论人数、点赞人数
        private TextView contentTv;                        //游记摘要
        private TextView countTv;                          //图片数
        private RelativeLayout image_layout;               //图片列表
        private ImageView imageaIv;
        private ImageView imagebIv;
        private ImageView imagecIv;
        private RelativeLayout rlt_travel_line;          //旅行线路图
        private WaysView waysTv;
        private LinearLayout divider_layout;

    }


    /**
     * Makes a view square with side (screen width - size_42) / 3. For example, a 1080 px screen
     * and a 126 px dimension give 954 / 3 = 318 px. The view must already have
     * RelativeLayout.LayoutParams.
     */
    private void setIconLayout(View view) {
        int width= ScreenUtils.getScreenWidth(TravelApplication.getInstance());
        int iconWidth  = width- TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42);
        int vWidth=iconWidth/3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height=vWidth;
        params.width=vWidth;
        view.setLayoutParams(params);
    }

    /**
     * Uses the application context, so the load is tied to the application's lifecycle rather than
     * the fragment's.
     */
    private void loadImage(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.icon_default_img)
                .centerCrop()
                .crossFade().into(view);
    }


    /**
     * Loads the avatar as a bitmap and overrides setResource so that it is shown as a circular
     * drawable instead of the raw bitmap.
     */
    private void loadAvatar(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance())
                .load(url).asBitmap()
                .centerCrop().into(new BitmapImageViewTarget(view) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                this.view.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Opens the travel note detail screen for the given tId, with an up-slide entry animation.
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);                                        //进入游记详情
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
