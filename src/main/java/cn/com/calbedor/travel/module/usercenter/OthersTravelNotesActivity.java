/*
 * Shows another user's travel notes in a pull-to-refresh list and pages through them with a
 * presenter. onCreate reads the user id and note count from the launching intent and registers the
 * presenter, then initView requests page 0. A pull-down reloads from page 0, and a pull-up asks
 * for the next pageIndex while hasMoreData is true. The presenter callbacks update the paging
 * state and post a message, and mHandler applies it to the views and to the inner adapter, which
 * ends up sharing one list with the activity. Tapping a row, its avatar, its name or its read
 * button opens the detail screen for that note's id.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the two title-bar views only; rows get their own listeners in the
 * adapter.
 */
public class OthersTravelNotesActivity extends BaseActivity implements View.OnClickListener, OtherTravelNotesContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.lst_travel_notes)
    PullToRefreshListView lst_travel_notes;
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    private TravelNotesAdapter travelNotesAdapter;
    /**
     * Activity-side list of loaded notes. After the first handler update, the adapter holds this
     * same instance, so an addAll here changes what the adapter shows.
     */
    private List<MyTravleNoteEntity.ResultBean.TravelListBean> travelListBeans;
    /**
     * Zero-based number of the last page requested. A refresh resets it to 0, each load-more
     * raises it by one, and a failed load-more lowers it back.
     */
    private int pageIndex = 0;
    /**
     * Becomes false once a load-more page comes back empty. From then on, a pull-up only ends the
     * pull state until the next refresh.
     */
    private boolean hasMoreData = true;// 用来判断是否有更多数据
    /**
     * Message codes for mHandler; each one selects a single branch of handleMessage.
     */
    private static final int SHOW_EMPTY_PAGE = 2;// 显示空页面
    private static final int SHOW_REFRESH = 3;
    private static final int SHOW_LOAD_MORE = 4;
    /**
     * Assigned only through setPresenter; initView and the refresh listener dereference it.
     */
    private OtherTravelNotesContract.Presenter mPresenter;
    /**
     * Is 0 when the intent lacks key_others_id, and is sent to the presenter as a string.
     */
    private int othersId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_travel_notes);
        // Binding has to come before any use of the @BindView fields, including the title set just
        // below.
        ButterKnife.bind(this);
        //得到他人的id
        othersId = getIntent().getIntExtra("key_others_id", 0);
        //设置标题
        txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_others_travel_count), getIntent().getIntExtra("key_travel_notes_count", 0)));
        // The new instance is not stored here. mPresenter is filled only via setPresenter, and
        // initView uses it straight away, so registration has to be done before the next call.
        new OtherTravelNotesPresent(this, this);
        initView();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        txt_empty.setText(getString(R.string.text_others_no_travel));

        travelListBeans = new ArrayList<>();
        travelNotesAdapter = new TravelNotesAdapter();
        lst_travel_notes.setMode(3);// 下拉刷新和上拉加载更多
        lst_travel_notes.setAdapter(travelNotesAdapter);
        lst_travel_notes.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {// 处理下拉刷新事件
                    // Both paging fields are reset first, so a refresh after reaching the last
                    // page makes load-more request pages again.
                    pageIndex = 0;
                    hasMoreData = true;
                    mPresenter.refreshOthersTravelNotes(String.valueOf(othersId), UUIDUtils.getPhoneID(getApplicationContext()));
                } else if (curMode == 2) {// 处理上拉加载更多事件
                    // When the previous page was empty no request is made, so no callback will
                    // arrive to end the pull state; onRefreshComplete ends it here at once.
                    if (hasMoreData) {
                        // Raised before the request; showLoadMoreTravelNotes lowers it again if
                        // the response fails.
                        pageIndex++;
                        mPresenter.LoadMoreOthersTravelNotes(String.valueOf(othersId), UUIDUtils.getPhoneID(getApplicationContext()), pageIndex);
                    } else {
                          lst_travel_notes.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        //刷新数据
        mPresenter.refreshOthersTravelNotes(String.valueOf(othersId), UUIDUtils.getPhoneID(getApplicationContext()));
    }

    @Override
    public void setPresenter(OtherTravelNotesContract.Presenter presenter) {
        // A null argument is ignored and any earlier presenter is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshTravelNotes(MyTravleNoteEntity myTravleNoteEntity) {
        // Replaces rather than appends: the response's list becomes the activity list, and
        // SHOW_REFRESH hands it to the adapter. Views are touched only later, in the handler.
        travelListBeans = myTravleNoteEntity.getResult().getTravelList();
        mHandler.sendEmptyMessage(SHOW_REFRESH);
    }

    @Override
    public void showLoadMoreTravelNotes(MyTravleNoteEntity myTravleNoteEntity) {
        List<MyTravleNoteEntity.ResultBean.TravelListBean> more = null;
        // There are three outcomes. A non-empty page is queued for appending, an empty page ends
        // paging, and a missing entity or result counts as a failure.
        if (myTravleNoteEntity != null && myTravleNoteEntity.getResult() != null) {
            List<MyTravleNoteEntity.ResultBean.TravelListBean> beans = myTravleNoteEntity.getResult().getTravelList();
            if (beans != null && beans.size() > 0) {
                // SHOW_LOAD_MORE appends these to the list the adapter already holds, just before
                // its notifyDataSetChanged.
                more = beans;
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else if (pageIndex > 0) {
            // Undoes the increment made in onRefresh so the next pull asks for the same page. For
            // example, 2 becomes 3 for the request, drops back to 2 on failure, and the next pull
            // requests page 3 again.
            pageIndex--;
        }
        // The message is sent even when obj is null, because the SHOW_LOAD_MORE branch is what
        // calls onRefreshComplete to end the pull-up state.
        mHandler.obtainMessage(SHOW_LOAD_MORE, more).sendToTarget();
    }

    @Override
    public void showEmptyPage() {
        // The list comes back into view only through a later SHOW_REFRESH or SHOW_LOAD_MORE.
        mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(OthersTravelNotesActivity.this, FeedBackActivity.class));
                // Slides the feedback screen in, with anim_fake as the exit animation for this
                // screen.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * 返回数据进行页面切换。
     */
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that constructs the activity,
        // which is the main thread. Presenter callbacks from any thread therefore reach the views
        // here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_EMPTY_PAGE:
                    // Shows both empty-page containers and removes the list from the layout.
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    lst_travel_notes.setVisibility(View.GONE);
                    break;
                case SHOW_REFRESH:
                    llt_empty_page.setVisibility(View.GONE);
                    lst_travel_notes.setVisibility(View.VISIBLE);
                    // Ends the pull-down state before the new data is bound.
                    lst_travel_notes.onRefreshComplete();
                    // setData hands over the reference itself, so from here the adapter and
                    // travelListBeans are the same object.
                    travelNotesAdapter.setData(travelListBeans);
                    travelNotesAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE:
                    llt_empty_page.setVisibility(View.GONE);
                    lst_travel_notes.setVisibility(View.VISIBLE);
                    lst_travel_notes.onRefreshComplete();
                    if (msg.obj != null) {
                        // The cast matches what showLoadMoreTravelNotes puts in obj. A null obj,
                        // from an empty or failed page, leaves the list unchanged, but the list is
                        // still redrawn.
                        travelListBeans.addAll((List<MyTravleNoteEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    travelNotesAdapter.setData(travelListBeans);
                    travelNotesAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // overridePendingTransition right after finish makes the slide-out animation apply to this
        // closing screen.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending SHOW_* messages so handleMessage does not touch the views of a
            // destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Binds each note to an item_collection row, reading only from the list passed to setData.
     */
    public class TravelNotesAdapter extends BaseAdapter {
        /**
         * Starts empty so that getCount returns 0 before the first setData.
         */
        private List<MyTravleNoteEntity.ResultBean.TravelListBean> data = new ArrayList<>();

        private void setData(List<MyTravleNoteEntity.ResultBean.TravelListBean> datas) {
            // The caller's list is kept as is, and getCount and getItem read it directly, so it
            // must not be null.
            this.data = datas;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay with a note across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TravelNoteViewHolder holder;
            // A recycled row carries its holder in the tag set below, so the findViewById lookups
            // run once per inflated row.
            if (convertView != null) {
                holder = (TravelNoteViewHolder) convertView.getTag();
            } else {
                holder = new TravelNoteViewHolder();
                // Inflating with a null parent leaves the ListView to assign the row's own layout
                // params.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, null);
                holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                holder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                holder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
                holder.ways_view = (WaysView) convertView.findViewById(R.id.ways_view);
                holder.button_ll = (LinearLayout) convertView.findViewById(R.id.button_ll);
                holder.read_btn = (TextView) convertView.findViewById(R.id.read_btn);
                holder.edit_btn = (TextView) convertView.findViewById(R.id.edit_btn);
                holder.write_btn = (TextView) convertView.findViewById(R.id.write_btn);
                convertView.setTag(holder);
            }

            // Captured as final so the click listeners set below open this position's note.
            final MyTravleNoteEntity.ResultBean.TravelListBean travelListBean = data.get(position);
            if (travelListBean != null) {
                MyTravleNoteEntity.ResultBean.TravelListBean.UserBean userBean = travelListBean.getUser();
                if (userBean != null) {
                    loadAvatar(userBean.getAvatar(), holder.photo_iv);
                    holder.name_tv.setText(userBean.getUserName());
                }
                holder.date_tv.setText(travelListBean.getCreateTime());
                // Visibility is set in both branches because a recycled row may have been hidden
                // or shown for a previous note.
                if (TextUtils.isEmpty(travelListBean.getTitle())) {
                    holder.title_tv.setVisibility(View.GONE);
                } else {
                    holder.title_tv.setVisibility(View.VISIBLE);
                    if (travelListBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        //未插入图片占两个空格
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        //0-2占坑，添加图片。
                        spannableString.setSpan(imageSpan, 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.title_tv.setText(spannableString);
                    } else {
                        holder.title_tv.setText(travelListBean.getTitle());
                    }
                }

                /**
                 * 阅读数、评论数和点赞数。
                 */
                if (travelListBean.getViewCount() == 0 && travelListBean.getCommentCount() == 0 && travelListBean.getLikeCount() == 0) {
                    holder.txt_read_count.setVisibility(View.GONE);
                } else {
                    holder.txt_read_count.setVisibility(View.VISIBLE);
                    // The branches below cover every mix left after the all-zero case. Views 5,
                    // comments 0, likes 2 fails the first three tests and uses txt_read_count4
                    // with 5 and 2. Views 0, comments 3, likes 0 uses txt_read_count2 with 3 and
                    // 0.
                    if (travelListBean.getViewCount() != 0 && travelListBean.getCommentCount() != 0 && travelListBean.getLikeCount() != 0) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count1), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                    } else if (travelListBean.getViewCount() == 0 && travelListBean.getCommentCount() != 0) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count2), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                    } else if ((travelListBean.getLikeCount() != 0) && (travelListBean.getViewCount() == 0)) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count3), travelListBean.getLikeCount()));
                    } else if ((travelListBean.getViewCount() != 0) && (travelListBean.getLikeCount() != 0)) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count4), travelListBean.getViewCount(), travelListBean.getLikeCount()));
                    } else if ((travelListBean.getViewCount() != 0) && (travelListBean.getCommentCount() != 0)) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count5), travelListBean.getViewCount(), travelListBean.getCommentCount()));
                    } else if ((travelListBean.getViewCount() != 0)) {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count6), travelListBean.getViewCount()));
                    }
                }

                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    holder.content_tv.setVisibility(View.VISIBLE);
                    holder.content_tv.setText(travelListBean.getContent());
                } else {
                    holder.content_tv.setVisibility(View.GONE);
                }
                //设置长宽高
                setIconLayout(holder.image_a);
                setIconLayout(holder.image_b);
                setIconLayout(holder.image_c);
                final List<MyTravleNoteEntity.ResultBean.TravelListBean.ImgListBean> imgList = travelListBean.getImgList();
                if (imgList != null && imgList.size() > 0) {
                    holder.image_layout.setVisibility(View.VISIBLE);
                    // With more than three pictures, the first three are shown and image_count_tv
                    // shows the total.
                    if (imgList.size() > 3) {
                        holder.image_count_tv.setVisibility(View.VISIBLE);
                        String imageCount = imgList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        // Sizes only the last character of the label at 8dp, because the true flag
                        // means dip. For 12 pictures the span covers just the final character of
                        // "12" plus the text_picture_count suffix.
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.image_count_tv.setText(imacountStr);
                        holder.image_a.setVisibility(View.VISIBLE);
                        holder.image_b.setVisibility(View.VISIBLE);
                        holder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                        loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                        loadImage(imgList.get(2).getImgUrl(), holder.image_c);
                    } else {
                        holder.image_count_tv.setVisibility(View.GONE);
                        // With exactly one, two or three pictures, the unused image views are set
                        // to GONE so a recycled row does not show an earlier note's pictures.
                        if (imgList.size() == 1) {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.GONE);
                            holder.image_c.setVisibility(View.GONE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                        } else if (imgList.size() == 2) {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            holder.image_c.setVisibility(View.GONE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                        } else if (imgList.size() == 3) {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            holder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                            loadImage(imgList.get(2).getImgUrl(), holder.image_c);
                        }
                    }
                } else {
                    holder.image_layout.setVisibility(View.GONE);
                }
                if ((travelListBean.getTravelLine() != null) && (travelListBean.getTravelLine().size() > 0)) {
                    holder.rlt_travel_line.setVisibility(View.VISIBLE);
                    // WaysView receives the note's travel line list unchanged.
                    holder.ways_view.setData(travelListBean.getTravelLine());
                } else {
                    holder.rlt_travel_line.setVisibility(View.GONE);
                }
                // Listeners are replaced on every bind rather than set once at inflation, so they
                // always point at the current travelListBean.
                holder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2TravelNote(travelListBean.getTId());
                    }
                });
                //点击名字和头像均查看游记，点击查看跳转到详情。
                holder.photo_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2TravelNote(travelListBean.getTId());
                    }
                });
                holder.name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2TravelNote(travelListBean.getTId());
                    }
                });
                holder.read_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        go2TravelNote(travelListBean.getTId());
                    }
                });

            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the activity; its private fields are still reachable
     * from the enclosing class.
     */
    public static class TravelNoteViewHolder {
        private LinearLayout root_layout;
        private TextView date_tv;
        private ImageView photo_iv;
        private TextView name_tv;
        private TextView title_tv;
        private TextView txt_read_count;
        private TextView content_tv;
        private TextView image_count_tv;
        private RelativeLayout image_layout;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private RelativeLayout rlt_travel_line;
        private WaysView ways_view;
        private LinearLayout button_ll;
        private TextView edit_btn;
        private TextView read_btn;
        private TextView write_btn;
    }

    private void loadImage(String url, final ImageView photo_iv) {
        // Glide is bound to the application instance, so the request follows the application's
        // lifecycle rather than this activity's.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.icon_default_img)
                .centerCrop()
                .crossFade()
                .into(photo_iv);
    }

    private void loadAvatar(String url, final ImageView photo_iv) {
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.icon_default_recommend_avatar)
                .centerCrop()
                .into(new BitmapImageViewTarget(photo_iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        // Crops the avatar to a circle; view is the ImageView passed to the
                        // target.
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 设置长宽高比例。
     */
    private void setIconLayout(View view) {
        // Three equal squares fill the screen width minus size_42. A 1080px screen with size_42 at
        // 126px gives (1080-126)/3 = 318px, and integer division drops any remainder.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast requires each image view to sit directly inside a RelativeLayout in
        // item_collection.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    // 跳转到游记详情。
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(OthersTravelNotesActivity.this, TravelNoteDetailActivity.class);
        // The detail screen receives the note id as an int under the key tId.
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

}
