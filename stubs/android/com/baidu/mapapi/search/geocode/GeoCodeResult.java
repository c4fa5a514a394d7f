// Stand-in for the Baidu map search SDK's GeoCodeResult, which no registry serves: the app only
// names it in its listener, as it never asks for forward geocoding.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
