/*
 * Displays one text detail for a product, using the intent extras title, productId and objtype.
 * initView sets the title, wires the close and feedback buttons, and asks a new presenter for the
 * detail; the reply comes back through showIntroductionDatail. That method stores the result and
 * renders it on the main thread through two paths, runOnUiThread and a handler message, and each
 * path calls showInfo. onDestroy removes pending handler messages before the activity is torn
 * down.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.IntroductionDatailEntity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

public class IntroductionDatailAcyivity extends BaseActivity implements View.OnClickListener, IntroductionDatailContract.View {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_feedback)
    TextView txt_feedback;
    @BindView(R.id.txt_introduction_detail)
    TextView txt_introduction_detail;

    private static final int REFRESH_SUCC = 1;
    private String title;
    private IntroductionDatailContract.Presenter mPresenter;
    private String productId;
    private int objtype;
    private IntroductionDatailEntity.ResultBean resultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_detail);
        title = getIntent().getStringExtra("title");
        productId = getIntent().getStringExtra("productId");
        // The key is objtype with a lowercase t, so callers must use exactly that key; if it is
        // absent, the value reads as 0.
        objtype = getIntent().getExtras().getInt("objtype");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        txt_title.setText(title);
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        // The presenter gets the application context rather than the activity.
        mPresenter = new IntroductionDatailPresent(this, TravelApplication.getInstance());
        mPresenter.getIntroductionDatail(productId, objtype);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                onBackPressed();
                break;
            case R.id.txt_feedback:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    @Override
    public void showIntroductionDatail(IntroductionDatailEntity introductionDatailEntity) {
        // A null entity stores nothing, but a message is still posted below, so showInfo runs
        // again with any earlier result.
        if (introductionDatailEntity != null) {
            resultBean = introductionDatailEntity.getResult();
            IntroductionDatailAcyivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInfo();
                }

            });
        }
        // If the activity is being destroyed, removeCallbacksAndMessages in onDestroy drops this
        // message.
        mHandler.sendEmptyMessage(REFRESH_SUCC);
    }

    private void showInfo() {
        // A null result leaves the detail text as it was.
        if (resultBean != null) {
            txt_introduction_detail.setText(resultBean.getDetails());
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_SUCC:
                    showInfo();
                default:
                    break;

            }
        }
    };

    @Override
    public void setPresenter(IntroductionDatailContract.Presenter presenter) {
        if (presenter != null)
            mPresenter = presenter;
    }


    @Override
    public void onBackPressed() {
        finish();
        // Closing slides the screen out downward, while the feedback screen opens by sliding in
        // from the left.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }


    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Passing null removes every pending message and callback of this handler, so no
            // queued REFRESH_SUCC reaches the views after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
