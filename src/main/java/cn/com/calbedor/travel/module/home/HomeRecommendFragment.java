/*
 * Shows the home feed as one pull-to-refresh list and opens the matching detail screen when a row
 * or search-bar item is tapped. The list mixes an ad, a banner pager, column and theme cards,
 * editor picks and a growing run of travel notes. A presenter delivers the current city, the first
 * feed page and later note pages through the View callbacks. Each callback only prepares data and
 * posts a message to homePageHandler, which alone updates the views and the adapter. recommendData
 * is the ordered row list shared with RecommendAdapter: a refresh replaces it, a load-more appends
 * to it, and the adapter picks each row's layout from the entry's class. The first note page is
 * requested once the list scrolls past half a screen, and later pages by pulling up.
 */
package cn.com.calbedor.travel.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import cn.com.calbedor.travel.commonview.view.BaseBanner;
import cn.com.calbedor.travel.commonview.view.ViewpagerHelper;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshAbsListViewBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.EditorRecommendTitleEntity;
import cn.com.calbedor.travel.model.bean.HomePageRecommendEntity;
import cn.com.calbedor.travel.model.bean.WonderfulNoteTitleEntity;
import cn.com.calbedor.travel.model.bean.WonderfulTravelNoteEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.circle.CircleDetailActivity;
import cn.com.calbedor.travel.module.column.ColumnMainActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.recommend.RecommendActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteListActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View of HomePageRecommendContract and as the click listener for the title bar and
 * search bar. The presenter must exist before any callback can arrive, which initViews ensures by
 * creating it before it asks for data.
 */
