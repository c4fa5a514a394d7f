/*
 * Checks a phone number and verification code before a password change. The user fills both
 * fields, asks for a code, then taps next; the presenter checks the pair, and on success
 * UpdatePasswordActivity opens with both values. This screen closes itself when that activity
 * returns RESULT_OK. Text watchers keep the next button enabled only while both fields hold text.
 * Notices reach the user as toasts posted through mHandler.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.commonview.view.CountDownButton;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.RegexUtils;

/**
 * Acts as the view for CheckMobileNumberContract; mPresenter is set only through setPresenter.
 */
public class CheckMobileNumberActivity extends BaseActivity implements View.OnClickListener, CheckMobileNumberContract.View {
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.edt_phone_num)
    EditText edt_phone_num;
    @BindView(R.id.btn_get_verfy_code)
    CountDownButton btn_get_verfy_code;
    @BindView(R.id.img_clear_num)
    ImageView img_clear_num;
    @BindView(R.id.edt_verfy_code)
    EditText edt_verfy_code;
    @BindView(R.id.img_clear_code)
    ImageView img_clear_code;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Message codes read by mHandler to choose the kind of toast.
     */
    private static final int SHOW_TEXT_TOAST = 1;
    private static final int SHOW_IMAGE_TOAST = 2;
    private CheckMobileNumberContract.Presenter mPresenter;
    /**
     * Saved when next is tapped, so checkMobileNumberSucc forwards exactly the number and code
     * that were checked.
     */
    private String phoneNumber;
    private String verfyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_mobilenumber);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // the presenter hands itself back through setPresenter
        new CheckMobileNumberPresenter(getApplicationContext(), this);
        txt_titlebar_title.setText(getString(R.string.text_check_mobile_number));
        // Labels the code button shows before and during its countdown.
        btn_get_verfy_code.setTextBefore(getString(R.string.text_get_verfy_code));
        btn_get_verfy_code.setTextAfter(getString(R.string.text_lcount_down));
        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        btn_get_verfy_code.setOnClickListener(this);
        img_clear_num.setOnClickListener(this);
        img_clear_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches refresh the next button; the clear icon shows only while the field
                // has text.
                if (editable.length() > 0) {
                    img_clear_num.setVisibility(View.VISIBLE);
                    changeBtnState();
                } else {
                    img_clear_num.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        edt_verfy_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    changeBtnState();
                    img_clear_code.setVisibility(View.VISIBLE);
                } else {
                    img_clear_code.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });
    }

    @Override
    public void setPresenter(CheckMobileNumberContract.Presenter presenter) {
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    @Override
    public void showTextNotice(String info) {
        Message msg = Message.obtain();
        msg.what = SHOW_TEXT_TOAST;
        Bundle bundle = new Bundle();
        bundle.putString("content", info);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void checkMobileNumberSucc() {
        // Request code 8 is the one onActivityResult matches to close this screen afterwards.
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        intent.putExtra("mobileNum",phoneNumber);
        intent.putExtra("verCode",verfyCode);
        startActivityForResult(intent,8);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
    }

    @Override
    public void updatePasswordSucc() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a trimmed number of exactly 11 characters that also passes the regex check
            // starts the countdown; the countdown starts before the code is requested, so it runs
            // whatever the request returns.
            case R.id.btn_get_verfy_code:
                String phoneNum = edt_phone_num.getText().toString().trim();
                if (phoneNum.length() == 11) {
                    if (RegexUtils.checkPhoneNum(phoneNum)) {
                        btn_get_verfy_code.startCountdown();
                        //获取验证码
                        mPresenter.getVerfyCode(phoneNum);
                    } else {
                        showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                    }
                } else {
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                }
                break;
            case R.id.img_clear_num:
                edt_phone_num.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_code:
                edt_verfy_code.setText("");
                changeBtnState();
                break;
            case R.id.btn_next:
                // Unlike the code button, this only rejects numbers shorter than 11 characters;
                // longer ones are left to the regex check. The code itself is only known to be
                // non-empty, because the button is disabled otherwise.
                phoneNumber = edt_phone_num.getText().toString().trim();
                verfyCode = edt_verfy_code.getText().toString().trim();
                if (phoneNumber.length() < 11) {
                    showTextNotice(getString(R.string.text_wrong_phonenum));
                } else if (!RegexUtils.checkPhoneNum(phoneNumber)) {
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                } else {
                    //验证手机号
                    mPresenter.checkMobileNumber(phoneNumber, verfyCode);
                }
                break;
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

    /**
     * Both values are trimmed, so a field holding only spaces counts as empty and keeps next
     * disabled.
     */
    private void changeBtnState() {
        String phoneNum = edt_phone_num.getText().toString().trim();
        String code = edt_verfy_code.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            btn_next.setEnabled(false);
        } else {
            btn_next.setEnabled(true);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both keys are read for every message; "type" falls back to 0 when it is absent, as
            // in text notices.
            String content = msg.getData().getString("content");
            int type = msg.getData().getInt("type");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what) {
                case SHOW_TEXT_TOAST:
                    myToast.showTextToast(content);
                    break;
                case SHOW_IMAGE_TOAST:
                    myToast.showImageToast(content, type);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the code button's countdown together with the activity, then drops any queued
        // toasts.
        btn_get_verfy_code.onDestroy();
        //判断handler是否已经注销，如果没有就注销
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 8 closes this screen, with the same exit animation as
        // the back button.
        if (resultCode ==RESULT_OK && requestCode == 8){
            onBackPressed();
        }
    }
}
