/*
 * Shows a pull-to-refresh list of travel notes, loaded page by page through a
 * TravelNoteListPresenter, with a search bar and three label buttons that open other screens.
 * initViews reads the arguments, wires the clicks and the refresh listener, and then requests page
 * 0. The presenter answers through the show callbacks, which set the paging state and post a
 * message to handler. The adapter and the empty page are updated only in handler. The fragment and
 * the adapter share the datas list.
 */
package cn.com.calbedor.travel.module.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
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
 * 首页精彩专题列表
 */

public class WoderfulTravelNoteListFragment extends BaseFragment implements TravelNoteListContract.View, View.OnClickListener {

    /**
     * Message codes for handler: a refresh shows datas, a load-more first appends the rows in
     * msg.obj, and the empty code hides the list so the empty page shows.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int SHOW_EMPTY_PAGE = 3;

    @BindView(R.id.lst_wonderful_travel_note)
    PullToRefreshListView lst_wonderful_travel_note;
    @BindView(R.id.search_tv)
    TextView search_tv;
    @BindView(R.id.search_lable_location_tv)
    TextView search_lable_location_tv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView search_lable_zijia_tv;
    @BindView(R.id.search_lable_screen_tv)
    TextView search_lable_screen_tv;
    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    private TravelNoteListAdapter adapter;
    /**
     * Rows shown by the adapter. After a refresh this is the response's own list, and load-more
     * appends to it, so the fragment and the adapter hold the same list.
     */
    private List<TravelNoteListEntity.ResultBean.TravelListBean> datas;
    private TravelNoteListContract.Presenter mPresenter;
    /**
     * Zero-based page of the last request. A refresh resets it to 0 and each pull-up adds one, so
     * the third pull-up after a refresh asks for page 3 with pageSize rows.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Search keyword sent with every request; it stays empty unless the arguments supply one.
     */
    private String keyword = "";

