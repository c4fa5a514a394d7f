/*
 * Shows a list of introduction entries, each row with an optional title and optional content that
 * are hidden when empty. The list arrives through setData, and rows are recycled through a
 * tag-held ViewHolder.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.IntroductionEntity;

import java.util.List;

public class IntroductionAdapter extends BaseAdapter {

    private Context mContext;

    private List<IntroductionEntity.ResultBean.InfoBean> infoBeen;

    private ViewHolder holder;

    public IntroductionAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // Before setData, or with null data, the list has no rows, so getView is never asked for
        // one.
        return infoBeen == null ? 0 : infoBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_introduction, null);

            holder.llt_introduction = (LinearLayout) convertView.findViewById(R.id.llt_introduction);
            holder.txt_introduction_title = (TextView) convertView.findViewById(R.id.txt_introduction_title);
            holder.txt_introduction_context = (TextView) convertView.findViewById(R.id.txt_introduction_context);


            convertView.setTag(holder);
        }
        // Visibility is set in both branches because a recycled row may carry a hidden title from
        // an earlier entry.
        if (!TextUtils.isEmpty(infoBeen.get(position).getTitle())) {
            holder.txt_introduction_title.setVisibility(View.VISIBLE);
            holder.txt_introduction_title.setText(infoBeen.get(position).getTitle());
        } else {
            holder.txt_introduction_title.setVisibility(View.GONE);
        }

        // Content follows the same rule independently, so a row may show only a title, only
        // content, or neither.
        if (!TextUtils.isEmpty(infoBeen.get(position).getContent())) {
            holder.txt_introduction_context.setVisibility(View.VISIBLE);
            holder.txt_introduction_context.setText(infoBeen.get(position).getContent());
        } else {
            holder.txt_introduction_context.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setData(List<IntroductionEntity.ResultBean.InfoBean> data) {
        // Stores the list without calling notifyDataSetChanged, so the caller must refresh the
        // view after setting it.
        this.infoBeen = data;
    }

    private static class ViewHolder {

        public LinearLayout llt_introduction;
        public TextView txt_introduction_title;
        public TextView txt_introduction_context;
    }
}
