/*
 * Lets the user set a new password: it collects two entries, checks them locally, and passes the
 * first to the presenter together with the phone number and code from the launching Intent, the
 * user id, a device id and a token. The presenter answers through showTextNotice or
 * updatePasswordSucc. The finish button is enabled when both trimmed fields have text, and each
 * clear icon is shown while its field has text. Notices go through a Handler so that the toast is
 * built on the thread that created the activity.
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
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.RegexUtils;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener, UpdatePaswordContract.View {

    //自定义Toast
    private static final int SHOW_TEXT_TOAST = 1;
    private static final int SHOW_IMAGE_TOAST = 2;

    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;  // 标题栏标题

    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;  // 返回按钮

    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;  // 右上角按钮

    @BindView(R.id.edt_passwd)
    EditText edt_passwd;

    @BindView(R.id.img_clear_passwd)
    ImageView img_clear_passwd;

    @BindView(R.id.edt_passwd_comfirm)
    EditText edt_passwd_comfirm;

    @BindView(R.id.img_clear_comfirm_passwd)
    ImageView img_clear_comfirm_passwd;

    @BindView(R.id.btn_finish)
    Button btn_finish;

    /**
     * Both values come from the launching Intent and are sent unchanged with the update request.
     * They are null if the extra is missing.
     */
    private String phoneNumber;
    private String verfyCode;
    /**
     * Set by the presenter's constructor calling setPresenter, so it stays null until ininView has
     * run.
     */
    private UpdatePaswordContract.Presenter mPresenter;



    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because ininView uses the bound views.
        ininView();

    }

    private void ininView()
    {
        // The instance is not stored here because its constructor registers itself through
        // setPresenter.
        new UpdatePasswordPresenter(getApplicationContext(),this);
        phoneNumber=getIntent().getStringExtra("mobileNum");
        verfyCode=getIntent().getStringExtra("verCode");
        txt_titlebar_title.setText(getString(R.string.text_update_paaaword));
        img_titlebar_back_btn.setOnClickListener(this);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_clear_passwd.setOnClickListener(this);
        img_clear_comfirm_passwd.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        edt_passwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {



            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty field re-checks the button. Emptying a field only hides its
                // clear icon.
                if( s.length() > 0){
                    changeBtnState();
                    img_clear_passwd.setVisibility(View.VISIBLE);
                }else{
                    img_clear_passwd.setVisibility(View.GONE);
                }

            }
        });


        edt_passwd_comfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if( s.length() > 0){
                    changeBtnState();
                    img_clear_comfirm_passwd.setVisibility(View.VISIBLE);
                }else{
                    img_clear_comfirm_passwd.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.img_titlebar_back_btn:
                onBackPressed();
                break;
            case R.id.txt_titlebar_right_btn:

                Intent feedbackIntent=new Intent(this,FeedBackActivity.class);
                startActivity(feedbackIntent);

                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
                break;
            case R.id.img_clear_passwd:
                // Setting empty text fires afterTextChanged, which hides the icon. changeBtnState
                // then disables the button because one field is now empty.
                edt_passwd.setText("");  // 点击X，清空输入
                changeBtnState();
                break;
            case R.id.img_clear_comfirm_passwd:
                edt_passwd_comfirm.setText("");  // 点击X，清空输入
                changeBtnState();
                break;
            case R.id.btn_finish:               // 更新密码

                // (1) 获取密码并验证
                String password=edt_passwd.getText().toString().trim();
                String passwdComfirm=edt_passwd_comfirm.getText().toString().trim();
                // The checks run in this order: both lengths, then the format of the first entry,
                // then whether the entries match, then the format of the second. For example,
                // "abc" and "abcd" get the too-short notice, not the mismatch notice.
                if( (password.length() < 4) || (passwdComfirm.length() < 4)  ){
                    showTextNotice( getString( R.string.text_wrong_passwd) ); // 密码过短
                    break;
                }else{
                    // 检查密码格式是否合法
                    if(!RegexUtils.checkPassword(password)){
                        showTextNotice( getString( R.string.text_wrong_passwd) );
                        break;
                    }

                    // 检查两次密码是否一致
                    if(!password.equals(passwdComfirm)){
                        showTextNotice( getString( R.string.text_passwd_not_match ) );
                        break;
                    }

                    if(!RegexUtils.checkPassword(passwdComfirm)){
                        showTextNotice( getString( R.string.text_wrong_passwd) );
                        break;
                    }
                }

                // (2) 发起网络请求
                mPresenter.updatePassword(phoneNumber,verfyCode,password, String.valueOf(getUId()), UUIDUtils.getPhoneID(getApplicationContext()),getToken());
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(UpdatePaswordContract.Presenter presenter)
    {
        // A null argument is ignored and any earlier presenter is kept.
        if(presenter != null){
            mPresenter=presenter;
        }
    }

    /**
     * 自定义Toast显示纯文字
     */
    @Override
    public void showTextNotice(String info)
    {
        // The text goes under the "content" key, which handleMessage reads back. Message.obtain
        // takes a message from the shared pool instead of allocating a new one.
        Message msg=Message.obtain();
        msg.what=SHOW_TEXT_TOAST;
        Bundle bundle=new Bundle();
        bundle.putString("content",info);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread. Notices sent from the presenter's network callback are therefore shown on
     * that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            String content=msg.getData().getString("content");
            // showTextNotice never puts "type", so text messages read 0 here. Only the image toast
            // uses the value.
            int type=msg.getData().getInt("type");
            // A new MyToast is made for every message, using the application context.
            MyToast myToast=new MyToast(getApplicationContext());
            switch (msg.what){
                case SHOW_TEXT_TOAST:
                    myToast.showTextToast(content);
                    break;
                case SHOW_IMAGE_TOAST:
                    myToast.showImageToast(content,type);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void updatePasswordSucc()
    {
        // RESULT_OK is set before finishing so that the calling activity receives it as the
        // result.
        this.setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // overridePendingTransition comes after finish so that the slide-out animation applies to
        // this closing.
        finish();
        overridePendingTransition(R.anim.anim_fake,R.anim.anim_right_out);
    }

    /**
     * The text is trimmed, so a field holding only spaces counts as empty and keeps the button
     * disabled.
     */
    private void changeBtnState(){
        String passwd = edt_passwd.getText().toString().trim();
        String passwdComfirm = edt_passwd_comfirm.getText().toString().trim();
        if( TextUtils.isEmpty(passwd) || TextUtils.isEmpty(passwdComfirm) ){
            btn_finish.setEnabled(false);
        }else{
            btn_finish.setEnabled(true);
        }
    }
}
