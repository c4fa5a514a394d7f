package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.adapter.MyAttentionAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

/**
 * 他人关注页面
 */

public class OthersAttentionActivity extends BaseActivity implements View.OnClickListener, MyAttentionAdapter.OnClickCallBack {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_mine_attention)
    PullToRefreshListView list_mine_attention;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    private MyAttentionAdapter myAttentionAdapter;
    /**
     * Read from the application at creation, not from the launching intent.
     */
    private int uId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the views up in that
        // layout. initView then needs the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        uId = TravelApplication.getInstance().getUId();
        ButterKnife.bind(this);
        initView();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        // The activity is both the adapter's context and its click callback.
        myAttentionAdapter = new MyAttentionAdapter(this,this);
        list_mine_attention.setAdapter(myAttentionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn://反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden after finish so that it applies to this exit.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void onItemClick(final String tId, final int type, String title) {
    }
}
