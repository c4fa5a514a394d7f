/*
 * Lists provinces and opens the next screen when one is tapped. On view creation the fragment
 * reads its filter type from its arguments and creates a presenter, which must reach this fragment
 * through setPresenter. It then asks that presenter for every province. Results come back through
 * showProvince, which hands the list to the adapter. A tap with filter type 3 opens the city
 * picker for that province. With type 4, the four names in the Beijing, Tianjin, Shanghai and
 * Chongqing string resources open city detail directly, and other provinces open the city picker.
 * The arguments bundle is copied onto each outgoing intent.
 */
package cn.com.calbedor.travel.module.searchfilter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.module.editor.SelectCityActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;

import java.util.List;

public class FilterByCityFragment extends BaseFragment implements FilterByCityContract.View {
    @BindView(R.id.lst_city)
    ListView lst_city;
    private FilterByCityAdapter mAdapter;
    private FilterByCityContract.Presenter mPresenter;


    private Bundle mBundle;
    /**
     * Stays 0 when the fragment has no arguments; then a tap matches neither the type 3 nor the
     * type 4 branch and does nothing.
     */
    private int filterType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_by_city, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        mBundle = getArguments();
        if (mBundle != null) {
            // If the arguments exist but lack this key, the value is 3, the city picker route.
            filterType = mBundle.getInt("key_filter_type", 3);

        }

        mAdapter = new FilterByCityAdapter();
        // The new object is not stored here; mPresenter is assigned only in setPresenter, so that
        // call must happen during this construction for the next line to work.
        new FilterByCityPresent(TravelApplication.getInstance(), this);

        mPresenter.queryAllProvince();
    }

    @Override
    public void setPresenter(FilterByCityContract.Presenter presenter) {
        // A null argument leaves any earlier presenter in place.
        if (presenter != null) {
            mPresenter = presenter;
        }

    }

    @Override
    public void showQueryErroe() {

    }

    @Override
    public void showProvince(List<Province> provinceList) {
        // The adapter holds this list itself rather than a copy. Each result replaces the previous
        // list, and the adapter is attached again before the refresh.
        mAdapter.setData(provinceList);
        lst_city.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Inner class, so the click handler it installs can read the fragment's filterType, mBundle
     * and lst_city, and call startActivity.
     */
    public class FilterByCityAdapter extends BaseAdapter {

        private List<Province> provinces;

        private void setData(List<Province> provinceList) {
            provinces = provinceList;
        }

        @Override
        public int getCount() {

            // Before the first result arrives the list is null and counts as empty, so the
            // ListView draws no rows.
            return provinces == null ? 0 : provinces.size();
        }

        @Override
        public Object getItem(int position) {
            return provinces.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; no province field is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // A recycled row already carries its ViewHolder as its tag, so findViewById runs only
            // for newly inflated rows.
            if (convertView != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_departure, parent, false);
                mViewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(mViewHolder);
            }

            if (provinces != null && provinces.size() > 0) {
                Province mProvince = provinces.get(position);
                if (mProvince != null) {
                    mViewHolder.txt_name.setText(mProvince.getProvinceName());
                }
            }

            // The listener indexes provinces by the clicked position. This works because the list
            // has no header rows, so row 0 is provinces.get(0).
            lst_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (filterType == 3) {
                        Intent mIntent = new Intent(getActivity(), SelectCityActivity.class);
                        mIntent.putExtra("province", provinces.get(position));
                        mIntent.putExtra("key_filter_type", 3);
                        // Copies every argument extra after the province, passing the caller's
                        // keys on to the picker.
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else if (filterType == 4) {


                        // Compares the tapped province's name with the four string resources. For
                        // example, a name equal to R.string.text_shanghai goes to city detail; any
                        // other name takes the else branch.
                        if (TextUtils.equals(provinces.get(position).getProvinceName(), getString(R.string.text_beijing)) || TextUtils.equals(provinces.get(position).getProvinceName(), getString(R.string.text_tianjin))
                                || TextUtils.equals(provinces.get(position).getProvinceName(), getString(R.string.text_shanghai)) || TextUtils.equals(provinces.get(position).getProvinceName(), getString(R.string.text_chongqing))) {
                            // Records the tapped name as the app's current city before city detail
                            // opens.
                            TravelApplication.getInstance().setCurrentCity(provinces.get(position).getProvinceName());
                            Intent intent = new Intent(getActivity(), CityDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("key_city_name", provinces.get(position).getProvinceName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);

                        } else {
                            // No explicit filter type is put here; key_filter_type reaches the
                            // picker only through mBundle, which holds 4 on this path.
                            Intent mIntent = new Intent(getActivity(), SelectCityActivity.class);
                            mIntent.putExtra("province", provinces.get(position));
                            mIntent.putExtras(mBundle);
                            startActivity(mIntent);
                            getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    }
                }
            });


            return convertView;
        }

    }

    public static class ViewHolder {

        TextView txt_name;


    }
}
