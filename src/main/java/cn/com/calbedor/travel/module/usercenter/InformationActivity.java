package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.InformationEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

public class InformationActivity extends BaseActivity implements View.OnClickListener,InformationContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.text_notice_red_num)
    TextView text_notice_red_num;
    @BindView(R.id.text_comment_red_num)
    TextView text_comment_red_num;
    @BindView(R.id.text_like_red_num)
    TextView text_like_red_num;
    @BindView(R.id.text_collect_red_num)
    TextView text_collect_red_num;
    @BindView(R.id.rlt_system_notice)
    RelativeLayout rlt_system_notice;
    @BindView(R.id.rlt_receive_comment)
    RelativeLayout rlt_receive_comment;
    @BindView(R.id.rlt_receive_like)
    RelativeLayout rlt_receive_like;
    @BindView(R.id.rlt_be_collented)
    RelativeLayout rlt_be_collented;

    private InformationContract.Presenter mPresenter;
    private boolean isUserLogin;
    private int uId;
    private String token;
    private InformationEntity.ResultBean mInformationEntity;
    private static final int SETUP_BASEINFO = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);
        uId = TravelApplication.getInstance().getUId();
        token = TravelApplication.getInstance().getToken();
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_information));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        rlt_system_notice.setOnClickListener(this);
        rlt_receive_comment.setOnClickListener(this);
        rlt_receive_like.setOnClickListener(this);
        rlt_be_collented.setOnClickListener(this);
        mPresenter = new InformationPresent(this,TravelApplication.getInstance());
        showPageWithLoginState();
    }

    private void showPageWithLoginState() {
        userLoginStateCheck();
        if (isUserLogin) {
            showLogged();
            mPresenter.getInformation(uId, token);
        } else {
            showNotLogged();
        }
    }

    private void userLoginStateCheck() {
        if (TravelDBHelper.newInstance(TravelApplication.getInstance()).isUserExit()) {
            isUserLogin = true;
        } else {
            isUserLogin = false;
        }
    }

    private void showLogged() {
        rlt_system_notice.setVisibility(View.VISIBLE);
        rlt_receive_comment.setVisibility(View.VISIBLE);
        rlt_receive_like.setVisibility(View.VISIBLE);
        rlt_be_collented.setVisibility(View.VISIBLE);
    }

    private void showNotLogged() {
        rlt_system_notice.setVisibility(View.VISIBLE);
        rlt_receive_comment.setVisibility(View.GONE);
        rlt_receive_like.setVisibility(View.GONE);
        rlt_be_collented.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlt_system_notice:
                startActivity(new Intent(this, NotificationActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_receive_comment:
                startActivity(new Intent(this, ReceiveCommentsActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_receive_like:
                startActivity(new Intent(this, ReceiveLikesActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.rlt_be_collented:
                startActivity(new Intent(this, BeCollectsActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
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
    public void setPresenter(InformationContract.Presenter presenter) {

        if (presenter != null) {
            mPresenter = presenter;
        }

    }

    @Override
    public void showInformation(InformationEntity info) {

        if (info != null) {
            mInformationEntity = info.getResult();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInfo();
                }
            });
        }
        mHandler.sendEmptyMessage(SETUP_BASEINFO);

    }

    private void showInfo() {
        if(mInformationEntity != null) {
            if (mInformationEntity.getSysNotice() == 0) {
                text_notice_red_num.setVisibility(View.GONE);
            } else {
                text_notice_red_num.setVisibility(View.VISIBLE);
                text_notice_red_num.setText(String.valueOf(mInformationEntity.getSysNotice()));
            }
            if (mInformationEntity.getCommentNotice() == 0) {
                text_comment_red_num.setVisibility(View.GONE);
            } else {
                text_comment_red_num.setVisibility(View.VISIBLE);
                text_comment_red_num.setText(String.valueOf(mInformationEntity.getCommentNotice()));
            }

            if (mInformationEntity.getLikeNotice() == 0) {
                text_like_red_num.setVisibility(View.GONE);
            } else {
                text_like_red_num.setVisibility(View.VISIBLE);
                text_like_red_num.setText(String.valueOf(mInformationEntity.getLikeNotice()));
            }

            if (mInformationEntity.getCollectNotice() == 0) {
                text_collect_red_num.setVisibility(View.GONE);
            } else {
                text_collect_red_num.setVisibility(View.VISIBLE);
                text_collect_red_num.setText(String.valueOf(mInformationEntity.getCollectNotice()));
            }
        }else{
            rlt_system_notice.setVisibility(View.VISIBLE);
            rlt_receive_comment.setVisibility(View.GONE);
            rlt_receive_like.setVisibility(View.GONE);
            rlt_be_collented.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SETUP_BASEINFO:
                    showInfo();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
