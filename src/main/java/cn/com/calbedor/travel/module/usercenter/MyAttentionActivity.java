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

/**
 * Screen listing the current user's attention entries. The title bar's right button opens
 * OthersAttentionActivity.
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener,MyAttentionAdapter.OnClickCallBack{

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.list_mine_attention)
    PullToRefreshListView list_mine_attention;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    private int uId;
    private MyAttentionAdapter myAttentionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        uId = TravelApplication.getInstance().getUId();
        // bind must come after setContentView, because views are found in the inflated content.
        // initView must come after bind, or the fields are still null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        myAttentionAdapter = new MyAttentionAdapter(this,this);
        list_mine_attention.setAdapter(myAttentionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(this, OthersAttentionActivity.class));
                // Pairs with the transition in onBackPressed: this screen's successor slides in,
                // and this screen slides out on close.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * overridePendingTransition only takes effect when called right after finish or startActivity,
     * so the order here matters.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void onItemClick(String tId, int type, String title) {

    }
}
