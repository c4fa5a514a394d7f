/*
 * Requests Baidu keyword suggestions, optionally narrowed to a city, and passes the resulting list
 * to one registered callback. The constructor creates the SuggestionSearch and attaches the
 * private result listener. start sends a request under the shared lock, and stop destroys the
 * search object. Results arrive later in onGetSuggestionResult, which forwards them to the
 * LocationSearchListener, so a listener must be registered before start.
 */
package cn.com.calbedor.travel.utils.lib.bdmap;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图检索工具类
 */

public class BDMapSearchUtils {
    // 定义检索对象
    private SuggestionSearch mSuggestionSearch = null;
    // 引用传递监听器对象
    private LocationSearchListener mLocationSearchListener;
    // 线程同步控制对象
    private Object mObjLock = new Object();

    /**
     * 百度地图关键字检索结果返回监听接口
     */
    public interface LocationSearchListener{
        /**
         * Receives an empty list after a failed search, otherwise the SDK's suggestion list.
         */
        void onLocationSearchDone(List<SuggestionResult.SuggestionInfo> allSuggestions);
    }

    /**
     * 地图检索工具类默认构造方法
     */
    public BDMapSearchUtils(){
        synchronized (mObjLock){
            if (mSuggestionSearch==null){
                mSuggestionSearch = SuggestionSearch.newInstance();
                // The listener field declared below is already set here, because field
                // initializers run before the constructor body.
                mSuggestionSearch.setOnGetSuggestionResultListener(mSuggestionResultListener);
            }
        }
    }

    /**
     * 注册百度地图关键字搜索监听器
     * @param listener
     */
    public void registerSuggestionListener(LocationSearchListener listener){
        // A null argument keeps the earlier listener.
        if (listener!=null){
            mLocationSearchListener = listener;
        }
    }

    /**
     * 地图关键字搜索开始
     * @param keyWord
     */
    public void start(String keyWord,String city){
        synchronized (mObjLock){
            if (mSuggestionSearch!=null){
                // An empty or null keyword sends nothing and no callback fires; city is passed on
                // unchecked.
                if (!TextUtils.isEmpty(keyWord)){
                    SuggestionSearchOption mSuggestionSearchOption = new SuggestionSearchOption()
                            .keyword(keyWord).city(city);
                    mSuggestionSearch.requestSuggestion(mSuggestionSearchOption);
                }
            }
        }
    }

    /**
     * 停止搜索
     */
    public void stop(){
        synchronized (mObjLock){
            if (mSuggestionSearch!=null){
                mSuggestionSearch.destroy();
            }
        }
    }

    /**
     * 百度地图搜索
     */
    private OnGetSuggestionResultListener mSuggestionResultListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // Defaults to an empty list, so a failure reports no suggestions rather than null.
            List<SuggestionResult.SuggestionInfo> info = new ArrayList<>();
            if (suggestionResult==null||suggestionResult.error!= SearchResult.ERRORNO.NO_ERROR){
                // 定位/搜索失败
            }else{
                info = suggestionResult.getAllSuggestions();
            }
            mLocationSearchListener.onLocationSearchDone(info);
        }
    };
}
