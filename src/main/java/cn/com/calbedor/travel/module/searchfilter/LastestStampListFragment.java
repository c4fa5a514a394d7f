/*
 * Shows a pull-to-refresh list of stamp entries, filtered by the city, theme and keyword passed in
 * the fragment arguments, and lets the user like, collect, comment on or open each entry. Loading
 * goes through a LastestStampListContract.Presenter: the fragment asks it for the first page or
 * the next page, and the presenter answers through the View callbacks showRefresh, showLoadMore,
 * showLikeSucc and showCollectSucc. Those callbacks update the shared list and paging state, then
 * post a message to mHandler, whose handleMessage switches between the list and the empty page and
 * redraws the adapter. StampAdapter renders each entry from the list it is given, with up to three
 * thumbnails, and wires the row buttons back to the presenter or to other activities.
 */
package cn.com.calbedor.travel.module.searchfilter;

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
 * Acts both as the view the presenter reports to and as the click listener for the four search and
 * filter labels at the top of the screen.
 */
public class LastestStampListFragment extends BaseFragment implements LastestStampListContract.View,View.OnClickListener {

    @BindView(R.id.lst_wonderful_stamp)
    PullToRefreshListView lst_wonderful_stamp;

    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;

    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;

    @BindView(R.id.search_tv)
    TextView search_tv;

    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;

    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;

    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;

    /**
     * Once the first SHOW_REFRESH message has run, this holds the same list object as data;
     * getStampIndex and the like and collect callbacks read rows through it.
     */
    private StampAdapter mAdapter;

    /**
     * Rows loaded so far. A non-empty refresh replaces the whole list, and load-more appends to
     * it.
     */
    private List<StampListEntity.ResultBean.TravelListBean> data;

    /**
     * Assigned only through setPresenter, which ignores null.
     */
    private LastestStampListContract.Presenter mPresenter;

    /**
     * Message codes for mHandler; each one selects one branch of handleMessage.
     */
    private static final int SHOW_REFRESH = 1;
    private static final int SHOW_LOAD_MORE = 2;
    private static final int SHOW_EMPTY_PAGE = 3;
    private static final int SHOW_LIKE_SUCC = 4;
    private static final int SHOW_COLLECT_SUCC = 5;

    /**
     * Set from the last refresh or load-more response: true when it carried at least one row,
     * false when it was empty. A pull-up asks for another page only while this is true, so an
     * empty page stops further paging until a refresh returns rows again.
     */
    private boolean hasMoreData;
    /**
     * Page number sent with load-more requests; a refresh resets it to 0 and does not send it.
     * Example: after a refresh it is 0, the first pull-up sends 1, and if that response fails it
     * drops back to 0, so the next pull-up asks for page 1 again.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per load-more page; a refresh does not send it.
     */
    private int pageSize = 20;
    /**
     * selectedCity and selectedTheme keep the objects read from the arguments so they can be
     * handed back to FilterSystemActivity when a label is tapped.
     */
    private City selectedCity;
    private Theme selectedTheme;
    /**
     * These three strings are the filter values sent with every refresh and load-more request;
     * they stay empty when the arguments give no city, theme or keyword.
     */
    private String cityId = "";
    private String themeId = "";
    private String keyWord = "";

