/*
 * Renders the follow list from topic-list records. Each row shows the avatar through Glide, the
 * name, the signature, and a follow label chosen from isCollect. Tapping the button hands id,
 * current state and name to OnClickCallBack, which decides whether to follow or unfollow. Tapping
 * the row opens OthersCenterActivity for that user with a slide-in animation.
 */
package cn.com.calbedor.travel.commonview.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.MyCircleEntity;
import cn.com.calbedor.travel.module.usercenter.OthersCenterActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 关注列表
 * 关注接口沿用话题列表的数据：topicId 为被关注人的 uId，title 为昵称，content 为签名，
 * imgList 第一张为头像，isCollect 为当前用户是否已关注他
 */
public class MyAttentionAdapter extends BaseAdapter {
    private Activity mContext;
    private OnClickCallBack onClickCallBack;
    private List<MyCircleEntity.ResultBean.TopicListBean> data;

    public MyAttentionAdapter(Activity context, OnClickCallBack onClickCallBack) {
        mContext = context;
        this.onClickCallBack = onClickCallBack;
    }

    public void setData(List<MyCircleEntity.ResultBean.TopicListBean> data) {
        this.data = data;
    }

    /**
     * 点击关注按钮：tId 为被关注人的 uId，type 为当前是否已关注（1 已关注），title 为昵称
     */
    public interface OnClickCallBack {
        void onItemClick(String tId, int type, String title);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null root, the layout_* attributes on the root of item_attention are not
            // applied, and the ListView gives the row default layout params.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attention, null);
        }
        final MyCircleEntity.ResultBean.TopicListBean bean = data.get(position);
        ImageView img_avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        if (bean.getImgList() != null && bean.getImgList().size() > 0) {
            // Glide is bound to the application context, so the load is not tied to the Activity's
            // lifecycle. The placeholder shows until the image arrives.
            Glide.with(TravelApplication.getInstance()).load(bean.getImgList().get(0).getImgUrl())
                    .placeholder(R.drawable.icon_head_iv).into(img_avatar);
        } else {
            // Set explicitly because a recycled row may still show the previous person's avatar.
            img_avatar.setImageResource(R.drawable.icon_head_iv);
        }
        ((TextView) convertView.findViewById(R.id.txt_username)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.txt_user_signature)).setText(bean.getContent());
        TextView tv_btn_follow = (TextView) convertView.findViewById(R.id.tv_btn_follow);
        // Only isCollect == 1 counts as followed. Any other value, such as 0, shows the follow
        // label.
        tv_btn_follow.setText(bean.getIsCollect() == 1 ? R.string.text_already_followed : R.string.text_follow);
        tv_btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current isCollect so the callback can choose the opposite action. The
                // text changes only when the list is rebound.
                onClickCallBack.onItemClick(bean.getTopicId(), bean.getIsCollect(), bean.getTitle());
            }
        });
        // 点击一行查看他的主页
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OthersCenterActivity.class);
                // topicId holds the user id as text. For example, "42" becomes the int extra 42. A
                // value that is not a decimal integer throws NumberFormatException.
                intent.putExtra("uId", Integer.parseInt(bean.getTopicId()));
                mContext.startActivity(intent);
                // Must be called right after startActivity so the animation applies to this
                // transition.
                mContext.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }
        });
        return convertView;
    }
}
