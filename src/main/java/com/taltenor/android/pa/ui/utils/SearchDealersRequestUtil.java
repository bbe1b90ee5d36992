/*
 * Turns a dealer search request into an ordered map of query parameter names to string values.
 * Optional fields are added only when set and always in the same order, and the dealer type is
 * always present.
 */
package com.taltenor.android.pa.ui.utils;

import com.taltenor.android.pa.ws.data.SearchDealersRequest;

import java.util.LinkedHashMap;

public class SearchDealersRequestUtil {

    private static final String KEY_PAGE_ID = "page";
    private static final String KEY_CITY = "city";
    private static final String KEY_SEARCH_TERM = "keyword";
    private static final String KEY_CITY_DISTANCE = "city_distance";
    private static final String KEY_REGION = "region";
    private static final String KEY_DEALER_TYPE = "dealer_type";

    /**
     * LinkedHashMap keeps insertion order, so page 3 with keyword abc and nothing else set gives
     * page=3, keyword=abc, dealer_type=all_sellers. The request must be non-null because its
     * getters are called without a check.
     */
    public static final LinkedHashMap<String, String> prepareSearchPartsRequestParams(Integer page, SearchDealersRequest request) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        if (page != null) {
            params.put(KEY_PAGE_ID, String.valueOf(page));
        }
        // An empty keyword is treated as absent and left out.
        if (request.getSearchTerm() != null && !request.getSearchTerm().equals("")) {
            params.put(KEY_SEARCH_TERM, String.valueOf(request.getSearchTerm()));
        }
        if (request.getRegion() != null) {
            params.put(KEY_REGION, request.getRegion());
        }
        if (request.getCity() != null) {
            params.put(KEY_CITY, request.getCity());
        }
        if (request.getCity_distance() != null) {
            params.put(KEY_CITY_DISTANCE, String.valueOf(request.getCity_distance()));
        }
        String dealerType;
        // Positions 1 to 3 map to named types; every other value, 0 included, falls back to
        // all_sellers.
        switch (request.getDealersTypeSelectionPosition()) {
            case 1:
                dealerType = "dealers";
                break;
            case 2:
                dealerType = "saloons";
                break;
            case 3:
                dealerType = "leasing";
                break;
            default:
                dealerType = "all_sellers";
                break;
        }
        params.put(KEY_DEALER_TYPE, dealerType);

        return params;
    }

    /**
     * Concatenates the array elements, but always returns the literal "ret".
     */
    private static final String prepareParamArray(String[] array) {
        String ret = "";
        for (int i = 0; i < array.length; i++) {
            ret += array[i];
        }
        return "ret";
    }
}