    //展示指定匹配结果
    private Handler mHandler = new Handler() {
        // The Handler is built without a Looper argument, so it runs on the Looper of the thread
        // that creates the fragment. The presenter callbacks only change fields and post here, and
        // the list and empty-page widgets are changed in this method.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //刷新
                case SHOW_REFRESH:
                    // Each list-loading branch ends the pull animation, whether a pull-down or a
                    // pull-up triggered the request.
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.GONE);
                    lst_wonderful_stamp.setVisibility(View.VISIBLE);
                    // The adapter gets the same list object as data, not a copy, so addAll in
                    // SHOW_LOAD_MORE and the flag changes in showLikeSucc and showCollectSucc show
                    // up in the adapter directly.
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
                //加载更多
                case SHOW_LOAD_MORE:
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.GONE);
                    lst_wonderful_stamp.setVisibility(View.VISIBLE);
                    // Appends to the list the adapter already holds, then hands the same reference
                    // back and redraws.
                    if (msg.obj != null) {
                        // msg.obj is null when the page was empty or failed. Then nothing is
                        // appended, but the pull still ends and the list is redrawn.
                        data.addAll((List<StampListEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    break;
                //展示错误页
                case SHOW_EMPTY_PAGE:
                    lst_wonderful_stamp.onRefreshComplete();
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    // The list itself is hidden here; the refresh and load-more cases make it
                    // visible again.
                    lst_wonderful_stamp.setVisibility(View.GONE);
                    break;
                // The like and collect callbacks have already changed the row's flag in place, so
                // these branches only redraw to update the selected state of the icons.
                case SHOW_LIKE_SUCC:
                    //展示点赞成功
                    mAdapter.notifyDataSetChanged();
                    break;
                case SHOW_COLLECT_SUCC:
                    //展示收藏成功
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wonderful_stamp_list, container, false);
        // Binding has to happen before initViews, because initViews reads the @BindView fields at
        // once.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The new presenter object is not stored here; mPresenter is filled only through
        // setPresenter, and the refresh call at the end of this method relies on it having been
        // set by then.
        new LastestStampListPresent(TravelApplication.getInstance(), this);
        // When present, the arguments carry Parcelable City and Theme objects under the keys
        // "cityId" and "themeId", and a plain string under "keyword".
        Bundle bundle = getArguments();
        if(bundle!=null){
            selectedTheme = bundle.getParcelable("themeId");
            selectedCity = bundle.getParcelable("cityId");
            // The keyword is read only when non-empty, so a missing or empty value leaves keyWord
            // as the empty string.
            if(!TextUtils.isEmpty(bundle.getString("keyword"))){
                keyWord = bundle.getString("keyword");
            }
            // With no selected city the label shows the application's current city, but cityId
            // stays empty, so the request is not narrowed by city.
            if(selectedCity!=null){
                search_lable_location_tv.setText(selectedCity.getCityname());
                cityId = selectedCity.getCitycode();
            }else{
                search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
            }

            // With no selected theme the theme label keeps its layout text and themeId stays
            // empty.
            if(selectedTheme!=null){
                search_lable_zijia_tv.setText(selectedTheme.getThemeName());
                themeId = selectedTheme.getThemeCode();
            }
        }else{
            search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
        }

        // All four labels route through onClick below, which switches on the view id.
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // data starts out empty before the first request, so showRefresh can check its size when a
        // response comes back null.
        data = new ArrayList<>();
        mAdapter = new StampAdapter();
        // Only curMode values 1 and 2 are acted on in onRefresh below: 1 takes the refresh path
        // and 2 the load-more path.
        lst_wonderful_stamp.setMode(3);
        lst_wonderful_stamp.setAdapter(mAdapter);
        lst_wonderful_stamp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if (curMode == 1) {
                    // A refresh restarts paging at page 0 and sends no page index or size, so only
                    // load-more requests are paged.
                    pageIndex = 0;
                    mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        pageIndex++;
                        mPresenter.loadMoreStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord, pageIndex, pageSize);
                    } else {
                        // No request and no handler message follow in this case, so the pull-up
                        // indicator is closed here directly.
                        lst_wonderful_stamp.onRefreshComplete();
                    }
                }
                return true;
            }
        });

        // First load of the screen, using the filters read from the arguments.
        mPresenter.refreshStampList(String.valueOf(getuId()), getToken(), cityId, themeId, keyWord);
    }

    @Override
    public void setPresenter(LastestStampListContract.Presenter presenter) {
        // A null presenter is ignored, so an existing one is not cleared.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * Each label opens SearchHomeActivity or FilterSystemActivity with the anim_up_in transition.
     * The location and theme filters also receive the currently selected city and theme, while the
     * general filter label sends neither.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //搜索
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            //选择目的地
            case R.id.search_lable_location_tv:
                Intent intent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_from", 2);
                bundle.putInt("key_filter_type", 3);
                bundle.putInt("key_filter_index", 1);
                bundle.putParcelable("themeId", selectedTheme);
                bundle.putParcelable("cityId", selectedCity);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            //选择主题
            case R.id.search_lable_zijia_tv:
                Intent filterTheme = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle themeBundle = new Bundle();
                themeBundle.putInt("key_filter_index", 2);
                themeBundle.putInt("key_filter_from", 2);
                themeBundle.putParcelable("themeId", selectedTheme);
                themeBundle.putParcelable("cityId", selectedCity);
                filterTheme.putExtras(themeBundle);
                startActivity(filterTheme);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            //筛选
            case R.id.search_lable_screen_tv:
                Intent filterIntent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle filterBundle = new Bundle();
                filterBundle.putInt("key_filter_index", 3);
                filterBundle.putInt("key_filter_from", 2);
                // key_filter_type is put straight on the intent, while the other two keys travel
                // in filterBundle; putExtras then adds the bundle's entries, so the activity sees
                // all three as extras.
                filterIntent.putExtra("key_filter_type", 4);
                filterIntent.putExtras(filterBundle);
                startActivity(filterIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    /**
     * A non-empty list replaces data by reference with the response's own list. An empty list
     * keeps the old rows on screen and only clears hasMoreData. A response whose result is null
     * leaves both data and hasMoreData untouched and still ends the pull through SHOW_REFRESH.
     */
    @Override
    public void showRefresh(StampListEntity stampListEntity) {
        //展示指定匹配结果
        if (stampListEntity != null) {
            if (stampListEntity.getResult() != null) {
                if (stampListEntity.getResult().getTravelList() != null && stampListEntity.getResult().getTravelList().size() > 0) {
                    data = stampListEntity.getResult().getTravelList();
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }

            }
            mHandler.sendEmptyMessage(SHOW_REFRESH);
        } else {
            // A null response shows the empty page only when nothing is loaded yet; otherwise the
            // old rows stay on screen and SHOW_REFRESH ends the pull.
            if (data.size() == 0) {
                mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            } else {
                mHandler.sendEmptyMessage(SHOW_REFRESH);
            }
        }

    }


    /**
     * Only a missing response or a missing result counts as a failure and steps pageIndex back. An
     * empty list keeps pageIndex and clears hasMoreData instead, so the next pull-up ends at once
     * without a request.
     */
    @Override
    public void showLoadMore(StampListEntity stampListEntity) {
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
        // The new rows travel as the message object and are appended on the handler side, so data
        // grows only inside handleMessage.
        mHandler.obtainMessage(SHOW_LOAD_MORE, more).sendToTarget();
    }

    /**
     * Marks the row as liked in the adapter's list, then redraws. An id not found in the list
     * changes nothing but still triggers the redraw. This callback only sets the like flag; it
     * never clears it.
     */
    @Override
    public void showLikeSucc(String sId) {
        int index = getStampIndex(sId);
        if (index > -1) {
            mAdapter.getData().get(index).setIsLike(1);
        }
        mHandler.sendEmptyMessage(SHOW_LIKE_SUCC);
    }

    /**
     * Flips the collect flag instead of setting it: 0 becomes 1 and any other value becomes 0.
     * This matches the request the collect button sent for that row's current state.
     */
    @Override
    public void showCollectSucc(String sId) {
        int index = getStampIndex(sId);
        if (index > -1) {
            //true or false
            mAdapter.getData().get(index).setIsCollect(mAdapter.getData().get(index).getIsCollect() == 0 ? 1 : 0);
        }
        mHandler.sendEmptyMessage(SHOW_COLLECT_SUCC);
    }

    @Override
    public void showQueryError() {

    }

    /**
     * Scans the adapter's list from the start and returns the position of the first row whose sId
     * equals sid, or -1 when none does. TextUtils.equals treats two nulls as equal, so a null sid
     * matches a row with a null sId.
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

    /**
     * Loads through Glide tied to the application instance rather than to the fragment, cropping
     * to fill the view and showing icon_default_img until the image arrives.
     */
    private void loadImage(String url, ImageView view) {
        Glide.with(TravelApplication.getInstance()).load(url).centerCrop().
                centerCrop().placeholder(R.drawable.icon_default_img).into(view);
    }

    /**
     * Called by the like and collect buttons when isUserExit() returns false.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Makes the view a square whose side is one third of the screen width after the size_42
     * dimension is subtracted, so three thumbnails fit in one row. Example: on a 1080-pixel-wide
     * screen where size_42 resolves to 126 pixels, each side is (1080 - 126) / 3 = 318 pixels;
     * integer division drops any remainder.
     */
    private void setIconLayout(View view) {
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast requires the view's layout params to be RelativeLayout.LayoutParams; any other
        // type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }


    /**
     * Opens OthersCenterActivity for the given user id with the left slide-in transition.
     */
    private void go2UserCenter(int id) {
        Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
        intent.putExtra("uId", id);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    /**
     * Opens TravelNoteDetailActivity for the given id, sliding up.
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Caches a row's sub-views so findViewById runs only when a row is first inflated. The holder
     * is kept in the row view's tag and read back when the list recycles the view.
     */
    public static class ViewHolder {
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private TextView location_tv;
        private RelativeLayout image_layout;
        private LinearLayout root_layout;
        private ImageView collection_Iv;
        private ImageView normal_Iv;
        private ImageView comment_Iv;
    }

    /**
     * An inner class rather than a static one, because its click listeners call the fragment's
     * presenter, login check and startActivity.
     */
    public class StampAdapter extends BaseAdapter {

        private List<StampListEntity.ResultBean.TravelListBean> travelBeans;

        private void setData(List<StampListEntity.ResultBean.TravelListBean> data) {
            travelBeans = data;
        }

        private List<StampListEntity.ResultBean.TravelListBean> getData() {
            return travelBeans;
        }

        /**
         * A null list, as before the first SHOW_REFRESH message, counts as zero rows.
         */
        @Override
        public int getCount() {
            return travelBeans == null ? 0 : travelBeans.size();
        }

        /**
         * Rows are read through getData and travelBeans; getItem and getItemId return fixed values
         * for every position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Every call sets all widget state, with visibility set in both branches, because a
         * recycled convertView still shows whatever the previous row put there.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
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
                viewHolder.collection_Iv = (ImageView)convertView.findViewById(R.id.collection_Iv);
                viewHolder.normal_Iv = (ImageView)convertView.findViewById(R.id.normal_Iv);
                viewHolder.comment_Iv = (ImageView)convertView.findViewById(R.id.comment_Iv);
                convertView.setTag(viewHolder);
            }
            // ListView asks only for positions below getCount, so position is a valid index into
            // travelBeans.
            final StampListEntity.ResultBean.TravelListBean travelListBean = travelBeans.get(position);
            if (travelListBean != null) {
                // New listeners are created on every bind so each one captures the current row's
                // bean. Without this, a recycled view would keep the listener of the row it showed
                // before and act on the wrong entry.
                viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent setpIntent = new Intent(getActivity(), StampDetailActivity.class);

                        // The detail screen receives a one-element list holding just this row's
                        // sId, together with the sId itself.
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
                        if(isUserExit()){
                            // The requested state is the opposite of the row's current flag: 1
                            // when it is 0, otherwise 0. The icon changes only after
                            // showCollectSucc flips the flag and the handler redraws.
                            if(travelListBean.getIsCollect()==0){
                                mPresenter.collectStamp(String.valueOf(getuId()),UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(),
                                        travelListBean.getSId(), 1);
                            }else{
                                mPresenter.collectStamp(String.valueOf(getuId()),UUIDUtils.getPhoneID(TravelApplication.getInstance()), getToken(),
                                        travelListBean.getSId(), 0);
                            }

                        }else{
                            goLogin();
                        }
                    }
                });

                viewHolder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(isUserExit()){
                            //点赞或者取消，先统一限制点赞
                            if(travelListBean.getIsLike()==0){
                                // The icon stays as it is until showLikeSucc marks the row liked
                                // and the list is redrawn.
                                mPresenter.likeStamp(String.valueOf(getuId()),UUIDUtils.getPhoneID(TravelApplication.getInstance()),getToken(),travelListBean.getSId());
                            }
                        }else{
                            goLogin();
                        }
                    }
                });

                viewHolder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent commentIntent = new Intent(getActivity(), SendCommentActivity.class);
                        Bundle bundle = new Bundle();
                        // The comment screen gets this row's sId as objId, with both type values
                        // fixed at 1.
                        bundle.putInt("key_comment_type", 1);
                        bundle.putString("objId",travelListBean.getSId());
                        bundle.putInt("objType", 1);
                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);

                    }
                });
                

                if(!TextUtils.isEmpty(travelListBean.getTitle())){
                    if (travelListBean.getIsWonderful() == 1) {
                        // For rows whose isWonderful flag is 1, the text_span string goes in front
                        // of the title and an image span over its first two characters draws
                        // icon_wonderful there. Other titles show as plain text.
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        viewHolder.title_tv.setText(spannableString);
                    } else {
                        viewHolder.title_tv.setText(travelListBean.getTitle());
                    }
                    viewHolder.title_tv.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.title_tv.setVisibility(View.GONE);
                }

                //点赞，评论和浏览量
                viewHolder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                //发布时间
                viewHolder.date_tv.setText(travelListBean.getCreateTime());
                //1、显示描述
                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    viewHolder.content_tv.setVisibility(View.VISIBLE);
                    viewHolder.content_tv.setText(travelListBean.getContent());
                } else {
                    viewHolder.content_tv.setVisibility(View.GONE);
                }

                //2、图片资源
                List<StampListEntity.ResultBean.TravelListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();

                //3个view比例大小相等
                setIconLayout(viewHolder.image_a);
                setIconLayout(viewHolder.image_b);
                setIconLayout(viewHolder.image_c);

                // With more than three images the row shows the first three plus a count label.
                // With one to three images it shows that many thumbnails and hides the rest and
                // the count. A null or empty list hides the whole image area.
                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    viewHolder.image_layout.setVisibility(View.VISIBLE);
                    if (imgListBeanList.size() > 3) {
                        viewHolder.image_count_tv.setVisibility(View.VISIBLE);
                        // Example: with 5 images the label is "5" followed by the
                        // text_picture_count string, and the AbsoluteSizeSpan sets only the final
                        // character to 8 dp.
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

                //5、地点信息
                if (TextUtils.isEmpty(travelListBean.getLocation())) {
                    viewHolder.location_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.location_tv.setVisibility(View.VISIBLE);
                    viewHolder.location_tv.setText(travelListBean.getLocation());
                }

                // The selected state sets the look of the collect and like icons; any value other
                // than 1 shows them unselected.
                if(travelListBean.getIsCollect()==1){
                    viewHolder.collection_Iv.setSelected(true);
                }else{
                    viewHolder.collection_Iv.setSelected(false);
                }

                if(travelListBean.getIsLike()==1){
                    viewHolder.normal_Iv.setSelected(true);
                }else{
                    viewHolder.normal_Iv.setSelected(false);
                }
            }
            return convertView;
        }
    }

}
