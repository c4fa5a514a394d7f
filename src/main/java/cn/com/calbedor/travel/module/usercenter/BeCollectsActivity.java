/*
 * Shows a paged list of collection entries fetched for the current user id, with pull-down refresh
 * and pull-up paging. initView wires the list and starts the first fetch. Each fetch builds a
 * presenter and asks for page pageIndex of pageSize rows. Presenter callbacks post messages to
 * beCollectionHandler, which fills becollectionListBeen and the adapter and shows the empty layout
 * when nothing came back. hasMoreData, derived from each page's size, decides whether pull-up
 * requests another page. Tapping an entry reports it read and opens a detail screen chosen by its
 * object type.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.BeCollectAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.BeCollectEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for BeCollectContract and as the adapter's click callback, so both item taps
 * and avatar taps come back to this activity.
 */
public class BeCollectsActivity extends BaseActivity implements View.OnClickListener, BeCollectContract.View, BeCollectAdapter.OnClickCallBack {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;

    @BindView(R.id.list_be_collect)
    PullToRefreshListView list_be_collect;

    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;

    private BeCollectAdapter beCollectAdapter;

    /**
     * Holds every page received since the last refresh; it must exist before any presenter
     * callback appends to it, and refreshData empties it before page 0 is requested again.
     */
    private List<BeCollectEntity.ResultBean.CollectionListBean> becollectionListBeen;
    //当前的页码
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * True only when the last page came back full; with pageSize 20, a page of 20 rows sets it
     * true and a page of 13 sets it false, so the next pull-up just closes the footer.
     */
    private boolean hasMoreData;

    /**
     * Message codes for beCollectionHandler; callbacks post these so list and view changes run on
     * the handler's looper.
     */
    private static final int REFRESH_SUCC = 1;
    private static final int LOAD_MORE_SUCC = 2;
    private static final int REFRESH_FAIL = 3;
    private static final int LOAD_MORE_FAIL = 4;
    private static final int SHOW_ISREAD_SUCC = 6;

    private int uId;
    private BeCollectContract.Presenter mPresenter;

