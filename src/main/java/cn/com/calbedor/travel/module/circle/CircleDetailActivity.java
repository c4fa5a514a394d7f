/*
 * Shows one circle's detail page: an info card with a join control and recommended topics, above
 * two tabs (wonderful and newest) of paged posts. The presenter built in initViews does the
 * fetching and answers through the CircleContract.View callbacks. Each callback posts a Message to
 * handler, which appends list pages, toggles empty pages and rebuilds header views. Each tab's
 * list feeds two views: a full pull-to-refresh list and up to five inline rows inside the outer
 * scroll view. A scroll listener shows rl_list once the scroll offset reaches the header's
 * measured height, and the back arrow scrolls back up before it leaves the page.
 */
package cn.com.calbedor.travel.module.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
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
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.PublishTopicActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情页面
 */

public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, CircleContract.View {

	/**
	 * Full paged lists for each tab, fed by wonderfulAdapter and newestAdapter; the scroll view
	 * renders only the first five rows of each inline.
	 */
	@BindView(R.id.ptr_wonderful_list)
	PullToRefreshListView ptr_wonderful_list;
	@BindView(R.id.ptr_newest_list)
	PullToRefreshListView ptr_newest_list;
	@BindView(R.id.img_titlebar_back_btn)
	ImageView img_titlebar_back_btn;
	@BindView(R.id.txt_titlebar_title)
	TextView txt_titlebar_title;
	/**
	 * 圈子首页的标签
	 */
	@BindView(R.id.ll_circle_tab)
	LinearLayout ll_circle_tab;
	/**
	 * Starts INVISIBLE. The scroll listener makes it visible when the offset reaches headerHeight;
	 * the header tabs and the back arrow hide it again.
	 */
	@BindView(R.id.rl_list)
	RelativeLayout rl_list;
	/**
	 * 刷新精华/最新
	 */
	@BindView(R.id.iv_refresh_wonderful)
	ImageView iv_refresh_wonderful;
	@BindView(R.id.iv_refresh_newest)
	ImageView iv_refresh_newest;

	/**
	 * Tab buttons whose clicks only set currentType and call switchTab; the scroll listener also
	 * fires them through performClick.
	 */
	@BindView(R.id.rl_refresh_wonderful)
	RelativeLayout rl_refresh_wonderful;
	@BindView(R.id.rl_refresh_newest)
	RelativeLayout rl_refresh_newest;
	/**
	 * switchTab shows exactly one of these two, the one matching currentType.
	 */
	@BindView(R.id.rl_wonderful_scroll_list)
	RelativeLayout rl_wonderful_scroll_list;
	@BindView(R.id.rl_newest_scroll_list)
	RelativeLayout rl_newest_scroll_list;

	@BindView(R.id.tv_topic_publish)
	TextView tv_topic_publish;

	//发布主题
	private static final int REQUEST_PUBLISH_TOPIC = 0x4D2;

	/**
	 * Assigned this in initViews, so it is null before that runs; used for inflating views and
	 * showing toasts.
	 */
	private Context mContext;

	/**
	 * Header tab views looked up inside listView by initHeaderView rather than bound by
	 * ButterKnife; iv_wonderful and iv_newest are the selection marks switchTab toggles.
	 */
	private RelativeLayout rl_wonderful;
	private RelativeLayout rl_newest;
	private TextView tv_recommend;
	private LinearLayout ll_recommend;
	private ImageView iv_wonderful;
	private ImageView iv_newest;

	/**
	 * Its refreshable view receives listView, and a pull-down here reloads only the circle info,
	 * not either list.
	 */
	@BindView(R.id.sv_circle)
	PullToRefreshScrollView sv_circle;

	/**
	 * Inflated once by initListView; the header, inline lists and inline empty views are all
	 * looked up inside it.
	 */
	private View listView;

	private RelativeLayout rl_wonderful_content;
	private RelativeLayout rl_newest_content;

	/**
	 * Sent with every list request and compared with each page's size: a page shorter than this
	 * ends paging for its tab.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Zero-based page indexes starting at 0. A pull-down resets one to 0, and a load-more
	 * increments it before the request.
	 */
	private int wonderfulPage;
	private int newestPage;

	/**
	 * isLoadMore：是否是翻页
	 * hasMoreWonderfulData：是否有更多的精华帖子
	 * hasMoreNewestData：有更多的最新帖子
	 * currentType = 0 代表当前是精华   1 代表当前是最新
	 */

	private boolean isLoadMore;
	/**
	 * Both are false until a page arrives, so a load-more before the first response reports no
	 * more data.
	 */
	private boolean hasMoreWonderfulData;
	private boolean hasMoreNewestData;
	/**
	 * Written only by onClick; switchTab, the scroll listener and the back arrow read it.
	 */
	private int currentType;

	/**
	 * Its measured height becomes headerHeight once getHeaderHeight has run.
	 */
	private LinearLayout ll_header;
	private LinearLayout ll_info_card;

	/**
	 * Views of the info card; addInfoView reassigns them each time it inflates a new card.
	 */
	private TextView tv_header_title;
	private ImageView iv_header_img;
	private TextView tv_count_info;
	private TextView tv_header_summary;
	private TextView tv_header_join;
	/**
	 * Inline lists inside listView holding at most five rows, built by the scroll adapters.
	 */
	private LinearLayout ll_wonderful_list;
	private LinearLayout ll_newest_list;

	/**
	 * Sized to the screen height in initViews and shown when the matching list is still empty
	 * after a response.
	 */
	@BindView(R.id.rlt_wonderful_empty_page)
	RelativeLayout rlt_wonderful_empty_page;
	@BindView(R.id.rlt_newest_empty_page)
	RelativeLayout rlt_newest_empty_page;

	/**
	 * Inline counterparts of the empty pages above, toggled in the same handler branches.
	 */
	private RelativeLayout rl_empty_wonderful;
	private RelativeLayout rl_empty_newest;

	/**
	 * Opens the feedback screen.
	 */
	@BindView(R.id.txt_titlebar_right_btn)
	TextView txt_titlebar_right_btn;

	/**
	 * headerHeight 圈子详情页面顶部高度
	 * 向上滚动超过headerHeight的时候显示顶部的列表
	 */
	private int headerHeight;
	/**
	 * Non-null once getHeaderHeight has registered it, which also stops a second registration.
	 */
	private ViewTreeObserver.OnPreDrawListener headerPreDrawListener;
	/**
	 * 滚动栏目列表时要保持之前的状态,第一次进入以及下拉刷新的时候圈子详情页面显示完整
	 * isHeaderShow 圈子详情页面的布局是否是完整的显示状态
	 */
	private boolean isHeaderShow;
	/**
	 * Cleared by the back arrow so the smooth scroll to the top does not reopen rl_list on the way
	 * up; the scroll listener sets it again once the offset drops below 100.
	 */
	private  boolean needListenScroll = true;

	/**
	 * 圈子id和圈子名称
	 */
	private String circleId;
	/**
	 * Both come from the launching intent's extras; circleId goes into every presenter request.
	 */
	private String circleName;

	/**
	 * resultBean解析后根据 getResult().getIsJoin() 的值来判断是否显示加入或者已加入
	 */
	private CircleDetailInfoEntity.ResultBean resultBean;
	/**
	 * Replaced by the entity's own list in setCircleInfo; addRecommendView renders it.
	 */
	private List<CircleDetailInfoEntity.ResultBean.RecommendBean> recommendBeanList;

	private CircleContract.Presenter mPresenter;
	/**
	 * Backing lists for the tabs. Each is passed to both its paged adapter and its inline adapter,
	 * and a response appends to it rather than replacing it.
	 */
	private ArrayList<CircleListContentEntity.ResultBean.TravelListBean> wonderfulList;
	private ArrayList<CircleListContentEntity.ResultBean.TravelListBean> newestList;
	private CircleAdapter wonderfulAdapter;
	private CircleAdapter newestAdapter;
	private CircleAdapter scrollWonderfulAdapter;
	private CircleAdapter scrollNewestAdapter;

	/**
	 * One params object, full width and screen-height tall, applied to all four empty-page views.
	 */
	private RelativeLayout.LayoutParams emptyPageParams;
	private int screenHeight;

	// 获取 ‘加入' 状态信息 失败后提示
	private static final int JOIN_SUCC = 1044486;
	/**
	 * Message codes for handler. They must stay distinct, since they are case labels of one
	 * switch.
	 */
	private static final int JOIN_FAILURE = 1044487;
	private static final int REFRESH_WONDERFUL_LIST = 0x1;
	private static final int REFRESH_NEWEST_LIST = 0x2;
	private static final int SHOW_COLLECT_DATA = 1044485;
	private static final int SHOW_LIKE_DATA = 1044484;
	private static final int SHOW_CIRCLE_INFO = 1044483;
	private static final int GET_WONDERFUL_CONTENT_FAILURE = 1044496;
	private static final int GET_NEWEST_CONTENT_FAILURE = 1044497;
	private static final int GET_CIRCLE_DETAIL_INFO_FAILURE = 1044498;
	private static final int REFRESH_SCROLL_WONDERFUL = 1044488;
	private static final int REFRESH_SCROLL_NEWEST = 1044489;

	//第一次切换到最新时显示刷新头部
	private boolean isFirstShowNewest = true;

	/**
	 * Created on the thread that constructs the activity, so the UI work of every presenter
	 * callback runs on that thread in the order the messages arrive.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Appends the page, then picks list or empty views from the accumulated size, not
				// the page size. A null entity or result skips everything, including
				// onRefreshComplete.
				case REFRESH_WONDERFUL_LIST:
					CircleListContentEntity wonderfulEntity = (CircleListContentEntity) msg.obj;
					if (wonderfulEntity != null && wonderfulEntity.getResult() != null) {
						if (wonderfulEntity.getResult().getTravelList() != null) {
							wonderfulList.addAll(wonderfulEntity.getResult().getTravelList());
						}
						if (wonderfulList.size() > 0) {
							ptr_wonderful_list.setVisibility(View.VISIBLE);
							rlt_wonderful_empty_page.setVisibility(View.GONE);
							ll_wonderful_list.setVisibility(View.VISIBLE);
							rl_empty_wonderful.setVisibility(View.GONE);
							// Only a non-load-more response schedules the inline rebuild. The 200
							// ms delay lets notifyDataSetChanged below run first within this
							// message.
							if (!isLoadMore) {
								handler.sendEmptyMessageDelayed(REFRESH_SCROLL_WONDERFUL, 200);
							}
						} else {
							ptr_wonderful_list.setVisibility(View.GONE);
							rlt_wonderful_empty_page.setVisibility(View.VISIBLE);
							ll_wonderful_list.setVisibility(View.GONE);
							rl_empty_wonderful.setVisibility(View.VISIBLE);
						}
						// With PAGE_SIZE 20, a 20-row page keeps paging on and a 13-row page turns
						// it off. A null travelList also leaves it true, because the first test
						// fails.
						if (wonderfulEntity.getResult().getTravelList() != null && wonderfulEntity.getResult().getTravelList().size() < PAGE_SIZE) {
							hasMoreWonderfulData = false;
						} else {
							hasMoreWonderfulData = true;
						}
						wonderfulAdapter.notifyDataSetChanged();
						ptr_wonderful_list.onRefreshComplete();
					}
					break;
				// Mirrors the wonderful branch for the newest tab, with its own flags and inline
				// views.
				case REFRESH_NEWEST_LIST:
					CircleListContentEntity newestEntity = (CircleListContentEntity) msg.obj;
					if (newestEntity != null && newestEntity.getResult() != null) {
						if (newestEntity.getResult().getTravelList() != null) {
							newestList.addAll(newestEntity.getResult().getTravelList());
						}
						if (newestList.size() > 0) {
							ptr_newest_list.setVisibility(View.VISIBLE);
							rlt_newest_empty_page.setVisibility(View.GONE);
							ll_newest_list.setVisibility(View.VISIBLE);
							rl_empty_newest.setVisibility(View.GONE);
							if (!isLoadMore) {
								handler.sendEmptyMessageDelayed(REFRESH_SCROLL_NEWEST, 200);
							}
						} else {
							ptr_newest_list.setVisibility(View.GONE);
							rlt_newest_empty_page.setVisibility(View.VISIBLE);
							ll_newest_list.setVisibility(View.GONE);
							rl_empty_newest.setVisibility(View.VISIBLE);
						}
						if (newestEntity.getResult().getTravelList() != null && newestEntity.getResult().getTravelList().size() < PAGE_SIZE) {
							hasMoreNewestData = false;
						} else {
							hasMoreNewestData = true;
						}
						newestAdapter.notifyDataSetChanged();
						ptr_newest_list.onRefreshComplete();
					}
					break;
				// A null entity still ends the pull refresh and scrolls to the top. The
				// header-height listener is registered only after real info has filled the card.
				case SHOW_CIRCLE_INFO:
					CircleDetailInfoEntity infoEntity = (CircleDetailInfoEntity) msg.obj;
					if (infoEntity != null) {
						setCircleInfo(infoEntity);
						getHeaderHeight();
					}
					sv_circle.onRefreshComplete();
					scrollToTop();
					break;
				// Marks the row liked in whichever list isRowOf matches, then refreshes the paged
				// list and, if the row is among the inline five, that inline row too.
				case SHOW_LIKE_DATA:
					// The position indexes the list that holds the liked row at it.
					int position = (int) msg.obj;
					if (isRowOf(wonderfulList, position, msg.getData().getString("id"))) {
						CircleListContentEntity.ResultBean.TravelListBean wonderfulBean = wonderfulList.get(position);
						if (wonderfulBean != null) {
							wonderfulBean.setIsLike(1);
							wonderfulAdapter.notifyDataSetChanged();
							// Example: with position 3 and five inline children, child 3 is
							// removed and a fresh view from the scroll adapter is inserted at 3;
							// with position 7 only the paged list changes.
							if (position < 5 && position < ll_wonderful_list.getChildCount()) {
								ll_wonderful_list.removeViewAt(position);
								View view = scrollWonderfulAdapter.getView(position, null, null);
								ll_wonderful_list.addView(view, position);
							}
						}
					} else if (position < newestList.size()) {
						CircleListContentEntity.ResultBean.TravelListBean newestBean = newestList.get(position);
						if (newestBean != null) {
							newestBean.setIsLike(1);
							newestAdapter.notifyDataSetChanged();
							if (position < 5 && position < ll_newest_list.getChildCount()) {
								ll_newest_list.removeViewAt(position);
								View view = scrollNewestAdapter.getView(position, null, null);
								ll_newest_list.addView(view, position);
							}
						}
					}
					break;
				case SHOW_COLLECT_DATA:
					// `action` is stored as the new collect state, while `position` follows the
					// same list and five-row rules as the like branch.
					Bundle bundle = msg.getData();
					int travelPosition = bundle.getInt("position");
					int action = bundle.getInt("action");
					if (isRowOf(wonderfulList, travelPosition, bundle.getString("id"))) {
						CircleListContentEntity.ResultBean.TravelListBean wonderfulBean = wonderfulList.get(travelPosition);
						if (wonderfulBean != null) {
							wonderfulBean.setIsCollect(action);
							wonderfulAdapter.notifyDataSetChanged();
							if (travelPosition < 5 && travelPosition < ll_wonderful_list.getChildCount()) {
								ll_wonderful_list.removeViewAt(travelPosition);
								View view = scrollWonderfulAdapter.getView(travelPosition, null, null);
								ll_wonderful_list.addView(view, travelPosition);
							}
						}
					} else if (travelPosition < newestList.size()) {
						CircleListContentEntity.ResultBean.TravelListBean newestBean = newestList.get(travelPosition);
						if (newestBean != null) {
							newestBean.setIsCollect(action);
							newestAdapter.notifyDataSetChanged();
							if (travelPosition < 5 && travelPosition < ll_newest_list.getChildCount()) {
								ll_newest_list.removeViewAt(travelPosition);
								View view = scrollNewestAdapter.getView(travelPosition, null, null);
								ll_newest_list.addView(view, travelPosition);
							}
						}
					}
					break;
				// resultBean is already set here, because the join button only exists after
				// setCircleInfo assigned it. Storing join lets the button's listener read the new
				// state on its next click; only a non-zero join shows the success toast.
				case JOIN_SUCC:
					Bundle circleBundle = msg.getData();
					int join = circleBundle.getInt("join");
					resultBean.setIsJoin(join);
					if (join == 0) {
						tv_header_join.setSelected(false);
						tv_header_join.setText(getResources().getString(R.string.text_join));
					} else {
						tv_header_join.setSelected(true);
						tv_header_join.setText(getResources().getString(R.string.text_already_join));
						MyToast myToast = new MyToast(mContext);
						myToast.showTextToast(getResources().getString(R.string.text_join_succ));
					}
					break;
				case JOIN_FAILURE:
					MyToast failureToast = new MyToast(mContext);
					failureToast.showTextToast(getResources().getString(R.string.text_network_error));
					break;
				// Undoes the load-more increment. Example: a failed request for page 3 returns the
				// index to 2, while a failed first page stays at 0.
				case GET_WONDERFUL_CONTENT_FAILURE:
					if (wonderfulPage > 0) {
						wonderfulPage--;
					}
					ptr_wonderful_list.onLoadingDataFailed();
					break;
				case GET_NEWEST_CONTENT_FAILURE:
					if (newestPage > 0) {
						newestPage--;
					}
					ptr_newest_list.onLoadingDataFailed();
					break;
				// Only the outer scroll view's refresh state is reset; the info card keeps
				// whatever it showed before.
				case GET_CIRCLE_DETAIL_INFO_FAILURE:
					sv_circle.onLoadingDataFailed();
					break;
				// Rebuilds the inline rows from scratch, capped at five: a count of 12 adds views
				// 0 to 4, and a count of 3 adds views 0 to 2.
				case REFRESH_SCROLL_WONDERFUL:
					ll_wonderful_list.removeAllViews();
					int wonderfulCount = scrollWonderfulAdapter.getCount();
					for (int i = 0; i < (wonderfulCount > 5 ? 5 : wonderfulCount); i++) {
						View view = scrollWonderfulAdapter.getView(i, null, null);
						ll_wonderful_list.addView(view);
					}
					break;
				case REFRESH_SCROLL_NEWEST:
					ll_newest_list.removeAllViews();
					int newestCount = scrollNewestAdapter.getCount();
					for (int i = 0; i < (newestCount > 5 ? 5 : newestCount); i++) {
						View view = scrollNewestAdapter.getView(i, null, null);
						ll_newest_list.addView(view);
					}
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail);
		ButterKnife.bind(this);
		initViews();
		initData();
	}

	private void initViews() {
		// A missing extra leaves the value null, and circleName then appears as "null" in the
		// title.
		circleId = getIntent().getStringExtra("circleId");
		circleName = getIntent().getStringExtra("circleName");
		mContext = this;

		// The screen height sizes every empty page, so an empty tab fills the screen below the
		// header.
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		emptyPageParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight);

		rlt_wonderful_empty_page.setLayoutParams(emptyPageParams);
		rlt_newest_empty_page.setLayoutParams(emptyPageParams);

		txt_titlebar_title.setText(circleName + getResources().getString(R.string.text_circle_home));

		img_titlebar_back_btn.setOnClickListener(this);
		txt_titlebar_right_btn.setOnClickListener(this);

		rl_refresh_wonderful.setOnClickListener(this);
		rl_refresh_newest.setOnClickListener(this);

		tv_topic_publish.setOnClickListener(this);

		// The presenter receives this activity as its view; setPresenter can later replace it with
		// a non-null one.
		mPresenter = new CirclePresent(CircleDetailActivity.this, this);

		wonderfulList = new ArrayList<>();
		newestList = new ArrayList<>();
		recommendBeanList = new ArrayList<>();

		currentType = 0;

		// Both paged adapters are built with the same presenter, so like and collect actions
		// report back through this activity's callbacks.
		wonderfulAdapter = new CircleAdapter(CircleDetailActivity.this, mPresenter, 2);
		wonderfulAdapter.setData(wonderfulList);
		newestAdapter = new CircleAdapter(CircleDetailActivity.this, mPresenter, 2);
		newestAdapter.setData(newestList);

		ptr_wonderful_list.setAdapter(wonderfulAdapter);
		ptr_newest_list.setAdapter(newestAdapter);

		// 3：下拉刷新和上拉加载都可用
		ptr_wonderful_list.setMode(3);
		ptr_newest_list.setMode(3);

		// 设置刷新、加载更多监听器，1 为下拉刷新，2 为上拉加载
		ptr_wonderful_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public boolean onRefresh(int curMode) {
				if (curMode == 1) {
					// isLoadMore is shared by both lists and records the last gesture on either
					// one; the REFRESH handlers read it.
					isLoadMore = false;
					refreshWonderfulData();
				} else if (curMode == 2) {
					isLoadMore = true;
					if (hasMoreWonderfulData) {
						// The page index is advanced before the request, and a failed load-more
						// steps it back.
						wonderfulPage++;
						getWonderfulData();
					} else {
						// No request is made, so the page index stays where it was.
						ptr_wonderful_list.onNoMoreData();
					}
				}
				return true;
			}
		});

		ptr_newest_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public boolean onRefresh(int curMode) {
				if (curMode == 1) {
					isLoadMore = false;
					refreshNewestData();
				} else if (curMode == 2) {
					isLoadMore = true;
					if (hasMoreNewestData) {
						newestPage++;
						getNewestData();
					} else {
						ptr_newest_list.onNoMoreData();
					}
				}
				return true;
			}
		});
		// Hidden from the start; only the scroll listener below makes it visible.
		rl_list.setVisibility(View.INVISIBLE);
		initListView();
		// Example: with headerHeight 600, an offset of 600 or more clicks the current tab's button
		// and shows rl_list. While headerHeight is still 0, any positive offset passes the check.
		sv_circle.getRefreshableView().setOnScrollListener(new StickyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int l, int t, int oldl, int oldt) {
				if (needListenScroll && t > 0 && Math.abs(t) >= headerHeight) {
					if (currentType == 0) {
						rl_refresh_wonderful.performClick();
					} else {
						rl_refresh_newest.performClick();
					}
					rl_list.setVisibility(View.VISIBLE);
					isHeaderShow = false;
				}
				// Re-arms the listener only near the top, after the back arrow's scroll has passed
				// back below the header.
				if (t < 100) {
					needListenScroll = true;
				}
			}
		});
		// Only a pull-down (mode 1) reloads the info; this view takes no load-more action.
		sv_circle.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public boolean onRefresh(int curMode) {
				if (curMode == 1) {
					getCircleInfo();
				}
				return true;
			}
		});
		// The page opens with the header fully shown, so the back arrow's first press scrolls
		// nothing.
		isHeaderShow = true;
		sv_circle.firstEntryToShowHeader();
	}

	private void initListView() {
		// Inflated without a parent; it is attached to the scroll view below.
		listView = LayoutInflater.from(CircleDetailActivity.this).inflate(R.layout.view_cirlce_double_list, null, false);
		scrollWonderfulAdapter = new CircleAdapter(CircleDetailActivity.this, mPresenter, 2);
		// The scroll adapters are handed the same lists as the paged adapters; REFRESH_SCROLL_*
		// reads their counts to build the inline rows.
		scrollWonderfulAdapter.setData(wonderfulList);
		scrollNewestAdapter = new CircleAdapter(CircleDetailActivity.this, mPresenter, 2);
		scrollNewestAdapter.setData(newestList);
		rl_wonderful_content = (RelativeLayout) listView.findViewById(R.id.rl_wonderful_content);
		rl_newest_content = (RelativeLayout) listView.findViewById(R.id.rl_newest_content);
		ll_wonderful_list = (LinearLayout) listView.findViewById(R.id.ll_wonderful_list);
		ll_newest_list = (LinearLayout) listView.findViewById(R.id.ll_newest_list);

		rl_empty_wonderful = (RelativeLayout) listView.findViewById(R.id.rl_empty_wonderful);
		// The inline empty views share the screen-height params with the overlay empty pages.
		rl_empty_wonderful.setLayoutParams(emptyPageParams);
		rl_empty_newest = (RelativeLayout) listView.findViewById(R.id.rl_empty_newest);
		rl_empty_newest.setLayoutParams(emptyPageParams);

		// Stays invisible until a newest response with rows sets it visible.
		ll_newest_list.setVisibility(View.INVISIBLE);

		sv_circle.getRefreshableView().addView(listView);
		initHeaderView();
		// switchTab must follow initHeaderView, because it toggles iv_wonderful and iv_newest,
		// which that method looks up.
		switchTab();
	}

	private void initHeaderView() {
		ll_header = (LinearLayout) listView.findViewById(R.id.ll_header);
		ll_info_card = (LinearLayout) listView.findViewById(R.id.ll_info_card);
		// Hidden here, and nothing below shows it again.
		tv_recommend = (TextView) listView.findViewById(R.id.tv_recommend);
		tv_recommend.setVisibility(View.GONE);
		ll_recommend = (LinearLayout) listView.findViewById(R.id.ll_recommend);
		// Full width and content height, with the padding cleared, so the info card's height
		// follows whatever addInfoView adds.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_info_card.setPadding(0, 0, 0, 0);
		ll_info_card.setLayoutParams(param);
		rl_wonderful = (RelativeLayout) listView.findViewById(R.id.rl_wonderful);
		iv_wonderful = (ImageView) listView.findViewById(R.id.iv_wonderful);
		rl_newest = (RelativeLayout) listView.findViewById(R.id.rl_newest);
		iv_newest = (ImageView) listView.findViewById(R.id.iv_newest);

		// These header tabs, unlike rl_refresh_*, also hide rl_list and scroll down to the list.
		rl_wonderful.setOnClickListener(this);
		rl_newest.setOnClickListener(this);
		ll_header.setFocusable(true);
		ll_header.setFocusableInTouchMode(true);
		ll_header.requestFocus();
	}

	private void initData() {
		// Three independent requests whose responses may arrive in any order; each handler case
		// touches only its own views.
		getCircleInfo();
		getWonderfulData();
		getNewestData();
	}

	private void switchTab() {
		// Hides all four selection marks first, then shows the current tab's marks and content.
		resetSelector();
		if (currentType == 0) {
			iv_refresh_wonderful.setVisibility(View.VISIBLE);
			iv_wonderful.setVisibility(View.VISIBLE);
			rl_wonderful_scroll_list.setVisibility(View.VISIBLE);
			rl_wonderful_content.setVisibility(View.VISIBLE);
			rl_newest_scroll_list.setVisibility(View.GONE);
			rl_newest_content.setVisibility(View.GONE);
		} else {
			// Runs only on the first switch to the newest tab; isFirstShowNewest is never set back
			// to true.
			if (isFirstShowNewest) {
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

	private void resetSelector() {
		iv_refresh_wonderful.setVisibility(View.GONE);
		iv_refresh_newest.setVisibility(View.GONE);
		iv_wonderful.setVisibility(View.GONE);
		iv_newest.setVisibility(View.GONE);
	}

	public void scrollToList() {
		// Scrolls 30 px past the header. With headerHeight 600 it stops at 630, which meets the
		// scroll listener's threshold and brings rl_list back.
		sv_circle.getRefreshableView().smoothScrollTo(0, headerHeight + 30);
	}

	public void scrollToTop() {
		// Posted so the scroll runs after the message that just rebuilt the info card.
		sv_circle.post(new Runnable() {
			@Override
			public void run() {
				sv_circle.getRefreshableView().smoothScrollTo(0, 0);
			}
		});
	}

	private void getHeaderHeight() {
		// Repeated info refreshes return here, so only one pre-draw listener is ever added.
		if (headerPreDrawListener != null) {
			return;
		}
		ViewTreeObserver vto = ll_header.getViewTreeObserver();
		// The listener is added once and never removed. headerHeight tracks the header's measured
		// height on every draw and is 0 until the first measure.
		headerPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				headerHeight = ll_header.getMeasuredHeight();
				return true;
			}
		};
		vto.addOnPreDrawListener(headerPreDrawListener);
	}

	/**
	 * 获取圈子头部信息
	 */
	private void getCircleInfo() {
		// Answers arrive through showCircleDetailInfo or getCircleDetailInfoFailure.
		mPresenter.getCircleDetailInfo(circleId, getUId());
	}

	/**
	 * 获取精华列表的信息
	 */
	private void getWonderfulData() {
		// Uses the current wonderfulPage, so callers set the index before calling; the answer
		// arrives through showWonderfulContent or getWonderfulContentFailure.
		mPresenter.getWonderfulContent(PAGE_SIZE, wonderfulPage, (circleId), getUId());
	}

	/**
	 * 获取最新列表的信息
	 */
	private void getNewestData() {
		mPresenter.getNewestContent(PAGE_SIZE, newestPage, circleId, getUId());
	}

	/**
	 * 下拉刷新精华列表的数据
	 */
	private void refreshWonderfulData() {
		// The list is cleared and the adapter notified before the request, so the old rows
		// disappear at once, and the response then appends page 0 to an empty list.
		wonderfulPage = 0;
		wonderfulList.clear();
		wonderfulAdapter.notifyDataSetChanged();
		getWonderfulData();
	}

	/**
	 * 下拉刷新最新列表的数据
	 */
	private void refreshNewestData() {
		newestPage = 0;
		newestList.clear();
		newestAdapter.notifyDataSetChanged();
		getNewestData();
	}

	@Override
	public void onClick(View view) {
		// Tab buttons and header tabs share currentType, so both sets always show the same tab
		// after switchTab.
		switch (view.getId()) {
			case R.id.rl_refresh_wonderful:
				currentType = 0;
				switchTab();
				break;
			case R.id.rl_refresh_newest:
				currentType = 1;
				switchTab();
				break;
			case R.id.tv_topic_publish:
				// When isUserExit() returns true, the publish screen opens with this circle as its
				// source; its OK result is handled in onActivityResult.
				if (isUserExit()) {
					Intent intent = new Intent(mContext, PublishTopicActivity.class);
					intent.putExtra("topic_type", 1);
					intent.putExtra("source", circleId);
					startActivityForResult(intent, REQUEST_PUBLISH_TOPIC);
					overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
				} else {
					jumpLogin();
				}
				break;
			case R.id.txt_titlebar_right_btn:
				// Started from the application context; no result comes back.
				Intent feedbackIntent = new Intent(TravelApplication.getInstance(), FeedBackActivity.class);
				startActivity(feedbackIntent);
				overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
				break;
			// Hides rl_list before scrolling so the scroll listener decides when it appears again.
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
			// While rl_list is shown, the first press returns to the header and only a press with
			// the header shown leaves the page.
			case R.id.img_titlebar_back_btn:
				if (!isHeaderShow) {
					needListenScroll = false;
					rl_list.setVisibility(View.INVISIBLE);
					if (currentType == 0) {
						ptr_wonderful_list.setSelection(0);
					} else {
						ptr_newest_list.setSelection(0);
					}
					sv_circle.getRefreshableView().smoothScrollTo(0, 0);
					isHeaderShow = true;
				} else {
					onBackPressed();
				}
				break;
		}
	}

	private void setCircleInfo(CircleDetailInfoEntity detailInfoEntity) {
		// A null result leaves the card, the recommends and resultBean as they were.
		if (detailInfoEntity.getResult() != null) {
			resultBean = detailInfoEntity.getResult();
			if (recommendBeanList != null) {
				recommendBeanList.clear();
			}
			// After this line the field holds the entity's own list, which may be null.
			recommendBeanList = detailInfoEntity.getResult().getRecommend();
			addInfoView();
			addRecommendView();
		}
	}

	private void addInfoView() {
		if (resultBean != null) {
			// Clears the old card so a pull-down refresh does not stack a second one.
			ll_info_card.removeAllViews();
			View infoView = LayoutInflater.from(mContext).inflate(R.layout.view_circle_detail_info, null, false);
			iv_header_img = (ImageView) infoView.findViewById(R.id.iv_header_img);
			tv_header_title = (TextView) infoView.findViewById(R.id.tv_header_title);
			tv_count_info = (TextView) infoView.findViewById(R.id.tv_count_info);
			tv_header_summary = (TextView) infoView.findViewById(R.id.tv_header_summary);
			tv_header_join = (TextView) infoView.findViewById(R.id.tv_header_join);

			// Rounded with angle 3 after a center crop.
			loadImage(resultBean.getImgUrl(), iv_header_img, 3);

			tv_header_title.setText(resultBean.getName());
			tv_count_info.setText(String.format(getString(R.string.text_detail_count_info),
					TitleNumberFormat.formatLong(resultBean.getUsersCount()),
					TitleNumberFormat.formatLong(resultBean.getTopicCount())));
			tv_header_summary.setText(resultBean.getSummary());
			// Comparing the string form counts only a value of exactly 1 as joined; anything else
			// shows the join text.
			if ("1".equals(String.valueOf(resultBean.getIsJoin()))) {
				tv_header_join.setSelected(true);
				tv_header_join.setText(getResources().getString(R.string.text_already_join));
			} else {
				tv_header_join.setSelected(false);
				tv_header_join.setText(getResources().getString(R.string.text_join));
			}
			// The listener reads resultBean at click time, so it sees the state JOIN_SUCC stored.
			tv_header_join.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!isUserExit()) {
						jumpLogin();
					} else {
						if ("1".equals(String.valueOf(resultBean.getIsJoin()))) {
                            // Leaving the circle needs confirmation: only onButton2 sends the
                            // request with 0, and the other buttons do nothing.
                            DialogUtils.showDialogNoLength(true, CircleDetailActivity.this, view, new DialogUtils.DialogCallback() {
                                @Override
                                public void onButton1() {

                                }

                                @Override
                                public void onButton2() {
                                    mPresenter.joinOrExitCircle(0, 0, circleId, getUId());
                                }

                                @Override
                                public void onButton3() {

                                }
                            }, 2, getResources().getString(R.string.text_exit_circle_confirm),
                                    getResources().getString(R.string.text_coast_cancel),
                                    getResources().getString(R.string.text_sure), null);
						} else {
							// Joining needs no confirmation and sends 1; JOIN_SUCC or JOIN_FAILURE
							// follows.
							mPresenter.joinOrExitCircle(0, 1, circleId, getUId());
						}
					}
				}
			});
			ll_info_card.addView(infoView);
		}
	}

	private void addRecommendView() {
		// A null or empty list returns early, so the previous recommend views remain on screen.
		if (recommendBeanList != null && recommendBeanList.size() > 0) {
			ll_recommend.removeAllViews();
			for (int i = 0; i < recommendBeanList.size(); i++) {
				final CircleDetailInfoEntity.ResultBean.RecommendBean recommendBean = recommendBeanList.get(i);
				if (recommendBean != null) {
					View recommendView = LayoutInflater.from(mContext).inflate(R.layout.item_circle_recommend, null, false);
					ImageView iv_image = (ImageView) recommendView.findViewById(R.id.iv_image);
					TextView tv_title = (TextView) recommendView.findViewById(R.id.tv_title);
					TextView tv_tag = (TextView) recommendView.findViewById(R.id.tv_tag);
					TextView tv_read_count = (TextView) recommendView.findViewById(R.id.tv_read_count);

					// Same center crop and rounding as the info image, with angle 2 and a
					// different placeholder.
					loadImageWith9Patch(recommendBean.getImgUrl(), iv_image, 2);

					tv_title.setText(recommendBean.getTitle());
					tv_tag.setText(recommendBean.getTag());
					tv_read_count.setText(String.format(getResources().getString(R.string.text_read_count),
							TitleNumberFormat.formatLong(recommendBean.getViewCount())));
					// Each row captures its own final bean, so a tap opens that topic's detail
					// page.
					recommendView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent topicIntent = new Intent(mContext, TopicDetailActivity.class);
							topicIntent.putExtra("topicId", recommendBean.getTopicId());
							startActivity(topicIntent);
							overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
						}
					});
					ll_recommend.addView(recommendView);
				}
			}
		}
	}

	@Override
	public void setPresenter(CircleContract.Presenter presenter) {
		// A null presenter is ignored, which keeps the one created in initViews.
		if (presenter != null) {
			mPresenter = presenter;
		}
	}

	@Override
	public void showCircleInfo(CircleInfoEntity circleInfoEntity) {

	}

	@Override
	public void showCircleDetailInfo(CircleDetailInfoEntity detailInfoEntity) {
		// Forwards the entity, possibly null, to handler, where SHOW_CIRCLE_INFO checks it.
		Message msg = new Message();
		msg.what = SHOW_CIRCLE_INFO;
		msg.obj = detailInfoEntity;
		handler.sendMessage(msg);
	}

	@Override
	public void getCircleDetailInfoFailure() {
		handler.sendEmptyMessage(GET_CIRCLE_DETAIL_INFO_FAILURE);
	}

	@Override
	public void getCircleInfoFailure() {

	}

	@Override
	public void showWonderfulContent(CircleListContentEntity circleListContentEntity) {
		// Hands the page to handler so list changes happen there instead of on the calling thread.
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
		// The position travels in obj as a boxed Integer and is unboxed by the cast in the
		// handler; the id goes in the bundle for isRowOf.
		Message msg = new Message();
		msg.what = SHOW_LIKE_DATA;
		msg.obj = position;
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public void showCollectSucc(String id, int action, int position) {
		// Unlike the like callback, every value goes in the bundle, including the collect action.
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
		// The handler reads "join" from this bundle to update resultBean and the join button.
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
		// The bounds check runs first so get cannot throw. Example: position 4 in a 3-row list
		// gives false, and the caller falls through to newestList.
		return position < list.size() && (id.equals(list.get(position).getSId()) || id.equals(list.get(position).getTopicId()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//发布主题成功后刷新最新列表
		if (requestCode == REQUEST_PUBLISH_TOPIC && resultCode == RESULT_OK) {
			// isLoadMore is cleared so the response schedules the inline rebuild like a pull-down.
			ptr_newest_list.firstEntryToShowHeader();
			isLoadMore = false;
			refreshNewestData();
		}
	}

	private void loadImage(String url, ImageView view, int angle) {
		// Bound to the application context, so Glide ties the request to the application's
		// lifecycle rather than this activity's.
		Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), angle))
				.placeholder(R.drawable.icon_mune_deafult)
				.crossFade()
				.into(view);
	}

	private void loadImageWith9Patch(String url, ImageView view, int angle) {
		// Identical to loadImage except for the placeholder drawable.
		Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), angle))
				.placeholder(R.drawable.icon_default_img)
				.crossFade()
				.into(view);
	}

	private void jumpLogin() {
		// Started with request code 1, while onActivityResult acts only on REQUEST_PUBLISH_TOPIC.
		Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
		startActivityForResult(loginIntent, 1);
		overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
	}

	@Override
	public void onBackPressed() {
		// The transition is overridden after super so the closing animation replaces the default
		// one.
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
	}
}
