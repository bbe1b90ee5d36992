/*
 * Retrofit endpoints for creating, listing, reading and deleting saved searches (bookmarks) and
 * for their notification setting, each authenticated by an access_token query parameter.
 */
package com.taltenor.android.pa.network.api;

import com.taltenor.android.pa.rest.util.UniversalResponse;
import com.taltenor.android.pa.ui.savedSearches.models.SaveBookmarkRequest;
import com.taltenor.android.pa.ui.savedSearches.models.SavedSearches;
import com.taltenor.android.pa.ui.savedSearches.models.ShowBookmark;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SearchService {
    /**
     * The request object is serialized into the body by the Retrofit converter, while the token
     * still goes in the query string.
     */
    @POST("json/v1/save-bookmark")
    Call<UniversalResponse> saveSearch(@Query("access_token") String token, @Body SaveBookmarkRequest saveBookmarkRequest);

    @GET("json/v1/show-bookmarks")
    Call<SavedSearches> getSavedSearches(@Query("access_token") String token);

    @GET("json/v1/show-bookmark/{id}")
    Call<ShowBookmark> getSpecificSearch(@Path("id") String id, @Query("access_token") String token);

    @DELETE("json/v1/delete-bookmark/{id}")
    Call<UniversalResponse> deleteSearch(@Path("id") String id, @Query("access_token") String token);

    /**
     * Sent as a POST with no body, carrying only the bookmark id and the token.
     */
    @POST("json/v1/toggle-bookmark-notification/{id}")
    Call<UniversalResponse> notification(@Path("id") String id, @Query("access_token") String token);
}
