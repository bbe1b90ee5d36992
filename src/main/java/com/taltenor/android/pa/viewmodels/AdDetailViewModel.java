package com.taltenor.android.pa.viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.Preferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdDetailViewModel extends ViewModel {
    public String classifiedID;
    public int category;

    public void phoneNumberClicked() {
    }

    public void writeToSeller() {
    }

    public void adViewed() {
    }

    /**
     * Send request to server
     *
     * @param call call object
     */
    private void enqueueRequest(Call<Object> call) {
        // Fire-and-forget: both the response and any failure are discarded, so the caller gets no
        // result.
        call.enqueue(
                new Callback<Object>() {
                    @Override
                    public void onResponse(
                            Call<Object> call,
                            Response<Object> response) {
                        // do nothing
                    }

                    @Override
                    public void onFailure(
                            Call<Object> call,
                            Throwable throwable) {
                        // do nothing
                    }
                });
    }

    /**
     * Determine whether to do something with event or not
     *
     * @return is allowed to to something with event
     */
    private boolean isEventAllowedToLog() {
        // Allowed only for a logged-in user in category 26, the ID that Util maps to
        // "PutnickaVozila".
        return isUserLoggedIn() &&
                (category == PAConstants.CAT_CARS);
    }

    /**
     * Check is user logged in
     *
     * @return user logged in
     */
    private boolean isUserLoggedIn() {
        return Preferences.getIsLoggedIn();
    }

    // View model factory
    public static class AdDetailViewModelFactory
            implements ViewModelProvider.Factory {

        @Override
        public <T extends ViewModel> T create(
                Class<T> modelClass) {
            try {
                // modelClass is ignored and an AdDetailViewModel is always built, so the cast is
                // unchecked. The classifiedID and category fields start unset.
                return (T) new AdDetailViewModel();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
