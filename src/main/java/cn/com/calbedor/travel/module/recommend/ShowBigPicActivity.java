/*
 * Shows a full-screen pager of images with a counter in the title and an optional note for each
 * image. initParams turns the ImgListEntity list from the intent into ImageEntity items and reads
 * the 1-based start index. initView then sets the counter and note for that image and opens the
 * pager on it. While paging, onPageScrolled keeps the counter and note in step with the position.
 */
package cn.com.calbedor.travel.module.recommend;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.ImagePreviewViewPager;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.ImgListEntity;
import cn.com.calbedor.travel.utils.tools.CommonUtils;

import java.util.ArrayList;

public class ShowBigPicActivity extends BaseActivity implements View.OnClickListener,
                                                                ImagePreviewViewPager.OnAHPageChangeListener {

    @BindView(R.id.img_title_back)
    View backImg;
    @BindView(R.id.txt_show_note)
    TextView noteTxt;
    @BindView(R.id.vp_image_show)
    ImagePreviewViewPager showViewPager;
    @BindView(R.id.txt_title)
    TextView titleTxt;

    /**
     * Filled once in initParams; both index - 1 and pager positions index into it.
     */
    private ArrayList<ImageEntity> imgList = new ArrayList<>();
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        ButterKnife.bind(this);
        // initParams has to run first, because initView reads index and imgList.
        initParams();
        initView();
    }

    private void initView() {
        backImg.setOnClickListener(this);
        noteTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Example: with imageIndex "3" and five images the title reads 3/5, and the note of
        // imgList.get(2) is shown.
        titleTxt.setText(index + "/" + imgList.size());
        if (TextUtils.isEmpty(imgList.get(index - 1).getImgNote()))
        {
            noteTxt.setVisibility(View.GONE);
        }
        else
        {
            noteTxt.setVisibility(View.VISIBLE);
            noteTxt.setText(imgList.get(index - 1).getImgNote());
        }
        showViewPager.setOffscreenPageLimit(1);
        showViewPager.setData(imgList);
        showViewPager.setOnAHPageChangeListener(this);
        // Pager positions start at 0, so the 1-based index is shifted down by one.
        showViewPager.setCurrentItem(index-1);
    }

    private void initParams() {

        ArrayList<ImgListEntity> data = getIntent()
                                                  .getParcelableArrayListExtra("imageEntityList");
        for (ImgListEntity imgListEntity : data)
        {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setImgNote(imgListEntity.getDescription());
            imageEntity.setImgUrl(imgListEntity.getImgUrl());
            imgList.add(imageEntity);
        }
        // the passed index is 1-based
        index = Integer.valueOf(getIntent().getStringExtra("imageIndex"));
    }

    @Override
    public void onClick(View v) {
        // A click is handled only when CommonUtils.isFastClick returns false.
        if (!CommonUtils.isFastClick())
        {
            switch (v.getId())
            {
                case R.id.img_title_back:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position,
                               float positionOffset,
                               int positionOffsetPixels)
    {
        // position starts at 0, so position 0 with five images shows 1/5.
        titleTxt.setText((position + 1) + "/" + imgList.size());
        if (TextUtils.isEmpty(imgList.get(position).getImgNote()))
        {
            noteTxt.setVisibility(View.GONE);
        }
        else
        {
            noteTxt.setVisibility(View.VISIBLE);
            noteTxt.setText(imgList.get(position).getImgNote());
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }
}
