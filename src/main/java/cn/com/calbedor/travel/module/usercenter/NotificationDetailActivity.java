/*
 * Shows one system notice passed in through Intent extras by NotificationActivity: a circular
 * avatar, the name, the date and the notice text. When the notice title occurs inside the text,
 * that stretch becomes a link. Depending on type, the link opens a travel note or a stamp detail
 * for linkId. Tapping the avatar opens the sender's user center, and the title bar buttons open
 * feedback or close the screen.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class NotificationDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.text_detail_context)
    TextView text_detail_context;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    private String avatar;
    private String name;
    private String data;
    private String context;
    private int tId;
    private String title;
    private String linkUrl;
    private int type;
    private int linkId;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notification_detail);
        ButterKnife.bind(this);
        // The int extras come through getExtras().getInt, which gives 0 for a missing key; the
        // String extras give null when missing.
        tId = getIntent().getExtras().getInt("tId");
        avatar = getIntent().getStringExtra("avatar");
        name = getIntent().getStringExtra("name");
        data = getIntent().getStringExtra("data");
        context = getIntent().getStringExtra("context");
        title = getIntent().getStringExtra("title");
        linkUrl = getIntent().getStringExtra("linkUrl");
        type = getIntent().getExtras().getInt("type");
        linkId = getIntent().getExtras().getInt("linkId");
        userId = getIntent().getExtras().getInt("userId");
        initView();
    }

    private void initView() {
        txt_titlebar_title.setText(getResources().getString(R.string.text_system_notice_detail));
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setOnClickListener(this);
        // A null avatar shows the default head icon instead of loading an image.
        if (avatar != null) {
            // Glide decodes the image as a center-cropped bitmap, and the overridden setResource
            // wraps it in a circular RoundedBitmapDrawable before setting it on the view.
            Glide.with(NotificationDetailActivity.this).load(avatar).asBitmap().centerCrop().into(new BitmapImageViewTarget(img_head) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    img_head.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            img_head.setImageResource(R.drawable.icon_head_iv);
        }
        img_head.setOnClickListener(this);
        text_name.setText(name);
        text_date.setText(data);
        // Both context and title must be non-null here, since indexOf throws on null. If the title
        // is absent, the plain text is shown with no link.
        if (context.indexOf(title) < 0) {
            text_detail_context.setText(context);
        } else {
            // 正文中的标题部分做成可点击的链接
            int start = context.indexOf(title);
            // Only the first occurrence is linked. Example: the text "Your note Trip was liked"
            // with the title "Trip" gives start 10 and end 14.
            int end = context.indexOf(title) + title.length();
            SpannableString sp = new SpannableString(context);
            // A transparent highlight keeps the tapped link from flashing a background color.
            text_detail_context.setHighlightColor(getResources().getColor(android.R.color.transparent));
            sp.setSpan(new myClickableSpan(), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            text_detail_context.setMovementMethod(LinkMovementMethod.getInstance());
            text_detail_context.setText(sp);
        }
    }


    /**
     * Draws the linked title without an underline, in the app's link color, and routes a tap by
     * the notice type.
     */
    public class myClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.color_0fb0f5));
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.text_detail_context:
                    // Type 0 opens a travel note with linkId as tId, type 1 opens a stamp with
                    // linkId as a String sId, and type 2 does nothing.
                    if (type == 0) {
                        Intent intent = new Intent(NotificationDetailActivity.this, TravelNoteDetailActivity.class);
                        intent.putExtra("tId", linkId);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_up_in, R.anim.anim_fake);
                    } else if (type == 1) {
                        Intent intent = new Intent(NotificationDetailActivity.this, StampDetailActivity.class);
                        intent.putExtra("sId", String.valueOf(linkId));
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                    } else if (type == 2) {

                    }
                default:
                    break;
            }
        }
    }


    /**
     * @param [v]
     * @return void
     * @Description 标题栏按钮及头像点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                startActivity(new Intent(NotificationDetailActivity.this, FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            // The avatar leads to the user center of userId, the sender id passed in by the list
            // screen.
            case R.id.img_head:
                Intent mIntent = new Intent(NotificationDetailActivity.this, OthersCenterActivity.class);
                mIntent.putExtra("uId", userId);
                startActivity(mIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set right after finish so the screen slides out to the right.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
