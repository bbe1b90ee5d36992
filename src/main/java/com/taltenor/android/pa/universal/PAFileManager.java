/*
 * Supplies JSON documents by category, either from a private cached file or from the server, and
 * reports the outcome through IStatus. getJSON and getFile decide between the cache and the
 * network: a missing cache file clears the stored version and forces a network fetch.
 * callGetAdSubmissionJsonDocumentService builds the request URL from the category, the stored file
 * version and the app version code, and calls the server asynchronously. Non-empty data from the
 * server is written to the cache file and its version is saved in the "appPreferences"
 * SharedPreferences; an empty reply falls back to the cached copy. While a request runs, an
 * Activity context shows dialog 0, and with no connection it shows DIALOG_NO_INTERNET.
 */
package com.taltenor.android.pa.universal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.internal.LinkedTreeMap;
import com.taltenor.android.pa.network.NetworkApiManager;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.universal.editAdGeneral.services.DataResponseModel;
import com.taltenor.android.pa.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PAFileManager {
    /**
     * Version keys are a base name plus this suffix, e.g. "Banks" gives "Banks_json_file_version";
     * they are written after a successful fetch, read by getFileVersion and removed by
     * resetFileVersion.
     */
    private static final String JSON_FILE_VERSION_KEY_SUFFIX = "_json_file_version";
    /**
     * Id given to Activity.showDialog when there is no connection, so the host Activity must build
     * a dialog for it; id 0 is used for the progress dialog.
     */
    public static final int DIALOG_NO_INTERNET = 3;
    /**
     * Name of the SharedPreferences file that holds every version key used here.
     */
    public static String PA_PREFERENCES = "appPreferences";
    /**
     * Matches the "registration" source in the getLocalFileName keys.
     */
    public static final String ADV_REQUEST = "registration";

    /**
     * Za pozicioniranje/branch unutar JSON fajla
     */
    public static final String SUBMISSION = "submission";
    /**
     * Source values like these become the path segment after "v2/jsonDocument/" and the tail of
     * the cache file name, e.g. categoryId "26" with SUBMISSION gives cache file
     * "26_submission.json".
     */
    public static final String SEARCH = "search";
    public static final String AD_DETAILS = "details";
    public static final String PAYMENT = "featurePayments";
    public static final String CARD_PAYMENT = "cardPayments";
    public static final String ADVERTISING = "advertisingPurchase";
    public static final String SURVEY = "survey";
    /**
     * Read only by getJSON: when true, keys known to getLocalFileName are answered from bundled
     * assets before any token check, cache or network work.
     */
    private static boolean loadLocalFiles = false;

    /**
     * Maps a "categoryId_source" key to an asset base name without extension; keys that start with
     * "_" are the ones built with an empty categoryId.
     */
    public static String getLocalFileName(String categoryItem){
        // categoryItem = categoryId_source

        String result = null;
        // A String switch compares with equals, so the key must match exactly, including case and
        // the underscore.
        switch (categoryItem){
            case "_cardPayment":
                result = "CardPayments";
                break;
            case "ZahtevZaOglasavanjem_registration":
                result = "ZahtevZaOglasavanjem";
                break;
            case "AdvertisingCars_advertisingPurchase":
                result = "AdvertisingCars";
                break;
            case "_featurePayments":
                result = "FeaturePayments";
                break;
            case "_survey":
                result = "SurveyAdvertisingCars";
                break;


            case "26_submission":
                result = "Automobili";
                break;
            case "2647_submission":
                result = "KamioniDo7_5";
                break;
            case "4200_submission":
                result = "AutoDelovi";
                break;
            case "4201_submission":
                result = "AutoOprema";
                break;
            case "4202_submission":
                result = "MotoDeloviOprema";
                break;
            case "4203_submission":
                result = "TransportniDeloviOprema";
                break;
            case "4204_submission":
                result = "Gume";
                break;
            case "4205_submission":
                result = "FelneRatkapne";
                break;
            case "4206_submission":
                result = "OstaliDelovi";
                break;
            case "3360_submission":
                result = "MiniVan";
                break;

            case "29_submission":
                result = "Motori";
                break;
            case "5000_submission":
                result = "Traktori";
                break;
            case "5001_submission":
                result = "Kombajni";
                break;
            case "5002_submission":
                result = "PrikljucneMasine";
                break;
            case "6000_submission":
                result = "PoljoMasine";
                break;


            case "26_search":
                result = "SearchAutomobili";
                break;
            case "33_search":
                result = "SearchWorkMachine";
                break;
            case "3382_search":
                result = "SearchAgroMachine";
                break;
            case "3360_search":
                result = "SearchVans";
                break;
            case "5000_search":
                result = "SearchTractors";
                break;
            case "5002_search":
                result = "SearchAttachMachines";
                break;
            case "2648_search":
                result = "SearchTracksOver75";
                break;
            case "2647_search":
                result = "SearchTracksTo75";
                break;
            case "2241_search":
                result = "SearchCampers";
                break;
            case "4205_search":
                result = "SearchPartsWheels";
                break;
            case "4204_search":
                result = "SearchPartsTires";
                break;
            case "4203_search":
                result = "SearchPartsTransport";
                break;
            case "4201_search":
                result = "SearchPartsAutoEquipment";
                break;
            case "4202_search":
                result = "SearchPartsMoto";
                break;
            case "4200_search":
                result = "SearchPartsAuto";
                break;
            case "4206_search":
                result = "SearchPartsOthers";
                break;
            case "2646_search":
                result = "SearchBus";
                break;
            case "34_search":
                result = "SearchTrailers";
                break;
            case "3383_search":
                result = "SearchBoats";
                break;
            case "29_search":
                result = "SearchMotori";
                break;
            case "5003_search":
                result = "SearchAgroTrailers";
                break;
            case "237_search":
                result = "SearchBicycle";
                break;
            case "6000_search":
                result = "SearchPartsAgro";
                break;
            case "5004_search":
                result = "SearchAgroMachines";
                break;
            case "5001_search":
                result = "SearchHarvester";
                break;
            // Both spellings of the source lead to the same asset.
            case "26_details":
                result = "AdDetails";
                break;
            case "26_detail":
                result = "AdDetails";
                break;

        }

        // Null when no case matched, which makes getJSON skip the asset path.
        return result;
    }


    /**
     * Vraca vrednost iz SharedPrefrences.
     *
     * @param context  - context
     * @param category - automobili, kamioni, kombiji...
     * @return - vraca verziju fajla za dati kategori-file, a ako ne postoji vraca 0.0.
     */
    public static String getFileVersion(Context context, String category) {
        // Returns the stored version, or "0.0" when the key is absent, e.g. right after
        // resetFileVersion; callers send this value as the version query parameter.
        String version;
        String key = category + JSON_FILE_VERSION_KEY_SUFFIX;
        SharedPreferences sp = context.getSharedPreferences(
                PA_PREFERENCES, Context.MODE_PRIVATE);

        if (sp.contains(key)) {
            // Pravim dodelu sa defaultnom vrednoscu.
            version = sp.getString(key, "0.0");
        } else {
            // Vracam defaultnu vrednost za verziju ako ne postoji u SharedPrefrences-u.
            version = "0.0";
        }
        return version;
    }

    /**
     * Briše verziju json file-a da bi se skidala nova verzija na server.
     *
     * @param context  - context
     * @param fileName - automobili.json, kamioni.json
     */
    public static void resetFileVersion(Context context, String fileName) {

        // Stripping the extension lets "Banks.json" and "Banks" clear the same key; indexOf finds
        // the first ".json", so "a.json.json" becomes "a".
        if (fileName.endsWith(".json")) {
            int indexOfJSON = fileName.indexOf(".json");
            fileName = fileName.substring(0, indexOfJSON);
        }

        String key = fileName + JSON_FILE_VERSION_KEY_SUFFIX;
        SharedPreferences sp = context.getSharedPreferences(
                PA_PREFERENCES, Context.MODE_PRIVATE);
        // The remove is skipped when the key is absent; apply writes to disk asynchronously.
        if (sp.contains(key)) {
            sp.edit().remove(key).apply();
        }
    }

    /**
     * Returns the installed app's versionCode, or 0 if the package lookup throws; callers send it
     * as AndroidAppCode.
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        try {
            PackageInfo pinfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Reads the asset at "jsons/" + fileName into a buffer sized by available() with one read and
     * decodes it as UTF-8; any IOException, including a missing asset, is logged and gives null.
     */
    public static String loadJsonFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open("jsons/" + fileName);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            Log.e("PAFileManager", "loadJsonFromAsset, " + ex.getMessage());
            return null;
        }
        return json;
    }

    /**
     * Same read as loadJsonFromAsset, but the path is taken relative to the assets root with no
     * "jsons/" prefix.
     */
    public static String loadJsonFromRegularAsset(Context context, String path) {
        String json = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            Log.e("PAFileManager", "loadJsonFromAsset, " + ex.getMessage());
            return null;
        }
        return json;
    }

    /**
     * Snima fajl u application file sistem
     *
     * @param context  - context
     * @param data     - podaci iz fajla u formatu String
     * @param fileName fajl
     */
    private static void saveDataAsFile(Context context, String data, String fileName) {
        // MODE_PRIVATE replaces any existing file of this name; failures are only logged, so
        // callers carry on as if the write succeeded.
        try {
            FileOutputStream fileout = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
            outputWriter.write(data);
            outputWriter.flush();
            outputWriter.close();
        } catch (Exception e) {
            Log.e("PAFileManager", "saveDataAsFile, " + e.getMessage());
        }
    }

    /**
     * Ucitava saveDataAsFile() podatke
     * u application file sistem
     *
     * @param context  - context
     * @param fileName fajl
     */
    private static String loadDataFromFile(Context context, String fileName) {
        // Reads the file line by line and appends '\n' after each line, so the result always ends
        // with a newline; any failure, including a missing file, gives null, which callers treat
        // as a cache miss.
        String data;
        StringBuilder stringBuilder = new StringBuilder();

        File file = new File(context.getFilesDir(), fileName);
        BufferedReader br;

        try {

            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line).append('\n');
            }
            br.close();
            data = stringBuilder.toString();
        } catch (Exception e) {
            Log.e("PAFileManager", "loadDataFromFile, " + e.getMessage());
            return null;
        }

        return data;
    }


    /**
     * E.g. stored version "0.0" and versionCode 42 give
     * "v2/jsonDocument/banks?category=Banks&version=0.0&AndroidAppCode=42", cached as
     * "Banks.json".
     */
    public static void getAllBanks(IStatus status, Context context, boolean forceFromNetwork) {
        String appVersion = String.valueOf(PAFileManager.getVersionCode(context));

        getFile(status,
                context,
                "v2/jsonDocument/banks?category=Banks&version=" + PAFileManager.getFileVersion(context, "Banks") + "&AndroidAppCode=" + appVersion,
                "Banks",
                forceFromNetwork);
    }

    /**
     * Same flow as getAllBanks, with the "allPrices" version key and cache file "allPrices.json".
     */
    public static void getAllPrices(IStatus status, Context context, boolean forceFromNetwork) {
        String appVersion = String.valueOf(PAFileManager.getVersionCode(context));

        getFile(status,
                context,
                "v2/allPrices?category=allPrices&version=" + PAFileManager.getFileVersion(context, "allPrices") + "&AndroidAppCode=" + appVersion,
                "allPrices",
                forceFromNetwork);
    }

    /**
     * Order of checks: bundled asset (only when loadLocalFiles is set), then the token check if
     * useToken, then the network when forced, otherwise the cached file, falling back to the
     * network on a miss.
     */
    public static void getJSON(IStatus status,
                               Context context,
                               String categoryId,
                               String source,
                               boolean forceFromNetwork,
                               boolean useToken) {

        // Ucitavanje lokalnih JSON fajlova iz assets foldera
        if(loadLocalFiles) {

            // E.g. categoryId "26" and source "search" give key "26_search", which resolves to
            // "SearchAutomobili.json".
            String categoryFileName = getLocalFileName(categoryId + "_" + source);
            if (categoryFileName != null) {
                String jsonFromAsset = loadJsonFromAsset(context, categoryFileName + ".json");
                // With a null status the asset text is dropped and execution continues to the
                // network or cache path.
                if (status != null) {
                    status.onFinish(jsonFromAsset);
                    return;
                }
            }
        }

        String appVersion = String.valueOf(PAFileManager.getVersionCode(context));
        // The version is looked up under the categoryId alone.
        String fileVersion = PAFileManager.getFileVersion(context, categoryId);

        String categoryFileName = "v2/jsonDocument/" + source;
        // E.g. "v2/jsonDocument/search?category=26&version=0.0&AndroidAppCode=42".
        String categoryLink = categoryFileName + "?category=" + categoryId + "&version=" + fileVersion + "&AndroidAppCode=" + appVersion;

        // A null or empty token ends the request with a login message before any cache read or
        // network call.
        if(useToken) {
            String strToken = Preferences.getAuthToken();
            if (strToken == null || strToken.isEmpty()) {
                if (status != null) {
                    ArrayList<String> errorMessages = new ArrayList<>();
                    errorMessages.add("Morate biti ulogovani da biste nastavili dalje.");
                    status.onError(errorMessages);
                }
                return;
            }
        }

        // Cache file name, e.g. "26_submission.json".
        String fileName = categoryId + "_" + source + ".json";

        if (forceFromNetwork) {
            callGetAdSubmissionJsonDocumentService(status, context, categoryLink, fileName, "json");
        } else {
            String jsonFromFile = loadDataFromFile(context, fileName);

            // On a cache miss the categoryId version key is cleared and the method calls itself
            // with forceFromNetwork true; that call goes straight to the network, so the recursion
            // is one level deep.
            if (jsonFromFile == null) {
                PAFileManager.resetFileVersion(context, categoryId);
                getJSON(status, context, categoryId, source, true, useToken);
            } else {
                if (status != null) {
                    status.onFinish(jsonFromFile);
                }
            }
        }
    }

    /**
     * Like getJSON but with no asset or token step; call is the path and query appended after the
     * "/json/" base, and fileName is the cache name without ".json".
     */
    public static void getFile(IStatus status,
                               Context context,
                               String call,
                               String fileName,
                               boolean forceFromNetwork) {
        String file = fileName + ".json";
        if (forceFromNetwork) {

            callGetAdSubmissionJsonDocumentService(status, context, call, file, "json");
        } else {
            String jsonFromFile = loadDataFromFile(context, file);

            if (jsonFromFile != null) {
                if (status != null) {
                    status.onFinish(jsonFromFile);
                }
            } else {
                // Clears e.g. "Banks_json_file_version" and retries once through the network
                // branch.
                PAFileManager.resetFileVersion(context, fileName);
                getFile(status, context, call, fileName, true);
            }
        }
    }

    /**
     * Checks connectivity, shows progress dialog 0, runs the request asynchronously, then either
     * caches and returns fresh data or falls back to the cached file; the filename passed in
     * includes ".json".
     */
    private static void callGetAdSubmissionJsonDocumentService(IStatus status,
                                                               Context context,
                                                               String call,
                                                               final String filename,
                                                               final String type) {

        if (Util.isConnected()) { // Ukoliko postoji konekcija na internet pozivam servis
            // Prikazujem 'progress' dok se ne pribave podaci sa servisa
            if (context != null && context instanceof Activity) {
                final Activity a = (Activity) context;
                if (!a.isFinishing()) {
                    // The dialog is posted to the UI thread because the caller may not be on it.
                    a.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ((Activity) context).showDialog(0);
                        }
                    });
                }
            }

            String url = call;
            String formatedUrl = String.format("https://%1$s/json/", ServiceUtililty.getDomainName()) + url;
            Call<DataResponseModel> dataCall = NetworkApiManager.getInstance().service.getJsonData(formatedUrl, "Bearer " + Preferences.getAuthToken());
            // Retrofit calls back on its callback executor, so status is notified later and not
            // during this call.
            dataCall.enqueue(new Callback<DataResponseModel>() {
                @Override
                public void onResponse(Call<DataResponseModel> call, Response<DataResponseModel> response) {
                    // The progress dialog is removed before the reply is handled, unless the
                    // Activity is finishing.
                    if (context != null && context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            ((Activity) context).removeDialog(0);
                        }
                    }

                    Object data = null;
                    if (response.body() != null) {
                        DataResponseModel body = response.body();
                        // A body with the error flag set and a non-null status ends the request
                        // with the server message, and nothing is cached.
                        if (body.getError() != null && body.getError() && status != null) {

                            ArrayList<String> serverMessages = new ArrayList<String>();
                            serverMessages.add(body.getMessage());
                            status.onError(serverMessages);
                            return;
                        }
                        data = response.body().getData();
                    }
                    ObjectMapper mapper = new ObjectMapper();

                    try {
                        // The version key uses the name without extension, e.g. "Banks.json" gives
                        // "Banks_json_file_version".
                        String finalFileName = filename;
                        if (finalFileName.endsWith(".json")) {
                            int indexOfJSON = finalFileName.indexOf(".json");
                            finalFileName = finalFileName.substring(0, indexOfJSON);
                        }
                        // Only a non-empty Map or ArrayList counts as new data; a null body, null
                        // data or an empty collection falls back to the cached file.
                        if (data != null &&
                                (data instanceof Map && ((Map) data).size() > 0 ||
                                        data instanceof ArrayList && ((ArrayList) data).size() > 0)) {

                            String version = "";
                            // The version is read only when data is a Gson LinkedTreeMap;
                            // otherwise "" is stored as the version.
                            if (data instanceof LinkedTreeMap) {
                                version = (String) ((LinkedTreeMap) data).get("version");
                            }

                            // The data is serialized again with Jackson; the same string is
                            // written to the cache and passed to onFinish.
                            String json = mapper.writeValueAsString(data);

                            PAFileManager.saveDataAsFile(context, json, filename);

                            String key = finalFileName + JSON_FILE_VERSION_KEY_SUFFIX;
                            SharedPreferences sp = context.getSharedPreferences(
                                    PA_PREFERENCES, Context.MODE_PRIVATE);

                            // The new version is stored only after the file write has been
                            // attempted.
                            sp.edit().putString(key, version).apply();

                            if (status != null) {
                                status.onFinish(json);
                            }
                        } else {

                            // Server nije vratio nove podatke, koristi se lokalno sacuvan fajl
                            String jsonFromFile = PAFileManager.loadDataFromFile(context, filename);
                            // With neither fresh nor cached data, the version key is cleared as
                            // well, so the next request sends "0.0".
                            if (jsonFromFile == null) {
                                PAFileManager.resetFileVersion(context, filename);
                                if (status != null) {
                                    ArrayList<String> errorMessages = new ArrayList<String>();
                                    errorMessages.add("Podaci trenutno nisu dostupni.");
                                    status.onError(errorMessages);
                                }
                            } else {
                                if (status != null) {
                                    status.onFinish(jsonFromFile);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Any exception during parsing, casting or saving is logged and reported
                        // with its message.
                        Log.e("PAFileManager", "call..., " + e.getMessage());
                        e.printStackTrace();
                        if (status != null) {
                            ArrayList<String> errorMessages = new ArrayList<String>();
                            errorMessages.add(e.getMessage());
                            status.onError(errorMessages);
                        }
                    }
                }

                // On failure the progress dialog is removed and status gets onError.
                @Override
                public void onFailure(Call<DataResponseModel> call, Throwable t) {
                    // A network failure removes the progress dialog and reports the throwable's
                    // message; the cache is not consulted.
                    if (context != null && context instanceof Activity) {
                        if (!((Activity) context).isFinishing()) {
                            ((Activity) context).removeDialog(0);
                        }
                    }
                    if (status != null) {
                        ArrayList<String> errorMessages = new ArrayList<String>();
                        errorMessages.add(t.getMessage());
                        status.onError(errorMessages);
                    }
                }
            });
        } else { // U suprotnom prikazujem dijalog da nema internet konekcije
            // With no connection, only an Activity context shows DIALOG_NO_INTERNET, and status
            // gets onError.
            if (context instanceof Activity) {
                 ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // isFinishing is checked inside run because the Activity can finish
                        // between posting and running.
                        if (!((Activity) context).isFinishing()) {
                            ((Activity) context).showDialog(DIALOG_NO_INTERNET);
                        }
                    }
                });
            }
            // The error is reported for any context type, right away and on the calling thread.
            if (status != null) {
                ArrayList<String> errorMessages = new ArrayList<String>();
                errorMessages.add("Nema internet konekcije.");
                status.onError(errorMessages);
            }
        }
    }

    /**
     * Outcome callbacks: onFinish receives JSON text, onError a list of messages (server text,
     * exception message or fixed text); asset and cache results arrive synchronously, network
     * results later from the Retrofit callback.
     */
    public interface IStatus {
        void onFinish(String json);

        void onError(ArrayList<String> errors);
    }

}
