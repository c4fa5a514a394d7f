/*
 * Shows a pull-to-refresh, paged list of travel notes under a header whose labels open search,
 * city, stamp and filter screens. initViews builds its own presenter and asks it for page 0. A
 * pull-down asks for page 0 again, and a pull-up asks for the next page while hasMoreData is set.
 * The presenter answers through the show… callbacks, which update datas, pageIndex and hasMoreData
 * and then post a message to handler. handleMessage does all widget work: it ends the refresh
 * indicator, toggles the empty page and hands datas to the inner adapter, which then holds that
 * same list reference.
 */
package cn.com.calbedor.travel.module.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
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
import cn.com.calbedor.travel.model.bean.TravelNoteListEntity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新发布列表页面
 */
public class LastestTravelNoteListFragment extends BaseFragment implements TravelNoteListContract.View, View.OnClickListener {

    @BindView(R.id.lst_lastest_travel_note)
    PullToRefreshListView lst_lastest_travel_note;
    @BindView(R.id.search_tv)
    TextView search_tv;//搜索的textview
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;//地址标签
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;//自驾邮票标签
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;//筛选标签
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;//空白页面
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;//空白页面提示文字

    /**
     * Assigned by setPresenter and again by initViews; the later assignment wins.
     */
    private TravelNoteListContract.Presenter mPresenter;
    private TravelNoteListAdapter adapter;
    /**
     * Rows on screen. A successful refresh replaces this reference with the presenter's list, and
     * load-more appends to it in the handler; after setData the adapter reads this same list.
     */
    private List<TravelNoteListEntity.ResultBean.TravelListBean> datas;
    /**
     * Zero-based page last requested. After a refresh it is 0, and two pull-ups make it 2; a null
     * load-more response moves it back by one.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per page, passed unchanged to every presenter call.
     */
    private int pageSize = 20;
    /**
     * Search word sent with every request; it stays empty unless the arguments carry a non-empty
     * "keyword".
     */
    private String keyword = "";
    private boolean hasMoreData = true;//是否还有更多数据


