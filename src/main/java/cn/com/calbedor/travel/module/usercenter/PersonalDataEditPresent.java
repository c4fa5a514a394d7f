/*
 * Sends one profile change to the server and stores the server's answer. updatePersonalData takes
 * credentials from the stored user and the device id, adds the field for the given type, and posts
 * the form with an asynchronous OkHttp call. The callback runs on OkHttp's thread and first stops
 * the view's loading. It then either writes the returned profile to the database and hands the
 * entity to the view, or reports failure. Every View method here is called from that background
 * thread.
 */
package cn.com.calbedor.travel.module.usercenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;
import cn.com.calbedor.travel.utils.tools.UUIDUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PersonalDataEditPresent implements PersonalDataEditContract.Presenter {
    private PersonalDataEditContract.View mView;
    private Context mContext;
    /**
     * Credentials refreshed from the database on each update. uId stays 0 and token null until a
     * stored user is found.
     */
    private int uId;
    private String token;
    private String uuid;
    private OkHttpClient mOkHttpClient;

    public PersonalDataEditPresent(PersonalDataEditContract.View mView, Context mContext) {
        this.mView = mView;
        this.mContext = mContext;
        // Registers this presenter with the view through setPresenter.
        mView.setPresenter(this);
        // One client per presenter, obtained from the app's helper.
        mOkHttpClient = MyOkHttp.newInstance(mContext);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void updatePersonalData(User user, final int addType) {
        //访问网络
        User localUser = TravelDBHelper.newInstance(mContext).queryUser();
        // Without a stored user, the uId and token from an earlier call are reused.
        if (localUser != null) {
            uId = localUser.getuId();
            token = localUser.getToken();
        }
        // Device id sent as "uuid" with each request.
        uuid = UUIDUtils.getPhoneID(mContext);
        FormBody.Builder builder = new FormBody.Builder();
        // Common fields sent for every type; "type" is the addType number as text.
        builder.add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("type", String.valueOf(addType));
        // Types 1 to 6 add avatar, userName, gender, location, the three birth fields, or
        // signature. Any other type sends only the common fields.
        switch (addType) {
            case 1:
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    builder.add("avatar", user.getAvatar());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(user.getUserName())) {
                    builder.add("userName", user.getUserName());
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(String.valueOf(user.getGender()))) {
                    builder.add("gender", String.valueOf(user.getGender()));
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(String.valueOf(user.getLocation()))) {
                    builder.add("location", user.getLocation());
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(String.valueOf(user.getBirthYear()))
                        && !TextUtils.isEmpty(String.valueOf(user.getBirthMonth())) && !TextUtils.isEmpty(String.valueOf(user.getBirthDay()))) {
                    builder.add("birthYear", user.getBirthYear());
                    builder.add("birthMonth", user.getBirthMonth());
                    builder.add("birthDay", user.getBirthDay());
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(String.valueOf(user.getSignature()))) {
                    builder.add("signature", user.getSignature());
                }
                break;
        }

        FormBody formBody = builder.build();

        Request request = new Request.Builder()
                .url(UrlConstants.URL_MODIFY_USERINFO)
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the callback methods run later on OkHttp's worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network error reports failure with the type and closes the loading dialog.
                mView.showFailedDialog(addType);
                mView.stopLoading();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Loading is closed before parsing, for success and failure alike.
                mView.stopLoading();
                if (response != null) {
                    // Reads the whole body as text, and JsonParseUtils maps it to the entity. A
                    // null entity or result counts as failure.
                    String jsonStr = response.body().string();
                    ModifyUserInfoEntity modifyUserInfoEntity = JsonParseUtils.getModifyUserInfoEntity(jsonStr);
                    if (modifyUserInfoEntity != null && modifyUserInfoEntity.getResult() != null) {
                        // The database is updated before the view is told, because the view reads
                        // the stored user back.
                        updateUserInfo(modifyUserInfoEntity);
                        mView.getPersonalData(modifyUserInfoEntity);
                    } else {
                        // Failure is reported when the body does not parse into an entity with a
                        // result.
                        mView.showFailedDialog(addType);
                        mView.stopLoading();
                    }
                }
            }
        });
    }

    //储存数据到数据库
    private void updateUserInfo(ModifyUserInfoEntity modifyUserInfoEntity) {
        // Builds a new User holding only the nine profile fields from the result and passes it to
        // the database helper's updateUser. Nothing is stored when the result is null.
        User user = new User();
        ModifyUserInfoEntity.ResultBean resultBean = modifyUserInfoEntity.getResult();
        if (resultBean != null) {
            user.setAvatar(resultBean.getAvatar());
            user.setUserName(resultBean.getUserName());
            user.setGender(resultBean.getGender());
            user.setSignature(resultBean.getSignature());
            user.setRegistDate(resultBean.getRegistDate());
            user.setLocation(resultBean.getLocation());
            user.setBirthYear(resultBean.getBirthYear());
            user.setBirthMonth(resultBean.getBirthMonth());
            user.setBirthDay(resultBean.getBirthDay());
            // Uses the application context for the database helper, while the query in
            // updatePersonalData uses mContext.
            TravelDBHelper.newInstance(TravelApplication.getInstance()).updateUser(user);
        }
    }
}