public class HomeRecommendFragment extends BaseFragment implements HomePageRecommendContract.View, View.OnClickListener {
    /**
     * Message codes for homePageHandler. REFRESH_SUCC installs a new feed, LOAD_MORE_SUCC appends
     * the notes carried in msg.obj, and SHOW_EMPTY_PAGE closes the indicator and may swap the list
     * for the empty page.
     */
    private static final int REFRESH_SUCC = 0x001;
    private static final int LOAD_MORE_SUCC = 0x002;
    private static final int SHOW_EMPTY_PAGE = 0x003;
    /**
     * ButterKnife binds these fields in onCreateView. They are null until then, so no code may
     * touch them before the bind.
     */
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;
    @BindView(R.id.lst_homepage_recommend)
    PullToRefreshListView lst_homepage_recommend;
    /**
     * Row types returned by getItemViewType. ListView needs every type to lie between 0 and
     * getViewTypeCount() - 1. With a count of 9, these values 1 to 8 and BaseAdapter's fallback 0
     * all fit, so adding a type means raising the count.
     */
    private static final int VIEW_TYPE_AD = 1;
    private static final int VIEW_TYPE_BANNER = 2;
    private static final int VIEW_TYPE_COLUMN = 3;
    private static final int VIEW_TYPE_THEME = 4;
    private static final int VIEW_TYPE_RECOMMEND_TITLE = 5;
    private static final int VIEW_TYPE_RECOMMEND = 6;
    private static final int VIEW_TYPE_TNOTE_TITLE = 7;
    private static final int VIEW_TYPE_TNOTE = 8;
    /**
     * Created in initViews. setPresenter may replace it, but never with null.
     */
    private HomePageRecommendContract.Presenter mPresenter;
    /**
     * currentCity and homepageTheme are passed to TravelNoteListActivity by the note title row.
     * They stay null until the city callback or a refresh that carries a search bar sets them.
     */
    private String currentCity;
    private String homepageTheme;
    /**
     * pageIndex is the next note page to request. It is reset to 0 on pull-down and advanced right
     * after each request, and a null load-more result steps it back by one. pageSize is sent
     * unchanged with every request.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Only showLoadMoreData writes this flag. An empty or missing note list sets it false, and
     * from then on a pull-up only closes the indicator.
     */
    private boolean hasMoreData = true;
    /**
     * True until the scroll listener sends the first note request, so that automatic request
     * happens once per refresh.
     */
    private boolean isFirst = true;
    /**
     * Ordered rows of mixed types. After setData the adapter holds this same list object.
     */
    private List<Object> recommendData;
    private RecommendAdapter recommendAdapter;
    /**
     * Kept from the last refresh so the handler can read the search bar title on its own thread.
     */
    private HomePageRecommendEntity.ResultBean.SearchBarBean searchBarBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initViews runs, because initViews sets text and listeners on the
        // bound fields.
        View view = inflater.inflate(R.layout.fragment_home_recommend, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The row list exists before the adapter and the handler can use it, so neither meets a
        // null list on the first pass.
        recommendData = new ArrayList<>();
        mPresenter = new HomePageRecommendPresent(TravelApplication.getInstance(), this);
        // Requests the current city. The answer comes back through showCurrentCity.
        mPresenter.getCurrentCity();
        search_lable_location_tv.setText(getString(R.string.text_gas_locating));
        txt_titlebar_title.setText(getString(R.string.text_home_page));
        img_titlebar_back_btn.setVisibility(View.GONE);
        txt_titlebar_right_btn.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // The adapter starts with its own empty list. The first REFRESH_SUCC swaps in
        // recommendData.
        recommendAdapter = new RecommendAdapter();
        lst_homepage_recommend.setAdapter(recommendAdapter);
        lst_homepage_recommend.firstEntryToShowHeader();
        lst_homepage_recommend.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                switch (curMode) {
                    case 1:
                        // pull down: reload from the first page
                        isFirst = true;
                        // Resetting isFirst and pageIndex together makes the next scroll past half
                        // a screen request note page 0 again. That page belongs to the new feed
                        // that pullToRefresh installs.
                        pageIndex = 0;
                        mPresenter.pullToRefresh();
                        break;
                    case 2:
                        // pull up: load the next page of travel notes
                        if (hasMoreData) {
                            // The request goes out with the current index, which then advances at
                            // once. A second pull-up before the answer therefore asks for the
                            // following page. showLoadMoreData steps the index back only when the
                            // result is null.
                            mPresenter.pullToLoadMore(pageIndex, pageSize);
                            pageIndex++;
                        } else {
                            // No request is made in this branch, so the indicator is closed here
                            // directly. Otherwise it would stay open, since no handler message
                            // will arrive. True is still returned below for every mode.
                            lst_homepage_recommend.onRefreshComplete();
                        }
                        break;
                }
                return true;
            }
        });
        lst_homepage_recommend.setOnScrollListener(new PullToRefreshAbsListViewBase.PullToRefreshOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares getScrollY with half the screen height. For example, on a
                // 1920-pixel-high screen the first note page is requested once the estimate passes
                // 960. isFirst is cleared before the request so that later scroll events skip this
                // branch.
                if (getScrollY() > ScreenUtils.getScreenHeight(getActivity()) / 2 && isFirst) {
                    isFirst = false;
                    mPresenter.pullToLoadMore(pageIndex, pageSize);
                    pageIndex++;
                }
            }
        });
        // The first feed load starts only after the adapter and both listeners are attached, so
        // its result has a list to fill and a refresh state to close.
        mPresenter.pullToRefresh();
    }

    /**
     * Estimates how far the list has scrolled in pixels, treating every row above the first
     * visible one as tall as that row. Once position 0 is off screen, the list's own height is
     * added too. Example: position 2, row height 300, row top -100 and list height 1000 give 100 +
     * 600 + 1000 = 1700. At position 0 with top -50 the result is 50. With no children yet it
     * returns 0.
     */
    public int getScrollY() {
        int scrollY = 0;
        View firstChild = lst_homepage_recommend.getChildAt(0);
        if (firstChild != null) {
            int firstVisiblePosition = lst_homepage_recommend.getFirstVisiblePosition();
            int top = firstChild.getTop();
            int headerHeight = 0;
            if (firstVisiblePosition >= 1) {
                headerHeight = lst_homepage_recommend.getHeight();
            }
            scrollY = (-top) + firstChild.getHeight() * firstVisiblePosition + headerHeight;
        }
        return scrollY;
    }

    @Override
    public void onClick(View view) {
        // Each case starts one screen and then sets that screen's enter animation.
        // overridePendingTransition has to follow startActivity directly to apply to that launch.
        switch (view.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(TravelApplication.getInstance(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                Intent cityIntent = new Intent(getActivity(), CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // Passes the city stored in TravelApplication. showCurrentCity updates that value
                // only when it gets a non-empty city.
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(getActivity(), StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // The theme object comes from the database lookup done in the REFRESH_SUCC branch.
                // It is sent as a Parcelable under the key themeId.
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent intent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_index", 3);
                bundle.putInt("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
        }

    }

    @Override
    public void setPresenter(HomePageRecommendContract.Presenter presenter) {
        // A null presenter is ignored, so the one created in initViews stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showCurrentCity(String city) {
        // A non-empty city has every occurrence of the R.string.text_city text removed. The result
        // is shown and also stored in currentCity and in TravelApplication. An empty or null city
        // only shows the default label and leaves both stored values as they were.
        if (!TextUtils.isEmpty(city)) {
            if (city.contains(getString(R.string.text_city))) {
                city = city.replace(getString(R.string.text_city), "");
            }
            currentCity = city;
            TravelApplication.getInstance().setCurrentCity(city);
            search_lable_location_tv.setText(city);
        } else {
            search_lable_location_tv.setText(getString(R.string.text_default_city));
        }
    }

    @Override
    public void showRefreshData(HomePageRecommendEntity homePageRecommendEntity) {
        // Builds a fresh list instead of clearing recommendData. The adapter therefore keeps
        // showing the old rows until the handler installs the new list. Note pages loaded earlier
        // are not carried over into it.
        if (homePageRecommendEntity != null) {
            if (homePageRecommendEntity.getResult() != null) {
                HomePageRecommendEntity.ResultBean resultBean = homePageRecommendEntity.getResult();
                // Entries are added in display order: ad, banner, columns, themes, the editor
                // title with its picks, then the note title. Load-more appends notes after that
                // title.
                recommendData = new ArrayList<>();
                searchBarBean = resultBean.getSearchBar();
                if (searchBarBean != null) {
                    // homepageTheme keeps its previous value when the result has no search bar.
                    homepageTheme = searchBarBean.getTitle();
                }
                HomePageRecommendEntity.ResultBean.AdBean adBean = resultBean.getAd();
                if (adBean != null)
                    recommendData.add(adBean);
                List<HomePageRecommendEntity.ResultBean.BannerBean> bannerBeans = resultBean.getBanner();
                // All banners go in as a single row holding the whole list, which getItemViewType
                // maps to the banner type. Fewer than three banners drop the row entirely; two
                // banners, for example, give no banner row.
                if (bannerBeans != null && bannerBeans.size() >= 3) {
                    recommendData.add(bannerBeans);
                }
                List<HomePageRecommendEntity.ResultBean.ColumnBean> columnBeans = resultBean.getColumn();
                if (columnBeans != null && columnBeans.size() > 0) {
                    recommendData.addAll(columnBeans);
                }
                List<HomePageRecommendEntity.ResultBean.ThemeBean> themeBeans = resultBean.getTheme();
                if (themeBeans != null && themeBeans.size() > 0) {
                    recommendData.addAll(themeBeans);
                }
                List<HomePageRecommendEntity.ResultBean.RecommendListBean> recommendListBeans = resultBean.getRecommendList();
                if (recommendListBeans != null && recommendListBeans.size() > 0) {
                    // The editor title is added only together with a non-empty pick list, so it
                    // never stands above nothing.
                    EditorRecommendTitleEntity recommendTitle = new EditorRecommendTitleEntity();
                    recommendData.add(recommendTitle);
                    recommendData.addAll(recommendListBeans);
                }
                // The note title is added on every successful refresh, so a good result always has
                // at least one row. That is why the empty-page check in the handler tests for
                // fewer than two rows.
                WonderfulNoteTitleEntity wonderfulNoteTitleEntity = new WonderfulNoteTitleEntity();
                recommendData.add(wonderfulNoteTitleEntity);
                // Sent only after the list is complete. The handler reads recommendData and
                // searchBarBean when it runs.
                homePageHandler.sendEmptyMessage(REFRESH_SUCC);
            } else {
                homePageHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            }
        } else {
            // A null result with data already on screen leaves it as it is. The handler closes the
            // indicator and shows the empty page only when at most one row exists.
            homePageHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        }
    }

    @Override
    public void showLoadMoreData(WonderfulTravelNoteEntity wonderfulTravelNoteEntity) {
        if (wonderfulTravelNoteEntity != null) {
            // more stays null unless a non-empty list arrived. A null obj makes the handler append
            // nothing.
            List<WonderfulTravelNoteEntity.ResultBean.WonderfulListBean> more = null;
            if (wonderfulTravelNoteEntity.getResult() != null) {
                WonderfulTravelNoteEntity.ResultBean resultBeans = wonderfulTravelNoteEntity.getResult();
                if (resultBeans != null) {
                    List<WonderfulTravelNoteEntity.ResultBean.WonderfulListBean> wonderfulListBeens = resultBeans.getWonderfulList();
                    // One note is enough to keep hasMoreData true, because the size is never
                    // compared with pageSize. Only an empty page ends paging; for example, a page
                    // of 5 notes with pageSize 20 still allows another pull-up.
                    if (wonderfulListBeens != null && wonderfulListBeens.size() > 0) {
                        hasMoreData = true;
                        more = wonderfulListBeens;
                    } else {
                        hasMoreData = false;
                    }
                }
            }
            // This message is sent for any non-null entity, even one without notes, so the pull-up
            // indicator is always closed. For a null entity no message is sent, and the failed
            // page is asked for again next time.
            homePageHandler.obtainMessage(LOAD_MORE_SUCC, more).sendToTarget();
        } else {
            pageIndex--;
        }
    }

    /**
     * A refresh builds a new recommendData and a load-more passes its notes in the message. The
     * views, the adapter and the list it holds are touched only in handleMessage, on the looper
     * of the thread that created the fragment.
     */
    private Handler homePageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every branch calls onRefreshComplete, so the pull indicator closes whichever message
            // arrives.
            switch (msg.what) {
                case REFRESH_SUCC:
                    // An empty title leaves the label and the stored theme unchanged. Otherwise
                    // the theme is looked up by name through TravelDBHelper and stored in
                    // TravelApplication. The search bar's theme tap later reads it from there.
                    if (searchBarBean != null && !TextUtils.isEmpty(searchBarBean.getTitle())) {
                        search_lable_zijia_tv.setText(searchBarBean.getTitle());
                        TravelApplication.getInstance().setCurrentTheme(TravelDBHelper.newInstance(TravelApplication.getInstance()).queryThemeByThemeName(searchBarBean.getTitle()));
                    }
                    lst_homepage_recommend.onRefreshComplete();
                    // Shows the list and hides the inner empty message, undoing any earlier
                    // SHOW_EMPTY_PAGE. The outer container stays visible in both states.
                    lst_homepage_recommend.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    // setData swaps in the list built by showRefreshData. notifyDataSetChanged
                    // then makes the ListView ask getCount and getView again.
                    recommendAdapter.setData(recommendData);
                    recommendAdapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE_SUCC:
                    if (msg.obj != null) {
                        // The unchecked cast matches what showLoadMoreData puts into obj. After
                        // setData below, the adapter and recommendData share one list, so the
                        // appended notes appear on the next redraw.
                        recommendData.addAll((List<WonderfulTravelNoteEntity.ResultBean.WonderfulListBean>) msg.obj);
                    }
                    lst_homepage_recommend.onRefreshComplete();
                    lst_homepage_recommend.setVisibility(View.VISIBLE);
                    recommendAdapter.setData(recommendData);
                    recommendAdapter.notifyDataSetChanged();
                    break;
                case SHOW_EMPTY_PAGE:
                    lst_homepage_recommend.onRefreshComplete();
                    // Fewer than two rows means that at most the note title is present, so the
                    // list is hidden and the empty message shown. A longer list stays on screen as
                    // it was.
                    if (recommendData == null || recommendData.size() < 2) {
                        lst_homepage_recommend.setVisibility(View.GONE);
                        llt_empty_page.setVisibility(View.VISIBLE);
                        rlt_empty_page.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };


    /**
     * Maps each entry of the shared row list to one of eight layouts by the entry's class. getView
     * builds or reuses the row view and fills it from that entry.
     */
    public class RecommendAdapter extends BaseAdapter {
        private List<Object> datas;

        {
            // Starts empty so that getCount returns 0 before the first refresh.
            datas = new ArrayList<>();
        }

        /**
         * This keeps a reference to the list it is given, not a copy. The adapter therefore sees
         * every change made to that list, and each change must be followed by
         * notifyDataSetChanged.
         */
        private void setData(List<Object> data) {
            this.datas = data;
        }

        @Override
        public int getItemViewType(int position) {
            // The checks run in this order, and any List entry counts as a banner row, so no other
            // row type may be a List. An entry of any other class falls back to BaseAdapter's type
            // 0.
            Object data = this.datas.get(position);
            if (data instanceof HomePageRecommendEntity.ResultBean.AdBean) {
                return VIEW_TYPE_AD;
            } else if (data instanceof List) {
                return VIEW_TYPE_BANNER;
            } else if (data instanceof HomePageRecommendEntity.ResultBean.ColumnBean) {
                return VIEW_TYPE_COLUMN;
            } else if (data instanceof HomePageRecommendEntity.ResultBean.ThemeBean) {
                return VIEW_TYPE_THEME;
            } else if (data instanceof EditorRecommendTitleEntity) {
                return VIEW_TYPE_RECOMMEND_TITLE;
            } else if (data instanceof HomePageRecommendEntity.ResultBean.RecommendListBean) {
                return VIEW_TYPE_RECOMMEND;
            } else if (data instanceof WonderfulNoteTitleEntity) {
                return VIEW_TYPE_TNOTE_TITLE;
            } else if (data instanceof WonderfulTravelNoteEntity.ResultBean.WonderfulListBean) {
                return VIEW_TYPE_TNOTE;
            }else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getCount() {
            // A null list, possible only if setData was given null, counts as zero rows.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public int getViewTypeCount() {
            // Nine covers the fallback 0 plus the eight declared types. ListView keeps a separate
            // pool of recycled views for each type.
            return 9;
        }

        @Override
        public Object getItem(int position) {
            return datas == null ? null : datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id changes whenever rows shift.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // ListView passes as convertView only a view made for the same type, so the tag casts
            // in the recycled branch match the holder stored there.
            int type = getItemViewType(position);
            // Only the holder for this row's type gets a value. The others stay null and are not
            // read for this row.
            AdViewHolder adViewHolder = null;
            BannerViewHolder bannerViewHolder = null;
            RecommendViewHolder recommendViewHolder = null;
            ColumnViewHolder columnViewHolder = null;
            ThemeViewHolder themeViewHolder = null;
            RecommendTitleViewHolder RecommendTitleViewHolder = null;
            TravelNoteTitleViewHolder TravelNoteTitleViewHolder = null;
            TravelNoteViewHolder travelNoteViewHolder = null;
            // Both title rows are bound only here, when their view is first inflated. A recycled
            // title view keeps whatever it showed when it was created. Ad rows are bound here and
            // again when recycled, banner rows again only when their list changed.
            if (convertView == null) {
                switch (type) {
                    case VIEW_TYPE_AD:
                        // Ad rows are bound while inflating. The recycled branch repeats the same
                        // Glide call for the new position.
                        final HomePageRecommendEntity.ResultBean.AdBean adBean = (HomePageRecommendEntity.ResultBean.AdBean) datas.get(position);
                        adViewHolder = new AdViewHolder();
                        // Inflating with a null parent means the item root's layout parameters
                        // from XML are not applied; the ListView assigns its own.
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_ad, null);
                        adViewHolder.img_ad = (ImageView) convertView.findViewById(R.id.img_ad);
                        Glide.with(TravelApplication.getInstance())
                                .load(adBean.getAdImgUrl())
                                .centerCrop()
                                .placeholder(R.drawable.icon_default_img)
                                .into(adViewHolder.img_ad);
                        adViewHolder.img_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        convertView.setTag(adViewHolder);
                        break;
                    case VIEW_TYPE_BANNER:
                        // The row entry is cast to ArrayList, so the banner list from the bean
                        // must be an ArrayList at runtime or this throws ClassCastException.
                        final ArrayList<HomePageRecommendEntity.ResultBean.BannerBean> bannerBeans = (ArrayList<HomePageRecommendEntity.ResultBean.BannerBean>) datas.get(position);
                        bannerViewHolder = new BannerViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_banner, null);
                        bannerViewHolder.flt_banner = (ViewGroup) convertView.findViewById(R.id.flt_banner);
                        // One ViewpagerHelper is made per inflated banner view and kept in the
                        // holder, so a recycled view reuses its pager instead of building another.
                        // A banner tap opens the note with that banner's tId.
                        ViewpagerHelper viewpagerHelper = new ViewpagerHelper(parent.getContext(), new BaseBanner.OnItemClickL() {
                            @Override
                            public void onItemClick(Object obj, int position) {
                                go2TravelNote(((HomePageRecommendEntity.ResultBean.BannerBean) obj).getTId());
                            }
                        });
                        bannerViewHolder.flt_banner.addView(viewpagerHelper.getView());
                        viewpagerHelper.setData(bannerBeans);
                        bannerViewHolder.viewpagerHelper = viewpagerHelper;
                        // Records which list the pager shows. The recycled branch compares it by
                        // reference to decide whether the pager needs new data.
                        bannerViewHolder.bannerBeans = bannerBeans;
                        convertView.setTag(bannerViewHolder);
                        break;
                    case VIEW_TYPE_COLUMN:
                        // Column and theme holders only look up their views here. All text, images
                        // and listeners are set in the binding switch below, for new and recycled
                        // views alike.
                        columnViewHolder = new ColumnViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_column, null);
                        columnViewHolder.rl_header_root = (RelativeLayout) convertView.findViewById(R.id.rl_header_root);
                        columnViewHolder.txt_column = (TextView) convertView.findViewById(R.id.txt_column);
                        columnViewHolder.txt_all_column = (TextView) convertView.findViewById(R.id.txt_all_column);
                        columnViewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                        columnViewHolder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                        columnViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                        columnViewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                        columnViewHolder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                        columnViewHolder.img_hot_colum_1 = (ImageView) convertView.findViewById(R.id.img_hot_colum_1);
                        columnViewHolder.img_hot_colum_2 = (ImageView) convertView.findViewById(R.id.img_hot_colum_2);
                        columnViewHolder.img_hot_colum_3 = (ImageView) convertView.findViewById(R.id.img_hot_colum_3);
                        convertView.setTag(columnViewHolder);
                        break;
                    case VIEW_TYPE_THEME:
                        themeViewHolder = new ThemeViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_theme, null);
                        themeViewHolder.rl_header_root = (RelativeLayout) convertView.findViewById(R.id.rl_header_root);
                        themeViewHolder.txt_theme = (TextView) convertView.findViewById(R.id.txt_theme);
                        themeViewHolder.txt_all_theme = (TextView) convertView.findViewById(R.id.txt_all_theme);
                        themeViewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                        themeViewHolder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                        themeViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                        themeViewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                        themeViewHolder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                        themeViewHolder.img_hot_theme_1 = (ImageView) convertView.findViewById(R.id.img_hot_theme_1);
                        themeViewHolder.img_hot_theme_2 = (ImageView) convertView.findViewById(R.id.img_hot_theme_2);
                        themeViewHolder.img_hot_theme_3 = (ImageView) convertView.findViewById(R.id.img_hot_theme_3);
                        convertView.setTag(themeViewHolder);
                        break;
                    case VIEW_TYPE_RECOMMEND_TITLE:
                        RecommendTitleViewHolder = new RecommendTitleViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_editor_recommend_title, null);
                        RecommendTitleViewHolder.txt_all_recommend = (TextView) convertView.findViewById(R.id.txt_all_recommend);
                        // The all-picks link needs no row data, so its listener is attached once,
                        // when the view is made.
                        RecommendTitleViewHolder.txt_all_recommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent recommendIntent = new Intent(mContext(), RecommendActivity.class);
                                getActivity().startActivity(recommendIntent);
                            }
                        });
                        convertView.setTag(RecommendTitleViewHolder);
                        break;
                    case VIEW_TYPE_RECOMMEND:
                        recommendViewHolder = new RecommendViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, null);
                        recommendViewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                        recommendViewHolder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                        recommendViewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                        recommendViewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                        recommendViewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                        recommendViewHolder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                        recommendViewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                        recommendViewHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                        recommendViewHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                        recommendViewHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                        recommendViewHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                        recommendViewHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                        recommendViewHolder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
                        recommendViewHolder.ways_view = (WaysView) convertView.findViewById(R.id.ways_view);
                        recommendViewHolder.button_ll = (LinearLayout) convertView.findViewById(R.id.button_ll);
                        convertView.setTag(recommendViewHolder);
                        break;
                    case VIEW_TYPE_TNOTE_TITLE:
                        TravelNoteTitleViewHolder = new TravelNoteTitleViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_wonderful_travel_note_title, null);
                        TravelNoteTitleViewHolder.txt_all_tnote = (TextView) convertView.findViewById(R.id.txt_all_tnote);
                        // The listener reads currentCity and homepageTheme when tapped, not when
                        // attached, so it passes the latest values even from an old view. Both are
                        // put in a Bundle stored as the extra named bundle.
                        TravelNoteTitleViewHolder.txt_all_tnote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent travelNote = new Intent(TravelApplication.getInstance(),
                                        TravelNoteListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("current_city", currentCity);
                                bundle.putString("homepage_theme", homepageTheme);
                                travelNote.putExtra("bundle", bundle);
                                startActivity(travelNote);
                            }
                        });
                        convertView.setTag(TravelNoteTitleViewHolder);
                        break;
                    case VIEW_TYPE_TNOTE:
                        travelNoteViewHolder = new TravelNoteViewHolder();
                        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_popular, null);
                        travelNoteViewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                        travelNoteViewHolder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                        travelNoteViewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                        travelNoteViewHolder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
                        travelNoteViewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                        convertView.setTag(travelNoteViewHolder);
                        break;
                }
            } else {
                // This branch pulls the holder back out of the tag and rebinds ad rows, and banner
                // rows whose list changed.
                // Binding for the other four data-driven types happens in the switch below, for
                // both new and recycled views.
                switch (type) {
                    case VIEW_TYPE_RECOMMEND_TITLE:
                        RecommendTitleViewHolder tag = (RecommendTitleViewHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_AD:
                        AdViewHolder tag1 = (AdViewHolder) convertView.getTag();
                        Glide.with(TravelApplication.getInstance())
                                .load(((HomePageRecommendEntity.ResultBean.AdBean) datas.get(position)).getAdImgUrl())
                                .centerCrop()
                                .placeholder(R.drawable.icon_default_img)
                                .into(tag1.img_ad);
                        break;
                    case VIEW_TYPE_BANNER:
                        BannerViewHolder tag2 = (BannerViewHolder) convertView.getTag();
                        // A list object other than the one shown makes the pager take new data.
                        // The same object, as when the user scrolls back to the row, skips
                        // setData.
                        if (tag2.bannerBeans != datas.get(position)) {
                            tag2.bannerBeans = (ArrayList<HomePageRecommendEntity.ResultBean.BannerBean>) datas.get(position);
                            tag2.viewpagerHelper.setData(tag2.bannerBeans);
                        }
                        break;
                    case VIEW_TYPE_COLUMN:
                        columnViewHolder = (ColumnViewHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_THEME:
                        themeViewHolder = (ThemeViewHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_RECOMMEND:
                        recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_TNOTE_TITLE:
                        TravelNoteTitleViewHolder tag3 = (TravelNoteTitleViewHolder) convertView.getTag();
                        break;
                    case VIEW_TYPE_TNOTE:
                        travelNoteViewHolder = (TravelNoteViewHolder) convertView.getTag();
                        break;
                }

            }

            // Binding runs here for new and recycled views of the column, theme, pick and note
            // types. Listeners are replaced on every bind so that each one captures the bean of
            // the row now shown, not the row the view was first made for.
            switch (type) {
                case VIEW_TYPE_COLUMN:
                    final HomePageRecommendEntity.ResultBean.ColumnBean columnBean = (HomePageRecommendEntity.ResultBean.ColumnBean) datas.get(position);
                    final HomePageRecommendEntity.ResultBean.ColumnBean.UserBean userBean = columnBean.getUser();
                    // Cleared first so that a recycled view whose user has no name does not keep
                    // the previous row's title.
                    columnViewHolder.txt_column.setText("");
                    if (userBean != null) {
                        loadAvatar(userBean.getAvatar(), columnViewHolder.photo_iv);
                        columnViewHolder.name_tv.setText(userBean.getUserName());
                        String columnName = userBean.getUserName();
                        if(!TextUtils.isEmpty(columnName)) {
                            // The span covers characters 0 to columnName.length() of the formatted
                            // text. It colours exactly the name only if R.string.text_column_title
                            // starts with its placeholder. For a four-letter name, characters 0 to
                            // 3 are coloured.
                            String columnTitle = String.format(getString(R.string.text_column_title), columnName);
                            SpannableString columnSpannable = new SpannableString(columnTitle);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0FB0F5"));
                            columnSpannable.setSpan(colorSpan, 0, columnName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            columnViewHolder.txt_column.setText(columnSpannable);
                        }
                    }
                    Glide.with(TravelApplication.getInstance())
                            .load(columnBean.getImgUrl())
                            .transform(new GlideRoundTransform(getActivity(), 4))
                            .placeholder(R.drawable.icon_default_img)
                            .into(columnViewHolder.iv_pic);
                    columnViewHolder.tv_title.setText(columnBean.getTitle());
                    // R.string.txt_read_count takes three values in this order: views, comments,
                    // likes. The theme and pick rows use the same format and order.
                    columnViewHolder.txt_read_count.setText(String.format(getString(R.string.txt_read_count), columnBean.getViewCount(), columnBean.getCommentCount(),
                            columnBean.getLikeCount()));
                    List<String> iconList = columnBean.getIconList();
                    // The three hot icons are filled only when at least three URLs are present.
                    // Fewer show the placeholder in all three views.
                    if (iconList != null && iconList.size() >= 3) {
                        loadAvatar(iconList.get(0), columnViewHolder.img_hot_colum_1);
                        loadAvatar(iconList.get(1), columnViewHolder.img_hot_colum_2);
                        loadAvatar(iconList.get(2), columnViewHolder.img_hot_colum_3);
                    } else {
                        loadAvatar(null, columnViewHolder.img_hot_colum_1);
                        loadAvatar(null, columnViewHolder.img_hot_colum_2);
                        loadAvatar(null, columnViewHolder.img_hot_colum_3);
                    }
                    columnViewHolder.rl_header_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2TravelNote(columnBean.getTId());
                        }
                    });
                    // Avatar and name both open the author's page. A row without a user bean
                    // ignores these taps.
                    columnViewHolder.photo_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBean != null) {
                                go2UserCenter(userBean.getUId());
                            }
                        }
                    });
                    columnViewHolder.name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBean != null) {
                                go2UserCenter(userBean.getUId());
                            }
                        }
                    });
                    columnViewHolder.rl_header_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2TravelNote(columnBean.getTId());
                        }
                    });
                    columnViewHolder.txt_all_column.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), ColumnMainActivity.class));
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    break;
                case VIEW_TYPE_THEME:
                    final HomePageRecommendEntity.ResultBean.ThemeBean themeBean = (HomePageRecommendEntity.ResultBean.ThemeBean) datas.get(position);
                    String themeName = themeBean.getThemeTitle();
                    String themeTitle = String.format(getString(R.string.text_theme_title), themeName);
                    SpannableString themespannable = new SpannableString(themeTitle);
                    ForegroundColorSpan themescolorSpan = new ForegroundColorSpan(Color.parseColor("#0FB0F5"));
                    if(!TextUtils.isEmpty(themeName)) {
                        // Same colouring rule as the column title. An empty theme name clears
                        // txt_theme.
                        themespannable.setSpan(themescolorSpan, 0, themeName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        themeViewHolder.txt_theme.setText(themespannable);
                    } else {
                        themeViewHolder.txt_theme.setText("");
                    }
                    // The theme heading opens the circle for this theme, passing its circleId and
                    // its title as circleName.
                    themeViewHolder.txt_theme.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                            intent.putExtra("circleId", themeBean.getCircleId());
                            intent.putExtra("circleName", themeBean.getThemeTitle());
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    themeViewHolder.txt_all_theme.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cast requires the fragment to sit in a HomeActivity; under any
                            // other host it throws ClassCastException.
                            HomeActivity homeActivity = (HomeActivity)getActivity();
                            homeActivity.swithToCircle();
                        }
                    });
                    Glide.with(TravelApplication.getInstance())
                            .load(themeBean.getImgUrl())
                            .transform(new GlideRoundTransform(getActivity(), 4))
                            .placeholder(R.drawable.icon_default_img)
                            .into(themeViewHolder.iv_pic);
                    themeViewHolder.tv_title.setText(themeBean.getTitle());
                    final HomePageRecommendEntity.ResultBean.ThemeBean.UserBeanXX userBeanxx = themeBean.getUser();
                    if (userBeanxx != null) {
                        loadAvatar(userBeanxx.getAvatar(), themeViewHolder.photo_iv);
                        themeViewHolder.name_tv.setText(userBeanxx.getUserName());
                    }
                    themeViewHolder.txt_read_count.setText(String.format(getString(R.string.txt_read_count), themeBean.getViewCount(), themeBean.getCommentCount(),
                            themeBean.getLikeCount()));
                    List<String> themeIconList = themeBean.getIconList();
                    // Same rule as the column icons: fewer than three URLs shows the placeholder
                    // in all three theme icons.
                    if (themeIconList != null && themeIconList.size() >= 3) {
                        loadAvatar(themeIconList.get(0), themeViewHolder.img_hot_theme_1);
                        loadAvatar(themeIconList.get(1), themeViewHolder.img_hot_theme_2);
                        loadAvatar(themeIconList.get(2), themeViewHolder.img_hot_theme_3);
                    } else {
                        loadAvatar(null, themeViewHolder.img_hot_theme_1);
                        loadAvatar(null, themeViewHolder.img_hot_theme_2);
                        loadAvatar(null, themeViewHolder.img_hot_theme_3);
                    }
                    themeViewHolder.rl_header_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2TravelNote(themeBean.getTId());
                        }
                    });
                    themeViewHolder.photo_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBeanxx != null) {
                                go2UserCenter(userBeanxx.getUId());
                            }
                        }
                    });
                    themeViewHolder.name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBeanxx != null) {
                                go2UserCenter(userBeanxx.getUId());
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_RECOMMEND:
                    final HomePageRecommendEntity.ResultBean.RecommendListBean recommendListBean = (HomePageRecommendEntity.ResultBean.RecommendListBean) datas.get(position);
                    final HomePageRecommendEntity.ResultBean.RecommendListBean.UserBeanX userBeanX = recommendListBean.getUser();
                    if (userBeanX != null) {
                        loadAvatar(userBeanX.getAvatar(), recommendViewHolder.photo_iv);
                        recommendViewHolder.name_tv.setText(userBeanX.getUserName());
                    }
                    recommendViewHolder.date_tv.setText(recommendListBean.getCreateTime());
                    recommendViewHolder.title_tv.setText(recommendListBean.getTitle());
                    recommendViewHolder.txt_read_count.setText(String.format(getString(R.string.txt_read_count), recommendListBean.getViewCount(), recommendListBean.getCommentCount(),
                            recommendListBean.getLikeCount()));
                    // Visibility is set in both branches, so a recycled view never keeps the
                    // content state of its previous row.
                    if (!TextUtils.isEmpty(recommendListBean.getContent())) {
                        recommendViewHolder.content_tv.setVisibility(View.VISIBLE);
                        recommendViewHolder.content_tv.setText(recommendListBean.getContent());
                    } else {
                        recommendViewHolder.content_tv.setVisibility(View.GONE);
                    }
                    // Sizes the three thumbnails as squares before any image loads. With a
                    // 1080-pixel-wide screen and a dimension of 60 pixels, each side would be
                    // (1080 - 60) / 3 = 340.
                    setIconLayout(recommendViewHolder.image_a);
                    setIconLayout(recommendViewHolder.image_b);
                    setIconLayout(recommendViewHolder.image_c);
                    List<HomePageRecommendEntity.ResultBean.RecommendListBean.ImgListBean> imgList = recommendListBean.getImgList();
                    if (imgList != null && imgList.size() > 0) {
                        recommendViewHolder.image_layout.setVisibility(View.VISIBLE);
                        // More than three images shows the first three plus a count label. One to
                        // three images hide the label and show exactly that many thumbnails.
                        if (imgList.size() > 3) {
                            recommendViewHolder.image_count_tv.setVisibility(View.VISIBLE);
                            // The label is the image count followed by
                            // R.string.text_picture_count, and only its last character gets
                            // AbsoluteSizeSpan(8, true), meaning 8 dip. For example, 7 images give
                            // "7" plus the suffix, with the final character drawn smaller.
                            String imageCount = imgList.size() + getString(R.string.text_picture_count);
                            SpannableString imacountStr = new SpannableString(imageCount);
                            int length = imageCount.length();
                            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            recommendViewHolder.image_count_tv.setText(imacountStr);
                            recommendViewHolder.image_a.setVisibility(View.VISIBLE);
                            recommendViewHolder.image_b.setVisibility(View.VISIBLE);
                            recommendViewHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgList.get(0).getImgUrl(), recommendViewHolder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), recommendViewHolder.image_b);
                            loadImage(imgList.get(2).getImgUrl(), recommendViewHolder.image_c);
                        } else {
                            recommendViewHolder.image_count_tv.setVisibility(View.GONE);
                            if (imgList.size() == 1) {
                                recommendViewHolder.image_a.setVisibility(View.VISIBLE);
                                recommendViewHolder.image_b.setVisibility(View.GONE);
                                recommendViewHolder.image_c.setVisibility(View.GONE);
                                loadImage(imgList.get(0).getImgUrl(), recommendViewHolder.image_a);
                            }else if (imgList.size() == 2) {
                                recommendViewHolder.image_a.setVisibility(View.VISIBLE);
                                recommendViewHolder.image_b.setVisibility(View.VISIBLE);
                                recommendViewHolder.image_c.setVisibility(View.GONE);
                                loadImage(imgList.get(0).getImgUrl(), recommendViewHolder.image_a);
                                loadImage(imgList.get(1).getImgUrl(), recommendViewHolder.image_b);
                            } else if (imgList.size() == 3) {
                                recommendViewHolder.image_a.setVisibility(View.VISIBLE);
                                recommendViewHolder.image_b.setVisibility(View.VISIBLE);
                                recommendViewHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgList.get(0).getImgUrl(), recommendViewHolder.image_a);
                                loadImage(imgList.get(1).getImgUrl(), recommendViewHolder.image_b);
                                loadImage(imgList.get(2).getImgUrl(), recommendViewHolder.image_c);
                            }
                        }

                    } else {
                        recommendViewHolder.image_layout.setVisibility(View.GONE);
                    }

                    boolean visibility;
                    // The travel line shows only for a non-empty list, and only then does WaysView
                    // receive the list.
                    visibility = (recommendListBean.getTravelLine() != null)
                            && (recommendListBean.getTravelLine().size() > 0);

                    if (visibility) {
                        recommendViewHolder.rlt_travel_line.setVisibility(View.VISIBLE);
                        recommendViewHolder.ways_view.setData(recommendListBean.getTravelLine());

                    } else {
                        recommendViewHolder.rlt_travel_line.setVisibility(View.GONE);
                    }

                    // A tap anywhere on the pick opens its note, while avatar and name open the
                    // author's page instead.
                    recommendViewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2TravelNote(recommendListBean.getTId());
                        }
                    });
                    recommendViewHolder.photo_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBeanX != null) {
                                go2UserCenter(userBeanX.getUId());
                            }
                        }
                    });
                    recommendViewHolder.name_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userBeanX != null) {
                                go2UserCenter(userBeanX.getUId());
                            }
                        }
                    });
                    break;
                case VIEW_TYPE_TNOTE:
                    final WonderfulTravelNoteEntity.ResultBean.WonderfulListBean wonderfulListBean = (WonderfulTravelNoteEntity.ResultBean.WonderfulListBean) datas.get(position);
                    // A note without an image URL hides the image view. Both branches set
                    // visibility, so recycled rows stay consistent.
                    if (!TextUtils.isEmpty(wonderfulListBean.getImgUrl())) {
                        travelNoteViewHolder.image_iv.setVisibility(View.VISIBLE);
                        Glide.with(TravelApplication.getInstance())
                                .load(wonderfulListBean.getImgUrl())
                                .placeholder(R.drawable.icon_default_img)
                                .transform(new GlideRoundTransform(getActivity(), 2))
                                .into(travelNoteViewHolder.image_iv);
                    } else {
                        travelNoteViewHolder.image_iv.setVisibility(View.GONE);
                    }
                    MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                    // The shown title is R.string.text_span followed by the note title. Characters
                    // 0 to 2 carry a MyPopularStyle span built from icon_wonderful. setSpan throws
                    // IndexOutOfBoundsException if the combined text is shorter than two
                    // characters.
                    String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + wonderfulListBean.getTitle();
                    SpannableString spannableString = new SpannableString(str);
                    spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    travelNoteViewHolder.title_tv.setText(spannableString);

                    travelNoteViewHolder.date_tv.setText(wonderfulListBean.getCreateTime());
                    // R.string.text_wonderful_note_read takes only the view count.
                    travelNoteViewHolder.browse_tv.setText(String.format(getString(R.string.text_wonderful_note_read),
                            wonderfulListBean.getViewCount()));
                    // Each bind replaces the listener, so the tap opens the note now shown in this
                    // recycled view.
                    travelNoteViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2TravelNote(wonderfulListBean.getTId());
                        }
                    });
                    break;
            }
            return convertView;
        }
    }

    /**
     * Loads a pick thumbnail. CenterCrop runs first and GlideRoundTransform with 2 second, so the
     * second transform works on the already cropped bitmap. icon_mune_deafult shows while loading,
     * and the image fades in.
     */
    private void loadImage(String url, ImageView view) {
       Glide.with( TravelApplication.getInstance() )
                .load( url )
                .transform(new     CenterCrop(TravelApplication.getInstance()),new GlideRoundTransform(TravelApplication.getInstance()
                        ,2))
                .placeholder(  R.drawable.icon_mune_deafult )
                .crossFade()
                .into( view );
    }

    /**
     * Loads the URL as a bitmap and centre-crops it. setResource then wraps it in a
     * RoundedBitmapDrawable set to circular before placing it on the view, so avatars and hot
     * icons appear round. icon_head_iv is shown while loading.
     */
    private void loadAvatar(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance()).load(url).asBitmap().centerCrop().placeholder(R.drawable.icon_head_iv).into(new
                BitmapImageViewTarget(view) {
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
     * Holders keep the child views found once at inflation, so binding avoids repeated
     * findViewById calls. Each holder is stored as its row view's tag.
     */
    private static class ColumnViewHolder {
        private RelativeLayout rl_header_root;
        private TextView txt_column;
        private TextView txt_all_column;
        private ImageView iv_pic;
        private ImageView photo_iv;
        private TextView tv_title;
        private TextView name_tv;
        private TextView txt_read_count;
        private ImageView img_hot_colum_1;
        private ImageView img_hot_colum_2;
        private ImageView img_hot_colum_3;
    }

    private static class ThemeViewHolder {
        private RelativeLayout rl_header_root;
        private TextView txt_theme;
        private TextView txt_all_theme;
        private ImageView iv_pic;
        private ImageView photo_iv;
        private TextView tv_title;
        private TextView name_tv;
        private TextView txt_read_count;
        private ImageView img_hot_theme_1;
        private ImageView img_hot_theme_2;
        private ImageView img_hot_theme_3;
    }

    private static class BannerViewHolder {
        private ViewGroup flt_banner;
        private ViewpagerHelper viewpagerHelper;
        private ArrayList<HomePageRecommendEntity.ResultBean.BannerBean> bannerBeans;
    }

    private static class AdViewHolder {
        private ImageView img_ad;
    }

    private static class RecommendViewHolder {
        private LinearLayout root_layout;
        private ImageView photo_iv;
        private TextView name_tv;
        private TextView date_tv;
        private TextView title_tv;
        private TextView txt_read_count;
        private TextView content_tv;
        private RelativeLayout image_layout;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private RelativeLayout rlt_travel_line;
        private WaysView ways_view;
        private LinearLayout button_ll;
    }

    private static class RecommendTitleViewHolder {
        private TextView txt_all_recommend;
    }

    private static class TravelNoteTitleViewHolder {
        private TextView txt_all_tnote;
    }

    private static class TravelNoteViewHolder {
        private RelativeLayout item_layout;
        private ImageView image_iv;
        private TextView title_tv;
        private TextView browse_tv;
        private TextView date_tv;
    }

    /**
     * Sets width and height to the same computed value. The cast requires the view's parent to be
     * a RelativeLayout, otherwise it throws ClassCastException.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance())
                - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * Opens another user's page with their id under uId and the left-in transition. Rows call it
     * only when their user bean is not null.
     */
    private void go2UserCenter(int id) {
        Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
        intent.putExtra("uId", id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    /**
     * Opens a note's detail screen with its id under tId and the up-in transition. Banner, column,
     * theme, pick and note rows all route here.
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
