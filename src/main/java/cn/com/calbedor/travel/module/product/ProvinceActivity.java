/*
 * Shows one province, named by the "provinceId" intent extra: a header with its picture, names and
 * a grid of shortcut entries, then a travel-note list that loads more pages on pull-up. On
 * creation the activity wires its views, builds the header and adapters, and only then asks the
 * presenter for the province info and the first page of notes. The presenter answers through the
 * ProvinceContract.View callbacks, which wrap each result in a Message for the handler.
 * handleMessage updates the shared lists and the paging state (page, hasMoreData) and then
 * refreshes the adapters and the pull list, so all view updates happen in one place.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.WrapGridView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ProvinceInfoEntity;
import cn.com.calbedor.travel.model.bean.ProvinceTravelNoteEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view for ProvincePresent and as the single click listener for the title
 * bar and search bar.
 */
public class ProvinceActivity extends BaseActivity implements ProvinceContract.View,View.OnClickListener {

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
     * Holds both the inflated province header and the travel-note rows.
     */
    @BindView(R.id.ptr_travel_note_list)
    PullToRefreshListView ptr_travel_note_list;

    private RelativeLayout rl_all_city;
    private WrapGridView gv_function;
    private ImageView img_city_picture;
    private TextView txt_city_name;
    private TextView txt_english_city_name;

    private View headerView;

    private TravelNoteAdapter travelNoteAdapter;
    /**
     * Grows by one page per successful response; the shown code only appends to it and never
     * clears it.
     */
    private List<ProvinceTravelNoteEntity.ResultBean.TravelListBean> travelNoteList;

    private FunctionAdapter functionAdapter;
    /**
     * Stays null until province info arrives, and FunctionAdapter.getCount treats null as zero
     * rows.
     */
    private List<ProvinceInfoEntity.ResultBean.FunctionListBean> functionList;

    private Context mContext;
    private ProvinceContract.Presenter mPresenter;
    /**
     * False until the first page comes back, so a pull-up before then is answered with
     * onNoMoreData instead of a request.
     */
    private boolean hasMoreData;
    private String provinceId;
    private ProvinceInfoEntity.ResultBean.ProvinceInfoBean infoBean;
    private ProvinceInfoEntity.ResultBean infoResultBean;
    private ProvinceTravelNoteEntity.ResultBean travelNoteResult;


