/*
 * Shows the user's collected travel notes in a pull-to-refresh list, 20 per page, and lets each
 * row cancel its collection. Presenter callbacks post Messages to a Handler, which does all list
 * and view updates. beanArrayList is shared by the Handler, the refresh and paging logic, and the
 * adapter, which renders it with a view holder. page and hasMoreData decide whether a pull-up asks
 * the presenter for the next page. A successful cancel removes the matching row by id and calls
 * back into the host activity.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.CommonUtils;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

/**
 * @describe:我的遊记收藏fragment
 */
public class MyCollectionTravelNoteFragment extends BaseFragment implements MyCollectionContract.View {

    /**
     * A response with fewer items than this ends paging, for example 12 items sets hasMoreData to
     * false, while exactly 20 keeps it true.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Holds only the most recent dialog from showLoading, so loadingDismiss can close just that
     * one.
     */
    private MyLoadingDialog myLoadingDialog;

    @BindView(R.id.ptr_list)
    PullToRefreshListView ptr_travel_note_list;

    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;

    @BindView(R.id.txt_empty)
    TextView txt_empty;

    /**
     * Starts true and is reset from the size of each page response; a pull-up with it false shows
     * the no-more-data footer instead of requesting.
     */
    private boolean hasMoreData = true;

    /**
     * Zero-based index of the last page requested; it is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page;

    private CollectionTravelNoteAdapter travelNoteAdapter;

    private MyCollectionContract.Presenter mPresenter;

    /**
     * Backing data for the adapter; it must exist before any Handler message arrives, because
     * REFRESH_LIST appends to it.
     */
    private ArrayList<CollectionTravelNoteEntity.ResultBean.TravelListBean> beanArrayList;

