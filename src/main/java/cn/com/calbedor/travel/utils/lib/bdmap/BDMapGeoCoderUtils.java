/*
 * Resolves a longitude/latitude pair given as strings into an address through the Baidu reverse
 * geocoder and passes it to one registered callback. The constructor creates the GeoCoder and
 * attaches the private result listener. start sends the request, and the SDK later calls
 * onGetReverseGeoCodeResult, which forwards the address or null. stop destroys the GeoCoder. A
 * listener must be registered before start, because the result callback calls it directly.
 */
package cn.com.calbedor.travel.utils.lib.bdmap;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 逆地理编码搜索工具类,
 * 输入坐标,获取地址信息
 */
public class BDMapGeoCoderUtils {
    // 地理编码对象
    private GeoCoder mGeoCoder = null;
    // 地理编码事件监听器
    private GeoCoderListener mGeoCoderListener;
    // 线程同步锁
    private Object mObjLock = new Object();
    /**
     * 地理编码事件监听接口
     */
    public interface GeoCoderListener{
        void onGeoCoderResult(String address);
    }
    /**
     * 构造初始化
     */
    public BDMapGeoCoderUtils(){
        // The listener field declared below is already set here, because instance field
        // initializers run before the constructor body.
        synchronized (mObjLock){
            if (mGeoCoder==null){
                mGeoCoder = GeoCoder.newInstance();
                mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);
            }
        }
    }

    /**
     * 注册地理编码监听器
     * @param listener
     */
    public void registerGeoCoderListener(GeoCoderListener listener){
        // A null argument keeps the earlier listener.
        if (listener!=null){
            mGeoCoderListener = listener;
        }
    }

    /**
     * 开始启动地理编码搜索
     * @param longitude
     * @param latitude
     */
    public void start(String longitude,String latitude){
        // Blank coordinates send nothing and no callback fires; non-numeric text makes
        // Double.valueOf throw NumberFormatException to the caller.
        if (!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
            double lat = Double.valueOf(latitude);
            double lng = Double.valueOf(longitude);
            // The order flips here: start("116.40", "39.91") builds LatLng(39.91, 116.40),
            // latitude first.
            LatLng mLatLng = new LatLng(lat,lng);
            ReverseGeoCodeOption mReverseGeoCodeOption = new ReverseGeoCodeOption();
            mReverseGeoCodeOption.location(mLatLng);
            if (mGeoCoder!=null){
                mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
            }
        }
    }

    /**
     * 结束地理编码搜索
     */
    public void stop(){
        synchronized (mObjLock){
            //释放资源
            if (mGeoCoder!=null){
                mGeoCoder.destroy();
            }
        }
    }

    /**
     * 逆地理编码回调接口
     */
    private OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            String address=null;
            // Any SDK error code or a null result leaves address null, and the listener receives
            // that null.
            if (reverseGeoCodeResult!=null&&reverseGeoCodeResult.error== SearchResult.ERRORNO.NO_ERROR){
                address=  reverseGeoCodeResult.getAddress();
            }
            mGeoCoderListener.onGeoCoderResult(address);

        }
    };
}
