/*
 * Serves the departure-selection screen. getCurrentCity runs a map location request and reports
 * the city name, queryAllProvince loads every province from the local database, and updateUserInfo
 * posts the chosen location to the modify-user-info URL. Results reach the screen through the
 * view's callbacks, and a successful upload also writes the returned profile to the local user
 * record. The constructor registers this presenter with the view, so the view can call it only
 * after construction.
 */
package cn.com.calbedor.travel.module.editor;

import android.content.Context;

import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.model.bean.ModifyUserInfoEntity;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.model.db.User;
import cn.com.calbedor.travel.utils.constant.UrlConstants;
import cn.com.calbedor.travel.utils.lib.bdmap.BDMapLocationUtils;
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

public class SelectDeparturePresent implements SelectDepartureContract.Presenter {
    private SelectDepartureContract.View mView;
    private Context mContext;
    private BDMapLocationUtils mBdMapLocationUtils;
    private OkHttpClient mOkHttpClient;

    public SelectDeparturePresent(Context mContext, SelectDepartureContract.View mView) {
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
    public void getCurrentCity() {

        // Each call builds a fresh location helper and registers the listener before starting it.
        mBdMapLocationUtils = new BDMapLocationUtils(mContext);
        mBdMapLocationUtils.registerLocationListener(new BDMapLocationUtils.LocationDoneListener() {
            @Override
            public void onLocationDone(String cityName) {
                // The name is passed on as reported, possibly empty. The view shows the failure
                // text in that case.
                mView.showCurrentCity(cityName);
                // Stops locating once a city name has been reported.
                mBdMapLocationUtils.stop();
            }
        });
        mBdMapLocationUtils.start();

    }

    @Override
    public void queryAllProvince() {
        // The provinces go to the view synchronously and unchecked. The view's adapter treats a
        // null list as empty.
        List<Province> list =  TravelDBHelper.newInstance(mContext).loadAllProvince();
        mView.showProvince(list);
    }

    @Override
    public void updateUserInfo(String uId, String uuid, String token, String location) {
        // The type field is always sent as the literal 4.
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
        // Callbacks run on an OkHttp background thread, and the activity moves the UI work onto
        // its handler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mView.showUpdateFail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null response ends the call silently, leaving the view's loading dialog open.
                if (response != null) {
                    String result = response.body().string();
                    ModifyUserInfoEntity modifyUserInfoEntity = JsonParseUtils.getModifyUserInfoEntity(result);
                    // A missing entity or result counts as failure, as does any return code other
                    // than 0.
                    if (modifyUserInfoEntity != null && modifyUserInfoEntity.getResult() != null) {
                        if (modifyUserInfoEntity.getReturnCode() == 0) {
                            // Success is reported before the local user record is saved.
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
     * Copies the server's profile fields into a new User and hands it to the database helper. A
     * null result skips the save.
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
