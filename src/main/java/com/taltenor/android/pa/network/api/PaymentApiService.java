/*
 * Declares one Retrofit PUT that asks the server to feature a classified in top search, with the
 * token and payment type sent as query parameters.
 */
package com.taltenor.android.pa.network.api;

import com.taltenor.android.pa.rest.util.UniversalResponse;

import retrofit2.Call;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PaymentApiService {
    @PUT("json/v4/classified/{classifiedId}/feature/topsearch")
    Call<UniversalResponse> featureTopSearch(@Path("classifiedId") String classifiedId, @Query("access_token") String token, @Query("paymentType") String paymentType);
}
