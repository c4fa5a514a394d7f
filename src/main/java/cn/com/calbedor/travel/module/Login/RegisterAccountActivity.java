/*
 * Runs the account registration screen: four text fields (phone number, verification code,
 * password and confirmation) decide whether the register button is enabled, and clicks lead to a
 * verification-code request, a registration request, the feedback page or the user agreement page.
 * The screen builds a RegisterPresent, which hands itself back through setPresenter, and every
 * network call goes through that presenter. The presenter reports back through stopLoading,
 * showTextNotice, showImageNotice and registerSucc. The first three only post messages to
 * mHandler, which shows toasts and dismisses the loading dialog on the thread that created the
 * handler. On leaving, onBackPressed returns register_state to the caller as the activity result.
 */
package cn.com.calbedor.travel.module.Login;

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
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.usercenter.CommonTextActivity;
import cn.com.calbedor.travel.utils.tools.RegexUtils;

public class RegisterAccountActivity extends BaseActivity implements View.OnClickListener, RegisterContract.View{

    /**
     * These are the message codes for mHandler, and handleMessage switches on them, so each must
     * stay distinct; STOP_LOADING messages are sent empty, with no Bundle.
     */
    private static final int SHOW_TEXT_TOAST = 0x01;        // 文字提示信息
    private static final int SHOW_IMAGE_TOAST = 0x02;       // 图片提示信息
    private static final int STOP_LOADING = 0x04;           // 取消加载对话框

    /** 回调值，-1表示注册成功，其他表示没有注册或者注册失败 */
    private int register_state = 0;

    /**
     * The field holds whichever dialog was made last: showLoading replaces it each time, and
     * STOP_LOADING and onDestroy dismiss only the instance held at that moment.
     */
    private MyLoadingDialog myLoadingDialog;

    /**
     * Set only through setPresenter, which RegisterPresent's constructor calls from initViews, so
     * it is in place before any click can reach onClick.
     */
    private RegisterContract.Presenter mPresenter;

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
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
    @BindView(R.id.edt_passwd)
    EditText edt_passwd;
    @BindView(R.id.img_clear_passwd)
    ImageView img_clear_passwd;
    @BindView(R.id.edt_passwd_comfirm)
    EditText edt_passwd_comfirm;
    @BindView(R.id.img_clear_comfirm_passwd)
    ImageView img_clear_comfirm_passwd;
    @BindView(R.id.txt_user_agreement)
    TextView txt_user_agreement;
    @BindView(R.id.btn_register)
    Button btn_register;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Must run after setContentView, because binding looks up every @BindView id in the
        // window's decor view and fails if one is absent.
        ButterKnife.bind(this);
        myLoadingDialog = new MyLoadingDialog(this);
        initViews();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // The instance is not kept here: its constructor calls setPresenter(this), which stores it
        // in mPresenter. The context it receives is the application context rather than this
        // activity.
        new RegisterPresent(getApplicationContext(), this);

