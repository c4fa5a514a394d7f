/*
 * Serves SearchCityActivity. queryCity looks names up in the local database synchronously and
 * picks between the empty page and the result list. updateUserInfo posts the new location to the
 * modify-user-info URL through OkHttp, so its callbacks run on a background thread and the view
 * must move to the UI thread itself. A reply with returnCode 0 and a result object reports success
 * and then writes the returned profile into the local user record; any other reply reports
 * failure.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Context;

import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.gson.JsonParseUtils;
import cn.com.calbedor.travel.utils.lib.okhttp.MyOkHttp;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SearchCityPresent implements SearchCityContract.Presenter {

    private SearchCityContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    public SearchCityPresent(Context context, SearchCityContract.View view) {
        mView = view;
        mContext = context;
        // Registering in the constructor means creating this presenter is enough to wire it to the
        // view.
        mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void end() {

    }

    @Override
    public void queryCity(String cityName) {
        // A null list and an empty list both lead to showEmptyResult.
        List<City> cityList = TravelDBHelper.newInstance(mContext).queryCity(cityName);
        if (cityList == null || cityList.size() == 0)
            mView.showEmptyResult();
        else
            mView.showQueryCity(cityList);
    }

    @Override
    public void updateUserInfo(String uId, String uuid, String token, String location) {
        FormBody formBody = new FormBody.Builder().add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("type", String.valueOf(4))
                .add("location", location)
                .build();
        Request request = new Request.Builder().url(UrlConstants.URL_MODIFY_USERINFO).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showUpdateFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When response is null, neither success nor failure is reported.
                if (null != response) {
                    String result = response.body().string();
                    ModifyUserInfoEntity modifyUserInfoEntity = JsonParseUtils.getModifyUserInfoEntity(result);
                    // A reply without a result object counts as failure even when its returnCode
                    // is 0.
                    if (null != modifyUserInfoEntity && null != modifyUserInfoEntity.getResult()) {
                        if (modifyUserInfoEntity.getReturnCode() == 0) {
                            // Success is reported before the local write, so the activity may
                            // already be finishing while the user row is updated on this thread.
                            mView.showUpdateSuccess();
                            updateUserInfo(modifyUserInfoEntity);
                        } else {
                            mView.showUpdateFail();
                        }
                    } else {
                        mView.showUpdateFail();
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh User with only the profile fields from the reply and hands it to
     * TravelDBHelper.updateUser; no id or token is set here.
     */
    private void updateUserInfo(ModifyUserInfoEntity modifyUserInfoEntity) {
        User user = new User();
        ModifyUserInfoEntity.ResultBean resultBean = modifyUserInfoEntity.getResult();
        if (null != resultBean) {
            user.setAvatar(resultBean.getAvatar());
            user.setUserName(resultBean.getUserName());
            user.setGender(resultBean.getGender());
            user.setSignature(resultBean.getSignature());
            user.setRegistDate(resultBean.getRegistDate());
            user.setLocation(resultBean.getLocation());
            user.setBirthYear(resultBean.getBirthYear());
            user.setBirthMonth(resultBean.getBirthMonth());
            user.setBirthDay(resultBean.getBirthDay());
            // Uses the application instance instead of mContext, so the database helper comes from
            // the application context.
            TravelDBHelper.newInstance(TravelApplication.getInstance()).updateUser(user);
        }
    }
}