    //handler消息
    private static final int REFRESH_SUCC = 1;//下拉刷新刷新成功
    private static final int LOAD_MORE_SUCC = 2;//加载更多成功
    private static final int SHOW_EMPTY_PAGE = 3;//加载空白页面
    private static final int LOAD_MORE_FAIL = 4;//加载更多失败


    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that builds the
     * fragment; presenter callbacks post here so view changes and list edits happen on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every case calls onRefreshComplete, so whichever message arrives, the pull indicator
            // closes.
            switch (msg.what) {
                case REFRESH_SUCC:
                    //下拉刷新成功
                    lst_lastest_travel_note.onRefreshComplete();
                    lst_lastest_travel_note.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    // The adapter must be given datas again before notifying, because a refresh
                    // makes datas a new list object.
                    adapter.setData(datas);
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE_SUCC:
                    //加载更多成功
                    if (msg.obj != null) {
                        // A null obj comes from an empty or failed page; rows stay as they are,
                        // but the indicator still closes and the list is shown.
                        datas.addAll((List<TravelNoteListEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    lst_lastest_travel_note.onRefreshComplete();
                    lst_lastest_travel_note.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    adapter.setData(datas);
                    adapter.notifyDataSetChanged();
                    break;
                case SHOW_EMPTY_PAGE:
                    //第一次加载数据为空
                    lst_lastest_travel_note.onRefreshComplete();
                    // Shows both empty containers; the two success cases hide only llt_empty_page
                    // and leave rlt_empty_page untouched.
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    lst_lastest_travel_note.setVisibility(View.GONE);
                    break;
                case LOAD_MORE_FAIL:
                    //加载更多失败
                    lst_lastest_travel_note.onRefreshComplete();
                    break;
            }

        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews needs the views bound on the next line, so binding must come first; initViews
        // also starts the first request.
        View root = inflater.inflate(R.layout.fragment_lastest_travel_note_list, container, false);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @Override
    public void setPresenter(TravelNoteListContract.Presenter presenter) {
        // A null presenter is ignored and the previous one kept.
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    /**
     * Reads optional arguments: "current_city" wins over the application's current city for the
     * location label, "homepage_theme" sets the stamp label text, and "keyword" sets the search
     * word. Then it wires listeners, adapter and presenter and loads page 0.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("current_city"))) {
                search_lable_location_tv.setText(bundle.getString("current_city"));
            } else {
                //用户选择的城市
                search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
            }
            if (!TextUtils.isEmpty(bundle.getString("homepage_theme"))) {
                search_lable_zijia_tv.setText(bundle.getString("homepage_theme"));
            }
            if (!TextUtils.isEmpty(bundle.getString("keyword"))) {//关键词
                keyword = bundle.getString("keyword");
            }
        } else {
            //用户选择的城市
            search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
        }

        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);
        // adapter and datas must exist before any request, since the callbacks call datas.size()
        // and the handler calls adapter.setData.
        adapter = new TravelNoteListAdapter();
        datas = new ArrayList<>();
        mPresenter = new TravelNoteListPresenter(TravelApplication.getInstance(), this);
        lst_lastest_travel_note.setAdapter(adapter);
        lst_lastest_travel_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Per the comments below, 1 is pull-down and 2 is pull-up; any other mode does
                // nothing, yet true is still returned.
                if (curMode == 1) {
                    //下拉刷新被触发的时候
                    pageIndex = 0;
                    mPresenter.refreshLastestTravelNotes(pageIndex, pageSize, keyword);
                } else if (curMode == 2) {
                    //加载更多被触发的时候
                    if (hasMoreData) {
                        // Advanced before the call, so the presenter receives the next page, for
                        // example 0 becomes 1.
                        pageIndex++;
                        mPresenter.loadMoreLastestTravelNotes(pageIndex, pageSize, keyword);
                    } else {
                        // No request is made; only the indicator is closed.
                        lst_lastest_travel_note.onRefreshComplete();
                    }

                }
                return true;
            }
        });
        // The first load, identical to a pull-down at page 0.
        mPresenter.refreshLastestTravelNotes(pageIndex, pageSize, keyword);
    }

    @Override
    public void showRefreshWonderfulNotes(TravelNoteListEntity travelNotes) {
        //这是刷新精华游记
    }

    @Override
    public void showLoadMoreWonderfulNotes(TravelNoteListEntity travelNotes) {
        //精华游记加载更多

    }

    /**
     * A non-empty list replaces datas and sends REFRESH_SUCC. Otherwise the message is
     * SHOW_EMPTY_PAGE when nothing is shown yet, or LOAD_MORE_FAIL when rows exist. For example,
     * an empty first load shows the empty page, while an empty pull-down over 20 rows leaves those
     * rows in place.
     */
    @Override
    public void showRefreshLastestNotes(TravelNoteListEntity travelNotes) {
        //刷新普通列表游记

        if (travelNotes != null) {
            //有数据，不管有没有更多数据,存储起来
            if (travelNotes.getResult() != null) {
                // Only a non-empty list replaces datas. An empty one keeps the current rows and
                // stops further load-more.
                if (travelNotes.getResult().getTravelList() != null && travelNotes.getResult().getTravelList().size() > 0) {
                    // Assigned before the message is sent, so the handler hands the new list to
                    // the adapter.
                    datas = travelNotes.getResult().getTravelList();
                    handler.sendEmptyMessage(REFRESH_SUCC);
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                    handler.sendEmptyMessage(datas.size() == 0 ? SHOW_EMPTY_PAGE : LOAD_MORE_FAIL);
                }
            } else {
                // A null result leaves hasMoreData unchanged.
                handler.sendEmptyMessage(datas.size() == 0 ? SHOW_EMPTY_PAGE : LOAD_MORE_FAIL);
            }
        } else {
            if (datas.size() == 0) {
                //本身没有数据
                handler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            } else {
                handler.sendEmptyMessage(LOAD_MORE_FAIL);
            }
        }
    }

    /**
     * A null entity or result undoes the pull-up's increment, so the next pull-up asks for the
     * same page again: 2 falls back to 1, and the next pull-up asks for 2. An empty list keeps
     * pageIndex and only clears hasMoreData.
     */
    @Override
    public void showLoadMoreLastestNotes(TravelNoteListEntity travelNotes) {
        List<TravelNoteListEntity.ResultBean.TravelListBean> more = null;
        if(travelNotes!=null && travelNotes.getResult()!=null){
            if (travelNotes.getResult().getTravelList() != null && travelNotes.getResult().getTravelList().size() > 0) {
                more = travelNotes.getResult().getTravelList();
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            pageIndex--;
        }

        // Sent even for a null or empty response, so the load-more indicator is always closed. An
        // empty page only clears hasMoreData. The rows are added by the handler, on the UI thread.
        handler.obtainMessage(LOAD_MORE_SUCC, more).sendToTarget();

    }

    @Override
    public void onClick(View v) {
        // Every target starts an activity and then overrides the transition with a slide
        // animation.
        switch (v.getId()) {
            case R.id.search_tv:
                //进入搜索页面
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                //地址标签
                Intent cityIntent = new Intent(getActivity(), CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // Sends the application's current city, read at click time, not the label text.
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(getActivity(), StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // Passes the application's current theme as a Parcelable under "themeId".
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent intent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_index", 3);
                intent.putExtra("key_filter_type", 4);
                // putExtras merges the bundle into the extras already holding key_filter_type, so
                // both values arrive.
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
        }
    }

    /**
     * Rows come from travelListBeens, a reference given by setData rather than a copy.
     */
    public class TravelNoteListAdapter extends BaseAdapter {
        private List<TravelNoteListEntity.ResultBean.TravelListBean> travelListBeens;

        private void setData(List<TravelNoteListEntity.ResultBean.TravelListBean> data) {
            travelListBeens = data;
        }

        @Override
        public int getCount() {
            // Before setData is first called, the list counts as empty, so attaching the adapter
            // early shows nothing.
            return travelListBeens == null ? 0 : travelListBeens.size();
        }

        @Override
        public Object getItem(int position) {
            return travelListBeens.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TravelNoteViewHolder holder = null;

            if (convertView == null) {

                holder = new TravelNoteViewHolder();
                convertView = LayoutInflater.from(TravelApplication.getInstance())
                        .inflate(R.layout.item_home_popular, null);

                holder.item_layout = (RelativeLayout) convertView
                        .findViewById(R.id.item_layout);
                holder.image_iv = (ImageView) convertView
                        .findViewById(R.id.image_iv);
                holder.title_tv = (TextView) convertView
                        .findViewById(R.id.title_tv);
                holder.browse_tv = (TextView) convertView
                        .findViewById(R.id.browse_tv);
                holder.date_tv = (TextView) convertView
                        .findViewById(R.id.date_tv);

                convertView.setTag(holder);

            } else {

                holder = (TravelNoteViewHolder) convertView.getTag();
            }
            final TravelNoteListEntity.ResultBean.TravelListBean travelListBean = travelListBeens.get(position);
            // Image, title, date and view count are bound only for a non-null bean.
            if (travelListBean != null) {
                Glide.with(TravelApplication.getInstance())
                        .load(travelListBean.getImgUrl())
                        .placeholder(R.drawable.icon_default_img)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image_iv);
                //标题
                if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                    // Recycled rows may have had the title hidden, so it is shown again here.
                    holder.title_tv.setVisibility(View.VISIBLE);
                    // 1 draws a badge before the title and 0 sets plain text; any other value sets
                    // no title text.
                    if (travelListBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString span = new SpannableString(str);
                        // The image span covers characters 0 and 1 of str, the start of the
                        // text_span prefix, so the badge draws there and not over the title.
                        span.setSpan(imageSpan, 0, 2, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.title_tv.setText(span);
                    } else if (travelListBean.getIsWonderful() == 0) {
                        holder.title_tv.setText(travelListBean.getTitle());
                    }

                } else {
                    holder.title_tv.setVisibility(View.GONE);
                }

                //发布时间
                holder.date_tv.setText(travelListBean.getCreateTime());
                //阅读量
                holder.browse_tv.setText(String.format(getString(R.string.text_wonderful_note_read), travelListBean.getViewCount()));
            }
            // A new listener on each call captures this position's bean, so a recycled row opens
            // the note it now shows.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入游记详情页面
                    Intent travelNoteIntent = new Intent(TravelApplication.getInstance(), TravelNoteDetailActivity.class);
                    travelNoteIntent.putExtra("tId", travelListBean.getTId());
                    startActivity(travelNoteIntent);
                    getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
            });
            return convertView;
        }
    }


    /**
     * Holds one row's child views; getView stores it as the row's tag.
     */
    public static class TravelNoteViewHolder {
        private RelativeLayout item_layout;
        private ImageView image_iv;
        private TextView title_tv;
        private TextView browse_tv;
        private TextView date_tv;

    }

}
