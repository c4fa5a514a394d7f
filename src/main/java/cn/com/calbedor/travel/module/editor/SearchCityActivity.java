/*
 * Lets the user search the local city database by name and pick one city from the result list. The
 * search button sends the trimmed text to the presenter's queryCity, which answers with
 * showQueryCity or showEmptyResult. Tapping a row records the city. When key_filter_type is 2, it
 * also posts the city as the user's location and waits for the server. Otherwise it returns at
 * once. Every exit goes through onBackPressed, which returns the city under "city" with the
 * current select_state. Network results come back on a background thread and reach the UI through
 * mHandler.
 */
package cn.com.calbedor.travel.module.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.util.List;

public class SearchCityActivity extends BaseActivity implements View.OnClickListener, SearchCityContract.View {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.img_clear)
    ImageView img_clear;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.lst_city)
    ListView lst_city;
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    /**
     * Set when SearchCityPresent is constructed in initViews, because its constructor calls
     * setPresenter on this activity.
     */
    private SearchCityContract.Presenter mPresenter;
    private SearchCityAdapter mAdapter;
    /**
     * selectedCity and select_state are the pair that onBackPressed returns. select_state starts
     * as RESULT_CANCELED, so leaving without a pick reports cancel with a null city.
     */
    private City selectedCity;
    private MyLoadingDialog myLoadingDialog;
    /**
     * Read from the intent extra key_filter_type, default 1; only 2 makes a row tap save the
     * location to the server.
     */
    private int type;
    private int select_state = RESULT_CANCELED;

    /**
     * The message codes that showUpdateSuccess and showUpdateFail post to mHandler.
     */
    private static final int UPDATE_LOCATION_SUCCESS = 1;
    private static final int UPDATE_LOCATION_FAIL = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // Only failure messages carry "content"; the success message is empty, so content is
            // null there and is not used.
            String content = data.getString("content");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what) {
                case UPDATE_LOCATION_SUCCESS:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    // The row tap already set RESULT_OK and selectedCity, so leaving now returns
                    // the saved city.
                    onBackPressed();
                    break;
                case UPDATE_LOCATION_FAIL:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    // Resetting the pair means a later back press reports cancel instead of a city
                    // the server did not accept; the user stays on the screen to pick again.
                    selectedCity = null;
                    select_state = RESULT_CANCELED;
                    myToast.showTextToast(content);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        type = getIntent().getIntExtra("key_filter_type", 1);
        new SearchCityPresent(getApplicationContext(), this);
        mAdapter = new SearchCityAdapter();
        edt_search.setHint(R.string.text_search_departure_hint);
        // Blocks emoji and caps the query at 32 characters.
        edt_search.setFilters(new InputFilter[]{new EmojiFilter(),new InputFilter.LengthFilter(32)});
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search is enabled only while the field has text. Text made only of spaces still
                // enables it and is trimmed to empty before the query.
                if (editable.length() > 0) {
                    btn_search.setEnabled(true);
                    img_clear.setVisibility(View.VISIBLE);
                }
                else {
                    btn_search.setEnabled(false);
                    img_clear.setVisibility(View.GONE);
                }
            }
        });
        img_clear.setOnClickListener(this);
        txt_titlebar_title.setText(R.string.text_search_city);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void setPresenter(SearchCityContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    private void showLoading(String info) {
        // A new dialog replaces the reference each time, and the handler dismisses whichever
        // dialog was shown last.
        myLoadingDialog = new MyLoadingDialog(SearchCityActivity.this);
        myLoadingDialog.show(info);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.btn_search:
                // queryCity reads the local database synchronously, so the list or the empty page
                // is already updated before the keyboard is hidden.
                mPresenter.queryCity(edt_search.getText().toString().trim());
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
                break;
            case R.id.img_clear:
                // Clearing the text fires afterTextChanged, which disables search and hides this
                // clear icon again.
                edt_search.setText("");
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showQueryCity(List<City> list) {
        // The adapter is set on the list again after each new result, so the first search also
        // attaches it.
        mAdapter.setData(list);
        lst_city.setAdapter(mAdapter);
        lst_city.setVisibility(View.VISIBLE);
        rlt_empty_page.setVisibility(View.GONE);
        txt_empty.setText("");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showQueryError() {

    }

    @Override
    public void showEmptyResult() {
        lst_city.setVisibility(View.GONE);
        rlt_empty_page.setVisibility(View.VISIBLE);
        txt_empty.setText(R.string.text_empety_city);
    }

    @Override
    public void showUpdateSuccess() {
        // Called from OkHttp's thread; only a message is posted, and the handler does the UI work.
        mHandler.sendEmptyMessage(UPDATE_LOCATION_SUCCESS);
    }

    @Override
    public void showUpdateFail() {
        // The failure text travels in the message's bundle under "content", which handleMessage
        // reads back for the toast.
        Message msg = Message.obtain();
        msg.what = UPDATE_LOCATION_FAIL;
        Bundle bundle = new Bundle();
        bundle.putString("content", getString(R.string.text_modify_location_failed));
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // selectedCity may be null here, which is what a cancel returns.
        data.putExtra("city", selectedCity);
        setResult(select_state, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages so a late network reply cannot dismiss dialogs or call
            // onBackPressed on a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The adapter is an inner, non-static class because its click handler writes selectedCity and
     * select_state and reads type and mPresenter from the activity.
     */
    public class SearchCityAdapter extends BaseAdapter {

        private List<City> cities;

        private void setData(List<City> list) {
            cities = list;
        }

        @Override
        public int getCount() {
            // Before the first search cities is null, so the list shows no rows.
            return cities == null ? 0 : cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A recycled row already carries its ViewHolder in its tag, so the inflate and
            // findViewById calls are skipped.
            if (convertView != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_departure, parent, false);
                mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(mViewHolder);
            }
            if (cities != null && cities.size() > 0) {
                City city = cities.get(position);
                if (city != null) {
                    mViewHolder.txt_name.setText(city.getCityname());
                }
            }
            // getView sets the list's item click listener each time it runs. Each new listener
            // replaces the last one and reads the adapter's current cities, so the tapped position
            // indexes the list on screen.
            lst_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedCity = cities.get(position);
                    select_state = RESULT_OK;
                    // type 2: the chosen city is saved as the user's location on the server
                    if (type == 2) {
                        SearchCityActivity.this.showLoading(getString(R.string.text_sending));
                        StringBuilder stringBuilder = new StringBuilder();
                        // The location string is "province city", for example "Guangdong" and
                        // "Shenzhen" give "Guangdong Shenzhen". When both names are equal, as with
                        // "Beijing" and "Beijing", only "Beijing" is sent.
                        if (!TextUtils.equals(selectedCity.getProvincename(), selectedCity.getCityname())) {
                            stringBuilder.append(selectedCity.getProvincename()).append(" ").append(selectedCity.getCityname());
                        } else {
                            stringBuilder.append(selectedCity.getCityname());
                        }
                        // The user id, device id and token come from BaseActivity and UUIDUtils.
                        // The reply arrives later through showUpdateSuccess or showUpdateFail.
                        mPresenter.updateUserInfo(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken(), stringBuilder.toString());
                    } else {
                        onBackPressed();
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's name view so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView txt_name;
    }
}
