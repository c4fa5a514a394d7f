/*
 * Shows another user's footprint list (the user id comes from the "otherId" intent extra) in a
 * pull-to-refresh list with paging. initView creates the adapter and presenter and fires the first
 * refresh. The presenter answers through the MyFootPrintContract.View callbacks, which store
 * results in fields and post a message to footPrintHandler, and only the handler touches the
 * views. stepListBeen is shared by the callbacks, the handler and onItemClick: a refresh replaces
 * it, a load-more appends to it, and item clicks index into it.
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
 * 他人足迹页面
 */

public class OtherFootPrintActivity extends BaseActivity implements View.OnClickListener, MyFootPrintContract.View,MyFootPrintAdapter.OnClickCallBack {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_mine_foot_print)
    PullToRefreshListView list_mine_foot_print;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    private MyFootPrintAdapter myFootPrintAdapter;
    /**
     * Current rows: replaced wholesale by each refresh result and extended by each load-more page,
     * then passed to the adapter by the handler.
     */
    private List<MyFootPrintEntity.ResultBean.StepListBean> stepListBeen;
    /**
     * Zero-based number of the last page asked for. Load-more advances it before the request and
     * getMyFootPrintDataFailure steps it back, so if pages 0 and 1 load and page 2 fails it
     * returns to 1, and the next pull asks for 2 again.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Message codes for footPrintHandler; only REFRESH_SUCC, LOAD_MORE_SUCC and REFRESH_FAIL are
     * ever sent in this class.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL = 4;
    private static final int SHOW_LIKE_SUCC = 5;
    private MyFootPrintContract.Presenter mPresenter;

    /**
     * True when the latest refresh or load-more page had at least one item; an empty page sets it
     * false, and later pull-ups then skip the request.
     */
    private boolean hasMoreData;
    private int position;
    private int count;
    private int othersId;


    /**
     * Created while the activity is built, so its messages are handled on the main thread; this is
     * the only route by which presenter results reach the views.
     */
    private Handler footPrintHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_SUCC://刷新成功
                    // The title becomes the footprint label followed by count placed between the
                    // mark_left_kuohao and mark_right_kuohao strings, so a total of 12 shows 12
                    // between those two marks.
                    txt_titlebar_title.setText(
                            getResources().getString(R.string.text_other_foot_print) + getResources().getString(R.string.mark_left_kuohao) + count
                                    + getResources().getString(R.string.mark_right_kuohao));

                    // An empty first page hides the list and shows the empty layout with the
                    // no-footprint tip; otherwise the empty layout is hidden and the adapter gets
                    // the new list.
                    if(stepListBeen == null || stepListBeen.size() == 0){
                        list_mine_foot_print.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_mine_foot_print.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_otherfoot));
                    }else {
                        list_mine_foot_print.onRefreshComplete();
                        rlt_layout_empty.setVisibility(View.GONE);
                        myFootPrintAdapter.setData(stepListBeen);
                        myFootPrintAdapter.notifyDataSetChanged();
                    }

                    break;
                case LOAD_MORE_SUCC://加载更多
                    list_mine_foot_print.onRefreshComplete();
                    // A null page appends nothing, but the adapter is still handed the list and
                    // redrawn.
                    if (msg.obj != null) {
                        stepListBeen.addAll((List<MyFootPrintEntity.ResultBean.StepListBean>) msg.obj);
                    }
                    myFootPrintAdapter.setData(stepListBeen);
                    myFootPrintAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_FAIL://刷新失败
                    // Every presenter failure arrives here, whether it came from a refresh or a
                    // load-more, and the title drops the count.
                    list_mine_foot_print.onNoMoreData();
                    txt_titlebar_title.setText(
                            getResources().getString(R.string.text_other_foot_print));
                    break;
                case LOAD_MORE_FAIL://加载更多失败

                    break;
                case SHOW_LIKE_SUCC://显示喜欢成功
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot_print);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // A missing extra yields 0, which is still sent as the user id.
        othersId = getIntent().getIntExtra("otherId",0);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        myFootPrintAdapter = new MyFootPrintAdapter(this,this);
        stepListBeen = new ArrayList<>();

        mPresenter = new MyFootPrintPresent(this,getApplicationContext());
        // The request goes out before the adapter is attached; its result only reaches the views
        // through footPrintHandler, which cannot handle a message until initView has returned on
        // the main thread.
        mPresenter.refreshMyFootPrint(othersId,pageIndex,pageSize);//刷新足迹

        list_mine_foot_print.setAdapter(myFootPrintAdapter);
        list_mine_foot_print.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                if(curMode == 1){//下拉刷新
                    pageIndex = 0;
                    mPresenter.refreshMyFootPrint(othersId,pageIndex,pageSize);
                }else if (curMode == 2){//上拉加载更多
                    // With hasMoreData false the pull ends at once and no request is made.
                    if(hasMoreData){
                        // The page is advanced before the request; a failure rolls it back in
                        // getMyFootPrintDataFailure.
                        pageIndex = pageIndex + 1;
                        mPresenter.LoadMoreMyFootPrint(othersId,pageIndex,pageSize);
                    }else {
                        list_mine_foot_print.onRefreshComplete();
                    }
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn://反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void showRefreshMyFootPrint(MyFootPrintEntity myFootPrintEntity) {
        if (myFootPrintEntity.getResult() != null) {
            // Replaces the list reference, so rows from earlier pages are dropped. If getResult is
            // null, nothing is stored and no message is sent.
            stepListBeen = myFootPrintEntity.getResult().getStepList();
            if (stepListBeen != null && stepListBeen.size() > 0) {
                hasMoreData = true;
            } else {
                hasMoreData = false;
            }
            count = myFootPrintEntity.getResult().getTotcalCount();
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
            // The page's list travels as msg.obj; the handler appends it to stepListBeen on the
            // main thread.
            footPrintHandler.obtainMessage(LOAD_MORE_SUCC, myFootPrintEntity.getResult().getStepList()).sendToTarget();
        }
    }

    @Override
    public void getMyFootPrintDataFailure() {
        // Undoes the load-more page step; a failed refresh at page 0 leaves it at 0.
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
        }
        footPrintHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void setPresenter(MyFootPrintContract.Presenter presenter) {
        // A null presenter is ignored, keeping the one created in initView.
        if (presenter != null) {
            this.mPresenter = presenter;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages so none is handled after the views are gone.
        if(footPrintHandler != null)
            footPrintHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onItemClick(String cityId, int position) {
        // position indexes stepListBeen, which the handler hands to the adapter, so both must hold
        // the same items. objType 0 opens product details, 1 opens city details, and any other
        // type does nothing. The product page takes the name as "title", the city page as
        // "key_city_name"; both pass objId under "productId".
        if (stepListBeen.get(position).getObjType() == 0) {
            Intent cproductIntent = new Intent(this, ProductDetailsActivity.class);
            cproductIntent.putExtra("title",stepListBeen.get(position).getName());
            cproductIntent.putExtra("productId", stepListBeen.get(position).getObjId());
            startActivity(cproductIntent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }else if(stepListBeen.get(position).getObjType() == 1){
            Intent cityIntent = new Intent(this, CityDetailActivity.class);
            cityIntent.putExtra("key_city_name", stepListBeen.get(position).getName());
            cityIntent.putExtra("productId", stepListBeen.get(position).getObjId());
            startActivity(cityIntent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        }
    }
}
