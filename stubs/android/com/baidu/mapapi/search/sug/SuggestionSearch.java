// Stand-in for the Baidu map search SDK's SuggestionSearch, which no registry serves: suggests the
// places of the stubs' PlaceTable whose name or city contains the keyword, those in the option's
// city first, delivered on the main looper; none found gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private volatile OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which sends the keyword to Baidu's online suggestion service, this
     * stub matches only against the fixed local table, so any place outside it is never suggested.
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.PLACES) {
            if (option.keyword != null && (place.name.contains(option.keyword) || place.city.contains(option.keyword))) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.pt = new LatLng(place.lat, place.lng);
                boolean sameCity = option.city != null && option.city.startsWith(place.city);
                (sameCity ? inCity : others).add(info);
            }
        }
        inCity.addAll(others);
        final SuggestionResult result = new SuggestionResult(inCity.isEmpty() ? null : inCity);
        if (inCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener target = listener;
                if (target != null) {
                    target.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
