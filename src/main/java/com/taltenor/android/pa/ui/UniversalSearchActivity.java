/*
 * Builds the ad search form for the current category and starts a search from it. loadLayout reads
 * the category from preferences and the newest-only and top-offer flags from the extras.
 * onActivityCreated wires the views and footer, installs a SearchAdsModel in the shared
 * JsonComponent, and fills its variables from a stored search, a deep link or intent extras.
 * onFirstInit starts LoadTask, which prepares a subcategory picker for the parts and agro
 * categories, then loads the JSON form definition and hands the component to JsonFragment through
 * Transporter. catId, subCategory, the two flags and the JsonComponent are shared by all these
 * steps, and picking another top-level category restarts the activity.
 */
package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.jsonBasic.JsonComponent;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.PartsDIOFilter;
import com.taltenor.android.pa.rest.model.PartsSearchCommonDIOFilters;
import com.taltenor.android.pa.ui.customComponents.LockableScrollView;
import com.taltenor.android.pa.ui.customComponents.SearchCategoryController;
import com.taltenor.android.pa.ui.customComponents.SearchFooterController;
import com.taltenor.android.pa.ui.fragments.JsonFragment;
import com.taltenor.android.pa.ui.navigation.CategoryUtil;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.savedSearches.models.ShowBookmark;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.SearchPartsAdapter;
import com.taltenor.android.pa.universal.PAFileManager;
import com.taltenor.android.pa.universal.editAd.form.model.SearchAdsModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.SearchAdsViewModel;
import com.taltenor.android.pa.utils.Transporter;
import com.taltenor.android.pa.utils.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UniversalSearchActivity extends NavigationDrawerActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; an OK result there carries the chosen bookmark id
     * under "bookmark_id".
     */
    public static final int SAVED_SEARCH_CODE = 1235;
    /**
     * Extra key read in loadLayout; onCategoryChanged forwards this flag to the restarted activity
     * but not SEARCH_TOP_OFFER, so top-offer mode is dropped on a category change.
     */
    public static final String SEARCH_ONLY_NEWEST = "SEARCH_ONLY_NEWEST";
    public static final String SEARCH_TOP_OFFER = "SEARCH_TOP_OFFER";
    public static final String BRANDS = "BRANDS";
    public static final String REGISTRATIONS = "REGISTRATIONS";
    public static final String AGRICULTURAL_TYPES = "AGRICULTURAL_TYPES";
    public static final int OPEN_RESULTS = 2245;
    /**
     * Set true when the model's variables came from the intent (the "variables" extra or top-offer
     * filters); LoadTask.onPreExecute checks it so the stored search in preferences does not
     * overwrite them.
     */
    public boolean loadedVariablesFromExtras = false;

    private Location GpsLocation;
    private Tracker mGaTracker;
    /**
     * Set by handleDeepLink for a non-search data URI; checkDeepLinking consumes it after the form
     * loads and clears it inside its delayed runnable.
     */
    private boolean isBreadCrumbsDeepLink = false;
    private boolean isSearchDeepLink = false;
    /**
     * Top-level category; loadLayout replaces this default with the value from preferences, and
     * updateCategory can replace it from extras. It forms the "search_save_" preference key,
     * drives the footer and names the analytics screen.
     */
    public int catId = 26;
    /**
     * Picker view, assigned only by initPartsCategories or initAgroPartsCategories; stays null for
     * other categories, which onBackPressed relies on.
     */
    private View mPartCategories;
    private AlertDialog mSearchPartsLoader;
    /**
     * Both flags are read from extras in loadLayout and passed to submit, to the form variables
     * and to the results screen.
     */
    private boolean searchNewest = false;
    private boolean topOffer = false;


    /**
     * Creates the component lazily, so every caller gets the same instance; onStop reads the field
     * directly instead.
     */
    public JsonComponent getJsonComponent() {
        if (mJsonComponent == null) {
            mJsonComponent = new JsonComponent();
        }
        return mJsonComponent;
    }

    public void setJsonComponent(JsonComponent mJsonComponent) {
        this.mJsonComponent = mJsonComponent;
    }

    /**
     * Created in onActivityCreated before handleDeepLink, because updateCategory calls
     * updateFooter on it.
     */
    SearchFooterController mSearchFooterController;

    /**
     * Built either in handleDeepLink for a search deep link or in checkDeepLinking for a
     * breadcrumb link.
     */
    Intent searchResultsIntent;

    /**
     * Holds the search model, its view model and the parsed form; JsonFragment receives the same
     * instance via Transporter.
     */
    JsonComponent mJsonComponent;
    Button srchSearchBtn;
    FrameLayout fragmentContainer;

    /**
     * Must run before LoadTask or checkDeepLinking, which use the button, container and footer
     * fields set here.
     */
    private void findViews() {
        srchSearchBtn = (Button) findViewById(R.id.srch_search_btn_ref);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragmentContainer);
        srchFooterBarRef = findViewById(R.id.srch_footer_bar_ref_container);
        srchSearchBtn.setOnClickListener(this);
    }

    /**
     * Order matters: the model is installed before handleSavedSearchIfExist and handleDeepLink
     * write into it, deep-link variables then replace any stored search, and top-offer filters
     * applied last replace both.
     */
    @Override
    protected void onActivityCreated() {
        // Portrait is locked only on non-tablet devices.
        if (!Util.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mGaTracker = ((PA) getApplication()).getDefaultTracker();
        findViews();

        mSearchFooterController = new SearchFooterController(this, catId);
        mSearchFooterController.updateFooter(catId);

        // The empty model must exist before any step below calls getJsonBasicModel().setVariables.
        SearchAdsModel model = new SearchAdsModel();
        getJsonComponent().setJsonBasicModel(model);

        // Runs only when the boolean preference is on; catId here is the value from preferences,
        // since updateCategory has not yet run.
        if (isAutomaticSavedSearchFillActive()) {
            boolean isSavedSearchLoaded = handleSavedSearchIfExist(model);
            if (isSavedSearchLoaded)
                FA.log("search_menu", "odabrana_opcija", "učitana poslednja sačuvana pretraga");
        }

        // May start another activity on top right away, and may replace the variables just loaded
        // from the stored search.
        handleDeepLink();

        // Set top offer GUI controls for this activity
        if (topOffer) {
            srchFooterBarRef.setVisibility(View.GONE);

            setVisibilityToGone(R.id.srch_save_search_btn);
            setVisibilityToGone(R.id.srch_saved_searches_btn);
            setVisibilityToGone(R.id.srch_advertise_purchase_btn);
            setVisibilityToGone(R.id.srch_saved_ads_btn);

            // Set filters if passed
            if (getIntent().hasExtra("topOfferFilters")) {
                // The extra is a JSON object string; it is parsed into a map of string values,
                // replaces all variables, and marks them as coming from extras.
                HashMap<String, Object> filtersHasmMap = getHashMapFromString(getIntent().getStringExtra("topOfferFilters"));
                model.setVariables(filtersHasmMap);
                loadedVariablesFromExtras = true;
            }
        }
    }

    /**
     * Tolerates ids that findViewById does not resolve in the current layout.
     */
    private void setVisibilityToGone(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Defaults to false when the preference was never written.
     */
    private boolean isAutomaticSavedSearchFillActive() {
        return Preferences.getBooleanValue("automatska_sacuvana_android", false);
    }

    /**
     * Reads the JSON stored under "search_save_" plus catId, e.g. "search_save_26" for catId 26.
     * An empty value returns false. Otherwise it sets the parsed map, with "without_price"
     * defaulting to "false", and returns true even when parsing produced an empty map.
     */
    private boolean handleSavedSearchIfExist(SearchAdsModel model) {
        String savedSearchJson = Preferences.getStringValue("search_save_" + catId, "");
        if (!savedSearchJson.isEmpty()) {
            HashMap<String, Object> hashMap = getHashMapFromString(savedSearchJson);
            if (!hashMap.containsKey("without_price")) {
                hashMap.put("without_price", "false");
            }
            model.setVariables(hashMap);
            return true;
        }
        return false;
    }

    /**
     * Handles three cases: a data URI containing "pretraga?" (search link), any other data URI
     * (breadcrumb link), or no URI with a "variables" extra. A search link or a
     * "goToSaveAdsActivity" extra then opens another screen.
     */
    private void handleDeepLink() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            // For a search link the URI is forwarded unchanged, and categoryId is copied or set to
            // 0 when absent.
            if (intent.getDataString().contains("pretraga?")) {
                this.isSearchDeepLink = true;
                searchResultsIntent = new Intent(this, SearchResultsActivity.class);
                searchResultsIntent.setData(intent.getData());
                searchResultsIntent.putExtra("categoryId", intent.hasExtra("categoryId")
                        ? intent.getIntExtra("categoryId", 0) : 0);
            } else {
                this.isBreadCrumbsDeepLink = true;
                HashMap<String, Object> variables = new HashMap<>();
                // Outside the parts category, each present id extra is copied as a decimal string,
                // e.g. brandId 12 becomes "brand" = "12".
                if (this.catId != PAConstants.CAT_PARTS) {
                    if (intent.hasExtra("brandId")) {
                        variables.put("brand", String.valueOf(intent.getIntExtra("brandId", 0)));
                    }
                    if (intent.hasExtra("modelId")) {
                        variables.put("model", String.valueOf(intent.getIntExtra("modelId", 0)));
                    }
                    if (intent.hasExtra("typeId")) {
                        variables.put("type", String.valueOf(intent.getIntExtra("typeId", 0)));
                    }
                    if (intent.hasExtra("subtypeId")) {
                        variables.put("subtype", String.valueOf(intent.getIntExtra("subtypeId", 0)));
                    }
                } else {
                    // Inside parts, only a positive partcategoryId is used, and type and subtype
                    // are added only when positive. The CAT_AGRO_PARTS test leads to the same two
                    // keys either way.
                    if (intent.hasExtra("partcategoryId")) {
                        int partcategoryId = intent.getIntExtra("partcategoryId", 0);
                        if (partcategoryId > 0) {
                            variables.put("category", String.valueOf(partcategoryId));
                            if (partcategoryId == PAConstants.CAT_AGRO_PARTS) {
                                if (intent.hasExtra("typeId")) {
                                    int tpId = intent.getIntExtra("typeId", 0);
                                    if (tpId > 0)
                                        variables.put("type", String.valueOf(tpId));
                                }
                                if (intent.hasExtra("subtypeId")) {
                                    int spId = intent.getIntExtra("subtypeId", 0);
                                    if (spId > 0)
                                        variables.put("subtype", String.valueOf(spId));
                                }
                            } else {
                                if (intent.hasExtra("typeId")) {
                                    int tpId = intent.getIntExtra("typeId", 0);
                                    if (tpId > 0)
                                        variables.put("type", String.valueOf(tpId));
                                }
                                if (intent.hasExtra("subtypeId")) {
                                    int spId = intent.getIntExtra("subtypeId", 0);
                                    if (spId > 0)
                                        variables.put("subtype", String.valueOf(spId));
                                }
                            }
                        }
                    }

                }
                // Replaces the whole variable map, so a stored search loaded earlier in
                // onActivityCreated is discarded for breadcrumb links.
                getJsonComponent().getJsonBasicModel().setVariables(variables);
            }
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null && !extras.isEmpty()) {
                // The extra must hold a serializable HashMap; its values are used as they are,
                // without the string conversion applied to parsed JSON.
                if (extras.containsKey("variables")) {
                    HashMap<String, Object> usedExtras = (HashMap<String, Object>) intent
                            .getSerializableExtra("variables");

                    // Category resolution order: the map's "category", then the bundle's
                    // "category" string, else the default id. A value that is not an integer makes
                    // updateCategory throw NumberFormatException.
                    String extraCat = String.valueOf(PAConstants.VALUE_DEFAULT_CATID);
                    if (usedExtras.containsKey("category")) {
                        extraCat = String.valueOf(usedExtras.get("category"));
                    } else if (extras.containsKey("category")) {
                        extraCat = extras.getString("category");
                    }

                    updateCategory(extraCat);

                    getJsonComponent().getJsonBasicModel().setVariables(usedExtras);
                    loadedVariablesFromExtras = true;
                }
            }
        }

        // A search deep link opens results immediately; otherwise the "goToSaveAdsActivity" extra
        // opens the saved-ads screen.
        if (isSearchDeepLink) {
            startActivity(searchResultsIntent);
        } else if (getIntent().hasExtra("goToSaveAdsActivity")) {
            startActivity(new Intent(this, SavedAdsActivity.class));
        }
    }


    /**
     * Parses the category id string and refreshes the footer for it; the footer controller must
     * already exist.
     */
    private void updateCategory(String extraCat) {
        catId = Integer.valueOf(extraCat);
        mSearchFooterController.updateFooter(catId);
    }

    /**
     * Reads the current category from preferences and both mode flags from the extras, then
     * selects the search layout through mLayoutId.
     */
    @Override
    protected void loadLayout() {
        catId = CategoryUtil.getCurrentCatFromPrefs();

        if (getIntent().getExtras() != null) {
            this.searchNewest = getIntent().getExtras().getBoolean(
                    SEARCH_ONLY_NEWEST, false);
            topOffer = getIntent().getExtras().getBoolean(SEARCH_TOP_OFFER, false);
        }
        mLayoutId = R.layout.activity_universal_search;
    }


    @Override
    protected void onStart() {
        // Reports a screen view named from the category plus a suffix that differs for newest-only
        // searches; skipped while the tracker is null.
        super.onStart();
        if (mGaTracker != null) {
            if (searchNewest)
                mGaTracker.setScreenName(Util.getCategoryNameByCatId(this.catId) + "-PretragaEkran-novi u 24h");
            else
                mGaTracker.setScreenName(Util.getCategoryNameByCatId(this.catId) + "-PretragaEkran");
            mGaTracker.send(new HitBuilders.ScreenViewBuilder().build());

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Tears the component down only when the activity is really closing, not on a plain stop;
        // any exception from this is swallowed.
        if (this.isFinishing()) {
            try {

                mJsonComponent.destroyInstance();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Shows progress dialog 0 and starts the first load with the top-level category.
     */
    @Override
    protected void onFirstInit() {
        super.onFirstInit();
        showDialog(0);
        loadComponents(catId);

    }

    /**
     * Category whose form is loaded: the picked subcategory for parts and agro, otherwise catId.
     * LoadTask writes it, and it serves as the form request id, the preference key and the input
     * of the amIIn checks.
     */
    public int subCategory;
    View srchFooterBarRef;

    /**
     * Each call creates a new task, because an AsyncTask can be executed only once.
     */
    private void loadComponents(int subCategory) {
        LoadTask load = new LoadTask(subCategory);
        load.execute();
    }

    private class LoadTask extends AsyncTask {

        /**
         * The constructor already writes subCategory on the activity, so the new value is visible
         * before execute runs onPreExecute.
         */
        public LoadTask(int subCategory) {
            UniversalSearchActivity.this.subCategory = subCategory;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(0);
            // The checks use catId, not subCategory, so a load after a subcategory pick builds the
            // picker again.
            if (UniversalSearchActivity.this.catId == PAConstants.CAT_PARTS) {// parts: category list is read from a local asset file
                ObjectMapper mapper = new ObjectMapper();
                try {
                    PartsSearchCommonDIOFilters model = mapper.readValue(readAsset("SearchPartsCommonFiltersValues.txt"), PartsSearchCommonDIOFilters.class);
                    initPartsCategories(model);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (UniversalSearchActivity.this.catId == PAConstants.CAT_AGRICULTURAL_MACHINES) {// agro machines: category list is read from a local asset file
                ObjectMapper mapper = new ObjectMapper();
                try {
                    PartsSearchCommonDIOFilters model = mapper.readValue(readAsset("SeaarchAgroMachineCommonFiltersValues.txt"), PartsSearchCommonDIOFilters.class);
                    initAgroPartsCategories(model);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (findViewById(R.id.srch_parts_category_spinner) != null) {
                findViewById(R.id.srch_parts_category_spinner).setVisibility(View.GONE);
                srchFooterBarRef.setVisibility(View.VISIBLE);
            }

            try {
                // Reloads the stored search keyed by subCategory, unless extras already supplied
                // the variables; parse errors are only printed.
                if (!loadedVariablesFromExtras && isAutomaticSavedSearchFillActive()) {
                    String savedSearchJson = Preferences.getStringValue("search_save_" + UniversalSearchActivity.this.subCategory, "");
                    if (!savedSearchJson.isEmpty()) {
                        getJsonComponent().getJsonBasicModel().setVariables(getHashMapFromString(savedSearchJson));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showDialog(0);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                if (UniversalSearchActivity.this.subCategory != PAConstants.CAT_PARTS) { // DIJELOVI
                    if (topOffer) {
                        loadTopOfferJson();
                    } else {
                        loadRegularSearch();
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        private void loadTopOfferJson() {
            // Loads the form from the bundled "SearchTopOffer.json"; a setup failure is reported
            // with the raw data.
            String data = PAFileManager.loadJsonFromRegularAsset(UniversalSearchActivity.this, "SearchTopOffer.json");
            try {
                setupJsonComponentByloadedJson(data);
            }catch (Exception ex) {
                sendCrashToFirebase(data, ex);
            }
        }

        private void loadRegularSearch() {
            // Requests the "search" form for subCategory as a string; success runs the same setup
            // as the asset path.
            PAFileManager.getJSON(new PAFileManager.IStatus() {
                @Override
                public void onFinish(final String data) {
                    try {
                        setupJsonComponentByloadedJson(data);
                    } catch (Exception ex) {
                        sendCrashToFirebase(data, ex);
                    }
                }

                @Override
                public void onError(ArrayList<String> errors) {
                    // A pending breadcrumb link takes precedence: results are scheduled, and
                    // neither the error dialog nor removeDialog(0) runs here.
                    if (checkDeepLinking()) {
                        return;
                    }
                    UniversalSearchActivity.this.removeDialog(0);
                    // Errors are not shown for the parts or agro picker categories.
                    if (UniversalSearchActivity.this.subCategory != PAConstants.CAT_PARTS && UniversalSearchActivity.this.subCategory != PAConstants.CAT_AGRICULTURAL_MACHINES)
                        showInfoDialogFromList(errors);
                }
            }, UniversalSearchActivity.this, "" + UniversalSearchActivity.this.subCategory, "search",
                    true, false);
        }

        /**
         * Order: store subCategory, set the newest flag, set categoryID, parse the form, attach
         * the fragment, add the extra variables, and last schedule a pending breadcrumb search so
         * it sees the complete variables.
         */
        private void setupJsonComponentByloadedJson(String data) {
            CategoryUtil.putCurrentSubCategoryPrefs(UniversalSearchActivity.this.subCategory);
            // Stored as the string "1" or "0", unlike the Boolean "last24h" entry added later.
            getJsonComponent().getJsonBasicModel().getVariables().put("showOnlyLast24h", searchNewest ? "1" : "0");
            setupCategoryToJsonComponent();
            setupJsonComponent(data);
            addJsonComponentToFragmentManager();
            addCustomVariablesToJsonComponent();
            checkDeepLinking();
        }

        /**
         * Parts and agro send the picked subcategory, e.g. parts with CAT_AUTO_TIRES picked gives
         * categoryID equal to that id as a string; other categories send catId.
         */
        private void setupCategoryToJsonComponent() {
            if (catId == PAConstants.CAT_PARTS || catId == PAConstants.CAT_AGRICULTURAL_MACHINES) {
                // DIJELOVI AND AGRO-MACHINES
                getJsonComponent().getJsonBasicModel().getVariables().put("categoryID", String.valueOf(subCategory));
            } else {
                // OTHER CAT IDS
                getJsonComponent().getJsonBasicModel().getVariables().put("categoryID", String.valueOf(catId));
            }
        }

        private void setupJsonComponent(String data) {
            // The view model wraps the same SearchAdsModel instance, so selections made in the
            // form end up in the model that onClick submits.
            getJsonComponent().setCompleteAd(UniversalSearchActivity.this, data);
            getJsonComponent().setJsonBasicViewModel(new SearchAdsViewModel((SearchAdsModel) getJsonComponent()
                    .getJsonBasicModel()));
        }

        private void addJsonComponentToFragmentManager() {
            // JsonFragment.newInstance takes no arguments and gets the component through this
            // Transporter singleton; replace drops any form shown before a reload.
            Transporter.getInstance().setJsonComponent(getJsonComponent());
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,
                    JsonFragment.newInstance()).commit();
        }

        private void addCustomVariablesToJsonComponent() {
            // These are Boolean objects rather than strings, and "category" is catId even when a
            // subcategory was picked.
            getJsonComponent().getJsonBasicModel().getVariables().put("last24h", searchNewest);
            getJsonComponent().getJsonBasicModel().getVariables().put("topOffer", topOffer);
            getJsonComponent().getJsonBasicModel().getVariables().put("category", String.valueOf(catId));
        }

        /**
         * Reports a PaCrashlyticsException with code 1, plus custom keys: "<subCategory>/search"
         * as the domain and the raw form data.
         */
        private void sendCrashToFirebase(String data, Exception ex) {
            ex.printStackTrace();
            PaCrashlyticsException paException = new PaCrashlyticsException(String.valueOf(subCategory), 1, data);
            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", subCategory + "/search");
            FirebaseCrashlytics.getInstance().setCustomKey("data", data);
            FirebaseCrashlytics.getInstance().recordException(paException);
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            UniversalSearchActivity.this.removeDialog(0);
        }

    }


    /**
     * Only the search button is handled; the model submits with both mode flags.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.srch_search_btn_ref: {
                SearchAdsModel model = (SearchAdsModel) getJsonComponent().getJsonBasicModel();
                model.submit(searchNewest,topOffer);
                break;
            }

        }
    }


    /**
     * Builds one message: the header followed by each error on its own line, e.g. ["a", "b"] gives
     * header + "\na\nb". Nothing is shown once the activity is finishing, since its window is
     * going away.
     */
    public void showInfoDialogFromList(ArrayList<String> list) {
        String result = "Greške:";
        for (String item : list) {
            result += "\n" + item;
        }
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(result)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
        }
    }


    /**
     * Returns true only while a breadcrumb link is pending, telling the caller to stop. The search
     * itself runs 250 ms later on the button's handler: when PA.isOnline is true it opens
     * SearchResultsActivity with the current variables under "REQUEST", otherwise it shows dialog
     * 3.
     */
    private boolean checkDeepLinking() {
        if (isBreadCrumbsDeepLink) {
            srchSearchBtn.postDelayed(() -> {
                isBreadCrumbsDeepLink = false;
                if (PA.isOnline(UniversalSearchActivity.this)) {
                    searchResultsIntent = new Intent(UniversalSearchActivity.this, SearchResultsActivity.class);
                    searchResultsIntent.putExtra("REQUEST", getJsonComponent().getJsonBasicModel()
                            .getVariables());
                    Bundle extras = new Bundle();
                    extras.putString("last24h", searchNewest ? "true" : "false");
                    extras.putString("topOffer", topOffer ? "true" : "false");

                    startActivity(searchResultsIntent);
                } else {
                    showDialog(3);
                }
            }, 250);
			
            return true;
        }
        return false;
    }

    /**
     * Any parse error leaves an empty map, which still passes through the string conversion.
     */
    private HashMap<String, Object> getHashMapFromString(String savedSearchJson) {
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            hashMap = (new ObjectMapper()).readValue(savedSearchJson, HashMap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHashMapOfStrings(hashMap);
    }

    /**
     * Converts every value to text: lists become lists of strings and anything else goes through
     * String.valueOf. E.g. {"brand": 12, "ids": [1, 2], "x": null} gives {"brand": "12", "ids":
     * ["1", "2"], "x": "null"}.
     */
    public HashMap<String, Object> toHashMapOfStrings(HashMap<String, Object> hashMap) {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if (entry.getValue() instanceof ArrayList) {
                ArrayList<Object> objList = (ArrayList<Object>) entry.getValue();
                ArrayList<String> strList = new ArrayList<String>();
                for (Object obj : objList) {
                    strList.add(String.valueOf(obj));
                }
                result.put(entry.getKey(), strList);
            } else {
                result.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return result;
    }


    /**
     * Sizes the buffer from available(), reads once and decodes the bytes as UTF-8; returns null
     * on IOException.
     */
    private String readAsset(String jsonPath) {


        try {
            InputStream is = getAssets().open(jsonPath);

            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer, "UTF-8");
        } catch (
                IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Picking parts or agro again while a subcategory of it is loaded restarts the activity, which
     * brings the picker back. Picking a different category stores it and restarts. Picking the
     * current category otherwise only closes the dialog.
     */
    @Override
    protected void handleCategoryClickOnCategoryDialog(int position, Dialog categoryChooser) {
        final int currCatId = CategoryUtil.getCurrentCatFromPrefs();


        // The position indexes CategoryUtil.mCatIDs directly and must be within its range.
        final int selectedCheckedCatId = CategoryUtil.mCatIDs[position];

        if (amIInCarPartsCategory() && currCatId == selectedCheckedCatId && selectedCheckedCatId == PAConstants.CAT_PARTS) {
            onCategoryChanged(PAConstants.CAT_PARTS);
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            }
        } else if (amIInAgroPartsCategory() && currCatId == selectedCheckedCatId && selectedCheckedCatId == PAConstants.CAT_AGRICULTURAL_MACHINES) {
            onCategoryChanged(PAConstants.CAT_AGRICULTURAL_MACHINES);
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            }
        } else if (currCatId != selectedCheckedCatId) {

            // The preference is written before the restart because the new instance reads its
            // category from preferences in loadLayout.
            CategoryUtil.putCurrentCatToPrefs(selectedCheckedCatId);
            onCategoryChanged(selectedCheckedCatId);
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawers();
            }
        }

        categoryChooser.dismiss();

        supportInvalidateOptionsMenu();
    }


    /**
     * True when the loaded subcategory is one of the agro-machine subcategories offered by the
     * agro picker.
     */
    private boolean amIInAgroPartsCategory() {
        return subCategory == PAConstants.CAT_TRACTORS || subCategory == PAConstants.CAT_COMBINE_HARVESTER || subCategory == PAConstants.CAT_HOOK_UP_MACHINES || subCategory == PAConstants.CAT_AGRO_TRAILERS || subCategory == PAConstants.CAT_MACHINES_TOOLS;
    }

    /**
     * True when the loaded subcategory is one of the parts subcategories, including those chosen
     * from the parts picker.
     */
    private boolean amIInCarPartsCategory() {
        return subCategory == PAConstants.CAT_REST_PARTS_EQUIPMENT || subCategory == PAConstants.CAT_CAR_PARTS || subCategory == PAConstants.CAT_AGRO_PARTS
                || subCategory == PAConstants.CAT_WHEEL_RIMS || subCategory == PAConstants.CAT_AUTO_TIRES || subCategory == PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT
                || subCategory == PAConstants.CAT_MOTO_PARTS_EQUIPMENT || subCategory == PAConstants.CAT_CAR_EQUIPMENT;
    }

    /**
     * The catId parameter is not read; the restarted instance takes its category from preferences,
     * so callers store it there first.
     */
    @Override
    protected void onCategoryChanged(int catId) {
        Intent intent = new Intent(this, UniversalSearchActivity.class);
        intent.putExtra(SEARCH_ONLY_NEWEST, searchNewest);
        startActivity(intent);
        finish();
    }

    /**
     * Picker controller, replaced each time a picker is built.
     */
    SearchCategoryController searchController;

    /**
     * Hides the footer, form and search button until a subcategory is picked. The first entry is
     * dropped when its label matches the catch-all label, so positions count from the first real
     * subcategory. An empty list makes get(0) throw.
     */
    private void initPartsCategories(final PartsSearchCommonDIOFilters model) {

        mPartCategories = findViewById(R.id.srch_parts_category_spinner);

        srchFooterBarRef.setVisibility(View.GONE);

        ArrayList<PartsDIOFilter> list = (ArrayList<PartsDIOFilter>) model.getCategories();
        if ("Sve kategorije".equalsIgnoreCase(list.get(0).getLabel())) {
            list.remove(0);
        }

        fragmentContainer.setVisibility(View.INVISIBLE);
        srchSearchBtn.setVisibility(View.INVISIBLE);
        searchController = new SearchCategoryController(this, mPartCategories, list, new SearchPartsAdapter.ISearchCategoryListener() {
            @Override
            public void onCategorySelected(final PartsDIOFilter part, int position) {
                // Maps positions to categories: 0 to 6 each to their own subcategory, 7 to 9 to
                // the rest category, anything else to CAT_CARS. The icon category can differ from
                // the loaded one, e.g. position 2 loads moto parts with the bikes icon.
                switch (position) {
                    case 0:
                        // loadComponents runs initPartsCategories again synchronously, which hides
                        // the views; the visibility changes at the end of this listener must stay
                        // after the switch.
                        loadComponents(PAConstants.CAT_CAR_PARTS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_CARS);
                        break;
                    case 1:
                        loadComponents(PAConstants.CAT_CAR_EQUIPMENT);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_CARS);
                        break;
                    case 2:
                        loadComponents(PAConstants.CAT_MOTO_PARTS_EQUIPMENT);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_BIKES);
                        break;
                    case 3:
                        loadComponents(PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_TRANSPORT_PARTS_EQUIPMENT);
                        break;
                    case 4:
                        loadComponents(PAConstants.CAT_AUTO_TIRES);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_AUTO_TIRES);
                        break;
                    case 5:
                        loadComponents(PAConstants.CAT_WHEEL_RIMS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_WHEEL_RIMS);
                        break;
                    case 6:
                        loadComponents(PAConstants.CAT_AGRO_PARTS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_AGRO_PARTS);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        loadComponents(PAConstants.CAT_REST_PARTS_EQUIPMENT);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_PARTS);
                        break;
                    default:
                        loadComponents(PAConstants.CAT_CARS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_PARTS);
                        break;
                }

                // A missing icon resource is reported with the stored icon category id instead of
                // crashing the selection.
                try {
                    catItem.setIcon(CategoryUtil.getCurrnetCategoryIconId());
                } catch (Resources.NotFoundException ex) {
                    ex.printStackTrace();
                    int resourceId = CategoryUtil.getCurrentCatForIconToPrefs();
                    PaCrashlyticsException paException = new PaCrashlyticsException("Resource ID ", 1, "Resurs za " + resourceId + " nije pronadjen.");
                    FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain",paException.getErrorWithDomain());
                    FirebaseCrashlytics.getInstance().setCustomKey("code",paException.getCode());
                    FirebaseCrashlytics.getInstance().setCustomKey("userInfo",paException.getUserInfo());
                    FirebaseCrashlytics.getInstance().recordException(paException);
                }
                // Shows the form, search button and footer and hides the picker, the reverse of
                // the picker setup.
                fragmentContainer.setVisibility(View.VISIBLE);

                srchSearchBtn.setVisibility(View.VISIBLE);

                mPartCategories.setVisibility(View.GONE);

                srchFooterBarRef.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Same flow as the parts picker but for agro machines; its selection listener has no handler
     * for a missing icon resource.
     */
    private void initAgroPartsCategories(final PartsSearchCommonDIOFilters model) {
        mPartCategories = findViewById(R.id.srch_parts_category_spinner);

        srchFooterBarRef.setVisibility(View.GONE);

        ArrayList<PartsDIOFilter> list = (ArrayList<PartsDIOFilter>) model.getCategories();
        if ("Sve kategorije".equalsIgnoreCase(list.get(0).getLabel())) {
            list.remove(0);
        }

        fragmentContainer.setVisibility(View.INVISIBLE);
        srchSearchBtn.setVisibility(View.INVISIBLE);
        searchController = new SearchCategoryController(this, mPartCategories, list, new SearchPartsAdapter.ISearchCategoryListener() {
            @Override
            public void onCategorySelected(PartsDIOFilter category, int position) {
                // Position 0 falls into the default case and loads tractors; positions 1 to 4 load
                // the other agro categories.
                switch (position) {
                    case 1:
                        loadComponents(PAConstants.CAT_COMBINE_HARVESTER);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_COMBINE_HARVESTER);
                        break;
                    case 2:
                        loadComponents(PAConstants.CAT_HOOK_UP_MACHINES);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_HOOK_UP_MACHINES);
                        break;
                    case 3:
                        loadComponents(PAConstants.CAT_AGRO_TRAILERS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_AGRO_TRAILERS);
                        break;
                    case 4:
                        loadComponents(PAConstants.CAT_MACHINES_TOOLS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_MACHINES_TOOLS);
                        break;
                    default:
                        loadComponents(PAConstants.CAT_TRACTORS);
                        CategoryUtil.putCurrentCatForIconToPrefs(PAConstants.CAT_TRACTORS);
                        break;
                }

                catItem.setIcon(CategoryUtil.getCurrnetCategoryIconId());
                fragmentContainer.setVisibility(View.VISIBLE);

                srchSearchBtn.setVisibility(View.VISIBLE);

                mPartCategories.setVisibility(View.GONE);

                srchFooterBarRef.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // A hidden picker means a subcategory form is on screen, so back returns to the picker and
        // restores the top-level icon instead of leaving. For other categories mPartCategories is
        // null and back behaves normally.
        if (mPartCategories != null && mPartCategories.getVisibility() == View.GONE) {
            mPartCategories.setVisibility(View.VISIBLE);
            CategoryUtil.putCurrentCatForIconToPrefs(CategoryUtil.getCurrentCatFromPrefs());
            catItem.setIcon(CategoryUtil.getCurrnetCategoryIconId());
            srchSearchBtn.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            srchFooterBarRef.setVisibility(View.GONE);
        } else {

            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Static flag, so it turns scrolling back on for every LockableScrollView each time this
        // screen resumes.
        LockableScrollView.mScrollable = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the saved-search list fetches that bookmark; -1 means no id was
        // returned.
        if (requestCode == SAVED_SEARCH_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                int bookmarkId = data.getIntExtra("bookmark_id", -1);
                if (bookmarkId != -1) tryToFetchSavedSearchById(bookmarkId);
            }
        } else if (requestCode == PAConstants.KEY_GO_TO_SAVE_SEARCH_AFTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mSearchFooterController.openSaveSearchPopup();
            }
        } else if (requestCode == PAConstants.KEY_GO_TO_SAVED_SEARCHES_AFTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                mSearchFooterController.openAllSavedSearches();
            }
        }
    }

    /**
     * Fetches a bookmark with the stored auth token, with Retrofit delivering the callbacks on the
     * main thread. A null body or error flag ends silently. Otherwise the category and parameters
     * (with "without_price" defaulting to "false") go into the model, and the activity restarts
     * when the bookmark's category differs from catId or reloads in place when it matches.
     */
    private void tryToFetchSavedSearchById(int bookmarkId) {
        NetworkApiManager.getInstance().searchService
                .getSpecificSearch(String.valueOf(bookmarkId), Preferences.getAuthToken())
                .enqueue(new Callback<ShowBookmark>() {
                    @Override
                    public void onResponse(Call<ShowBookmark> call, Response<ShowBookmark> response) {
                        if (response.isSuccessful()) {
                            ShowBookmark savedSearch = response.body();
                            if (savedSearch == null || savedSearch.getError()) return;

                            FA.log("search_menu", "odabrana_opcija", "učitana sačuvana pretraga");
                            // A category string that is not an integer makes parseInt throw here.
                            int savedSearchCategory = Integer.parseInt(savedSearch.getCategory());
                            ((SearchAdsModel) getJsonComponent().getJsonBasicModel()).categoryID = savedSearchCategory;
                            HashMap<String, Object> savedSearchParameters = savedSearch.getParameters();
                            if (!savedSearchParameters.containsKey("without_price")) {
                                savedSearchParameters.put("without_price", "false");
                            }
                            ((SearchAdsModel) getJsonComponent().getJsonBasicModel()).saveParameters(savedSearchParameters);

                            if (!String.valueOf(catId).equalsIgnoreCase(savedSearch.getCategory())) {
                                CategoryUtil.putCurrentCatToPrefs(savedSearchCategory);
                                onCategoryChanged(Integer.parseInt(savedSearch.getCategory()));
                            } else {
                                tryToLoadSavedSearchByCategory();
                            }
                        } else {
                            PAToastShowUtility.showToast(UniversalSearchActivity.this, "Greška na serveru. Molimo pokušajte kasnije.");
                        }
                    }

                    @Override
                    public void onFailure(Call<ShowBookmark> call, Throwable t) {
                        PAToastShowUtility.showToast(UniversalSearchActivity.this, "Greška na serveru. Molimo pokušajte kasnije.");
                    }
                });
    }

    /**
     * Clears the model's components and variables, applies the JSON stored for catId again, and
     * then passes the variables to the view model as the form's selections.
     */
    private void tryToLoadSavedSearchByCategory() {
        ((SearchAdsModel) getJsonComponent().getJsonBasicModel()).clearComponents();
        ((SearchAdsModel) getJsonComponent().getJsonBasicModel()).clearVariables();
        handleSavedSearchIfExist((SearchAdsModel) getJsonComponent().getJsonBasicModel());

        getJsonComponent().getJsonBasicViewModel()
                .setSelected(getJsonComponent().getJsonBasicModel().getVariables());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In top-offer mode the base menu creation is skipped and an empty menu is shown.
        if (!topOffer)
            return super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        // Intentionally empty: the action bar is left unchanged
    }
}
