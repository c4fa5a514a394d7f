/*
 * Runs the search screen: a guide panel with search history, hot cities and hot themes, and a
 * result list for a typed or tapped keyword. Searches and page data are requested through the
 * presenter, whose callbacks store the response in a field and post a message code to the handler.
 * The handler then swaps panels and rebuilds the flat, mixed-type searchResultList.
 * SearchResultAdapter picks a row layout from each element's class, and its like and collect
 * buttons go back through the presenter to the same handler.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.DestinationEmptyEntity;
import cn.com.calbedor.travel.model.bean.DestinationTitleEntity;
import cn.com.calbedor.travel.model.bean.SearchHomeEntity;
import cn.com.calbedor.travel.model.bean.SearchResultEntity;
import cn.com.calbedor.travel.model.bean.StampEmptyEntity;
import cn.com.calbedor.travel.model.bean.StampMoreEntity;
import cn.com.calbedor.travel.model.bean.StampTitleEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteEmptyEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteMoreEntity;
import cn.com.calbedor.travel.model.bean.TravelNoteTitleEntity;
import cn.com.calbedor.travel.model.db.SearchHistory;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;
import cn.com.calbedor.travel.module.product.ProvinceActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteListActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：搜索首页
 */

public class SearchHomeActivity extends BaseActivity implements View.OnClickListener, SearchHomeContract.View {
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_feedback)
    TextView txt_feedback;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.ll_hot_city)
    LinearLayout ll_hot_city;
    @BindView(R.id.ll_hot_city_tags)
    LinearLayout ll_hot_city_tags;
    @BindView(R.id.ll_hot_theme)
    LinearLayout ll_hot_theme;
    @BindView(R.id.ll_hot_theme_tags)
    LinearLayout ll_hot_theme_tags;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.ll_search_history_tags)
    LinearLayout ll_search_history_tags;
    @BindView(R.id.edt_search)
    EditText edt_search;
    /**
     * Shown by showSearchGuide and hidden by showSearchResult; the guide panel and ptr_result_list
     * are always toggled as an opposite pair.
     */
    @BindView(R.id.ll_search_guide)
    LinearLayout ll_search_guide;
    @BindView(R.id.ptr_result_list)
    PullToRefreshListView ptr_result_list;
    /**
     * Clears all stored history and hides the history section; the tag views already added stay in
     * ll_search_history_tags, just hidden.
     */
    @BindView(R.id.tv_history_clear)
    TextView tv_history_clear;
    /**
     * Same object as the activity, set in onCreate; the adapter and click handlers use it to
     * inflate rows and build intents.
     */
    private Context mContext;
    /**
     * Fetched in initView and used to hide the keyboard after a search; showKeyboard looks up its
     * own manager instead.
     */
    private InputMethodManager imm;
    /**
     * Created in initView, so any call before initView would hit null; setPresenter can replace it
     * with a non-null presenter.
     */
    private SearchHomeContract.Presenter mPresenter;
    /**
     * Copied from resultBean in setPresenterPageInfo, then read by setHotCity and setHotTheme to
     * build tag views.
     */
    private List<SearchHomeEntity.ResultBean.HotCitiesBean> hotCitiesBeanList;
    private List<SearchHomeEntity.ResultBean.HotThemesBean> hotThemesBeanList;
    private SearchResultAdapter resultAdapter;
    /**
     * Flat list of rows in display order: a title entity, up to three beans or an empty entity,
     * and sometimes a "more" entity for each of the three sections. Element classes decide the row
     * kind in getItemViewType, and getStampIndex searches this list for stamps.
     */
    private List<Object> searchResultList;
    /**
     * Written by showSearchPageInfo just before SHOW_SEARCH_INFO is posted, then read on the
     * handler's thread by setSearchPageInfo.
     */
    private SearchHomeEntity.ResultBean resultBean;
    /**
     * Written by showSearchResult just before SHOW_SEARCH_RESULT is posted; setSearchResult
     * ignores a null value and leaves the old list in place.
     */
    private SearchResultEntity.ResultBean searchResultBean;
    /**
     * Last searched keyword, set by the search button or a history tag. The empty rows and both
     * "more" rows read it later, so it must be set before any result is shown.
     */
    private String keyword;
    /**
     * Rows loaded from TravelDBHelper when the history tags are built; it is not reloaded when new
     * searches are saved.
     */
    private List<SearchHistory> searchHistories;
    /**
     * Message codes sent by the presenter callbacks to the handler; each code picks one branch in
     * handleMessage.
     */
    private static final int SHOW_SEARCH_INFO = 1;
    private static final int SHOW_FAILURE = 2;
    private static final int SHOW_SEARCH_RESULT = 3;
    private static final int SHOW_SEARCH_FAILURE_RESULT = 4;
    private static final int SHOW_COLLECTION_SUCC = 5;
    private static final int SHOW_LIKE_SUCC = 6;
    /**
     * Row kinds returned by getItemViewType; the values only need to be distinct, and 0xFF0A to
     * 0xFF0F go unused.
     */
    private static final int VIEW_TYPE_DES_TITLE = 0xFF01;
    private static final int VIEW_TYPE_DES = 0xFF02;
    private static final int VIEW_TYPE_DES_EMPTY = 0xFF03;
    private static final int VIEW_TYPE_STAMP_TITLE = 0xFF04;
    private static final int VIEW_TYPE_STAMP = 0xFF05;
    private static final int VIEW_TYPE_STAMP_MORE = 0xFF06;
    private static final int VIEW_TYPE_STAMP_EMPTY = 0xFF07;
    private static final int VIEW_TYPE_TRAVEL_TITLE = 0xFF08;
    private static final int VIEW_TYPE_TRAVEL = 0xFF09;
    private static final int VIEW_TYPE_TRAVEL_MORE = 0xFF10;
    private static final int VIEW_TYPE_TRAVEL_EMPTY = 0xFF11;

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on that
     * thread's looper. Presenter callbacks may arrive on any thread, and routing them through here
     * keeps all view changes on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Page data arrived: show the guide panel, then fill hot cities and themes from
                // resultBean.
                case SHOW_SEARCH_INFO:
                    showSearchGuide();
                    setSearchPageInfo();
                    break;
                case SHOW_FAILURE:
                    showFailure();
                    break;
                // Switches to the list panel before rebuilding rows from searchResultBean.
                case SHOW_SEARCH_RESULT:
                    showSearchResult();
                    setSearchResult();
                    break;
                // A failed search still shows the list panel, but with the all-empty layout from
                // setNoneResult.
                case SHOW_SEARCH_FAILURE_RESULT:
                    showSearchResult();
                    setNoneResult();
                    break;
                // msg.obj carries the stamp id given to showCollectSucc.
                case SHOW_COLLECTION_SUCC: {
                    String collId = (String) msg.obj;
                    int collIndex = getStampIndex(collId);
                    // getStampIndex returns -1 when the stamp is no longer in the list, for
                    // example after a new search; then only the list refresh runs.
                    if (collIndex >= 0) {
                        SearchResultEntity.ResultBean.StepListBean bean = (SearchResultEntity.ResultBean.StepListBean) searchResultList.get(collIndex);
                        // Flips the local flag instead of reading it back from the server: 0
                        // becomes 1 after a collect and 1 becomes 0 after an uncollect, so the
                        // icon matches the request just sent.
                        bean.setIsCollect(bean.getIsCollect() == 0 ? 1 : 0);
                    }
                    resultAdapter.notifyDataSetChanged();
                    break;
                }
                // msg.obj carries the stamp id given to showLikeSucc.
                case SHOW_LIKE_SUCC: {
                    String likeId = (String) msg.obj;
                    int likeIndex = getStampIndex(likeId);
                    if (likeIndex > 0) {
                        SearchResultEntity.ResultBean.StepListBean bean = (SearchResultEntity.ResultBean.StepListBean) searchResultList.get(likeIndex);
                        // The like flag is only ever set to 1 here, matching the like button,
                        // which sends a request only when isLike is 0.
                        bean.setIsLike(1);
                    }
                    // notifyDataSetChanged makes getView run again, and the selected state of the
                    // like and collect icons is read from the bean flags.
                    resultAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or every @BindView field stays
        // null.
        setContentView(R.layout.activity_search_home);
        ButterKnife.bind(this);
        mContext = this;
        // initView creates mPresenter and the adapter, and initData calls the presenter, so this
        // order is required.
        initView();
        initData();

    }


    /**
     * control init
     */
    private void initView() {
        txt_title.setText(getString(R.string.text_search));
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        // Makes the edit box focusable by touch and focuses it at once, so the delayed keyboard
        // request in showKeyboard has a focused target.
        edt_search.setFocusable(true);
        edt_search.setFocusableInTouchMode(true);
        edt_search.requestFocus();
        // Input first passes EmojiFilter, then LengthFilter caps the text at 32 characters; longer
        // pasted text is cut to 32.
        edt_search.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(32)});
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        showKeyboard();
        /**
         * 设置搜索编辑框
         */
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit. Non-empty text shows the clear icon and enables the
                // search button; an empty box hides the icon and disables the button, so an empty
                // keyword cannot be sent from the button.
                if (edt_search.getText().toString().length() > 0) {
                    img_clear.setVisibility(View.VISIBLE);
                    btn_search.setEnabled(true);
                } else {
                    img_clear.setVisibility(View.GONE);
                    btn_search.setEnabled(false);
                }
            }
        });
        tv_history_clear.setOnClickListener(this);
        // The presenter gets this activity both as a context and as the SearchHomeContract.View
        // that receives its callbacks.
        mPresenter = new SearchHomePresent(this, this);
        // The list and adapter must exist before the handler can run setSearchResult or
        // setNoneResult, which both write to this list.
        searchResultList = new ArrayList<>();
        resultAdapter = new SearchResultAdapter();
        ptr_result_list.setMode(0);
        ptr_result_list.setAdapter(resultAdapter);
        /**
         * 设置搜索历史
         */
        if (!TravelDBHelper.instance.isSearchHistoryExit()) {
            // When the database reports no history the section is hidden and no tags are built;
            // otherwise setSearchHistory fills it.
            ll_search_history.setVisibility(View.GONE);
        } else {
            ll_search_history.setVisibility(View.VISIBLE);
            setSearchHistory();
        }
    }

    /**
     * data init
     */
    private void initData() {
        // Starts the async request for hot cities and themes; the result arrives through
        // showSearchPageInfo or getInfoFailure.
        mPresenter.getSearchPageInfo();


    }

    private void showKeyboard() {
        // Requests the soft keyboard 300 ms later on a Timer thread rather than at once, so the
        // request comes after initView has focused the edit box. A new Timer is created on each
        // call.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) edt_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edt_search, 0);
            }
        }, 300);
    }

    /**
     * 显示热门城市、推荐主题请求失败
     */
    private void showFailure() {
        // Hides both hot sections when the page info request fails; the history section is left as
        // it is.
        ll_hot_city.setVisibility(View.GONE);
        ll_hot_theme.setVisibility(View.GONE);

    }

    /**
     * 设置搜索历史
     */
    private void setSearchHistory() {
        // Builds one tag per stored history row, in the order loadAllSearchHistory returns them. A
        // null list, an empty list or null entries add nothing.
        searchHistories = TravelDBHelper.instance.loadAllSearchHistory();
        if (searchHistories != null && searchHistories.size() > 0) {
            for (int i = 0; i < searchHistories.size(); i++) {
                final SearchHistory searchHistory = searchHistories.get(i);
                if (searchHistory != null) {
                    // The index is passed so the first tag gets no start margin, even if earlier
                    // entries were null and skipped.
                    TextView tagText = makeTagText(i);
                    tagText.setText(searchHistory.getKeyword());
                    tagText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping a history tag runs the same steps as the search button: set
                            // keyword, save history, request results, then hide the keyboard.
                            keyword = searchHistory.getKeyword();
                            updateSearchHistory(keyword);
                            mPresenter.getSearchResult(keyword);
                            // Setting the text fires the TextWatcher, which enables the search
                            // button and shows the clear icon for this keyword.
                            edt_search.setText(keyword);
                            // Moves the cursor after the last character so further typing appends
                            // to the keyword.
                            edt_search.setSelection(keyword.length());
                            imm.hideSoftInputFromWindow(btn_search.getWindowToken(), 0);
                        }
                    });
                    ll_search_history_tags.addView(tagText);
                }

            }
        }
    }

    /**
     * 设置搜索首页信息
     */
    private void setSearchPageInfo() {
        // Does nothing when the page response had no result. Each hot section is shown only when
        // its list is non-null and non-empty, otherwise it is hidden.
        if (resultBean != null) {
            hotCitiesBeanList = resultBean.getHotCities();
            hotThemesBeanList = resultBean.getHotThemes();
            if (hotCitiesBeanList != null && hotCitiesBeanList.size() > 0) {
                ll_hot_city.setVisibility(View.VISIBLE);
                setHotCity();
            } else {
                ll_hot_city.setVisibility(View.GONE);
            }
            if (hotThemesBeanList != null && hotThemesBeanList.size() > 0) {
                ll_hot_theme.setVisibility(View.VISIBLE);
                setHotTheme();
            } else {
                ll_hot_theme.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置热门目的地
     */
    private void setHotCity() {
        // Adds one tag per non-null city. Tags are appended to ll_hot_city_tags without clearing
        // it, so a second page-info response would add a second set.
        for (int i = 0; i < hotCitiesBeanList.size(); i++) {
            final SearchHomeEntity.ResultBean.HotCitiesBean citiesBean = hotCitiesBeanList.get(i);
            if (citiesBean != null) {
                String cityName = citiesBean.getCityName();
                TextView tagText = makeTagText(i);
                tagText.setText(cityName);
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the city page by name only, through the "key_city_name" extra; no
                        // city id is passed.
                        Intent cityIntent = new Intent(mContext, CityDetailActivity.class);
                        Bundle cityBundle = new Bundle();
                        cityBundle.putString("key_city_name", citiesBean.getCityName());
                        cityIntent.putExtras(cityBundle);
                        startActivity(cityIntent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
                ll_hot_city_tags.addView(tagText);
            }
        }
    }

    /**
     * 设置热门主题
     */
    private void setHotTheme() {
        // Adds one tag per non-null theme, appended without clearing ll_hot_theme_tags, like
        // setHotCity.
        for (int i = 0; i < hotThemesBeanList.size(); i++) {
            final SearchHomeEntity.ResultBean.HotThemesBean hotThemesBean = hotThemesBeanList.get(i);
            if (hotThemesBean != null) {
                TextView tagText = makeTagText(i);
                tagText.setText(hotThemesBean.getThemeName());
                tagText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the theme id into a new Theme's code and passes it as a
                        // Parcelable under "themeId", the same key the stamp "more" row uses for
                        // the current theme.
                        Intent stampIntent = new Intent(TravelApplication.getInstance(), StampListActivity.class);
                        Bundle bundle = new Bundle();
                        Theme hotTheme = new Theme();
                        hotTheme.setThemeCode(hotThemesBean.getThemeId());
                        hotTheme.setThemeName(hotThemesBean.getThemeName());
                        bundle.putParcelable("themeId", hotTheme);
                        stampIntent.putExtras(bundle);
                        startActivity(stampIntent);

                    }
                });
                ll_hot_theme_tags.addView(tagText);
            }
        }
    }

    /**
     * Builds one fixed-size tag view shared by the history, hot-city and hot-theme rows. Long text
     * is kept to one line and cut at the end with an ellipsis.
     */
    private TextView makeTagText(int position) {
        TextView textView = new TextView(this);
        // Each tag is 61 by 24 dp, converted to pixels for this screen; on a density-3 screen that
        // is 183 by 72 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 61), ScreenUtils.dip2px(this, 24));
        // Position 0 gets no start margin, so the first tag lines up with the container edge and
        // later tags sit 5 dp apart.
        if (position != 0) {
            params.setMarginStart(ScreenUtils.dip2px(this, 5));
        }
        textView.setLayoutParams(params);
        textView.setPadding(ScreenUtils.dip2px(this, 8), 0, ScreenUtils.dip2px(this, 8), 0);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setTextSize(11);
        textView.setTextColor(getResources().getColor(R.color.color_0fb0f5));
        textView.setBackground(getResources().getDrawable(R.drawable.shape_tag_small_bg));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult() {
        // Hides the guide and shows the result list; every search outcome goes through here.
        ll_search_guide.setVisibility(View.GONE);
        ptr_result_list.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索引导
     */
    private void showSearchGuide() {
        // Shows the guide and hides the result list; this runs when page info arrives, even if a
        // result list was already shown.
        ll_search_guide.setVisibility(View.VISIBLE);
        ptr_result_list.setVisibility(View.GONE);
    }

    /**
     * 无结果搜索结果界面
     */
    private void setNoneResult() {
        // Replaces all rows with a title and an empty row for each of the three sections, six rows
        // in all, so a failed search still shows every heading.
        searchResultList.clear();
        DestinationTitleEntity destinationTitleEntity = new DestinationTitleEntity();//目的地标题
        searchResultList.add(destinationTitleEntity);
        DestinationEmptyEntity destinationEmptyEntity = new DestinationEmptyEntity();//目的地无结果
        searchResultList.add(destinationEmptyEntity);
        StampTitleEntity stampTitleEntity = new StampTitleEntity();//邮戳标题
        searchResultList.add(stampTitleEntity);
        StampEmptyEntity stampEmptyEntity = new StampEmptyEntity();//邮戳无结果
        searchResultList.add(stampEmptyEntity);
        TravelNoteTitleEntity travelNoteTitleEntity = new TravelNoteTitleEntity();//旅行文章标题
        searchResultList.add(travelNoteTitleEntity);
        TravelNoteEmptyEntity travelNoteEmptyEntity = new TravelNoteEmptyEntity();//旅行文章无结果
        searchResultList.add(travelNoteEmptyEntity);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * 设置搜索结果
     */
    private void setSearchResult() {
        // Rebuilds the rows from searchResultBean in fixed order: destinations, stamps, then
        // travel notes. Each section gets a title, then up to three beans or one empty row. For a
        // null bean the previous rows stay.
        if (searchResultBean != null) {
            searchResultList.clear();
            DestinationTitleEntity destinationTitleEntity = new DestinationTitleEntity();//目的地标题
            searchResultList.add(destinationTitleEntity);
            List<SearchResultEntity.ResultBean.DestinationtListBean> destinationtList = searchResultBean.getDestinationtList();
            if (destinationtList != null && destinationtList.size() > 0) {
                // Caps destinations at three; a list of five adds only the first three, and
                // destinations never get a "more" row.
                for (int i = 0; i < (destinationtList.size() > 3 ? 3 : destinationtList.size()); i++) {
                    searchResultList.add(destinationtList.get(i));
                }
            } else {
                DestinationEmptyEntity emptyEntity = new DestinationEmptyEntity();//目的地无结果
                searchResultList.add(emptyEntity);
            }
            StampTitleEntity stampTitleEntity = new StampTitleEntity();//邮戳标题
            searchResultList.add(stampTitleEntity);
            List<SearchResultEntity.ResultBean.StepListBean> stampList = searchResultBean.getStepList();
            if (stampList != null && stampList.size() > 0) {

                for (int i = 0; i < (stampList.size() > 3 ? 3 : stampList.size()); i++) {
                    searchResultList.add(stampList.get(i));
                }
                // The "more" row is added when three or more stamps came back: 5 stamps give three
                // rows plus "more", 3 give three plus "more", and 2 give two rows without it.
                if (stampList.size() >= 3) {
                    StampMoreEntity stampMoreEntity = new StampMoreEntity();
                    searchResultList.add(stampMoreEntity);
                }

            } else {
                StampEmptyEntity emptyEntity = new StampEmptyEntity();//邮戳无结果
                searchResultList.add(emptyEntity);
            }
            TravelNoteTitleEntity travelNoteTitleEntity = new TravelNoteTitleEntity();//旅行文章标题
            searchResultList.add(travelNoteTitleEntity);
            List<SearchResultEntity.ResultBean.TravelListBean> travelList = searchResultBean.getTravelList();
            if (travelList != null && travelList.size() > 0) {

                // Same rule as stamps: at most three notes, with a "more" row once the list holds
                // three or more.
                for (int i = 0; i < (travelList.size() > 3 ? 3 : travelList.size()); i++) {
                    searchResultList.add(travelList.get(i));
                }
                if (travelList.size() >= 3) {
                    TravelNoteMoreEntity travelNoteMoreEntity = new TravelNoteMoreEntity();
                    searchResultList.add(travelNoteMoreEntity);
                }
            } else {
                TravelNoteEmptyEntity emptyEntity = new TravelNoteEmptyEntity();//旅行文章无结果
                searchResultList.add(emptyEntity);
            }
            // Refreshes the list once after the whole rebuild, not after each add.
            resultAdapter.notifyDataSetChanged();
        }


    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered in initView and for tv_history_clear.
        switch (v.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.txt_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.btn_search:
                // Reads the keyword from the box. The button is only enabled by the TextWatcher
                // when the text is non-empty, and the result arrives later through
                // showSearchResult or getSearchResultFailure.
                keyword = edt_search.getText().toString();
                mPresenter.getSearchResult(keyword);
                updateSearchHistory(keyword);
                imm.hideSoftInputFromWindow(btn_search.getWindowToken(), 0);
                break;
            case R.id.img_clear:
                // Clearing the text makes the TextWatcher hide the clear icon and disable the
                // search button; the keyboard is then requested again.
                edt_search.setText("");
                showKeyboard();
                break;
            case R.id.tv_history_clear:
                // Deletes every stored history row, then hides the section instead of removing its
                // tag views.
                TravelDBHelper.instance.deleteAllSearchHistory();
                ll_search_history.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新搜索记录
     */
    private void updateSearchHistory(String keyword) {
        // Saves the keyword with the current time in milliseconds, stored as a decimal string; how
        // duplicates are handled is up to TravelDBHelper.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        searchHistory.setKeyword(keyword);
        TravelDBHelper.instance.updateSearchHistory(searchHistory);
    }

    @Override
    public void setPresenter(SearchHomeContract.Presenter presenter) {
        // A null presenter is ignored, so the one created in initView stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showSearchPageInfo(SearchHomeEntity searchHomeEntity) {
        // A null response is dropped without posting anything, so the guide panel keeps its
        // initial state.
        if (searchHomeEntity != null) {
            resultBean = searchHomeEntity.getResult();
            handler.sendEmptyMessage(SHOW_SEARCH_INFO);
        }
    }

    @Override
    public void getInfoFailure() {
        // Posts the failure so showFailure runs on the handler's thread.
        handler.sendEmptyMessage(SHOW_FAILURE);
    }

    @Override
    public void showSearchResult(SearchResultEntity searchResultEntity) {
        // Stores the result before posting, so setSearchResult reads this response when the
        // message is handled.
        searchResultBean = searchResultEntity.getResult();
        handler.sendEmptyMessage(SHOW_SEARCH_RESULT);
    }

    @Override
    public void getSearchResultFailure() {
        handler.sendEmptyMessage(SHOW_SEARCH_FAILURE_RESULT);
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // The type argument is not forwarded; only the stamp id travels in msg.obj to the handler.
        Message msg = new Message();
        msg.obj = id;
        msg.what = SHOW_LIKE_SUCC;
        handler.sendMessage(msg);
    }

    @Override
    public void showCollectSucc(int type, String id) {
        // Same shape as showLikeSucc, but with SHOW_COLLECTION_SUCC, which flips the collect flag.
        Message msg = new Message();
        msg.obj = id;
        msg.what = SHOW_COLLECTION_SUCC;
        handler.sendMessage(msg);
    }

    /**
     * 获得邮戳的位置
     */
    private int getStampIndex(String sid) {
        // Linear search that returns the first matching position, or -1 when no stamp matches.
        int index = -1;
        for (int i = 0; i < searchResultList.size(); i++) {
            // Only stamp beans are compared; TextUtils.equals treats two nulls as equal and a
            // single null as unequal, so null ids do not throw.
            if (searchResultList.get(i) instanceof SearchResultEntity.ResultBean.StepListBean && TextUtils.equals(sid, ((SearchResultEntity.ResultBean.StepListBean) searchResultList.get(i)).getSId())) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Renders searchResultList. Each row is built in two steps: first a holder is reused or
     * created for the row kind, then the holder's views are filled from the element at that
     * position.
     */
    private class SearchResultAdapter extends BaseAdapter {
        @Override
        public int getItemViewType(int position) {
            // The checks run in a fixed order against the element's class, and each maps to one
            // VIEW_TYPE constant.
            Object result = searchResultList.get(position);
            if (result instanceof DestinationTitleEntity) {
                return VIEW_TYPE_DES_TITLE;
            } else if (result instanceof SearchResultEntity.ResultBean.DestinationtListBean) {
                return VIEW_TYPE_DES;
            } else if (result instanceof DestinationEmptyEntity) {
                return VIEW_TYPE_DES_EMPTY;
            } else if (result instanceof StampTitleEntity) {
                return VIEW_TYPE_STAMP_TITLE;
            } else if (result instanceof SearchResultEntity.ResultBean.StepListBean) {
                return VIEW_TYPE_STAMP;
            } else if (result instanceof StampMoreEntity) {
                return VIEW_TYPE_STAMP_MORE;
            } else if (result instanceof StampEmptyEntity) {
                return VIEW_TYPE_STAMP_EMPTY;
            } else if (result instanceof TravelNoteTitleEntity) {
                return VIEW_TYPE_TRAVEL_TITLE;
            } else if (result instanceof SearchResultEntity.ResultBean.TravelListBean) {
                return VIEW_TYPE_TRAVEL;

            } else if (result instanceof TravelNoteMoreEntity) {
                return VIEW_TYPE_TRAVEL_MORE;
            } else if (result instanceof TravelNoteEmptyEntity) {
                return VIEW_TYPE_TRAVEL_EMPTY;
            }
            // Any other element class falls back to BaseAdapter's default type, and getView then
            // fills nothing for it.
            return super.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return searchResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the holder for this row kind becomes non-null below, and the second switch
            // reads only that holder.
            int type = getItemViewType(position);
            TitleViewHolder titleViewHolder = null;
            EmptyTipHolder emptyTipHolder = null;
            MoreHolder moreHolder = null;
            DestinationViewHolder destinationViewHolder = null;
            StampViewHolder stampViewHolder = null;
            TravelNoteViewHolder travelNoteViewHolder = null;
            switch (type) {
                case VIEW_TYPE_DES_TITLE:
                case VIEW_TYPE_STAMP_TITLE:
                case VIEW_TYPE_TRAVEL_TITLE:
                    // A recycled view may carry a holder for another row kind, so the tag's class
                    // is checked; a mismatch inflates a fresh view instead of reusing the wrong
                    // layout.
                    if (convertView == null || !(convertView.getTag() instanceof TitleViewHolder)) {
                        titleViewHolder = new TitleViewHolder();
                        // Inflated without attaching to the parent, because the list view adds the
                        // returned row itself.
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_title, null, false);
                        titleViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                        titleViewHolder.v_top_line = convertView.findViewById(R.id.v_top_line);
                        convertView.setTag(titleViewHolder);
                    } else {
                        titleViewHolder = (TitleViewHolder) convertView.getTag();
                    }
                    break;
                case VIEW_TYPE_DES_EMPTY:
                case VIEW_TYPE_STAMP_EMPTY:
                case VIEW_TYPE_TRAVEL_EMPTY:
                    if (convertView == null || !(convertView.getTag() instanceof EmptyTipHolder)) {
                        emptyTipHolder = new EmptyTipHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_empty, null, false);
                        emptyTipHolder.tv_empty_tip = (TextView) convertView.findViewById(R.id.tv_empty_tip);
                        emptyTipHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                        convertView.setTag(emptyTipHolder);
                    } else {
                        emptyTipHolder = (EmptyTipHolder) convertView.getTag();
                    }
                    break;
                case VIEW_TYPE_DES:
                    if (convertView == null || !(convertView.getTag() instanceof DestinationViewHolder)) {
                        destinationViewHolder = new DestinationViewHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_destination, null, false);
                        destinationViewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                        destinationViewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                        destinationViewHolder.tv_province = (TextView) convertView.findViewById(R.id.tv_province);
                        destinationViewHolder.tv_route = (TextView) convertView.findViewById(R.id.tv_route);
                        convertView.setTag(destinationViewHolder);
                    } else {
                        destinationViewHolder = (DestinationViewHolder) convertView.getTag();
                    }
                    break;

                case VIEW_TYPE_STAMP:
                    if (convertView == null || !(convertView.getTag() instanceof StampViewHolder)) {
                        stampViewHolder = new StampViewHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_travels_collction, null, false);
                        stampViewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                        stampViewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                        stampViewHolder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                        stampViewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                        stampViewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                        stampViewHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                        stampViewHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                        stampViewHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                        stampViewHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                        stampViewHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                        stampViewHolder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
                        stampViewHolder.collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
                        stampViewHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                        stampViewHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
                        convertView.setTag(stampViewHolder);
                    } else {
                        stampViewHolder = (StampViewHolder) convertView.getTag();
                    }
                    break;
                case VIEW_TYPE_STAMP_MORE:
                    // The stamp and travel-note "more" rows share one layout and MoreHolder class,
                    // so either can reuse the other's view; only the text and click target differ.
                    if (convertView == null || !(convertView.getTag() instanceof MoreHolder)) {
                        moreHolder = new MoreHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_more, null, false);
                        moreHolder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
                        moreHolder.tv_more_content = (TextView) convertView.findViewById(R.id.tv_more_content);
                        convertView.setTag(moreHolder);
                    } else {
                        moreHolder = (MoreHolder) convertView.getTag();
                    }
                    break;
                case VIEW_TYPE_TRAVEL:
                    if (convertView == null || !(convertView.getTag() instanceof TravelNoteViewHolder)) {
                        travelNoteViewHolder = new TravelNoteViewHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular, null, false);
                        travelNoteViewHolder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                        travelNoteViewHolder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                        travelNoteViewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                        travelNoteViewHolder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
                        travelNoteViewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                        convertView.setTag(travelNoteViewHolder);
                    } else {
                        travelNoteViewHolder = (TravelNoteViewHolder) convertView.getTag();
                    }
                    break;
                case VIEW_TYPE_TRAVEL_MORE:
                    if (convertView == null || !(convertView.getTag() instanceof MoreHolder)) {
                        moreHolder = new MoreHolder();
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_result_more, null, false);
                        moreHolder.rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
                        moreHolder.tv_more_content = (TextView) convertView.findViewById(R.id.tv_more_content);
                        convertView.setTag(moreHolder);
                    } else {
                        moreHolder = (MoreHolder) convertView.getTag();
                    }
                    break;
            }

            // Fills the holder chosen above. Recycled views keep their old state, so each branch
            // sets every view it may have changed before.
            switch (type) {
                case VIEW_TYPE_DES_TITLE:
                    titleViewHolder.tv_title.setText(getResources().getString(R.string.text_destination));
                    // Only the first section title hides the top divider line; the stamp and
                    // travel titles show it.
                    titleViewHolder.v_top_line.setVisibility(View.GONE);
                    break;
                case VIEW_TYPE_STAMP_TITLE:
                    titleViewHolder.tv_title.setText(getResources().getString(R.string.text_related_stamp));
                    titleViewHolder.v_top_line.setVisibility(View.VISIBLE);
                    break;
                case VIEW_TYPE_TRAVEL_TITLE:
                    titleViewHolder.tv_title.setText(getResources().getString(R.string.text_related_travel_note));
                    titleViewHolder.v_top_line.setVisibility(View.VISIBLE);
                    break;
                case VIEW_TYPE_DES_EMPTY:
                    // All three empty rows show the current keyword; they differ only in the
                    // section label below.
                    setNoResultKeyword(emptyTipHolder.tv_empty_tip);
                    emptyTipHolder.tv_type.setText(getResources().getString(R.string.text_result_related_destination));
                    break;
                case VIEW_TYPE_STAMP_EMPTY:
                    setNoResultKeyword(emptyTipHolder.tv_empty_tip);
                    emptyTipHolder.tv_type.setText(getResources().getString(R.string.text_result_related_stamp));
                    break;
                case VIEW_TYPE_TRAVEL_EMPTY:
                    setNoResultKeyword(emptyTipHolder.tv_empty_tip);
                    emptyTipHolder.tv_type.setText(getResources().getString(R.string.text_result_related_travel_note));
                    break;
                case VIEW_TYPE_STAMP_MORE:
                    moreHolder.tv_more_content.setText(getResources().getString(R.string.text_show_more_stamp));
                    // A new listener is attached each time the row is bound, and it reads keyword
                    // when tapped, not when bound.
                    moreHolder.rl_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent stampIntent = new Intent(TravelApplication.getInstance(), StampListActivity.class);
                            Bundle bundle = new Bundle();
                            // Sends the keyword together with the app's current Theme under
                            // "themeId", unlike a hot-theme tap, which sends only a theme.
                            bundle.putString("keyword", keyword);
                            Theme theme = TravelApplication.getInstance().getCurrentTheme();
                            bundle.putParcelable("themeId", theme);
                            stampIntent.putExtras(bundle);
                            startActivity(stampIntent);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    break;
                case VIEW_TYPE_TRAVEL_MORE:
                    moreHolder.tv_more_content.setText(getResources().getString(R.string.text_show_more_travel_note));
                    moreHolder.rl_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent travelNote = new Intent(TravelApplication.getInstance(), TravelNoteListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("keyword", keyword);
                            // The keyword travels inside a nested Bundle under the "bundle" extra,
                            // not as top-level extras as in the stamp list intent.
                            travelNote.putExtra("bundle", bundle);
                            startActivity(travelNote);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    break;
                case VIEW_TYPE_DES:
                    // The row kind guarantees the element is a destination bean, so the cast
                    // matches getItemViewType.
                    final SearchResultEntity.ResultBean.DestinationtListBean destinationBean = (SearchResultEntity.ResultBean.DestinationtListBean) searchResultList.get(position);
                    // An empty image URL hides the image view, so a recycled row never shows an
                    // earlier destination's picture.
                    if (!TextUtils.isEmpty(destinationBean.getImgUrl())) {
                        destinationViewHolder.iv_image.setVisibility(View.VISIBLE);
                        loadImageWith9Patch(destinationBean.getImgUrl(), destinationViewHolder.iv_image);
                    } else {
                        destinationViewHolder.iv_image.setVisibility(View.GONE);
                    }
                    destinationViewHolder.tv_province.setText(destinationBean.getDestinationtName());
                    destinationViewHolder.tv_route.setText(destinationBean.getDestinationtPath());
                    destinationViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type 0 opens product details by id and name, 1 opens the city page
                            // by name, and 2 opens the province page by id; any other value does
                            // nothing.
                            switch (destinationBean.getDestinationtType()) {
                                case 0:
                                    Intent productIntent = new Intent(mContext, ProductDetailsActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("productId", destinationBean.getDestinationtId());
                                    bundle.putString("title", destinationBean.getDestinationtName());
                                    productIntent.putExtras(bundle);
                                    startActivity(productIntent);
                                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                    break;
                                case 1:
                                    Intent cityIntent = new Intent(mContext, CityDetailActivity.class);
                                    Bundle cityBundle = new Bundle();
                                    cityBundle.putString("key_city_name", destinationBean.getDestinationtName());
                                    cityIntent.putExtras(cityBundle);
                                    startActivity(cityIntent);
                                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                    break;
                                case 2:
                                    Intent intent = new Intent(mContext, ProvinceActivity.class);
                                    intent.putExtra("provinceId", destinationBean.getDestinationtId());
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                    break;
                            }


                        }
                    });
                    break;
                case VIEW_TYPE_STAMP:
                    // Declared final so the click listeners below read this row's bean when
                    // tapped.
                    final SearchResultEntity.ResultBean.StepListBean stampBean = (SearchResultEntity.ResultBean.StepListBean) searchResultList.get(position);
                    if (!TextUtils.isEmpty(stampBean.getTitle())) {
                        stampViewHolder.title_tv.setVisibility(View.VISIBLE);
                        stampViewHolder.title_tv.setText(stampBean.getTitle());
                        // When isWonderful is 1, the icon is drawn left of the title. Bounds must
                        // be set because setCompoundDrawables, unlike its WithIntrinsicBounds
                        // variant, does not size the drawable.
                        if (stampBean.getIsWonderful() == 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_wonderful);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            stampViewHolder.title_tv.setCompoundDrawables(drawable, null, null, null);
                            stampViewHolder.title_tv.setCompoundDrawablePadding(20);
                        } else {
                            // Clears the icon for rows that are not wonderful; without this a
                            // recycled row could keep the icon from an earlier stamp.
                            stampViewHolder.title_tv.setCompoundDrawables(null, null, null, null);
                        }
                    } else {
                        stampViewHolder.title_tv.setVisibility(View.GONE);
                    }
                    // Formats view, comment and like counts into one string, in that order, from
                    // the text_read_comment_like resource.
                    stampViewHolder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), stampBean.getViewCount(), stampBean.getCommentCount(), stampBean.getLikeCount()));
                    if (!TextUtils.isEmpty(stampBean.getCreateTime())) {
                        stampViewHolder.date_tv.setVisibility(View.VISIBLE);
                        stampViewHolder.date_tv.setText(stampBean.getCreateTime());
                    } else {
                        stampViewHolder.date_tv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(stampBean.getContent())) {
                        stampViewHolder.content_tv.setVisibility(View.VISIBLE);
                        stampViewHolder.content_tv.setText(stampBean.getContent());
                    } else {
                        stampViewHolder.content_tv.setVisibility(View.GONE);
                    }
                    // Each of the three thumbnails is sized square before any is shown, so the
                    // layout is the same whether one, two or three load.
                    List<SearchResultEntity.ResultBean.StepListBean.ImgListBean> imgListBeanList = stampBean.getImgList();
                    //设置图片宽
                    setIconLayout(stampViewHolder.image_a);
                    setIconLayout(stampViewHolder.image_b);
                    setIconLayout(stampViewHolder.image_c);
                    if (imgListBeanList != null && imgListBeanList.size() > 0) {
                        stampViewHolder.image_layout.setVisibility(View.VISIBLE);
                        // More than three images shows the first three plus a count label; five
                        // images, for example, fill all three slots and label the count as 5.
                        if (imgListBeanList.size() > 3) {
                            stampViewHolder.image_count_tv.setVisibility(View.VISIBLE);
                            // The count is prepended to the text_picture_count suffix, so the
                            // label starts with the full number of images, not with the three
                            // shown.
                            String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                            SpannableString imacountStr = new SpannableString(imageCount);
                            int length = imageCount.length();
                            // Shrinks only the last character of the label to 8 dp; with a
                            // one-character suffix, that character is the suffix.
                            imacountStr.setSpan(new AbsoluteSizeSpan(8, true), (length - 1), length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            stampViewHolder.image_count_tv.setText(imacountStr);
                            stampViewHolder.image_a.setVisibility(View.VISIBLE);
                            stampViewHolder.image_b.setVisibility(View.VISIBLE);
                            stampViewHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(), stampViewHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), stampViewHolder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), stampViewHolder.image_c);
                        } else {

                            // For one to three images the matching number of slots is shown and
                            // the rest hidden; the count label is hidden in all three cases.
                            if (imgListBeanList.size() == 1) {
                                loadImage(imgListBeanList.get(0).getImgUrl(), stampViewHolder.image_a);
                                stampViewHolder.image_a.setVisibility(View.VISIBLE);
                                stampViewHolder.image_b.setVisibility(View.GONE);
                                stampViewHolder.image_c.setVisibility(View.GONE);
                            } else if (imgListBeanList.size() == 2) {
                                loadImage(imgListBeanList.get(0).getImgUrl(), stampViewHolder.image_a);
                                stampViewHolder.image_a.setVisibility(View.VISIBLE);
                                stampViewHolder.image_b.setVisibility(View.VISIBLE);
                                loadImage(imgListBeanList.get(1).getImgUrl(), stampViewHolder.image_b);
                                stampViewHolder.image_c.setVisibility(View.GONE);
                            } else if (imgListBeanList.size() == 3) {
                                stampViewHolder.image_a.setVisibility(View.VISIBLE);
                                stampViewHolder.image_b.setVisibility(View.VISIBLE);
                                stampViewHolder.image_c.setVisibility(View.VISIBLE);
                                loadImage(imgListBeanList.get(0).getImgUrl(), stampViewHolder.image_a);
                                loadImage(imgListBeanList.get(1).getImgUrl(), stampViewHolder.image_b);
                                loadImage(imgListBeanList.get(2).getImgUrl(), stampViewHolder.image_c);
                            }
                            // Hidden here so a recycled row that had more than three images does
                            // not keep its count label.
                            stampViewHolder.image_count_tv.setVisibility(View.GONE);
                        }
                    } else {
                        stampViewHolder.image_layout.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(stampBean.getLocation())) {
                        stampViewHolder.location_tv.setVisibility(View.GONE);
                    } else {
                        stampViewHolder.location_tv.setVisibility(View.VISIBLE);
                        stampViewHolder.location_tv.setText(stampBean.getLocation());
                    }

                    // The selected state of the collect and like icons mirrors the bean flags; the
                    // handler updates these flags after a successful request.
                    if (stampBean.getIsCollect() == 1) {
                        stampViewHolder.collection_Iv.setSelected(true);
                    } else {
                        stampViewHolder.collection_Iv.setSelected(false);
                    }
                    if (stampBean.getIsLike() == 1) {
                        stampViewHolder.normal_Iv.setSelected(true);
                    } else {
                        stampViewHolder.normal_Iv.setSelected(false);
                    }
                    // Tapping the stamp body opens its detail page, passing only the stamp id as
                    // "sId".
                    stampViewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent stampIntent = new Intent(mContext, StampDetailActivity.class);
                            stampIntent.putExtra("sId", stampBean.getSId());
                            startActivity(stampIntent);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    stampViewHolder.collection_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When isUserExit returns false the request is skipped and the login
                            // page opens instead.
                            if (isUserExit()) {
                                if (stampBean.getIsCollect() == 0) {
                                    // The fifth argument is the target state: 1 when the stamp is
                                    // not yet collected and 0 when it is, so one button both
                                    // collects and uncollects.
                                    mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), stampBean.getSId(), 1);
                                } else {
                                    mPresenter.collectOrUnCollectTNoteOrSNote(1, getUId(), getToken(), stampBean.getSId(), 0);
                                }
                            } else {
                                goLogin();
                            }

                        }
                    });
                    stampViewHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isUserExit()) {
                                // A like is only sent when isLike is 0; a tap on an already liked
                                // stamp does nothing, because the code has no unlike path.
                                if (stampBean.getIsLike() == 0) {
                                    mPresenter.likeTNoteOrSNote(1, getUId(), getToken(), stampBean.getSId());
                                }

                            } else {
                                goLogin();
                            }

                        }
                    });
                    stampViewHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the comment editor for this stamp, passing the stamp id both
                            // as the object id and as the jump target, with type 1 for each type
                            // field.
                            Intent commentIntent = new Intent(mContext, SendCommentActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("key_comment_type", 1);
                            bundle.putString("objId", stampBean.getSId());
                            bundle.putInt("objType", 1);
                            bundle.putInt("comment_jump_type", 1);
                            bundle.putString("comment_jump_id", stampBean.getSId());
                            commentIntent.putExtras(bundle);
                            startActivity(commentIntent);
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    });
                    break;
                case VIEW_TYPE_TRAVEL:
                    final SearchResultEntity.ResultBean.TravelListBean travelBean = (SearchResultEntity.ResultBean.TravelListBean) searchResultList.get(position);
                    // The cover image loads with no empty check, unlike the destination row; a
                    // null or empty URL is passed to Glide as it is.
                    loadImageWith9Patch(travelBean.getImgUrl(), travelNoteViewHolder.image_iv);
                    if (!TextUtils.isEmpty(travelBean.getTitle())) {
                        travelNoteViewHolder.title_tv.setVisibility(View.VISIBLE);
                        // For wonderful notes, the title is prefixed with the text_span string,
                        // and its first two characters are covered by an image span made from
                        // icon_wonderful.
                        if (travelBean.getIsWonderful() == 1) {
                            MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                            String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelBean.getTitle();
                            SpannableString spannableString = new SpannableString(str);
                            // Covers characters 0 to 2, so text_span must hold at least two
                            // characters, or setSpan throws.
                            spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            travelNoteViewHolder.title_tv.setText(spannableString);
                        } else {
                            travelNoteViewHolder.title_tv.setText(travelBean.getTitle());
                        }
                    } else {
                        travelNoteViewHolder.title_tv.setVisibility(View.GONE);
                    }
                    // The date is set with no empty check, unlike the stamp row, which hides the
                    // date view when it is empty.
                    travelNoteViewHolder.date_tv.setText(travelBean.getCreateTime());
                    travelNoteViewHolder.browse_tv.setText(String.format(getString(R.string.text_wonderful_note_read), travelBean.getViewCount()));
                    travelNoteViewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Integer.parseInt throws NumberFormatException when tId is not a
                            // decimal integer, so the tap would not open the note.
                            go2TravelNote(Integer.parseInt(travelBean.getTId()));
                        }
                    });
                    break;
            }
            return convertView;
        }

        /**
         * 设置无结果提示词汇
         */
        private void setNoResultKeyword(TextView textView) {
            LinearLayout.LayoutParams wordParams;
            // A keyword longer than four characters gets a fixed 60 dp width and an end ellipsis;
            // a shorter one wraps its content. Both use a 50 dp height, so a five-character
            // keyword is cut into the 60 dp box.
            if (keyword.length() > 4) {
                wordParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 60), ScreenUtils.dip2px(mContext, 50));
            } else {
                wordParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(mContext, 50));
            }
            textView.setText(keyword);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setGravity(4);
            textView.setLayoutParams(wordParams);
        }
    }

    /**
     * Holder for all three section titles; the title text and line visibility are set per row kind
     * in getView.
     */
    private class TitleViewHolder {
        private TextView tv_title;
        private View v_top_line;
    }

    private class DestinationViewHolder {
        private RelativeLayout item_layout;
        private ImageView iv_image;
        private TextView tv_province;
        private TextView tv_route;
    }

    private class EmptyTipHolder {
        private TextView tv_empty_tip;
        private TextView tv_type;
    }

    private class MoreHolder {
        private RelativeLayout rl_more;
        private TextView tv_more_content;
    }

    /**
     * 邮戳
     */
    private class StampViewHolder {
        /**
         * title：标题
         * date：日期
         * read：阅读量
         * comment：评论量
         * like：点赞量
         * content：内容
         * location：旅游地点
         */
        private ImageView collection_Iv;
        private ImageView comment_Iv;
        private ImageView normal_Iv;
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private TextView location_tv;
        private TextView image_count_tv;
        /**
         * The three thumbnails are sized square by setIconLayout and filled in order a, b, c from
         * the image list.
         */
        private ImageView image_a, image_b, image_c;
        private RelativeLayout image_layout;  //picture of stamp
        private LinearLayout root_layout;
        private LinearLayout divider_layout;

    }

    /**
     * 旅游文章
     */
    private static class TravelNoteViewHolder {
        private ImageView image_iv;
        private TextView title_tv;
        private TextView browse_tv;
        private TextView date_tv;
        private RelativeLayout item_layout;
    }

    /**
     * 前往旅游文章
     *
     * @param id 旅游文章id
     */
    private void go2TravelNote(int id) {
        // Passes the note id as an int extra "tId"; go2TravelNote opens with an upward animation,
        // unlike the sideways one used by the other result rows.
        Intent travelNoteIntent = new Intent(mContext, TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * 图片加载
     */
    private void loadImage(String url, ImageView view) {
        // Loads a centre-cropped image with corners rounded by GlideRoundTransform, showing
        // icon_mune_deafult while it loads and fading in when ready.
        Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult).crossFade().into(view);
    }

    /**
     * 使用.9图片
     */
    private void loadImageWith9Patch(String url, ImageView view) {
        // Same transform chain as loadImage; only the placeholder differs, icon_default_img, used
        // for destination and travel-note covers.
        Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_default_img).crossFade().into(view);
    }

    private void setIconLayout(View view) {
        // Each thumbnail side is one third of the screen width less the size_42 dimension; a 1080
        // px screen with a 120 px dimension gives (1080 - 120) / 3 = 320 px.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast needs the view's layout params to be RelativeLayout.LayoutParams, so the image
        // views must sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);

    }

    private void goLogin() {
        // Opens the login page with an upward animation; this activity stays on the stack
        // underneath.
        Intent loginIntent = new Intent(mContext, LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onBackPressed() {
        // Finishes the screen first, then swaps in the exit animation that slides it out at the
        // bottom; the close icon goes through here too.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }


}
