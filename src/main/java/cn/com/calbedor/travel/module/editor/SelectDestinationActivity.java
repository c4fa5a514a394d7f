/*
 * Lets the user pick a trip destination and returns it to the screen that started this one. Every
 * exit goes through onBackPressed, which packs desPOI, desCity and mlatlng into the result and
 * uses select_state as the result code, so a field must be set before that call to reach the
 * caller.
 */
package cn.com.calbedor.travel.module.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;

import com.baidu.mapapi.model.LatLng;

public class SelectDestinationActivity extends BaseActivity implements View.OnClickListener {

    //选择目的地
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.img_close) ImageView img_close;
    @BindView(R.id.txt_feedback) TextView txt_feedback;
    @BindView(R.id.txt_search) TextView txt_search;
    @BindView(R.id.txt_hide) TextView txt_hide;

    //默认的目的地
    @BindView(R.id.rlt_default)
    RelativeLayout rlt_default;

    @BindView(R.id.txt_default_destination)
    TextView txt_default_destination;

    //选择的地址
    private String desPOI;
    //所在城市
    private String desCity;

    private LatLng mlatlng;

    /**
     * Result code sent by onBackPressed: it starts at 0, which is Activity.RESULT_CANCELED, and
     * the -1 set by the hide and default taps equals Activity.RESULT_OK.
     */
    private int select_state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_destination);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        desPOI = getIntent().getStringExtra("default");
        // The default row keeps its layout visibility unless the caller passed a non-empty
        // "default" extra, and desPOI keeps that value so tapping the row returns it unchanged.
        if (!TextUtils.isEmpty(desPOI)) {
            rlt_default.setVisibility(View.VISIBLE);
            txt_default_destination.setText(desPOI);
        }
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);

        txt_title.setText(R.string.text_select_destination);
        txt_search.setText(R.string.text_search_destination_hint);
        txt_search.setOnClickListener(this);

        txt_hide.setOnClickListener(this);

        rlt_default.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_hide:
                // Sends RESULT_OK with an empty destination, so the caller gets an explicitly
                // cleared choice rather than a cancel.
                select_state = -1;
                desPOI = "";
                onBackPressed();
                break;
            case R.id.rlt_default:
                // Returns the default destination as it is, and desCity and mlatlng are still null
                // here because a search result closes the screen before this row can be tapped.
                select_state = -1;
                onBackPressed();
                break;
            case R.id.img_close:
                // select_state is still 0 here, so the caller sees RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.txt_feedback:
                Intent feedbackIntent = new Intent(SelectDestinationActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.txt_search:
                Intent searchIntent = new Intent(SelectDestinationActivity.this, SearchDestinationActivity.class);
                // Request code 3 is the one onActivityResult matches when it reads the chosen
                // place.
                startActivityForResult(searchIntent, 3);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("destination", desPOI);
        data.putExtra("destination_city", desCity);
        data.putExtra("destination_latlng", mlatlng);

        // The result intent always carries all three extras, even when they are null or empty, so
        // the caller must check the result code before using them.
        setResult(select_state, data);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches are ignored and the screen stays open for another choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3://搜索目的地
                    select_state = Activity.RESULT_OK;
                    desPOI = data.getStringExtra("destination");
                    desCity = data.getStringExtra("destination_city");
                    mlatlng = data.getParcelableExtra("destination_latlng");
                    // Closes at once, so a place chosen in search is returned without a second
                    // tap.
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }
}
