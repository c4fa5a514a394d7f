/*
 * Shows a home screen of circles: a header of circle cards and recommended topics above two tabbed
 * feeds, wonderful and newest, fetched in pages of PAGE_SIZE rows through a CircleContract
 * presenter. Every presenter callback on the View interface becomes a Message, and the single
 * handler applies it to the shared lists, adapters and views. Each feed is shown twice: inline
 * under the header inside the outer pull-to-refresh scroll view, where only its first five rows
 * are built as plain views, and in full in an overlay of two pull-to-refresh lists that appears
 * once scrolling passes the header height. initView must run before initData, because it builds
 * the presenter, lists and adapters that the requests and their results use. headerHeight,
 * currentType, isLoadMore, needListenScroll and the page counters are state shared by the scroll
 * listener, the click handler and the message handler.
 */
package cn.com.calbedor.travel.module.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.CircleAdapter;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshScrollView;
import cn.com.calbedor.travel.commonview.view.pull.StickyScrollView;
import cn.com.calbedor.travel.model.bean.CircleDetailInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleInfoEntity;
import cn.com.calbedor.travel.model.bean.CircleListContentEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both click listener for its own views and as the View side of the circle contract, whose
 * callbacks are all funnelled into the handler.
 */
public class CircleHomeFragment extends BaseFragment implements View.OnClickListener, CircleContract.View{

    /**
     * Binds views before initView and initData run, since both read the bound fields; initView
     * creates the presenter, which initData then uses to send the first three requests.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_home, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    /**
     * Bound fields are null until ButterKnife.bind in onCreateView assigns them.
     */
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;

    @BindView(R.id.search_tv)
    TextView search_tv;

    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;

    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;

    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;

    /**
     * Empty pages shown in the overlay when a feed has no rows; they get the screen-height params
     * in initView.
     */
    @BindView(R.id.rlt_wonderful_empty_page)
    RelativeLayout rlt_wonderful_empty_page;

    @BindView(R.id.rlt_newest_empty_page)
    RelativeLayout rlt_newest_empty_page;

    /**
     * Outer scroll view; its refreshable view holds the inflated header and inline lists, and its
     * scroll offset decides when the overlay appears.
     */
    @BindView(R.id.sv_circle)
    PullToRefreshScrollView sv_circle;

    /**
     * Overlay lists holding every loaded row; pull-down reloads page 0 and pull-up asks for the
     * next page.
     */
    @BindView(R.id.ptr_wonderful_list)
    PullToRefreshListView ptr_wonderful_list;

    @BindView(R.id.ptr_newest_list)
    PullToRefreshListView ptr_newest_list;

    /**
     * Container of the overlay lists; kept INVISIBLE while the header is in view and made VISIBLE
     * by the scroll listener.
     */
    @BindView(R.id.rl_list)
    RelativeLayout rl_list;

    @BindView(R.id.rl_newest_scroll_list)
    RelativeLayout rl_newest_scroll_list;

    @BindView(R.id.rl_wonderful_scroll_list)
    RelativeLayout rl_wonderful_scroll_list;

    @BindView(R.id.iv_refresh_wonderful)
    ImageView iv_refresh_wonderful;

    @BindView(R.id.iv_refresh_newest)
    ImageView iv_refresh_newest;

    @BindView(R.id.rl_refresh_wonderful)
    RelativeLayout rl_refresh_wonderful;

    @BindView(R.id.rl_refresh_newest)
    RelativeLayout rl_refresh_newest;

    @BindView(R.id.ll_circle_tab)
    LinearLayout ll_circle_tab;

    /**
     * A single LayoutParams object, MATCH_PARENT wide and screenHeight tall, set on all four empty
     * pages, the two overlay ones and the two inline ones.
     */
    private RelativeLayout.LayoutParams emptyPageParams;

    /**
     * LinearLayout
     */
    private LinearLayout ll_recommend;
    /**
     * Header of the inflated double-list view; its measured height is the scroll threshold for the
     * overlay.
     */
    private LinearLayout ll_header;
    private LinearLayout ll_info_card;
    private LinearLayout ll_wonderful_list;
    private LinearLayout ll_newest_list;

    /**
     * RelativeLayout
     */
    private RelativeLayout rl_wonderful;
    private RelativeLayout rl_newest;
    private RelativeLayout rl_empty_wonderful;
    private RelativeLayout rl_empty_newest;
    private RelativeLayout rl_newest_content;
    private RelativeLayout rl_wonderful_content;

    /**
     * ImageView
     */
    private ImageView iv_wonderful;
    private ImageView iv_newest;

    /**
     * Inflated in initListView and added to the outer scroll view; every header and inline-list
     * field below is looked up from it.
     */
    private View listView;

    /**
     * Built in initView and handed to all four adapters; setPresenter may later replace this
     * field.
     */
    private CircleContract.Presenter mPresenter;

    /**
     * Header data; the circle list is replaced only by a non-empty server list, while the
     * recommendation list is replaced on each result.
     */
    private List<CircleInfoEntity.ResultBean.CirclesBean> circlesBeanList;
    private List<CircleInfoEntity.ResultBean.RecommendBean> recommendBeanList;
    private int screenWidth;
    private int screenHeight;
    /**
     * Card size in pixels, set in initView and used for every circle card built in
     * addCircleCardView.
     */
    private int cardWidth;
    private int cardHeight;

