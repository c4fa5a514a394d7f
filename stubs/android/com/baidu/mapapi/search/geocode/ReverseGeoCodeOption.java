// Stand-in for the Baidu map search SDK's ReverseGeoCodeOption, which no registry serves: the
// point that the stand-in GeoCoder looks up.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
