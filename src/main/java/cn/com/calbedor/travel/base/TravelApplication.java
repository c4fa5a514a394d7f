/*
 * Holds process-wide state. onCreate registers this object as the static instance, sets the
 * default city and has TravelDBHelper load the bundled read-only data. City and theme are kept
 * only in memory. Login state, user id and token are read back through TravelDBHelper on every
 * call, so they always match what the database holds at that moment.
 */
package cn.com.calbedor.travel.base;

import android.app.Application;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

/**
 * 应用入口：保存当前城市、当前主题，并从本地数据库读取登录用户
 */
public class TravelApplication extends Application {

    private static TravelApplication instance;

    /**
     * 当前城市
     */
    private String currentCity;

    /**
     * 当前主题
     */
    private Theme currentTheme;

    public static TravelApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment runs, so every static access depends on
        // Application.onCreate having started first.
        instance = this;
        // 定位之前的当前城市
        currentCity = getString(R.string.text_default_city);
        // 省份、城市、主题只读，首次启动时从 assets 载入
        TravelDBHelper.newInstance(this).initLocalData(this);
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }

    public void setCurrentTheme(Theme currentTheme) {
        this.currentTheme = currentTheme;
    }

    /**
     * 是否已登录：本地存有用户
     */
    public boolean isUserExit() {
        return TravelDBHelper.newInstance(this).isUserExit();
    }

    public int getUId() {
        // Goes through queryUser on each call instead of caching, so a login or logout written to
        // the database shows up at the next call.
        return TravelDBHelper.newInstance(this).queryUser().getuId();
    }

    /**
     * 未登录时为空串，表单里可照常带上
     */
    public String getToken() {
        String token = TravelDBHelper.newInstance(this).queryUser().getToken();
        return token == null ? "" : token;
    }
}
