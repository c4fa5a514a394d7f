/*
 * Shows one city's detail page: a header with the city's picture, names, weather, image count and
 * has-gone/want-to-go toggles, above a pull-to-refresh list of paged stamp entries. initViews
 * works out the city from the fragment arguments, builds the header and the adapter, and asks the
 * presenter for the city detail and the first stamp page. The presenter answers through the
 * CityDetailContract.View callbacks, which store the result and post a message to mHandler, so
 * views change only inside handleMessage. The refresh listener, the callbacks and the handler
 * share the paging state in pageIndex, hasMoreData and isRefresh. Clicks on header items and list
 * rows open other activities or send has-gone, want-to-go, like and collect requests through the
 * presenter.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CityDetailEntity;
import cn.com.calbedor.travel.model.bean.CityStampsListEntity;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class CityDetailFragment extends BaseFragment implements View.OnClickListener, CityDetailContract.View {

    /**
     * These views live in the fragment layout itself and are filled by ButterKnife.bind in
     * onCreateView. The header views declared further down are looked up by hand from headerView
     * in initViews instead.
     */
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.llt_title_bar)
    LinearLayout llt_title_bar;

    @BindView(R.id.lst_city_stamp)
    PullToRefreshListView lst_city_stamp;

    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv; //筛选
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv; //自驾游
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv; //当前定位
    @BindView(R.id.search_tv)
    TextView search_tv; //搜索
    /**
     * Header views, all assigned in initViews from the inflated headerView. They stay null until
     * initViews has run, so setCityInfo and the click handling depend on that order.
     */
    private LinearLayout llt_image_count; //图片张数
    private ImageView img_city_picture;
    private TextView txt_city_name;
    private TextView txt_english_city_name;
    private TextView txt_weather;
    private TextView txt_city_images;
    private TextView txt_has_gone;
    private TextView txt_want_to_go;
    private TextView txt_scenic_spot;
    private TextView txt_delicious_food;
    private TextView txt_shopping;
    private TextView txt_accommodation;
    private TextView txt_night_life;
    private TextView txt_before_reading;
    private TextView txt_brief_introduction;
    private TextView txt_traffic;
    private View headerView;
    /**
     * The fragment's running list of stamps. A refresh replaces the reference with the response's
     * list, and load-more pages are appended to it. The adapter is handed this same object, so
     * both sides see the same entries.
     */
    private List<CityStampsListEntity.ResultBean.TravelListBean> travelListBeans;
    private StampAdapter mStampAdapter;
    private CityDetailContract.Presenter mPresenter;

    /**
     * Paging state. pageIndex starts at 0 and each pull-up adds 1 before its request. A failed
     * response takes it back by 1, and a pull-down resets it to 0. hasMoreData is cleared when a
     * page comes back empty, which stops further load-more requests. pageSize is sent unchanged
     * with every page request.
     */
    private boolean hasMoreData = true;
    private int pageIndex = 0;
    private int pageSize = 20;

    /**
     * Message codes sent to mHandler by the presenter callbacks, one per kind of UI update that
     * handleMessage performs.
     */
    private static final int REFRESH_CITY_DETAIL = 1;
    private static final int LOAD_MORE_STAMP_LIST = 2;
    private static final int SHOW_EMPTY_PAGE = 3;
    private static final int SHOW_LIKE_SUCC = 4;
    private static final int SHOW_COLLECT_SUCC = 5;
    private static final int SHOW_NO_MORE_DATA = 6;
    /**
     * With no arguments this keeps 2, which hides the title bar. A value of 1 makes the page use
     * the application's current city instead of the name passed in.
     */
    private int startType = 2;
    private String cityId;
    private String cityName;

    /**
     * Set by pull-to-refresh so that the next non-empty stamp page replaces the list instead of
     * being appended to it. showLoadMoreStampList clears it again.
     */
    private boolean isRefresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city_detail, container, false);
        // Binding must happen before initViews, because initViews reads the bound title bar, list
        // and search views straight away.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        new CityDetailPresent(this, TravelApplication.getInstance());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // startType falls back to 2 when the argument is missing. For type 1 the passed name
            // is ignored: getCityId("") looks up the current city, and cityName is overwritten
            // with it.
            startType = bundle.getInt("key_start_type", 2);
            cityName = bundle.getString("key_city_name");
            if (startType == 1) {
                cityId = getCityId("");
                cityName = TravelApplication.getInstance().getCurrentCity();
            } else {
                cityId = getCityId(cityName);
            }
        }

        // Removes every occurrence of the text_city resource string from the name, since replace
        // is not limited to a suffix. The stripped name is then used for the title, for the
        // location label and as the extra for other screens.
        if (cityName.contains(getString(R.string.text_city))) {
            cityName = cityName.replace(getString(R.string.text_city), "");
        }
        txt_titlebar_title.setText(cityName);

        // Type 2 hides the whole title bar. Any other type shows it without the back button, so
        // only the feedback button in it stays usable.
        if (startType == 2) {
            llt_title_bar.setVisibility(View.GONE);
        } else {
            llt_title_bar.setVisibility(View.VISIBLE);
            img_titlebar_back_btn.setVisibility(View.GONE);
        }

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_city_detail_head, null, false);
        llt_image_count = (LinearLayout) headerView.findViewById(R.id.llt_image_count);
        img_city_picture = (ImageView) headerView.findViewById(R.id.img_city_picture);
        txt_city_name = (TextView) headerView.findViewById(R.id.txt_city_name);
        txt_english_city_name = (TextView) headerView.findViewById(R.id.txt_english_city_name);
        txt_weather = (TextView) headerView.findViewById(R.id.txt_weather);
        txt_city_images = (TextView) headerView.findViewById(R.id.txt_city_images);
        txt_has_gone = (TextView) headerView.findViewById(R.id.txt_has_gone);
        txt_want_to_go = (TextView) headerView.findViewById(R.id.txt_want_to_go);
        txt_scenic_spot = (TextView) headerView.findViewById(R.id.txt_scenic_spot);
        txt_delicious_food = (TextView) headerView.findViewById(R.id.txt_delicious_food);
        txt_shopping = (TextView) headerView.findViewById(R.id.txt_shopping);
        txt_accommodation = (TextView) headerView.findViewById(R.id.txt_accommodation);
        txt_night_life = (TextView) headerView.findViewById(R.id.txt_night_life);
        txt_before_reading = (TextView) headerView.findViewById(R.id.txt_before_reading);
        txt_brief_introduction = (TextView) headerView.findViewById(R.id.txt_brief_introduction);
        txt_traffic = (TextView) headerView.findViewById(R.id.txt_traffic);

        // Every header, title bar and search view uses this fragment as its listener, so all of
        // their clicks are handled in the onClick switch by view id.
        txt_scenic_spot.setOnClickListener(this);
        txt_delicious_food.setOnClickListener(this);
        txt_shopping.setOnClickListener(this);
        txt_accommodation.setOnClickListener(this);
        txt_night_life.setOnClickListener(this);
        txt_before_reading.setOnClickListener(this);
        txt_brief_introduction.setOnClickListener(this);
        txt_traffic.setOnClickListener(this);

        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        // The location label shows the resolved city name. Clicking it opens another city detail
        // screen for that same name.
        search_lable_location_tv.setText(cityName);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);
        llt_image_count.setOnClickListener(this);
        txt_has_gone.setOnClickListener(this);
        txt_want_to_go.setOnClickListener(this);

        // The list starts out empty, and the adapter gets no data until the first page or failure
        // message reaches the handler. Until then getCount returns 0.
        travelListBeans = new ArrayList<>();
        mStampAdapter = new StampAdapter();
        lst_city_stamp.addHeaderView(headerView);
        lst_city_stamp.setAdapter(mStampAdapter);
        lst_city_stamp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int i) {

                // 1: pull to refresh, 2: load more
                if (i == 1) {
                    // A pull-down reloads the header and page 0 together. isRefresh makes the
                    // page-0 result replace the accumulated list rather than being added to it.
                    isRefresh = true;
                    pageIndex = 0;
                    mPresenter.refreshCityDetail(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId);
                    mPresenter.loadMoreCityStamp(String.valueOf(getuId()), cityId, pageSize, pageIndex);
                } else if (i == 2) {
                    // A pull-up only asks for a new page while the last page was non-empty.
                    // Otherwise it ends the loading state straight away without any request.
                    if (hasMoreData) {
                        ++pageIndex;
                        mPresenter.loadMoreCityStamp(String.valueOf(getuId()), cityId, pageSize, pageIndex);
                    } else {
                        lst_city_stamp.onNoMoreData();
                    }
                }
                return true;
            }
        });
        // The first load runs both requests with pageIndex still 0, and isRefresh is false. That
        // first page therefore reaches the handler as "more" and is appended to the empty list.
        mPresenter.refreshCityDetail(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId);
        mPresenter.loadMoreCityStamp(String.valueOf(getuId()), cityId, pageSize, pageIndex);

    }

    /**
     * 根据城市名字获取城市code
     */
    private String getCityId(String cityName) {
        // Returns the city code of the first database row matching the name. An empty or null name
        // looks up the application's current city instead. When the query returns null or no rows,
        // the result is an empty string, and that empty string is then sent as the city id in
        // every request.
        String cityId = "";
        List<City> citys = new ArrayList<>();
        if (TextUtils.isEmpty(cityName)) {
            citys = TravelDBHelper.newInstance(TravelApplication.getInstance()).queryCity(TravelApplication.getInstance().getCurrentCity());
        } else {
            citys = TravelDBHelper.newInstance(TravelApplication.getInstance()).queryCity(cityName);
        }

        if (citys != null && citys.size() > 0) {
            cityId = citys.get(0).getCitycode();
        }

        return cityId;
    }

    /**
     * The last detail response with a non-null result, saved by showRefreshCityDetail and read by
     * setCityInfo inside the handler.
     */
    private CityDetailEntity citydetail;

    private void setCityInfo() {
        // If the result or its city info is missing, the header keeps whatever it showed before.
        if (citydetail != null && citydetail.getResult() != null) {
            CityDetailEntity.ResultBean.CityInfoBean cityinfo = citydetail.getResult().getCityInfo();
            if (cityinfo != null) {
                //加载图片
                loadImage(cityinfo.getImgUrl(), img_city_picture);
                txt_city_name.setText(cityinfo.getCzhName());
                txt_english_city_name.setText(cityinfo.getEnName());
                // The weather text is built from the text_city_weather pattern with the weather
                // first and the temperature second. The image line formats the image count the
                // same way.
                txt_weather.setText(String.format(getString(R.string.text_city_weather), cityinfo.getWeather(), cityinfo.getTemperature()));
                txt_city_images.setText(String.format(getString(R.string.text_city_image_count), cityinfo.getImagesCount()));
                //是否去过
                if (cityinfo.getIsHadGone() == 1) {
                    txt_has_gone.setSelected(true);
                    txt_has_gone.setText(getString(R.string.text_already_has_gone));
                } else {
                    txt_has_gone.setSelected(false);
                    txt_has_gone.setText(getString(R.string.text_has_gone));
                }

                if (cityinfo.getIsWantGo() == 1) {
                    txt_want_to_go.setSelected(true);
                    txt_want_to_go.setText(getString(R.string.text_already_want_to_go));
                } else {
                    txt_want_to_go.setSelected(false);
                    txt_want_to_go.setText(getString(R.string.text_want_to_go));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Header, title bar and search clicks are routed by view id. Most cases start another
        // activity and then apply a slide-in transition to the hosting activity.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            // The product-list entries differ only in the numeric sortType they pass on: 22, 24,
            // 20, 21 and 23 for the five header items.
            case R.id.txt_accommodation:
                go2ProductList(22);
                break;

            case R.id.txt_night_life:
                go2ProductList(24);
                break;

            case R.id.txt_scenic_spot:
                go2ProductList(20);
                break;

            case R.id.llt_image_count:
                // Opens the picture gallery for this city with objType 11 together with the city's
                // name and id.
                Intent intent = new Intent(getActivity(), AllPictureActivity.class);
                intent.putExtra("objType", 11);
                intent.putExtra("objName", cityName);
                intent.putExtra("objId", cityId);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.txt_has_gone:
                // The first flag (1 here, 0 in the want-to-go case) selects which list the request
                // is about. The second flag sends 0 to clear and 1 to set. Example: a selected
                // toggle sends (…, 1, 0) and turns unselected at once. The view is flipped without
                // waiting for any result.
                if (txt_has_gone.isSelected()) {
                    mPresenter.wantToGoOrHasGone(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId, 1, 0);
                    txt_has_gone.setSelected(false);
                    txt_has_gone.setText(getString(R.string.text_has_gone));
                } else {
                    mPresenter.wantToGoOrHasGone(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId, 1, 1);
                    txt_has_gone.setSelected(true);
                    txt_has_gone.setText(getString(R.string.text_already_has_gone));
                }

                break;

            case R.id.txt_want_to_go:
                if (txt_want_to_go.isSelected()) {
                    mPresenter.wantToGoOrHasGone(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId, 0, 0);
                    txt_want_to_go.setSelected(false);
                    txt_want_to_go.setText(getString(R.string.text_want_to_go));
                } else {
                    mPresenter.wantToGoOrHasGone(String.valueOf(getuId()), getToken(), UUIDUtils.getPhoneID(TravelApplication.getInstance()), cityId, 0, 1);
                    txt_want_to_go.setSelected(true);
                    txt_want_to_go.setText(getString(R.string.text_already_want_to_go));
                }
                break;

            case R.id.txt_delicious_food:
                go2ProductList(21);
                break;

            case R.id.txt_shopping:
                go2ProductList(23);
                break;

            // The three introduction entries open the same activity and differ only in detailType:
            // 0, 1 or 2.
            case R.id.txt_before_reading:
                startActivity(new Intent(getActivity(), IntroductionActivity.class)
                        .putExtra("detailType", 0)
                        .putExtra("objType", 11)
                        .putExtra("objId", cityId)
                );
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.txt_brief_introduction:
                startActivity(new Intent(getActivity(), IntroductionActivity.class)
                        .putExtra("detailType", 1)
                        .putExtra("objType", 11)
                        .putExtra("objId", cityId));
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.txt_traffic:
                startActivity(new Intent(getActivity(), IntroductionActivity.class)
                        .putExtra("detailType", 2)
                        .putExtra("objType", 11)
                        .putExtra("objId", cityId));
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;

            case R.id.search_lable_location_tv://跳转城市详情
                // Passes cityName under key_city_name, the same key that initViews reads, so the
                // new screen resolves the city through getCityId by name.
                Intent cityIntent = new Intent(getActivity(), CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                cityBundle.putString("key_city_name", cityName);
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(getActivity(), StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // Forwards the application's current theme parcelable under the key "themeId".
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent flterIntent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                // Opens the filter screen with a fixed filter index of 3 and filter type of 4, and
                // it slides in from below.
                bundle.putInt("key_filter_index", 3);
                bundle.putInt("key_filter_type", 4);
                flterIntent.putExtras(bundle);
                startActivity(flterIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
        }
    }

    /**
     * Loads the image through the application context, so the request follows the application's
     * lifecycle rather than this fragment's. It center-crops the image, rounds the corners with
     * GlideRoundTransform (argument 2), shows a placeholder while loading and cross-fades in.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(TravelApplication.getInstance())
                .load(url).transform(new CenterCrop(TravelApplication.getInstance()),
                new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade().into(imageView);
    }

    /**
     * Every product list is opened for this city with objType 11 and the city id. Only sortType
     * changes between callers.
     */
    private void go2ProductList(int type) {
        Intent intent = new Intent(getActivity(), ProductsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sortType", type);
        bundle.putInt("objType", 11);
        bundle.putString("objId", cityId);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void setPresenter(CityDetailContract.Presenter presenter) {
        // A null presenter is ignored, so any presenter already set stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshCityDetail(CityDetailEntity cityDetailEntity) {
        // A null response posts nothing, so nothing in this method ends the refresh indicator. A
        // response with a null result still posts REFRESH_CITY_DETAIL, which stops the indicator
        // while the header keeps its previous data.
        if (cityDetailEntity != null) {
            if (cityDetailEntity.getResult() != null) {
                this.citydetail = cityDetailEntity;
            }
            mHandler.sendEmptyMessage(REFRESH_CITY_DETAIL);
        }
    }

    @Override
    public void showLoadMoreStampList(CityStampsListEntity cityStampsListEntity) {
        if (cityStampsListEntity != null) {
            if (cityStampsListEntity.getResult() != null) {
                // A non-empty page either replaces the list (on refresh, with msg.obj left null,
                // so the handler only re-binds) or travels in msg.obj to be appended. An empty
                // page means the end has been reached. A null response or result is treated as a
                // failure, which rolls back pageIndex.
                if (cityStampsListEntity.getResult().getTravelList() != null && cityStampsListEntity.getResult().getTravelList().size() > 0) {
                    List<CityStampsListEntity.ResultBean.TravelListBean> more = null;
                    if (isRefresh) {
                        // After this, travelListBeans is the list object from the response. Later
                        // pages are appended into that same object by the handler, and the adapter
                        // receives that reference through setData.
                        travelListBeans = cityStampsListEntity.getResult().getTravelList();
                        isRefresh = false;
                    } else {
                        more = cityStampsListEntity.getResult().getTravelList();
                    }
                    hasMoreData = true;
                    mHandler.obtainMessage(LOAD_MORE_STAMP_LIST, more).sendToTarget();
                } else {
                    hasMoreData = false;
                    mHandler.sendEmptyMessage(SHOW_NO_MORE_DATA);
                }
            } else {
                mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            }
        } else {
            mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        }

    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. The presenter callbacks post here instead of touching views
     * themselves, and every list and header update happens in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_CITY_DETAIL:
                    // Ends the pull indicator and redraws the header from citydetail. If the
                    // response had no result, citydetail keeps the previous detail.
                    lst_city_stamp.onRefreshComplete();
                    setCityInfo();
                    break;
                case LOAD_MORE_STAMP_LIST:
                    // Appends the new page to the fragment's list, then hands that list to the
                    // adapter again. This also installs the new reference after a refresh has
                    // replaced travelListBeans.
                    lst_city_stamp.onRefreshComplete();
                    if (msg.obj != null) {
                        travelListBeans.addAll((List<CityStampsListEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    mStampAdapter.setData(travelListBeans);
                    mStampAdapter.notifyDataSetChanged();
                    break;

                case SHOW_EMPTY_PAGE:
                    // Takes back the increment made by the failed pull-up, so the next pull-up
                    // asks for the same page again. Example: a request for page 3 fails, pageIndex
                    // drops to 2, and the next pull-up requests page 3 again. The value never goes
                    // below 0.
                    if (pageIndex > 0) {
                        pageIndex--;
                    }
                    lst_city_stamp.onLoadingDataFailed();
                    mStampAdapter.setData(travelListBeans);
                    mStampAdapter.notifyDataSetChanged();
                    break;

                case SHOW_LIKE_SUCC:
                case SHOW_COLLECT_SUCC:
                    // The callbacks have already changed the bean in the adapter's list, so all
                    // that is left is to redraw the rows.
                    mStampAdapter.notifyDataSetChanged();
                    break;

                case SHOW_NO_MORE_DATA:
                    lst_city_stamp.onNoMoreData();
                    break;
            }
        }
    };

    @Override
    public void showLikeSucc(String sId) {
        // Marks the matching stamp as liked. The redraw message is posted even when no row matches
        // the id.
        int index = getStampIndex(sId);
        if (index > -1) {
            mStampAdapter.getData().get(index).setIsLike(1);
        }
        mHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    @Override
    public void showCollectSucc(String sId) {
        int index = getStampIndex(sId);
        if (index > -1) {
            // Collect toggles the stored flag between 0 and 1, but like only ever sets it to 1.
            // Both edit the bean held by the adapter's list, and the handler redraws the rows.
            mStampAdapter.getData().get(index).setIsCollect(mStampAdapter.getData().get(index).getIsCollect() == 0 ? 1 : 0);
        }
        mHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
    }

    /**
     * Linear search of the adapter's list for the first stamp with this sId. It returns -1 when
     * nothing matches. TextUtils.equals treats two nulls as equal.
     */
    private int getStampIndex(String sid) {
        List<CityStampsListEntity.ResultBean.TravelListBean> stamps = mStampAdapter.getData();
        int index = -1;
        for (int i = 0; i < stamps.size(); i++) {
            if (TextUtils.equals(sid, stamps.get(i).getSId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Caches one row's child views. The holder is stored as the row's tag and taken back when the
     * row view is reused.
     */
    public static class ViewHolder {
        private LinearLayout root_layout;
        private ImageView normal_Iv;
        private ImageView collection_Iv;
        private ImageView comment_Iv;
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private RelativeLayout image_layout;
        private TextView location_tv;
    }

    /**
     * Shows the stamp rows from a list reference given through setData, never from a copy. getItem
     * returns null and getItemId 0, so row actions use the bean captured in getView instead of
     * adapter lookups.
     */
    public class StampAdapter extends BaseAdapter {

        private List<CityStampsListEntity.ResultBean.TravelListBean> travelBeans;

        private void setData(List<CityStampsListEntity.ResultBean.TravelListBean> data) {
            travelBeans = data;
        }

        private List<CityStampsListEntity.ResultBean.TravelListBean> getData() {
            return travelBeans;
        }

        @Override
        public int getCount() {
            // Counts 0 until the handler has called setData for the first time.
            return travelBeans == null ? 0 : travelBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // A reused row brings its holder in the tag. A new row is inflated and its children
            // are looked up once, then stored in a fresh holder.
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_travels, null);
                viewHolder.root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
                //set title
                viewHolder.title_tv = (TextView) view.findViewById(R.id.title_tv);
                viewHolder.read_tv = (TextView) view.findViewById(R.id.read_tv);
                viewHolder.date_tv = (TextView) view.findViewById(R.id.date_tv);
                viewHolder.content_tv = (TextView) view.findViewById(R.id.content_tv);

                viewHolder.image_layout = (RelativeLayout) view.findViewById(R.id.image_layout);
                viewHolder.image_a = (ImageView) view.findViewById(R.id.image_a);
                viewHolder.image_b = (ImageView) view.findViewById(R.id.image_b);
                viewHolder.image_c = (ImageView) view.findViewById(R.id.image_c);
                viewHolder.image_count_tv = (TextView) view.findViewById(R.id.image_count_tv);

                viewHolder.location_tv = (TextView) view.findViewById(R.id.location_tv);

                viewHolder.collection_Iv = (ImageView) view.findViewById(R.id.collection_Iv);
                viewHolder.normal_Iv = (ImageView) view.findViewById(R.id.normal_Iv);
                viewHolder.comment_Iv = (ImageView) view.findViewById(R.id.comment_Iv);

                view.setTag(viewHolder);
            }

            // The bean is captured as final by the click listeners below. The listeners are
            // attached again on every call, so a reused row always acts on the bean it is
            // currently showing.
            final CityStampsListEntity.ResultBean.TravelListBean travelListBean = travelBeans.get(i);
            if (travelListBean != null) {

                viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent setpIntent = new Intent(getActivity(), StampDetailActivity.class);
                        ArrayList<String> sIdList = new ArrayList<>();
                        sIdList.add(travelListBean.getSId());
                        setpIntent.putStringArrayListExtra("sId_list", sIdList);
                        setpIntent.putExtra("sId", travelListBean.getSId());
                        startActivity(setpIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                viewHolder.collection_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a logged-in user, as reported by isUserExit, the collect and
                        // like icons open the login screen instead of sending a request.
                        if (isUserExit()) {
                            // Asks for the opposite of the current collect flag. The local flag
                            // changes only when showCollectSucc reports back, not here.
                            mPresenter.collectStamp(String.valueOf(getuId()), UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(),
                                    travelListBean.getSId(), travelListBean.getIsCollect() == 0 ? 1 : 0);
                        } else {
                            goLogin();
                        }
                    }
                });

                viewHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserExit()) {
                            // A like is sent only while the stamp is unliked. There is no path
                            // here that removes a like.
                            if (travelListBean.getIsLike() == 0) {
                                mPresenter.likeStamp(String.valueOf(getuId()), UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(), travelListBean.getSId());
                            }
                        } else {
                            goLogin();
                        }
                    }
                });

                viewHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentIntent = new Intent(getActivity(), SendCommentActivity.class);
                        commentIntent.putExtra("key_comment_type", 1);
                        commentIntent.putExtra("objId", travelListBean.getSId());
                        commentIntent.putExtra("objType", 1);
                        startActivity(commentIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                    // Stamps marked wonderful get the text_span string put in front of the title,
                    // and the first two characters are replaced by an icon span. That means the
                    // text_span prefix must be at least two characters long.
                    if (travelListBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.title_tv.setText(spannableString);
                    } else {
                        viewHolder.title_tv.setText(travelListBean.getTitle());
                    }
                    viewHolder.title_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.title_tv.setVisibility(View.GONE);
                }

                // The stats line formats the view, comment and like counts, in that order, into
                // text_read_comment_like.
                viewHolder.read_tv.setText(String.format(getString(R.string.text_read_comment_like),
                        travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));

                viewHolder.date_tv.setText(travelListBean.getCreateTime());

                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    viewHolder.content_tv.setVisibility(View.VISIBLE);
                    viewHolder.content_tv.setText((travelListBean.getContent()));
                } else {
                    viewHolder.content_tv.setVisibility(View.GONE);
                }

                List<CityStampsListEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                // All three thumbnails are made square before anything is shown. With more than 3
                // images, the first three are shown along with a count label. With 1 to 3 images,
                // exactly that many are shown and the label is hidden. An empty or null list hides
                // the whole image block.
                setIconLayout(viewHolder.image_a);
                setIconLayout(viewHolder.image_b);
                setIconLayout(viewHolder.image_c);
                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    viewHolder.image_layout.setVisibility(View.VISIBLE);
                    if (imgListBeanList.size() > 3) {
                        viewHolder.image_count_tv.setVisibility(View.VISIBLE);
                        // The label is the image count followed by text_picture_count. Only its
                        // last character is shrunk to 8dp, since the span covers the range
                        // length-1 to length. For example, "5" plus a one-character suffix gives a
                        // span over index 1 only.
                        String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.image_count_tv.setText(imacountStr);

                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.VISIBLE);
                        viewHolder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), viewHolder.image_c);

                    } else {
                        if (imgListBeanList.size() == 1) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.GONE);
                            viewHolder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 2) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                            viewHolder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 3) {
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.VISIBLE);
                            viewHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), viewHolder.image_c);
                        }
                        viewHolder.image_count_tv.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.image_layout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(travelListBean.getLocation())) {
                    viewHolder.location_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.location_tv.setVisibility(View.VISIBLE);
                    viewHolder.location_tv.setText(travelListBean.getLocation());
                }

                // The icon's selected state mirrors the stored flag, where 1 means selected. This
                // is the flag that showLikeSucc and showCollectSucc change before the redraw.
                if (travelListBean.getIsCollect() == 1) {
                    viewHolder.collection_Iv.setSelected(true);
                } else {
                    viewHolder.collection_Iv.setSelected(false);
                }

                if (travelListBean.getIsLike() == 1) {
                    viewHolder.normal_Iv.setSelected(true);
                } else {
                    viewHolder.normal_Iv.setSelected(false);
                }
            }

            return view;
        }

    }

    /**
     * Each thumbnail side is (screen width − size_42 in pixels) / 3, using integer division.
     * Example: a 1080 px screen with size_42 at 126 px gives 318 px. The view's layout params must
     * be RelativeLayout params for the cast to succeed.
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
     * Opens the verification-code login screen, which slides in from below.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