    private Handler beCollectionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // Results of both the first page and later pages arrive here, so the list
                    // grows by appending; a refresh gets a fresh start only because refreshData
                    // cleared the list first.
                    becollectionListBeen.addAll((List<BeCollectEntity.ResultBean.CollectionListBean>) msg.obj);
                    // A non-empty list hides the empty layout and pushes the data to the adapter;
                    // an empty one hides the list and shows the no-collection tip instead.
                    if (becollectionListBeen != null && becollectionListBeen.size() != 0) {
                        rlt_layout_empty.setVisibility(View.GONE);
                        beCollectAdapter.setData(becollectionListBeen);
                        beCollectAdapter.notifyDataSetChanged();
                    } else {
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_be_collect.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_be_collect));
                    }
                    // Ends the pull indicator whether or not any rows arrived.
                    list_be_collect.onRefreshComplete();
                    break;
                case REFRESH_FAIL:
                    // On failure the list shows its failed state and the title is set again; no
                    // rows are added.
                    list_be_collect.onLoadingDataFailed();
                    txt_titlebar_title.setText(getResources().getString(R.string.text_be_collect));
                    break;
                case LOAD_MORE_SUCC:
                    break;
                case LOAD_MORE_FAIL:
                    break;
                case SHOW_ISREAD_SUCC:
                    // The isRead flag was already set on the adapter's item, so only a redraw is
                    // needed.
                    beCollectAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_be_collect);
        // The user id must be read before initView, because initView issues the first request with
        // it.
        uId = TravelApplication.getInstance().getUId();
        // Binding must follow setContentView and precede initView, which uses the bound views at
        // once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_be_collect));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        beCollectAdapter = new BeCollectAdapter(this, this);
        list_be_collect.setAdapter(beCollectAdapter);
        //初始化的时候让它自动下拉刷新
        list_be_collect.firstEntryToShowHeader();


        list_be_collect.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // 1: pull down to refresh, 2: pull up to load more
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 2) {
                    // Pull-up only fetches the next page when the last page was full; otherwise it
                    // just closes the loading footer.
                    if (hasMoreData){
                        pageIndex++;
                        getBeCollectionData();
                    } else {
                        list_be_collect.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        // Created before the first fetch so the first result has a list to append to.
        becollectionListBeen = new ArrayList<>();
        getBeCollectionData();
    }

    /**
     * Builds a new presenter for every request and asks for the current pageIndex; both refresh
     * and paging go through refreshBeCollect, so their results both reach showRefreshBeCollect.
     */
    private void getBeCollectionData() {
        mPresenter = new BeCollectPresent(this, getApplicationContext());
        mPresenter.refreshBeCollect(uId, pageIndex, pageSize);
    }

    /**
     * Resets to page 0 and empties the list so the reply for page 0 replaces the old rows instead
     * of being appended to them.
     */
    private void refreshData() {
        pageIndex = 0;
        becollectionListBeen.clear();
        beCollectAdapter.notifyDataSetChanged();
        getBeCollectionData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedBackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void setPresenter(BeCollectContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    //展示刷新我的被收藏
    @Override
    public void showRefreshBeCollect(BeCollectEntity beCollectEntity) {
        if (beCollectEntity.getResult() != null){
            if (beCollectEntity.getResult().getCollectionList().size() < pageSize){
                hasMoreData = false;
            } else {
                hasMoreData = true;
            }
            beCollectionHandler.obtainMessage(REFRESH_SUCC, beCollectEntity.getResult().getCollectionList()).sendToTarget();
        } else {
            beCollectionHandler.sendEmptyMessage(REFRESH_FAIL);
        }
    }

    @Override
    public void showLoadMoreBeCollect(BeCollectEntity beCollectEntity) {
        if (beCollectEntity.getResult() != null) {
            becollectionListBeen.addAll(beCollectEntity.getResult().getCollectionList());
            beCollectionHandler.sendEmptyMessage(LOAD_MORE_SUCC);
        }
        beCollectEntity.getResult();
    }

    @Override
    public void getBeCollectsDataFailure() {
        if (pageIndex > 0) {
            pageIndex--;
        }
        beCollectionHandler.sendEmptyMessage(REFRESH_FAIL);
    }

    @Override
    public void showIsReadSucc(int type, String id) {
        int index = getStampIndex(id);
        if (index >= 0){
            ((BeCollectEntity.ResultBean.CollectionListBean) beCollectAdapter.getData().get(index)).setIsRead(1);
            beCollectionHandler.sendEmptyMessage(SHOW_ISREAD_SUCC);
        }
    }
    /**
     * Scans the adapter's data in order and returns the first index whose nId, as a string, equals
     * nid, or -1 when there is no match.
     */
    private int getStampIndex(String nid){
        int index = -1;
        List<BeCollectEntity.ResultBean.CollectionListBean> datas = beCollectAdapter.getData();
        for (int i=0;i<datas.size();i++){
            if (datas.get(i) instanceof BeCollectEntity.ResultBean.CollectionListBean) {
                if (TextUtils.equals(nid, String.valueOf(datas.get(i).getNId()))){
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    @Override
    protected void onDestroy() {
        // Drops queued messages so none reach the views after the activity is destroyed.
        if (beCollectionHandler != null){
            beCollectionHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(String tId, int position) {
        mPresenter.IsRead(3,TravelApplication.getInstance().getUId(),TravelApplication.getInstance().getToken(), String.valueOf(becollectionListBeen.get(position).getNId()));
        if (becollectionListBeen.get(position).getObjType() == 0){
            Intent intent = new Intent(this, TravelNoteDetailActivity.class);
            intent.putExtra("tId",Integer.valueOf(tId));//transfer tId
            startActivity(intent);
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
        } else if (becollectionListBeen.get(position).getObjType() == 1){
            Intent intent = new Intent(this, StampDetailActivity.class);
            intent.putExtra("sId",tId);//transfer sId
            startActivity(intent);
            overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
        }
    }

    @Override
    public void onHeadClick(int uId) {
        Intent intent = new Intent(this, OthersCenterActivity.class);
        intent.putExtra("uId",uId);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }
}
