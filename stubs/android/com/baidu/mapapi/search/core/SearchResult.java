// Stand-in for the Baidu map search SDK's SearchResult, which no registry serves: the error code
// that the stand-in geocoder and suggestion search set on their results.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
