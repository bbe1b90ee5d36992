/*
 * Loads the user's saved-search results through the Retrofit service. getAds builds the request
 * URL either from a ready query string or from a parameter map, then enqueues it. The request
 * toggles _progressShow around the call, and a non-null response body posts its payload to
 * _adUser. Observers read both fields through the LiveData getters.
 */
package com.taltenor.android.pa.viewmodels;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.services.GetAdsService;
import com.taltenor.android.pa.rest.services.ServiceUtililty;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySearchResultsViewModel extends ViewModel {

    LiveData<AdUser> adUser;
    LiveData<AdUser> progressShow;
    private MutableLiveData<AdUser> _adUser = new MutableLiveData<>();
    private MutableLiveData<Boolean> _progressShow = new MutableLiveData<>();

    public LiveData<AdUser> getAdUser() {
        return _adUser;
    }

    public LiveData<Boolean> getProgressShown() {
        return _progressShow;
    }

    /**
     * A non-empty query is a ready-made query string and takes priority. Otherwise data is turned
     * into the query.
     */
    public void getAds(HashMap<String, Object> data, String query) {

        try {
            Call<MyServiceResponse<AdUser>> getAds = null;
            _progressShow.postValue(true);

            // An empty query counts as absent, so the map is used instead.
            if (query != null && !"".equalsIgnoreCase(query)) {
                if (query.startsWith("&")) {
                    // Drops both the first and the last character, so "&make=5&" becomes "make=5".
                    query = query.substring(1, query.length() - 1);
                }

                getAds = NetworkApiManager.getInstance().service.getAds(String.format("https://%1$s/json/v8/getAds?", ServiceUtililty.getDomainName()) + query);
            } else {
                // get string representation of params
                getAds = NetworkApiManager.getInstance().service.getAds(String.format("https://%1$s/json/v8/getAds?", ServiceUtililty.getDomainName()) + GetAdsService.uploadToServer(data));
            }

            getAds.enqueue(new Callback<MyServiceResponse<AdUser>>() {
                @Override
                public void onResponse(Call<MyServiceResponse<AdUser>> call, Response<MyServiceResponse<AdUser>> response) {
                    // A response without a body, such as an HTTP error, leaves the previous
                    // results in place but still hides the progress indicator.
                    if (response.body() != null) {
                        _adUser.postValue(response.body().payloadData);
                    }
                    _progressShow.postValue(false);
                    Log.i("PETAR_BANNER", "_adUser.postValue");
                }

                @Override
                public void onFailure(Call<MyServiceResponse<AdUser>> call, Throwable t) {
                    Log.i("", "");
                    // On network failure only the progress flag changes, and earlier results stay
                    // posted.
                    _progressShow.postValue(false);
                }
            });

        } catch (Exception e) {
            Log.i("", "");

        }
    }

}
