/*
 * Lets the user edit one text profile field and sends it through the presenter. The field is the
 * nickname when the "modify_type" extra is 2, or the signature when it is 6. A text watcher keeps
 * the counter and the finish button in step with the input, and onClick checks the text before
 * calling updatePersonalData. The presenter answers from its callback thread through
 * getPersonalData or showFailedDialog. Both post to the handler, which either sets the result and
 * closes the page or shows a failure toast. The loading dialog opened on submit is closed by
 * stopLoading or onDestroy.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.EmojiFilter;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.utils.tools.ScreenUtils;

/**
 * @description 个人编辑界面
 */

public class PersonalDataEditActivity extends BaseActivity implements View.OnClickListener, PersonalDataEditContract.View {

    /**
     * Filled by ButterKnife.bind in onCreate and used from initView on.
     */
    @BindView(R.id.txt_titlebar_title)
    TextView txt_titlebar_title;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView txt_titlebar_right_btn;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView img_titlebar_back_btn;
    @BindView(R.id.edit_personal_data)
    EditText edit_personal_data;
    @BindView(R.id.txt_page_bottom)
    PageBottomButton txt_page_bottom;
    @BindView(R.id.rl_input_area)
    RelativeLayout rl_input_area;
    @BindView(R.id.txt_count)
    TextView txt_count;

    /**
     * Created in initView. It reports back through this activity's View methods.
     */
    private PersonalDataEditContract.Presenter mPresenter;
    /**
     * Which field is edited, read from the "modify_type" extra: 2 for nickname, 6 for signature,
     * and -1 if the extra is absent.
     */
    private int type = -1;
    /**
     * localUser is the stored user, read once in initView for the duplicate-name check. user is a
     * fresh object that carries only the field being changed.
     */
    private User localUser, user;

    /**
     * Character limit for the chosen type: 10 for a nickname and 30 for a signature. It stays 0
     * for any other type.
     */
    private int maxCount;
    private ModifyUserInfoEntity.ResultBean resultBean;
    /**
     * Created anew on each submit by showLoading, and closed by stopLoading or onDestroy.
     */
    private MyLoadingDialog myLoadingDialog;

