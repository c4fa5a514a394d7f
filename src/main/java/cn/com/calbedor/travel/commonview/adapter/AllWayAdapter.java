/*
 * Builds one vertical block per itinerary day: a WayDayView header with the day, then one
 * LoctionView for each location of that day. Tapping a location passes its name and sId to
 * AllWayItemImpl.onTextLoctionClick. The day list comes from the constructor and is kept by
 * reference.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.com.calbedor.travel.commonview.view.LoctionView;
import cn.com.calbedor.travel.commonview.view.WayDayView;
import cn.com.calbedor.travel.commonview.view.impl.AllWayItemImpl;
import cn.com.calbedor.travel.model.bean.AllWayEntity;

import java.util.List;

/**
 * 全部路线：每天一行，天数下依次列出当天的地点，点击地点交给 AllWayItemImpl
 */
public class AllWayAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllWayEntity.ResultBean.DaysBean> days;
    private AllWayItemImpl listener;

    public AllWayAdapter(Context context, List<AllWayEntity.ResultBean.DaysBean> days, AllWayItemImpl listener) {
        this.mContext = context;
        this.days = days;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return days == null ? 0 : days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is built on every call, because each day has a
        // different number of location rows; for example, a day with 3 locations gives a block
        // with 4 children.
        LinearLayout dayLayout = new LinearLayout(mContext);
        dayLayout.setOrientation(LinearLayout.VERTICAL);
        AllWayEntity.ResultBean.DaysBean day = days.get(position);
        dayLayout.addView(new WayDayView(mContext, day.getDay()));
        // A day whose locations are null shows only its day header.
        if (day.getLocations() != null) {
            // The loop variable is final so each anonymous listener captures its own location and
            // reports that location's name and sId.
            for (final AllWayEntity.ResultBean.DaysBean.LocationsBean location : day.getLocations()) {
                LoctionView locationView = new LoctionView(mContext, location.getLocation());
                locationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTextLoctionClick(location.getLocation(), location.getSId());
                    }
                });
                dayLayout.addView(locationView);
            }
        }
        return dayLayout;
    }
}
