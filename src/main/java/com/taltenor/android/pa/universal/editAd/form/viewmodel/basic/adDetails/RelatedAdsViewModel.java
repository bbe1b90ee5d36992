/*
 * Shows up to two horizontal lists of ads related to the current ad, and opens an ad or the
 * owner's listings when the user taps. The constructor starts one GET to "json/ad/related/" plus
 * the ad id, taken from the listener's "adId" variable. The response is parsed into sections that
 * fill the two observable titles and the two lazily created adapters on the activity's UI thread.
 * Each adapter's click loads the chosen ad's details and opens UniversalAdDetailActivity.
 * onSeeMoreClick fetches the owner's ads and opens either DealerPage or CompleteOfferActivity.
 * Dialog 0 works as a progress dialog: it is shown before each request and removed in the
 * callbacks.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.related.Section;
import com.taltenor.android.pa.rest.services.GetAdDetailedService;
import com.taltenor.android.pa.rest.services.GetUserAdsService;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.CompleteOfferActivity;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.UniversalAdDetailActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.RandomAdsGridViewRecyclerAdapter;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.util.ArrayList;

public class RelatedAdsViewModel extends AdComponentViewModel {

    /**
     * Bound title of the first list. It is set from the section whose ordering is 0; titleString2
     * is set from any other section.
     */
    public ObservableField<String> titleString = new ObservableField<>();
    public ObservableField<String> titleString2 = new ObservableField<>();

    /**
     * Both titles start hidden and become visible only when a parsed section has a non-null title.
     */
    public ObservableField<Boolean> titleVisibility = new ObservableField<>(false);
    public ObservableField<Boolean> titleVisibility2 = new ObservableField<>(false);

    RandomAdsGridViewRecyclerAdapter mAdapter;
    RandomAdsGridViewRecyclerAdapter mAdapter2;

    public RelatedAdsViewModel(BasicComponent basicComponent) {
        super(basicComponent);
        type = BasicComponent.ComponentType.RELATED_ADS;
        prepareAds();
    }

    /**
     * The listener must hold an Integer under "adId". A null or non-Integer value makes the cast
     * on the next line throw, and this happens inside the constructor.
     */
    void prepareAds() {
        int adId = (int) getModelComponent().getCompleteAdListener().getVariable("adId");
        Connections.getInstance().makeStringRequest(Request.Method.GET, "json/ad/related/" + adId, response -> {

            // A response that arrives after the activity has started finishing is dropped, so
            // nothing is parsed or bound.
            if (getModelComponent().getCompleteAdListener().getActivity().isFinishing()) return;

            // Parsing and every observable and adapter update run on the activity's UI thread.
            getModelComponent().getCompleteAdListener().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {

                        @Override
                        public void data(String data) {
                            ObjectMapper mapper = new ObjectMapper();
                            try {
                                // Jackson reads the payload as a JSON array of Section. Malformed
                                // data throws IOException, which is only printed, so no title or
                                // list changes.
                                ArrayList<Section> responseList = mapper.readValue(data, new TypeReference<ArrayList<Section>>() {

                                });

                                // Section with ordering 0 fills the first list, any other the second
                                for (Section section: responseList) {
                                    // A fresh list is built for each section. When several
                                    // non-zero sections arrive, each overwrites the second list
                                    // and title, and the last one stays.
                                    ArrayList<Object> items = new ArrayList<>();
                                    items.addAll(section.getAds());
                                    if (section.getSectionOrdering() == 0) {
                                        titleString.set(section.getSectionTitle());
                                        titleVisibility.set(section.getSectionTitle() != null);
                                        // If the view has not yet requested this adapter, it is
                                        // created here so the section's ads are kept for it.
                                        if (getAdapter() != null) {
                                            mAdapter.setItems(items);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        titleString2.set(section.getSectionTitle());
                                        titleVisibility2.set(section.getSectionTitle() != null);
                                        if (getAdapter2() != null) {
                                            mAdapter2.setItems(items);
                                            mAdapter2.notifyDataSetChanged();
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String data) {

                        }
                    });
                }
            });

        }, error -> {
            Log.i("", "");
        });
    }
    /**
     * Creates the first adapter lazily with adapter type 1. Each item's size is PA.WIDTH / 2.5 by
     * PA.HEIGHT * 0.18, truncated to int; for example, values of 1080 and 1920 give 432 by 345.
     */
    public RandomAdsGridViewRecyclerAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter(1);
            mAdapter.setParams(new FrameLayout.LayoutParams((int) (PA.WIDTH / 2.5), (int) (PA.HEIGHT * 0.18)));
        }
        return mAdapter;
    }

    /**
     * Replaces the adapter directly. The next parsed response fills whatever adapter is stored
     * here, unless it is null.
     */
    public void setAdapter(RandomAdsGridViewRecyclerAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Same as getAdapter but for the second list with adapter type 2. The click handler uses the
     * type only to choose which label is logged.
     */
    public RandomAdsGridViewRecyclerAdapter getAdapter2() {
        if (mAdapter2 == null) {
            mAdapter2 = createAdapter(2);
            mAdapter2.setParams(new FrameLayout.LayoutParams((int) (PA.WIDTH / 2.5), (int) (PA.HEIGHT * 0.18)));
        }
        return mAdapter2;
    }

    /**
     * Each adapter starts with an empty list and the PAConstants.CAT_CARS category. The listener
     * captures adapterType so clicks from the two lists log different option labels.
     */
    private RandomAdsGridViewRecyclerAdapter createAdapter(int adapterType) {
        return new RandomAdsGridViewRecyclerAdapter(getModelComponent().getCompleteAdListener().getActivity(), new ArrayList<>(), PAConstants.CAT_CARS, new RandomAdsGridViewRecyclerAdapter.IOnClickListener() {
            @Override
            public void onClick(final Classified itm) {
                // A null item or one without an id skips loading, but the click is still logged
                // below.
                if (itm != null && itm.getAdID() != null) {
                    // Dialog 0 is shown here and removed by loadAd on every path, except when a
                    // successful response comes back after the activity is finishing.
                    getModelComponent().getCompleteAdListener().getActivity().showDialog(0);
                    int id = itm.getAdID();
                    loadAd(id);
                }
                if (adapterType == 1) {
                    FA.log("detalji_oglasa", "odabrana_opcija", "biznis_slicni_oglasi");
                } else {
                    FA.log("detalji_oglasa", "odabrana_opcija", "standardni_slicni_oglasi");
                }
            }
        });
    }

    public void setAdapter2(RandomAdsGridViewRecyclerAdapter adapter2) {
        this.mAdapter2 = adapter2;
    }

    /**
     * Installs a horizontal LinearLayoutManager and the adapter only on the first call. Later
     * calls on the same RecyclerView leave its current adapter in place, even if a different one
     * is passed.
     */
    public static void setupAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {

        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Offline, the request is skipped and dialog 3 replaces the progress dialog. Online, the raw
     * detail response is passed as the "response" extra with "ad_id", and the activity is started
     * for result with request code 100.
     */
    private void loadAd(final int adId) {
        final Activity activity = getModelComponent().getCompleteAdListener().getActivity();
        if (Util.isConnected()) {
            new GetAdDetailedService() {
                @Override
                public void onGetDetailedServiceResponse(String response) {
                    Intent intent = new Intent(activity, UniversalAdDetailActivity.class);
                    intent.putExtra("ad_id", adId);
                    intent.putExtra("response", response);
                    if (!activity.isFinishing()) {
                        activity.removeDialog(0);
                        activity.startActivityForResult(intent, 100);
                    }
                }

                @Override
                public void onGetDetailedServiceError(String errorMessage) {
                    activity.removeDialog(0);
                }
            }.getAdDetailed(adId, activity);
        } else {
            activity.removeDialog(0);
            activity.showDialog(3);
        }
    }

    /**
     * Requests page 1 of the ads of the "ownerId" variable, which must be a String. The
     * CompleteOfferActivity branch parses it with Integer.valueOf, so a non-numeric id throws
     * there. Offline, dialog 2 is shown instead.
     */
    public void onSeeMoreClick() {
        final Activity activity = modelComponent.getCompleteAdListener().getActivity();
        if (Util.isConnected()) {
            FA.log("detalji_oglasa", "odabrana_opcija", "biznis_slicni_oglasi_svi_oglasi");
            activity.showDialog(0);
            final String ownerId = (String) modelComponent.getCompleteAdListener().getVariable("ownerId");
            new GetUserAdsService() {
                @Override
                public void onGetUserAdsServiceResponse(final AdUser userAd) {
                    // A null result or a null classifieds list counts as empty and shows the
                    // complete_empty toast instead of opening a screen.
                    if (userAd != null && userAd.getClassifieds() != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.removeDialog(0);
                                // The dealer id comes from "sid", either as a numeric String or as
                                // an Integer. Any other type, or no value at all, leaves it at 0.
                                int dealerID = 0;
                                if (modelComponent.getCompleteAdListener().getVariable("sid") instanceof String) {
                                    dealerID = Integer.parseInt((String) modelComponent.getCompleteAdListener().getVariable("sid"));
                                } else {
                                    if (modelComponent.getCompleteAdListener().getVariable("sid") instanceof Integer) {
                                        dealerID = (int) modelComponent.getCompleteAdListener().getVariable("sid");
                                    }
                                }
                                String aclType = (String) modelComponent.getCompleteAdListener().getVariable("aclType");
                                // With a null "aclType", the progress dialog is removed but no
                                // screen is opened.
                                if (aclType != null) {
                                    if (UserInfo.openDealerPage(aclType)) {
                                        Intent intent = new Intent(activity, DealerPage.class);
                                        intent.putExtra(SearchDelaersResultsActivity.DEALER_ID, dealerID);
                                        intent.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, "");
                                        activity.startActivityForResult(intent, DealerPage.DEALER_PAGE_CODE);
                                    } else {
                                        // TYPE is true only when aclType equals "user" in any
                                        // letter case. The whole AdUser result goes into the
                                        // intent as "LIST".
                                        boolean type = false;
                                        if ("user".equalsIgnoreCase((String) getModelComponent().getCompleteAdListener().getVariable("aclType"))) {
                                            type = true;
                                        }
                                        Intent intent = new Intent(activity, CompleteOfferActivity.class);
                                        intent.putExtra("LIST", userAd);
                                        intent.putExtra("USER_ID", Integer.valueOf(ownerId));
                                        intent.putExtra("TYPE", type);
                                        activity.startActivityForResult(intent, 444);
                                    }
                                }
                            }
                        });

                    } else {
                        activity.removeDialog(0);
                        PAToastShowUtility.showToast(activity, activity.getResources().getString(
                                R.string.complete_empty));
                    }
                }


                @Override
                public void onGetUserAdsServiceError(String errorMessage) {
                    // A service error shows the same empty toast as an empty result.
                    System.err.println("onGetUserAdsServiceError " + errorMessage);
                    activity.removeDialog(0);
                    PAToastShowUtility.showToast(activity, activity.getResources().getString(
                            R.string.complete_empty));
                }
            }.getUserAds(ownerId, 1, activity);
        } else {
            activity.removeDialog(0);
            activity.showDialog(2);
        }
    }
}
