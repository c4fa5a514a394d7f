/*
 * Shows the user profile stored in the local database and lets the user change avatar, nickname,
 * gender, city, birthday and signature. Nickname, signature, city and avatar open other screens
 * whose results return through onActivityResult. Gender and birthday use inline panels that send
 * changes straight to the presenter through updateUserInfo. Presenter callbacks and screen results
 * are posted to the handler, which sets text, reloads from the database or shows a failure toast
 * keyed by update type. mUser carries only the fields being sent, while localUser is the stored
 * copy used to fill the views and to reset the date picker.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.BaseActivity;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.MyLoadingDialog;
import cn.com.calbedor.travel.commonview.view.MyToast;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.editor.SelectDepartureActivity;
import cn.com.calbedor.travel.module.editor.SelectImagesActivity;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.Calendar;

/**
 * describe: 个人资料
 */

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener,PersonalDataEditContract.View{
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    @BindView(R.id.txt_titlebar_right_btn)
    TextView mFeedback;
    @BindView(R.id.img_titlebar_back_btn)
    ImageView mBack;
    @BindView(R.id.get_head_iv)
    ImageView mHead;
    @BindView(R.id.get_name_tv)
    TextView mName;
    @BindView(R.id.get_gender_tv)
    TextView mGender;
    @BindView(R.id.get_city_tv)
    TextView mCity;
    @BindView(R.id.get_birth_iv)
    TextView mBirth;
    @BindView(R.id.get_autograph_tv)
    TextView mAutograph;
    @BindView(R.id.rlt_head)
    RelativeLayout mHeadNext;
    @BindView(R.id.rlt_name)
    RelativeLayout mNameNext;
    @BindView(R.id.rlt_gender)
    RelativeLayout mGenderNext;
    @BindView(R.id.rlt_city)
    RelativeLayout mCityNext;
    @BindView(R.id.rlt_birth)
    RelativeLayout mBirthNext;
    @BindView(R.id.rlt_autograph)
    RelativeLayout mAutographNext;
    @BindView(R.id.ll_gender)
    LinearLayout ll_gender;
    @BindView(R.id.txt_register_date)
    TextView txt_register_date;
    @BindView(R.id.txt_male_btn)
    TextView txt_male_btn;
    @BindView(R.id.txt_female_btn)
    TextView txt_female_btn;
    @BindView(R.id.txt_gender_cancel)
    TextView txt_gender_cancel;

    @BindView(R.id.rl_date_picker)
    RelativeLayout rl_date_picker;
    @BindView(R.id.dpk_time)
    DatePicker dpk_time;
    @BindView(R.id.txt_birth_sure)
    TextView txt_birth_sure;
    @BindView(R.id.txt_birth_cancel)
    TextView txt_birth_cancel;

    /**
     * Assigned only in initData, since setPresenter below leaves it unchanged.
     */
    private PersonalDataEditContract.Presenter mPresenter;
    /**
     * Replaced by each showLoading call; stopLoading dismisses only the most recent dialog.
     */
    private MyLoadingDialog myLoadingDialog;
    /**
     * One instance is reused for every update, so fields set for an earlier change stay on it for
     * later calls.
     */
    private User mUser;
    /**
     * Reloaded from the database by each setPersonalInfo call; it may be null when no user is
     * stored.
     */
    private User localUser;
    /**
     * Holds the current date, used as the picker's start when no full birthday is stored.
     */
    private Calendar mCalendar;

    /**
     * These message codes sit far above 3, 4 and 5, so they never clash with the failure codes
     * that showFailedDialog passes to the same handler.
     */
    private static final int SET_USER_NAME = 0xff01;        //  设置昵称
    private static final int SET_SIGNATURE = 0xff02;        //  设置签名
    private static final int SET_USER_INFO = 0xff03;        //  设置生日 & 出发地

    /**
     * The same values are stored in User.gender; -1 or any other value shows as blank.
     */
    private static final int GENDER_FEMALE = 0;            //  女
    private static final int GENDER_MALE = 1;              //  男

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        // 绑定View
        ButterKnife.bind(this);

        // Both steps use the views bound just above, so binding has to come first.
        initView();
        initData();
    }

    private void initView() {

        mTitle.setText(getResources().getString(R.string.text_personal_data));
        // Every clickable view shares this one listener, and onClick tells them apart by view id.
        mFeedback.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mHeadNext.setOnClickListener(this);
        mNameNext.setOnClickListener(this);
        mGenderNext.setOnClickListener(this);
        mCityNext.setOnClickListener(this);
        mBirthNext.setOnClickListener(this);
        mAutographNext.setOnClickListener(this);
        txt_male_btn.setOnClickListener(this);
        txt_female_btn.setOnClickListener(this);
        txt_gender_cancel.setOnClickListener(this);
        txt_birth_sure.setOnClickListener(this);
        txt_birth_cancel.setOnClickListener(this);
    }

    private void initData() {
        // The activity is passed in as the contract's View.
        mPresenter = new PersonalDataEditPresent(this,this);
        mUser = new User();

        // Must run before setPersonalInfo, which falls back to mCalendar when no birthday is
        // stored.
        initDatePicker();
        setPersonalInfo();

        UUIDUtils.getPhoneID(this);

    }

    private void initDatePicker() {
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        // Hides the calendar so only the spinner fields show.
        dpk_time.setCalendarViewShown(false);
    }

    private void setPersonalInfo() {

        // With no stored user, every field keeps its layout default.
        localUser = TravelDBHelper.newInstance(TravelApplication.getInstance()).queryUser();

        if (localUser != null) {
            if (!TextUtils.isEmpty(localUser.getAvatar())){
                loadAvatar(localUser.getAvatar(),mHead);
            }
            if (!TextUtils.isEmpty(localUser.getUserName())){
                mName.setText(localUser.getUserName());
            }

            if (localUser.getGender() != -1) {
                if (localUser.getGender() == GENDER_FEMALE){
                    mGender.setText(R.string.text_female);
                }
                else if (localUser.getGender() == GENDER_MALE) {
                    mGender.setText(R.string.text_male);
                }else {
                    mGender.setText(null);
                }

            } else {
                mGender.setText(null); //  未填
            }

            if (!TextUtils.isEmpty(localUser.getLocation())){
                mCity.setText(progressLocation(localUser.getLocation()));
            }else{
                mCity.setText(null);
            }

            // All three parts are needed. For example, "1990", "5", "3" shows "1990-5-3" and
            // starts the picker at month index 4, because DatePicker months count from zero.
            if (!TextUtils.isEmpty(localUser.getBirthYear()) && !TextUtils.isEmpty(localUser.getBirthMonth()) && !TextUtils.isEmpty(localUser.getBirthDay())){
                String birthday = localUser.getBirthYear()+"-"+localUser.getBirthMonth()+"-"+localUser.getBirthDay();
                mBirth.setText(birthday);
                dpk_time.init(Integer.parseInt(localUser.getBirthYear()),Integer.parseInt(localUser.getBirthMonth())-1,Integer.parseInt(localUser.getBirthDay()),null);
            }
            else {
                mBirth.setText(null);
                dpk_time.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), null);
            }

            if (!TextUtils.isEmpty(localUser.getSignature())){
                mAutograph.setText(localUser.getSignature());
            }else{
                mAutograph.setText(null); //  未填
            }

            if (!TextUtils.isEmpty(localUser.getRegistDate())){
                // replaceAll takes a regex, so the dot is escaped; an unescaped dot would match
                // every character. "a.b.c" becomes "a-b-c".
                txt_register_date.setText(localUser.getRegistDate().replaceAll("\\.","-"));
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlt_head:  //  头像
                // Opens the image picker limited to one image. Its result comes back under request
                // code 65319 and is handled in the non-RESULT_OK branch of onActivityResult.
                startActivityForResult(new Intent(PersonalDataActivity.this, SelectImagesActivity.class)
                        .putExtra("imageCheckMax", 1).putExtra("imageFrom", "from_avatar").putExtra("isMoreSize", true),65319);
                overridePendingTransition(R.anim.anim_up_in,R.anim.anim_fake);
                break;

            case R.id.rlt_name:  //  昵称
                // modify_type 2 edits the nickname and 6 edits the signature. Each result returns
                // under its own request code, with the new text in "userName" or "signature".
                Intent intent = new Intent(PersonalDataActivity.this,PersonalDataEditActivity.class);
                intent.putExtra("modify_type", 2);
                startActivityForResult(intent,65360);
                break;

            case R.id.rlt_gender:  //  性别

                // Opens and animates only when hidden, so repeated taps don't restart the
                // animation.
                if (ll_gender.getVisibility() == View.GONE){
                    ll_gender.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(PersonalDataActivity.this,R.anim.anim_up_in);
                    ll_gender.setAnimation(animation);
                }

                break;

            case R.id.rlt_city:  //  所在城市
                // This result is not read from the intent; the handler reloads the whole profile
                // from the database instead.
                Intent cityIntent = new Intent(PersonalDataActivity.this,SelectDepartureActivity.class);
                cityIntent.putExtra("key_filter_type", 2);
                startActivityForResult(cityIntent,65362);
                break;

            case R.id.rlt_birth:  //  生日

                if (rl_date_picker.getVisibility() == View.GONE){
                    rl_date_picker.setVisibility(View.VISIBLE);

                    Animation animation = AnimationUtils.loadAnimation(PersonalDataActivity.this,R.anim.anim_up_in);
                    rl_date_picker.setAnimation(animation);
                }
                break;

            case R.id.rlt_autograph:  //  个性签名
                Intent signatureIntent = new Intent(PersonalDataActivity.this,PersonalDataEditActivity.class);
                signatureIntent.putExtra("modify_type", 6);
                startActivityForResult(signatureIntent,65361);

                break;

            case R.id.txt_male_btn:  //  男
                // The dialog stays up until the presenter calls stopLoading.
                showLoading();

                mUser.setGender(GENDER_MALE);

                // Type 3 is also the failure code whose handler case shows the gender toast.
                updateUserInfo(3);
                break;

            case R.id.txt_female_btn: //  女
                showLoading();

                mUser.setGender(GENDER_FEMALE);

                updateUserInfo(3);
                break;

            case R.id.txt_gender_cancel: //  取消
                closePickerView();
                break;

            case R.id.txt_birth_cancel: //  取消
                closePickerView();
                break;

            case R.id.txt_birth_sure: //  确定
                showLoading();

                mUser.setBirthYear(String.valueOf(dpk_time.getYear()));
                // Converts the picker's zero-based month to one-based, so index 4 is stored as
                // "5". This matches the -1 applied when the value is read back.
                mUser.setBirthMonth(String.valueOf(dpk_time.getMonth()+1));
                mUser.setBirthDay(String.valueOf(dpk_time.getDayOfMonth()));

                updateUserInfo(5);
                break;

            case R.id.txt_titlebar_right_btn:  //  反馈
                startActivity(new Intent(PersonalDataActivity.this,FeedBackActivity.class));
                overridePendingTransition(R.anim.anim_left_in,R.anim.anim_fake);
                break;

            case R.id.img_titlebar_back_btn:
                // Goes through onBackPressed so the title-bar button sets the same result and exit
                // animation as the system back key.
                onBackPressed();
                break;

            default:
                break;

        }

    }

    /**
     * 修改用户资料
     * @param updateType  1 头像 3 性别 5 出生日期
     */
    private void updateUserInfo(int updateType){
        // The same updateType comes back through showFailedDialog as the handler code for the
        // failure toast.
        mPresenter.updatePersonalData(mUser,updateType);
    }

    // 加载头像
    private void loadAvatar(String avatar,ImageView avatarView){
        // Glide bound to the application context does not follow this activity's lifecycle. The
        // setResource override wraps the cropped bitmap in a circular drawable so the avatar shows
        // round.
        Glide.with(TravelApplication.getInstance()).load(avatar).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(avatarView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(TravelApplication.getInstance().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        view.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers nickname, signature and city. The avatar screen's result arrives under
        // the other result code checked below.
        if (resultCode==RESULT_OK){
            switch (requestCode){

                case 65360: //  修改昵称

                    String userName = data.getStringExtra("userName");

                    Message msg = new Message();
                    msg.what = SET_USER_NAME;
                    msg.obj = userName;
                    handler.sendMessage(msg);
                    break;

                case 65361: //  修改个性签名

                    String signature = data.getStringExtra("signature");

                    Message msg2 = new Message();
                    msg2.what = SET_SIGNATURE;
                    msg2.obj = signature;
                    handler.sendMessage(msg2);
                    break;

                case 65362: //  修改出发地

                    handler.sendEmptyMessage(SET_USER_INFO);

                    break;

                default:
                    break;

            }
        }else if (resultCode == 65394){

            switch (requestCode){
                case 65319:

                    String avatarUrl = data.getStringExtra("upImageUrl");

                    // An empty URL sends no update and leaves the avatar unchanged.
                    if (!TextUtils.isEmpty(avatarUrl)){
                        mUser.setAvatar(avatarUrl);
                        updateUserInfo(1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void setPresenter(PersonalDataEditContract.Presenter presenter) {

    }

    @Override
    public void getPersonalData(ModifyUserInfoEntity modifyUserInfoEntity) {
        // The entity is not read; the handler reloads everything from the database and closes any
        // open panel.
        handler.sendEmptyMessage(SET_USER_INFO);
    }

    @Override
    public void stopLoading() {
        // Covers both the case where showLoading never ran and a dialog that is already dismissed.
        if (myLoadingDialog != null && myLoadingDialog.isShowing()){
            myLoadingDialog.dismiss();
        }
    }

    @Override
    public void showFailedDialog(int modifyType) {
        // modifyType is used directly as the message code. Only 3, 4 and 5 have toasts, so an
        // avatar failure (type 1) falls to default silently.
        handler.sendEmptyMessage(modifyType);
    }

    // 显示加载框
    private void showLoading(){
        myLoadingDialog = new MyLoadingDialog(this);
        myLoadingDialog.show(null);
    }

    // 关闭内嵌编辑框
    private void closePickerView(){

        // One animation instance is shared by whichever panels are open.
        Animation animation = AnimationUtils.loadAnimation(PersonalDataActivity.this,R.anim.anim_bottom_out);

        if (ll_gender.getVisibility() == View.VISIBLE){
            ll_gender.setVisibility(View.GONE);

            ll_gender.setAnimation(animation);
        }

        if (rl_date_picker.getVisibility() == View.VISIBLE){
            rl_date_picker.setVisibility(View.GONE);

            rl_date_picker.setAnimation(animation);

            // Puts the picker back on the stored birthday so a cancelled choice is not shown next
            // time.
            resetDatePicker();
        }

    }

    // 初始化时间选择器
    private void resetDatePicker(){

        // Same rule as in setPersonalInfo: all three parts must be present, and the month is
        // shifted to zero-based.
        if (!TextUtils.isEmpty(localUser.getBirthYear()) && !TextUtils.isEmpty(localUser.getBirthMonth()) && !TextUtils.isEmpty(localUser.getBirthDay())){
            dpk_time.init(Integer.parseInt(localUser.getBirthYear()),Integer.parseInt(localUser.getBirthMonth())-1,Integer.parseInt(localUser.getBirthDay()),null);

        }
        else {
            dpk_time.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DATE), null);
        }

    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK whether or not anything was changed.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.anim_fake,R.anim.anim_right_out);
    }

    private String progressLocation(String location){
        // Every occurrence of the province text, then the city text, is removed. If they are P and
        // C, "AP BC" becomes "A B". replaceAll treats both strings as regex patterns.
        if(location.contains(getResources().getString(R.string.text_province))){
            location = location.replaceAll(getResources().getString(R.string.text_province),"");
        }
        if(location.contains(getResources().getString(R.string.text_city))){
            location = location.replaceAll(getResources().getString(R.string.text_city),"");
        }

        return location;
    }

    /**
     * Created as the activity is constructed, on its thread, so handleMessage runs there and can
     * update views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Built for every message, even codes that show no toast.
            MyToast myToast = new MyToast(PersonalDataActivity.this);

            switch (msg.what){
                case SET_USER_NAME:    //  昵称
                    mName.setText(msg.obj.toString());
                    break;

                case SET_SIGNATURE:   //  个性签名
                    mAutograph.setText(msg.obj.toString());
                    break;

                case SET_USER_INFO:   //  设置出发地
                    // Reloading first means closePickerView resets the date picker from the fresh
                    // localUser.
                    setPersonalInfo();
                    closePickerView();
                    break;

                // 3, 4 and 5 are the failure codes sent through showFailedDialog, matching the
                // update types used in updateUserInfo.
                case 3:  //  性别

                    myToast.showTextToast(getResources().getString(R.string.text_modify_gender_failed));
                    closePickerView();
                    break;

                case 4:  //  出发地

                    // No panel is closed here, because the location is edited on another screen
                    // rather than inline.
                    myToast.showTextToast(getResources().getString(R.string.text_modify_location_failed));
                    break;

                case 5: //  出生日期

                    myToast.showTextToast(getResources().getString(R.string.text_modify_birthday_failed));
                    closePickerView();
                    break;

                default:
                    break;
            }

        }
    };

}
