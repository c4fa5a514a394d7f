/*
 * Shows a pull-to-refresh list of products for one category, chosen by the sortType extra, with a
 * drop-down theme menu that filters the list. The activity is the view of a presenter. It sends
 * objType, objId, sortType and sortCode with every refresh, load-more and select request, and the
 * presenter answers through the three show methods. Those methods touch no views: they only update
 * productListBeans and hasMoreData and post a message, and the Handler then switches between the
 * list and the empty page and feeds the adapter. pageIndex is advanced before a load-more request
 * and rolled back when that request fails.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ProductsListEntity;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：商品列表页，景点列表、美食列表、住宿列表、购物列表、夜生活列表
 */
public class ProductsListActivity extends BaseActivity implements View.OnClickListener, ProductsListContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    // 热门主题
    @BindView(R.id.rlt_filter_by_theme)
    RelativeLayout rlt_filter_by_theme;
    @BindView(R.id.txt_type_name)
    TextView txt_type_name;
    @BindView(R.id.img_filter)
    ImageView img_filter;
    @BindView(R.id.lst_products)
    PullToRefreshListView lst_products;
    // 筛选主题完显示背景
    @BindView(R.id.flt_menu)
    FrameLayout flt_menu;
    // 筛选主题完成显示的列表
    @BindView(R.id.lst_menu)
    ListView lst_menu;

    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    private MenuAdapter mMenuAdapter;            // 筛选列表适配器
    private ProductAdapter mProductAdapter;

    // 此处的ObjTypeName和themeName代表的含义一样
    private String objTypeName = "";
    /**
     * Taken from the intent extras and passed unchanged to every presenter request.
     */
    private int objType = 0;
    private String objId = "";
    /**
     * Category code from the intent. initTitle maps 20 to 24 to a title and theme type, and every
     * request carries the code unchanged.
     */
    private int sortType = 0;
    /**
     * Zero-based page number. It is set to 0 by pull-down refresh and by theme selection, and
     * incremented before each load-more request, so the first load-more asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Only load-more requests carry a page size; refresh and select requests send none.
     */
    private int pageSize = 20;
    /**
     * Stays "0" until a theme is picked from the menu; after that it holds the chosen theme's
     * code.
     */
    private String sortCode = "0";
    private List<Theme> themes;
    /**
     * The same list object the product adapter holds after setDatas. Refresh and select replace it
     * with the response list, and load-more appends to it.
     */
    private List<ProductsListEntity.ResultBean.ProductListBean> productListBeans;

    /**
     * Set from the most recent response. When it is false, a pull-up shows the no-more-data state
     * without sending a request.
     */
    private boolean hasMoreData = true;

    /**
     * Message codes the show methods post to mHandler; each code selects one case in
     * handleMessage.
     */
    private static final int SHOW_EMPTY_PAGE = 1;
    private static final int SHOW_REFRESH = 2;
    private static final int SHOW_LOAD_MORE = 3;
    private static final int SHOW_LOAD_MORE_FAIL = 4;
    private static final int SHOW_NO_MORE_DATA = 5;

    /**
     * Created with the activity, so it runs on the main thread's looper. The presenter callbacks
     * can therefore arrive on any thread, because all view changes happen here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_EMPTY_PAGE:
                    // The refresh indicator is ended before the list is hidden, so the spinner
                    // does not stay active behind the empty page.
                    lst_products.onRefreshComplete();
                    lst_products.setVisibility(View.GONE);
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    break;
                // This case and SHOW_LOAD_MORE do the same work, except that SHOW_LOAD_MORE first
                // appends its page to the shared productListBeans list the adapter gets.
                case SHOW_REFRESH:
                    lst_products.onRefreshComplete();
                    lst_products.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    rlt_empty_page.setVisibility(View.GONE);
                    mProductAdapter.setDatas(productListBeans);
                    mProductAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE:
                    lst_products.onRefreshComplete();
                    lst_products.setVisibility(View.VISIBLE);
                    llt_empty_page.setVisibility(View.GONE);
                    rlt_empty_page.setVisibility(View.GONE);
                    // This appends into the list the adapter already holds. setDatas then passes
                    // the same object, and the notify picks up the new rows.
                    productListBeans.addAll((List<ProductsListEntity.ResultBean.ProductListBean>) msg.obj);
                    mProductAdapter.setDatas(productListBeans);
                    mProductAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE_FAIL:
                    // Undoes the increment made before the request, so the next pull-up asks for
                    // the same page again (for example 2 → 3, fail → back to 2).
                    pageIndex--;
                    lst_products.onLoadingDataFailed();
                    break;
                case SHOW_NO_MORE_DATA:
                    // Sent when a load-more response has an empty or null product list;
                    // hasMoreData is already false by this point.
                    lst_products.onNoMoreData();
                    break;
            }
        }
    };

    private ProductsListContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // mPresenter is only assigned through setPresenter, and the refresh call further down
        // dereferences it, so by then this construction must have led to setPresenter.
        new ProductsListPresent(this, this);
        // 获取intent返回的数据
        Bundle bundle = getIntent().getExtras();
        // 初始化菜单栏
        mMenuAdapter = new MenuAdapter();
        lst_menu.setAdapter(mMenuAdapter);
        themes = new ArrayList<>();
        // Starts empty so the first SHOW_REFRESH and any later append have a non-null list to work
        // with.
        productListBeans = new ArrayList<>();
        // bundle不为空，获取数据
        if (bundle != null) {
            // With no extras at all, objType and sortType stay 0, objId stays "" and objTypeName
            // stays "".
            objType = bundle.getInt("objType", 0);
            objId = bundle.getString("objId");
            sortType = bundle.getInt("sortType", 0);
            initTitle(sortType);
        }
        // sortType 20 uses a separate title string, while initTitle still sets objTypeName to the
        // travel type name for the theme query.
        if (sortType == 20) {
            txt_titlebar_title.setText(getString(R.string.text_scenic_spot));
        } else {
            txt_titlebar_title.setText(objTypeName);
        }
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        rlt_filter_by_theme.setOnClickListener(this);
        // The selected state of this icon doubles as the menu-open flag that onClick tests.
        img_filter.setSelected(false);
        flt_menu.setOnClickListener(this);

        mProductAdapter = new ProductAdapter();
        lst_products.setAdapter(mProductAdapter);
        lst_products.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1：下拉刷新，2：上拉加载更多
                if (curMode == 1) {
                    pageIndex = 0;
                    mPresenter.refreshProductsList(objType, objId, sortType, sortCode);
                } else if (curMode == 2) {
                    // hasMoreData is false after an empty refresh or an empty load-more response,
                    // so no request is sent and pageIndex is left unchanged.
                    if(hasMoreData){
                        pageIndex++;
                        mPresenter.loadMoreProductsList(objType, objId, sortType, sortCode, pageSize, pageIndex);
                    }else {
                        lst_products.onNoMoreData();
                    }
                }
                // Returns true for every mode, including modes other than 1 and 2, which do
                // nothing.
                return true;
            }
        });

        // The first load runs as a refresh, so its answer arrives through showRefreshProductsList.
        mPresenter.refreshProductsList(objType, objId, sortType, sortCode);

        lst_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's current list, which is the shared productListBeans, at the
                // clicked position.
                ProductsListEntity.ResultBean.ProductListBean productListBean = mProductAdapter.getData().get(position);
                if (productListBean != null) {
                    Intent intent = new Intent(ProductsListActivity.this, ProductDetailsActivity.class);
                    intent.putExtra("productId", productListBean.getProductId());
                    intent.putExtra("title", productListBean.getName());
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }

            }
        });
    }

    /**
     * 刷新主题栏
     */
    private void refreshMenu() {
        // Themes are looked up by objTypeName, so a sortType outside 20 to 24 queries with "".
        // setMenuLayout reads the themes field, so this assignment must come before it.
        themes = TravelDBHelper.newInstance(getApplicationContext()).queryThemeByThemeType(objTypeName);
        mMenuAdapter.setData(themes);
        setMenuLayout(lst_menu);
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化标题信息
     */
    private void initTitle(int type) {
        // Any other value leaves objTypeName at its initial "".
        switch (type) {
            case 20:
                objTypeName = getString(R.string.text_product_type_travel);
                break;
            case 21:
                objTypeName = getString(R.string.text_delicious_food);
                break;
            case 22:
                objTypeName = getString(R.string.text_accommodation);
                break;
            case 23:
                objTypeName = getString(R.string.text_shopping);
                break;
            case 24:
                objTypeName = getString(R.string.text_night_life);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_filter_by_theme:
                // A selected icon means the menu is open, so this tap closes it. Otherwise the
                // menu opens and the themes are re-read from the database on every opening.
                if (img_filter.isSelected()) {
                    flt_menu.setVisibility(View.GONE);
                    img_filter.setSelected(false);
                } else {
                    img_filter.setSelected(true);
                    flt_menu.setVisibility(View.VISIBLE);
                    // 刷新Menu数据
                    refreshMenu();

                }
                break;
            case R.id.flt_menu:
                // Tapping the dimmed background behind the menu closes it and resets the open
                // flag.
                img_filter.setSelected(false);
                flt_menu.setVisibility(View.GONE);
                break;
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(ProductsListContract.Presenter presenter) {
        // A null presenter is ignored, and any earlier presenter is kept.
        if(presenter != null){
            mPresenter = presenter;
        }
    }

    @Override
    public void showRefreshProductsList(ProductsListEntity productsListEntity) {
        // A null entity goes to the empty page. A non-null entity always posts SHOW_REFRESH, even
        // when the result is null or the list is empty.
        if(productsListEntity != null){
            if(productsListEntity.getResult() != null){
                if(productsListEntity.getResult().getProductList() != null && productsListEntity.getResult().getProductList().size() > 0){
                    productListBeans = productsListEntity.getResult().getProductList();
                    hasMoreData = true;
                }else {
                    hasMoreData = false;
                }
            }
            mHandler.sendEmptyMessage(SHOW_REFRESH);
        }else {
            mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        }
    }

    @Override
    public void showLoadMoreProductsList(ProductsListEntity productsListEntity) {
        // A null entity or a null result counts as a failure and rolls back pageIndex. An empty
        // list counts as the end of the data.
        if(productsListEntity != null){
            if(productsListEntity.getResult() != null){
                if(productsListEntity.getResult().getProductList() != null && productsListEntity.getResult().getProductList().size() > 0){
                    hasMoreData = true;
                    // The page travels in msg.obj, and the handler appends it, so it is only added
                    // to productListBeans on the main thread.
                    mHandler.obtainMessage(SHOW_LOAD_MORE, productsListEntity.getResult().getProductList()).sendToTarget();
                }else {
                    hasMoreData = false;
                    mHandler.sendEmptyMessage(SHOW_NO_MORE_DATA);
                }

            }else {
                mHandler.sendEmptyMessage(SHOW_LOAD_MORE_FAIL);
            }
        }else{
            mHandler.sendEmptyMessage(SHOW_LOAD_MORE_FAIL);
        }
    }

    @Override
    public void showSelectProductsList(ProductsListEntity productsListEntity) {
        // Unlike refresh, a filtered query with no products shows the empty page, because the old
        // unfiltered rows no longer match the chosen theme.
        if(productsListEntity != null){
            if(productsListEntity.getResult() != null){
                if(productsListEntity.getResult().getProductList() != null && productsListEntity.getResult().getProductList().size() > 0){
                    productListBeans = productsListEntity.getResult().getProductList();
                    hasMoreData = true;
                    mHandler.sendEmptyMessage(SHOW_REFRESH);
                }else {
                    hasMoreData = false;
                    mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
                }
            } else {
                mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
            }
        }else {
            mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
        }
    }

    @Override
    public void onBackPressed() {
        // finish() comes first and the exit animation is then overridden, giving the
        // right-slide-out transition.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    private class MenuAdapter extends BaseAdapter {

        private List<Theme> themeDatas = new ArrayList<>();

        /**
         * Index of the theme shown with a check mark; -1 means none is checked yet.
         */
        private int checkIndex = -1;

        private void setData(List<Theme> data) {
            // A null list is ignored, so the adapter keeps its previous themes.
            if (data != null) {
                themeDatas = data;
            }
        }

        @Override
        public int getCount() {
            return themeDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return themeDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuHolder menuHolder;
            if (convertView != null) {
                menuHolder = (MenuHolder) convertView.getTag();
            } else {
                menuHolder = new MenuHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travel_note_menu, parent, false);
                menuHolder.txt_menu_title = (TextView) convertView.findViewById(R.id.txt_menu_title);
                menuHolder.img_check = (ImageView) convertView.findViewById(R.id.img_check);
                menuHolder.img_line = (ImageView) convertView.findViewById(R.id.img_line);
                convertView.setTag(menuHolder);
            }

            Theme theme = themeDatas.get(position);

            if (theme != null) {
                menuHolder.txt_menu_title.setText(theme.getThemeName());
                if (checkIndex == position) {
                    menuHolder.img_check.setVisibility(View.VISIBLE);
                } else {
                    menuHolder.img_check.setVisibility(View.GONE);
                }

                // The last row hides its divider, so the list ends without a trailing line.
                if (position == themeDatas.size() - 1) {
                    menuHolder.img_line.setVisibility(View.GONE);
                } else {
                    menuHolder.img_line.setVisibility(View.VISIBLE);
                }

                // The listener is set again on every bind of a non-null theme. Each call replaces
                // the previous one, and all of them act the same way.
                lst_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Records the checked row for the next bind. It also clears the open flag,
                        // restarts paging and asks for the filtered list, whose answer comes back
                        // through showSelectProductsList.
                        checkIndex = position;
                        Theme clickTheme = themeDatas.get(position);
                        txt_type_name.setText(clickTheme.getThemeName());
                        sortCode = clickTheme.getThemeCode();
                        img_filter.setSelected(false);
                        pageIndex = 0;
                        mPresenter.selectProductsList(objType, objId, sortType, sortCode);
                        flt_menu.setVisibility(View.GONE);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * MenuAdapter中为Menu设置ViewHolder
     */
    public static class MenuHolder {
        private TextView txt_menu_title;
        private ImageView img_check;
        private ImageView img_line;
    }

    private class ProductAdapter extends BaseAdapter {

        private List<ProductsListEntity.ResultBean.ProductListBean> productDatas = new ArrayList<>();

        /**
         * A null list is ignored, so a refresh with a null result keeps the adapter's current
         * rows.
         */
        private void setDatas(List<ProductsListEntity.ResultBean.ProductListBean> datas){
            if (datas != null){
                productDatas = datas;
            }
        }

        private List<ProductsListEntity.ResultBean.ProductListBean> getData(){
            return productDatas;
        }

        @Override
        public int getCount() {
            return productDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return productDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ProductHolder productHolder;
            if (convertView != null) {
                productHolder = (ProductHolder) convertView.getTag();
            } else {
                productHolder = new ProductHolder();
                // Inflated with no parent, so the root layout parameters of item_product are not
                // applied from the list.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, null);
                productHolder.img_product_img = (ImageView) convertView.findViewById(R.id.img_product_img);
                productHolder.txt_product_name = (TextView) convertView.findViewById(R.id.txt_product_name);
                productHolder.txt_product_info = (TextView) convertView.findViewById(R.id.txt_product_info);
                productHolder.txt_product_profile = (TextView) convertView.findViewById(R.id.txt_product_profile);
                productHolder.view_line = convertView.findViewById(R.id.view_line);
                convertView.setTag(productHolder);
            }

            ProductsListEntity.ResultBean.ProductListBean productListBean = productDatas.get(position);
            // For a null bean the recycled row keeps whatever content it showed before; only the
            // divider is updated.
            if (productListBean != null) {
                productHolder.txt_product_name.setText(productListBean.getName());
                // The profile string resource is formatted with the stamp count first and the
                // comment count second.
                productHolder.txt_product_profile.setText(
                        String.format(ProductsListActivity.this.getString(R.string.text_product_profile),
                                productListBean.getStampCount(), productListBean.getCommentCount()));
                productHolder.txt_product_info.setText(productListBean.getSummary());
                loadImage(productListBean.getImgUrl(), productHolder.img_product_img);
            }

            if (position == productDatas.size() - 1) {
                productHolder.view_line.setVisibility(View.GONE);
            } else {
                productHolder.view_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * ProductAdapter中为Product设置ViewHolder
     */
    public static class ProductHolder {
        private ImageView img_product_img;
        private TextView txt_product_name;
        private TextView txt_product_profile;
        private TextView txt_product_info;
        private View view_line;
    }



    /**
     * 设置筛选列表自适应高度
     */
    private void setMenuLayout(View view) {
        // The height is capped at 70% of the screen. For example, on a 1920-px screen the cap is
        // 1344; if size_52 were 156 px, 9 themes would need 1404 and be capped at 1344, while 8
        // would need 1248 and wrap their content.
        int height = ScreenUtils.getScreenHeight(TravelApplication.getInstance());
        int RealHeight = (int) (height * 0.7);
        if (themes.size() * TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_52) > RealHeight) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = RealHeight;
            view.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
    }

    private void loadImage(String url, ImageView imageView) {
        // Glide is tied to the application context rather than the activity, and it shows the
        // default icon until the image has loaded.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.icon_default_img)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }


}
