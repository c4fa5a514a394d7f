// Stand-in for the Baidu map search SDK's ReverseGeoCodeResult, which no registry serves: the
// address of the place that the stand-in GeoCoder found nearest.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
