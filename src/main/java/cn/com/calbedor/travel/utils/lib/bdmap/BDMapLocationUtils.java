/*
 * Obtains a single Baidu location fix and reports its city name to one registered callback. The
 * constructor creates the LocationClient, attaches the private BDLocationListener and applies the
 * options from initLocationClientOption. start and stop toggle the client under the shared lock,
 * and isStarted guards them so repeated calls do nothing. Results arrive in onReceiveLocation,
 * which forwards the city, or an empty string on failure, to the LocationDoneListener.
 */
package cn.com.calbedor.travel.utils.lib.bdmap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务工具
 */

public class BDMapLocationUtils {

    // 定位相关对象
    private LocationClient client = null;
    // 定位参数对象
    private LocationClientOption mOption;
    // 定位事件监听器
    private LocationDoneListener mLocationListener;
    // 线程同步对象
    private Object mObjLock = new Object();

    /**
     * 定位完成监听器
     */
    public interface LocationDoneListener{
        /**
         * 定位结果回调方法
         * @param city 定位城市字符串信息
         */
        void onLocationDone(String city);
    }

    /**
     * 构造定位工具类
     * @param mContext 上下文对象
     */
    public BDMapLocationUtils(Context mContext){
        // mBDLocationListener is already initialized here, because field initializers run before
        // the constructor body.
        synchronized (mObjLock){
            if (client==null){
                client = new LocationClient(mContext);
                client.registerLocationListener(mBDLocationListener);
                client.setLocOption(initLocationClientOption());
            }
        }
    }

    /**
     * 注册地位完成监听器
     * @param listener
     */
    public void registerLocationListener(LocationDoneListener listener){
        // A null argument keeps the earlier listener.
        if (listener!=null){
            mLocationListener = listener;
        }
    }

    /**
     * 开启定位
     */
    public void start(){
        synchronized (mObjLock){
            if (client!=null&&!client.isStarted()){
                client.start();
            }
        }
    }

    /**
     * 停止定位
     */
    public void stop(){
        synchronized (mObjLock){
            if (client!=null&&client.isStarted()){
                client.stop();
                // The SDK listener is detached only when the client was running, so calling stop
                // on a never-started client leaves it attached.
                client.unRegisterLocationListener(mBDLocationListener);
            }
        }
    }

    /**
     * 初始化定位信息配置
     * @return
     */
    private LocationClientOption initLocationClientOption(){
        // Built on the first call and cached in mOption, so later calls return the same object
        // unchanged.
        if (mOption==null){
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving); //设置定位模式 默认是高精度，我们设置成低功耗模式
            mOption.setCoorType("bd09ll");    //设置返回值坐标类型，这里我们选择百度经纬度坐标系
            mOption.setScanSpan(0);     //设置发起定位请求的间隔时间，ms   0:表示 单次定位
            mOption.setIsNeedAddress(true);     //设置定位结果包含地址信息
            mOption.setIsNeedLocationDescribe(true);    //设置定位结果中包含地址描述
            mOption.setNeedDeviceDirect(false);     //设置定位结果中是否包含手机机头方向
            mOption.setLocationNotify(false);   //设置是否当GPS有效时，按照 1s/1 次频率输出GPS结果，默认false
            mOption.setIgnoreKillProcess(false);    //设置定位sdk 是否在Service_id组件杀死后自动杀死
            mOption.setIsNeedLocationDescribe(true);    //设置是否输出位置信息 位置信息可优化用户体验
            mOption.setIsNeedLocationPoiList(true);     //设置是否需要位置语义化结果，可以在其中得到周边信息
            mOption.SetIgnoreCacheException(false);     //设置是否收集CRASH信息，默认收集
            mOption.setIsNeedAltitude(false);       //设置定位结果是否包含海拔信息，默认不包含
        }
        return mOption;
    }

    /**
     * 百度定位监听器对象
     */
    private BDLocationListener mBDLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String city = "";
            // A null location or a server error reports an empty city. This branch calls the
            // listener directly, so one must be registered before start.
            if (bdLocation==null||bdLocation.getLocType()==BDLocation.TypeServerError){
                city = "";
                mLocationListener.onLocationDone(city);
            }else{
                // Any other location type, including failure types other than TypeServerError,
                // forwards whatever getCity returns.
                city = bdLocation.getCity();
                if (mLocationListener!=null){
                    mLocationListener.onLocationDone(city);
                }
            }
        }
    };
}
