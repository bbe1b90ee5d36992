/*
 * Declares Retrofit endpoints for picked-ad lists and checks, the signed-in user's profile and
 * grades, seller-contact and view tracking, ad listings and data fetched from caller-built URLs.
 * Each method only describes a request and returns an unexecuted Call, and nothing is sent until
 * the caller runs execute or enqueue on it. Requests authenticate either with an access_token
 * query parameter or with an Authorization header whose full value the caller supplies.
 */
package com.taltenor.android.pa.network.api;

import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.HomePageBottomPromotion;
import com.taltenor.android.pa.rest.model.IsPickedResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.AllReviews;
import com.taltenor.android.pa.universal.editAdGeneral.services.DataResponseModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MyApiService {

    /**
     * A null sort drops the parameter from the query, so the request then matches
     * getPickedListServiceWithoutSort.
     */
    @GET("json/v5/classifieds/picked")
    Call<MyServiceResponse<AdUser>> getPickedListService(@Query("access_token") String token, @Query("sort") String sort);

    @GET("json/v5/classifieds/picked")
    Call<MyServiceResponse<AdUser>> getPickedListServiceWithoutSort(@Query("access_token") String token);

    @GET("json/v4/classifieds/picked/sold")
    Call<MyServiceResponse<AdUser>> getPickedListSoldService(@Query("access_token") String token);


    @GET("json/v1/classifieds/{classifiedId}/isPicked")
    Call<IsPickedResponse> checkIsPicked(@Path("classifiedId") String classifiedId, @Query("access_token") String token);



    /**
     * The Authorization value is sent exactly as given, scheme included, and a null value leaves
     * the header out.
     */
    @GET("json/v9/me")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Call<UserInfo> getMe(@Header("Authorization") String basic);

    @GET("json/v4/grades")
    Call<MyServiceResponse<AllReviews>> getGrades(@Header("Authorization") String basic);

    @POST("json/v3/incViews/{classifiedId}")
    Call<Object> incViews(@Path("classifiedId") String classifiedId);

    /**
     * The fixed X-Source header is added to this and the next two recommender calls, alongside the
     * caller's Authorization.
     */
    @Headers("X-Source: Android8.12.8")
    @POST("json/v1/recommender/{classifiedId}/writeToSeller")
    Call<Object> writeToSeller(@Header("Authorization") String basic, @Path("classifiedId") String classifiedId);

    @Headers("X-Source: Android8.12.8")
    @POST("json/v1/recommender/{classifiedId}/phoneNumberClicked")
    Call<Object> phoneNumberClicked(@Header("Authorization") String basic, @Path("classifiedId") String classifiedId);

    @Headers("X-Source: Android8.12.8")
    @POST("json/v1/recommender/{classifiedId}/adViewed")
    Call<Object> adViewed(@Header("Authorization") String basic, @Path("classifiedId") String classifiedId);

    /**
     * Each map entry becomes one query parameter through its toString, and a null key or value
     * makes Retrofit throw when the request is built.
     */
    @GET("json/v8/getAds")
    Call<MyServiceResponse<AdUser>> getAds(@QueryMap HashMap<String, Object> categories);

    /**
     * This overload requests a URL the caller has already built, bypassing the fixed getAds path
     * and query map.
     */
    @GET
    Call<MyServiceResponse<AdUser>> getAds(@Url String url);

    @GET
    Call<DataResponseModel> getJsonData(@Url String url, @Header("Authorization") String basic);

    @GET
    Call<Object> getStringData(@Url String url, @Header("Authorization") String basic);


    @GET("json/v2/getRandomAds/{categoryId}/unlimited")
    @Headers({"Content-Type: application/x-www-form-urlencoded", "Accept: application/json"})
    Call<Object> getRandomAds(@Path("categoryId") String categoryId);


    @GET("json/v4/homePageBottomPromotion/{categoryId}")
    Call<HomePageBottomPromotion> getBusinessDealers(@Path("categoryId") String categoryId);


}
