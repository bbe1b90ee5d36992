/*
 * Holds the inputs for the top-offer screen, which the activity writes into the public fields
 * before any action. It sends either an activation or a swap request and reports the progress and
 * outcome through one LiveData. performAction picks the path: with free slots it activates adID;
 * with none it needs swapID and replaces that existing offer. Both requests send the stored token
 * as a Bearer header. Each posts REQUEST_SUCCESS only for a successful status with a body whose
 * error flag is false, and REQUEST_ERROR otherwise.
 */
package com.taltenor.android.pa.ui.myAds.topOffer;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.model.myAds.ExistingTopOffer;
import com.taltenor.android.pa.rest.util.UniversalResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivateTopOfferViewModel extends ViewModel {

  public List<ExistingTopOffer> existingOffers;
  public int numOfOffersLeft = 0;
  public ClassifiedMyAds ad;
  public String adID;
  /**
   * Stays null until the user picks a radio option on the screen; it is only read when no slots
   * are left.
   */
  public String swapID; // ID of the ad that will be swapped

  public enum TopOfferAction {
    SWAP_ID_MISSING,
    REQUEST_SENT,
    REQUEST_SUCCESS,
    REQUEST_ERROR,
    UNKNOWN
  }

  private final MutableLiveData<TopOfferAction> topOfferAction = new MutableLiveData();

  public MutableLiveData<TopOfferAction> getTopOfferAction() {
    return topOfferAction;
  }

  public void performAction() {
    // Example: with 0 slots and no swapID, SWAP_ID_MISSING is posted and no request is sent. With
    // 2 slots, swapID is ignored and activation runs.
    if (numOfOffersLeft == 0) {
      if (swapID == null) {
        topOfferAction.postValue(TopOfferAction.SWAP_ID_MISSING);
        return;
      }
      swapTopOffer(adID, swapID);
      // REQUEST_SENT is posted after the call is queued; the result arrives later through the
      // callback and replaces it.
      topOfferAction.postValue(TopOfferAction.REQUEST_SENT);
      return;
    }
    activateOffer(adID);
    topOfferAction.postValue(TopOfferAction.REQUEST_SENT);
  }

  private void activateOffer(String id) {
    Call<UniversalResponse> call =
        NetworkApiManager.getInstance()
            .topOfferService
            .activate("Bearer " + Preferences.getAuthToken(), id);
    call.enqueue(
        new Callback<UniversalResponse>() {
          @Override
          public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
            if (response.isSuccessful()) {
              // A successful HTTP status alone is not enough: the body must exist and report no
              // error.
              if (response.body() != null && !response.body().getError()) {
                topOfferAction.postValue(TopOfferAction.REQUEST_SUCCESS);
              } else {
                topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
              }
            } else {
              topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
            }
          }

          @Override
          public void onFailure(Call<UniversalResponse> call, Throwable t) {
            topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
          }
        });
  }

  /**
   * Passes adIdto (the swapID chosen by the user) before adIdFrom (the ad being promoted) to the
   * service's swap call.
   */
  private void swapTopOffer(String adIdFrom, String adIdto) {
    Call<UniversalResponse> call =
        NetworkApiManager.getInstance()
            .topOfferService
            .swap("Bearer " + Preferences.getAuthToken(), adIdto, adIdFrom);
    call.enqueue(
        new Callback<UniversalResponse>() {
          @Override
          public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
            if (response.isSuccessful()) {
              if (response.body() != null && !response.body().getError()) {
                topOfferAction.postValue(TopOfferAction.REQUEST_SUCCESS);
              } else {
                topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
              }
            } else {
              topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
            }
          }

          @Override
          public void onFailure(Call<UniversalResponse> call, Throwable t) {
            topOfferAction.postValue(TopOfferAction.REQUEST_ERROR);
          }
        });
  }

  /**
   * Ignores modelClass and builds a fresh ActivateTopOfferViewModel for any requested class.
   */
  public static class ActivateTopOfferModelFactory implements ViewModelProvider.Factory {
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      try {
        return (T) new ActivateTopOfferViewModel();
      } catch (Exception ignored) {
      }
      return null;
    }
  }
}