    /**
     * Message codes for the Handler; each presenter callback posts one of them.
     */
    private final static int REFRESH_LIST = 0x0ff001;
    private final static int CANCEL_FAILURE = 0x0ff002;
    private final static int CANCEL_TO_REFRESH = 0x0ff003;
    private final static int REFRESH_FAILURE = 0x0ff004;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_travel_note, container, false);
        // Binding must come before initViews, which uses the bound list and empty-page views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the fragment,
     * so every view change below runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case REFRESH_LIST:
                    CollectionTravelNoteEntity travelNoteEntity = (CollectionTravelNoteEntity) msg.obj;
                    // A null entity or result adds nothing but still refreshes the adapter, ends
                    // the refresh animation and updates the empty-page state.
                    if (travelNoteEntity != null && travelNoteEntity.getResult() != null) {
                        // A null travel list goes to the else branch, so hasMoreData stays true
                        // and nothing is appended.
                        if (travelNoteEntity.getResult().getTravelList() != null && travelNoteEntity.getResult().getTravelList().size() < PAGE_SIZE) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        if (travelNoteEntity.getResult().getTravelList() != null) {
                            beanArrayList.addAll(travelNoteEntity.getResult().getTravelList());
                        }
                    }
                    // The adapter is notified only after the new page has been appended.
                    travelNoteAdapter.notifyDataSetChanged();
                    ptr_travel_note_list.onRefreshComplete();
                    // The empty page replaces the list whenever no rows remain, for example after
                    // a first page with zero items.
                    if (beanArrayList.size() <= 0) {
                        ptr_travel_note_list.setVisibility(View.GONE);
                        rlt_empty_page.setVisibility(View.VISIBLE);
                    } else {
                        ptr_travel_note_list.setVisibility(View.VISIBLE);
                        rlt_empty_page.setVisibility(View.GONE);
                    }
                    break;
                case CANCEL_FAILURE:

                    // Uses the application context for the toast.
                    MyToast myToast = new MyToast(TravelApplication.getInstance());
                    myToast.showTextToast(getResources().getString(R.string.text_cancel_collection_failed));

                    break;
                case CANCEL_TO_REFRESH:

                    // The id arrives as a String and is compared with each item's tId converted to
                    // a String.
                    String id = (String) msg.obj;
                    refreshList(id);

                    break;
                case REFRESH_FAILURE:
                    // Undoes the increment made before a load-more request, so the next pull-up
                    // asks for the same page again; for example a failed page 3 returns page to 2,
                    // and the next pull-up requests 3 once more. The guard keeps page from going
                    // below zero.
                    if (page > 0) {
                        page--;
                    }
                    ptr_travel_note_list.onLoadingDataFailed();
                    break;
            }

        }
    };

    private void initViews() {

        // The list and adapter are created before the first fetch at the end of this method, since
        // the Handler reads both.
        beanArrayList = new ArrayList<>();
        travelNoteAdapter = new CollectionTravelNoteAdapter();
        // Assigned directly here; setPresenter may later replace it with a non-null presenter.
        mPresenter = new MyCollectionPresent(this, getActivity());
        txt_empty.setText(getResources().getString(R.string.text_travel_note_empty));
        ptr_travel_note_list.setMode(3);
        ptr_travel_note_list.setAdapter(travelNoteAdapter);
        ptr_travel_note_list.firstEntryToShowHeader();
        ptr_travel_note_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {

                // Mode 1 reloads from page 0; mode 2 loads the next page only while hasMoreData is
                // true.
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        // Incremented before the request so getTravelNoteData sends the new page
                        // number; REFRESH_FAILURE rolls it back.
                        page++;
                        getTravelNoteData();
                    } else {
                        ptr_travel_note_list.onNoMoreData();
                    }
                }
                // Returns true for every mode, including ones not handled here.
                return true;
            }
        });

        // Initial load, using page 0.
        getTravelNoteData();

    }

    /**
     * @describe:获取收藏遊记数据
     */
    private void getTravelNoteData() {
        // Sends the page size, the current page, a fixed 0 and the user id and token; the result
        // comes back through showCollectionTravelNoteData or getCollectionDataFailure.
        mPresenter.getCollectionData(PAGE_SIZE, page, 0, getuId(), getToken());
    }

    /**
     * @describe:刷新遊记数据
     */
    private void refreshData() {
        // Clearing the list and notifying before the request shows an empty list while the reload
        // runs, and stops the new page from being appended to stale rows.
        page = 0;
        beanArrayList.clear();
        travelNoteAdapter.notifyDataSetChanged();
        getTravelNoteData();
    }

    /**
     * @describe:从列表中移除已取消收藏的遊记
     */
    private void refreshList(String id) {

        // Compares every row's tId with the cancelled id and removes those that match, then
        // redraws.
        for (int i = 0; i < beanArrayList.size(); i++) {

            if (String.valueOf(beanArrayList.get(i).getTId()).equals(id)) {
                beanArrayList.remove(i);
            }

        }

        travelNoteAdapter.notifyDataSetChanged();

        // Same empty-page switch as in REFRESH_LIST, so cancelling the last row shows the empty
        // page.
        if (beanArrayList.size() <= 0) {

            ptr_travel_note_list.setVisibility(View.GONE);
            rlt_empty_page.setVisibility(View.VISIBLE);

        } else {

            ptr_travel_note_list.setVisibility(View.VISIBLE);
            rlt_empty_page.setVisibility(View.GONE);

        }

    }

    /**
     * @describe:取消遊记成功回调
     */
    private void cancelTravelNoteSucc(CancelTravelNoteCollection cancelInterface) {

        // Lets the host activity react once a cancel has succeeded.
        cancelInterface.cancelTravelNoteSucc();

    }


    @Override
    public void setPresenter(MyCollectionContract.Presenter presenter) {
        // A null argument keeps the presenter created in initViews.
        if (presenter != null) mPresenter = presenter;
    }

    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {
        // Only posts the entity; the Handler appends it and updates the views.
        Message msg = new Message();
        msg.what = REFRESH_LIST;
        msg.obj = travelNoteEntity;
        handler.sendMessage(msg);
    }

    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {

    }

    @Override
    public void cancelSuccess(String id) {
        // Removal from the list is posted to the Handler, while the activity callback on the next
        // line runs at once in this call.
        Message msg = new Message();
        msg.obj = id;
        msg.what = CANCEL_TO_REFRESH;
        handler.sendMessage(msg);

        // The host activity must be a MyCollectionActivity; any other host makes this cast throw
        // ClassCastException.
        cancelTravelNoteSucc((MyCollectionActivity) getActivity());

    }

    @Override
    public void cancelFailure() {
        // Shows a toast through the Handler; the loading dialog is closed only by loadingDismiss.
        handler.sendEmptyMessage(CANCEL_FAILURE);
    }

    @Override
    public void loadingDismiss() {
        // Does nothing when no dialog was created or it is already hidden.
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
    }

    @Override
    public void getCollectionDataFailure() {
        // Rolls back page and marks the list as failed through the Handler.
        handler.sendEmptyMessage(REFRESH_FAILURE);
    }

    //点赞成功
    @Override
    public void showLikeSucc(int type, String id) {

    }

    // 设置ImageView的宽高为(屏幕宽度减去边距)的1/3
    private void setIconLayout(View view) {
        // Subtracts the size_42 dimension from the screen width and splits the rest into three
        // squares; for example with a 1080 px screen and a 126 px dimension each side is (1080 -
        // 126) / 3 = 318 px, and integer division drops any remainder.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast requires the view's parent to be a RelativeLayout, otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * Renders beanArrayList rows, reusing recycled views through CollectionViewHolder in the tag.
     */
    private class CollectionTravelNoteAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return beanArrayList.size();

        }

        @Override
        public CollectionTravelNoteEntity.ResultBean.TravelListBean getItem(int position) {

            return beanArrayList.get(position);

        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across removals.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            CollectionViewHolder holder;
            CollectionTravelNoteEntity.ResultBean.TravelListBean listBean = null;

            // Leaves listBean null when the position is beyond the list; the view is then returned
            // without being bound.
            if (beanArrayList.size() > position) {
                listBean = beanArrayList.get(position);
            }

            if (convertView == null) {

                holder = new CollectionViewHolder();
                // Inflated without a parent, so layout params of the item root are not taken from
                // the ListView.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_collection_cancel, null, false);
                holder.root_layout = convertView.findViewById(R.id.root_layout);
                holder.photoIv = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.readTv = (TextView) convertView.findViewById(R.id.txt_read_count);
                holder.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.imageaIv = (ImageView) convertView.findViewById(R.id.image_a);
                holder.imagebIv = (ImageView) convertView.findViewById(R.id.image_b);
                holder.imagecIv = (ImageView) convertView.findViewById(R.id.image_c);
                holder.countTv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
                holder.waysTv = (WaysView) convertView.findViewById(R.id.ways_view);
                holder.divider_layout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
                holder.rl_collection_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_collection_cancel);
                holder.bottom_line = convertView.findViewById(R.id.bottom_line);
                // The three thumbnails are sized once at inflate time; recycled views keep that
                // size.
                setIconLayout(holder.imageaIv);
                setIconLayout(holder.imagebIv);
                setIconLayout(holder.imagecIv);
                // The divider is hidden only when the view is first created.
                holder.divider_layout.setVisibility(View.GONE);

                convertView.setTag(holder);

            } else {
                // A recycled view carries its holder in the tag set below, so no lookups are
                // repeated.
                holder = (CollectionViewHolder) convertView.getTag();
            }

            if (listBean != null) {

                // Set again below through CommonUtils.getRightString when the name is not empty.
                holder.nameTv.setText(listBean.getUser().getUserName());

                holder.dateTv.setText(listBean.getCreateTime());
                // Empty or null content hides the text view, so a recycled row does not keep old
                // text.
                if (listBean.getContent() != null && !listBean.getContent().equals("")) {
                    holder.contentTv.setVisibility(View.VISIBLE);
                    holder.contentTv.setText(listBean.getContent());
                } else {
                    holder.contentTv.setVisibility(View.GONE);
                }

                // Final copy for the click listeners, which run after getView returns.
                final CollectionTravelNoteEntity.ResultBean.TravelListBean bean = listBean;

                // Listeners are re-set on each bind so a recycled row opens its current note.
                holder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        go2TravelNote(bean.getTId());
                    }
                });

                /**
                 * 显示当前共有多少图片
                 */

                String imageCount = (listBean.getImgList() != null ? listBean.getImgList().size() : 0) + "图";
                SpannableString imacountStr = new SpannableString(imageCount);
                // The span covers only the last character, the 图 suffix; for 5 images the text is
                // 5图, length 2, and only index 1 is drawn at 8 dp, the true argument meaning dip
                // units.
                int length = imageCount.length();
                imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.countTv.setText(imacountStr);

                /**
                 * 显示浏览、评论以及点赞
                 */

                String countTip = getActivity().getResources().getString(R.string.text_read_comment_like);
                // The format string takes three values in order: view, comment and like counts.
                String result = String.format(countTip, listBean.getViewCount(),
                        listBean.getCommentCount(), listBean.getLikeCount());

                holder.readTv.setText(result);

                /**
                 * 显示途径地点
                 */

                if (listBean.getTravelLine() != null && listBean.getTravelLine().size() > 0) {
                    // The route row appears only when the travel line has at least one entry.
                    holder.rlt_travel_line.setVisibility(View.VISIBLE);
                    holder.waysTv.setData(listBean.getTravelLine());
                } else {
                    holder.rlt_travel_line.setVisibility(View.GONE);
                }

                /**
                 * 显示用户名
                 */

                if (listBean.getUser().getUserName() != null && !listBean.getUser().getUserName().equals("")) {

                    holder.nameTv.setVisibility(View.VISIBLE);
                    holder.nameTv.setText(CommonUtils.getRightString(listBean.getUser().getUserName()));

                } else {
                    holder.nameTv.setVisibility(View.GONE);
                }


                /**
                 * 显示标题，如果为精彩游记加前缀
                 */

                if (listBean.getTitle() != null && !"".equals(listBean.getTitle())) {

                    // Only 1 adds the icon prefix and 0 sets the plain title.
                    if (listBean.getIsWonderful() == 1) {

                        MyPopularStyle imageSpan = new MyPopularStyle(getActivity(), R.drawable.icon_wonderful);
                        String str = getActivity().getResources().getString(R.string.text_span) + listBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        // The image span covers the first two characters of the text_span string
                        // placed before the title, so that string must have at least two
                        // characters.
                        spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.titleTv.setText(spannableString);

                    } else if (listBean.getIsWonderful() == 0) {
                        holder.titleTv.setText(listBean.getTitle());
                    }

                    holder.titleTv.setVisibility(View.VISIBLE);

                } else {

                    holder.titleTv.setVisibility(View.GONE);

                }

                /**
                 * 针对显示图片分类处理
                 */

                if (listBean.getImgList() != null && listBean.getImgList().size() > 3) {
                    // The count badge is shown only when there are more than three images, which
                    // is more than the three thumbnails can show.
                    holder.countTv.setVisibility(View.VISIBLE);
                } else {
                    holder.countTv.setVisibility(View.GONE);
                }


                if (!TextUtils.isEmpty(listBean.getUser().getAvatar())) {
                    loadAvatar(listBean.getUser().getAvatar(), holder.photoIv);
                } else {

                    // Clearing cancels any pending Glide load on the recycled view, so an older
                    // avatar cannot land after the default icon is set.
                    Glide.clear(holder.photoIv);
                    holder.photoIv.setImageResource(R.drawable.icon_head_iv);
                }


                // With no images the whole image area is hidden; otherwise the first URL decides
                // whether the area is shown.
                if (listBean.getImgList() != null && listBean.getImgList().size() != 0) {

                    if (listBean.getImgList().size() > 0 && listBean.getImgList().get(0).getImgUrl() != null) {

                        holder.image_layout.setVisibility(View.VISIBLE);

                        loadImage(listBean.getImgList().get(0).getImgUrl(), holder.imageaIv);

                        // Missing second or third images use INVISIBLE rather than GONE, so the
                        // shown thumbnails keep their places in the row.
                        if (listBean.getImgList().size() > 1 && listBean.getImgList().get(1).getImgUrl() != null) {

                            holder.imagebIv.setVisibility(View.VISIBLE);
                            loadImage(listBean.getImgList().get(1).getImgUrl(), holder.imagebIv);

                        } else {
                            holder.imagebIv.setVisibility(View.INVISIBLE);
                        }

                        if (listBean.getImgList().size() > 2 && listBean.getImgList().get(2).getImgUrl() != null) {

                            holder.imagecIv.setVisibility(View.VISIBLE);
                            loadImage(listBean.getImgList().get(2).getImgUrl(), holder.imagecIv);

                        } else {
                            holder.imagecIv.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        holder.image_layout.setVisibility(View.GONE);
                    }

                } else {
                    holder.image_layout.setVisibility(View.GONE);
                }

                // Opens the author's page, passing the user's uId under the key uId.
                holder.photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), OthersCenterActivity.class);
                        intent.putExtra("uId", bean.getUser().getUId());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                holder.rl_collection_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the second button acts; it shows the loading dialog and asks the
                        // presenter to cancel this note, with the result coming back through
                        // cancelSuccess or cancelFailure.
                        DialogUtils.showDialogNoLength(true, getActivity(), ptr_travel_note_list, new DialogUtils.DialogCallback() {
                            @Override
                            public void onButton1() {

                            }

                            @Override
                            public void onButton2() {
                                showLoading();
                                // The tId is sent as a String, matching the String id that
                                // refreshList later compares against.
                                mPresenter.cancelCollection(0, String.valueOf(bean.getTId()), getuId(), getToken());
                            }

                            @Override
                            public void onButton3() {

                            }
                        }, 2, "确定要取消收藏吗", getResources().getString(R.string.text_coast_cancel), getResources().getString(R.string.text_sure), null);
                    }
                });

            }

            // The view is returned even when listBean was null, so such a row keeps whatever it
            // showed before.
            return convertView;

        }
    }

    private void loadImage(String url, ImageView imageView) {

        // Loads with the application context, so the request follows the application lifecycle and
        // not the fragment's; the image is center-cropped, then passed through GlideRoundTransform
        // with 2.
        Glide.with(TravelApplication.getInstance()).load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()),
                        new GlideRoundTransform(TravelApplication.getInstance(),2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade()
                .into(imageView);
    }

    private void loadAvatar(String url, ImageView imageView) {

        // Loads the avatar as a Bitmap so setResource can wrap it in a circular drawable instead
        // of showing it square.
        Glide.with(TravelApplication.getInstance()).load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        // setCircular clips the bitmap to a circle; view is the ImageView held by
                        // the BitmapImageViewTarget.
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 跳转到遊记界面
     *
     * @param id
     */
    private void go2TravelNote(int id) {

        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        // TravelNoteDetailActivity receives the note id under the key tId.
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);

    }

    private void showLoading() {
        // Each call creates a new dialog and replaces the stored reference.
        myLoadingDialog = new MyLoadingDialog(getActivity());
        myLoadingDialog.show(null);
    }

    /**
     * Implemented by the host activity so the fragment can report a successful cancel.
     */
    interface CancelTravelNoteCollection {
        void cancelTravelNoteSucc();
    }


    /**
     * Caches a row's child views, stored in the row's tag, so rebinding avoids findViewById.
     */
    private class CollectionViewHolder {

        private View root_layout; // 点击跳转
        private TextView titleTv; // 标题
        private ImageView photoIv; // 头像
        private View bottom_line; // 底部线
        private TextView nameTv; // 姓名
        private RelativeLayout image_layout;
        private ImageView imageaIv; // 图一
        private ImageView imagebIv; // 图二
        private ImageView imagecIv; // 图三
        private TextView countTv;   //图片数
        private TextView dateTv;    //发布日期
        private TextView contentTv; // 内容
        private TextView readTv; // 阅读, 评论, 点赞
        private LinearLayout divider_layout;
        private RelativeLayout rlt_travel_line;
        private WaysView waysTv;//旅途
        private RelativeLayout rl_collection_cancel;
    }

}
