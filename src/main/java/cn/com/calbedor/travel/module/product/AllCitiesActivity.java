/*
 * Lists a province's cities in a grid and opens a city detail screen when one is tapped. The
 * province id comes from the "provinceId" intent extra and is handed to AllCitiesPresent, which
 * fetches the list over the network and calls showAllCities off the main thread. That callback
 * stores the list and posts REFRESH_SUCC to allCityHandler, which pushes the list into the adapter
 * on the main thread. The title bar's right button opens feedback, and its back button finishes
 * with a slide-out animation.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.adapter.AllCitiesAdapter;
import cn.com.calbedor.travel.model.bean.AllCitiesEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部城市
 */

public class AllCitiesActivity extends BaseActivity implements View.OnClickListener , AllCitiesAdapter.OnClickCallBack, AllCitiesContract.View{

    private AllCitiesContract.Presenter mPresenter;
    private String provinceId = "";

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.gra_all_cities)
    GridView gra_all_cities;

    private AllCitiesAdapter mAdapter;

    private static final int REFRESH_SUCC = 1;

    private List<AllCitiesEntity.ResultBean.CityListBean> cityListBeen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_city);
        // Read before initView because initView passes it straight into the first request.
        provinceId = getIntent().getStringExtra("provinceId");
        ButterKnife.bind(this);
        initView();
    }


    /**
     * 初始化例表数据
     */

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_all_cities));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        mAdapter = new AllCitiesAdapter(this,this);

        // Stays an empty list until showAllCities replaces it with the server's list.
        cityListBeen = new ArrayList<>();
        //设置presenter
        mPresenter = new AllCitiesPresent(this, getApplicationContext());
        //获取全部城市
        mPresenter.refreshAllCities(provinceId);
        gra_all_cities.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }


    /**
     * 获取全部城市回调
     * @param allCitiesEntity
     */
    @Override
    public void showAllCities(AllCitiesEntity allCitiesEntity) {
        // A null entity, which is what the presenter sends on network failure, is ignored, as is
        // one without a result, so the grid keeps whatever it showed before.
        if (allCitiesEntity != null && allCitiesEntity.getResult() != null){
            cityListBeen = allCitiesEntity.getResult().getCityList();
            allCityHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    @Override
    public void setPresenter(AllCitiesContract.Presenter presenter) {
        if (null != presenter){
            mPresenter = presenter;
        }
    }
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * can touch the adapter safely.
     */
    private Handler allCityHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_SUCC:
                    mAdapter.setData(cityListBeen);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        if (allCityHandler != null){
            // Only queued refresh messages are dropped; the list itself stays in cityListBeen for
            // onRestart to re-apply.
            allCityHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-apply the latest city list in case an update was dropped while stopped.
        allCityHandler.sendEmptyMessage(REFRESH_SUCC);
    }
    /**
     * 点击回调
     * @param cityId
     * @param position
     */
    @Override
    public void onItemClick(String cityId, int position) {
        Intent cityIntent = new Intent(this,CityDetailActivity.class);
		// Only the tapped city's name is passed on, looked up by grid position in cityListBeen,
		// which matches the adapter's data because both are set from the same list on each
		// refresh.
		cityIntent.putExtra("key_city_name",cityListBeen.get(position).getCityName());
        startActivity(cityIntent);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }
}
