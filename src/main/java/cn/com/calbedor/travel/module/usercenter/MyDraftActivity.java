/*
 * Shows the drafts saved in the local database as a list, with a title that counts them and an
 * empty page when there are none. getData queries the SNote rows, getDraftData parses each row's
 * stamp JSON into a TripEntity, and DraftAdapter renders the two lists side by side by position.
 * Each row can delete its draft through a confirmation dialog or reopen it in StampActivity for
 * editing. Both paths end in getData, directly after deletion or through onActivityResult when the
 * editor returns. ButterKnife binds the views in onCreate, and initView must create the list and
 * adapter before getData runs.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.model.bean.StampInfoEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.model.db.SNote;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.StampActivity;
import cn.com.calbedor.travel.utils.constant.KeyConstants;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyDraftActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the editor opened from a row's edit button; onActivityResult reloads the
     * drafts only when this code comes back.
     */
    private static final int EDIT_STAMP = 1;//编辑印记

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;//title
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;//反馈按钮
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;//返回按钮
    @BindView(R.id.ptr_draft_list)
    PullToRefreshListView ptr_draft_list;//草稿箱列表
    @BindView(R.id.txt_empty)
    TextView txt_empty;//空白页面文字
    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;//空白页面

    /**
     * Parsed drafts, kept index-for-index with sNoteList: getView reads the same position from
     * both lists, so the two must be rebuilt together.
     */
    private ArrayList<TripEntity> entityArrayList;//草稿印记list
    /**
     * Replaced on every getData call by a fresh database query; each row supplies the tId used for
     * deletion and editing.
     */
    private List<SNote> sNoteList;//草稿箱list
    private DraftAdapter draftAdapter;//草稿箱列表adapter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_draft);
        // Binding must come before initView, which touches the bound views, and initView must come
        // before getData, which clears entityArrayList and notifies draftAdapter.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    /**
     * Reloads the drafts from the database and sets the title count; e.g. with three saved rows
     * the title format receives 3, and with none it receives 0 and the empty page is shown. Runs
     * on start, after a confirmed delete and after the editor returns.
     */
    private void getData(){
        sNoteList = TravelDBHelper.newInstance(this).querySNoteList();
        if (sNoteList.size() > 0) {
            getDraftData();
            txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_draft_title),sNoteList.size()));
        } else {
            showEmptyPage();
            txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_draft_title),0));
        }
    }

    /**
     * 获取草稿箱里印记信息
     */
    private void getDraftData(){
        Gson gson = new Gson();
        // Cleared first so that a reload does not append to the previous drafts.
        entityArrayList.clear();
        for(int i=0;i<sNoteList.size();i++){
            // Each SNote stores its trip as JSON text. A row that parses to null still takes a
            // slot, which keeps the indexes aligned with sNoteList, and getView checks for it.
            TripEntity tripEntity = gson.fromJson(sNoteList.get(i).getStampInfo(), new TypeToken<TripEntity>() {}.getType());
            entityArrayList.add(tripEntity);
        }
        // The adapter reads entityArrayList directly, so this notify is what makes the rebuilt
        // list appear.
        draftAdapter.notifyDataSetChanged();
    }


    /**
     * Hides the list and reveals the empty page that initView starts out hidden.
     */
    private void showEmptyPage() {
        ptr_draft_list.setVisibility(View.GONE);
        rlt_empty_page.setVisibility(View.VISIBLE);
    }

    private void initView(){
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        txt_empty.setText(getResources().getString(R.string.text_empty_draft));

        rlt_empty_page.setVisibility(View.GONE);
        entityArrayList = new ArrayList<>();
        draftAdapter = new DraftAdapter();
        ptr_draft_list.setMode(0);
        ptr_draft_list.setAdapter(draftAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://反馈
                startActivity(new Intent(MyDraftActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回
                // Routed through onBackPressed so that the title-bar button also sets the result
                // and plays the closing animation.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, whether or not any draft changed.
        setResult(RESULT_OK);
        finish();
        // Called after finish so that this closing animation replaces the default transition.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * 重新设置小图的大小
     */
    private void setIconLayout(View view) {
        // Splits the screen width, minus the size_42 dimension, into three equal square cells;
        // e.g. a 1080 px screen with the dimension at 126 px gives (1080 - 126) / 3 = 318 px per
        // side, and integer division drops any remainder.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast requires each thumbnail to sit directly inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * 加载图片
     *
     * @param url       url
     * @param imageView imageview
     */
    private void loadImage(String url, ImageView imageView) {
        // Glide requests use the application context, so they are not tied to this activity's
        // lifecycle. The placeholder shows until the image arrives, and the result is
        // center-cropped and faded in.
        Glide.with(TravelApplication.getInstance()).load(url)
                .placeholder(R.drawable.icon_default_img)
                .centerCrop().crossFade().into(imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK and 0xff18 (published) leave the list as it is.
        if (RESULT_OK == resultCode || 0xff18 == resultCode) {
            // Only EDIT_STAMP triggers a reload, which queries the database again so that changes
            // made in StampActivity show up.
            switch (requestCode) {
                case EDIT_STAMP:
                   getData();
                break;
                default:
                    break;
            }
        }
    }


    /**
     * Renders one row per parsed draft. The count comes from entityArrayList, while the SNote used
     * for delete and edit comes from sNoteList at the same position.
     */
    private class DraftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entityArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return entityArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            final TripEntity tripEntity = entityArrayList.get(position);
            // Needs sNoteList to hold at least as many entries as entityArrayList; getDraftData
            // builds one from the other, so their sizes match.
            final SNote sNote = sNoteList.get(position);
            StampInfoEntity stampInfoEntity = null;
            if(tripEntity != null){
                stampInfoEntity = tripEntity.getStampInfo();
            }
            DraftViewHolder viewHolder;
            // Only a new row inflates the layout and looks up its child views; a recycled row
            // reuses the holder stored in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDraftActivity.this).inflate(R.layout.item_draft, null, false);
                viewHolder = new DraftViewHolder();
                viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                viewHolder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
                viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                viewHolder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                viewHolder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                viewHolder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                viewHolder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                viewHolder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                viewHolder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
                viewHolder.delete_btn = (TextView) convertView.findViewById(R.id.delete_btn);
                viewHolder.edit_btn = (TextView) convertView.findViewById(R.id.edit_btn);
                viewHolder.ll_location = (LinearLayout) convertView.findViewById(R.id.ll_location);
                // The button labels are the same for every row, so they are set once when the row
                // is inflated.
                viewHolder.delete_btn.setText(getResources().getString(R.string.text_delete_draft));
                viewHolder.edit_btn.setText(getResources().getString(R.string.text_write_draft));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DraftViewHolder) convertView.getTag();
            }

            // Rows without stamp info skip all content binding and get no button listeners.
            if (stampInfoEntity != null) {
                // Each field sets its visibility in both branches because the row may be recycled
                // from a draft that had the opposite state.
                if (!TextUtils.isEmpty(stampInfoEntity.getStampTitle())) {
                    viewHolder.title_tv.setVisibility(View.VISIBLE);
                    viewHolder.title_tv.setText(stampInfoEntity.getStampTitle());
                }else{
                    viewHolder.title_tv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(stampInfoEntity.getTravelTime())) {
                    viewHolder.data_tv.setVisibility(View.VISIBLE);
                    viewHolder.data_tv.setText(stampInfoEntity.getTravelTime());
                }else{
                    viewHolder.data_tv.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(stampInfoEntity.getContent())) {
                    viewHolder.content_tv.setVisibility(View.VISIBLE);
                    viewHolder.content_tv.setText(stampInfoEntity.getContent());
                }else{
                    viewHolder.content_tv.setVisibility(View.GONE);
                }

                final ArrayList<ImageEntity> imageEntityList = stampInfoEntity.getImgList();
                // The thumbnails are resized on every bind, before the image count decides which
                // of them are visible.
                setIconLayout(viewHolder.image_a);
                setIconLayout(viewHolder.image_b);
                setIconLayout(viewHolder.image_c);
                if (imageEntityList != null && imageEntityList.size() > 0) {
                    viewHolder.image_layout.setVisibility(View.VISIBLE);
                    // More than three images shows the first three plus a count badge; one to
                    // three images hide the badge and show that many slots.
                    if (imageEntityList.size() > 3) {
                        viewHolder.image_count_tv.setVisibility(View.VISIBLE);
                        // The count is followed by a localized suffix; e.g. 5 images and a
                        // one-character suffix give a two-character string.
                        String imageCount = imageEntityList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        // Shrinks only the last character to 8 dip, since true selects dip units;
                        // with a length of 2 the span covers index 1 to 2.
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true),
                                length - 1, length,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.image_count_tv.setText(imacountStr);

                        viewHolder.image_a.setVisibility(View.VISIBLE);
                        viewHolder.image_b.setVisibility(View.VISIBLE);
                        viewHolder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imageEntityList.get(0).getImgUrl(), viewHolder.image_a);
                        loadImage(imageEntityList.get(1).getImgUrl(), viewHolder.image_b);
                        loadImage(imageEntityList.get(2).getImgUrl(), viewHolder.image_c);
                    }  else{
                        // Unused slots are set GONE so that a recycled row that once held more
                        // images does not show stale pictures.
                        if(imageEntityList.size() == 1){
                            loadImage(imageEntityList.get(0).getImgUrl(), viewHolder.image_a);
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.GONE);
                            viewHolder.image_c.setVisibility(View.GONE);
                        } else if(imageEntityList.size() == 2){
                            loadImage(imageEntityList.get(0).getImgUrl(), viewHolder.image_a);
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.VISIBLE);
                            loadImage(imageEntityList.get(1).getImgUrl(), viewHolder.image_b);
                            viewHolder.image_c.setVisibility(View.GONE);
                        } else if(imageEntityList.size() == 3){
                            viewHolder.image_a.setVisibility(View.VISIBLE);
                            viewHolder.image_b.setVisibility(View.VISIBLE);
                            viewHolder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imageEntityList.get(0).getImgUrl(), viewHolder.image_a);
                            loadImage(imageEntityList.get(1).getImgUrl(), viewHolder.image_b);
                            loadImage(imageEntityList.get(2).getImgUrl(), viewHolder.image_c);
                        }
                        viewHolder.image_count_tv.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.image_layout.setVisibility(View.GONE);
                }

                // The location text and its container are toggled together, so the container does
                // not stay behind as an empty row.
                if (!TextUtils.isEmpty(stampInfoEntity.getDestination())) {
                    viewHolder.location_tv.setVisibility(View.VISIBLE);
                    viewHolder.ll_location.setVisibility(View.VISIBLE);
                    viewHolder.location_tv.setText(stampInfoEntity.getDestination());
                }else{
                    viewHolder.location_tv.setVisibility(View.GONE);
                    viewHolder.ll_location.setVisibility(View.GONE);
                }

                // The listeners are recreated on every bind, so the captured sNote is the draft
                // now at this position and not one that filled the recycled row earlier.
                viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only onButton2 has an effect: it deletes the draft's row by tId and
                        // reloads, which rebuilds both lists and the title count. The confirmation
                        // text and the two button labels are passed after the callback.
                        DialogUtils.showDialogNoLength(true, MyDraftActivity.this,  ptr_draft_list, new DialogUtils.DialogCallback() {

                                    @Override
                                    public void onButton1() {

                                    }

                                    @Override
                                    public void onButton2() {
                                        TravelDBHelper.newInstance(MyDraftActivity.this).deleteSNote(sNote.getTId());
                                       getData();
                                    }

                                    @Override
                                    public void onButton3() {

                                    }
                                }, 2, getResources().getString(R.string.text_delete_draft_confirm),
                                getResources().getString(R.string.text_cache_no),
                                getResources().getString(R.string.text_cache_yes), null);

                    }
                });

                viewHolder.edit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent continueIntent = new Intent(MyDraftActivity.this, StampActivity.class);
                        // Together with the tId, this reopens StampActivity on an existing saved
                        // draft; a new note's draft ("-1") continues as a new trip. The result
                        // comes back under EDIT_STAMP.
                        continueIntent.putExtra("stampTag", "-1".equals(sNote.getTId()) ? KeyConstants.STAMP_CREATE : KeyConstants.STAMP_CONTINUE);
                        continueIntent.putExtra("tId", sNote.getTId());
                        continueIntent.putExtra("isStampSave", true);
                        startActivityForResult(continueIntent, EDIT_STAMP);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holds the child views of one draft row and is stored as the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    private class DraftViewHolder {
        private TextView title_tv;//标题
        private TextView content_tv;//内容
        private TextView data_tv;//时间
        private RelativeLayout image_layout;//图片布局
        private ImageView image_a;//图片
        private ImageView image_b;//图片
        private ImageView image_c;//图片
        private TextView image_count_tv;//图片数量
        private LinearLayout ll_location;//定位
        private TextView location_tv;//定位名称
        private TextView delete_btn;//删除按钮
        private TextView edit_btn;//编辑按钮
    }

}