    /**
     * Message codes the handler turns into the failure toast, or into the result and closing.
     */
    private static final int MODIFY_FAILED=1;
    private static final int MODIFY_SUCC=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data_edit);
        // Must run after setContentView and before initView, which uses the bound fields.
        ButterKnife.bind(this);

        initView();

    }

    //初始化控件
    private void initView() {
        type = getIntent().getIntExtra("modify_type", -1);
        if (type == 2){
            txt_titlebar_title.setText(getResources().getString(R.string.text_nickname));
            // The emoji filter and the 10-character cap act as the text is typed.
            edit_personal_data.setFilters(new InputFilter[]{new EmojiFilter(),new InputFilter.LengthFilter(10)});
            maxCount = 10;
        }else if (type == 6){
            txt_titlebar_title.setText(getResources().getString(R.string.text_autograph));

            // Makes the input area 100 dp high to fit the two-line signature box.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 100));
            rl_input_area.setLayoutParams(layoutParams);

            edit_personal_data.setMinLines(2);
            edit_personal_data.setHint(getResources().getString(R.string.text_input_signature));
            edit_personal_data.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            maxCount = 30;
        }
        // The counter starts at zero, for example "0/30" for a signature.
        txt_count.setText("0/"+ maxCount);
        txt_titlebar_right_btn.setOnClickListener(this);
        img_titlebar_back_btn.setImageResource(R.drawable.icon_close_gray);
        img_titlebar_back_btn.setOnClickListener(this);
        txt_page_bottom.setText(getResources().getString(R.string.text_finish));
        // Stays disabled until the watcher sees some text.
        txt_page_bottom.setDisabled(true);
        txt_page_bottom.setOnClickListener(this);
        mPresenter = new PersonalDataEditPresent(this, this);
        // Read only at set-up, so a name changed elsewhere while this page is open is not seen.
        localUser = TravelDBHelper.newInstance(TravelApplication.getInstance()).queryUser();
        user = new User();
        // Consumes Enter key events passed to the editor-action callback. Actions that come with
        // no key event fall through to the default handling.
        edit_personal_data.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //拦截回车键
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        edit_personal_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // Over-long text is cut to maxCount and the cursor is moved to the end. setText
                // runs this watcher again on the cut text, and that inner pass sets the button.
                // For example, pasting 12 characters into a nickname leaves 10, shows "10/10" and
                // enables the button.
                if (message.length() > maxCount) {
                    edit_personal_data.setText(message.substring(0,maxCount));
                    edit_personal_data.setSelection(edit_personal_data.getText().toString().length());
                } else if (edit_personal_data.getText().toString().length() == 0) {
                    txt_page_bottom.setDisabled(true);
                } else {
                    txt_page_bottom.setDisabled(false);
                }

                txt_count.setText(edit_personal_data.getText().toString().length()+"/"+maxCount);
                int listNum=edit_personal_data.getText().toString().length();
                // The counter turns red once the length reaches the limit, for example at 30 of 30
                // for a signature, and grey below it.
                if (listNum>=maxCount) {
                    txt_count.setTextColor(getResources().getColor(R.color.color_f85858));
                } else {
                    txt_count.setTextColor(getResources().getColor(R.color.color_cccccc));
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_titlebar_right_btn://反馈
                Intent intent = new Intent(this, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_page_bottom://完成
                // Clicks are ignored while the button is disabled, that is, while the box is
                // empty.
                if (!txt_page_bottom.isDisabled()) {
                    // The dialog opens before the checks, so each early exit must call stopLoading
                    // itself.
                    showLoading();
                    if (type == 2) {
                        String name = edit_personal_data.getText().toString();
                        if (!TextUtils.isEmpty(name)) {
                            if (localUser != null) {
                                String local_user_name = localUser.getUserName();
                                // A nickname equal to the stored one is refused with a toast. The
                                // break leaves the switch, so no request is sent.
                                if (name.equals(local_user_name)) {

                                    MyToast myToast = new MyToast(this);
                                    myToast.showTextToast(getResources().getString(R.string.text_modify_name_duplicate));
                                    stopLoading();

                                    break;
                                }
                            }
                            user.setUserName(name);
                        }
                    } else if (type == 6) {
                        String signature = edit_personal_data.getText().toString();
                        if (!TextUtils.isEmpty(signature))
                            user.setSignature(signature);
                    }
                    // The presenter reads uId and token itself; user carries only the edited
                    // value.
                    mPresenter.updatePersonalData(user, type);
                }
                break;
            case R.id.img_titlebar_back_btn:
                finish();
                // Closes with a slide-down animation in place of the default transition.
                overridePendingTransition(R.anim.anim_fake, R.anim.anim_bottom_out);
                break;
        }
    }

    /**
     * Left empty because the presenter is already kept in mPresenter when it is created.
     */
    @Override
    public void setPresenter(PersonalDataEditContract.Presenter presenter) {

    }

    /**
     * Returns the new value to the caller under "userName" or "signature" by type, then closes; a
     * null entity or result leaves the page open. Called on the network thread, so the closing is
     * posted to the handler.
     */
    @Override
    public void getPersonalData(ModifyUserInfoEntity modifyUserInfoEntity) {
        if (modifyUserInfoEntity != null) {
            resultBean = modifyUserInfoEntity.getResult();
            if (resultBean != null) {
                Intent intent = new Intent();
                if (type == 2) {
                    intent.putExtra("userName", resultBean.getUserName());
                } else if (type == 6) {
                    intent.putExtra("signature", resultBean.getSignature());
                }
                // The intent travels as the message object and is set as the result on the
                // handler's thread.
                handler.obtainMessage(MODIFY_SUCC, intent).sendToTarget();
            }
        }
    }

    @Override
    public void stopLoading() {
        // Does nothing when no dialog was opened or it is already closed.
        if (myLoadingDialog!=null&&myLoadingDialog.isShowing()){
            myLoadingDialog.dismiss();
        }

    }

    @Override
    public void showFailedDialog(int type) {
        // The type is not used; only the failure code is posted.
        handler.sendEmptyMessage(MODIFY_FAILED);
    }

    /**
     * Created with the activity, so it runs messages on the main thread. It shows a toast for a
     * failure, or sets the result and finishes for a success.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MODIFY_FAILED:
                    MyToast myToast1 = new MyToast(PersonalDataEditActivity.this);
                    myToast1.showTextToast(getResources().getString(R.string.text_modify_failed));
                    break;
                case MODIFY_SUCC:
                    // RESULT_OK, with the intent holding "userName" or "signature", goes back to
                    // whoever started this page for a result.
                    setResult(RESULT_OK, (Intent) msg.obj);
                    finish();
                    break;
            }
        }
    };

    private void showLoading() {
        // No dialog is shown once the activity is finishing, which leaves myLoadingDialog as it
        // was.
        if (!isFinishing()){
            myLoadingDialog = new MyLoadingDialog(this);
            myLoadingDialog.show(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog still showing when the page is destroyed, for example if the page closes
        // while a request is pending.
        if (myLoadingDialog!=null&&myLoadingDialog.isShowing()){
            myLoadingDialog.dismiss();
        }
    }


}
