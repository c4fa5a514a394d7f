/*
 * Shows the signed-in user's browsing footprint as a paged, pull-to-refresh list whose title shows
 * the total count, and opens a product or city page when an entry is tapped. The activity creates
 * a MyFootPrintPresent, which posts page requests and calls back into the
 * showRefresh/showLoadMore/failure methods. Those callbacks store the results in fields and send a
 * message to footPrintHandler, which updates the views. The list in stepListBeen is shared:
 * refresh replaces it, load more appends to it, and item clicks index into it by position.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.MyFootPrintAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyFootPrintEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览的足迹
 */

public class MyFootPrintActivity extends BaseActivity implements View.OnClickListener, MyFootPrintContract.View, MyFootPrintAdapter.OnClickCallBack {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;                        /* 标题 */
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;                    /* 反馈 */
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;                    /* 返回键 */
    @BindView(R.id.list_mine_foot_print)
    PullToRefreshListView list_mine_foot_print;         /* 我的足迹列表 */
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;        /* 空页面提示 */

    @BindView(R.id.text_tip)
    TextView text_tip;                                  /* 文字 */
    /**
     * Message codes that the presenter callbacks send to footPrintHandler so the view changes
     * happen in handleMessage.
     */
    private static final int REFRESH_SUCC = 1;          /* 刷新成功 */
    private static final int LOAD_MORE_SUCC = 2;        /* 加载更多成功 */
    private static final int REFRESH_FAIL = 3;          /* 刷新失败 */
    private static final int LOAD_MORE_FAIL = 4;        /* 加载更多失败 */
    private static final int SHOW_LIKE_SUCC = 5;        /* 显示喜欢的成功 */
    private MyFootPrintAdapter myFootPrintAdapter;
    private MyFootPrintContract.Presenter mPresenter;
    /**
     * Read from the application in onCreate and sent with every page request.
     */
    private int uId;                                  /* 用户id */
    /**
     * Zero-based page number; load more advances it before the request and a failure steps it
     * back.
     */
    private int pageIndex = 0;                        /* 加载哪一页的数据 */
    private int pageSize = 20;                        /* 每页加载条数 */
    /**
     * Backing list for the adapter. After a refresh it is the server's list object, and load-more
     * pages are appended to that same object.
     */
    private List<MyFootPrintEntity.ResultBean.StepListBean> stepListBeen;
    /**
     * True when the latest page came back non-empty, so paging continues until the server returns
     * an empty page.
     */
    private boolean hasMoreData;
    /**
     * Total reported by the server on refresh and shown in brackets in the title.
     */
    private int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot_print);
        // Read before binding because the first request in initView needs it.
        uId = TravelApplication.getInstance().getUId();
        // Must run before initView, which sets listeners on the bound fields.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);            /* 反馈 */
        img_titlebar_back_btn.setOnClickListener(this);            /* 返回 */
        myFootPrintAdapter = new MyFootPrintAdapter(this, this);
        stepListBeen = new ArrayList<>();
        // The presenter constructor already calls setPresenter(this), so this assignment repeats
        // what that callback stored.
        mPresenter = new MyFootPrintPresent(this, getApplicationContext());
        // The first page is requested asynchronously, so setting the adapter on the next lines
        // still comes before any result is shown.
        mPresenter.refreshMyFootPrint(uId, pageIndex, pageSize);
        list_mine_foot_print.setAdapter(myFootPrintAdapter);
        list_mine_foot_print.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 is a pull-down refresh that restarts from page 0. Mode 2 is a pull-up
                // that asks for the next page.
                if (curMode == 1) {
                    //刷新数据
                    pageIndex = 0;
                    mPresenter.refreshMyFootPrint(uId, pageIndex, pageSize);
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        //加载更多
                        pageIndex = pageIndex + 1;
                        // Example: with pageIndex 0 a pull-up requests page 1. If that request
                        // fails, getMyFootPrintDataFailure sets the index back to 0, so the next
                        // pull retries page 1.
                        mPresenter.LoadMoreMyFootPrint(uId, pageIndex, pageSize);
                    } else {
                        // Ends the pull without a request once an empty page has been seen.
                        list_mine_foot_print.onNoMoreData();
                    }
                }
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the feedback and back views register this listener. Other ids fall through with no
        // action.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                //反馈
                startActivity(new Intent(MyFootPrintActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                //返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing first and then overriding the transition plays the slide-out animation instead
        // of the default one.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }


    @Override
    public void showRefreshMyFootPrint(MyFootPrintEntity myFootPrintEntity) {
        // The presenter already checks that the result is non-null, so this check only guards
        // direct calls.
        if (myFootPrintEntity.getResult() != null) {
            // Replaces the list from the presenter's callback thread. The handler reads it later
            // on the main thread.
            stepListBeen = myFootPrintEntity.getResult().getStepList();
            if (stepListBeen != null && stepListBeen.size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            // Stored for the title that the REFRESH_SUCC handler builds.
            count = myFootPrintEntity.getResult().getTotcalCount();
            // View changes are posted to the handler because this callback does not run on the
            // main thread.
            footPrintHandler.sendEmptyMessage(REFRESH_SUCC);
        }

    }


    @Override
    public void showLoadMoreMyFootPrint(MyFootPrintEntity myFootPrintEntity) {
        if (myFootPrintEntity.getResult() != null) {
            if (myFootPrintEntity.getResult().getStepList() != null && myFootPrintEntity.getResult().getStepList().size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            // The new page travels as msg.obj, and the handler appends it to stepListBeen.
            footPrintHandler.obtainMessage(LOAD_MORE_SUCC, myFootPrintEntity.getResult().getStepList()).sendToTarget();
        }

    }

    @Override
    public void getMyFootPrintDataFailure() {
        //获取数据失败
        if (pageIndex > 0) {
            // Undoes the increment made before a load-more request. For example, a failed page 3
            // leaves pageIndex at 2. A failed refresh keeps 0.
            pageIndex = pageIndex - 1;
        }
        // Refresh and load-more failures both send REFRESH_FAIL, which ends the pull and drops the
        // count from the title.
        footPrintHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void setPresenter(MyFootPrintContract.Presenter presenter) {
        // A null presenter is ignored, so an existing one stays in place.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }


    @Override
    protected void onDestroy() {
        if (footPrintHandler != null) {
            // Drops pending result messages so the handler does not touch views after the activity
            // is destroyed.
            footPrintHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    //根据请求结果更新界面
    private Handler footPrintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread because the Handler is created while the activity is being
            // constructed, which also runs on the main thread.
            switch (msg.what) {
                case REFRESH_SUCC:
                    // Builds the title as the label, the left mark, count and the right mark; for
                    // example, a count of 12 gives the label followed by "12" in brackets.
                    txt_titlebar_title.setText(getResources().getString(R.string.text_my_foot_print) + getResources().getString(R.string.mark_left_kuohao) + count + getResources().getString(R.string.mark_right_kuohao));
                    // An empty or missing first page hides the list and shows the empty-page view
                    // with its tip text.
                    if (stepListBeen == null || stepListBeen.size() == 0) {
                        //显示空白页面
                        list_mine_foot_print.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_mine_foot_print.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_otherfoot));
                    } else {
                        // The pull spinner is stopped in both branches so the list leaves its
                        // refreshing state.
                        list_mine_foot_print.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.GONE);
                        myFootPrintAdapter.setData(stepListBeen);
                        myFootPrintAdapter.notifyDataSetChanged();
                    }
                    break;
                case REFRESH_FAIL:
                    list_mine_foot_print.onNoMoreData();
                    txt_titlebar_title.setText(getResources().getString(R.string.text_my_foot_print));
                    break;
                case LOAD_MORE_SUCC:
                    list_mine_foot_print.onRefreshComplete();
                    //添加数据
                    if (msg.obj != null) {
                        // A null page adds nothing, but the adapter is still refreshed below.
                        stepListBeen.addAll((List<MyFootPrintEntity.ResultBean.StepListBean>) msg.obj);
                    }
                    myFootPrintAdapter.setData(stepListBeen);
                    myFootPrintAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(String cityId, int position) {
        // Type 0 opens the product details page and type 1 opens the city detail page. Other types
        // do nothing. The entry is found by position in stepListBeen, not by cityId.
        if (stepListBeen.get(position).getObjType() == 0) {
            //跳转到具体的玩法
            Intent cproductIntent = new Intent(MyFootPrintActivity.this, ProductDetailsActivity.class);
            cproductIntent.putExtra("title", stepListBeen.get(position).getName());
            cproductIntent.putExtra("productId", stepListBeen.get(position).getObjId());
            startActivity(cproductIntent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        } else if (stepListBeen.get(position).getObjType() == 1) {
            //跳转到城市的详情页
            Intent cityIntent = new Intent(MyFootPrintActivity.this, CityDetailActivity.class);
            cityIntent.putExtra("key_city_name", stepListBeen.get(position).getName());
            // The object id goes under the "productId" key for cities as well.
            cityIntent.putExtra("productId", stepListBeen.get(position).getObjId());
            startActivity(cityIntent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }

    }
}
