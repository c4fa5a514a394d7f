/*
 * Shows every picture of a product or activity in a three-column pull-to-refresh grid, loading
 * further pages of 60 as the user pulls up. The object's type, id and display name come from
 * intent extras. getData asks AllPicturePresent for the current page, and the answer arrives
 * through showAllPicture on a background thread and is posted to pictureHandler. The handler
 * replaces or extends picList, updates hasMoreData, appends the page's URLs and notes to imgList,
 * and refreshes the grid. Tapping a cell opens the full-size viewer with imgList and the tapped
 * index.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView;
import cn.com.calbedor.travel.model.bean.AllPictureEntity;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.ShowBigPicActivity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品或活动全部图片
 */

public class AllPictureActivity extends BaseActivity implements View.OnClickListener, AllPictureContract.View {

    private static final int REFRESH_SUCC = 1;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView     img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView      txt_titlebar_right_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView      txt_titlebar_title;
    @BindView(R.id.ptrgv_all_picture)
    PullToRefreshGridView ptrgv_all_picture;

    private AllPictureContract.Presenter mPresenter;

    private PicAdapter                       picAdapter;
    private List<AllPictureEntity.ResultBean.PicListBean> picList;
    private AllPictureEntity.ResultBean       resultBean;
    private String                            objId;
    private String                            objType;
    private String                            objName;
    private ArrayList<ImgListEntity> imgList;
    /**
     * True when the last page came back full, which is the only case in which a pull-up requests
     * another page.
     */
    private boolean                           hasMoreData;
    /**
     * Zero-based page index sent as pageIndex; initData sets it to 0, and each pull-up that has
     * more data adds 1 before requesting.
     */
    private int                               page;
    private int                               pageSize = 60;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_picture);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_all_picture));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        // objType arrives as an int extra that defaults to 0 and is stored as text, so it is never
        // empty; only a missing objId stops getData from sending a request.
        objType = String.valueOf(getIntent().getIntExtra("objType", 0));
        objId = getIntent().getStringExtra("objId");
        objName = getIntent().getStringExtra("objName");

        if (!TextUtils.isEmpty(objName)) {
            txt_titlebar_title.setText(objName);
        }
        imgList = new ArrayList<>();

        picAdapter = new PicAdapter();
        // 只允许上拉加载更多
        ptrgv_all_picture.setMode(2);
        ptrgv_all_picture.setAdapter(picAdapter);
        ptrgv_all_picture.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // With hasMoreData false, the pull-up indicator is closed at once and no request
                // is sent.
                if (curMode == 2) {
                    if (hasMoreData) {
                        page++;
                        getData();
                    } else {
                        //没有数据
                        ptrgv_all_picture.onRefreshComplete();
                    }
                }
                return true;
            }
        });
        //设置数据集合
        picList = new ArrayList<>();
        // AllPicturePresent calls setPresenter on this activity while it is being built, so
        // mPresenter ends up holding this same instance either way.
        mPresenter = new AllPicturePresent(this,this);
        mContext = this;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        page = 0;
        getData();
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // Without both values no request goes out, and the grid stays empty.
        if (!TextUtils.isEmpty(objType) && !TextUtils.isEmpty(objId)) {
            mPresenter.getAllPicture(objType, objId, String.valueOf(pageSize), String.valueOf(page));
        }
    }

    /**
     * 将图片路径集合、图片描述集合进行封装
     *
     */
    private void setImageList(List<AllPictureEntity.ResultBean.PicListBean> beanList) {
        // Null entries are skipped, and every page, the first included, is appended, so imgList
        // grows in the order the pages arrive.
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i) != null) {
                    ImgListEntity imgEntity = new ImgListEntity();
                    imgEntity.setImgUrl(beanList.get(i).getImgUrl());
                    imgEntity.setDescription(beanList.get(i).getImgNote());
                    imgList.add(imgEntity);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setPresenter(AllPictureContract.Presenter presenter) {
        if (null != presenter) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showAllPicture(AllPictureEntity allPictureEntity) {
        // Called on the network thread; the entity travels in msg.obj so the handler can read it
        // on the main thread.
        Message msg = new Message();
        msg.obj = allPictureEntity;
        msg.what = REFRESH_SUCC;
        pictureHandler.sendMessage(msg);
    }

    /**
     * 适配器
     */
    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // picList can become null when the first page comes back without a list, so the count
            // falls back to 0.
            return picList != null ? picList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return picList != null ? picList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PictureViewHolder pictureViewHolder;
            final AllPictureEntity.ResultBean.PicListBean picBean;

            if (picList != null) {
                picBean = picList.get(position);
            } else {
                picBean = null;
            }

            if (null == convertView) {
                pictureViewHolder = new PictureViewHolder();
                convertView = (View) LayoutInflater.from(mContext).inflate(R.layout.item_image_all_pic, null, false);
                pictureViewHolder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(pictureViewHolder);
            } else {
                pictureViewHolder = (PictureViewHolder) convertView.getTag();
            }

            if (picBean != null) {
                // Every cell is resized each time it is bound, so recycled views also get the
                // current cell size.
                resizeImage(pictureViewHolder.iv_image);
                loadImage(picBean.getImgUrl(),pictureViewHolder.iv_image);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShowBigPicActivity.class);
                    intent.putParcelableArrayListExtra("imageEntityList",imgList);
                    // The index is one-based and sent as a string; tapping the first cell sends
                    // "1".
                    intent.putExtra("imageIndex",String.valueOf(position + 1));
                    mContext.startActivity(intent);
                }
            });

            return convertView;
        }

    }

    private class PictureViewHolder {
        ImageView iv_image;
    }

    /**
     * 动态改变图片大小
     *
     * @param imageView
     */
    private void resizeImage(ImageView imageView) {
        // The usable width is the screen width minus 15dp on each side, split into three square
        // cells. For example, if the screen is 1080px and 15dp converts to 45px, each cell is
        // (1080 − 90) / 3 = 330px square.
        int rowWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 15.0F) * 2);

        int column = rowWidth / 3;

        imageView.getLayoutParams().width = column;
        imageView.getLayoutParams().height = column;
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView imageView) {

        // Loads through the application instance, so the request follows the app's lifecycle
        // rather than this activity's; a placeholder shows until the image arrives, and the image
        // is cropped to fill the square.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .placeholder(R.drawable.icon_default_img)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    private Handler pictureHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    AllPictureEntity allPictureEntity = (AllPictureEntity) msg.obj;
                    if (allPictureEntity != null) {

                        resultBean = allPictureEntity.getResult();

                        if (resultBean != null) {

                            // A page shorter than pageSize marks the end; for example, 45 pictures
                            // with pageSize 60 sets hasMoreData to false. A null list falls to the
                            // else branch and leaves hasMoreData true.
                            if (resultBean.getPicList() != null && resultBean.getPicList().size() < pageSize) {
                                hasMoreData = false;
                            } else {
                                hasMoreData = true;
                            }

                            // The first page replaces the list, possibly with null; later pages
                            // append to it, creating a new list if the first page left it null.
                            if (page == 0) {
                                picList = resultBean.getPicList();
                            } else if (resultBean.getPicList() != null) {
                                if (picList == null) {
                                    picList = new ArrayList<>();
                                }
                                picList.addAll(resultBean.getPicList());
                            }
                            setImageList(resultBean.getPicList());
                        }
                    }
                    // Runs for every message, even one with a null entity, so the pull-up
                    // indicator closes once any reply is posted.
                    picAdapter.notifyDataSetChanged();
                    ptrgv_all_picture.onRefreshComplete();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        if (pictureHandler != null) {
            // Clears queued results so no grid update runs after the activity is destroyed.
            pictureHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
