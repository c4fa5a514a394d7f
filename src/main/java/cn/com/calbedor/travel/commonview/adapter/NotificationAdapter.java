package cn.com.calbedor.travel.commonview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.NotificationEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

/**
 * Shows notification rows from the list given to setData. The list is kept by reference, so later
 * changes to it appear only after notifyDataSetChanged. With no list set, the count is 0 and
 * getView is never called.
 */
public class NotificationAdapter extends BaseAdapter {
    private List<NotificationEntity.ResultBean.NoticeBean> noticeBeen;
    private ViewHolder holder;
    private Context mContext;
    private OnClickCallBack onClickCallBack;

    public NotificationAdapter(Context context, OnClickCallBack mCallback){
        this.onClickCallBack = mCallback;
        mContext = context;
    }

    @Override
    public int getCount() {
        return noticeBeen==null ? 0 : noticeBeen.size();
    }

    /**
     * Rows are read by position from the data list, so no item object or stable id is exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps everything the previous row set on it. Any view not written below
        // keeps the old row's value.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, null);
            holder.llt_layout = (LinearLayout) convertView.findViewById(R.id.llt_layout);
            holder.img_red_spot = (ImageView) convertView.findViewById(R.id.img_red_spot);
            holder.img_head=(ImageView)convertView.findViewById(R.id.img_head);
            holder.text_name=(TextView)convertView.findViewById(R.id.text_name);
            holder.text_date=(TextView)convertView.findViewById(R.id.text_date);
            holder.text_context = (TextView) convertView.findViewById(R.id.text_context);
            convertView.setTag(holder);
        }
        ///加载头像
        if(!TextUtils.isEmpty(noticeBeen.get(position).getAvatar())){
            loadAvatar(noticeBeen.get(position).getAvatar(),holder.img_head);
        }else{
            Glide.clear(holder.img_head);
            holder.img_head.setImageResource(R.drawable.icon_head_iv);
        }

        // The listener is set again on every bind, so the captured position always matches the row
        // now shown.
        holder.img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             onClickCallBack.onHeadClick(noticeBeen.get(position).getUserId());
            }
        });

        if(noticeBeen.get(position).getContent()!=null&&!noticeBeen.get(position).getContent().equals("")){
            if(noticeBeen.get(position).getContent().indexOf(noticeBeen.get(position).getTitle())<0){
                holder.text_context.setText(noticeBeen.get(position).getContent());
            }else{
                String  Str= noticeBeen.get(position).getContent();//文本内容
                // Only the first occurrence of the title is coloured. With content "Hi Tom, Tom"
                // and title "Tom", start is 3 and end is 6, so the second "Tom" stays plain. An
                // empty title gives start = end = 0, so nothing is coloured.
                int start =Str.indexOf(noticeBeen.get(position).getTitle());//指定要改变颜色的字符串在总字符串中的起始位置
                int end = Str.indexOf(noticeBeen.get(position).getTitle()) + noticeBeen.get(position).getTitle().length();//指定要改变颜色的字符串在总字符串中的结束位置+1
                SpannableString sp = new SpannableString(Str);
                holder.text_context.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                sp.setSpan(new myClickableSpan(), start, end, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
                // transparent highlight set above hides the tap background on the span.
                holder.text_context.setMovementMethod(LinkMovementMethod.getInstance());
                holder.text_context.setText(sp);
            }
        }
        if(noticeBeen.get(position).getName()!=null&&!noticeBeen.get(position).getName().equals("")) {
            holder.text_name.setText(noticeBeen.get(position).getName());
        }
        if(noticeBeen.get(position).getDate()!=null&&!noticeBeen.get(position).getDate().equals("")) {
            holder.text_date.setText(noticeBeen.get(position).getDate());
        }
        // The red spot is shown only when unRead is 0. Every other value hides it.
        if(noticeBeen.get(position).getUnRead()==0){
            holder.img_red_spot.setVisibility(View.VISIBLE);
        }else if(noticeBeen.get(position).getUnRead()==1){
            holder.img_red_spot.setVisibility(View.GONE);
        }else{
            holder.img_red_spot.setVisibility(View.GONE);
        }
        holder.llt_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickCallBack != null) {
                            onClickCallBack.onItemClick(noticeBeen.get(position).getId(),position,noticeBeen.get(position).getAvatar(),noticeBeen.get(position).getName(),noticeBeen.get(position).getDate(),noticeBeen.get(position).getContent());
                        }
                    }
        });
        return convertView;
    }
    /**
     * Draws the matched title in color_0fb0f5 with no underline.
     */
    public class myClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            widget.getId();
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.color_0fb0f5));    //设置文字颜色
        }

    }
    private static class ViewHolder {
        private LinearLayout llt_layout;
        private ImageView img_red_spot;
        private ImageView img_head;
        private TextView text_name;
        private TextView text_date;
        public TextView text_context;
    }

    public interface OnClickCallBack {
        void onItemClick(int id,int Position,String head,String name,String date,String text);
        void onHeadClick(int userId);
    }
    /**
     * Uses the application context, so the load is not tied to an activity's lifecycle. The bitmap
     * is centre-cropped and then shown as a circle.
     */
    private void loadAvatar(String url, final ImageView iv) {
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .asBitmap()
                .centerCrop().into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                iv.setImageDrawable(circularBitmapDrawable);
            }
        });
    }
    public void setData(List<NotificationEntity.ResultBean.NoticeBean> data) {
        this.noticeBeen = data;
    }

    public List<NotificationEntity.ResultBean.NoticeBean> getData() {
        return this.noticeBeen;
    }
}