    /**
     * Message codes that handleMessage switches on; each callback below posts exactly one of them.
     */
    private static final int REFRESH_TRAVEL_NOTE_LIST = 1;
    private static final int REFRESH_FUNCTION_LIST = 2;
    private static final int REFRESH_TRAVEL_NOTE_LIST_FAILURE = 3;
    /**
     * Used both as the request size and as the threshold for deciding whether another page exists.
     */
    private static final int PAGE_SIZE = 20;
    private static final int PAGE_INDEX = 0;
    /**
     * Zero-based page number, starting at 0 by default; a pull-up raises it before requesting and
     * a failure lowers it again.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        // Must run before initView, which calls setOnClickListener on the bound views and would
        // hit null fields otherwise.
        ButterKnife.bind(this);
        initView();
        // initView creates the presenter, lists and adapters that initData's requests and their
        // responses rely on.
        initData();
    }

    private void initView() {
        mContext = this;
        // setPresenter may later replace this instance, but only with a non-null one.
        mPresenter = new ProvincePresent(this, this);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        search_tv.setOnClickListener(this);
        search_lable_location_tv.setOnClickListener(this);
        search_lable_zijia_tv.setOnClickListener(this);
        search_lable_screen_tv.setOnClickListener(this);

        // The list is created before the adapter so getCount never sees null here.
        travelNoteList = new ArrayList<>();
        travelNoteAdapter = new TravelNoteAdapter();

        initHeaderView();

        // 仅上拉加载更多
        ptr_travel_note_list.setMode(2);
        ptr_travel_note_list.setAdapter(travelNoteAdapter);
        ptr_travel_note_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 2 is the pull-up mode set above; any other mode is ignored but still
                // reported as handled.
                if (curMode == 2) {
                    // Example: page 0 returned 20 notes, so hasMoreData is true, page becomes 1
                    // and page 1 is requested; if that returns 7 notes, the next pull-up only
                    // shows the no-more-data state.
                    if (hasMoreData) {
                        page++;
                        getTravelNotes();
                    } else {
                        ptr_travel_note_list.onNoMoreData();
                    }
                }
                return true;
            }
        });

    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.item_province_head, null, false);

        rl_all_city = (RelativeLayout) headerView.findViewById(R.id.rl_all_city);
        // Multiplying before dividing keeps the 16:9 height exact to the pixel: a 1080-pixel-wide
        // screen gives 1080 * 9 / 16 = 607.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils
                .getScreenWidth(mContext) * 9 / 16);
        rl_all_city.setLayoutParams(params);

        gv_function = (WrapGridView) headerView.findViewById(R.id.gv_function);
        img_city_picture = (ImageView) headerView.findViewById(R.id.img_city_picture);
        txt_city_name = (TextView) headerView.findViewById(R.id.txt_city_name);
        txt_english_city_name = (TextView) headerView.findViewById(R.id.txt_english_city_name);

        ptr_travel_note_list.addHeaderView(headerView);

        functionAdapter = new FunctionAdapter();
        gv_function.setAdapter(functionAdapter);
    }

    private void initData() {
        // If the extra is missing or empty, nothing is requested, so the header stays blank and
        // the list stays empty.
        provinceId = getIntent().getStringExtra("provinceId");
        if (!TextUtils.isEmpty(provinceId)) {
            mPresenter.getProvinceInfo(provinceId);
            getTravelNotes();
        }
    }

    /**
     * Reads the current page field, so callers must adjust page before calling.
     */
    private void getTravelNotes() {
        mPresenter.getProvinceTravelNotes(provinceId, page, PAGE_SIZE);
    }

