/*
 * Shows the user's collected stamps in a pull-to-refresh list, page by page, and lets each row be
 * opened, liked, commented on or removed from the collection. Requests go through
 * MyCollectionContract.Presenter, whose callbacks here only post messages to the handler. The
 * handler then edits beanArrayList and refreshes the adapter on the handler's thread.
 * beanArrayList is the one row store shared by the handler, the refresh listener and
 * CollectionStampAdapter, while page and hasMoreData carry paging state between pull-down and
 * pull-up. initViews must run before any callback arrives, because it creates the list, adapter
 * and presenter that the handler uses.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.CollectionStampEntity;
import cn.com.calbedor.travel.model.bean.CollectionTravelNoteEntity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-印记
 */

public class MyCollectionStampFragment extends BaseFragment implements MyCollectionContract.View {

    /**
     * Bound by ButterKnife in onCreateView and null until then, so nothing may touch it before
     * that bind.
     */
    @BindView(R.id.ptr_list)
    PullToRefreshListView ptr_stamp_list;
    private CollectionStampAdapter stampAdapter;
    /**
     * Created in initViews as MyCollectionPresent; setPresenter can replace it, but only with a
     * non-null presenter.
     */
    private MyCollectionContract.Presenter mPresenter;
    /**
     * Rows shown by the adapter, in load order. Pages are appended, refreshData clears it, and
     * removals and like updates edit it in place.
     */
    private ArrayList<CollectionStampEntity.ResultBean.SteplListBean> beanArrayList;
    /**
     * Message codes for the handler's switch; each value is distinct so the presenter callbacks
     * can be told apart.
     */
    private static final int REFRESH_LIST = 1044481;
    /**
     * Rows requested per page; a reply with fewer rows than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Recomputed from the length of every reply; a pull-up requests another page only while it is
     * true.
     */
    private boolean hasMoreData;
    /**
     * Zero-based page index sent with each request. It starts at 0, goes up before each pull-up
     * request, and goes back down when that request fails.
     */
    private int page;
    private static final int CANCEL_FAILURE = 1044482;
    private static final int CANCEL_TO_REFRESH = 1044483;
    private static final int REFRESH_FAILURE = 1044484;
    private static final int SHOW_LIKE_SUCC = 1044485;
    /**
     * Built fresh by showLoading for each confirmed cancel and closed through loadingDismiss.
     */
    private MyLoadingDialog myLoadingDialog;

    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page;
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the fragment. Every presenter callback routes through it, so list and view
     * changes happen there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_LIST:
                    // The reply is appended, not swapped in, so a pull-down refresh relies on
                    // refreshData having emptied the list first.
                    CollectionStampEntity stampEntity = (CollectionStampEntity) msg.obj;
                    if (stampEntity != null && stampEntity.getResult() != null) {
                        // Example: a reply of 20 rows leaves hasMoreData true, while 7 rows sets
                        // it false, so the next pull-up calls onNoMoreData. A null row list also
                        // reaches the else branch and leaves it true.
                        if (stampEntity.getResult().getSteplList() != null && stampEntity.getResult().getSteplList().size() < PAGE_SIZE) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        if (stampEntity.getResult().getSteplList() != null) {
                            beanArrayList.addAll(stampEntity.getResult().getSteplList());
                        }
                    }

                    // Runs even for a null reply, so the pull indicator always stops after a
                    // reply.
                    stampAdapter.notifyDataSetChanged();
                    ptr_stamp_list.onRefreshComplete();
                    // An empty list swaps the list view for the empty-page view, whose text was
                    // set in initViews.
                    if (beanArrayList.size() <= 0) {
                        ptr_stamp_list.setVisibility(View.GONE);
                        rlt_empty_page.setVisibility(View.VISIBLE);
                    } else {
                        ptr_stamp_list.setVisibility(View.VISIBLE);
                        rlt_empty_page.setVisibility(View.GONE);
                    }
                    break;

                case CANCEL_FAILURE:
                    MyToast myToast = new MyToast(TravelApplication.getInstance());
                    myToast.showTextToast(getResources().getString(R.string.text_cancel_collection_failed));
                    break;

