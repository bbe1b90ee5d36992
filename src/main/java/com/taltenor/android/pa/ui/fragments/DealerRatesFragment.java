/*
 * Lists the dealer's ratings. onViewCreated binds the list and the empty-state text, then requests
 * the grades with the stored auth token. The response is handled on the UI thread: it builds the
 * adapter from the reviews and the grade count, and it shows the empty-state text when there are
 * no reviews. When the host is a DealerRatesActivity, it also sets that activity's toggle from the
 * response's show-grades flag. The host must be a NavigationDrawerActivity, because the callback
 * casts to it.
 */
package com.taltenor.android.pa.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.network.models.MyServiceResponse;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.dealers.AllReviews;
import com.taltenor.android.pa.ui.activities.DealerRatesActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.DealerRatesAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DealerRatesFragment extends Fragment {

    RecyclerView list;
    TextView noRateTxt;

    DealerRatesAdapter mAdapter;

    public static DealerRatesFragment newInstance(String param1, String param2) {
        DealerRatesFragment fragment = new DealerRatesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dealer_rates, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list=view.findViewById(R.id.list);
        noRateTxt=view.findViewById(R.id.noRateTxt);

        // The auth token is sent as a Bearer header; the call runs asynchronously, so the list
        // stays empty until the response arrives.
        Call<MyServiceResponse<AllReviews>> call = NetworkApiManager.getInstance().service.getGrades("Bearer "+ Preferences.getAuthToken());
        call.enqueue(new Callback<MyServiceResponse<AllReviews>>() {
            @Override
            public void onResponse(Call<MyServiceResponse<AllReviews>> call, final Response<MyServiceResponse<AllReviews>> response) {
                // The response can arrive after the fragment has left its activity; returning here
                // avoids working with a null activity.
                if (getActivity() == null) {
                    return;
                }
                ((NavigationDrawerActivity) getActivity()).runOnUI(new Runnable() {
                    @Override
                    public void run() {

                        // Retrofit also calls onResponse for HTTP error statuses, and then body()
                        // is null, so nothing is bound and the toggle is left unchanged.
                        if(response.body()!=null) {
                            AllReviews data = (AllReviews) ((MyServiceResponse) response.body()).payloadData;
                            mAdapter = new DealerRatesAdapter(getActivity(), data.getReviews(), data.getNumberOfGrades());
                            list.setLayoutManager(new LinearLayoutManager(getActivity()));
                            list.setAdapter(mAdapter);


                            // The adapter is still set when there are no reviews; only the
                            // empty-state text is added.
                            if (data.getReviews().size() == 0) {
                                noRateTxt.setVisibility(View.VISIBLE);

                                UserInfo mUserbiz = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
                                // The replacement text applies only when stored user info parses
                                // and its ACL type is not a plain user; otherwise the layout's own
                                // text remains.
                                if (mUserbiz != null && !UserInfo.isUser(mUserbiz.getAclType())) {
                                    noRateTxt.setText("Nije ostavljena ni jedna ocena za rad Vašeg placa.");
                                }
                            }

                        // Only a DealerRatesActivity host has the toggle, and the check on a null
                        // toggle covers the case where that activity has not yet assigned it.
                        if(getActivity()!=null && getActivity() instanceof DealerRatesActivity){
                            if(data != null && ((DealerRatesActivity)getActivity()).showRatesToggle != null) {
                                ((DealerRatesActivity) getActivity()).showRatesToggle.setChecked(data.getShowGrades());
                            }
                        }
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<MyServiceResponse<AllReviews>> call, Throwable t) {

            }
        });

    }
}