    //是否加载更多数据
    private boolean hasMoreData = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_woderful_travel_note_list, container, false);
        ButterKnife.bind(this, view);
        // initViews needs the bound views, so it must run after bind.
        initViews();
        return view;
    }

    private void initViews() {

        // The location label falls back to the application's current city when the arguments are
        // absent or carry no city. The theme label keeps its layout text unless a theme is given.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("current_city"))) {//地区
                search_lable_location_tv.setText(bundle.getString("current_city"));
            } else {
                search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
            }
            if (!TextUtils.isEmpty(bundle.getString("homepage_theme"))) {//邮戳
                search_lable_zijia_tv.setText(bundle.getString("homepage_theme"));
            }
            if (!TextUtils.isEmpty(bundle.getString("keyword"))) {//关键词
                keyword = bundle.getString("keyword");
            }
        } else {
            search_lable_location_tv.setText(TravelApplication.getInstance().getCurrentCity());
        }

        //搜索点击事件，地区点击事件，邮票店家事件，筛选点击事件
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // datas, the adapter and the presenter must exist before the first request below, because
        // the callbacks read datas.size() and the handler hands datas to the adapter.
        adapter = new TravelNoteListAdapter();
        datas = new ArrayList<>();
        mPresenter = new TravelNoteListPresenter(TravelApplication.getInstance(), this);
        lst_wonderful_travel_note.setAdapter(adapter);
        lst_wonderful_travel_note.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1：下拉刷新，2：上拉加载更多
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshWonderfulTravelNotes(pageIndex, pageSize, keyword);
                } else if (curMode == 2) {
                    // Once a response has come back empty, pull-ups send no request and only close
                    // the indicator, until a refresh that returns rows sets hasMoreData again.
                    if (hasMoreData) {
                        pageIndex = pageIndex + 1;
                        mPresenter.LoadMoreWonderfulTravelNotes(pageIndex, pageSize, keyword);
                    } else {
                        lst_wonderful_travel_note.onRefreshComplete();
                    }
                }

                return true;
            }
        });
        // Initial request for page 0, using the keyword taken from the arguments.
        mPresenter.refreshWonderfulTravelNotes(pageIndex, pageSize, keyword);
    }

    @Override
    public void setPresenter(TravelNoteListContract.Presenter presenter) {
        // A null presenter is ignored, so the one created in initViews stays.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshWonderfulNotes(TravelNoteListEntity travelNotes) {
        // Every branch posts a message, so the pull-down indicator always closes. For example, if
        // the first response has no result, datas is still empty and the empty page shows.
        if (travelNotes != null) {
            if (travelNotes.getResult() != null) {
                if (travelNotes.getResult().getTravelList() != null && travelNotes.getResult().getTravelList().size() > 0) {
                    // A non-empty list replaces the rows and reopens paging. An empty or missing
                    // list stops paging; the shown rows stay, or the empty page shows if none.
                    datas = travelNotes.getResult().getTravelList();
                    handler.sendEmptyMessage(REFRESH_SUCC);
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                    handler.sendEmptyMessage(datas.size() == 0 ? SHOW_EMPTY_PAGE : REFRESH_SUCC);
                }
            } else {
                handler.sendEmptyMessage(datas.size() == 0 ? SHOW_EMPTY_PAGE : REFRESH_SUCC);
            }
        } else {
            // A null response shows the empty page only when nothing has been loaded yet; else
            // the shown rows stay and the refresh ends.
            if (datas.size() == 0) {
                handler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            } else {
                handler.sendEmptyMessage(REFRESH_SUCC);
            }
        }
    }

    @Override
    public void showLoadMoreWonderfulNotes(TravelNoteListEntity travelNotes) {
        // more stays null for a missing or empty list, and the handler then appends nothing.
        List<TravelNoteListEntity.ResultBean.TravelListBean> more = null;
        if (travelNotes != null && travelNotes.getResult() != null) {
            if (travelNotes.getResult().getTravelList() != null && travelNotes.getResult().getTravelList().size() > 0) {
                more = travelNotes.getResult().getTravelList();
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
        } else {
            // A missing result undoes the increment made in onRefresh, so the next pull-up asks
            // for the same page again. For example, if page 2 fails, the retry requests page 2.
            // hasMoreData keeps its value.
            pageIndex--;
        }
        // Posted whether or not rows arrived, so the pull-up indicator always completes. The rows
        // are added by the handler, on the thread that draws the list.
        handler.obtainMessage(LOAD_MORE_SUCC, more).sendToTarget();
    }

    /**
     * This list holds only the wonderful notes, so the latest-notes callbacks do nothing here.
     */
    @Override
    public void showRefreshLastestNotes(TravelNoteListEntity travelNotes) {

    }

    @Override
    public void showLoadMoreLastestNotes(TravelNoteListEntity travelNotes) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.search_tv:
                Intent searchIntent = new Intent(getActivity(), SearchHomeActivity.class);
                startActivity(searchIntent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                Intent cityIntent = new Intent(getActivity(), CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // The city screen gets the application's current city, not the label text, which
                // may have come from the arguments.
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(getActivity(), StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // The current theme is passed as a Parcelable under the key themeId.
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent intent = new Intent(getActivity(), FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                // putExtras merges this bundle into the intent's extras, so the screen receives
                // both the index and the type as plain extras.
                bundle.putInt("key_filter_index", 3);
                intent.putExtra("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    lst_wonderful_travel_note.onRefreshComplete();
                    lst_wonderful_travel_note.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    adapter.setData(datas);
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD_MORE_SUCC:
                    // A null obj means the page brought no rows. The list is still refreshed, so
                    // the indicator closes.
                    if (msg.obj != null) {
                        datas.addAll((List<TravelNoteListEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    lst_wonderful_travel_note.onRefreshComplete();
                    lst_wonderful_travel_note.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    adapter.setData(datas);
                    adapter.notifyDataSetChanged();
                    break;
                case SHOW_EMPTY_PAGE:
                    // The empty page replaces the list. The list shows again on the next refresh
                    // or load-more message.
                    lst_wonderful_travel_note.onRefreshComplete();
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    lst_wonderful_travel_note.setVisibility(View.GONE);
                    break;
            }
        }
    };


    //精彩专题与最新游记列表适配器
    public class TravelNoteListAdapter extends BaseAdapter {


        /**
         * Set to the fragment's datas list. It stays null until the first handler message, and
         * getCount counts null as no rows.
         */
        private List<TravelNoteListEntity.ResultBean.TravelListBean> travelListBeens;

        private void setData(List<TravelNoteListEntity.ResultBean.TravelListBean> data) {
            travelListBeens = data;
        }

        @Override
        public int getCount() {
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


            // Recycled rows carry their holder in the view tag, so findViewById runs only when a
            // row view is first inflated.
            TravelNoteViewHolder holder;
            if (convertView != null) {
                holder = (TravelNoteViewHolder) convertView.getTag();
            } else {
                holder = new TravelNoteViewHolder();
                convertView = LayoutInflater.from(TravelApplication.getInstance()).inflate(R.layout.item_home_popular, null);

                holder.item_layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
                holder.image_iv = (ImageView) convertView.findViewById(R.id.image_iv);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.browse_tv = (TextView) convertView.findViewById(R.id.browse_tv);
                holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);

                convertView.setTag(holder);
            }

            final TravelNoteListEntity.ResultBean.TravelListBean travelListBean = travelListBeens.get(position);
            if (travelListBean != null) {

                // The cover loads through Glide with a placeholder until the picture arrives,
                // cropped to fill the image view.
                Glide.with(TravelApplication.getInstance())
                        .load(travelListBean.getImgUrl())
                        .placeholder(R.drawable.icon_default_img)
                        .centerCrop()
                        .crossFade()
                        .into(holder.image_iv);

                if (!TextUtils.isEmpty(travelListBean.getTitle())) {

                    // setSpan replaces the first two characters of str, which begins with the
                    // text_span resource, with the icon. The icon is therefore drawn in front of
                    // the title text.
                    if (travelListBean.getIsWonderful() == 1) {//精彩专题带Icon图标
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString msp = new SpannableString(str);
                        msp.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.title_tv.setText(msp);
                    } else if (travelListBean.getIsWonderful() == 0) {//最新游记不带Icon图标
                        holder.title_tv.setText(travelListBean.getTitle());
                    }

                    holder.title_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.title_tv.setVisibility(View.GONE);
                }

                holder.date_tv.setText(travelListBean.getCreateTime());
                // The view count is formatted into the text_wonderful_note_read string.
                holder.browse_tv.setText(String.format(getString(R.string.text_wonderful_note_read), travelListBean.getViewCount()));
            }

            // A new listener is set on each bind, so a recycled row opens the note it now shows,
            // identified by its tId.
            holder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Held in each row view's tag. Its private fields are still reachable from the adapter because
     * both are nested in the same outer class.
     */
    public static class TravelNoteViewHolder {
        /**
         * item布局，标题布局，浏览量，日期,封面图片
         */
        private RelativeLayout item_layout;
        private TextView title_tv;
        private TextView browse_tv;
        private TextView date_tv;
        private ImageView image_iv;
    }

}
