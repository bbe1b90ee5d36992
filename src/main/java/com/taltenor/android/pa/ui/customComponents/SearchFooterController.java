/*
 * Drives the button bar under the universal search form. It picks one of two footer layouts by
 * category, wires every button to one click handler and acts on the SearchAdsModel held by the
 * activity. Cars and bikes use the newer footer, where saving asks for a name and posts the search
 * to the server, and saved searches open in their own screen. Other categories save through the
 * model's own save. Actions that need an account send the user to login first, passing a request
 * code or an extra so the flow can resume afterwards, and most actions log analytics events.
 */
package com.taltenor.android.pa.ui.customComponents;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.util.UniversalResponse;
import com.taltenor.android.pa.ui.LoginActivity;
import com.taltenor.android.pa.ui.SavedAdsActivity;
import com.taltenor.android.pa.ui.UniversalSearchActivity;
import com.taltenor.android.pa.ui.activities.AdvertisingInfoActivity;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.savedSearches.SavedSearchActivity;
import com.taltenor.android.pa.ui.savedSearches.models.SaveBookmarkRequest;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFooterController implements View.OnClickListener {

    /**
     * These are looked up from whichever footer layout the constructor selected, and onClick tells
     * them apart by reference.
     */
    private Button wtbReset, srchSaveSearchBtn, srchSavedSearchesBtn, srchDeleteSearchBtn, srchAdvertisePurchaseBtn, srchSavedAdsBtn;

    UniversalSearchActivity mActivity;
    /**
     * The chosen footer root, kept so updateFooter can change its weight sum.
     */
    View mRoot;

    /**
     * The constructor calls this before any click or updateFooter call can happen, since both read
     * the button fields it fills.
     */
    private void findViews(View footer) {
        mRoot = footer;
        wtbReset = footer.findViewById(R.id.wtb_reset);
        srchSaveSearchBtn = footer.findViewById(R.id.srch_save_search_btn);
        srchSavedSearchesBtn = footer.findViewById(R.id.srch_saved_searches_btn);
        srchDeleteSearchBtn = footer.findViewById(R.id.srch_delete_search_btn);
        srchAdvertisePurchaseBtn = footer.findViewById(R.id.srch_advertise_purchase_btn);
        srchSavedAdsBtn = footer.findViewById(R.id.srch_saved_ads_btn);

        wtbReset.setOnClickListener(this);
        srchSaveSearchBtn.setOnClickListener(this);
        // Only these two buttons are null-checked, so a footer layout may leave them out; the
        // other four must be present.
        if (srchSavedSearchesBtn != null) srchSavedSearchesBtn.setOnClickListener(this);
        if (srchDeleteSearchBtn != null) srchDeleteSearchBtn.setOnClickListener(this);
        srchAdvertisePurchaseBtn.setOnClickListener(this);
        srchSavedAdsBtn.setOnClickListener(this);
    }

    /**
     * Shows the advertise-purchase button only for cars and sets the footer's weight sum to match:
     * 5 for cars, 4 otherwise, so the remaining weighted buttons fill the row. The weight is
     * applied only when the footer root is a LinearLayout.
     */
    public void updateFooter(int catId) {
        int weight;
        if (catId == PAConstants.CAT_CARS) {
            srchAdvertisePurchaseBtn.setVisibility(View.VISIBLE);
            weight = 5;
        } else {
            srchAdvertisePurchaseBtn.setVisibility(View.GONE);
            weight = 4;
        }

        if (mRoot != null && mRoot instanceof LinearLayout) ((LinearLayout) mRoot).setWeightSum(weight);
    }


    @Override
    public void onClick(View v) {
        // Buttons are compared by reference; a button missing from the layout is null and so never
        // matches the clicked view.
        if (v == wtbReset) {
            FA.log("search_menu", "odabrana_opcija", "ponisti_pretragu");
            // Reset clears the form values in the model and also deletes the cached search for
            // this category.
            SearchAdsModel model = (SearchAdsModel) mActivity.getJsonComponent().getJsonBasicModel();
            model.clearComponents();
            deleteSearchParametersFromCache();
        } else if (v == srchSaveSearchBtn) {
            // For cars and bikes, saving needs an account. Logged-out users go to login with a
            // request code that lets the activity reopen the save flow on return. Other categories
            // save at once through the model.
            if (isSavedSearchAdvanceVariantAvailable(mActivity.catId)) {
                if (!Preferences.getIsLoggedIn()) {
                    Intent goToLogin = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivityForResult(goToLogin, PAConstants.KEY_GO_TO_SAVE_SEARCH_AFTER_LOGIN);
                } else {
                    openSaveSearchPopup();
                }
            } else {
                saveSearchOnOldWay();
            }
        } else if (v == srchSavedSearchesBtn) {
            if (!Preferences.getIsLoggedIn()) {
                Intent goToLogin = new Intent(mActivity, LoginActivity.class);
                // The request code lets the activity open saved searches once login returns.
                mActivity.startActivityForResult(goToLogin, PAConstants.KEY_GO_TO_SAVED_SEARCHES_AFTER_LOGIN);
            } else {
                openAllSavedSearches();
            }
        } else if (v == srchDeleteSearchBtn) {
            deleteSearchParametersFromCache();
        } else if (v == srchAdvertisePurchaseBtn) {
            FA.log("search_menu", "odabrana_opcija", "oglasi_kupovinu");
            if (!Preferences.getIsLoggedIn()) {
                Intent goToLogin = new Intent(mActivity, LoginActivity.class);
                // A logged-out user is sent to login with an extra naming the screen to open
                // afterwards.
                goToLogin.putExtra("goToAdvertiseActivity", "openAdvertiseAction");
                mActivity.startActivity(goToLogin);
            } else {
                mActivity.goToActivity(AdvertisingInfoActivity.class, null, false, null);
            }
        } else if (v == srchSavedAdsBtn) {
            FA.log("search_menu", "odabrana_opcija", "sacuvani_oglasi");
            // Both branches start one intent: login with an extra for the saved-ads screen when
            // logged out, or that screen directly.
            Intent goToLogin = null;
            if (!Preferences.getIsLoggedIn()) {
                goToLogin = new Intent(mActivity, LoginActivity.class);
                goToLogin.putExtra("goToSaveAdsActivity", "pretraga?");
            } else {
                goToLogin = new Intent(mActivity, SavedAdsActivity.class);
            }
            mActivity.startActivity(goToLogin);

        }
    }

    /**
     * Kept in a field so the show listener can reach the dialog's positive button and its name
     * input.
     */
    AlertDialog saveSearchDialog;

    /**
     * Logs the deletion and removes the cached search stored under the current form's category.
     * The confirmation toast is shown unconditionally.
     */
    private void deleteSearchParametersFromCache() {
        FA.log("search_menu", "odabrana_opcija", "obrisi_pretragu");
        GA.log("Sacuvana pretraga", "Obrisana pretraga", CategoryUtil.getCategoryNameByCategoryId(mActivity.catId, mActivity.subCategory));
        // The key is the one the model saves under: the form's category, e.g. "search_save_26", or
        // the sub-category of parts and agro machines, e.g. "search_save_4200".
        Preferences.removeFromPreference("search_save_" + ((SearchAdsModel) mActivity.getJsonComponent().getJsonBasicModel()).categoryID);
        PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_sr_deleted));

    }

    /**
     * Used for categories without the named-search variant. It saves through the model's own save
     * and reports its boolean result in a toast.
     */
    private void saveSearchOnOldWay() {
        FA.log("search_menu", "odabrana_opcija", "sacuvaj_pretragu");
        GA.log("Sacuvana pretraga", "Sacuvana pretraga", CategoryUtil.getCategoryNameByCategoryId(mActivity.catId, mActivity.subCategory));
        SearchAdsModel model = (SearchAdsModel) mActivity.getJsonComponent().getJsonBasicModel();
        boolean saved = model.save();
        if (saved) {
            PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_sr_saved));
        } else {
            PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_sr_not_saved));
        }
    }

    /**
     * Builds a non-cancelable dialog from a layout holding a description and a name input, then
     * shows it.
     */
    public void openSaveSearchPopup() {
        FA.log("search_menu", "odabrana_opcija", "klik na sačuvaj pretragu");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_save_search, null);
        TextView descriptionTxt = view.findViewById(R.id.descriptionTxt);
        String desText = descriptionTxt.getText().toString();
        // Appends a red asterisk to the description. For a 12-character text the builder holds 13
        // characters and the span covers index 12 to 13, only the asterisk.
        SpannableStringBuilder builder = new SpannableStringBuilder(desText + "*");
        builder.setSpan(new ForegroundColorSpan(Color.RED), builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        descriptionTxt.setText(builder);
        saveSearchDialog = new AlertDialog.Builder(mActivity)
                .setTitle("Sačuvaj pretragu")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton("Sačuvaj", null)
                .setNegativeButton("Odustani", (dialog, which) -> dialog.dismiss())
                .create();

        // The positive button gets its own listener so the dialog stays open while the name is empty
        saveSearchDialog.setOnShowListener(dialog -> {
            Button saveBtn = (saveSearchDialog).getButton(DialogInterface.BUTTON_POSITIVE);
            saveBtn.setOnClickListener(view1 -> {
                EditText searchNameInput = saveSearchDialog.findViewById(R.id.searchNameInput);
                // Only an exactly empty name is rejected, with a toast and the dialog left open; a
                // name made of spaces passes and is sent as typed.
                if (!"".equalsIgnoreCase(searchNameInput.getText().toString())) {
                    saveSearch(searchNameInput.getText().toString());
                    dialog.dismiss();
                } else {
                    PAToastShowUtility.showToast(mActivity, "Sačuvana pretraga mora imati naziv");
                }
            });
        });

        saveSearchDialog.show();
        // AlertDialog buttons can be fetched only after show, so their colour is set here rather
        // than on the builder.
        saveSearchDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
        saveSearchDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.color_orange));
    }

    /**
     * Sends the named search to the server with the auth token. When the model has no parameters
     * to save, nothing happens and no message is shown. The login state is checked again before
     * the request.
     */
    private void saveSearch(String searchName) {
        SearchAdsModel model = (SearchAdsModel) mActivity.getJsonComponent().getJsonBasicModel();
        // Declared final so the callback can store exactly the parameters that were sent.
        final HashMap<String, Object> parameters = model.getParametersToSave();
        if (parameters != null) {
            SaveBookmarkRequest saveBookmarkRequest = getSaveBookmarkRequest(searchName, parameters);
            if (Preferences.getIsLoggedIn()) {
                NetworkApiManager.getInstance().searchService.saveSearch(Preferences.getAuthToken(), saveBookmarkRequest)
                        .enqueue(new Callback<UniversalResponse>() {
                            @Override
                            public void onResponse(Call<UniversalResponse> call, Response<UniversalResponse> response) {
                                // The search is logged as saved and its parameters stored in the
                                // model only when the body is present and reports no error.
                                if (response.isSuccessful()) {
                                    UniversalResponse userResponse = response.body();
                                    // The message is shown before the error check, so a server
                                    // error text reaches the user even when nothing is stored.
                                    showProperMessageBasedOnResponse(userResponse);
                                    if (userResponse != null && !userResponse.getError()) {
                                        FA.log("search_menu", "odabrana_opcija", "nova sačuvana pretraga");
                                        logSearchSaved();
                                        SearchAdsModel model = (SearchAdsModel) mActivity.getJsonComponent().getJsonBasicModel();
                                        model.saveParameters(parameters);
                                    }
                                } else {
                                    // A non-2xx HTTP status and a transport failure both end in
                                    // the same generic server-error toast.
                                    PAToastShowUtility.showToast(mActivity, "Greška na serveru. Molimo pokušajte kasnije.");
                                }
                            }

                            @Override
                            public void onFailure(Call<UniversalResponse> call, Throwable t) {
                                PAToastShowUtility.showToast(mActivity, "Greška na serveru. Molimo pokušajte kasnije.");
                            }
                        });
            } else {
                PAToastShowUtility.showToast(mActivity, "Da bi sačuvao pretragu moraš biti ulogovan.");
            }
        }
    }

    /**
     * Packs the name, the parameters and the activity's current category id into the save request
     * body.
     */
    private SaveBookmarkRequest getSaveBookmarkRequest(String searchName, HashMap<String, Object> parameters) {
        SaveBookmarkRequest request = new SaveBookmarkRequest();
        request.setParameters(parameters);
        request.setCategory(mActivity.catId);
        request.setTitle(searchName);
        return request;
    }

    /**
     * Logs the same events as a device save, so both ways of saving are counted alike.
     */
    private void logSearchSaved() {
        FA.log("search_menu", "odabrana_opcija", "sacuvaj_pretragu");
        GA.log("Sacuvana pretraga", "Sacuvana pretraga", CategoryUtil.getCategoryNameByCategoryId(mActivity.catId, mActivity.subCategory));
    }

    /**
     * Picks the toast for a save response. It shows the saved message when the body reports no
     * error, otherwise the server's own message when it is non-empty, otherwise the generic
     * not-saved text. A null body takes the last path.
     */
    private void showProperMessageBasedOnResponse(UniversalResponse userResponse) {
        if (userResponse != null && !userResponse.getError()) {
            PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_sr_saved));
        } else {
            if (userResponse != null && userResponse.getMessage() != null && !"".equalsIgnoreCase(userResponse.getMessage())) {
                PAToastShowUtility.showToast(mActivity, userResponse.getMessage());
            } else {
                PAToastShowUtility.showToast(mActivity, mActivity.getResources().getString(R.string.toast_sr_not_saved));
            }
        }
    }

    /**
     * Opens the saved-searches screen for the current category, passed as a string extra; its
     * result returns to the activity under SAVED_SEARCH_CODE.
     */
    public void openAllSavedSearches() {
        FA.log("search_menu", "odabrana_opcija", "sačuvne pretrage");
        Intent savedSearchesActivity = new Intent(mActivity, SavedSearchActivity.class);
        savedSearchesActivity.putExtra("category", String.valueOf(mActivity.catId));
        mActivity.startActivityForResult(savedSearchesActivity, UniversalSearchActivity.SAVED_SEARCH_CODE);
    }

    /**
     * Both footer layouts live in the activity; only the one matching the category is shown and
     * wired, and the other is hidden. The choice uses the id given here, while clicks later read
     * the activity's catId.
     */
    public SearchFooterController(UniversalSearchActivity act, int catId) {
        mActivity = act;
        if (isSavedSearchAdvanceVariantAvailable(catId)) {
            mActivity.findViewById(R.id.srch_footer_bar_ref_OLD).setVisibility(View.GONE);
            mActivity.findViewById(R.id.srch_footer_bar_ref_new).setVisibility(View.VISIBLE);
            findViews(mActivity.findViewById(R.id.srch_footer_bar_ref_new));
        } else {
            mActivity.findViewById(R.id.srch_footer_bar_ref_OLD).setVisibility(View.VISIBLE);
            mActivity.findViewById(R.id.srch_footer_bar_ref_new).setVisibility(View.GONE);
            findViews(mActivity.findViewById(R.id.srch_footer_bar_ref_OLD));
        }
    }

    /**
     * True only for cars and bikes, the categories that use named server-side searches and the new
     * footer.
     */
    private boolean isSavedSearchAdvanceVariantAvailable(int catId) {
        return catId == PAConstants.CAT_CARS || catId == PAConstants.CAT_BIKES;
    }
}
