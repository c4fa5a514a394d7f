/*
 * Lets the user pick a departure city. A header row shows the device's located city, the list
 * below shows every province from the local database, and a search entry opens a city search.
 * Picking a province opens SelectCityActivity, and a city returned from that screen or from search
 * closes this one with RESULT_OK and the city. With key_filter_type 2, choosing the located city
 * first uploads it as the user's location, and the presenter's network callbacks reach the UI
 * through mHandler.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.util.List;

public class SelectDepartureActivity extends BaseActivity implements View.OnClickListener, SelectDepartureContract.View {

    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_feedback)
    TextView txt_feedback;
    @BindView(R.id.txt_search)
    TextView txt_search;
    @BindView(R.id.lst_city)
    ListView lst_city;

    private View headView;
    private TextView txt_gps_location;
    private ImageView img_refresh_location;

    /**
     * Message codes for mHandler. showUpdateSuccess and showUpdateFail post them from the network
     * callback thread.
     */
    private static final int UPDATE_LOCATION_SUCCESS = 1;
    private static final int UPDATE_LOCATION_FAIL = 2;

    /**
     * Result code sent by onBackPressed. It stays RESULT_CANCELED until one of the selection paths
     * sets RESULT_OK.
     */
    private int select_state = RESULT_CANCELED;
    private  SelectDepartureContract.Presenter mPresenter;

    /**
     * Filter type read from the intent. Value 2 makes the located-city row upload the location
     * before closing, and the value is passed on to the search and city screens.
     */
    private int type;
    private MyLoadingDialog myLoadingDialog;

    /**
     * City returned to the caller. showCurrentCity replaces it with a City holding only the
     * located name, and onActivityResult replaces it with the city picked in a child screen.
     */
    private City currentCity;
    private String cityName;
    private SelectDepartureAdapter mAdapter;

    /**
     * Built during activity construction on the main thread with the default looper, so
     * handleMessage runs on the UI thread and may touch views and dialogs.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // Only failure messages carry a content string. For the empty success message this is
            // null and goes unused.
            String content = bundle.getString("content");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what) {
                case UPDATE_LOCATION_SUCCESS:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    // select_state becomes RESULT_OK once the upload succeeds, so closing here returns
                    // the located city as the choice.
                    select_state = RESULT_OK;
                    onBackPressed();
                    break;
                case UPDATE_LOCATION_FAIL:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    myToast.showTextToast(content);

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_departure);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {

        // Defaults to 1 when the caller passes no filter type.
        type = getIntent().getIntExtra("key_filter_type", 1);
        // The presenter registers itself through setPresenter
        new SelectDeparturePresent(getApplicationContext(), this);
        txt_title.setText(getString(R.string.text_search_city));

        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);

        headView = LayoutInflater.from(this).inflate(R.layout.view_select_city_headview, null);
        txt_gps_location = (TextView) headView.findViewById(R.id.txt_gps_location);
        img_refresh_location =  (ImageView) headView.findViewById(R.id.img_refresh_location);
        txt_search.setText(R.string.text_search_departure_hint);
        txt_search.setOnClickListener(this);
        img_refresh_location.setOnClickListener(this);
        // Order matters here. The presenter constructor above must already have set mPresenter,
        // and the header views must be found before getCurrentCity writes to them.
        getCurrentCity();
        // The adapter must exist before queryAllProvince, because that call hands the provinces
        // back to showProvince at once, and showProvince uses mAdapter.
        mAdapter = new SelectDepartureAdapter();
        mPresenter.queryAllProvince();
        txt_title.setText(R.string.text_select_province);
    }

    @Override
    public void setPresenter(SelectDepartureContract.Presenter presenter) {
        // A null presenter is ignored and the previous one is kept.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showCurrentCity(String cityName) {
        // A null or empty name shows the locating-failed text, but the name is still stored in
        // cityName and currentCity.
        if (!TextUtils.isEmpty(cityName)) {
            txt_gps_location.setText(cityName);
        } else {
            txt_gps_location.setText(R.string.text_locating_fail);
        }
        img_refresh_location.setVisibility(View.VISIBLE);
        this.cityName = cityName;

        City city = new City();
        city.setCityname(cityName);
        currentCity = city;

    }

    @Override
    public void showProvince(List<Province> provinces) {
        // The header is added after the adapter, so list positions shift by one. Position 0 is the
        // located city, and province i sits at position i + 1.
        mAdapter.setData(provinces);
        lst_city.setAdapter(mAdapter);
        lst_city.addHeaderView(headView);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateSuccess() {
        // Called from the OkHttp callback thread, so the UI work is posted to mHandler.
        mHandler.sendEmptyMessage(UPDATE_LOCATION_SUCCESS);
    }

    @Override
    public void showUpdateFail() {
        Message msg = Message.obtain();
        msg.what = UPDATE_LOCATION_FAIL;
        Bundle bundle = new Bundle();
        // The failure text travels in the message bundle under "content" and is read back in
        // handleMessage.
        bundle.putString("content", getString(R.string.text_modify_location_failed));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showQueryErroe() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;

            case R.id.txt_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.txt_search:
                Intent searchIntent = new Intent(this, SearchCityActivity.class);
                searchIntent.putExtra("key_filter_type", type);
                // Request code 2 is shared with the province-to-city screen, and onActivityResult
                // treats both the same way.
                startActivityForResult(searchIntent, 2);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_refresh_location:
                getCurrentCity();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Always returns currentCity, which may be null or a City holding only a name. Only
        // select_state marks whether it was actually chosen.
        Intent mIntent = new Intent();
        mIntent.putExtra("city", currentCity);
        setResult(select_state, mIntent);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending toast or close messages so none of them run after the activity is
            // gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Starts a new location request and shows the locating text. The refresh button stays hidden
     * until showCurrentCity reports a result.
     */
    private void getCurrentCity(){
        mPresenter.getCurrentCity();
        txt_gps_location.setText(R.string.text_locating);
        img_refresh_location.setVisibility(View.GONE);
    }

    private void showLoading(String loadingContent) {
        // A new dialog is created on every call and replaces the reference, so the handler
        // dismisses only the latest one.
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(loadingContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled child screen leaves this one open. A successful one passes its city straight
        // through to this screen's caller.
        if (resultCode == RESULT_OK && requestCode == 2) {
            select_state = RESULT_OK;
            currentCity = (City) data.getParcelableExtra("city");
            onBackPressed();
        }
    }

    public class SelectDepartureAdapter extends BaseAdapter {
        private List<Province> provinces;

        private void setData(List<Province> provinces) {
            this.provinces = provinces;
        }

        @Override
        public int getCount() {
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public Object getItem(int i) {
            return provinces.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder = null;
            // Reuses the holder stored in the tag of a recycled row, so findViewById runs only
            // when a row is first inflated.
            if (view != null) {
                mViewHolder = (ViewHolder) view.getTag();
            } else {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_departure, viewGroup, false);
                mViewHolder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(mViewHolder);
            }
            if (provinces != null && provinces.size() > 0) {
                Province province = provinces.get(i);
                if (province != null) {
                    mViewHolder.txt_name.setText(province.getProvinceName());
                }
            }

            // The list-wide click handler is set from each row render, so it is in place once any
            // row has been drawn.
            lst_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header showing the located city
                    if (position == 0) {
                        // With type 2 the located name is uploaded, falling back to the default
                        // city string when the name is empty. The screen closes only after
                        // mHandler receives the success message.
                        if (type == 2) {
                            if (TextUtils.isEmpty(cityName)) {
                                cityName = getString(R.string.text_default_city);
                            }
                            showLoading(getString(R.string.text_sending));
                            mPresenter.updateUserInfo(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken(), cityName);
                        } else if (!TextUtils.isEmpty(cityName)) {
                            // For other types the header is selectable only when locating gave a
                            // non-empty name.
                            select_state = RESULT_OK;
                            onBackPressed();
                        }
                    } else {
                        Intent mIntent = new Intent(SelectDepartureActivity.this, SelectCityActivity.class);
                        // Subtracts one for the header row at position 0.
                        mIntent.putExtra("province", (Parcelable) provinces.get(position - 1));
                        mIntent.putExtra("key_filter_type",type);
                        startActivityForResult(mIntent, 2);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                }
            });
            return view;
        }
    }

    public static class ViewHolder {
        TextView txt_name;
    }

}
