/*
 * Retrofit endpoints for top offers: checking the user's status, activating, deactivating and
 * swapping an offer between ads, and reading homepage or search offers. The calls that change
 * state carry an Authorization header, while the homepage and search reads send none.
 */
package com.taltenor.android.pa.network.api;

import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.home.TopOfferResponse;
import com.taltenor.android.pa.rest.model.myAds.TopOfferCheckResponse;
import com.taltenor.android.pa.rest.util.UniversalResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface TopOfferService {

    @GET("json/v1/topOffer/check")
    Call<TopOfferCheckResponse> check(@Header("Authorization") String basic);

    @POST("json/v1/topOffer/{id}/activate")
    Call<UniversalResponse> activate(@Header("Authorization") String basic, @Path("id") String id);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, and swap below does the same.
     */
    @POST("/json/v1/topOffer/{id}/deactivate")
    Call<UniversalResponse> deactivate(@Header("Authorization") String basic, @Path("id") String id);

    @GET("json/v1/topOffer/homepage")
    Call<MyServiceResponse<TopOfferResponse>> getTopOffer();

    @POST("/json/v1/topOffer/{adFrom}/swap/{adTo}")
    Call<UniversalResponse> swap(@Header("Authorization") String basic, @Path("adFrom") String bySwapOfferAdId, @Path("adTo") String adIdWithTopOffer);

    @GET
    Call<MyServiceResponse<AdUser>> searchTopOffer(@Url String url);

}
