/*
 * Fragment version of BaseActivity: user id, token and login state come from the TravelApplication
 * singleton. mContext returns the host Activity, which is null while the fragment is not attached.
 */
package cn.com.calbedor.travel.base;

import android.app.Fragment;
import android.content.Context;

/**
 * 所有 Fragment 的基类，提供当前登录用户的信息
 */
public class BaseFragment extends Fragment {

    /**
     * 所在页面的 Context
     */
    public Context mContext() {
        return getActivity();
    }

    /**
     * 当前用户编号，未登录为 0
     */
    public int getuId() {
        return TravelApplication.getInstance().getUId();
    }

    /**
     * 当前用户的 token，未登录为空串
     */
    public String getToken() {
        return TravelApplication.getInstance().getToken();
    }

    /**
     * 是否已登录
     */
    public boolean isUserExit() {
        return TravelApplication.getInstance().isUserExit();
    }
}
