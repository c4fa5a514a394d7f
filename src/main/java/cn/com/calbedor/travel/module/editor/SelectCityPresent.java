/*
 * Serves the city-selection screen. queryProvinceCity reads a province's cities from the local
 * database and hands them to the view, while updateUserInfo posts the chosen location to the
 * modify-user-info URL and reports success or failure. On success the returned profile is also
 * written to the local user record. The constructor registers itself with the view, so the view
 * can call the presenter only after this object is built.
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

public class SelectCityPresent implements SelectCityContract.Presenter {

    private SelectCityContract.View mView;
    private Context mContext;
    private OkHttpClient mOkHttpClient;

    public SelectCityPresent(Context mContext, SelectCityContract.View mView) {
        this.mView = mView;
        this.mContext = mContext;
        this.mView.setPresenter(this);
        mOkHttpClient = MyOkHttp.newInstance(mContext);
    }

    @Override
    public void start() {
    }

    @Override
    public void end() {
    }

    @Override
    public void queryProvinceCity(String province) {
        // The database helper returns the list directly, and it is passed on unchanged with no
        // null or empty check.
        List<City> cities =  TravelDBHelper.newInstance(mContext).queryProvinceCity(province);
        mView.showProvinceCity(cities);
    }

    @Override
    public void updateUserInfo(String uId, String uuid, String token, String location) {
        // The type field is always sent as the literal 4, alongside the caller's uId, token, uuid
        // and location.
        FormBody formBody = new FormBody.Builder()
                .add("uId", String.valueOf(uId))
                .add("token", token)
                .add("uuid", uuid)
                .add("type", String.valueOf(4))
                .add("location", location)
                .build();
        Request request = new Request.Builder()
                .url(UrlConstants.URL_MODIFY_USERINFO)
                .post(formBody).build();
        // OkHttp runs these callbacks on a background thread, so the view methods called here must
        // move their UI work to the main thread themselves.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showUpdateFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response produces no callback to the view at all.
                if (response != null) {
                    String result = response.body().string();
                    ModifyUserInfoEntity modifyUserInfoEntity = JsonParseUtils.getModifyUserInfoEntity(result);
                    // A missing entity or missing result is treated as failure, even if the return
                    // code would be 0.
                    if (modifyUserInfoEntity != null && modifyUserInfoEntity.getResult() != null) {
                        // Only return code 0 counts as success.
                        if (modifyUserInfoEntity.getReturnCode() == 0) {
                            mView.showUpdateSuccess();
                            // The view is told of success before the local user record is written.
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
     * Builds a fresh User from the server's result fields and passes it to the database helper.
     * User fields not copied here keep their defaults, and a null result skips the write.
     */
    private void updateUserInfo(ModifyUserInfoEntity userInfoEntity) {
        User user = new User();
        ModifyUserInfoEntity.ResultBean resultBean = userInfoEntity.getResult();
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
            TravelDBHelper.newInstance(TravelApplication.getInstance()).updateUser(user);
        }
    }

}
