// Stand-in for the Baidu location SDK's BDLocationListener, which no registry serves: receives the
// fix that LocationClient's stand-in reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation bdLocation);
}
