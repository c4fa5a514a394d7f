/*
 * Shows a product's detail page. onCreate reads productId and title from the intent, builds the
 * presenter and requests the product details. Presenter results come back through the four show
 * methods, which wrap them in Messages for handler, so list and view changes run in handleMessage.
 * mList is one mixed list of section titles, comments, products and travel notes, and it feeds the
 * adapter. Travel notes are appended a page at a time on pull-up, with pageIndex and hasMoreData
 * tracking the paging. Clicks open the comment or login, feedback, search, city, stamp and filter
 * screens.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.ProductDetailsAdapter;
import cn.com.calbedor.travel.commonview.view.ProductDetailsHeadView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ProductDetailsEntity;
import cn.com.calbedor.travel.model.bean.ProductDetailsTravelEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailsActivity extends BaseActivity implements ProductDetailsContract.View, View.OnClickListener {


    @BindView(R.id.txt_titlebar_title)
    TextView title;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView back;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView right;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_lable_location_tv)
    TextView searchLocationTv;
    @BindView(R.id.search_lable_zijia_tv)
    TextView searchByTv;
    @BindView(R.id.search_lable_screen_tv)
    TextView searchScreenTv;
    @BindView(R.id.view_empty_layout)
    LinearLayout emptyPageLayout;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout emptyPage;
    @BindView(R.id.txt_empty)
    TextView emptyPageTv;
    @BindView(R.id.lst_product_details)
    PullToRefreshListView pullToRefreshListView;
    @BindView(R.id.btn_send_comment)
    TextView sendComment;
    private ProductDetailsAdapter adapter;
    private ProductDetailsHeadView productDetailsHeadView;
    private ProductDetailsContract.Presenter mPresenter;
    /**
     * Message codes that route handleMessage; each show method uses exactly one of them.
     */
    private final int SHOW_DATA = 1;
    private final int SHOW_LOAD_MORE_DATA = 2;
    private final int SHOW_LIKE_DATA = 3;
    private final int SHOW_COLLECT_DATA = 4;
    /**
     * Shared by every section, in order: comment title and comments, products, then the travel
     * title and the pages of travel notes. Like and collect positions index straight into this
     * list.
     */
    private List<Object> mList;
    /**
     * Stays "" when the intent has no extras. getString returns null for a missing key, so
     * productId can still become null.
     */
    private String productId = "";
    private String titleTxt;
    /**
     * Used both as the page size requested and as the threshold for detecting the last page.
     */
    private int pageSize = 20;
    private boolean hasMoreData = true;
    /**
     * Counts the travel pages received so far. Zero also means the travel section title has not
     * been added yet.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("productId");
            titleTxt = bundle.getString("title");
        }
        // mList must exist before the first SHOW_DATA message is handled.
        mList = new ArrayList<>();
        initView();
        // Must run after initView, which is where mPresenter gets set.
        initData();
        setRefresh();
    }

    private void initView() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchLocationTv.setOnClickListener(this);
        searchLocationTv.setText(TravelApplication.getInstance().getCurrentCity());
        searchByTv.setOnClickListener(this);
        searchScreenTv.setOnClickListener(this);
        title.setText(titleTxt);
        // The new object is not kept. mPresenter is assigned only through setPresenter, and the
        // next line already relies on it being set.
        new ProductDetailsPresenter(this, this);
        productDetailsHeadView = new ProductDetailsHeadView(this);
        productDetailsHeadView.setPresenter(mPresenter, this);
        //仅上拉加载更多
        pullToRefreshListView.setMode(2);
        pullToRefreshListView.addHeaderView(productDetailsHeadView);
        // The adapter is created here but attached to the list only once the details arrive in
        // SHOW_DATA.
        adapter = new ProductDetailsAdapter(this, mPresenter, productId);
    }

    private void initData() {
        mPresenter.getProductDetailsInfo(productId, TravelApplication.getInstance().getUId(), TravelApplication.getInstance().getToken());
    }

    private void setRefresh() {
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int which) {
                if (which == 2) {
                    if (hasMoreData) {
                        // Asks for the page numbered pageIndex. pageIndex advances only when a
                        // non-empty page comes back.
                        mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, productId, TravelApplication.getInstance().getUId());
                    } else {
                        // After a short or empty page, further pull-ups only show the no-more-data
                        // state and send no request.
                        pullToRefreshListView.onNoMoreData();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_comment://评论
                // isUserExit comes from BaseActivity. When it is false, the login screen opens
                // instead of the comment screen.
                if (isUserExit()) {
                    Intent commentIntent = new Intent(this, SendCommentActivity.class);
                    commentIntent.putExtra("key_comment_type", 1);//发表评论类型
                    commentIntent.putExtra("objId", productId);//评论Id
                    commentIntent.putExtra("objType", 3); //主Id类型
                    commentIntent.putExtra("comment_jump_id", productId);
                    commentIntent.putExtra("comment_jump_type", 3);
                    startActivity(commentIntent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.abc_fade_out);
                } else {
                    Intent loginIntent = new Intent(this, LoginWithVerifiCodeActivity.class);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                }
                break;
            case R.id.txt_titlebar_right_btn://意见反馈
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv://搜索框
                Intent searchIntent = new Intent(this, SearchHomeActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv://城市
                Intent cityIntent = new Intent(this, CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // Passes the same current-city name that initView put on the location label.
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv://邮票
                Intent stampIntent = new Intent(this, StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // The current theme is passed as a Parcelable under the key "themeId".
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv://筛选
                Intent intent = new Intent(this, FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("key_filter_index", 3);
                bundle.putInt("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回
                finish();
                // Called after finish so the closing animation replaces the default one.
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                break;
        }
    }

    @Override
    public void showData(ProductDetailsEntity productDetailsEntity) {
        // Every show method posts to handler instead of touching views, so callers on any thread
        // reach the UI only through handleMessage.
        Message msg = new Message();
        msg.what = SHOW_DATA;
        msg.obj = productDetailsEntity;
        handler.sendMessage(msg);
    }

    @Override
    public void showLoadMoreData(ProductDetailsTravelEntity productDetailsTravelEntity) {
        Message msg = new Message();
        msg.what = SHOW_LOAD_MORE_DATA;
        msg.obj = productDetailsTravelEntity;
        handler.sendMessage(msg);
    }

    @Override
    public void showLikeSucc(int position) {
        Message msg = new Message();
        msg.what = SHOW_LIKE_DATA;
        // The position is autoboxed into msg.obj and unboxed again in SHOW_LIKE_DATA.
        msg.obj = position;
        handler.sendMessage(msg);
    }

    @Override
    public void showCollectSucc(int action, int position) {//1：收藏 0：取消收藏
        Message msg = new Message();
        msg.what = SHOW_COLLECT_DATA;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("action", action);
        // Two ints do not fit in msg.obj, so they travel in the Message's data Bundle.
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void setPresenter(ProductDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity, the
     * main thread, so handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DATA:
                    ProductDetailsEntity productDetailsEntity = (ProductDetailsEntity) msg.obj;
                    if (productDetailsEntity != null) {
                        if (productDetailsEntity.getProductInfo() != null) {
                            // Gives the adapter the product's objId as its city id before any rows
                            // are shown.
                            adapter.setCityId(productDetailsEntity.getProductInfo().getObjId());
                        }
                        if (productDetailsEntity.getProductInfo() != null
                                && TextUtils.isEmpty(productDetailsEntity.getProductInfo().getProductId())) {
                            // A blank productId from the server is replaced with the one from the
                            // intent, so the header view always has an id to work with.
                            productDetailsEntity.getProductInfo().setProductId(productId);
                        }
                        // Called even when getProductInfo() is null; the head view gets whatever
                        // the entity holds.
                        productDetailsHeadView.init(productDetailsEntity.getProductInfo());
                        pullToRefreshListView.setAdapter(adapter);
                        // A section title string goes in only when there is at least one comment,
                        // so an empty comment list leaves no bare heading.
                        if (productDetailsEntity.getCommentList() != null&&productDetailsEntity.getCommentList().size()>0) {
                            mList.add(getString(R.string.text_product_comment));
                            mList.addAll(productDetailsEntity.getCommentList());
                        }
                        if (productDetailsEntity.getProduct() != null&&productDetailsEntity.getProduct().size()>0) {
                            mList.addAll(productDetailsEntity.getProduct());
                        }
                        // Products go after the comments. Travel notes are appended later, below
                        // both.
                        adapter.setData(mList);
                        // The first travel page (pageIndex 0) is requested automatically once the
                        // details are shown, without waiting for a pull-up.
                        mPresenter.LoadMoreTravelNotes(pageIndex, pageSize, productId, TravelApplication.getInstance().getUId());
                    } else {
                        // A null entity means the details could not be loaded, so the empty page
                        // replaces the list.
                        emptyPage.setVisibility(View.VISIBLE);
                        emptyPageLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case SHOW_LOAD_MORE_DATA:
                    // Ends the loading footer first, whatever the result turns out to be.
                    pullToRefreshListView.onRefreshComplete();
                    ProductDetailsTravelEntity productDetailsTravelEntity = (ProductDetailsTravelEntity) msg.obj;
                    if (productDetailsTravelEntity != null) {
                        if (productDetailsTravelEntity.getTravelList() != null && productDetailsTravelEntity.getTravelList().size() > 0) {
                            // The travel section title is added only before the first page, since
                            // pageIndex is still 0 then.
                            if (pageIndex == 0) {
                                mList.add(getString(R.string.text_product_travel));
                            }
                            pageIndex++;
                            mList.addAll(productDetailsTravelEntity.getTravelList());
                            adapter.setData(mList);
                            // With pageSize 20, a page of 20 keeps hasMoreData true and moves
                            // pageIndex to 1. A following page of 7 sets it false, so the next
                            // pull-up only calls onNoMoreData.
                            if (productDetailsTravelEntity.getTravelList().size() < pageSize) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }
                        } else {
                            // An empty page ends paging without advancing pageIndex.
                            hasMoreData = false;
                        }
                    } else {
                        // A null result leaves pageIndex and hasMoreData unchanged, so the next
                        // pull-up asks for the same page again.
                        pullToRefreshListView.onLoadingDataFailed();
                    }
                    break;
                case SHOW_LIKE_DATA:
                    // position is read directly as an index into mList. Items that are neither
                    // comments nor travel notes are left unchanged.
                    int position = (int) msg.obj;
                    if (mList.get(position) instanceof ProductDetailsEntity.CommentListBean) {
                        ProductDetailsEntity.CommentListBean commentListBean = (ProductDetailsEntity.CommentListBean) mList.get(position);
                        // Only ever sets the liked state; no path here clears it.
                        commentListBean.setIsLike(1);
                        adapter.notifyDataSetChanged();
                    } else if (mList.get(position) instanceof ProductDetailsTravelEntity.TravelListBean) {
                        ProductDetailsTravelEntity.TravelListBean travelListBean = (ProductDetailsTravelEntity.TravelListBean) mList.get(position);
                        travelListBean.setIsLike(1);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case SHOW_COLLECT_DATA:
                    Bundle bundle = msg.getData();
                    int travelPosition = bundle.getInt("position");
                    int action = bundle.getInt("action");//1：收藏 0：取消收藏
                    // Only travel notes take a collect change. action is stored as received: 1
                    // marks the note collected, 0 clears it.
                    if (mList.get(travelPosition) instanceof ProductDetailsTravelEntity.TravelListBean) {
                        ProductDetailsTravelEntity.TravelListBean travelListBean = (ProductDetailsTravelEntity.TravelListBean) mList.get(travelPosition);
                        travelListBean.setIsCollect(action);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }
    };
}
