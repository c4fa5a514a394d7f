/*
 * Lists the cities of the province passed in as "province" and acts on the tapped city according
 * to "key_filter_type". Type 2 sends the city as the user's location through the presenter, and
 * the success or failure callback goes through mHandler. On success the screen closes; on failure
 * the choice is cleared and a toast is shown. Type 3 opens the stamp list and type 4 opens the
 * city detail page, both leaving this screen open, while any other type returns at once.
 * onBackPressed returns selectedCity as "city" with select_state as the result code.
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
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, SelectCityContract.View
{
    /**
     * Message codes for mHandler; a failure message also carries its toast text under "content".
     */
    private static final int UPDATE_LOCATION_SUCCESS = 1;
    private static final int UPDATE_LOCATION_FAIL = 2;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.lst_city)
    ListView lst_city;
    /**
     * Divider line added below the list as a footer that cannot be selected.
     */
    private View footView;

    private SelectCityContract.Presenter mPresenter;

    private SelectCityAdapter mAdapter;
    /**
     * Result code sent by onBackPressed: 0 until a city is tapped, then -1 (RESULT_OK), and 0
     * again if sending it as the location fails.
     */
    private int select_state = 0;
    private MyLoadingDialog myLoadingDialog;
    private City selectedCity;
    /**
     * Defaults to 1 when the caller sets no type, and 1 falls into the branch that returns the
     * tapped city at once.
     */
    private int filterType;
    /**
     * The caller's extras, reused and extended when type 3 opens the stamp list; null when the
     * intent has none.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews()
    {
        filterType = getIntent().getIntExtra("key_filter_type", 1);
        mBundle = getIntent().getExtras();
        // mPresenter is read a few lines below, and only setPresenter assigns it, so the presenter
        // must be in place by then.
        new SelectCityPresent(getApplicationContext(), this);

        txt_titlebar_title.setText(R.string.text_select_city);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        // Inflated with no parent; it is attached only later, as the list footer.
        footView = LayoutInflater.from(this).inflate(R.layout.view_splite_match_parent_line, null);
        mAdapter = new SelectCityAdapter();
        Province selectedProvince = (Province) getIntent().getParcelableExtra("province");
        // Without a province extra no query runs and the list stays empty.
        if (selectedProvince != null)
        {
            mPresenter.queryProvinceCity(selectedProvince.getProvinceName());
        }

    }


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(SelectCityContract.Presenter presenter)
    {
        if (presenter != null)
        {
            mPresenter = presenter;
        }
    }

    @Override
    public void showProvinceCity(List<City> list)
    {
        mAdapter.setData(list);
        lst_city.setAdapter(mAdapter);
        // The footer gets no data and false for isSelectable, so it is not a clickable row.
        lst_city.addFooterView(footView, null, false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUpdateSuccess()
    {
        // Both update callbacks go through mHandler, so the dialog and the screen are changed on
        // the main thread.
        mHandler.sendEmptyMessage(UPDATE_LOCATION_SUCCESS);
    }

    @Override
    public void showUpdateFail()
    {
        Message msg = Message.obtain();
        msg.what = UPDATE_LOCATION_FAIL;
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(R.string.text_modify_location_failed));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showQueryError()
    {

    }

    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // Only the failure message carries a "content" string; for success this is null and
            // unused.
            String message = msg.getData().getString("content");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what)
            {
                case UPDATE_LOCATION_SUCCESS:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing())
                    {
                        myLoadingDialog.dismiss();
                    }
                    // The tap already set select_state to -1, so this returns the chosen city with
                    // RESULT_OK.
                    onBackPressed();
                    break;
                case UPDATE_LOCATION_FAIL:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing())
                    {
                        myLoadingDialog.dismiss();
                    }
                    // Clearing the choice and resetting the code to 0 means a later back returns
                    // no city; the screen stays open for another tap.
                    selectedCity = null;
                    select_state = RESULT_CANCELED;
                    myToast.showTextToast(message);
                    break;
            }
        }
    };

    /**
     * 显示加载框
     *
     * @param info 提示文字
     */
    private void showLoading(String info)
    {
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(info);
    }


    @Override
    public void onBackPressed()
    {
        // Example: after a type 2 update succeeds, the caller gets code -1 with the City under
        // "city"; leaving with no tap gives code 0 and a null "city".
        Intent data = new Intent();
        data.putExtra("city", selectedCity);
        setResult(select_state, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mHandler != null)
        {
            // Drops queued update messages so none runs after the activity is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Caches the name TextView of one row so recycled rows skip findViewById.
     */
    public static class ViewHolder
    {
        TextView txt_name;
    }

    public class SelectCityAdapter extends BaseAdapter
    {
        private List<City> cities;

        /**
         * Keeps the list by reference; showProvinceCity calls notifyDataSetChanged after it.
         */
        private void setData(List<City> list)
        {
            cities = list;
        }

        @Override
        public int getCount()
        {
            // A null list counts as zero rows.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int i)
        {
            return cities.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup)
        {
            ViewHolder mViewHolder;
            // A recycled row brings its holder in its tag; a new row is inflated and tagged with a
            // fresh holder.
            if (view != null)
            {
                mViewHolder = (ViewHolder) view.getTag();
            } else
            {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_departure, viewGroup, false);
                mViewHolder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(mViewHolder);
            }
            if (cities != null && cities.size() > 0)
            {
                City city = cities.get(i);
                if (city != null)
                {
                    mViewHolder.txt_name.setText(city.getCityname());

                }
            }
            //选择城市
            lst_city.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                // Every tap first stores selectedCity and sets the result to -1, so a later
                // return to the caller carries that city unless sending it as the location fails.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    selectedCity = cities.get(i);
                    select_state = -1;
                    // Type 2 shows a sending dialog and asks the presenter to save the city as the
                    // user's location; the screen closes only when showUpdateSuccess arrives.
                    if (filterType == 2)
                    {
                        showLoading(getString(R.string.text_sending));
                        StringBuilder stringBuilder = new StringBuilder();
                        // Province and city names are joined with a space unless they are equal:
                        // "Hubei" and "Wuhan" give "Hubei Wuhan", while "Beijing" and "Beijing"
                        // give just "Beijing".
                        if (!TextUtils.equals(selectedCity.getProvincename(), selectedCity.getCityname()))
                        {
                            stringBuilder.append(selectedCity.getProvincename()).append(" ").append(selectedCity.getCityname());
                        } else
                        {
                            stringBuilder.append(selectedCity.getCityname());
                        }
                        // Arguments are the user id as text, the device id from UUIDUtils, the
                        // value of getToken() and the location text.
                        mPresenter.updateUserInfo(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()),
                            getToken(), stringBuilder.toString());
                    } else if (filterType == 3)
                    {
                        Intent intent = new Intent(SelectCityActivity.this, StampListActivity.class);
                       // Callers may start this screen with no extras, so a new bundle is made
                       // before adding the city.
                       if(mBundle == null){
                           mBundle = new Bundle();
                       }
                        // The whole City object goes in under the key "cityId", next to whatever
                        // extras the caller passed in.
                        mBundle.putParcelable("cityId", (Parcelable) cities.get(i));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else if (filterType == 4)
                    {
                        // The current city name is stored in the application before the detail
                        // page opens.
                        TravelApplication.getInstance().setCurrentCity(selectedCity.getCityname());
                        Intent cityIntent = new Intent(SelectCityActivity.this, CityDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_city_name", selectedCity.getCityname());
                        cityIntent.putExtras(bundle);
                        startActivity(cityIntent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else
                    {
                        // Types other than 2, 3 and 4 hand the city straight back.
                        onBackPressed();
                    }

                }
            });
            return view;
        }
    }
}
