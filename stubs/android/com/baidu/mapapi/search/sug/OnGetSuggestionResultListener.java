// Stand-in for the Baidu map search SDK's OnGetSuggestionResultListener, which no registry serves:
// receives the stand-in SuggestionSearch's result.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);
}