                case CANCEL_TO_REFRESH:
                    // The id handed to cancelSuccess, that is, the stamp just removed on the
                    // server.
                    String id = (String) msg.obj;
                    refreshList(id);
                    break;

                case REFRESH_FAILURE:
                    // Undoes the increment made before a pull-up request, so the next pull-up asks
                    // for the same page again. For example, a failed request for page 2 puts page
                    // back to 1 and the retry increments it to 2. Page 0 stays at 0.
                    if (page > 0) {
                        page--;
                    }
                    ptr_stamp_list.onLoadingDataFailed();
                    break;

                case SHOW_LIKE_SUCC:
                    String likeId = (String) msg.obj;
                    // Finds the first row with this id. If no row matches, for example because it
                    // was removed meanwhile, the result is -1 and only the redraw happens.
                    int likeIndex = getStampIndex(likeId);
                    if (likeIndex >= 0) {
                        // Marks the row liked locally, so the like icon turns selected without
                        // reloading the page.
                        beanArrayList.get(likeIndex).setIsLike(1);
                    }
                    stampAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the container only supplies layout params.
        View view = inflater.inflate(R.layout.fragment_my_collection_stamp, container, false);
        // Binding must come before initViews, which uses the bound list and empty-page views.
        ButterKnife.bind(this, view);

