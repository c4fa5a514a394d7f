/*
 * Shows one of three bundled text documents under a title bar. The title and the asset file are
 * chosen from the integer extra key_text_type (1, 2 or 3, default 1). The asset is read whole into
 * the content view during onCreate. The back button closes the screen with a slide-out animation,
 * and the right title-bar button opens FeedBackActivity.
 */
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
import cn.com.calbedor.travel.module.editor.FeedBackActivity;

import java.io.IOException;
import java.io.InputStream;

public class CommonTextActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.txt_content)
    TextView txt_content;
    /**
     * Read from the intent; any value other than 1, 2 or 3 leaves both the title and the content
     * unset.
     */
    private int textType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_text);
        // Binding must follow setContentView so the annotated fields exist before initViews uses
        // them.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // 1: user agreement, 2: function introduce, 3: law introduce
        textType = getIntent().getIntExtra("key_text_type", 1);
        if (textType == 1) {
            txt_titlebar_title.setText(getString(R.string.text_user_agreement));
            initContent("user_agreement.txt");
        } else if (textType == 2) {
            txt_titlebar_title.setText(getString(R.string.text_function_introduce));
            initContent("function_introduce.txt");
        } else if (textType == 3) {
            txt_titlebar_title.setText(getString(R.string.text_law_introduce));
            initContent("law_introduce.txt");
        }

        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Only the two title-bar views get this listener, and any other id matches neither case
        // and does nothing.
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn:
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
        }

    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. An
     * IOException, such as a missing asset, is rethrown unchecked and propagates out of onCreate.
     */
    private void initContent(String fileName) {
        try {
            InputStream is = getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String content = new String(buffer, "UTF-8");
            txt_content.setText(content);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first. overridePendingTransition then replaces the default exit animation:
        // anim_fake plays for the screen below and anim_right_out for this one.
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
