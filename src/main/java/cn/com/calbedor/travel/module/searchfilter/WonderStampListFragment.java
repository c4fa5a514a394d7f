/*
 * Shows a pull-to-refresh list of stamp entries filtered by city, theme and keyword, with a search
 * box and three filter labels that open other screens. initViews reads the filters from the
 * fragment arguments, builds the presenter and asks it for the first page. Pull-down refreshes
 * page 0 and pull-up loads the next page. The presenter reports back through the show* callbacks,
 * which update the shared data list, pageIndex and hasMoreData, then post a message to mHandler;
 * only the handler changes view visibility and notifies StampAdapter. Taps on a row's like and
 * collect icons go to the presenter, and its success callbacks change the matching bean in place
 * before the row is redrawn.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.app.Activity;
import android.content.Intent;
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
import cn.com.calbedor.travel.model.bean.StampListEntity;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the contract's view, receiving presenter results, and as the click listener for the
 * search box and the three filter labels.
 */
public class WonderStampListFragment extends BaseFragment implements WonderfulStampListContract.View, View.OnClickListener {
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;

    @BindView(R.id.lst_wonderful_stamp)
    PullToRefreshListView lst_wonderful_stamp;
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;

    /**
     * Assigned only in setPresenter. initViews calls it right after constructing the presenter, so
     * the code relies on that constructor passing itself to setPresenter.
     */
    private WonderfulStampListContract.Presenter mPresenter;
    private StampAdapter mAdapter;
    /**
     * Set only from the fragment arguments and forwarded to FilterSystemActivity. onActivityResult
     * declares locals with the same names, so a result there does not change these fields.
     */
    private Theme selectedTheme;
    private City selectedCity;
    /**
     * The list the adapter shows. The adapter keeps this same reference, so showRefresh replacing
     * it must be followed by setData in the handler. Load-more results are appended to it in
     * place.
     */
    private List<StampListEntity.ResultBean.TravelListBean> data;
    /**
     * pageIndex 0 is the first page. A pull-up increments it before the request, and a failed
     * load-more decrements it again. pageSize is sent only with load-more requests.
     */
    private int pageIndex = 0, pageSize = 20;
    /**
     * Set true by any non-empty response, even a short one, and false only by an empty or missing
     * list. For example, a page of 5 items still allows another pull-up; only the next, empty page
     * stops further requests.
     */
    private boolean hasMoreData;
    /**
     * These three strings start empty and are passed to every presenter call as they are. cityId
     * and themeId change only when a City or Theme object is present.
     */
    private String cityId = "";
    private String themeId = "";
    private String keyWord = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_wonderful_stamp_list, container, false);
        // Binding must come before initViews, which reads the bound label and list views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The result is not stored; the presenter reaches this fragment through setPresenter.
        new WonderStampListPresent(TravelApplication.getInstance(), this);

        // The keys "themeId" and "cityId" hold whole Theme and City parcelables, not codes. The
        // codes are read out of those objects below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedTheme = bundle.getParcelable("themeId");
            selectedCity = bundle.getParcelable("cityId");
            // An empty or missing keyword leaves keyWord as "", so it is never null when sent.
            if (!TextUtils.isEmpty(bundle.getString("keyword"))) {
                keyWord = bundle.getString("keyword");
            }

            // Without a city object, the label shows the application's current city but cityId
            // stays "". The query then carries no city code even though a city name is displayed.
            if (selectedCity != null) {
                search_lable_location_tv.setText(selectedCity.getCityname());
                cityId = selectedCity.getCitycode();
            } else {
                search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
            }

            if (selectedTheme != null) {
                search_lable_zijia_tv.setText(selectedTheme.getThemeName());
                themeId = selectedTheme.getThemeCode();
            }
        } else {
            search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
        }

        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // Created before the first request because showRefresh calls data.size() when the response
        // is null.
        data = new ArrayList<>();
        mAdapter = new StampAdapter();
        // pull down to refresh and pull up to load more
        lst_wonderful_stamp.setMode(3);
        lst_wonderful_stamp.setAdapter(mAdapter);
        // A curMode of 1 restarts from page 0 with a refresh. A curMode of 2 asks for the next
        // page. Returning true tells the list the event was handled.
        lst_wonderful_stamp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
                } else if (curMode == 2) {
                    // When no request is sent, no handler message will arrive to end the pull-up,
                    // so it is completed here directly.
                    if (hasMoreData) {
                        pageIndex++;
                        mPresenter.loadMoreStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord, pageIndex, pageSize);
                    } else {
                        lst_wonderful_stamp.onRefreshComplete();
                    }
                }
                return true;
            }
        });

        // The first load uses whatever filters initViews read from the arguments.
        mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
    }

    @Override
    public void setPresenter(WonderfulStampListContract.Presenter presenter) {
        // A null presenter is ignored, so an earlier presenter stays in place.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void onClick(View v) {
        // Each filter label opens the same FilterSystemActivity; key_filter_index picks the tab (1
        // city, 2 theme, 3 screening). The current city and theme go along with the first two.
        // These launches use startActivity, so they pass no request code.
        switch (v.getId()) {
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                Intent intent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_index", 1);
                bundle.putInt("key_filter_type", 3);
                bundle.putInt("key_filter_from", 1);
                bundle.putParcelable("themeId", selectedTheme);
                bundle.putParcelable("cityId", selectedCity);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent filterTheme = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle themeBundle = new Bundle();
                themeBundle.putInt("key_filter_index", 2);
                themeBundle.putInt("key_filter_from", 1);
                themeBundle.putParcelable("themeId", selectedTheme);
                themeBundle.putParcelable("cityId", selectedCity);
                filterTheme.putExtras(themeBundle);
                startActivity(filterTheme);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent filterIntent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle filterBundle = new Bundle();
                filterBundle.putInt("key_filter_index", 3);
                filterBundle.putInt("key_filter_from", 1);
                // key_filter_type goes straight onto the intent, and putExtras then merges the
                // bundle into the same extras. The location tab sends type 3 inside its bundle,
                // and the theme tab sends no type.
                filterIntent.putExtra("key_filter_type", 4);
                filterIntent.putExtras(filterBundle);
                startActivity(filterIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a City and request code 2 carries a Theme. Each one changes only
        // its own filter, keeps the other one, resets pageIndex to 0 and refreshes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    City selectedCity = (City) bundle.getParcelable("cityId");
                    if (selectedCity != null) {
                        search_lable_location_tv.setText(selectedCity.getCityname());
                        cityId = selectedCity.getCitycode();
                        pageIndex = 0;
                        mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
                    }
                }
            } else if (requestCode == 2) {
                Theme selectedTheme = (Theme) data.getExtras().getParcelable("themeId");
                if (selectedTheme != null) {
                    search_lable_zijia_tv.setText(selectedTheme.getThemeName());
                    themeId = selectedTheme.getThemeCode();
                    pageIndex = 0;
                    mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
                }
            }
        }
    }

    /**
     * Message codes for mHandler; each show* callback maps to one code.
     */
    private static final int SHOW_REFRESH = 1, SHOW_LOAD_MORE = 2, SHOW_EMPTY_PAGE = 3, SHOW_LIKE_SUCC = 4, SHOW_COLLECT_SUCC = 5;
    /**
     * The no-argument Handler runs on the looper of the thread that constructed the fragment.
     * Presenter callbacks only post here, and all view changes happen in handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_REFRESH:
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.GONE);
                    lst_wonderful_stamp.setVisibility(View.VISIBLE);
                    // setData is needed here because showRefresh may have swapped the data
                    // reference for the server's list.
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE:
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.GONE);
                    lst_wonderful_stamp.setVisibility(View.VISIBLE);
                    // A null obj means a failed or empty page. data is left as it was, but the
                    // pull-up indicator is still completed and the list redrawn.
                    if (msg.obj != null) {
                        data.addAll((List<StampListEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Only this case hides the list. SHOW_REFRESH and SHOW_LOAD_MORE show it again and
                // hide llt_empty_page, but leave rlt_empty_page's visibility as it is.
                case SHOW_EMPTY_PAGE:
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    lst_wonderful_stamp.setVisibility(View.GONE);
                    break;
                // The bean was already changed by showLikeSucc or showCollectSucc, so the row only
                // needs to be redrawn.
                case SHOW_LIKE_SUCC:
                    mAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECT_SUCC:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void showRefresh(StampListEntity stampListEntity) {
        // A response with a null or empty list keeps the old items, clears hasMoreData and still
        // shows the list. The empty page appears only when the whole response is null and nothing
        // has been loaded yet. With a null response but items already shown, the current list
        // stays.
        if (stampListEntity != null) {
            if (stampListEntity.getResult() != null) {
                if (stampListEntity.getResult().getTravelList() != null && stampListEntity.getResult().getTravelList().size() > 0) {
                    // The response's own list object becomes data, so later load-more pages are
                    // appended into it.
                    data = stampListEntity.getResult().getTravelList();
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }
            }
            mHandler.sendEmptyMessage(SHOW_REFRESH);
        } else if(data.size()==0){
            mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        } else {
            mHandler.sendEmptyMessage(SHOW_REFRESH);
        }
    }

    @Override
    public void showLoadMore(StampListEntity stampListEntity) {
        // Stays null for a failed or empty page, and the handler treats null as nothing to append.
        List<StampListEntity.ResultBean.TravelListBean> more = null;
        if (stampListEntity != null && stampListEntity.getResult() != null) {
            if (stampListEntity.getResult().getTravelList() != null && stampListEntity.getResult().getTravelList().size() > 0) {
                more = stampListEntity.getResult().getTravelList();
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            // A failed page is asked for again on the next pull-up.
            pageIndex--;
        }
        // The new page travels as the message's obj and is appended on the handler's thread, not
        // here.
        mHandler.obtainMessage(SHOW_LOAD_MORE, more).sendToTarget();
    }

    @Override
    public void showQueryError() {

    }

    @Override
    public void showLikeSucc(String sId) {
        // Only ever sets the flag to 1. This matches the like icon, which calls the presenter only
        // while isLike is 0.
        int index = getStampIndex(sId);
        if (index > -1) {
            mAdapter.getData().get(index).setIsLike(1);
        }
        mHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    @Override
    public void showCollectSucc(String sId) {
        int index = getStampIndex(sId);
        if (index > -1) {
            // Toggles whatever is stored rather than using the value that was sent: 0 becomes 1,
            // and any other value becomes 0. For example, a bean with isCollect 1 reads 0 after a
            // successful call.
            mAdapter.getData().get(index).setIsCollect(mAdapter.getData().get(index).getIsCollect() == 0 ? 1 : 0);
        }
        mHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
    }

    /**
     * Linear search of the adapter's list by sId. It returns the first match, or -1 when there is
     * none; a -1 result makes the callers skip the change and only redraw.
     */
    private int getStampIndex(String sid) {
        int index = -1;
        List<StampListEntity.ResultBean.TravelListBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(sid, data.get(i).getSId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void loadImage(String url, ImageView view) {
        // Loading through the application context ties the request to the application's lifecycle,
        // not to this fragment's.
        Glide.with(TravelApplication.getInstance()).load(url).centerCrop().centerCrop().placeholder(R.drawable.icon_default_img).into(view);
    }

    private void goLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    private void setIconLayout(View view) {
        // Side length = (screen width − size_42 in pixels) / 3, with integer division. For
        // example, a 1080 px screen with size_42 at 126 px gives 318 px squares. The view's parent
        // must use RelativeLayout params or the cast fails.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * Adapter over the shared data list. getItem returns null and getItemId returns 0, so rows are
     * reached only through getData and the position.
     */
    public class StampAdapter extends BaseAdapter {
        private List<StampListEntity.ResultBean.TravelListBean> travelBeans;

        /**
         * Stores the caller's reference without copying, so changes to the fragment's data list
         * appear on the next notify.
         */
        private void setData(List<StampListEntity.ResultBean.TravelListBean> data) {
            travelBeans = data;
        }

        private List<StampListEntity.ResultBean.TravelListBean> getData() {
            return travelBeans;
        }

        @Override
        public int getCount() {
            // Reports zero rows until setData has been called with a non-null list.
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row reuses the holder stored in its tag, which avoids repeated
            // findViewById calls. A new row is inflated with a null parent and gets its holder
            // attached below.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travels, null);
                viewHolder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                viewHolder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                viewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                viewHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                viewHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                viewHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                viewHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                viewHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                viewHolder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
                viewHolder.collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
                viewHolder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                viewHolder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);

                convertView.setTag(viewHolder);
            }

            final StampListEntity.ResultBean.TravelListBean travelListBean = travelBeans.get(position);
            if (travelListBean != null) {
                // Listeners are set again on every bind so that a recycled row acts on its current
                // bean and not on the one it last showed.
                viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent setpIntent = new Intent(getActivity(), StampDetailActivity.class);
                        // The detail screen receives a one-element sId list along with the sId
                        // itself.
                        ArrayList<String> sIdList = new ArrayList<String>();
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
                        // isUserExit gates the action; when it is false, the login screen opens
                        // instead. The presenter is asked to collect (1) when isCollect is 0 and
                        // to uncollect (0) otherwise.
                        if (isUserExit()) {
                            if (travelListBean.getIsCollect() == 0) {
                                mPresenter.collectStamp(String.valueOf(getuId()), UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(), travelListBean.getSId(), 1);
                            } else {
                                mPresenter.collectStamp(String.valueOf(getuId()), UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(), travelListBean.getSId(), 0);
                            }
                        } else {
                            goLogin();
                        }
                    }
                });

                viewHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isUserExit()) {
                            // A tap on an already liked stamp does nothing, because there is no
                            // unlike request.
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
                        Bundle bundle = new Bundle();
                        // Comment type 1 and objType 1 go with the stamp's sId as objId.
                        bundle.putInt("key_comment_type", 1);
                        bundle.putString("objId", travelListBean.getSId());
                        bundle.putInt("objType", 1);
                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });


                if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                    // For a stamp with isWonderful set, the text_span string is put in front of
                    // the title and its first two characters are replaced by the badge image.
                    // text_span must therefore be at least 2 characters long, or setSpan throws.
                    if (travelListBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.title_tv.setText(spannableString);
                    } else {
                        viewHolder.title_tv.setText(travelListBean.getTitle());
                    }
                    viewHolder.title_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.title_tv.setVisibility(View.GONE);
                }

                // The format string takes the view, comment and like counts in that order.
                viewHolder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                viewHolder.date_tv.setText(travelListBean.getCreateTime());

                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    viewHolder.content_tv.setText(travelListBean.getContent());
                    viewHolder.content_tv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.content_tv.setVisibility(View.GONE);
                }


                List<StampListEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                // The square size is set on all three image views on every bind, whether or not
                // each one is shown.
                setIconLayout(viewHolder.image_a);
                setIconLayout(viewHolder.image_b);
                setIconLayout(viewHolder.image_c);
                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    viewHolder.image_layout.setVisibility(View.VISIBLE);
                    // With more than three images, only the first three are loaded and the count
                    // label shows the total. For example, 5 images give "5" followed by
                    // text_picture_count, with only the last character shrunk to 8dp, since true
                    // means the size is in dip.
                    if (imgListBeanList.size() > 3) {
                        viewHolder.image_count_tv.setVisibility(View.VISIBLE);
                        String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.image_count_tv.setText(imacountStr);

                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.VISIBLE);
                        viewHolder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), viewHolder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), viewHolder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), viewHolder.image_c);
                    } else {
                        // Sizes 1 to 3 each show exactly that many image views. The count label is
                        // hidden for all of them.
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

                // Any isCollect or isLike value other than 1 shows the icon in its unselected
                // state.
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
            return convertView;
        }
    }

    /**
     * Opens another user's center with the user id as the int extra "uId".
     */
    private void go2UserCenter(int id) {
        Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
        intent.putExtra("uId", id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    /**
     * Opens a travel note with the note id as the int extra "tId".
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Holds one row's views, found once at inflate time and kept in the row's tag.
     */
    public static class ViewHolder {
        private LinearLayout root_layout;
        private TextView title_tv, read_tv, date_tv, content_tv;
        private RelativeLayout image_layout;
        private ImageView image_a, image_b, image_c;
        private TextView image_count_tv;
        private TextView location_tv;
        private ImageView collection_Iv, normal_Iv, comment_Iv;
    }
}
