/*
 * Drives the user-center screen. It shows counts, registration details and function entries when a
 * local user record exists, and a login button when it does not. Setup registers a local receiver
 * for "action_user_login" and creates the presenter, then showPageWithLoginState picks the layout
 * from the local database and asks the presenter for personal info whatever the login state. The
 * presenter's callback showPersonalInfo stores the result, copies the user fields into the local
 * database and posts SET_INFO, whose handler reads the user back from the database and fills in
 * the badges. Child screens are opened with request codes 1, 4, 5, 6 and 7, and onActivityResult
 * refreshes only the matching part of the page when a screen returns RESULT_OK.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseFragment;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.PersonalCenterEntity;
import cn.com.calbedor.travel.model.db.SNote;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.TitleNumberFormat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineContract.View {

    /**
     * Handler message codes. SET_INFO redraws the whole page, and SET_COLLECTION_COUNT carries the
     * new count as a boxed Integer in msg.obj.
     */
    private static final int SET_INFO = 0;
    private static final int SET_COLLECTION_COUNT = 1;
    @BindView(R.id.img_titlebar_back_btn) ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title) TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn) TextView txt_titlebar_right_btn;
    @BindView(R.id.txt_username) TextView txt_username;
    @BindView(R.id.txt_user_signature) TextView txt_user_signature;
    @BindView(R.id.img_avatar) ImageView img_avatar;
    @BindView(R.id.txt_unread_message_count) TextView txt_unread_message_count;
    @BindView(R.id.txt_travels_count) TextView txt_travels_count;
    @BindView(R.id.txt_circle_count) TextView txt_circle_count;
    @BindView(R.id.txt_footprint_count) TextView txt_footprint_count;
    @BindView(R.id.txt_collection_count) TextView txt_collection_count;
    @BindView(R.id.txt_follow_count) TextView txt_follow_count;
    @BindView(R.id.txt_comment_count) TextView txt_comment_count;
    @BindView(R.id.txt_draft_count) TextView txt_draft_count;
    @BindView(R.id.txt_register_time) TextView txt_register_time;
    @BindView(R.id.txt_register_location) TextView txt_register_location;
    @BindView(R.id.txt_register_line) TextView txt_register_line;
    @BindView(R.id.rlt_message) RelativeLayout rlt_message;
    @BindView(R.id.rlt_travels) RelativeLayout rlt_travels;
    @BindView(R.id.rlt_circle) RelativeLayout rlt_circle;
    @BindView(R.id.rlt_footprint) RelativeLayout rlt_footprint;
    @BindView(R.id.rlt_collection) RelativeLayout rlt_collection;
    @BindView(R.id.rlt_follow) RelativeLayout rlt_follow;
    @BindView(R.id.rlt_comment) RelativeLayout rlt_comment;
    @BindView(R.id.rlt_draft) RelativeLayout rlt_draft;
    @BindView(R.id.rlt_setting) RelativeLayout rlt_setting;
    @BindView(R.id.img_username_arrow) ImageView img_username_arrow;
    @BindView(R.id.ll_register_info) LinearLayout ll_register_info;
    @BindView(R.id.ll_function) LinearLayout ll_function;
    @BindView(R.id.ll_personal_info) LinearLayout ll_personal_info;
    @BindView(R.id.txt_count_info) TextView txt_count_info;
    @BindView(R.id.btn_login) TextView btn_login;
    /**
     * Changes only when the server reports a positive travel count, so a zero response keeps the
     * previous value. It is passed to the travel notes screen as "key_travel_notes_count".
     */
    private int travelNotesCount;
    private int draftCount;
    /**
     * Sent to the collection screen under the key "modify_type" and replaced by the value that
     * screen returns in onActivityResult.
     */
    private int collectionCount;//收藏数
    private MineContract.Presenter mPresenter;
    /**
     * Stays null until a response with a result arrives. onClick and setUserInfo check for null
     * before reading counts from it.
     */
    private PersonalCenterEntity.ResultBean resultBean;
    private PersonalCenterEntity.ResultBean.UserBean userBean;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Refreshed only by userLoginStateCheck. It decides whether tapping the personal info row
     * opens the profile screen or the login screen.
     */
    private boolean isUserLogin;
    private List<SNote> sNoteList;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Messages
     * from showPersonalInfo and onActivityResult are therefore handled on that thread, not on
     * whichever thread the presenter calls back from.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_INFO:
                    setPersonalInfo();
                    break;
                case SET_COLLECTION_COUNT:
                    // Unboxes the Integer put in msg.obj by onActivityResult. A message whose obj
                    // is not an Integer would throw ClassCastException here.
                    int count = (int) msg.obj;
                    setCollectionCount(count);
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initViews, because initViews dereferences the bound views at
        // once.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The receiver reruns the login check and refetches personal info on every matching local
        // broadcast. It stays registered until onDestroy, not onDestroyView.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showPageWithLoginState();
            }
        };
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter("action_user_login"));//登录广播监听
        txt_titlebar_title.setText(getString(R.string.text_home_navigation_user));
        txt_titlebar_right_btn.setOnClickListener(this);
        ll_personal_info.setOnClickListener(this);
        rlt_message.setOnClickListener(this);
        rlt_travels.setOnClickListener(this);
        rlt_circle.setOnClickListener(this);
        rlt_footprint.setOnClickListener(this);
        rlt_collection.setOnClickListener(this);
        rlt_follow.setOnClickListener(this);
        rlt_comment.setOnClickListener(this);
        rlt_draft.setOnClickListener(this);
        rlt_setting.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        img_titlebar_back_btn.setVisibility(View.GONE);
        // Must be created before showPageWithLoginState, which calls mPresenter.getPersonalInfo.
        // setPresenter may later swap it for another non-null presenter.
        mPresenter = new MinePresent(TravelApplication.getInstance(), this);
        showPageWithLoginState();
    }

    /**
     * 登录检查
     */
    private void showPageWithLoginState() {
        userLoginStateCheck();
        if (isUserLogin) {
            showLogged();
        } else {
            showNotLogged();
        }
        // Requested in both states, so the data callback and the SET_INFO redraw also run when no
        // user is stored.
        mPresenter.getPersonalInfo();
    }

    /**
     * Restores the default avatar, name and signature, because showLogged and setUserInfo only
     * overwrite these when they have non-empty values.
     */
    private void showNotLogged() {
        img_avatar.setImageResource(R.drawable.icon_head_iv);
        txt_username.setText(R.string.text_username);
        img_username_arrow.setVisibility(View.GONE);
        txt_user_signature.setText(R.string.text_signature);
        ll_register_info.setVisibility(View.GONE);
        txt_count_info.setVisibility(View.GONE);
        ll_function.setVisibility(View.GONE);
        btn_login.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles visibility. The text and badges are filled in later by setPersonalInfo once the
     * presenter responds.
     */
    private void showLogged() {
        img_username_arrow.setVisibility(View.VISIBLE);
        ll_register_info.setVisibility(View.VISIBLE);
        txt_count_info.setVisibility(View.VISIBLE);
        ll_function.setVisibility(View.VISIBLE);
        btn_login.setVisibility(View.GONE);
    }

    /**
     * 用户登陆检查
     */
    private void userLoginStateCheck() {
        // Builds a fresh helper on each call, and the flag simply mirrors whether the database
        // holds a user row.
        if (TravelDBHelper.newInstance(TravelApplication.getInstance()).isUserExit()) {
            isUserLogin = true;
        } else {
            isUserLogin = false;
        }
    }

    /**
     * 加载头像
     *
     * @param url       链接
     * @param imageView 图片View引用
     */
    private void loadAvatar(String url, ImageView imageView) {
        // Uses the application context, so the load is not tied to this fragment's lifecycle. The
        // bitmap is center-cropped and then wrapped in a circular RoundedBitmapDrawable instead of
        // being set directly.
        Glide.with(TravelApplication.getInstance())
                .load(url)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        // view is the ImageView held by BitmapImageViewTarget, which here is the
                        // imageView argument.
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                jumpLogin();
                break;
            case R.id.rlt_travels://旅游日记
                Intent travelNotesIntent = new Intent(getActivity(), MyTravelNotesActivity.class);
                // Passes the last positive travel count, or 0 if none has been received yet.
                travelNotesIntent.putExtra("key_travel_notes_count", travelNotesCount);
                startActivity(travelNotesIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_circle://我的圈子
                Intent myCircleIntent = new Intent(getActivity(), MyCircleActivity.class);
                startActivity(myCircleIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_footprint://我的足迹
                Intent footPrintIntent = new Intent(getActivity(), MyFootPrintActivity.class);
                startActivity(footPrintIntent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_collection://我的收藏
                Intent collectionIntent = new Intent(getActivity(), MyCollectionActivity.class);
                // Uses the same "modify_type" key that case 5 of onActivityResult reads back.
                collectionIntent.putExtra("modify_type", collectionCount);
                // Request code 5 makes the returned count update the collection badge through the
                // handler.
                startActivityForResult(collectionIntent, 5);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_follow://我的关注
                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.txt_titlebar_right_btn://我的反馈
                startActivity(new Intent(getActivity(), FeedBackActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_message://我的消息
                startActivity(new Intent(getActivity(), InformationActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_comment://我的评论
                Intent intent = new Intent(getActivity(), MyCommentsActivity.class);
                // The comment count extra is added only after a server result exists, so before
                // the first response the screen starts without it.
                if (resultBean != null) {
                    intent.putExtra("commentCount", resultBean.getCommentNum());
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_draft://草稿箱
                Intent draftIntent = new Intent(getActivity(), MyDraftActivity.class);
                // Request code 7 recounts drafts from the local database on return.
                startActivityForResult(draftIntent, 7);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_setting://app设置
                Intent settingIntent = new Intent(getActivity(), AppSettingActivity.class);
                // Request code 6 reruns the full login check on return, the same as a login
                // result.
                startActivityForResult(settingIntent, 6);
                getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.ll_personal_info: //个人信息
                // Uses the flag from the most recent login check, not a fresh database query.
                if (isUserLogin) {
                    Intent intentSettings = new Intent(getActivity(), PersonalDataActivity.class);
                    startActivityForResult(intentSettings, 4);
                    getActivity().overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                } else {
                    jumpLogin();
                }
                break;
        }
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {
        // A null presenter is ignored, which keeps the one created in initViews.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showPersonalInfo(PersonalCenterEntity entity) {
        // A null entity or a null result skips the database update, but SET_INFO is still posted,
        // so the page redraws from locally stored data.
        if (entity != null) {
            resultBean = entity.getResult();
            if (resultBean != null) {
                userBean = resultBean.getUser();
                updateUserInfo();
            }
        }
        handler.sendEmptyMessage(SET_INFO);
    }

    /**
     * 更新用户信息
     * 将获取到的用户信息同步到本地数据库
     */
    private void updateUserInfo() {
        // The User is built only from the fields below. What updateUser does with the fields left
        // unset depends on the database helper.
        User user = new User();
        // With no user in the response, the database write is skipped entirely.
        if (userBean != null) {
            user.setAvatar(userBean.getAvatar());//头像
            user.setUserName(userBean.getUserName());//用户名
            user.setGender(userBean.getGender());//性别
            user.setSignature(userBean.getSignature());//签名
            user.setRegistDate(userBean.getRegistDate());//注册日期
            user.setLocation(userBean.getLocation());//注册地址
            user.setBirthYear(userBean.getBirthYear());//出生年
            user.setBirthMonth(userBean.getBirthMonth());//出生月
            user.setBirthDay(userBean.getBirthDay());//出生日
            user.setFansCount(userBean.getFansCount());//粉丝数
            user.setLikeCount(userBean.getLikeCount());//点赞数

            TravelDBHelper.newInstance(TravelApplication.getInstance()).updateUser(user);
        }
    }

    /**
     * 设置个人中心数据
     */
    private void setPersonalInfo() {
        // The user section always reads from the database. The server counts are applied only when
        // a result exists, and the draft count always comes from the database.
        setUserInfo();
        if (resultBean != null) {
            // The badge needs both the unread flag equal to 1 and a positive notice count. For
            // example, unRead 1 with noticeNum 0 hides it.
            if (resultBean.getUnRead() == 1 && resultBean.getNoticeNum() > 0) {//未读消息
                txt_unread_message_count.setVisibility(View.VISIBLE);
                txt_unread_message_count.setText(String.valueOf(resultBean.getNoticeNum()));
            } else {
                txt_unread_message_count.setVisibility(View.GONE);
            }
            // A zero or negative count hides the badge and leaves travelNotesCount at its old
            // value.
            if (resultBean.getTravelNum() > 0) {//旅游日记
                travelNotesCount = resultBean.getTravelNum();
                txt_travels_count.setVisibility(View.VISIBLE);
                txt_travels_count.setText(String.valueOf(resultBean.getTravelNum()));
            } else {
                txt_travels_count.setVisibility(View.GONE);
            }
            if (resultBean.getCycleNum() > 0) {//我的圈子
                txt_circle_count.setVisibility(View.VISIBLE);
                txt_circle_count.setText(String.valueOf(resultBean.getCycleNum()));
            } else {
                txt_circle_count.setVisibility(View.GONE);
            }
            if (resultBean.getFootprintNum() > 0) {//我的足迹
                txt_footprint_count.setVisibility(View.VISIBLE);
                txt_footprint_count.setText(String.valueOf(resultBean.getFootprintNum()));
            } else {
                txt_footprint_count.setVisibility(View.GONE);
            }
            // Delegates so that the badge and the collectionCount field update together.
            setCollectionCount(resultBean.getCollectNum());//我的收藏
            if (resultBean.getCommentNum() > 0) {//我的评论
                txt_comment_count.setVisibility(View.VISIBLE);
                txt_comment_count.setText(String.valueOf(resultBean.getCommentNum()));
            } else {
                txt_comment_count.setVisibility(View.GONE);
            }
            if (resultBean.getFocusNum() > 0) {//我的关注
                txt_follow_count.setVisibility(View.VISIBLE);
                txt_follow_count.setText(String.valueOf(resultBean.getFocusNum()));
            } else {
                txt_follow_count.setVisibility(View.GONE);
            }
        }
        setDraftCount();
    }

    /**
     * 设置草稿箱数量
     */
    private void setDraftCount() {
        // If the query returns null, draftCount keeps its previous value instead of dropping to
        // zero.
        sNoteList = TravelDBHelper.newInstance(getActivity()).querySNoteList();
        if (sNoteList != null) {
            draftCount = sNoteList.size();
        }
        if (draftCount > 0) {//草稿箱数量
            txt_draft_count.setVisibility(View.VISIBLE);
            txt_draft_count.setText(String.valueOf(draftCount));
        } else {
            txt_draft_count.setVisibility(View.GONE);
        }
    }

    /**
     * 从本地数据库，设置用户信息
     */
    private void setUserInfo() {

        // Reads the row that updateUserInfo wrote, so it shows the latest server data once a
        // response has been stored.
        User user = TravelDBHelper.newInstance(TravelApplication.getInstance()).queryUser();
        if (user != null) {

            // Empty avatar, name or signature values leave whatever the views already show, such
            // as the defaults from showNotLogged.
            if (!TextUtils.isEmpty(user.getAvatar())) {//用户头像
                loadAvatar(user.getAvatar(), img_avatar);
            }

            if (!TextUtils.isEmpty(user.getUserName())) {//用户名字
                txt_username.setText(user.getUserName());
            }

            if (!TextUtils.isEmpty(user.getSignature())) {//用户签名
                txt_user_signature.setText(user.getSignature());
            }

            if (!TextUtils.isEmpty(user.getRegistDate())) {//注册时间
                txt_register_time.setVisibility(View.VISIBLE);
                // The regex escapes the dot, so each literal dot becomes a hyphen, and "x.y.z"
                // becomes "x-y-z". An unescaped dot would match every character.
                String time = user.getRegistDate().replaceAll("\\.", "-");
                txt_register_time.setText(time);
            } else {
                txt_register_time.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getLocation())) {//注册地址
                txt_register_location.setVisibility(View.VISIBLE);
                txt_register_location.setText(progressLocation(user.getLocation()));
            } else {
                txt_register_location.setVisibility(View.GONE);
            }
            // The separator appears only when both the time and the location are visible, so a
            // single item never shows a stray line.
            if ((!TextUtils.isEmpty(user.getRegistDate())) && (!TextUtils.isEmpty(user.getLocation()))) {//分隔线
                txt_register_line.setVisibility(View.VISIBLE);
            } else {
                txt_register_line.setVisibility(View.GONE);
            }

            // The count line mixes the travel count from the server with the fan and like counts
            // from the stored user, so it needs a server result first.
            if (resultBean != null) {
                txt_count_info.setText(String.format(
                        getActivity().getString(R.string.text_count_info),
                        TitleNumberFormat.formatLong(resultBean.getTravelNum()),
                        TitleNumberFormat.formatLong(user.getFansCount()),
                        TitleNumberFormat.formatLong(user.getLikeCount())
                ));
            }
        }
    }

    private void jumpLogin() {
        Intent loginIntent = new Intent(getActivity(), LoginWithVerifiCodeActivity.class);
        // Request code 1 is handled in onActivityResult by rerunning the login check.
        startActivityForResult(loginIntent, 1);
        getActivity().overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled child screen leaves the page
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://登录
                // Login and settings both fall through to a full recheck, which recomputes the
                // layout state and requests personal info again.
                case 6://app设置
                    showPageWithLoginState();
                    break;
                case 4://个人资料
                    // A profile edit only reloads the user section from the database, without
                    // refetching from the server.
                    setUserInfo();
                    break;
                case 5://我的收藏
                    // The data intent is dereferenced without a null check. A missing extra yields
                    // 0, which hides the collection badge.
                    int collectionCount = data.getIntExtra("modify_type", 0);
                    // The count is routed through the handler, so the badge updates when the
                    // handler processes the message instead of inside this callback.
                    Message message = new Message();
                    message.what = SET_COLLECTION_COUNT;
                    message.obj = collectionCount;
                    handler.sendMessage(message);
                    break;
                case 7://草稿箱
                    setDraftCount();
                    break;
            }

        }
    }

    /**
     * A count of zero or less hides the badge, but it is still stored, so the next collection
     * screen receives that value.
     */
    private void setCollectionCount(int count) {
        if (count > 0) {//收藏数量
            txt_collection_count.setVisibility(View.VISIBLE);
            txt_collection_count.setText(String.valueOf(count));
        } else {
            txt_collection_count.setVisibility(View.GONE);
        }
        collectionCount = count;
    }

    /**
     * 处理编辑资料省份，城市名字
     */
    private String progressLocation(String location) {
        // replaceAll treats the resource string as a regular expression and removes every
        // occurrence of it, not just a trailing suffix.
        if (location.contains(getResources().getString(R.string.text_province))) {
            location = location.replaceAll(getResources().getString(R.string.text_province), "");
        }
        if (location.contains(getResources().getString(R.string.text_city))) {
            location = location.replaceAll(getResources().getString(R.string.text_city), "");
        }
        return location;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews. Without it the receiver would outlive the
        // fragment and keep calling into its destroyed views.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }
}