        initViews();
        return view;
    }

    private void initViews() {

        // The list and adapter are created before the presenter and before the first request, so
        // the handler has somewhere to put the reply.
        beanArrayList = new ArrayList<>();
        stampAdapter = new CollectionStampAdapter();
        mPresenter = new MyCollectionPresent(this, getActivity());
        txt_empty.setText(getResources().getString(R.string.text_stamp_empty));
        ptr_stamp_list.setMode(3);
        ptr_stamp_list.setAdapter(stampAdapter);
        ptr_stamp_list.firstEntryToShowHeader();

        ptr_stamp_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                // Mode 1 restarts from page 0. Mode 2 loads the next page only while hasMoreData
                // is true; otherwise it tells the list there is nothing more.
                if (curMode == 1) {
                    refreshData();
                } else if (curMode == 2) {
                    if (hasMoreData) {
                        page++;
                        getStampData();
                    } else {
                        ptr_stamp_list.onNoMoreData();
                    }
                }
                return true;
            }
        });

        ptr_stamp_list.firstEntryToShowHeader();
        // First load; page is still 0 here.
        getStampData();
    }

    private void getStampData() {
        // The 1 is the same value this file passes as the type in cancelCollection and
        // likeTNoteOrSNote for stamps.
        mPresenter.getCollectionData(PAGE_SIZE, page, 1, getuId(), getToken());
    }

    private void refreshData() {
        // Clears the rows and redraws before requesting, so the list is empty while page 0 loads
        // and the appended reply does not duplicate old rows.
        page = 0;
        beanArrayList.clear();
        stampAdapter.notifyDataSetChanged();
        getStampData();
    }

    private void refreshList(String id) {

        // Drops rows whose sId matches the cancelled id, then toggles the empty page the same way
        // as the REFRESH_LIST branch.
        for (int i = 0; i < beanArrayList.size(); i++) {
            if (beanArrayList.get(i).getSId().equals(id)) {
                beanArrayList.remove(i);
            }
        }

        stampAdapter.notifyDataSetChanged();

        if (beanArrayList.size() <= 0) {
            ptr_stamp_list.setVisibility(View.GONE);
            rlt_empty_page.setVisibility(View.VISIBLE);
        } else {
            ptr_stamp_list.setVisibility(View.VISIBLE);
            rlt_empty_page.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host activity react to a removal through CancelStampCollection.
     */
    private void cancelStampSucc(CancelStampCollection cancelInterface) {
        cancelInterface.cancelStampSucc();
    }

    @Override
    public void setPresenter(MyCollectionContract.Presenter presenter) {
        // A null presenter is ignored, so the one made in initViews stays.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showCollectionTravelNoteData(CollectionTravelNoteEntity travelNoteEntity) {
        //该页面不做处理
    }

    @Override
    public void showCollectionStampData(CollectionStampEntity stampEntity) {
        // The reply is posted rather than applied here, so list changes run on the handler's
        // thread.
        Message msg = new Message();
        msg.obj = stampEntity;
        msg.what = REFRESH_LIST;
        handler.sendMessage(msg);
    }

    @Override
    public void cancelSuccess(String id) {
        Message message = new Message();
        message.obj = id;
        message.what = CANCEL_TO_REFRESH;
        handler.sendMessage(message);
        // This compiles only because MyCollectionActivity implements CancelStampCollection.
        // Hosting the fragment in any other activity throws ClassCastException here. The host is
        // notified before the handler has removed the row.
        cancelStampSucc((MyCollectionActivity) getActivity());
    }

    @Override
    public void cancelFailure() {
        handler.sendEmptyMessage(CANCEL_FAILURE);
    }

    @Override
    public void loadingDismiss() {
        // Checks both conditions because the dialog exists only after a cancel was confirmed, and
        // it may already be closed.
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
    }

    @Override
    public void getCollectionDataFailure() {
        handler.sendEmptyMessage(REFRESH_FAILURE);
    }

    @Override
    public void showLikeSucc(int type, String id) {
        // The type argument is not used; only the id reaches the handler.
        Message msg = new Message();
        msg.obj = id;
        msg.what = SHOW_LIKE_SUCC;
        handler.sendMessage(msg);
    }

    /**
     * Callback the host activity implements to learn that a stamp left the collection.
     */
    interface CancelStampCollection {

        void cancelStampSucc();
    }

    /**
     * Reads beanArrayList directly, so every change to that list must be followed by
     * notifyDataSetChanged, as each writer in this file does.
     */
    private class CollectionStampAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beanArrayList.size();
        }

        @Override
        public CollectionStampEntity.ResultBean.SteplListBean getItem(int position) {
            return beanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final CollectionStampEntity.ResultBean.SteplListBean travelListBean;
            // A position past the end gives a null bean, and the row is then returned without
            // binding.
            if (beanArrayList.size() > position) {
                travelListBean = beanArrayList.get(position);
            } else {
                travelListBean = null;
            }

            CollectionViewHolder holder;
            // View holder pattern: the lookups happen once per inflated row, and recycled rows
            // reuse the tagged holder. Everything bound below must therefore be set on each call,
            // or a row would show the previous item's values.
            if (convertView == null) {
                holder = new CollectionViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_travels_cancel, null, false);

                holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.read_tv = (TextView) convertView.findViewById(R.id.read_tv);
                holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                holder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.location_tv = (TextView) convertView.findViewById(R.id.location_tv);
                holder.collection_Iv = (ImageView) convertView.findViewById(R.id.collection_Iv);
                holder.normal_Iv = (ImageView) convertView.findViewById(R.id.normal_Iv);
                holder.comment_Iv = (ImageView) convertView.findViewById(R.id.comment_Iv);
                holder.txt_from_text = (TextView) convertView.findViewById(R.id.txt_from_text);
                holder.txt_from_name = (TextView) convertView.findViewById(R.id.txt_from_name);
                holder.rl_from = (RelativeLayout) convertView.findViewById(R.id.rl_from);
                holder.divider_layout = (LinearLayout) convertView.findViewById(R.id.divider_layout);
                holder.rl_collection_cancel = (RelativeLayout) convertView.findViewById(R.id.rl_collection_cancel);

                // The divider is hidden once, at inflation, and recycled rows keep that state.
                holder.divider_layout.setVisibility(View.GONE);

                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }

            if (travelListBean != null) {

                // This final copy is captured by the click listeners below. Each bind installs
                // fresh listeners, replacing those left from the row's previous item.
                final CollectionStampEntity.ResultBean.SteplListBean bean = travelListBean;
                //点击条目 跳转印记详情
                holder.root_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent setpIntent = new Intent(getActivity(), StampDetailActivity.class);
                        // The stamp id goes to StampDetailActivity under the key sId.
                        setpIntent.putExtra("sId", bean.getSId());
                        startActivity(setpIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                //标题
                if (!TextUtils.isEmpty(travelListBean.getTitle())) {
                    holder.title_tv.setVisibility(View.VISIBLE);
                    holder.title_tv.setText(travelListBean.getTitle());

                    // Featured stamps get a leading icon. setBounds is required because
                    // setCompoundDrawables draws the drawable with the bounds as set, and the
                    // padding of 20 is in pixels.
                    if (travelListBean.getIsWonderful() == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_wonderful);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.title_tv.setCompoundDrawables(drawable, null, null, null);
                        holder.title_tv.setCompoundDrawablePadding(20);
                    } else {
                        // Cleared explicitly so a recycled row does not keep the featured icon.
                        holder.title_tv.setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    holder.title_tv.setVisibility(View.GONE);
                }

                //浏览、评论、点赞
                holder.read_tv.setText(String.format(getString(R.string.text_read_comment_like), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));

                //日期
                if (!TextUtils.isEmpty(travelListBean.getCreateTime())) {
                    holder.date_tv.setVisibility(View.VISIBLE);
                    holder.date_tv.setText(travelListBean.getCreateTime());
                } else {
                    holder.date_tv.setVisibility(View.GONE);
                }

                //内容
                if (!TextUtils.isEmpty(travelListBean.getContent())) {
                    holder.content_tv.setVisibility(View.VISIBLE);
                    holder.content_tv.setText(travelListBean.getContent());
                } else {
                    holder.content_tv.setVisibility(View.GONE);
                }


                //图片
                List<CollectionStampEntity.ResultBean.SteplListBean.ImgListBean> imgListBeanList = travelListBean.getImgList();
                // Every thumbnail is resized to a square on each bind, before its visibility is
                // decided.
                setIconLayout(holder.image_a);
                setIconLayout(holder.image_b);
                setIconLayout(holder.image_c);


                if (imgListBeanList != null && imgListBeanList.size() > 0) {
                    holder.image_layout.setVisibility(View.VISIBLE);
                    // With more than three images, the first three are shown and the count label
                    // appears. For 5 images the label is "5" followed by
                    // R.string.text_picture_count, with only its last character set to 8dp.
                    if (imgListBeanList.size() > 3) {
                        holder.image_count_tv.setVisibility(View.VISIBLE);
                        String imageCount = imgListBeanList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.image_count_tv.setText(imacountStr);
                        holder.image_a.setVisibility(View.VISIBLE);
                        holder.image_b.setVisibility(View.VISIBLE);
                        holder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                        loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                        loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);
                    } else {
                        // One to three images show that many slots, hide the rest, and hide the
                        // count label.
                        if (imgListBeanList.size() == 1) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.GONE);
                            holder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 2) {
                            loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                            holder.image_c.setVisibility(View.GONE);
                        } else if (imgListBeanList.size() == 3) {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            holder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgListBeanList.get(0).getImgUrl(), holder.image_a);
                            loadImage(imgListBeanList.get(1).getImgUrl(), holder.image_b);
                            loadImage(imgListBeanList.get(2).getImgUrl(), holder.image_c);
                        }
                        holder.image_count_tv.setVisibility(View.GONE);
                    }
                } else {
                    // With no images, the whole image block is hidden and the slot views keep
                    // whatever visibility they had.
                    holder.image_layout.setVisibility(View.GONE);
                }


                //定位
                if (TextUtils.isEmpty(travelListBean.getDestination())) {
                    holder.location_tv.setVisibility(View.GONE);
                } else {
                    holder.location_tv.setVisibility(View.VISIBLE);
                    holder.location_tv.setText(travelListBean.getDestination());
                }

                //收藏
                holder.collection_Iv.setSelected(true);
                //点赞
                if (travelListBean.getIsLike() == 1) {
                    // The like icon follows isLike, while the collection icon above is always
                    // selected because every row here is collected.
                    holder.normal_Iv.setSelected(true);
                } else {
                    holder.normal_Iv.setSelected(false);
                }

                holder.rl_collection_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens a confirmation dialog in which only the second button acts: it
                        // shows the loading dialog and asks the presenter to remove this stamp.
                        // The outcome comes back through cancelSuccess or cancelFailure.
                        DialogUtils.showDialogNoLength(true, getActivity(), ptr_stamp_list, new DialogUtils.DialogCallback() {
                            @Override
                            public void onButton1() {

                            }

                            @Override
                            public void onButton2() {
                                showLoading();
                                mPresenter.cancelCollection(1, String.valueOf(bean.getSId()), getuId(), getToken());
                            }

                            @Override
                            public void onButton3() {

                            }
                        }, 2, "确定要取消收藏吗", getResources().getString(R.string.text_coast_cancel), getResources().getString(R.string.text_sure), null);
                    }
                });

                holder.txt_from_name.setText(travelListBean.getFromTitle());
                // Only fromType 0 and 1 set a source label.
                if (travelListBean.getFromType() == 0) {
                    holder.txt_from_text.setText(getResources().getString(R.string.text_from_circle));
                } else if (travelListBean.getFromType() == 1) {
                    holder.txt_from_text.setText(getResources().getString(R.string.text_from_travel_note));
                }

                holder.rl_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only fromType 1 opens a target, the source travel note; case 1 falls
                        // through to the default break.
                        switch (bean.getFromType()) {
                            case 1:
                                go2TravelNote(bean.getFromId());
                            default:
                                break;
                        }
                    }
                });

                holder.normal_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged-out users are sent to login. Logged-in users send a like request
                        // only when the row is not yet liked, and the row updates when
                        // showLikeSucc arrives.
                        if (isUserExit()) {
                            if (bean.getIsLike() == 0)
                                mPresenter.likeTNoteOrSNote(1, getuId(), getToken(), bean.getSId());
                        } else {
                            goLogin();
                        }
                    }
                });

                holder.comment_Iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment editor for this stamp, passing its sId as both the
                        // object id and the jump id, and 1 for the type values.
                        Intent commentIntent = new Intent(getActivity(), SendCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("key_comment_type", 1);
                        bundle.putString("objId", bean.getSId());
                        bundle.putInt("objType", 1);
                        bundle.putInt("comment_jump_type", 1);
                        bundle.putString("comment_jump_id", bean.getSId());
                        commentIntent.putExtras(bundle);
                        startActivity(commentIntent);
                        getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });


            }
            return convertView;
        }
    }

    /**
     * Linear search that returns the first row whose sId equals sid, or -1. TextUtils.equals also
     * accepts a null sid.
     */
    private int getStampIndex(String sid) {
        int index = -1;
        for (int i = 0; i < beanArrayList.size(); i++) {
            if (beanArrayList != null && beanArrayList.get(i) != null && TextUtils.equals(sid, beanArrayList.get(i).getSId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void setIconLayout(View view) {

        // Fits three equal squares across the screen after subtracting R.dimen.size_42. For a 1080
        // px screen and a 126 px dimension, each side is 318 px. The cast requires the view's
        // parent to be a RelativeLayout.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    private void loadImage(String url, ImageView view) {

        // Loads through the application context, center-crops, then rounds the corners with radius
        // 2, showing a placeholder until the image arrives.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .transform(new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2))
                .placeholder(R.drawable.icon_mune_deafult)
                .crossFade().into(view);
    }

    /**
     * Holds one row's views, looked up once in getView and kept on the row through setTag.
     */
    private class CollectionViewHolder {
        private LinearLayout root_layout;
        private TextView title_tv;
        private TextView read_tv;
        private TextView date_tv;
        private TextView content_tv;
        private RelativeLayout image_layout;
        private ImageView image_a;
        private ImageView image_b;
        private ImageView image_c;
        private TextView image_count_tv;
        private TextView location_tv;
        private ImageView collection_Iv;
        private ImageView normal_Iv;
        private ImageView comment_Iv;
        //来源
        private RelativeLayout rl_from;
        private TextView txt_from_text;
        private TextView txt_from_name;
        //取消收藏
        private RelativeLayout rl_collection_cancel;

        private LinearLayout divider_layout;
    }

    /**
     * Passes the note id to TravelNoteDetailActivity as an int under tId.
     */
    private void go2TravelNote(int id) {
        Intent travelNoteIntent = new Intent(getActivity(), TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", id);
        startActivity(travelNoteIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Opens the verification-code login screen with the same slide-up animation as go2TravelNote.
     */
    private void goLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        startActivity(loginIntent);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    /**
     * Builds a new dialog on every call; the field keeps only the latest one for loadingDismiss.
     */
    private void showLoading() {
        myLoadingDialog = new MyLoadingDialog(getActivity());
        myLoadingDialog.show(null);
    }

}
