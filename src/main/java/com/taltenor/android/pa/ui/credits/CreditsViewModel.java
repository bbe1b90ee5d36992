/*
 * Holds the credits screen state as LiveData and fills it from four independent network requests:
 * the credit page description, the current user's info, credit prices and credit history. Each
 * success callback posts its result to its own LiveData. Each failure callback posts to the shared
 * errorMessage, which therefore holds the text of the latest failure from any of them. The chart
 * flag picks which of the loaded credit page's two HTML descriptions is republished to
 * selectedDescriptionHtml.
 */
package com.taltenor.android.pa.ui.credits;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.rest.model.CreditHistory;
import com.taltenor.android.pa.rest.model.CreditHistoryWrapper;
import com.taltenor.android.pa.rest.model.CreditPricesEntity;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.credits.CreditPage;
import com.taltenor.android.pa.rest.services.GetCreditHistoryService;
import com.taltenor.android.pa.rest.services.GetCreditPricesService;
import com.taltenor.android.pa.rest.services.GetUserMeInfoService;
import com.taltenor.android.pa.rest.services.universal.Connections;

import java.util.List;

public class CreditsViewModel extends ViewModel {

    private MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    private MutableLiveData<CreditPricesEntity> creditPrices = new MutableLiveData<>();
    private MutableLiveData<CreditPage> creditPage = new MutableLiveData<>();
    private MutableLiveData<CreditHistoryWrapper> creditHistory = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<String> selectedDescriptionHtml = new MutableLiveData<>();

    /**
     * Package-private and true by default, so the first chart's description is chosen until
     * setFirstChartSelected is called with false.
     */
    boolean isFirstChartSelected = true;

    public LiveData<UserInfo> getUserInfo() {
        return userInfo;
    }

    public LiveData<CreditPricesEntity> getCreditPrices() {
        return creditPrices;
    }

    public LiveData<CreditPage> getCreditPage() {
        return creditPage;
    }

    public LiveData<CreditHistoryWrapper> getCreditHistory() {
        return creditHistory;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<String> getSelectedDescriptionHtml() {
        return selectedDescriptionHtml;
    }

    /**
     * Republishes the matching description only if a credit page is already held, and nothing
     * updates selectedDescriptionHtml when the page arrives later, so this must run after
     * creditPage has a value. Because creditPage is set with postValue, getValue can still return
     * null right after the response, until the main thread applies the posted value.
     */
    public void setFirstChartSelected(boolean firstChartSelected) {
        isFirstChartSelected = firstChartSelected;
        if (creditPage.getValue() != null){
            if (isFirstChartSelected)
                selectedDescriptionHtml.postValue(creditPage.getValue().
                        getDescription().getCreditDescriptionHtml());
            else
                selectedDescriptionHtml.postValue(creditPage.getValue().
                        getDescription().getGiftCreditDescriptionHtml());
        }
    }

    /**
     * Sends an authenticated GET for the credit page. ServerResponse parses the raw string into a
     * CreditPage and reports parse or payload errors through onError, while transport failures
     * reach the Volley error listener; both paths post to errorMessage.
     */
    public void getCreditDescription() {
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET,
                "json/v2/credit/page",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ServerResponse.getPayloadDataObject(response,
                                CreditPage.class, new ServerResponse.IServiceResponceObj<CreditPage>() {

                                    @Override
                                    public void data(CreditPage credits) {
                                        creditPage.postValue(credits);
                                    }

                                    @Override
                                    public void onError(String errMsg) {
                                        errorMessage.postValue(errMsg);
                                    }
                                });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This is the Throwable message of the VolleyError, so it can be null.
                        errorMessage.postValue(error.getMessage());
                    }
                });
    }

    /**
     * The activity is passed on to the service, which answers through the overridden callbacks;
     * the caller argument is not used here.
     */
    public void getUserData(Activity activity) {
        new GetUserMeInfoService() {
            @Override
            public void onGetUserMeInfoServiceResponse(UserInfo user, String caller) {
                userInfo.postValue(user);
            }

            @Override
            public void onGetUserMeInfoServiceError(String errMsg, VolleyError error) {
                errorMessage.postValue(errMsg);
            }
        }.getUserMeInfo(activity);
    }

    public void getOnlyCreditPrices() {
        new GetCreditPricesService() {

            @Override
            public void onGetCreditPricesServiceResponse(CreditPricesEntity creditPricesEntity) {
                creditPrices.postValue(creditPricesEntity);
            }

            @Override
            public void onGetCreditPricesServiceError(String message) {
                errorMessage.postValue(message);
            }
        }.getCreditPrices();
    }

    /**
     * The full and limited history lists are packed into one wrapper and posted together, so
     * observers always receive a matching pair.
     */
    public void fetchCreditHistory() {
        new GetCreditHistoryService() {

            @Override
            public void onGetCreditHistoryServiceResponse(List<CreditHistory> creditHistoryList, List<CreditHistory> limitedCreditHistoryList) {
                CreditHistoryWrapper creditHistoryWrapper = new CreditHistoryWrapper();
                creditHistoryWrapper.setCreditHistory(creditHistoryList);
                creditHistoryWrapper.setLimitedCreditHistory(limitedCreditHistoryList);
                creditHistory.postValue(creditHistoryWrapper);
            }

            @Override
            public void onGetCreditHistoryServiceError(String message) {
                errorMessage.postValue(message);
            }
        }.getCreditHistory();
    }
}
