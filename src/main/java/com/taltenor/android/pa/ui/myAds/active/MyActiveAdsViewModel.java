/*
 * Keeps the state of the active-ads screen in two LiveData holders. The first holds the top-offer
 * check response, and the second holds the progress of an ad deactivation.
 * checkIfTheAdCanBeTopOffered fetches the response from the top-offer service, and
 * checkIfIdIsAlreadyTopOffered then answers per-ad questions against that cached value.
 * deactivateAd posts ONGOING, then SUCCESS or ERROR once the call ends, and
 * setDeactivationStatusToUnknown lets the screen reset the status after handling it. Both requests
 * send the stored auth token as a Bearer header.
 */
package com.taltenor.android.pa.ui.myAds.active;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.myAds.ExistingTopOffer;
import com.taltenor.android.pa.rest.model.myAds.TopOfferCheckResponse;
import com.taltenor.android.pa.rest.util.UniversalResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyActiveAdsViewModel extends ViewModel {

  public enum DeactivateStatus {
    ONGOING,
    SUCCESS,
    ERROR,
    UNKNOWN
  }

  private final MutableLiveData<TopOfferCheckResponse> topOfferCheckID = new MutableLiveData();
  private final MutableLiveData<DeactivateStatus> deactivateStatus = new MutableLiveData();

  public MutableLiveData<TopOfferCheckResponse> getTopOfferCheckID() {
    return topOfferCheckID;
  }

  public MutableLiveData<DeactivateStatus> getDeactivateTopOfferStatus() {
    return deactivateStatus;
  }

  /**
   * Posts the body only for a successful HTTP response, so an error status leaves the previous
   * value in place, while a network failure posts null and clears it. Because postValue is applied
   * later, getValue does not see the new response at once.
   */
  void checkIfTheAdCanBeTopOffered() {
    Call<TopOfferCheckResponse> call =
        NetworkApiManager.getInstance()
            .topOfferService
            .check("Bearer " + Preferences.getAuthToken());
    call.enqueue(
        new Callback<TopOfferCheckResponse>() {
          @Override
          public void onResponse(Call<TopOfferCheckResponse> call, Response<TopOfferCheckResponse> response) {
            if (response.isSuccessful()) {
              topOfferCheckID.postValue(response.body());
            }
          }

          @Override
          public void onFailure(Call<TopOfferCheckResponse> call, Throwable t) {
            topOfferCheckID.postValue(null);
          }
        });
  }

  /**
   * Checks if the Ad is already top offered
   *
   * @param adID adID to be checked.
   * @return true if the Ad is already top offered
   */
  public boolean checkIfIdIsAlreadyTopOffered(String adID) {
    // Returns false until a response has arrived, or when it or its offer list is null. The match
    // ignores case, so "ab12" matches an offer with ad ID "AB12". adID must be non-null because
    // equalsIgnoreCase is called on it.
    boolean isAlreadyTopOffered = false;
    if (topOfferCheckID.getValue() != null) {
      List<ExistingTopOffer> offers = topOfferCheckID.getValue().getActiveOffers();
      if (offers != null) {
        for (int i = 0; i < offers.size(); i++) {
          if (adID.equalsIgnoreCase(offers.get(i).getAdID())) {
            isAlreadyTopOffered = true;
            break;
          }
        }
      }
    }
    return isAlreadyTopOffered;
  }

  /**
   * ONGOING is posted before the call is queued so observers can show progress at once. SUCCESS
   * needs a successful HTTP status plus a body whose error flag is false. A missing body, an error
   * flag, an HTTP error or a network failure all end in ERROR.
   */
  public void deactivateAd(@NonNull String id) {
    deactivateStatus.postValue(DeactivateStatus.ONGOING);
    Call<UniversalResponse> call =
        NetworkApiManager.getInstance()
            .topOfferService
            .deactivate("Bearer " + Preferences.getAuthToken(), id);
    call.enqueue(
        new Callback<UniversalResponse>() {
          @Override
          public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
            if (response.isSuccessful()) {
              if (response.body() != null && !response.body().getError()) {
                deactivateStatus.postValue(DeactivateStatus.SUCCESS);
              } else {
                deactivateStatus.postValue(DeactivateStatus.ERROR);
              }
            } else {
              deactivateStatus.postValue(DeactivateStatus.ERROR);
            }
          }

          @Override
          public void onFailure(Call<UniversalResponse> call, Throwable t) {
            deactivateStatus.postValue(DeactivateStatus.ERROR);
          }
        });
  }

  public void setDeactivationStatusToUnknown() {
    deactivateStatus.postValue(DeactivateStatus.UNKNOWN);
  }

  /**
   * Ignores modelClass and builds a plain MyActiveAdsViewModel for any requested class.
   */
  public static class MyActiveAdsViewModelFactory implements ViewModelProvider.Factory {

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      try {
        return (T) new MyActiveAdsViewModel();
      } catch (Exception ignored) {
      }
      return null;
    }
  }
}
