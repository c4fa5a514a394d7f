/*
 * Hosts a city detail fragment under a title bar whose title is the city name from the launching
 * intent. All of the intent's extras are forwarded as the fragment's arguments. The title bar's
 * right button opens feedback, and both the back icon and the system back key finish the activity
 * with a custom exit animation.
 */
package cn.com.calbedor.travel.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

/**
 * 城市详情页面，内容为CityDetailFragment
 */
public class CityDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.flt_content)
    FrameLayout flt_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_detail);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // layout that was just set.
        ButterKnife.bind(this);

        // If the extra is absent, the title is set to null, which a TextView shows as empty text.
        txt_titlebar_title.setText(getIntent().getStringExtra("key_city_name"));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // earlier fragment, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            //城市名(key_city_name)原样交给Fragment
            CityDetailFragment fragment = new CityDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.flt_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://意见反馈
                startActivity(new Intent(this, FeedBackActivity.class));
                // overridePendingTransition has to follow startActivity directly to apply to this
                // transition.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn://返回键
                // The back icon reuses onBackPressed, so both exits share the same finish and
                // animation.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the exit uses these animations instead of the default ones.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
