/*
 * Runs a login screen that signs in with a phone number and a verification code, then reports the
 * outcome to whichever screen started it. intiViews builds the presenter with this view, and the
 * presenter reference is kept only when setPresenter is called. Clicks validate the input and call
 * the presenter, which answers through stopLoading, showTextNotice, showImageNotice and loginSucc.
 * Each of those callbacks is posted as a Message, so mHandler does the UI work on the thread it
 * belongs to. The isLogin flag, set by loginSucc or by an OK result from the register or password
 * screens, decides in onBackPressed whether the caller gets RESULT_OK plus a local
 * "action_user_login" broadcast, or RESULT_CANCELED.
 */
package cn.com.calbedor.travel.module.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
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
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.usercenter.CommonTextActivity;
import cn.com.calbedor.travel.utils.tools.RegexUtils;

public class LoginWithVerifiCodeActivity extends BaseActivity implements View.OnClickListener, LoginWithVerfyCodeContract.View {
    private LoginWithVerfyCodeContract.Presenter mPresenter;
    /**
     * Values of Message.what that handleMessage switches on; the notice and loading callbacks post
     * them.
     */
    private static final int SHOW_TEXT_TOAST = 1;
    private static final int SHOW_IMAGE_TOAST = 2;
    private static final int STOP_LOADING = 4;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_feedback)
    TextView txt_feedback;
    @BindView(R.id.edt_phone_num)
    EditText edt_phone_num;
    @BindView(R.id.img_clear_num)
    ImageView img_clear_num;
    @BindView(R.id.btn_get_verfy_code)
    CountDownButton btn_get_verfy_code;
    @BindView(R.id.edt_verfy_code)
    EditText edt_verfy_code;
    @BindView(R.id.img_clear_code)
    ImageView img_clear_code;
    @BindView(R.id.txt_register)
    TextView txt_register;
    @BindView(R.id.txt_login_with_passwd)
    TextView txt_login_with_passwd;
    @BindView(R.id.txt_user_agreement)
    TextView txt_user_agreement;
    @BindView(R.id.btn_login)
    Button btn_login;
    private MyLoadingDialog myLoadingDialog;
    /**
     * Read only by onBackPressed to choose the result code and whether to broadcast; loginSucc and
     * onActivityResult write it.
     */
    private boolean isLogin = false;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created while the activity is constructed, so messages are handled on that thread's looper.
     * For STOP_LOADING the message carries no data: getData then returns an empty Bundle, so
     * content is null and type is 0, and that branch uses neither.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            String content = bundle.getString("content");
            int type = bundle.getInt("type");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what) {
                case SHOW_TEXT_TOAST:
                    myToast.showTextToast(content);
                    break;
                case SHOW_IMAGE_TOAST:
                    myToast.showImageToast(content, type);
                    break;
                case STOP_LOADING:
                    if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
                        myLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_verfy_code);
        ButterKnife.bind(this);
        intiViews();
    }

    private void intiViews() {
        // The presenter gets the application context and this view; the activity keeps no
        // reference here.
        new LoginWithVerfyCodePresenter(getApplicationContext(), this);
        localBroadcastManager = LocalBroadcastManager.getInstance(LoginWithVerifiCodeActivity.this);
        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the field has text.
                int length = editable.length();
                // Button state is refreshed on every change, including when the text becomes
                // empty. The clear buttons refresh it themselves as well.
                if (length > 0) {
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
        txt_title.setText(R.string.text_login_accout);
        img_close.setOnClickListener(this);
        txt_feedback.setOnClickListener(this);
        // Labels the countdown button shows before and during its countdown.
        btn_get_verfy_code.setTextBefore(getString(R.string.text_get_verfy_code));
        btn_get_verfy_code.setTextAfter(getString(R.string.text_lcount_down));
        btn_get_verfy_code.setOnClickListener(this);
        img_clear_num.setOnClickListener(this);
        img_clear_code.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        txt_login_with_passwd.setOnClickListener(this);
        txt_user_agreement.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LoginWithVerfyCodeContract.Presenter presenter) {
        // A null presenter is ignored, so any presenter set earlier stays in use.
        if (presenter != null) {
            mPresenter = presenter;
        }
    }

    /**
     * 用户加载进度条
     */
    private void showLoading(String info) {
        // Builds a new dialog on each call; only the latest one is held, so STOP_LOADING and
        // onDestroy can dismiss only that one.
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(info);
    }

    @Override
    public void stopLoading() {
        // Posting rather than dismissing directly lets the presenter call this from another
        // thread; handleMessage does the dismissal.
        mHandler.sendEmptyMessage(STOP_LOADING);
    }

    /**
     * Wraps the text in a pooled Message so the toast is shown by mHandler, whatever thread calls
     * this.
     */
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
    public void showImageNotice(String info, int type) {
        Message msg = Message.obtain();
        msg.what = SHOW_IMAGE_TOAST;
        Bundle bundle = new Bundle();
        bundle.putString("content", info);
        bundle.putInt("type", type);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void loginSucc(User user) {
        // Setting the flag before onBackPressed makes the close path return RESULT_OK and send the
        // login broadcast.
        isLogin = true;
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verfy_code://获取验证码
                // trim removes only leading and trailing spaces, so the number must be exactly 11
                // characters before RegexUtils checks it. A 10-character entry gets the
                // wrong-number toast. An inner space also fails, because it keeps the length at 12
                // or more. The countdown starts before the request is sent.
                String phoneNum = edt_phone_num.getText().toString().trim();
                if (phoneNum.length() == 11) {
                    if (RegexUtils.checkPhoneNum(phoneNum)) {
                        btn_get_verfy_code.startCountdown();
                        mPresenter.getVerfyCode(phoneNum);
                    } else {
                        showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                    }
                } else {
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                }
                break;
            case R.id.img_clear_num://清除手机号
                edt_phone_num.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_code://清除验证码
                edt_verfy_code.setText("");
                changeBtnState();
                break;
            case R.id.txt_register://手机号注册
                Intent registerIntent = new Intent(LoginWithVerifiCodeActivity.this, RegisterAccountActivity.class);
                // Request code 1 is the one onActivityResult accepts as a finished login.
                startActivityForResult(registerIntent, 1);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.btn_login:
                String phone = edt_phone_num.getText().toString().trim();
                String code = edt_verfy_code.getText().toString().trim();
                // Unlike the code request, this accepts longer input and leaves it to the regex.
                // The verification code is not checked here; changeBtnState keeps the button
                // disabled while it is blank.
                if (phone.length() < 11) {
                    showTextNotice(getString(R.string.text_wrong_phonenum));
                    return;
                }
                if (!RegexUtils.checkPhoneNum(phone)) {
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                    return;
                }
                // The dialog stays up until the presenter calls stopLoading or the activity is
                // destroyed.
                showLoading(getString(R.string.text_sending));
                mPresenter.loginWithVerfyCode(phone, code);
                break;
            case R.id.txt_login_with_passwd://密码登录
                Intent passwdIntent = new Intent(LoginWithVerifiCodeActivity.this, LoginWithPasswdActivity.class);
                startActivityForResult(passwdIntent, 1);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.txt_user_agreement://用户协议
                Intent agreementIntent = new Intent(this, CommonTextActivity.class);
                agreementIntent.putExtra("key_text_type", 1);
                startActivity(agreementIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.img_close://关闭按钮
                onBackPressed();
                break;
            case R.id.txt_feedback://意见反馈
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            default:
                break;
        }
    }

    /**
     * 改变登录按钮可用状态
     */
    private void changeBtnState() {
        String phoneNum = edt_phone_num.getText().toString().trim();
        String code = edt_verfy_code.getText().toString().trim();
        // Fields are trimmed first, so text made only of spaces counts as empty and disables
        // login.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code)) {
            btn_login.setEnabled(false);
        } else {
            btn_login.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, drops queued messages so no toast or dismissal runs after
        // destruction, and dismisses a showing dialog so its window does not outlive the activity.
        btn_get_verfy_code.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // This is reached from the close icon, loginSucc and onActivityResult, as well as the
        // system back key. setPackage narrows the broadcast to the package named in resources.
        if (isLogin) {
            setResult(RESULT_OK);
            Intent intent = new Intent("action_user_login");
            intent.setPackage(getString(R.string.text_package_name));
            localBroadcastManager.sendBroadcast(intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a login; any other result clears isLogin,
        // so a cancelled register or password screen keeps this screen open.
        if (resultCode == RESULT_OK && requestCode == 1) {
            isLogin = true;
            onBackPressed();
        } else {
            isLogin = false;
        }
    }
}
