/*
 * Holds the saved-search screen's state and makes three Retrofit calls: fetch all saved searches,
 * delete one, and toggle its notifications. Each call first checks the stored login flag and sends
 * the stored auth token. Results are posted to LiveData from the callbacks, so observers receive
 * them on the main thread. Fetch outcomes go to one stream in which null means nothing to show.
 * Delete and toggle replies go to their own streams, and every failure goes to a shared message
 * stream.
 */
package com.taltenor.android.pa.ui.savedSearches;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.util.UniversalResponse;
import com.taltenor.android.pa.ui.savedSearches.models.SavedSearches;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavedSearchViewModel extends ViewModel {
    /**
     * Set to null whenever the user is logged out or the request fails, so observers treat null as
     * the empty state.
     */
    private MutableLiveData<SavedSearches> savedSearches = new MutableLiveData<>();
    private MutableLiveData<UniversalResponse> onDeleteDone = new MutableLiveData<>();
    private MutableLiveData<UniversalResponse> onNotificationChanged = new MutableLiveData<>();
    /**
     * Shared by delete and toggle failures; it carries a user-facing message ready to show in a
     * dialog.
     */
    private MutableLiveData<String> onError = new MutableLiveData<>();

    public LiveData<SavedSearches> getSavedSearches() {
        return savedSearches;
    }

    public MutableLiveData<UniversalResponse> getOnDeleteDone() {
        return onDeleteDone;
    }

    public MutableLiveData<String> getOnError() {
        return onError;
    }

    public MutableLiveData<UniversalResponse> getOnNotificationChanged() {
        return onNotificationChanged;
    }

    public void fetchAllSavedSearches() {
        if (Preferences.getIsLoggedIn()) {
            NetworkApiManager.getInstance().searchService.getSavedSearches(Preferences.getAuthToken()).enqueue(new Callback<SavedSearches>() {
                @Override
                public void onResponse(Call<SavedSearches> call, Response<SavedSearches> response) {
                    if(response.isSuccessful()) {
                        // The body is passed through unchanged; a successful reply with no body
                        // also reaches observers as null.
                        savedSearches.postValue(response.body());
                    } else {
                        savedSearches.postValue(null);
                    }
                }

                @Override
                public void onFailure(Call<SavedSearches> call, Throwable t) {
                    savedSearches.postValue(null);
                }
            });
        } else {
            // When logged out no request is made, and null is posted so the screen shows its empty
            // state instead of waiting.
            savedSearches.postValue(null);
        }
    }

    public void deleteBookmark(Integer id) {
        if (Preferences.getIsLoggedIn()) {
            // The id is sent as its decimal string; for example, 42 becomes "42".
            NetworkApiManager.getInstance().searchService.deleteSearch(id.toString(), Preferences.getAuthToken()).enqueue(new Callback<UniversalResponse>() {
                @Override
                public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
                    if(response.isSuccessful()) {
                        // A 2xx reply can still carry the server's own error flag in the body,
                        // which the activity checks before changing the list.
                        onDeleteDone.postValue(response.body());
                    } else {
                        // Non-2xx replies and transport failures both end up as the same fixed
                        // message.
                        onError.postValue("Greška na serveru. Molimo pokušajte kasnije.");
                    }
                }

                @Override
                public void onFailure(Call<UniversalResponse> call, Throwable t) {
                    onError.postValue("Greška na serveru. Molimo pokušajte kasnije.");
                }
            });
        } else {
            // When logged out no request is made, and this message goes to the shared error stream
            // instead.
            onError.postValue("Da bi sačuvao pretragu moraš biti ulogovan.");
        }
    }

    public void changeNotificationStatus(int id) {
        if (Preferences.getIsLoggedIn()) {
            NetworkApiManager.getInstance().searchService.notification(String.valueOf(id), Preferences.getAuthToken()).enqueue(new Callback<UniversalResponse>() {
                @Override
                public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
                    if (response.isSuccessful()) {
                        // Only 2xx bodies reach the toggle observer, which flips the local flag
                        // when the body reports no error.
                        onNotificationChanged.postValue(response.body());
                    } else {
                        onError.postValue("Greška na serveru. Molimo pokušajte kasnije.");
                    }
                }

                @Override
                public void onFailure(Call<UniversalResponse> call, Throwable t) {
                    onError.postValue("Greška na serveru. Molimo pokušajte kasnije.");
                }
            });
        } else {
            onError.postValue("Da bi sačuvao pretragu moraš biti ulogovan.");
        }
    }
}
