/*
 * Drives the password sign-in screen. Two text watchers keep the login button enabled only while
 * both fields hold text. A click on the button checks the phone number and hands it, with the
 * password, to the presenter. The presenter reports back through the View methods, which post
 * Messages to mHandler; the handler shows toasts and closes the loading dialog on the thread that
 * created it. Every exit in this class goes through onBackPressed, which returns register_state to
 * the caller.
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
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.RegexUtils;

/**
 * 密码登陆界面
 */
public class LoginWithPasswdActivity extends BaseActivity implements View.OnClickListener,LoginWithPasswdContract.View {
    /**
     * Message codes read by the switch in mHandler. STOP_LOADING, declared further down, is a
     * third code, and all three must stay distinct.
     */
    private static final int SHOW_TEXT_TOAST = 0x01;  //显示文本形式的Toast
    private static final int SHOW_IMAGE_TOAST = 0x02;  //显示带图标形式的Toast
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


    @BindView(R.id.edt_passwd)
    EditText edt_passwd;

    @BindView(R.id.img_clear_passwd)
    ImageView img_clear_passwd;

    @BindView(R.id.txt_register)
    TextView txt_register;

    @BindView(R.id.btn_login)
    Button btn_login;

    private LoginWithPasswdContract.Presenter mPresenter;
    private MyLoadingDialog myLoadingDialog;   //网络请求加载对话框
    private static final int STOP_LOADING = 0x04;  //关闭加载dialog

    /**
     * -1 equals Activity.RESULT_OK and 0 equals RESULT_CANCELED, so a plain back returns
     * cancelled, while loginSucc and a finished registration both return OK.
     */
    private int register_state = 0;//默认0为没有注册。-1为登陆成功，注册成功即已登陆，也返回-1。
    /**
     * handler回调中进行提示框的显示
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            String content = msg.getData().getString("content");
            // A SHOW_TEXT_TOAST message puts no "type" in its bundle, so this reads Bundle's
            // default of 0; the value is used only for image toasts.
            int type = msg.getData().getInt("type");
            MyToast myToast = new MyToast(getApplicationContext());
            switch (msg.what) {
                case SHOW_TEXT_TOAST:
                    myToast.showTextToast(content);
                    break;
                case SHOW_IMAGE_TOAST:
                    myToast.showImageToast(content, type);
                    break;
                case STOP_LOADING:
                    // Covers a stop that arrives when no dialog was shown or after it was already
                    // dismissed.
                    if(myLoadingDialog!=null && myLoadingDialog.isShowing()){
                        myLoadingDialog.dismiss();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_passwd);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews(){
        // The presenter passes itself to setPresenter in its constructor, so the returned instance
        // needs no local reference here. It must exist before btn_login can be clicked.
        new LoginWithPasswdPresent(getApplicationContext(),this);

        edt_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both branches call changeBtnState, so the login button follows every edit,
                // including the clearing done by img_clear_num.
                if (editable.length() > 0) {
                    img_clear_num.setVisibility(View.VISIBLE);
                    changeBtnState();
                } else {
                    img_clear_num.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        edt_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    changeBtnState();
                    img_clear_passwd.setVisibility(View.VISIBLE);
                } else {
                    img_clear_passwd.setVisibility(View.GONE);
                    changeBtnState();
                }
            }
        });

        txt_titlebar_title.setText(R.string.text_passwd_login);

        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_clear_num.setOnClickListener(this);
        img_clear_passwd.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void setPresenter(LoginWithPasswdContract.Presenter presenter) {
        // A null argument keeps any presenter already set.
        if(presenter!=null){
            mPresenter = presenter;
        }

    }


    /**
     * @param info 展示网络请求加载状态对话框
     */
    private void showLoading(String info) {
        // A new dialog is made on each call and the field keeps only the latest one, which is the
        // one STOP_LOADING and onDestroy dismiss.
        myLoadingDialog = new MyLoadingDialog(LoginWithPasswdActivity.this);
        myLoadingDialog.show(info);
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void stopLoading() {
        // The stop is posted instead of dismissing directly, so the presenter's callback thread
        // never touches the dialog.
        mHandler.sendEmptyMessage(STOP_LOADING);
    }

    /**
     * 显示文本提示
     * @param info
     */
    @Override
    public void showTextNotice(String info) {
        // Message.obtain takes a pooled Message. The text travels in the bundle under "content",
        // the key that handleMessage reads.
        Message msg = Message.obtain();
        msg.what = SHOW_TEXT_TOAST;
        Bundle bundle = new Bundle();
        bundle.putString("content", info);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    /**
     * 显示图片和文本提示
     * @param info
     * @param type
     */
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

    /**
     * 登陆成功，关闭此界面
     * @param user
     */
    @Override
    public void loginSucc(User user) {
        register_state = -1;
       onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_clear_num:
                // setText("") fires the text watcher, which already hides the clear icon and
                // refreshes the button; the explicit changeBtnState call repeats that refresh.
                edt_phone_num.setText("");
                changeBtnState();
                break;
            case R.id.img_clear_passwd:
                edt_passwd.setText("");
                changeBtnState();
                break;
            case R.id.txt_register:
                Intent registerIntent = new Intent(this, RegisterAccountActivity.class);
                // Request code 1 is matched in onActivityResult, which closes this screen when
                // registration returns RESULT_OK.
                startActivityForResult(registerIntent, 1);
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_fake);
                break;
            case R.id.btn_login:
                String phone = edt_phone_num.getText().toString().trim();
                String passwd = edt_passwd.getText().toString().trim();
                // The length is checked first. A 10-character entry is rejected here without
                // running the regex, and 11 or more characters go on to RegexUtils.checkPhoneNum.
                // The password gets no check here beyond changeBtnState requiring it to be
                // non-empty.
                if (phone.length() < 11) {
                    showTextNotice(getString(R.string.text_wrong_phonenum));
                } else if (!RegexUtils.checkPhoneNum(phone)) {
                    showTextNotice(getResources().getString(R.string.text_wrong_phonenum));
                } else {
                    // The dialog opens before the request, so the presenter's stopLoading has
                    // something to close whatever the outcome.
                    showLoading(getString(R.string.text_sending));
                    mPresenter.loginWithPasswd(phone, passwd);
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
        }

    }

    private void changeBtnState() {
        // Values are trimmed, so a field holding only spaces counts as empty. For example, a phone
        // field of "   " with any password keeps the button disabled.
        String phoneNum = edt_phone_num.getText().toString().trim();
        String code = edt_passwd.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)
                && !TextUtils.isEmpty(code)) {
            btn_login.setEnabled(true);
        }else{
            btn_login.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives 0 after a plain back, or -1 once loginSucc or onActivityResult has
        // changed register_state.
        setResult(register_state);
        finish();
        overridePendingTransition(R.anim.anim_fake, R.anim.anim_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued toast and stop messages so none run after the activity is destroyed.
            // onDestroy runs on the main thread, so the dialog can be dismissed directly here.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (myLoadingDialog != null && myLoadingDialog.isShowing()) {
            myLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration screen started with request code 1 counts; any other result leaves
        // this screen open.
        if(resultCode==RESULT_OK && requestCode==1){//注册成功返回此界面
            register_state = RESULT_OK;
            onBackPressed();
        }
    }
}
