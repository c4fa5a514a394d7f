/*
 * ListView adapter for the city list. setData replaces the backing list by reference, getView
 * binds each city name to an item_all_city row, and a tap reports the city id and row position
 * through OnClickCallBack. The list only redraws after the caller calls notifyDataSetChanged.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.AllCitiesEntity;

import java.util.List;

/**
 * 全部城市
 */
public class AllCitiesAdapter extends BaseAdapter {

    private Context mContext;
    private OnClickCallBack onClickCallBack;
    private List<AllCitiesEntity.ResultBean.CityListBean> cityListBeen;

    public AllCitiesAdapter(Context context, OnClickCallBack onClickCallBack) {
        mContext = context;
        this.onClickCallBack = onClickCallBack;
    }

    public void setData(List<AllCitiesEntity.ResultBean.CityListBean> data) {
        cityListBeen = data;
    }

    @Override
    public int getCount() {
        // A null list, before setData has been called, counts as empty, so the ListView shows no
        // rows.
        return cityListBeen == null ? 0 : cityListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return cityListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled row; a reused row keeps its views, and the
            // text and listener are overwritten below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_city, parent, false);
        }
        TextView txt_city = (TextView) convertView.findViewById(R.id.txt_city);
        txt_city.setText(cityListBeen.get(position).getCityName());
        // A new listener is attached on every bind because a recycled row still carries the
        // listener of the position it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallBack.onItemClick(cityListBeen.get(position).getCityId(), position);
            }
        });
        return convertView;
    }

    public interface OnClickCallBack {
        void onItemClick(String cityId, int position);
    }
}
