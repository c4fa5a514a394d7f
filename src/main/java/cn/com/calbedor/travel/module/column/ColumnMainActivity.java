/*
 * Shows the red house column screen: a pull-to-refresh list filled by ColumnMainAdapter under a
 * search bar whose labels open other screens. onCreate sets the layout, binds the views, then
 * wires listeners and the adapter, in that order, because each step needs the one before it. The
 * activity itself is the single click listener, and onClick chooses the target screen by view id.
 * The current city and theme come from the application instance at the moment of each use.
 */
package cn.com.calbedor.travel.module.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.ColumnMainAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.module.searchfilter.SearchHomeActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;

/**
 * 红屋专栏
 */
public class ColumnMainActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.lst_column_main)
    PullToRefreshListView pullToRefreshListView;
    /**
     * Created in initData and attached to the list; this activity supplies no data to it directly.
     */
    private ColumnMainAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before binding, because ButterKnife.bind searches the
        // window's view tree for the ids.
        setContentView(R.layout.activity_column_main);
        ButterKnife.bind(this);
        // initView uses the bound fields, so it has to run after bind.
        initView();
        initData();
    }

    private void initView() {
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchLocationTv.setOnClickListener(this);
        // The location label shows the city held by the application when the screen opens; it is
        // not refreshed later here.
        searchLocationTv.setText(TravelApplication.getInstance().getCurrentCity());
        searchByTv.setOnClickListener(this);
        searchScreenTv.setOnClickListener(this);
        title.setText(getString(R.string.red_house));
        pullToRefreshListView.setMode(0);
    }

    private void initData() {
        adapter = new ColumnMainAdapter(this);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a screen and then calls overridePendingTransition, which applies only
        // when called right after startActivity or finish.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_tv:
                Intent searchIntent = new Intent(this, SearchHomeActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_location_tv:
                Intent cityIntent = new Intent(this, CityDetailActivity.class);
                Bundle cityBundle = new Bundle();
                // The target screen gets the same current city the label shows, under the key
                // key_city_name.
                cityBundle.putString("key_city_name", TravelApplication.getInstance().getCurrentCity());
                cityIntent.putExtras(cityBundle);
                startActivity(cityIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_zijia_tv:
                Intent stampIntent = new Intent(this, StampListActivity.class);
                Bundle stampBundle = new Bundle();
                // The current theme is passed as a Parcelable under the key themeId.
                stampBundle.putParcelable("themeId", TravelApplication.getInstance().getCurrentTheme());
                stampIntent.putExtras(stampBundle);
                startActivity(stampIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.search_lable_screen_tv:
                Intent intent = new Intent(this, FilterSystemActivity.class);
                Bundle bundle = new Bundle();
                // The filter screen receives a fixed index and type, and opens with an up-in
                // animation instead of the left-in one used by the other targets.
                bundle.putInt("key_filter_index", 3);
                bundle.putInt("key_filter_type", 4);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                // After finish, the pending transition makes this screen slide out to the right.
                finish();
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
                break;
            default:
                break;
        }
    }
}
