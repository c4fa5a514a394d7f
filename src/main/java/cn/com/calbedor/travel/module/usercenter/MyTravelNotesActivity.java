/*
 * Shows the user's own travel notes in a pull-to-refresh list, with the note count in the title
 * bar, an empty page, and buttons to create, edit, continue or read a note. On start it asks the
 * presenter for the count and the first page, sending the user id, device id and token. The
 * presenter answers through the show* callbacks, which only store results and post a message code
 * to mHandler; handleMessage then updates the views. travelListBeans is shared by those callbacks,
 * the handler and the inner adapter, and pageIndex with hasMoreData drives paging. Before opening
 * the editor screens, the create and write buttons check TravelDBHelper for a saved draft.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.WaysView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshBase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.EditTravelActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.StampActivity;
import cn.com.calbedor.travel.module.editor.TravelCoverActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.lib.glide.GlideRoundTransform;
import cn.com.calbedor.travel.utils.tools.DialogUtils;
import cn.com.calbedor.travel.utils.tools.MyPopularStyle;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：个人中心-我的游记
 */
public class MyTravelNotesActivity extends BaseActivity implements View.OnClickListener,
    MyTravelNotesContract.View
{
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn; // 返回按钮

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title; // 标题

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn; // 反馈

    @BindView(R.id.lst_travel_notes)
    PullToRefreshListView lst_travel_notes; // 列表

    @BindView(R.id.rlt_empty_page)
    RelativeLayout rlt_empty_page; // 空页面

    @BindView(R.id.llt_empty_page)
    LinearLayout llt_empty_page; // 空页面内容区域

    @BindView(R.id.txt_empty)
    TextView txt_empty;

    @BindView(R.id.btn_create)
    Button btn_create;

    /**
     * Created in initView; SHOW_REFRESH and SHOW_LOAD_MORE hand it travelListBeans before each
     * redraw.
     */
    private TravelNotesAdapter travelNotesAdapter;

    /**
     * The rows on screen. A refresh replaces the reference with the list from the response, and a
     * load-more appends to it in place.
     */
    private List<MyTravleNoteEntity.ResultBean.TravelListBean> travelListBeans;

    /**
     * Zero-based page number sent with load-more requests. It is set back to 0 on pull-down,
     * raised before each load-more request, and lowered again when that request returns no result.
     */
    private int pageIndex = 0;

    /**
     * Pull-up only sends a request while this is true. An empty page sets it to false, and only a
     * pull-down refresh sets it back to true.
     */
    private boolean hasMoreData = true; // 数据是否可以加载更多

    /**
     * Message codes for mHandler. The presenter callbacks send these codes rather than touching
     * views themselves, so every view change goes through handleMessage.
     */
    private static final int SHOW_TRAVEL_NOTES_COUNT = 1; // 显示我的游记数目

    private static final int SHOW_EMPTY_PAGE = 2; // 显示空页面

    private static final int SHOW_REFRESH = 3; // 显示刷新内容

    private static final int SHOW_LOAD_MORE = 4; // 显示加载更多内容

    /**
     * Keeps its last value when a count response is null or empty, so the title shows 0 until a
     * non-empty response arrives.
     */
    private int travelNotesCount; // 我的游记数目

    /**
     * Assigned only in setPresenter, so the presenter has to be delivered through that method
     * before initView makes its first request.
     */
    private MyTravelNotesContract.Presenter mPresenter;

    /**
     * Created in a field initializer. A no-argument Handler binds to the current thread's Looper,
     * and activities are instantiated on the main thread, so handleMessage runs there.
     */
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SHOW_TRAVEL_NOTES_COUNT:
                    // Fills the count into the title string; for example, travelNotesCount 4 gives
                    // text_my_travel_notes formatted with 4.
                    txt_titlebar_title.setText(String.format(getResources().getString(R.string.text_my_travel_notes), travelNotesCount));
                    break;
                case SHOW_EMPTY_PAGE:
                    // Ends the pull indicator here too, so a refresh that found nothing does not
                    // keep spinning.
                    lst_travel_notes.onRefreshComplete();
                    llt_empty_page.setVisibility(View.VISIBLE);
                    rlt_empty_page.setVisibility(View.VISIBLE);
                    lst_travel_notes.setVisibility(View.GONE);
                    break;
                case SHOW_REFRESH:
                    llt_empty_page.setVisibility(View.GONE);
                    lst_travel_notes.setVisibility(View.VISIBLE);
                    lst_travel_notes.onRefreshComplete();
                    // setData keeps this same list object, so a later addAll in SHOW_LOAD_MORE
                    // also changes the adapter's rows.
                    travelNotesAdapter.setData(travelListBeans);
                    travelNotesAdapter.notifyDataSetChanged();
                    break;
                case SHOW_LOAD_MORE:
                    // obj is null when the page was empty or the response failed; then only the
                    // indicator is closed and the list redrawn.
                    if (msg.obj != null)
                    {
                        travelListBeans.addAll((List<MyTravleNoteEntity.ResultBean.TravelListBean>) msg.obj);
                    }
                    llt_empty_page.setVisibility(View.GONE);
                    lst_travel_notes.setVisibility(View.VISIBLE);
                    lst_travel_notes.onRefreshComplete();
                    travelNotesAdapter.setData(travelListBeans);
                    travelNotesAdapter.notifyDataSetChanged();
                // When SHOW_LOAD_MORE runs on into default, nothing more happens, because default
                // only breaks.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_travel_notes);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView()
    {
        // Constructed before any other step here, because the next calls go through mPresenter.
        new MyTravelNotesPresent(this, this);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        // The count is requested separately from the list, and its answer only affects the title.
        mPresenter.getMyTravelNotesCount(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken());
        txt_empty.setText(getString(R.string.text_others_no_travel));
        // Created before the first refresh, because showRefreshTravelNotes reads its size when a
        // response has no result.
        travelListBeans = new ArrayList<>();
        travelNotesAdapter = new TravelNotesAdapter();
        // 3: 下拉刷新和上拉加载都可用
        lst_travel_notes.setMode(3);
        lst_travel_notes.setAdapter(travelNotesAdapter);
        lst_travel_notes.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
        {

            @Override
            public boolean onRefresh(int curMode)
            {
                // 1: 下拉刷新，2: 上拉加载更多
                if (curMode == 1)
                {
                    // A pull-down starts over at page 0 and allows further paging again.
                    pageIndex = 0;
                    hasMoreData = true;
                    mPresenter.refreshMyTravelNotes(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken());
                }
                else if (curMode == 2)
                {
                    if (hasMoreData)
                    {
                        // Raised before the request. If the response has no result,
                        // showLoadMoreTravelNotes lowers it again. For example, pageIndex goes
                        // from 1 to 2; on a failure it returns to 1, and the next pull-up asks for
                        // page 2 again.
                        pageIndex++;
                        mPresenter.LoadMoreMyTravelNotes(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken(), pageIndex);
                    }
                    else
                    {
                        // No further pages: only the indicator is closed, and no request is sent.
                        lst_travel_notes.onRefreshComplete();
                    }
                }
                // Both modes report the refresh as handled.
                return true;
            }
        });
        // First page load, sent once the adapter and refresh listener are in place.
        mPresenter.refreshMyTravelNotes(String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()), getToken());
    }

    @Override
    public void setPresenter(MyTravelNotesContract.Presenter presenter)
    {
        // A null presenter is ignored, and any earlier presenter is kept.
        if (presenter != null)
        {
            mPresenter = presenter;
        }
    }

    @Override
    public void showMyTravelNotesCount(MyTravleNoteEntity myTravleNoteEntity)
    {
        // The count is the size of the returned list. For example, a list of 4 notes sets 4; a
        // null or empty answer leaves the old value.
        if (myTravleNoteEntity != null && myTravleNoteEntity.getResult() != null && myTravleNoteEntity.getResult().getTravelList() != null && myTravleNoteEntity.getResult().getTravelList().size() > 0)
        {
            travelNotesCount = myTravleNoteEntity.getResult().getTravelList().size();
        }
        // Sent even when the count did not change, so the title is always formatted at least once.
        mHandler.sendEmptyMessage(SHOW_TRAVEL_NOTES_COUNT);
    }

    @Override
    public void showRefreshTravelNotes(MyTravleNoteEntity myTravleNoteEntity)
    {
        if (myTravleNoteEntity != null)
        {
            if (myTravleNoteEntity.getResult() != null)
            {
                List<MyTravleNoteEntity.ResultBean.TravelListBean> travelListBeanList = myTravleNoteEntity.getResult().getTravelList();
                if (travelListBeanList != null && travelListBeanList.size() > 0)
                {
                    // Replaces the list reference with the response's list; the handler then
                    // passes this new list to the adapter.
                    travelListBeans = myTravleNoteEntity.getResult().getTravelList();
                    mHandler.sendEmptyMessage(SHOW_REFRESH);
                }
                else
                {
                    // An empty result clears the list, so later size checks see 0 and the empty
                    // page is shown.
                    travelListBeans = new ArrayList<>();
                    mHandler.sendEmptyMessage(SHOW_EMPTY_PAGE);
                }
            }
            else
            {
                // A response without a result keeps the current rows; the empty page appears only
                // if there are none.
                mHandler.sendEmptyMessage(travelListBeans.size() == 0 ? SHOW_EMPTY_PAGE : SHOW_REFRESH);
            }
        }
        else
        {
            mHandler.sendEmptyMessage(travelListBeans.size() == 0 ? SHOW_EMPTY_PAGE : SHOW_REFRESH);
        }
    }

    @Override
    public void showLoadMoreTravelNotes(MyTravleNoteEntity myTravleNoteEntity)
    {
        // Stays null unless the response carries a non-empty page.
        List<MyTravleNoteEntity.ResultBean.TravelListBean> more = null;
        if (myTravleNoteEntity != null && myTravleNoteEntity.getResult() != null)
        {
            List<MyTravleNoteEntity.ResultBean.TravelListBean> beans = myTravleNoteEntity.getResult().getTravelList();
            if (beans != null && beans.size() > 0)
            {
                // SHOW_LOAD_MORE appends it to the shared list on the UI thread, just before
                // notifyDataSetChanged.
                more = beans;
                hasMoreData = true;
            }
            else
            {
                // An empty page ends paging until the next pull-down.
                hasMoreData = false;
            }
        }
        else
        {
            // No result at all: the increment made in onRefresh is undone. hasMoreData is not
            // changed, so the same page can be requested again.
            pageIndex--;
        }
        // Sent in every case, so the pull-up indicator always gets closed.
        mHandler.obtainMessage(SHOW_LOAD_MORE, more).sendToTarget();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_create:
                // A non-null SNote stored under "-1" leads to showCreateDialog, which asks whether
                // to keep it. Otherwise the cover screen opens directly.
                if (TravelDBHelper.newInstance(this).querySNote("-1") != null)
                {
                    showCreateDialog();
                }
                else
                {
                    startActivity(new Intent(this, TravelCoverActivity.class));
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                }
                break;
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                // The title-bar back arrow takes the same path as the system back key.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Calls finish directly and then sets the exit animation, so the screen leaves with
        // anim_right_out.
        super.finish();
        this.overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    /**
     * Renders one row per note: author avatar and name, date, title, counts, content, up to three
     * thumbnails, route and action buttons.
     */
    public class TravelNotesAdapter extends BaseAdapter
    {

        /**
         * Starts empty, so getCount is 0 until the first SHOW_REFRESH.
         */
        private List<MyTravleNoteEntity.ResultBean.TravelListBean> data;

        public TravelNotesAdapter()
        {
            data = new ArrayList<>();
        }

        /**
         * Stores the caller's list reference without copying it.
         */
        private void setData(List<MyTravleNoteEntity.ResultBean.TravelListBean> datas)
        {
            data = datas;
        }

        @Override
        public int getCount()
        {
            return data.size();
        }

        @Override
        public Object getItem(int position)
        {
            return data.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TravelNoteViewHolder holder;
            // A recycled row brings its holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView != null)
            {
                holder = (TravelNoteViewHolder) convertView.getTag();
            }
            else
            {
                holder = new TravelNoteViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, null);
                holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
                holder.photo_iv = (ImageView) convertView.findViewById(R.id.photo_iv);
                holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
                holder.txt_read_count = (TextView) convertView.findViewById(R.id.txt_read_count);
                holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
                holder.image_layout = (RelativeLayout) convertView.findViewById(R.id.image_layout);
                holder.image_a = (ImageView) convertView.findViewById(R.id.image_a);
                holder.image_b = (ImageView) convertView.findViewById(R.id.image_b);
                holder.image_c = (ImageView) convertView.findViewById(R.id.image_c);
                holder.image_count_tv = (TextView) convertView.findViewById(R.id.image_count_tv);
                holder.rlt_travel_line = (RelativeLayout) convertView.findViewById(R.id.rlt_travel_line);
                holder.ways_view = (WaysView) convertView.findViewById(R.id.ways_view);
                holder.button_ll = (LinearLayout) convertView.findViewById(R.id.button_ll);
                // The read, edit and write buttons are always shown in this list, so the button
                // row is made visible once, when the row is built.
                holder.button_ll.setVisibility(View.VISIBLE);
                holder.read_btn = (TextView) convertView.findViewById(R.id.read_btn);
                holder.edit_btn = (TextView) convertView.findViewById(R.id.edit_btn);
                holder.write_btn = (TextView) convertView.findViewById(R.id.write_btn);
                convertView.setTag(holder);
            }

            final MyTravleNoteEntity.ResultBean.TravelListBean travelListBean = data.get(position);
            if (travelListBean != null)
            {
                MyTravleNoteEntity.ResultBean.TravelListBean.UserBean userBean = travelListBean.getUser();
                // Avatar and name are set only when the note has a user object.
                if (userBean != null)
                {
                    loadAvatar(userBean.getAvatar(), holder.photo_iv);
                    holder.name_tv.setText(userBean.getUserName());
                }

                holder.date_tv.setText(travelListBean.getCreateTime());

                // An empty title hides the view, and the next branch shows it again, so recycled
                // rows get the right state.
                if (TextUtils.isEmpty(travelListBean.getTitle()))
                {
                    holder.title_tv.setVisibility(View.GONE);
                }
                else
                {
                    holder.title_tv.setVisibility(View.VISIBLE);
                    // Only an isWonderful value of 1 gets the icon prefix.
                    if (travelListBean.getIsWonderful() == 1)
                    {
                        MyPopularStyle imageSpan = new MyPopularStyle(TravelApplication.getInstance(), R.drawable.icon_wonderful);
                        String str = TravelApplication.getInstance().getResources().getString(R.string.text_span) + travelListBean.getTitle();
                        SpannableString spannableString = new SpannableString(str);
                        // The image span covers indices 0 to 2 of str, so the first two
                        // characters, taken from text_span, are drawn as icon_wonderful instead of
                        // text.
                        spannableString.setSpan(imageSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.title_tv.setText(spannableString);
                    }
                    else
                    {
                        holder.title_tv.setText(travelListBean.getTitle());
                    }
                }

                // With all three counts at zero the line is hidden.
                if (travelListBean.getViewCount() == 0 && travelListBean.getCommentCount() == 0 && travelListBean.getLikeCount() == 0)
                {
                    holder.txt_read_count.setVisibility(View.GONE);
                }
                else
                {
                    holder.txt_read_count.setVisibility(View.VISIBLE);
                    // The format string depends on which counts are non-zero, so zero counts are
                    // left out of the text, except a zero like count shown beside comments alone.
                    if ((travelListBean.getViewCount() != 0) && (travelListBean.getCommentCount() != 0) && (travelListBean.getLikeCount() != 0))
                    {
                        // All three counts are non-zero.
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count1), travelListBean.getViewCount(), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                    }
                    else if ((travelListBean.getViewCount() == 0) && (travelListBean.getCommentCount() != 0))
                    {
                        // The view count is zero and comments exist. The like count is shown here
                        // even when it is zero.
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count2), travelListBean.getCommentCount(), travelListBean.getLikeCount()));
                    }
                    else if ((travelListBean.getLikeCount() != 0) && (travelListBean.getViewCount() == 0) && (travelListBean.getCommentCount() == 0))
                    {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count3), travelListBean.getLikeCount()));
                    }
                    else if ((travelListBean.getViewCount() != 0) && (travelListBean.getCommentCount() == 0) && (travelListBean.getLikeCount() != 0))
                    {
                        // For example, views 5, comments 0, likes 2 land here, and txt_read_count4
                        // is formatted with 5 and 2.
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count4), travelListBean.getViewCount(), travelListBean.getLikeCount()));
                    }
                    else if ((travelListBean.getViewCount() != 0) && (travelListBean.getCommentCount() != 0) && (travelListBean.getLikeCount() == 0))
                    {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count5), travelListBean.getViewCount(), travelListBean.getCommentCount()));
                    }
                    else if ((travelListBean.getViewCount() != 0) && (travelListBean.getCommentCount() == 0) && (travelListBean.getLikeCount() == 0))
                    {
                        holder.txt_read_count.setText(String.format(getString(R.string.txt_read_count6), travelListBean.getViewCount()));
                    }
                }

                // Content shows only when it is non-empty.
                if (!TextUtils.isEmpty(travelListBean.getContent()))
                {
                    holder.content_tv.setVisibility(View.VISIBLE);
                    holder.content_tv.setText(travelListBean.getContent());
                }
                else
                {
                    holder.content_tv.setVisibility(View.GONE);
                }

                // Each thumbnail is resized to a square on every bind, before any image is loaded.
                setIconLayout(holder.image_a);
                setIconLayout(holder.image_b);
                setIconLayout(holder.image_c);

                List<MyTravleNoteEntity.ResultBean.TravelListBean.ImgListBean> imgList = travelListBean.getImgList();
                if (imgList != null && imgList.size() > 0)
                {
                    holder.image_layout.setVisibility(View.VISIBLE);
                    // More than three images: the first three are shown, plus a total count.
                    if (imgList.size() > 3)
                    {
                        holder.image_count_tv.setVisibility(View.VISIBLE);
                        String imageCount = imgList.size() + getString(R.string.text_picture_count);
                        SpannableString imacountStr = new SpannableString(imageCount);
                        int length = imageCount.length();
                        // The last character of the count text is set to 8 dp. For example, 5
                        // images gives "5" followed by text_picture_count, with only its final
                        // character made smaller.
                        imacountStr.setSpan(new AbsoluteSizeSpan(8, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.image_count_tv.setText(imacountStr);
                        holder.image_a.setVisibility(View.VISIBLE);
                        holder.image_b.setVisibility(View.VISIBLE);
                        holder.image_c.setVisibility(View.VISIBLE);
                        loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                        loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                        loadImage(imgList.get(2).getImgUrl(), holder.image_c);
                    }
                    else
                    {
                        holder.image_count_tv.setVisibility(View.GONE);
                        // Exactly one, two or three images fill that many slots and hide the rest.
                        if (imgList.size() == 1)
                        {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.GONE);
                            holder.image_c.setVisibility(View.GONE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                        }
                        else if (imgList.size() == 2)
                        {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            holder.image_c.setVisibility(View.GONE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                        }
                        else if (imgList.size() == 3)
                        {
                            holder.image_a.setVisibility(View.VISIBLE);
                            holder.image_b.setVisibility(View.VISIBLE);
                            holder.image_c.setVisibility(View.VISIBLE);
                            loadImage(imgList.get(0).getImgUrl(), holder.image_a);
                            loadImage(imgList.get(1).getImgUrl(), holder.image_b);
                            loadImage(imgList.get(2).getImgUrl(), holder.image_c);
                        }
                    }
                }
                else
                {
                    // No images hides the whole thumbnail area.
                    holder.image_layout.setVisibility(View.GONE);
                }


                // The route view shows only for a non-empty travel line.
                if (travelListBean.getTravelLine() != null && travelListBean.getTravelLine().size() > 0)
                {
                    holder.rlt_travel_line.setVisibility(View.VISIBLE);
                    holder.ways_view.setData(travelListBean.getTravelLine());
                }
                else
                {
                    holder.rlt_travel_line.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind, so each one captures this row's bean
                // rather than the bean of the row that was recycled.
                holder.root_layout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        go2TravelNote(travelListBean.getTId());
                    }
                });

                holder.photo_iv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        go2TravelNote(travelListBean.getTId());
                    }
                });

                holder.name_tv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        go2TravelNote(travelListBean.getTId());
                    }
                });

                holder.read_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        go2TravelNote(travelListBean.getTId());
                    }
                });

                holder.edit_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // tId is put as an int here, whereas the write button and showCacheDialog
                        // put it as a String.
                        startActivity(new Intent(MyTravelNotesActivity.this, EditTravelActivity.class).putExtra("stampTag", 65299).putExtra("tId", travelListBean.getTId()));
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    }
                });

                holder.write_btn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A stored SNote for this note's id leads to showCacheDialog. Without one,
                        // StampActivity opens directly.
                        if (TravelDBHelper.newInstance(MyTravelNotesActivity.this).querySNote(String.valueOf(travelListBean.getTId())) != null)
                        {
                            //弹出对话框继续编辑 或者  新增行程单
                            showCacheDialog(String.valueOf(travelListBean.getTId()));
                        }
                        else
                        {
                            startActivity(new Intent(MyTravelNotesActivity.this, StampActivity.class).putExtra("stampTag", 65299).putExtra("tId", String.valueOf(travelListBean.getTId())).putExtra("isStampSave", true));
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                        }
                    }
                });

            }

            return convertView;
        }
    }

    /**
     * Holds a row's child views and is stored as the row's tag for reuse.
     */
    public static class TravelNoteViewHolder
    {
        private LinearLayout root_layout;

        private ImageView photo_iv;

        private TextView name_tv;

        private TextView date_tv;

        private TextView title_tv;

        private TextView txt_read_count;

        private TextView content_tv;

        private RelativeLayout image_layout;

        private ImageView image_a;

        private ImageView image_b;

        private ImageView image_c;

        private TextView image_count_tv;

        private RelativeLayout rlt_travel_line;

        private WaysView ways_view;

        private TextView read_btn;

        private LinearLayout button_ll;

        private TextView edit_btn;

        private TextView write_btn;

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mHandler != null)
        {
            // Drops any queued SHOW_* messages so they do not run against this activity's views
            // after it is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Center-crops the image, then applies GlideRoundTransform with argument 2, showing a
     * placeholder until it cross-fades in. The application context ties the request to the
     * application lifecycle, not to this activity.
     */
    private void loadImage(String url, ImageView imageView)
    {
        Glide.with(TravelApplication.getInstance()).load(url).
            transform(new BitmapTransformation[] {new CenterCrop(TravelApplication.getInstance()), new GlideRoundTransform(TravelApplication.getInstance(), 2)}).
            placeholder(R.drawable.icon_mune_deafult).
            crossFade().
            into(imageView);
    }

    /**
     * asBitmap makes Glide pass a Bitmap to setResource, which wraps it in a circular drawable
     * before setting it on the ImageView.
     */
    private void loadAvatar(String icon, ImageView imageView)
    {
        Glide.with(TravelApplication.getInstance()).load(icon).
            asBitmap().placeholder(R.drawable.icon_default_recommend_avatar).
            centerCrop().
            into(new BitmapImageViewTarget(imageView)
            {
                @Override
                protected void setResource(Bitmap resource)
                {
                    RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    // view is the ImageView held by the BitmapImageViewTarget.
                    view.setImageDrawable(circularBitmapDrawable);
                }
            });
    }

    private void setIconLayout(View view)
    {
        // Each of the three thumbnails gets a third of the screen width minus size_42. For
        // example, a 1080 px screen and a 126 px dimension give (1080 - 126) / 3 = 318 px.
        int vWidth = (ScreenUtils.getScreenWidth(TravelApplication.getInstance()) - TravelApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.size_42)) / 3;
        // The cast needs the thumbnail to sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.height = vWidth;
        params.width = vWidth;
        view.setLayoutParams(params);
    }

    /**
     * 创建行程单弹框
     */
    private void showCreateDialog()
    {
        // Offers to start a new trip or keep the stored draft under "-1"; the texts come from
        // text_cache_trip, text_cache_no and text_cache_yes.
        DialogUtils.showDialog(true, this, lst_travel_notes, new DialogUtils.DialogCallback()
        {
            @Override
            public void onButton1()
            {
                // Starting anew clears the new-trip draft, the "tripCache" preference and the SNote
                // "-1", before opening the cover screen.
                SharedPreferencesUtils.putValue(getApplicationContext(), "tripCache", "");
                TravelDBHelper.newInstance(MyTravelNotesActivity.this).deleteSNote("-1");
                startActivity(new Intent(MyTravelNotesActivity.this, TravelCoverActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }

            @Override
            public void onButton2()
            {
                // Keeps the draft and opens StampActivity with stampTag 65298.
                startActivity(new Intent(MyTravelNotesActivity.this, StampActivity.class).
                    putExtra("isStampSave", true).putExtra("stampTag", 65298));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }

            // The third button does nothing.
            @Override
            public void onButton3()
            {

            }
        }, 2, getResources().getString(R.string.text_cache_trip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes), "");
    }

    /**
     * 个人中心我的游记点击写游记--弹出对话框
     *
     * @param id
     */
    private void showCacheDialog(final String id)
    {
        // Same dialog as showCreateDialog, but for an existing note's draft under id.
        DialogUtils.showDialog(true, this, lst_travel_notes, new DialogUtils.DialogCallback()
        {
            @Override
            public void onButton1()
            {
                // Deletes the saved SNote for this id before opening StampActivity, so the editor
                // starts without it.
                TravelDBHelper.newInstance(MyTravelNotesActivity.this).deleteSNote(id);
                startActivity(new Intent(MyTravelNotesActivity.this, StampActivity.class).putExtra("stampTag", 65299).putExtra("tId", id).putExtra("isStampSave", true));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }

            @Override
            public void onButton2()
            {
                // Opens StampActivity with the same extras, without deleting the saved SNote.
                startActivity(new Intent(MyTravelNotesActivity.this, StampActivity.class).putExtra("stampTag", 65299).putExtra("tId", id).putExtra("isStampSave", true));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
            }

            @Override
            public void onButton3()
            {

            }
        }, 2, getResources().getString(R.string.text_cache_trip), getResources().getString(R.string.text_cache_no), getResources().getString(R.string.text_cache_yes),"");
    }

    /**
     * Every read-type click on a row (row, avatar, name, read button) comes here with the note's
     * tId as an int.
     */
    private void go2TravelNote(int tId)
    {
        Intent travelNoteIntent = new Intent(this, TravelNoteDetailActivity.class);
        travelNoteIntent.putExtra("tId", tId);
        startActivity(travelNoteIntent);
        // The detail screen enters from below, while this screen stays in place with anim_fake.
        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }
}