        // The four watchers work alike: after each edit they show or hide their field's clear icon
        // and then re-evaluate the register button through changeBtnState.
        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows the raw length while changeBtnState trims, so a field
                // holding only spaces shows its icon but still keeps the register button disabled.
                if(editable.length()>0){
                    img_clear_num.setVisibility(View.VISIBLE);
                    changeBtnState();
                }else {
                    img_clear_num.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        edt_verfy_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    changeBtnState();
                    img_clear_code.setVisibility(View.VISIBLE);
                }else {
                    img_clear_code.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        edt_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    changeBtnState();
                    img_clear_passwd.setVisibility(View.VISIBLE);
                }else {
                    img_clear_passwd.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });
        edt_passwd_comfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    changeBtnState();
                    img_clear_comfirm_passwd.setVisibility(View.VISIBLE);
                }else {
                    img_clear_comfirm_passwd.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        txt_titlebar_title.setText(getString(R.string.text_register_accout));
        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_clear_num.setOnClickListener(this);
        btn_get_verfy_code.setTextBefore(getString(R.string.text_get_verfy_code));
        btn_get_verfy_code.setTextAfter(getString(R.string.text_lcount_down));
        btn_get_verfy_code.setOnClickListener(this);
        img_clear_code.setOnClickListener(this);
        img_clear_passwd.setOnClickListener(this);
        img_clear_comfirm_passwd.setOnClickListener(this);
        txt_user_agreement.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        // A null presenter is ignored, and any earlier one is kept.
        if(presenter != null){
            mPresenter = presenter;
        }
    }

    /**
     * 加载圈圈
     * @param info
     */
    private void showLoading(String info) {
        // A new dialog is created on every call, replacing the reference made in onCreate, so the
        // STOP_LOADING branch of mHandler dismisses this newest one.
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(info);
    }

    @Override
    public void stopLoading() {
        // Posts instead of dismissing directly, because the presenter calls this from its network
        // callback thread; mHandler runs the dismissal on the thread that created it.
        mHandler.sendEmptyMessage(STOP_LOADING);
    }

    @Override
    public void showTextNotice(String info) {
        // The text travels in a Bundle under the key content, which handleMessage reads back;
        // Message.obtain takes a message from the shared pool.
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
        // type is passed unchanged to MyToast.showImageToast.
        bundle.putInt("type", type);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void registerSucc(User user) {
        // -1 is the value of Activity.RESULT_OK, so the caller sees success once onBackPressed
        // hands this value to setResult.
        register_state = -1;

        // Leaves through onBackPressed so the result is set before finish, the same path the back
        // key takes.
        onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.img_titlebar_back_btn:            // 退出注册
                onBackPressed();
                break;

            case R.id.txt_titlebar_right_btn:           // 反馈问题
                Intent feedbackIntent = new Intent(RegisterAccountActivity.this, FeedBackActivity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.img_clear_num:                    // 清空手机号码
                // setText also fires this field's watcher, which hides the icon and already runs
                // changeBtnState; the explicit call repeats that check.
                edt_phone_num.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_code:                   // 清空验证码
                edt_verfy_code.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_passwd:                 // 清空密码
                edt_passwd.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_comfirm_passwd:         // 清空重复密码
                edt_passwd_comfirm.setText("");
                changeBtnState();
                break;

            case R.id.txt_user_agreement:
                // 打开用户协议
                Intent agreementIntent = new Intent(RegisterAccountActivity.this, CommonTextActivity.class);
                agreementIntent.putExtra("key_text_type", 1);
                startActivity(agreementIntent);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;

            case R.id.btn_get_verfy_code:
                String phoneNum = edt_phone_num.getText().toString().trim();
                // Exactly 11 characters are required after trimming before the regex runs; for
                // example, 10 or 12 characters stop here with the wrong-number notice.
                if (phoneNum.length() != 11){
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                    return;
                }else {
                    if (!RegexUtils.checkPhoneNum(phoneNum)){
                        // 手机号码格式不正确
                        showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                        return;
                    }
                }
                // startCountdown is called before the request is sent, whatever the request's
                // outcome; the presenter reports a transport failure only as a toast.
                btn_get_verfy_code.startCountdown();
                mPresenter.getVerfyCode(phoneNum);
                break;

            case R.id.btn_register:

                // The checks run in this order and the first failure returns with its notice:
                // phone length, phone format, both password lengths, password format, match, then
                // confirmation format.
                String phone = edt_phone_num.getText().toString().trim();
                String code = edt_verfy_code.getText().toString().trim();
                String password = edt_passwd.getText().toString().trim();
                String passwdComfirm = edt_passwd_comfirm.getText().toString().trim();
                // Unlike the verification-code path, this rejects only fewer than 11 characters;
                // longer input is left to RegexUtils.checkPhoneNum.
                if(phone.length() < 11){
                    showTextNotice(getString(R.string.text_wrong_phonenum));
                    return;
                }
                if (!RegexUtils.checkPhoneNum(phone)){
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                    return;
                }

                // Lengths are measured after trim, so " ab " counts as 2 and is rejected, while
                // "ab  cd" counts as 6 and passes this step.
                if (password.length() <4 || passwdComfirm.length() < 4){
                    showTextNotice(getString(R.string.text_wrong_passwd));
                    return;
                }

                if (!RegexUtils.checkPassword(password)){
                    showTextNotice(getString(R.string.text_wrong_passwd));
                    return;
                }

                if (!(password.equals(passwdComfirm))){
                    showTextNotice(getString(R.string.text_passwd_not_match));
                    return;
                }

                if (!RegexUtils.checkPassword(passwdComfirm)){
                    showTextNotice(getString(R.string.text_wrong_passwd));
                    return;
                }

                // The dialog opens before the request; RegisterPresent calls stopLoading in both
                // its failure and its response callbacks, which closes it.
                showLoading(getString(R.string.text_sending));
                mPresenter.registerAccount(phone, code, password);
                break;
        }
    }

    /**
     * 判断注册按钮的状态
     */
    private void changeBtnState() {
        // Values are trimmed, so a field holding only spaces counts as empty; for example, a
        // password of "   " keeps the button disabled even though its clear icon is visible.
        String phoneNum = edt_phone_num.getText().toString().trim();
        String code = edt_verfy_code.getText().toString().trim();
        String passwd = edt_passwd.getText().toString().trim();
        String passwdComfirm = edt_passwd_comfirm.getText().toString().trim();
        if(TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(code) || TextUtils.isEmpty(passwd) || TextUtils.isEmpty(passwdComfirm)){
            btn_register.setEnabled(false);
        }else {
            btn_register.setEnabled(true);
        }
    }

    /**
     * 接收提示信息
     */
    private Handler mHandler = new Handler(){
        // mHandler is created as a field initializer while the activity is constructed on the main
        // thread, so the no-argument Handler binds to the main looper and this method runs there,
        // where toasts and dialog changes are allowed.
        @Override
        public void handleMessage(Message msg) {
            // STOP_LOADING messages carry no data, so getData returns an empty Bundle, giving
            // content null and type 0; that branch does not use either value.
            String content = msg.getData().getString("content");
            int type = msg.getData().getInt("type");
            // A new MyToast is built for every message, including STOP_LOADING, which does not use
            // it.
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what){
                case SHOW_TEXT_TOAST:
                    myToast.showTextToast(content);
                    break;
                case SHOW_IMAGE_TOAST:
                    myToast.showImageToast(content, type);
                    break;
                case STOP_LOADING:
                    // The isShowing check makes a repeated stop, or a stop when no dialog is open,
                    // do nothing.
                    if(myLoadingDialog != null && myLoadingDialog.isShowing()){
                        myLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        btn_get_verfy_code.onDestroy();
        if(mHandler != null){
            // A null token removes every pending message, so a notice posted by a late network
            // callback is not shown after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Closes a dialog still open, for example when the screen is left while registration is
        // pending, so its window is not left attached to a finished activity.
        if(myLoadingDialog != null && myLoadingDialog.isShowing()){
            myLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before finish for the caller to receive it; register_state stays 0
        // unless registerSucc has set it to -1.
        this.setResult(register_state);
        finish();
        // Called after finish to replace the default exit animation.
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }
}