    /**
     * Number of items requested per page
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Measured height of the header
     */
    private int headerHeight;

    /**
     * Registered on the header's view tree by getHeaderHeight; it keeps headerHeight current each
     * time the header is about to draw.
     */
    private final ViewTreeObserver.OnPreDrawListener headerPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            // Stays 0 until the header's first pre-draw after circle info arrives.
            headerHeight = ll_header.getMeasuredHeight();
            return true;
        }
    };

    /**
     * Selected tab: 0 = wonderful, otherwise newest
     */
    private int currentType;

    /**
     * Set after each page arrives: false when that page had fewer than PAGE_SIZE rows. Starts
     * false, so a pull-up before the first page arrives shows no more data.
     */
    private boolean hasMoreWonderfulData;

    private boolean hasMoreNewestData;

    private CircleAdapter wonderfulAdapter;
    private CircleAdapter newestAdapter;
    private CircleAdapter scrollWonderfulAdapter;
    private CircleAdapter scrollNewestAdapter;

    /**
     * Zero-based page numbers: refresh sets them to 0, load more adds 1 before the request, and a
     * failed request takes the 1 back.
     */
    private int wonderfulPage;
    private int newestPage;

    /**
     * Given to both the overlay adapter and the inline adapter of the same feed; the handler
     * clears them on page 0 results and appends rows otherwise.
     */
    private ArrayList<CircleListContentEntity.ResultBean.TravelListBean> wonderfulList;
    private ArrayList<CircleListContentEntity.ResultBean.TravelListBean> newestList;

    /**
     * Message codes for the handler; every code below differs from these two and from each other,
     * so one switch dispatches all of them.
     */
    private static final int REFRESH_WONDERFUL_LIST = 1;

    private static final int REFRESH_NEWEST_LIST = 2;

    private static final int SHOW_CIRCLE_INFO = 1044483;
    private final int SHOW_LIKE_DATA = 1044484;
    private final int SHOW_COLLECT_DATA = 1044485;
    private final int JOIN_SUCC = 1044486;
    private final int JOIN_FAILURE = 1044487;

    private final int REFRESH_SCROLL_WONDERFUL = 1044488;
    private final int REFRESH_SCROLL_NEWEST = 1044489;

    private final int GET_WONDERFUL_CONTENT_FAILURE = 1044496;
    private final int GET_NEWEST_CONTENT_FAILURE = 1044497;
    private final int GET_CIRCLE_INFO_FAILURE = 1044498;

    /**
     * Cleared by the back button so its scroll to the top cannot reopen the overlay; set again
     * once the offset drops below 100.
     */
    private boolean needListenScroll = true;

    /**
     * Lets switchTab prime the overlay newest list only on its first showing.
     */
    private boolean isFirstShowNewest = true;

    /**
     * true while loading the next page, false on a pull-down refresh
     */
    private boolean isLoadMore;

    private void initView(){

        /**
         * Card size derived from the screen width
         */
        screenWidth = ScreenUtils.getScreenWidth(TravelApplication.getInstance().getApplicationContext());
        screenHeight = ScreenUtils.getScreenHeight(TravelApplication.getInstance().getApplicationContext());
        // For example, with a 1080 px screen and dip2px returning 210 for 70 and 90 for 30,
        // cardWidth is (1080 - 210) / 5 = 174 and cardHeight is 174 + 90 = 264.
        cardWidth = (screenWidth - ScreenUtils.dip2px(TravelApplication.getInstance(), 70))/5;
        cardHeight = cardWidth + ScreenUtils.dip2px(TravelApplication.getInstance(), 30);

        /**
         * Empty pages fill the screen height
         */
        emptyPageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);

        rlt_wonderful_empty_page.setLayoutParams(emptyPageParams);
        rlt_newest_empty_page.setLayoutParams(emptyPageParams);

        // The steps below need the bound views, so initView runs only after ButterKnife.bind.
        txt_titlebar_title.setText(getResources().getString(R.string.text_circle_home));

        img_titlebar_back_btn.setVisibility(View.GONE);

        img_titlebar_back_btn.setOnClickListener(this);

        txt_titlebar_right_btn.setOnClickListener(this);

        rl_refresh_wonderful.setOnClickListener(this);

        rl_refresh_newest.setOnClickListener(this);

        search_tv.setOnClickListener(this);

        search_lable_location_tv.setOnClickListener(this);

        search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());

        search_lable_zijia_tv.setOnClickListener(this);

        search_lable_screen_tv.setOnClickListener(this);

        // The presenter is created before the adapters because each adapter is constructed with
        // it.
        mPresenter = new CirclePresent(this, getActivity());

        wonderfulList = new ArrayList<>();

        newestList = new ArrayList<>();

        circlesBeanList = new ArrayList<>();

        recommendBeanList = new ArrayList<>();

        currentType = 0;

        wonderfulAdapter = new CircleAdapter(getActivity(), mPresenter, 1);
        wonderfulAdapter.setData(wonderfulList);

        newestAdapter = new CircleAdapter(getActivity(), mPresenter, 1);
        newestAdapter.setData(newestList);

        ptr_wonderful_list.setAdapter(wonderfulAdapter);
        ptr_newest_list.setAdapter(newestAdapter);

        ptr_wonderful_list.setMode(3);
        ptr_newest_list.setMode(3);

        // Mode 1 is a pull-down that reloads from page 0; mode 2 is a pull-up that asks for the
        // next page, or ends loading when the last page was short.
        ptr_wonderful_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if(curMode == 1){
                    isLoadMore = false;
                    refreshWonderfulData();
                } else if (curMode == 2){
                    isLoadMore = true;
                    if(hasMoreWonderfulData){
                        // The page is advanced before the request; GET_WONDERFUL_CONTENT_FAILURE
                        // takes it back, so a failed page is asked for again on the next pull-up.
                        wonderfulPage = wonderfulPage + 1;
                        getWonderfulData();
                    } else {
                        ptr_wonderful_list.onNoMoreData();
                    }
                }
                return true;
            }
        });

        ptr_newest_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if(curMode == 1){
                    isLoadMore = false;
                    refreshNewestData();
                } else if (curMode == 2){
                    isLoadMore = true;
                    if(hasMoreNewestData){
                        // Same rule as the wonderful list: advance first, roll back in
                        // GET_NEWEST_CONTENT_FAILURE.
                        newestPage = newestPage + 1;
                        getNewestData();
                    } else {
                        ptr_newest_list.onNoMoreData();
                    }
                }
                return true;
            }
        });

        // The overlay stays hidden until scrolling passes the header; initListView adds the inline
        // lists underneath it.
        rl_list.setVisibility(View.INVISIBLE);

        initListView();

        sv_circle.getRefreshableView().setOnScrollListener(new StickyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Fires on every scroll step past the threshold, for example at t = 610 with a 600
                // px header. performClick goes through onClick, which keeps currentType and reruns
                // switchTab, and then the overlay is shown.
                if(needListenScroll && t > 0 && Math.abs(t) >= headerHeight) {
                    img_titlebar_back_btn.setVisibility(View.VISIBLE);
                    if(currentType == 0){
                        rl_refresh_wonderful.performClick();
                    } else {
                        rl_refresh_newest.performClick();
                    }
                    rl_list.setVisibility(View.VISIBLE);
                }
                // Re-arms the threshold once the view is back near the top after the back button
                // turned it off.
                if(t < 100){
                    needListenScroll = true;
                }
            }
        });

        // A pull-down on the outer scroll view reloads the header and, from its first page, only
        // the list of the tab that is selected.
        sv_circle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Only mode 1 is handled here; the outer scroll view does no paging. isLoadMore is
                // cleared so the reloaded page also rebuilds the inline rows.
                if(curMode == 1){
                    getCircleInfo();
                    isLoadMore = false;
                    if(currentType == 0){
                        refreshWonderfulData();
                    } else {
                        refreshNewestData();
                    }
                }
                return true;
            }
        });

        sv_circle.firstEntryToShowHeader();
    }

    private void initListView(){
        // Inflated with no parent so it can be added to the scroll view's refreshable view below.
        listView = LayoutInflater.from(getActivity()).inflate(R.layout.view_cirlce_double_list,null,false);

        // The inline adapters get the same list objects as the overlay adapters; the handler asks
        // them for row views directly and adds those to LinearLayouts instead of a ListView.
        scrollWonderfulAdapter = new CircleAdapter(getActivity(), mPresenter, 1);
        scrollWonderfulAdapter.setData(wonderfulList);

        scrollNewestAdapter = new CircleAdapter(getActivity(), mPresenter, 1);
        scrollNewestAdapter.setData(newestList);

        rl_wonderful_content = (RelativeLayout) listView.findViewById(R.id.rl_wonderful_content);

        rl_newest_content = (RelativeLayout) listView.findViewById(R.id.rl_newest_content);

        ll_wonderful_list = (LinearLayout) listView.findViewById(R.id.ll_wonderful_list);

        ll_newest_list = (LinearLayout) listView.findViewById(R.id.ll_newest_list);

        rl_empty_wonderful = (RelativeLayout) listView.findViewById(R.id.rl_empty_wonderful);

        rl_empty_wonderful.setLayoutParams(emptyPageParams);

        rl_empty_newest = (RelativeLayout) listView.findViewById(R.id.rl_empty_newest);

        rl_empty_newest.setLayoutParams(emptyPageParams);

        // The inline newest rows stay hidden until a newest result sets them VISIBLE or GONE.
        ll_newest_list.setVisibility(View.INVISIBLE);

        sv_circle.getRefreshableView().addView(listView);

        // Must come before switchTab, which changes iv_wonderful and iv_newest, and those are only
        // looked up here.
        initHeaderView();

        // Shows the tab held in currentType, which initView set to 0 before this call.
        switchTab();
    }


    private void initHeaderView(){

        // All header views come from listView, so initListView must have inflated it first.
        ll_header = (LinearLayout) listView.findViewById(R.id.ll_header);

        ll_info_card = (LinearLayout) listView.findViewById(R.id.ll_info_card);

        ll_recommend = (LinearLayout) listView.findViewById(R.id.ll_recommend);

        rl_wonderful = (RelativeLayout) listView.findViewById(R.id.rl_wonderful);

        iv_wonderful = (ImageView) listView.findViewById(R.id.iv_wonderful);

        rl_newest = (RelativeLayout) listView.findViewById(R.id.rl_newest);

        iv_newest = (ImageView) listView.findViewById(R.id.iv_newest);

        rl_wonderful.setOnClickListener(this);

        rl_newest.setOnClickListener(this);

        ll_header.setFocusable(true);
        ll_header.setFocusableInTouchMode(true);
        ll_header.requestFocus();
    }

    /**
     * Hides every indicator, then shows the chosen tab's indicator and feed in both the overlay
     * and the inline lists while hiding the other feed in both.
     */
    private void switchTab(){
        resetSelector();
        if(currentType == 0){
            iv_refresh_wonderful.setVisibility(View.VISIBLE);
            iv_wonderful.setVisibility(View.VISIBLE);
            rl_wonderful_scroll_list.setVisibility(View.VISIBLE);
            rl_wonderful_content.setVisibility(View.VISIBLE);
            rl_newest_scroll_list.setVisibility(View.GONE);
            rl_newest_content.setVisibility(View.GONE);
        } else {
            // On the first showing of the newest tab its overlay list is primed once and its
            // refresh state is completed at once.
            if(isFirstShowNewest){
                ptr_newest_list.firstEntryToShowHeader();
                isFirstShowNewest = false;
                ptr_newest_list.onRefreshComplete();
            }
            iv_refresh_newest.setVisibility(View.VISIBLE);
            iv_newest.setVisibility(View.VISIBLE);
            rl_wonderful_scroll_list.setVisibility(View.GONE);
            rl_wonderful_content.setVisibility(View.GONE);
            rl_newest_scroll_list.setVisibility(View.VISIBLE);
            rl_newest_content.setVisibility(View.VISIBLE);
        }
    }


    /**
     * All three requests ask for page 0, because both page fields still hold their default of 0.
     */
    private void initData(){
        getCircleInfo();
        getWonderfulData();
        getNewestData();
    }

    private void getCircleInfo(){
        mPresenter.getCircleInfo(getuId());
    }

    private void getWonderfulData(){
        // The null argument is passed as is, in the same position for both feed requests.
        mPresenter.getWonderfulContent(PAGE_SIZE, wonderfulPage, null, getuId());
    }

    private void getNewestData(){
        mPresenter.getNewestContent(PAGE_SIZE, newestPage, null, getuId());
    }

    private void refreshWonderfulData(){
        // Old rows stay on screen until the page 0 result arrives; the handler clears the list
        // then.
        wonderfulPage = 0;
        getWonderfulData();
    }

    private void refreshNewestData(){
        // Unlike the wonderful feed, the newest rows are emptied and the overlay adapter told
        // before the request is sent.
        newestPage = 0;
        newestList.clear();
        newestAdapter.notifyDataSetChanged();
        getNewestData();
    }

    @Override
    public void onClick(View view) {
        // Also reached through performClick from the scroll listener, which is how the overlay tab
        // follows the inline tab.
        switch (view.getId()) {
            case R.id.rl_refresh_wonderful:
                currentType = 0;
                switchTab();
                break;
            case R.id.rl_refresh_newest:
                currentType = 1;
                switchTab();
                break;
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(TravelApplication.getInstance(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            // Inline tab: hide the overlay and scroll to just past the header; onScroll then sees
            // the offset past headerHeight and shows the overlay on the chosen tab.
            case R.id.rl_wonderful:
                currentType = 0;
                switchTab();
                rl_list.setVisibility(View.INVISIBLE);
                scrollToList();
                break;
            case R.id.rl_newest:
                currentType = 1;
                switchTab();
                rl_list.setVisibility(View.INVISIBLE);
                scrollToList();
                break;
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            // The current city and theme are read from the application when clicked and passed as
            // extras to the opened screen.
            case R.id.search_lable_location_tv:
                Intent cityIntent = new Intent(getActivity(), CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(getActivity(), StampListActivity.class);
                Bundle stampBundle = new Bundle();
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
            // needListenScroll is cleared first so the smooth scroll back to the top cannot
            // trigger onScroll's threshold and reopen the overlay.
            case R.id.img_titlebar_back_btn:
                needListenScroll = false;
                img_titlebar_back_btn.setVisibility(View.GONE);
                rl_list.setVisibility(View.INVISIBLE);
                if(currentType == 0){
                    ptr_wonderful_list.setSelection(0);
                } else {
                    ptr_newest_list.setSelection(0);
                }
                sv_circle.getRefreshableView().smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Hides all tab selection indicators
     */
    private void resetSelector() {
        iv_refresh_wonderful.setVisibility(View.GONE);
        iv_refresh_newest.setVisibility(View.GONE);
        iv_wonderful.setVisibility(View.GONE);
        iv_newest.setVisibility(View.GONE);
    }

    /**
     * Scrolls just past the header to the list
     */
    public void scrollToList() {
        // The extra 10 px makes the target offset exceed headerHeight, so onScroll's check passes;
        // with a 600 px header the scroll ends at 610.
        sv_circle.getRefreshableView().smoothScrollTo(0, headerHeight + 10);
    }


    public void scrollToTop() {
        // Posted so the scroll runs after the layout pass, since it is called right after the
        // header has been rebuilt.
        sv_circle.post(new Runnable() {
            @Override
            public void run() {
                sv_circle.getRefreshableView().smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * Records the header height whenever it is about to be drawn
     */
    private void getHeaderHeight(){
        // A single listener is kept on the header and records the height before every frame.
        // Returning true lets the frame draw.
        ViewTreeObserver vto = ll_header.getViewTreeObserver();
        vto.removeOnPreDrawListener(headerPreDrawListener);
        vto.addOnPreDrawListener(headerPreDrawListener);
    }

    /**
     * Fills the header with circles and recommendations
     * @param circleInfoEntity
     */
    private void setCircleInfo(CircleInfoEntity circleInfoEntity){
        // A null result leaves the header as it is; the handler still ends the refresh and scrolls
        // to the top.
        if(circleInfoEntity.getResult() != null){
            // The circle list is kept when the server sends none, so it stays in step with the
            // cards that addCircleCardView leaves on screen.
            if(circleInfoEntity.getResult().getCircles() != null && circleInfoEntity.getResult().getCircles().size() > 0){
                circlesBeanList.clear();
                circlesBeanList = circleInfoEntity.getResult().getCircles();
            }
            recommendBeanList.clear();
            // The server list replaces the cleared one and may be null. addRecommendView checks
            // for that.
            recommendBeanList = circleInfoEntity.getResult().getRecommend();
            addCircleCardView();
            addRecommendView();
        }
    }


    /**
     * Rebuilds the card row from circlesBeanList; with a null or empty list the cards already on
     * screen stay.
     */
    private void addCircleCardView(){
        if(circlesBeanList != null && circlesBeanList.size() > 0){
            ll_info_card.removeAllViews();
            for(int i = 0; i < circlesBeanList.size(); i ++){
                // Copied into a final local so the join click can report which card it came from;
                // JOIN_SUCC uses that number as the card's child index in ll_info_card.
                final int position = i;
                final CircleInfoEntity.ResultBean.CirclesBean circlesBean = circlesBeanList.get(i);
                if(circlesBean != null){
                    View cardView = LayoutInflater.from(TravelApplication.getInstance().getApplicationContext()).inflate(R.layout.item_circle_info_card, null, false);
                    RelativeLayout rl_circle_card = (RelativeLayout) cardView.findViewById(R.id.rl_circle_card);
                    RelativeLayout rl_circle_img_card = (RelativeLayout) cardView.findViewById(R.id.rl_circle_img_card);
                    ImageView iv_circle_img = (ImageView) cardView.findViewById(R.id.iv_circle_img);
                    TextView tv_circle_title = (TextView) cardView.findViewById(R.id.tv_circle_title);
                    TextView tv_circle_join = (TextView) cardView.findViewById(R.id.tv_circle_join);
                    RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
                    // Every card after the first gets a 10 dp start margin as the gap between
                    // cards.
                    if(i != 0) {
                        cardParams.setMarginStart(ScreenUtils.dip2px(TravelApplication.getInstance(), 10));
                    }
                    rl_circle_card.setLayoutParams(cardParams);
                    // The image area is square, cardWidth on each side, leaving the rest of
                    // cardHeight for the text.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardWidth);
                    rl_circle_img_card.setLayoutParams(params);
                    loadImage(circlesBean.getImgUrl(), iv_circle_img, 3);
                    tv_circle_title.setText(circlesBean.getName());
                    // The join flag is a string; only "1" counts as joined, and any other value,
                    // null included, shows the join label.
                    if("1".equals(circlesBean.getIsJoin())){
                        tv_circle_join.setSelected(true);
                        tv_circle_join.setText(getResources().getString(R.string.text_already_join));
                    } else {
                        tv_circle_join.setSelected(false);
                        tv_circle_join.setText(getResources().getString(R.string.text_join));
                    }
                    rl_circle_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
                            intent.putExtra("circleId", circlesBean.getCircleId());
                            intent.putExtra("circleName", circlesBean.getName());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    tv_circle_join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A user who is not signed in is sent to login instead of joining.
                            if (!isUserExit()) {
                                jumpLogin();
                            } else {
                                if ("1".equals(circlesBean.getIsJoin())) {
                                    // already joined: confirm before leaving the circle
                                    DialogUtils.showDialogNoLength(true, getActivity(), view, new DialogUtils.DialogCallback() {
                                        @Override
                                        public void onButton1() {
                                        }

                                        @Override
                                        public void onButton2() {
                                            // Only the dialog's second button sends the exit
                                            // request, with 0 as the join argument.
                                            mPresenter.joinOrExitCircle(position, 0, circlesBean.getCircleId(), getuId());
                                        }

                                        @Override
                                        public void onButton3() {

                                        }
                                    }, 2, getResources().getString(R.string.text_exit_circle_confirm),
                                            getResources().getString(R.string.text_coast_cancel), getResources().getString(R.string.text_sure), null);
                                } else {
                                    // Not yet joined: the join request is sent at once with 1 and
                                    // no dialog.
                                    mPresenter.joinOrExitCircle(position, 1, circlesBean.getCircleId(), getuId());
                                }
                            }
                        }
                    });
                    ll_info_card.addView(cardView);
                }
            }
        }
    }


    /**
     * Rebuilds the recommendation views; a null or empty list leaves the ones already shown.
     */
    private void addRecommendView(){
        if(recommendBeanList != null && recommendBeanList.size() > 0){
            ll_recommend.removeAllViews();
            for (int i = 0; i < recommendBeanList.size(); i ++){
                final CircleInfoEntity.ResultBean.RecommendBean recommendBean = recommendBeanList.get(i);
                if(recommendBean != null){
                    View recommendView = LayoutInflater.from(TravelApplication.getInstance().getApplicationContext()).inflate(R.layout.item_circle_recommend, null, false);
                    ImageView iv_image = (ImageView) recommendView.findViewById(R.id.iv_image);
                    TextView tv_title = (TextView) recommendView.findViewById(R.id.tv_title);
                    TextView tv_tag = (TextView) recommendView.findViewById(R.id.tv_tag);
                    TextView tv_read_count = (TextView) recommendView.findViewById(R.id.tv_read_count);
                    loadImageWith9Patch(recommendBean.getImgUrl(), iv_image, 2);
                    tv_title.setText(recommendBean.getTitle());
                    tv_tag.setText(recommendBean.getTag());
                    // The view count is formatted by TitleNumberFormat and put into the read-count
                    // string resource.
                    tv_read_count.setText(String.format(getResources().getString(R.string.text_read_count), TitleNumberFormat.formatLong(recommendBean.getViewCount())));
                    recommendView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent topicIntent = new Intent(getActivity(), TopicDetailActivity.class);
                            topicIntent.putExtra("topicId", recommendBean.getTopicId());
                            startActivity(topicIntent);
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    ll_recommend.addView(recommendView);
                }
            }
        }
    }

    private void jumpLogin(){
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        // Started for a result with request code 1.
        startActivityForResult(loginIntent, 1);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }


    /**
     * CenterCrop runs first, then GlideRoundTransform with the given angle; cards pass 3.
     */
    private void loadImage(String url, ImageView view, int angle){
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), angle))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(view);
    }

    /**
     * Differs from loadImage only in its placeholder drawable; recommendations pass an angle of 2.
     */
    private void loadImageWith9Patch(String url, ImageView view, int angle){
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), angle))
                .placeholder(R.drawable.icon_default_img)
                .crossFade()
                .into(view);
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the fragment; all
     * View callbacks post here, so the lists and views are changed only on that looper.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_WONDERFUL_LIST:
                    CircleListContentEntity wonderfulEntity = (CircleListContentEntity) msg.obj;
                    if(wonderfulEntity != null && wonderfulEntity.getResult() != null) {
                        // Page 0 means a refresh, so the old rows are dropped before the new ones
                        // are added; later pages append.
                        if(wonderfulPage == 0){
                            wonderfulList.clear();
                        }
                        if(wonderfulEntity.getResult().getTravelList() != null){
                            wonderfulList.addAll(wonderfulEntity.getResult().getTravelList());
                        }
                        // Visibility is decided by the whole list, not the page, so an empty later
                        // page keeps the rows already loaded.
                        if(wonderfulList.size() > 0){
                            ptr_wonderful_list.setVisibility(View.VISIBLE);
                            rlt_wonderful_empty_page.setVisibility(View.GONE);
                            ll_wonderful_list.setVisibility(View.VISIBLE);
                            rl_empty_wonderful.setVisibility(View.GONE);
                            // After a refresh, the inline top rows are rebuilt 200 ms later;
                            // load-more pages change only the overlay list.
                            if(!isLoadMore) {
                                sendEmptyMessageDelayed(REFRESH_SCROLL_WONDERFUL, 200);
                            }
                        } else {
                            ptr_wonderful_list.setVisibility(View.GONE);
                            rlt_wonderful_empty_page.setVisibility(View.VISIBLE);
                            ll_wonderful_list.setVisibility(View.GONE);
                            rl_empty_wonderful.setVisibility(View.VISIBLE);
                        }
                        // A short page ends paging: 20 rows keep hasMore true so the next pull-up
                        // asks for the next page, 7 rows set it false. A null row list also counts
                        // as more data.
                        if(wonderfulEntity.getResult().getTravelList() != null && wonderfulEntity.getResult().getTravelList().size() < PAGE_SIZE){
                            hasMoreWonderfulData = false;
                        } else {
                            hasMoreWonderfulData = true;
                        }
                        wonderfulAdapter.notifyDataSetChanged();
                        ptr_wonderful_list.onRefreshComplete();
                    }
                    break;
                case REFRESH_NEWEST_LIST:
                    CircleListContentEntity newestEntity = (CircleListContentEntity) msg.obj;
                    if(newestEntity != null && newestEntity.getResult() != null) {
                        // Mirrors the wonderful branch with the newest list, page counter and
                        // views.
                        if(newestPage == 0){
                            newestList.clear();
                        }
                        if(newestEntity.getResult().getTravelList() != null){
                            newestList.addAll(newestEntity.getResult().getTravelList());
                        }
                        if(newestList.size() > 0){
                            ptr_newest_list.setVisibility(View.VISIBLE);
                            rlt_newest_empty_page.setVisibility(View.GONE);
                            ll_newest_list.setVisibility(View.VISIBLE);
                            rl_empty_newest.setVisibility(View.GONE);
                            if(!isLoadMore){
                                sendEmptyMessageDelayed(REFRESH_SCROLL_NEWEST, 200);
                            }
                        } else {
                            ptr_newest_list.setVisibility(View.GONE);
                            rlt_newest_empty_page.setVisibility(View.VISIBLE);
                            ll_newest_list.setVisibility(View.GONE);
                            rl_empty_newest.setVisibility(View.VISIBLE);
                        }
                        if(newestEntity.getResult().getTravelList() != null && newestEntity.getResult().getTravelList().size() < PAGE_SIZE){
                            hasMoreNewestData = false;
                        } else {
                            hasMoreNewestData = true;
                        }
                        newestAdapter.notifyDataSetChanged();
                        ptr_newest_list.onRefreshComplete();
                    }
                    break;
                // The outer refresh is completed and the view scrolled to the top even when the
                // entity is null.
                case SHOW_CIRCLE_INFO:
                    CircleInfoEntity circleInfoEntity = (CircleInfoEntity) msg.obj;
                    if(circleInfoEntity != null){
                        setCircleInfo(circleInfoEntity);
                        // Registers the pre-draw listener after the header is filled, so
                        // headerHeight is read from the new content.
                        getHeaderHeight();
                    }
                    sv_circle.onRefreshComplete();
                    scrollToTop();
                    break;
                case SHOW_LIKE_DATA:
                    // The position is applied to the list that holds the liked row at it.
                    int position = (int) msg.obj;
                    if(isRowOf(wonderfulList, position, msg.getData().getString("id"))){
                        CircleListContentEntity.ResultBean.TravelListBean wonderfulBean = wonderfulList.get(position);
                        if(wonderfulBean != null) {
                            wonderfulBean.setIsLike(1);
                            wonderfulAdapter.notifyDataSetChanged();
                            // Only the first five rows exist inline, so only a row in that range
                            // that has been built is replaced by a fresh view from the inline
                            // adapter.
                            if(position < 5 && position < ll_wonderful_list.getChildCount()) {
                                ll_wonderful_list.removeViewAt(position);
                                View view = scrollWonderfulAdapter.getView(position, null, null);
                                ll_wonderful_list.addView(view, position);
                            }
                        }
                    } else if(isRowOf(newestList, position, msg.getData().getString("id"))) {
                        CircleListContentEntity.ResultBean.TravelListBean newestBean = newestList.get(position);
                        if(newestBean != null) {
                            newestBean.setIsLike(1);
                            newestAdapter.notifyDataSetChanged();
                            if(position < 5 && position < ll_newest_list.getChildCount()) {
                                ll_newest_list.removeViewAt(position);
                                View view = scrollNewestAdapter.getView(position, null, null);
                                ll_newest_list.addView(view, position);
                            }
                        }
                    }
                    break;
                case SHOW_COLLECT_DATA:
                    Bundle bundle = msg.getData();
                    // Position and action come from the bundle; action is stored as the row's
                    // collect flag.
                    int pos = bundle.getInt("position");
                    int action = bundle.getInt("action");
                    // Checked in the same order as likes: the wonderful list is tried first, then
                    // the newest list.
                    if(isRowOf(wonderfulList, pos, bundle.getString("id"))){
                        CircleListContentEntity.ResultBean.TravelListBean wonderfulBean = wonderfulList.get(pos);
                        if(wonderfulBean != null){
                            wonderfulBean.setIsCollect(action);
                            wonderfulAdapter.notifyDataSetChanged();
                            if(pos < 5 && pos < ll_wonderful_list.getChildCount()) {
                                ll_wonderful_list.removeViewAt(pos);
                                View view = scrollWonderfulAdapter.getView(pos, null, null);
                                ll_wonderful_list.addView(view, pos);
                            }
                        }
                    } else if(isRowOf(newestList, pos, bundle.getString("id"))) {
                        CircleListContentEntity.ResultBean.TravelListBean newestBean = newestList.get(pos);
                        if(newestBean != null){
                            newestBean.setIsCollect(action);
                            newestAdapter.notifyDataSetChanged();
                            if(pos < 5 && pos < ll_newest_list.getChildCount()) {
                                ll_newest_list.removeViewAt(pos);
                                View view = scrollNewestAdapter.getView(pos, null, null);
                                ll_newest_list.addView(view, pos);
                            }
                        }
                    }
                    break;
                case JOIN_SUCC:
                    Bundle circleBundle = msg.getData();
                    int circlePosition = circleBundle.getInt("position");
                    int join = circleBundle.getInt("join");
                    // Position is the card's child index in ll_info_card. The casts need each
                    // card's root to hold a RelativeLayout first, whose first child is the join
                    // TextView.
                    RelativeLayout circleCard = (RelativeLayout) ll_info_card.getChildAt(circlePosition);
                    RelativeLayout cardChild = (RelativeLayout) circleCard.getChildAt(0);
                    TextView tv_join = (TextView) cardChild.getChildAt(0);
                    // Join 0 marks the circle as left; any other value marks it joined and shows a
                    // toast. The bean is updated so the next click picks the right action.
                    if (join == 0) {
                        tv_join.setSelected(false);
                        tv_join.setText(getResources().getString(R.string.text_join));
                        CircleInfoEntity.ResultBean.CirclesBean circlesBean = circlesBeanList.get(circlePosition);
                        if(circlesBean != null) {
                            circlesBean.setIsJoin("0");
                        }
                    } else {
                        tv_join.setSelected(true);
                        tv_join.setText(getResources().getString(R.string.text_already_join));
                        CircleInfoEntity.ResultBean.CirclesBean circlesBean = circlesBeanList.get(circlePosition);
                        if(circlesBean != null) {
                            circlesBean.setIsJoin("1");
                        }
                        MyToast myToast = new MyToast(getActivity());
                        myToast.showTextToast(getResources().getString(R.string.text_join_succ));
                    }
                    break;
                case JOIN_FAILURE:
                    MyToast failureToast = new MyToast(mContext());
                    failureToast.showTextToast(getResources().getString(R.string.text_network_error));
                    break;
                // Rebuilds the inline rows from scratch with at most five rows: 12 loaded rows
                // give 5 views, 3 give 3.
                case REFRESH_SCROLL_WONDERFUL:
                    ll_wonderful_list.removeAllViews();
                    int wonderfulCount = scrollWonderfulAdapter.getCount();
                    for(int i = 0; i < (wonderfulCount > 5 ? 5 : wonderfulCount); i ++){
                        View view = scrollWonderfulAdapter.getView(i, null, null);
                        ll_wonderful_list.addView(view);
                    }
                    break;
                case REFRESH_SCROLL_NEWEST:
                    ll_newest_list.removeAllViews();
                    int newestCount = scrollNewestAdapter.getCount();
                    for(int i = 0; i < (newestCount > 5 ? 5 : newestCount); i ++){
                        View view = scrollNewestAdapter.getView(i, null, null);
                        ll_newest_list.addView(view);
                    }
                    break;
                // Takes back the page added by load more: a failed page 2 sets the counter to 1,
                // so the next pull-up asks for page 2 again; page 0 stays 0.
                case GET_WONDERFUL_CONTENT_FAILURE:
                    if(wonderfulPage > 0){
                        wonderfulPage--;
                    }
                    ptr_wonderful_list.onLoadingDataFailed();
                    break;
                case GET_NEWEST_CONTENT_FAILURE:
                    if(newestPage > 0){
                        newestPage--;
                    }
                    ptr_newest_list.onLoadingDataFailed();
                    break;
                case GET_CIRCLE_INFO_FAILURE:
                    sv_circle.onLoadingDataFailed();
                    break;
                default:
                    break;

            }
        }
    };
    @Override
    public void setPresenter(CircleContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one built in initView.
        if(presenter != null){
            mPresenter = presenter;
        }
    }

    @Override
    public void showCircleInfo(CircleInfoEntity circleInfoEntity) {
        // Each View callback only packs its data into a Message; the handler does the work.
        Message msg = new Message();
        msg.what = SHOW_CIRCLE_INFO;
        msg.obj = circleInfoEntity;
        handler.sendMessage(msg);
    }

    @Override
    public void getCircleInfoFailure() {
        handler.sendEmptyMessage(GET_CIRCLE_INFO_FAILURE);
    }

    @Override
    public void showCircleDetailInfo(CircleDetailInfoEntity detailInfoEntity) {

    }

    @Override
    public void getCircleDetailInfoFailure() {

    }

    @Override
    public void showWonderfulContent(CircleListContentEntity circleListContentEntity) {
        Message msg = new Message();
        msg.obj = circleListContentEntity;
        msg.what = REFRESH_WONDERFUL_LIST;
        handler.sendMessage(msg);
    }

    @Override
    public void getWonderfulContentFailure() {
        handler.sendEmptyMessage(GET_WONDERFUL_CONTENT_FAILURE);
    }

    @Override
    public void showNewestContent(CircleListContentEntity circleListContentEntity) {
        Message msg = new Message();
        msg.obj = circleListContentEntity;
        msg.what = REFRESH_NEWEST_LIST;
        handler.sendMessage(msg);
    }

    @Override
    public void getNewestContentFailure() {
        handler.sendEmptyMessage(GET_NEWEST_CONTENT_FAILURE);
    }

    @Override
    public void showLikeSucc(String id, int position) {
        Message msg = new Message();
        msg.what = SHOW_LIKE_DATA;
        // The position travels boxed in obj and the row id in the bundle; SHOW_LIKE_DATA unboxes
        // it with a cast to int.
        msg.obj = position;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void showCollectSucc(String id, int action, int position) {
        // Unlike likes, all three values travel in the bundle.
        Message msg = new Message();
        msg.what = SHOW_COLLECT_DATA;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("position", position);
        bundle.putInt("action", action);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void joinSucc(int position, int join) {
        // The position and join value are passed through for JOIN_SUCC to find the card and set
        // its label.
        Message msg = new Message();
        msg.what = JOIN_SUCC;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("join", join);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void joinFailure() {
        handler.sendEmptyMessage(JOIN_FAILURE);
    }

    /**
     * 该位置上的是否正是点赞或收藏的那条帖子
     */
    private boolean isRowOf(List<CircleListContentEntity.ResultBean.TravelListBean> list, int position, String id) {
        // The bounds check comes first so get is never called past the end of the list; the row
        // matches if id equals either its sId or its topicId. id is dereferenced, so it must not
        // be null.
        return position < list.size() && (id.equals(list.get(position).getSId()) || id.equals(list.get(position).getTopicId()));
    }

    @Override
    public boolean isUserExit() {
        // Checked before a join or exit request; false sends the user to login.
        return TravelDBHelper.instance.isUserExit();
    }
}
