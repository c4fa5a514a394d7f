/*
 * Shows a two-column, pull-to-refresh grid of cards, each pairing a travel note with its author,
 * and lets the user follow or unfollow that author. Loading and following go through
 * PastStarContract.Presenter, and its callbacks on the View interface only post messages to
 * mHandler, which then changes popularList, the paging state and the adapter. page, hasMoreData
 * and popularList are shared by the refresh listener, the handler and StarAdapter. A pull-down
 * resets page to 0 so the next reply replaces the list, while a pull-up advances page so the reply
 * is appended. A follow click opens a loading dialog that the presenter closes through
 * dismissLoading.
 */
package cn.com.calbedor.travel.module.column;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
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
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView;
import cn.com.calbedor.travel.model.bean.PastStarEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期航神
 */
public class PastStarActivity extends BaseActivity implements View.OnClickListener, PastStarContract.View {

    /**
     * Serves both as the page size sent to the presenter and as the threshold below which a reply
     * is taken to be the last page.
     */
    private static final int PAGE_SIZE = 20;//分页一页数据20条

    /**
     * Message codes for mHandler; each View callback below posts exactly one of them.
     */
    private static final int SHOW_STAR_DATA = 1;
    private static final int GET_STAR_DATA_FAILURE = 2;
    private static final int FOLLOW_SUCCESS = 3;
    private static final int FOLLOW_FAILURE = 4;
    private static final int LOADING_DISMISS = 5;

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.ptr_gv)
    PullToRefreshGridView ptr_gv;

    private Context mContext;
    private PastStarContract.Presenter mPresenter;
    private StarAdapter adapter;
    private MyLoadingDialog myLoadingDialog;
    /**
     * Rows of the grid, read by StarAdapter; only initViews and mHandler change it, so every
     * change happens on the main thread.
     */
    private List<PastStarEntity.ResultBean.PopularListBean> popularList;
    /**
     * Starts false, so a pull-up before any full page has arrived just shows the no-more-data
     * state.
     */
    private boolean hasMoreData;
    /**
     * Zero-based page index sent with each request: 0 at start, reset to 0 by a pull-down, raised
     * by a pull-up and lowered again if that load fails.
     */
    private int page;
    private int screenWidth;
    /**
     * Card sizes in pixels, fixed once in initViews from the screen width.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemImageHeight;

    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * every message it handles touches views on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A null entity or null result leaves the list, the paging state and the refresh
                // indicator untouched.
                case SHOW_STAR_DATA:
                    PastStarEntity pastStarEntity = (PastStarEntity) msg.obj;
                    if (pastStarEntity != null && pastStarEntity.getResult() != null) {
                        // Page 0 means the first load or a pull-down, so old rows are cleared
                        // before the new ones are added.
                        if (page == 0) {
                            popularList.clear();
                        }
                        if (pastStarEntity.getResult().getPopularList() != null) {
                            popularList.addAll(pastStarEntity.getResult().getPopularList());
                        }

                        if (popularList.size() > 0) {

                        }

                        // With 20 rows back, hasMoreData becomes true and the next pull-up asks
                        // for the following page; with 13 rows it becomes false. A null list
                        // leaves the flag as it was.
                        if (pastStarEntity.getResult().getPopularList() != null) {
                            if (pastStarEntity.getResult().getPopularList().size() < PAGE_SIZE) {
                                //如果返回的list长度少于20则代表后边无数据了
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                        }

                        adapter.notifyDataSetChanged();
                        ptr_gv.onRefreshComplete();
                    }
                    break;
                case GET_STAR_DATA_FAILURE:
                    // Undoes the page++ of the pull-up, so the next pull-up asks for the same page
                    // again; a failed page-0 load leaves page at 0.
                    if (page > 0) {
                        page--;
                    }
                    ptr_gv.onRefreshComplete();
                    break;
                case FOLLOW_SUCCESS:
                    Bundle bundle = msg.getData();
                    // position is the adapter index the follow started from; the bound check skips
                    // the update when the list has since become shorter, for example after a
                    // refresh.
                    int position = bundle.getInt("position");
                    int signCode = bundle.getInt("sign_code");
                    if (position < popularList.size()) {
                        PastStarEntity.ResultBean.PopularListBean popularBean = popularList.get(position);
                        // signCode is the value that was sent to setFollow (1 after following, 0
                        // after unfollowing), and getView reads it to pick the button text.
                        popularBean.setIsFollow(signCode);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case FOLLOW_FAILURE:
                    MyToast followToast = new MyToast(mContext);
                    followToast.showTextToast(getResources().getString(R.string.text_follow_failed));
                    break;
                case LOADING_DISMISS:
                    // The dialog exists only after showLoading has run, hence the null check.
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_star);
        ButterKnife.bind(this);
        // initViews must run first because it creates mPresenter, popularList and the adapter,
        // which the first request and its reply depend on.
        initViews();
        initData();
    }

    private void initViews() {
        mContext = this;

        // Built here with this activity as both context and view; setPresenter can later swap it
        // for a non-null presenter.
        mPresenter = new PastStarPresenter(this, this);

        popularList = new ArrayList<>();
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        // Two equal columns after subtracting 35dp. For example, on a 1080px screen where dip2px
        // returns 105, the card width is (1080 - 105) / 2 = 487px with integer division, the 9/16
        // image height is 4383 / 16 = 273px and itemHeight is 43343 / 85 = 509px.
        itemWidth = (screenWidth - ScreenUtils.dip2px(mContext, 35)) / 2;
        itemHeight = itemWidth * 89 / 85;
        itemImageHeight = itemWidth * 9 / 16;
        txt_titlebar_title.setText(getResources().getString(R.string.text_past_star));

        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        ptr_gv.firstEntryToShowHeader();
        ptr_gv.getRefreshableView().setNumColumns(2);
        ptr_gv.getRefreshableView().setHorizontalSpacing(ScreenUtils.dip2px(mContext, 5));
        ptr_gv.getRefreshableView().setVerticalSpacing(ScreenUtils.dip2px(mContext, 10));
        adapter = new StarAdapter();
        ptr_gv.setAdapter(adapter);
        ptr_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: 下拉刷新, 2: 上拉加载更多
                if (curMode == 1) {
                    // A pull-down always reloads from page 0.
                    refreshStarData();
                } else if (curMode == 2) {
                    // On a pull-up, page is advanced and requested only when the last reply was a
                    // full page; otherwise the grid is told there is nothing more.
                    if (hasMoreData) {
                        page++;
                        getStarData();
                    } else {
                        ptr_gv.onNoMoreData();
                    }
                }
                return true;
            }
        });
    }

    private void initData() {
        // page is still 0 here, so the first request asks for the first page.
        getStarData();
    }

    private void refreshStarData() {
        page = 0;
        getStarData();
    }

    private void getStarData() {
        // The reply comes back through showPastStarData or getPastStarDataFailure.
        mPresenter.getPastStarData(getUId(), PAGE_SIZE, page);
    }

    @Override
    public void setPresenter(PastStarContract.Presenter presenter) {
        // A null presenter is ignored, which keeps the one built in initViews.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showPastStarData(PastStarEntity pastStarEntity) {
        // Like the other View callbacks, this one does no UI work itself: it wraps its argument in
        // a Message so handleMessage does the work on the main thread.
        Message msg = new Message();
        msg.what = SHOW_STAR_DATA;
        msg.obj = pastStarEntity;
        mHandler.sendMessage(msg);
    }

    @Override
    public void getPastStarDataFailure() {
        mHandler.sendEmptyMessage(GET_STAR_DATA_FAILURE);
    }

    @Override
    public void followSuccess(int position, int signCode) {
        Message msg = new Message();
        msg.what = FOLLOW_SUCCESS;

        Bundle bundle = new Bundle();
        // The keys "position" and "sign_code" must match the ones read back in handleMessage.
        bundle.putInt("position", position);
        bundle.putInt("sign_code", signCode);
        msg.setData(bundle);

        mHandler.sendMessage(msg);
    }

    @Override
    public void followFailure() {
        mHandler.sendEmptyMessage(FOLLOW_FAILURE);
    }

    @Override
    public void dismissLoading() {
        mHandler.sendEmptyMessage(LOADING_DISMISS);
    }

    /**
     * Adapter over popularList that builds each card and wires the follow button and the image tap
     * for that row.
     */
    private class StarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return popularList != null ? popularList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return popularList != null ? popularList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PastStarEntity.ResultBean.PopularListBean popularBean = popularList.get(position);
            ViewHolder viewHolder;
            // These defaults are kept when a row has no user or no note, and tapping the image of
            // a row without a note does nothing.
            int userId = 0;
            String travelId = null;
            // A card is inflated and sized only when no recycled view is passed in; a recycled
            // view keeps its layout params and its ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_star_card, null, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
                viewHolder.rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_info);
                viewHolder.iv_card_bg = (ImageView) convertView.findViewById(R.id.iv_card_bg);
                viewHolder.tv_card_title = (TextView) convertView.findViewById(R.id.tv_card_title);
                viewHolder.tv_star_count_info = (TextView) convertView.findViewById(R.id.tv_star_count_info);
                viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
                viewHolder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
                viewHolder.tv_user_count_info = (TextView) convertView.findViewById(R.id.tv_user_count_info);
                viewHolder.tv_card_follow = (TextView) convertView.findViewById(R.id.tv_card_follow);

                // Fixing the width to itemWidth keeps both columns equal; the info area is given
                // the height itemImageHeight.
                LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.ll_root.setLayoutParams(rootParam);

                LinearLayout.LayoutParams infoParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemImageHeight);
                viewHolder.rl_info.setLayoutParams(infoParam);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (popularBean != null) {
                PastStarEntity.ResultBean.PopularListBean.UserBean userBean = popularBean.getUser();
                PastStarEntity.ResultBean.PopularListBean.TravelNoteInfoBean noteInfoBean = popularBean.getTravelNoteInfo();

                if (noteInfoBean != null) {
                    travelId = noteInfoBean.getTId();
                    // The corner angle passed is 0.
                    loadImage(noteInfoBean.getImgUrl(), viewHolder.iv_card_bg, 0);
                    viewHolder.tv_card_title.setText(noteInfoBean.getTitle());
                    viewHolder.tv_star_count_info.setText(String.format(getResources().getString(R.string.text_read_comment_like_string),
                            TitleNumberFormat.formatLong(noteInfoBean.getViewCount()),
                            TitleNumberFormat.formatLong(noteInfoBean.getCommentCount()),
                            TitleNumberFormat.formatLong(noteInfoBean.getLikeCount())));
                }
                if (userBean != null) {
                    userId = userBean.getUId();
                    loadAvatar(userBean.getAvatar(), viewHolder.iv_avatar);
                    viewHolder.tv_user_name.setText(userBean.getUserName());
                    viewHolder.tv_user_count_info.setText(String.format(getResources().getString(R.string.text_travels_fans),
                            TitleNumberFormat.formatLong(userBean.getFansCount()),
                            TitleNumberFormat.formatLong(userBean.getLikeCount())));
                }

                // isFollow equal to 1 shows the followed text in the selected state; any other
                // value shows the follow text.
                if (popularBean.getIsFollow() == 1) {
                    viewHolder.tv_card_follow.setText(getResources().getString(R.string.text_already_followed));
                    viewHolder.tv_card_follow.setSelected(true);
                } else {
                    viewHolder.tv_card_follow.setText(getResources().getString(R.string.text_follow));
                    viewHolder.tv_card_follow.setSelected(false);
                }
            }

            // These are copied into final locals so the listeners capture this row's values. The
            // listeners are set again on every getView call, so a recycled view never keeps a
            // previous row's handlers.
            final int starUserId = userId;
            final String travelNoteId = travelId;


            viewHolder.tv_card_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //判断是否登录状态
                    if (!isUserExit()) {
                        // When the user is not logged in, the login screen opens instead of the
                        // presenter being called.
                        jumpLogin();
                        return;
                    }
                    if (popularBean != null) {
                        // Unfollowing asks for confirmation first: only the second button sends
                        // signCode 0, while the first and third buttons do nothing.
                        if (popularBean.getIsFollow() == 1) {
                            //是取消关注，需要弹出对话框
                            DialogUtils.showDialogNoLength(true, PastStarActivity.this, view, new DialogUtils.DialogCallback() {
                                @Override
                                public void onButton1() {
                                    //什么也不做
                                }

                                @Override
                                public void onButton2() {
                                    showLoading();
                                    mPresenter.setFollow(position, getUId(), starUserId, 0);
                                }

                                @Override
                                public void onButton3() {

                                }
                            }, 2, getResources().getString(R.string.text_follow_cancel_confirm),
                                    getResources().getString(R.string.text_coast_cancel),
                                    getResources().getString(R.string.text_sure), null);
                        } else {
                            //执行关注操作
                            showLoading();
                            // Following sends signCode 1 at once; the loading dialog stays open
                            // until dismissLoading is called.
                            mPresenter.setFollow(position, getUId(), starUserId, 1);
                        }
                    }
                }
            });

            viewHolder.iv_card_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (travelNoteId != null) {
                        // The note id string is parsed as an int for the detail screen's "tId"
                        // extra.
                        go2TravelNote(Integer.parseInt(travelNoteId));
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Caches the sub-views of a card so findViewById runs once per inflated card rather than once
     * per bind.
     */
    private class ViewHolder {
        private LinearLayout ll_root;
        private RelativeLayout rl_info;
        private ImageView iv_card_bg;
        private TextView tv_card_title;
        private TextView tv_star_count_info;
        private ImageView iv_avatar;
        private TextView tv_user_name;
        private TextView tv_user_count_info;
        private TextView tv_card_follow;
    }

    @Override
    public void onClick(View v) {
        // Handles title-bar and search-bar clicks by view id; each target screen opens with an
        // enter animation paired with anim_fake.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv:
                startActivity(new Intent(this, SearchHomeActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                Intent cityIntent = new Intent(this, CityDetailActivity.class);
                // The city page receives the same current city that initViews shows on the
                // location label.
                cityIntent.putExtra("key_city_name", TravelApplication.getInstance().getCurrentCity());
                startActivity(cityIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(this, StampListActivity.class);
                stampIntent.putExtra("themeId", TravelApplication.getInstance().getCurrentTheme());
                startActivity(stampIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent intent = new Intent(this, FilterSystemActivity.class);
                // The filter screen is opened with an index of 3 and a type of 4 and slides up.
                intent.putExtra("key_filter_index", 3);
                intent.putExtra("key_filter_type", 4);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    private void loadImage(String path, ImageView imageView, int angle) {
        // Uses the application context for the Glide request, center-crops the image, then applies
        // GlideRoundTransform with the given angle, showing icon_default_img until the load
        // finishes.
        Glide.with(TravelApplication.getInstance()).load(path)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), angle))
                .placeholder(R.drawable.icon_default_img)
                .crossFade().into(imageView);
    }

    //显示圆形头像
    private void loadAvatar(final String url, final ImageView imageView) {
        // The image is loaded as a Bitmap so that setResource can wrap it in a
        // RoundedBitmapDrawable set to circular, instead of showing the square image.
        Glide.with(TravelApplication.getInstance()).load(url).asBitmap()
                .centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                        TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    //跳转登录
    private void jumpLogin() {
        Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
        // The login screen is started for a result with request code 1.
        startActivityForResult(loginIntent, 1);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    //跳转游记详情页面
    private void go2TravelNote(int tId) {
        Intent travelNoteIntent = new Intent(mContext, TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", tId);
        mContext.startActivity(travelNoteIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is overridden after super so the exit animation applies to this closing
        // screen.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * 显示loading条
     */
    private void showLoading() {
        // Each call creates a new dialog and stores it in the field, and LOADING_DISMISS closes
        // the one stored there.
        myLoadingDialog = new MyLoadingDialog(mContext);
        myLoadingDialog.show(null);
    }
}
