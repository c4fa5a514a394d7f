/*
 * Shows a titled list of introduction entries for one object, taken from the intent extras objId,
 * objType and detailType. onCreate reads the extras and binds the views, then initView sets the
 * title, creates the presenter and asks it to load. The presenter answers through
 * showIntroduction, which stores the list and posts a message. The handler, created with the
 * activity on the main thread, then shows either the entries or an empty-state tip. The right
 * title button opens feedback, and back closes the screen with a slide-out animation.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.adapter.IntroductionAdapter;
import cn.com.calbedor.travel.model.bean.IntroductionEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.util.ArrayList;
import java.util.List;

public class IntroductionActivity extends BaseActivity implements View.OnClickListener, IntroductionContract.View {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.list_introduction)
    ListView list_introduction;
    @BindView(R.id.rlt_layout_empty)
    View rlt_layout_empty;
    @BindView(R.id.text_tip)
    TextView text_tip;

    private static final int REFRESH_SUCC = 1;
    private String objId;
    private int objType;
    private int detailType;
    private IntroductionContract.Presenter mPresenter;
    private IntroductionAdapter mAdapter;
    private List<IntroductionEntity.ResultBean.InfoBean> infoBeen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        objId = getIntent().getStringExtra("objId");
        // A missing objType or detailType reads as 0, and a detailType of 0 selects the
        // before-reading title.
        objType = getIntent().getExtras().getInt("objType");
        detailType = getIntent().getExtras().getInt("detailType");
        // Binding must follow setContentView so that the view ids exist, and must precede
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // detailType picks the title: 0 gives before-reading, 1 gives brief introduction, and any
        // other value gives traffic.
        if (detailType == 0) {
            txt_titlebar_title.setText(getResources().getString(R.string.text_before_reading));
        } else if (detailType == 1) {
            txt_titlebar_title.setText(getResources().getString(R.string.text_brief_introduction));
        } else {
            txt_titlebar_title.setText(getResources().getString(R.string.text_traffic));
        }
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        mAdapter = new IntroductionAdapter(this);
        infoBeen = new ArrayList<>();
        // The request starts before the adapter is attached. Because the reply is applied through
        // a handler message on the main thread, it is handled only after onCreate has returned.
        mPresenter = new IntroductionPresent(this, getApplicationContext());
        mPresenter.refreshIntroduction(objId, objType, detailType);
        list_introduction.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    public void showIntroduction(IntroductionEntity introductionEntity) {
        // A null result leaves the screen unchanged, and no message is sent.
        if (introductionEntity.getResult() != null) {
            infoBeen = introductionEntity.getResult().getInfo();
            // Posting through the handler moves the view update onto the main thread, whichever
            // thread calls this method.
            introductionHandler.sendEmptyMessage(REFRESH_SUCC);
        }
    }

    private Handler introductionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_SUCC:
                    // A null or empty list hides the list and shows the no-content tip; otherwise
                    // the adapter receives the new entries and redraws.
                    if (infoBeen == null || infoBeen.size() == 0) {
                        rlt_layout_empty.setVisibility(View.VISIBLE);
                        list_introduction.setVisibility(View.GONE);
                        text_tip.setText(getResources().getString(R.string.text_no_content));
                    } else {
                        rlt_layout_empty.setVisibility(View.GONE);
                        mAdapter.setData(infoBeen);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public void setPresenter(IntroductionContract.Presenter presenter) {
        if (presenter != null)
            mPresenter = presenter;
    }
}
