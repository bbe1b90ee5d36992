/*
 * Mutable holder pairing a page number and a sort type with a SearchRequest. All three are set
 * together by the constructor and can be changed later through setters.
 */
package com.taltenor.android.pa.rest.model;

import com.taltenor.android.pa.ws.data.SearchRequest;

public class TestSearchRequest {
    /**
     * Boxed so that a page or sort type can be left null instead of defaulting to 0.
     */
    private Integer pageID;
    private Integer sortType;
    private SearchRequest searchRequest;

    /**
     * Stores the given references as they are; the SearchRequest is shared with the caller, not
     * copied.
     */
    public TestSearchRequest(Integer pageID, Integer sortType, SearchRequest searchRequest) {
        this.pageID = pageID;
        this.sortType = sortType;
        this.searchRequest = searchRequest;
    }

    public Integer getPageID() {
        return pageID;
    }

    public void setPageID(Integer pageID) {
        this.pageID = pageID;
    }

    public Integer getSortType() {
        return sortType;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public SearchRequest getSearchRequest() {
        return searchRequest;
    }

    public void setSearchRequest(SearchRequest searchRequest) {
        this.searchRequest = searchRequest;
    }
}