    private void setProvinceInfo() {
        // Runs after every province-info message; if no info came back, the header keeps its
        // previous contents.
        if (infoBean != null) {
            txt_titlebar_title.setText(infoBean.getProvinceName());
            txt_city_name.setText(infoBean.getProvinceName());
            txt_english_city_name.setText(infoBean.getEnName());
            loadImage(infoBean.getImgUrl(), img_city_picture);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch opens another screen and sets the incoming animation, with anim_fake for the
        // outgoing side.
        switch (view.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(TravelApplication.getInstance(), FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv:
                //进入搜索页面
                Intent searchIntent = new Intent(mContext, SearchHomeActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                //进入地域页面
                Intent cityIntent = new Intent(mContext, CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // Passes the city held by the application object, not anything from this province.
                cityBundle.putString("key_city_name", TravelApplication.getInstance()
                        .getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);

                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                startActivity(new Intent(mContext, StampListActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                //进入筛选页面
                Intent intent = new Intent(mContext, FilterSystemActivity.class);
                // putExtras merges the bundle into the intent's extras, so both key_filter_index
                // and key_filter_type reach the filter screen.
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_index", 1);
                intent.putExtra("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * Feeds the header grid with the shortcut entries from the province info response.
     */
    private class FunctionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return functionList != null ? functionList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return functionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            FunctionViewHolder functionViewHolder;
            final ProvinceInfoEntity.ResultBean.FunctionListBean functionBean = functionList.get(position);
            // Reuses recycled rows through the holder stored in the view tag, so findViewById runs
            // once per inflated row.
            if (convertView == null) {
                functionViewHolder = new FunctionViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_province_function, null, false);
                functionViewHolder.img_function = (ImageView) convertView.findViewById(R.id.img_function);
                functionViewHolder.tv_function = (TextView) convertView.findViewById(R.id.tv_function);
                convertView.setTag(functionViewHolder);
            } else {
                functionViewHolder = (FunctionViewHolder) convertView.getTag();
            }
            if (functionBean != null) {
                loadFunctionImage(functionBean.getImgUrl(), functionViewHolder.img_function);
                functionViewHolder.tv_function.setText(functionBean.getTitle());
                // A new listener is set on every bind, so a recycled row always acts on the entry
                // it currently shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转至不同的模块
                        switch (functionBean.getCode()) {
                            case 5:
                                //进入全部城市页面
                                startActivity(new Intent(mContext, AllCitiesActivity.class)
                                        .putExtra("provinceId", provinceId));
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                break;
                            case 6:
                                startActivity(new Intent(mContext, IntroductionActivity.class)
                                        .putExtra("detailType", 1)
                                        .putExtra("objType", 10)
                                        .putExtra("objId", provinceId));
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                break;
                            case 7:
                                startActivity(new Intent(mContext, IntroductionActivity.class)
                                        .putExtra("detailType", 2)
                                        .putExtra("objType", 10)
                                        .putExtra("objId", provinceId));
                                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                                break;
                            case 20:
                                go2ProductList(20);
                                break;
                            case 21:
                                go2ProductList(21);
                                break;
                            case 22:
                                go2ProductList(22);
                                break;
                            case 23:
                                go2ProductList(23);
                                break;
                            case 24:
                                go2ProductList(24);
                                break;
                        }
                    }
                });
            }
            return convertView;
        }
    }

    private class FunctionViewHolder {
        private ImageView img_function;
        private TextView tv_function;
    }

    /**
     * Feeds the travel-note rows below the header from travelNoteList.
     */
    private class TravelNoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return travelNoteList != null ? travelNoteList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return travelNoteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TravelNoteViewHolder travelNoteViewHolder;
            final ProvinceTravelNoteEntity.ResultBean.TravelListBean travelBean = travelNoteList.get(position);
            if (convertView == null) {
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
            if (travelBean != null) {
                // Visibility is set in both branches because rows are recycled, and a row hidden
                // for an earlier note would otherwise stay hidden.
                if (!TextUtils.isEmpty(travelBean.getImgUrl())) {
                    travelNoteViewHolder.image_iv.setVisibility(View.VISIBLE);
                    loadImage(travelBean.getImgUrl(),
                            travelNoteViewHolder.image_iv);
                } else {
                    travelNoteViewHolder.image_iv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(travelBean.getTitle())) {
                    travelNoteViewHolder.title_tv.setVisibility(View.VISIBLE);
                    // For featured notes, the title gets the text_span string as a prefix, and the
                    // image span covers characters 0 and 1 of that combined string.
                    if (travelBean.getIsWonderful() == 1) {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication
                                .getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance()
                                .getResources()
                                .getString(R.string.text_span) + travelBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(imageSpan, 0, 2, Spanned
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        travelNoteViewHolder.title_tv.setText(spannableString);
                    } else {
                        travelNoteViewHolder.title_tv.setText(travelBean.getTitle());
                    }
                } else {
                    travelNoteViewHolder.title_tv.setVisibility(View.GONE);
                }

                if (travelBean.getCreateTime() != null) {
                    travelNoteViewHolder.date_tv.setVisibility(View.VISIBLE);
                    // Keeps only the first ten characters of the creation time.
                    travelNoteViewHolder.date_tv.setText(travelBean.getCreateTime().substring
                            (0, 10));
                } else {
                    travelNoteViewHolder.date_tv.setVisibility(View.GONE);
                }

                // The view count is substituted into the text_wonderful_note_read format string.
                travelNoteViewHolder.browse_tv.setText(String.format(getString(R.string
                        .text_wonderful_note_read), travelBean.getViewCount()));
                travelNoteViewHolder.item_layout.setOnClickListener(new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //进入游记详情页面
                        go2TravelNote(travelBean.getTId());
                    }
                });
            }
            return convertView;
        }
    }

    private class TravelNoteViewHolder {
        private ImageView image_iv;
        private TextView title_tv;
        private TextView date_tv;
        private TextView browse_tv;
        private RelativeLayout item_layout;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds the activity, which is the
     * main thread, so handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_TRAVEL_NOTE_LIST:
                    ProvinceTravelNoteEntity travelNoteEntity = (ProvinceTravelNoteEntity) msg.obj;
                    // Overwritten by each page's result; only travelNoteList keeps notes across
                    // pages.
                    travelNoteResult = travelNoteEntity.getResult();
                    if (travelNoteResult != null) {
                        List<ProvinceTravelNoteEntity.ResultBean.TravelListBean> pageNotes = travelNoteResult.getTravelList();
                        if (pageNotes != null) {
                            travelNoteList.addAll(pageNotes);
                        }
                        // 本页不足一页时说明已无更多数据
                        if (pageNotes == null || pageNotes.size() < PAGE_SIZE) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                    }
                    // Runs even when the result is null, so the loading indicator still stops.
                    travelNoteAdapter.notifyDataSetChanged();
                    ptr_travel_note_list.onRefreshComplete();
                    break;
                case REFRESH_FUNCTION_LIST:
                    ProvinceInfoEntity provinceInfoEntity = (ProvinceInfoEntity) msg.obj;

                    infoResultBean = provinceInfoEntity.getResult();
                    if (infoResultBean != null) {
                        // Replaces the grid data wholesale; if the result is null, the previous
                        // list and info stay in place.
                        functionList = infoResultBean.getFunctionList();

                        infoBean = infoResultBean.getProvinceInfo();
                    }
                    functionAdapter.notifyDataSetChanged();
                    setProvinceInfo();
                    break;
                case REFRESH_TRAVEL_NOTE_LIST_FAILURE:
                    // Tells the list that loading failed and steps back to the failed page, so the
                    // next pull-up asks for it again. The list contents and hasMoreData are left
                    // unchanged.
                    if (page > 0) {
                        page--;
                    }
                    ptr_travel_note_list.onLoadingDataFailed();
                    break;
            }
        }
    };

    @Override
    public void setPresenter(ProvinceContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one created in initView.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showProvinceInfo(ProvinceInfoEntity provinceInfoEntity) {
        // Whatever thread the presenter calls back on, the view work is deferred to handleMessage
        // on the handler's thread.
        Message msg = new Message();
        msg.what = REFRESH_FUNCTION_LIST;
        msg.obj = provinceInfoEntity;
        handler.sendMessage(msg);
    }

    @Override
    public void showProvinceTravelNotes(ProvinceTravelNoteEntity travelNoteEntity) {
        Message msg = new Message();
        msg.obj = travelNoteEntity;
        msg.what = REFRESH_TRAVEL_NOTE_LIST;
        handler.sendMessage(msg);
    }

    @Override
    public void getProvinceTravelNotesFailure() {
        // The failure carries no payload, so an empty message with only the code is enough.
        handler.sendEmptyMessage(REFRESH_TRAVEL_NOTE_LIST_FAILURE);
    }

    /**
     * 进入产品列表页面
     *
     * @param type 排序类型
     */
    private void go2ProductList(int type) {
        // Carries objType 10 with the province id, the same pair the introduction screens receive.
        Intent intent = new Intent(mContext, ProductsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("sortType", type);
        bundle.putInt("objType", 10);
        bundle.putString("objId", provinceId);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    /**
     * 进入游记详情页面
     *
     * @param id 游记id
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(mContext, TravelNoteDetailActivity.class);
        // The note id is passed as "tId" for the detail screen to load.
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    private void loadImage(String url, ImageView imageView) {
        // Loads through the application context, so the request is not tied to this activity's
        // lifecycle; CenterCrop runs first and GlideRoundTransform is applied to its result.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_default_img)
                .crossFade()
                .into(imageView);
    }

    private void loadFunctionImage(String url, ImageView imageView) {
        // Same as loadImage but without transforms, so shortcut icons keep their own shape.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.icon_default_img)
                .crossFade()
                .into(imageView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in, with this screen leaving to the right.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
