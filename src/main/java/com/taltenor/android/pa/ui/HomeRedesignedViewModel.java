/*
 * Holds the home screen's dealers list, top offer and promotion notification as LiveData that the
 * screen observes. Each of the three LiveData getters returns the same instance for the whole life
 * of the view model. The two loading methods start asynchronous Retrofit calls and publish results
 * with postValue when they arrive. Failed calls publish nothing, so observers keep whatever value
 * they had before.
 */
package com.taltenor.android.pa.ui;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.HomePageBottomPromotion;
import com.taltenor.android.pa.rest.model.home.TopOfferResponse;
import com.taltenor.android.pa.rest.model.homePagePromotion.PromotionNotification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRedesignedViewModel extends ViewModel {

    private final MutableLiveData<List<Dealer>> dealers = new MutableLiveData<>();
    private final MutableLiveData<TopOfferResponse> topOffer = new MutableLiveData<>();
    private final MutableLiveData<PromotionNotification> promotionNotification = new MutableLiveData<>();
    /**
     * Plain flag, not LiveData. This class sets it only to true, from the dealers callback, so a
     * reader sees that change only after the response has arrived.
     */
    private boolean userHideDealers = false;

    public MutableLiveData<List<Dealer>> getDealers() {
        return dealers;
    }

    public MutableLiveData<TopOfferResponse> getTopOfferAds() {
        return topOffer;
    }

    public MutableLiveData<PromotionNotification> getPromotionNotification() {
        return promotionNotification;
    }

    public boolean isUserHideDealers() {
        return userHideDealers;
    }

    public void setUserHideDealers(boolean userHideDealers) {
        this.userHideDealers = userHideDealers;
    }

    /**
     * With notification data, the notification is always posted, and dealers follow only when the
     * notification type is not "bottomPromotion" (in any letter case) and dealer data exists; that
     * case also sets userHideDealers. Without notification data, dealers are posted whenever they
     * are present. Example: type "bottomPromotion" posts only the notification, while a null type
     * posts both, since equalsIgnoreCase(null) is false.
     */
    public void getNotificationOrBusinessDealers(String deviceIdentity) {
        NetworkApiManager.getInstance().service.getBusinessDealers(deviceIdentity).enqueue(new Callback<HomePageBottomPromotion>() {
            @Override
            public void onResponse(Call<HomePageBottomPromotion> call, Response<HomePageBottomPromotion> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getNotificationData() != null) {
                        promotionNotification.postValue(response.body().getNotificationData());
                        if (!"bottomPromotion".equalsIgnoreCase(response.body().getNotificationData().getType()) && response.body().getTopDealerData() != null) {
                            setUserHideDealers(true);
                            dealers.postValue(response.body().getTopDealerData());
                        }
                    } else if (response.body().getTopDealerData() != null) {
                        dealers.postValue(response.body().getTopDealerData());
                    }
                }
            }

            @Override
            public void onFailure(Call<HomePageBottomPromotion> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the payload of any successful response even when payloadData is null, so observers can
     * receive null.
     */
    public void getTopOffer() {
        NetworkApiManager.getInstance().topOfferService
                .getTopOffer()
                .enqueue(new Callback<MyServiceResponse<TopOfferResponse>>() {
                    @Override
                    public void onResponse(Call<MyServiceResponse<TopOfferResponse>> call, Response<MyServiceResponse<TopOfferResponse>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            TopOfferResponse topOfferAds = response.body().payloadData;
                            topOffer.postValue(topOfferAds);
                        }
                    }

                    @Override
                    public void onFailure(Call<MyServiceResponse<TopOfferResponse>> call, Throwable t) {
                        Log.i("", "");
                    }
                });
    }

    /**
     * create ignores modelClass and builds a new HomeRedesignedViewModel whatever class is asked
     * for, so the caller must request that class.
     */
    public static class HomeRedesignedViewModelFactory implements ViewModelProvider.Factory {

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return (T) new HomeRedesignedViewModel();
            } catch (Exception e) {
                return null;
            }
        }
    }

}
