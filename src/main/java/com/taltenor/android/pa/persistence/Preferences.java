/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME and fetched again through
 * getPreferences() on every call, behind static methods. Typed put/get pairs each bind one private
 * key, while the generic set/get methods accept any key, such as the public constants, which
 * callers use directly. Writers differ in how they persist: commit() writes to disk synchronously,
 * apply() updates memory at once and writes in the background. The rating popup is gated by three
 * stored values together: a freeze time, the last time the popup was shown, and a show flag.
 * String lists are kept as a count plus one indexed entry per item.
 */
package com.taltenor.android.pa.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltenor.android.pa.PA;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static, so callers never build an instance. The private KEY_ constants can be
 * reached only through the named accessors below.
 */
public class Preferences {

    /**
     * Stored values live in the file with this name, so a different name would read a different
     * file and the stored data would appear missing.
     */
    private static final String PREFS_NAME = "PApreferences";
    private static final String KEY_IS_BUYER_OR_SELLER = "is_buyer_or_seller";
    private static final String KEY_BOUGHT_CREDIT = "bought_credit";
    private static final String KEY_IS_INTERESTED_FOR_CREDIT = "is_interested_for_credit";
    private static final String KEY_USED_CREDIT_THROUGH_APP = "used_credit_through_app";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FACEBOOK_ID = "facebook_id";
    private static final String KEY_HIDE_MAIL = "hide_mail";
    private static final String KEY_ALLOW_INBOX_NOTIFICATIONS = "allow_inbox_notifications";
    private static final String KEY_LAST_SIGN_EMAIL_ADDRESS = "email_last";
    private static final String KEY_LIST_EMAIL = "email_list";
    private static final String KEY_CONSENTS = "consents_";
    /**
     * Read by both getAuthToken and getAuthCookie, so the two getters always return the same
     * value.
     */
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String KEY_USER_INFO_OBJECT = "user_info_object";
    private static final String KEY_USER_REAL_NAME = "user_real_name";
    private static final String KEY_USER_FIRST_NAME = "user_first_name";
    private static final String KEY_USER_LAST_NAME = "user_last_name";

    /**
     * Read by getUsernameOrEmailAddress and getUsername with different defaults, so a missing
     * value shows up as display text in one and as null in the other.
     */
    private static final String KEY_USER_NAME = "user_name_or_email";
    private static final String KEY_IS_LOGGEDIN = "is_logged_in";
    private static final String KEY_USER_IMAGE = "user_image_key";
    private static final String KEY_TEST_ENDPOINT = "test_endpoint";
    private static final String KEY_ENDPOINT_DOMAIN_NAME = "endpoint_domain";
    private static final String KEY_TEMP_PASSWORD = "temp_password";
    private static final String KEY_TEMP_USERNAME = "temp_username";
    private static final String KEY_TEMP_AD_DETAILS = "temp_ad_details";
    private static final String KEY_TEMP_ACTION_AFTER_LOGIN = "temp_action_after_login";

    private static final String KEY_ACCEPTED_TERMS_AND_CONDITIONS = "accepted_terms_and_conditions";
    private static final String KEY_ACCEPTED_TERMS_AND_CONDITIONS_TURNED_ON = "accepted_terms_and_conditions_turned_on";

    private static final String KEY_NUM_OF_DELETE_SURVEY_REJECTIONS = "num_of_delete_survey_rejections";
    private static final String KEY_NUM_OF_UNREAD_MESSAGES = "num_of_unread_messages";
    private static final String KEY_NUM_OF_POTENTIAL_BUYERS = "num_of_potential_buyers";
    private static final String KEY_SHOW_PICKED_USERS = "show_picked_users";
    private static final String KEY_NUM_OF_UNREAD_NOTIFICATIONS = "num_of_unread_notifications";
    private static final String KEY_UNPAYED_BILLS = "unpayedBillsValue";

    /**
     * Public keys for callers using the generic setters and getters; several of them also back the
     * rating-popup and opened-ads methods in this class.
     */
    public static final String TUTORIAL_POTENTIAL_BUYERS = "tutorialPotentialBuyersValue";
    public static final String TUTORIAL_MY_VEHICLES = "tutorialMyVehiclesValue";
    public static final String FABRIC_KPI_LOGGED = "fabric_kpi_logged";

    public static final String NUMBER_OF_OPENED_ADS = "numberOfOpenedAds";
    public static final String SHOW_RATING_POPUP = "showRatingPopup";
    public static final String SEARCH_SAVE = "search_save_";
    public static final String KEY_EXCHANGE = "exchangeValue";
    public static final String NEW_AD_START = "new_ad_start";
    public static final String NEW_AD_FINAL_TIME = "new_ad_final_time";

    public static final String LAST_TIME_EXCHANGE_RECEIVED = "lastTimeExchangeReceived";
    public static final String LAST_TIME_AD_POSITION_RECEIVED = "lastTimePositionReceived";
    public static final String LAST_TIME_AD_POSITION_CHECKED = "lastTimePositionChecked";

    public static final String ADVERTISE = "advertise";
    public static final String IS_SWITCH_ON = "is_switch_on_value";
    public static final String AUTOMATIC_SAVED_SEARCH = "automatska_sacuvana_android";
    public static final String CONTINUE_COUNTING = "continue_counting";

    public static final String FIREBASE_TOKEN = "firebaseTokenValue";

    public static final String IN_APP_REVIEW_FREEZE_TIME = "inAppReviewFreezeTime";
    public static final String IN_APP_REVIEW_SAVED_ADS = "inAppReviewSavedAds";
    public static final String IN_APP_REVIEW_VIEW_ADS = "inAppReviewViewAds";
    public static final String IN_APP_REVIEW_DELETE_ADS = "inAppReviewDeletedAds";
    public static final String IN_APP_REVIEW_DEACTIVATE_ADS = "inAppReviewDeactivatedAds";
    public static final String CAN_ENABLE_BY_SAVING_AD = "canEnableBySavingAd";
    public static final String LAST_TIME_RATING_SHOWED = "lastTimeRatingShowed";

    /**
     * The boolean that commit() returns is dropped, so a failed disk write goes unnoticed here;
     * the value becomes visible to readers in this process either way.
     */
    public static void putUsedCreditThroughApp(boolean usedCreditThroughApp){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_USED_CREDIT_THROUGH_APP, usedCreditThroughApp).commit();
    }

    public static boolean getUsedCreditThroughApp(){
        return getPreferences().getBoolean(KEY_USED_CREDIT_THROUGH_APP, false);
    }

    public static void putIsInterestedForCredit(boolean interested){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_IS_INTERESTED_FOR_CREDIT, interested).commit();
    }

    public static boolean getIsInterestedForCredit(){
        return getPreferences().getBoolean(KEY_IS_INTERESTED_FOR_CREDIT, false);
    }

    public static void putBoughtCredit(boolean boughtCredit){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_BOUGHT_CREDIT, boughtCredit).commit();
    }

    public static boolean getBoughtCredit(){
        return getPreferences().getBoolean(KEY_BOUGHT_CREDIT, false);
    }

    public static void putIsBuyerOrSeller(boolean isBuyer){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_IS_BUYER_OR_SELLER, isBuyer).commit();
    }

    public static boolean getIsBuyerOrSeller(){
        return getPreferences().getBoolean(KEY_IS_BUYER_OR_SELLER, false);
    }

    public static void putNumOfDeleteSurveyRejections(int numOfDeleteSurveyRejections){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_NUM_OF_DELETE_SURVEY_REJECTIONS, numOfDeleteSurveyRejections).commit();
    }

    public static int getNumOfDeleteSurveyRejections(){
        return getPreferences().getInt(KEY_NUM_OF_DELETE_SURVEY_REJECTIONS, 0);
    }

    public static void putFacebookId(String facebookId){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_FACEBOOK_ID, facebookId).commit();
    }

    public static String getFacebookId(){
        return getPreferences().getString(KEY_FACEBOOK_ID, "");
    }

    public static void putNumOfUnreadNotifications(int numOfMessages){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_NUM_OF_UNREAD_NOTIFICATIONS, numOfMessages).commit();
    }

    public static int getNumOfUnreadNotifications(){
        return getPreferences().getInt(KEY_NUM_OF_UNREAD_NOTIFICATIONS, 0);
    }

    public static void putNumOfPotentialBuyers(int numOfPotentialBuyers){
        SharedPreferences.Editor editor = getPreferences().edit();
        // Uses apply(), unlike the commit() used by the unread-count setters around it, so this
        // call returns before the disk write finishes.
        editor.putInt(KEY_NUM_OF_POTENTIAL_BUYERS, numOfPotentialBuyers).apply();
    }

    public static int getNumOfPotentialBuyers(){
        return getPreferences().getInt(KEY_NUM_OF_POTENTIAL_BUYERS, 0);
    }

    public static void putShowPickedUsers(String showed){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_SHOW_PICKED_USERS, showed).apply();
    }

    public static String getShowPickedUsers(){
        // Stored as a String, not a boolean, and reads as "0" until something is written.
        return getPreferences().getString(KEY_SHOW_PICKED_USERS, "0");
    }

    public static void putNumOfUnreadMessages(int numOfMessages){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_NUM_OF_UNREAD_MESSAGES, numOfMessages).commit();
    }

    public static int getNumOfUnreadMessages(){
        return getPreferences().getInt(KEY_NUM_OF_UNREAD_MESSAGES, 0);
    }

    public static void putUnpayedBills(int numOfUnpayedBills){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(KEY_UNPAYED_BILLS, numOfUnpayedBills).commit();
    }

    public static int getUnpayedBills(){
        return getPreferences().getInt(KEY_UNPAYED_BILLS, 0);
    }

    public static void putUserId(String userId){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_USER_ID, userId).commit();
    }

    public static String getUserId(){
        return getPreferences().getString(KEY_USER_ID, "");
    }

    public static void putHideMail(boolean hide){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_HIDE_MAIL, hide).commit();
    }

    public static boolean getHideMail(){
        return getPreferences().getBoolean(KEY_HIDE_MAIL, false);
    }

    public static void putAllowInboxNotifications(boolean allow){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_ALLOW_INBOX_NOTIFICATIONS, allow).commit();
    }

    public static boolean getAllowInboxNotifications(){
        // Defaults to true, so inbox notifications count as allowed until
        // putAllowInboxNotifications(false) is stored.
        return  getPreferences().getBoolean(KEY_ALLOW_INBOX_NOTIFICATIONS, true);
    }

    public static String getLastSignEmailAddress(){
        return getPreferences().getString(KEY_LAST_SIGN_EMAIL_ADDRESS, "");
    }

    public static void putLastSignEmailAddress(String email){
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(KEY_LAST_SIGN_EMAIL_ADDRESS, email).commit();
    }

    /**
     * Returns the stored set itself when one exists, which callers must not modify; when the key
     * is missing, a fresh empty HashSet is returned on each call.
     */
    public static Set<String> getListEmailAddress(){
        return getPreferences().getStringSet(KEY_LIST_EMAIL, new HashSet<String>());
    }

    public static void putListEmailAddress(String email){
        // Copy, since the set returned by SharedPreferences must not be modified
        Set<String> set = new HashSet<>(getListEmailAddress());
        // Adding an address that is already present leaves the set unchanged, but the set is still
        // written back; the order of entries is not kept.
        set.add(email);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putStringSet(KEY_LIST_EMAIL, set).commit();
    }

    /**
     * MODE_PRIVATE limits the file to this app. The framework caches SharedPreferences per file
     * name, so repeated calls here share one object and its listeners.
     */
    public static SharedPreferences getPreferences() {
        return PA.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the rating state, counters, lists and values
     * written through the generic setters, so each later getter returns its default.
     */
    public static void clearPreferences() {
        getPreferences().edit().clear().commit();
    }

    /**
     * In both branches a null value ends with the key removed, because putString with null acts
     * like remove; getConsents then returns its null default.
     */
    public static void putConsents(String value){
        if(value!=null){
            getPreferences().edit().putString(KEY_CONSENTS, value).commit();
        }
        else{
            getPreferences().edit().putString(KEY_CONSENTS, null).commit();
        }
    }

    public static String getConsents(){
        return getPreferences().getString(KEY_CONSENTS, null);
    }

    /**
     * As with consents, passing null removes the stored token, so getAuthToken and getAuthCookie
     * then return null.
     */
    public static void putAuthToken(String authCookie) {
        if(authCookie!=null){
            getPreferences().edit().putString(KEY_AUTH_TOKEN, authCookie).commit();
        }
        else{
            getPreferences().edit().putString(KEY_AUTH_TOKEN, null).commit();
        }
    }

    public static String getKeyUserRealName() {
        return getPreferences().getString(KEY_USER_REAL_NAME, null);
    }

    public static void putKeyUserRealName(String userRealName) {
        getPreferences().edit().putString(KEY_USER_REAL_NAME, userRealName).commit();
    }

    public static String getUserFirstName() {
        return getPreferences().getString(KEY_USER_FIRST_NAME, null);
    }

    public static void putUserFirstName(String userFirstName) {
        getPreferences().edit().putString(KEY_USER_FIRST_NAME, userFirstName).commit();
    }

    public static String getUserLastName() {
        return getPreferences().getString(KEY_USER_LAST_NAME, null);
    }

    public static void putUserLastName(String userLastName) {
        getPreferences().edit().putString(KEY_USER_LAST_NAME, userLastName).commit();
    }


    public static String getAuthToken() {
        return getPreferences().getString(KEY_AUTH_TOKEN, null);
    }

    public static void putUsernameOrEmailAddress(String usernameOrEmailAddress) {
        getPreferences().edit().putString(KEY_USER_NAME, usernameOrEmailAddress).commit();
    }

    public static String getUsernameOrEmailAddress() {
        // When no name is stored, this returns a fixed display text instead of null; getUsername
        // reads the same key but returns null.
        return getPreferences().getString(KEY_USER_NAME, "Niste ulogovani");
    }

    public static void putIsLoggedIn(boolean isLoggedIn) {
        getPreferences().edit().putBoolean(KEY_IS_LOGGEDIN, isLoggedIn).commit();
    }

    public static boolean getIsLoggedIn() {
        return getPreferences().getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public static void putAcceptedTermsAndConditions(boolean acceptedTerms) {
        getPreferences().edit().putBoolean(KEY_ACCEPTED_TERMS_AND_CONDITIONS, acceptedTerms).apply();
    }

    public static boolean getAcceptedTermsAndConditions() {
        return getPreferences().getBoolean(KEY_ACCEPTED_TERMS_AND_CONDITIONS, false);
    }

    public static void putAcceptedTermsAndConditionsTurnedOn(boolean acceptedTerms) {
        getPreferences().edit().putBoolean(KEY_ACCEPTED_TERMS_AND_CONDITIONS_TURNED_ON, acceptedTerms).commit();
    }

    public static boolean getAcceptedTermsAndConditionsTurnedOn() {
        // Defaults to true, unlike getAcceptedTermsAndConditions, which defaults to false.
        return getPreferences().getBoolean(KEY_ACCEPTED_TERMS_AND_CONDITIONS_TURNED_ON, true);
    }

    public static void putUserImageURL(String userImage) {
        getPreferences().edit().putString(KEY_USER_IMAGE, userImage).commit();
    }

    public static String getUserImageURL() {
        return getPreferences().getString(KEY_USER_IMAGE, null);
    }

    public static void putUserInfoAsString(String userInfoAsString) {
        getPreferences().edit().putString(KEY_USER_INFO_OBJECT, userInfoAsString).apply();
    }

    public static String getUserInfoAsString() {
        return getPreferences().getString(KEY_USER_INFO_OBJECT, null);
    }

    /**
     * Same key as getUsernameOrEmailAddress, but with no display fallback.
     */
    public static String getUsername() {
        return getPreferences().getString(KEY_USER_NAME, null);
    }

    public static String getAuthCookie() {
        return getPreferences().getString(KEY_AUTH_TOKEN, null);
    }

    public static void putEnableEndpointTest(boolean enable) {
        getPreferences().edit().putBoolean(KEY_TEST_ENDPOINT, enable).commit();
    }

    /**
     * Returns false when no preferences object is obtained; otherwise it returns the stored flag,
     * or false when the flag was never set.
     */
    public static boolean getIsEnableEndpointTest() {
        if (getPreferences() == null) return false;
        Boolean isEnabled = getPreferences().getBoolean(KEY_TEST_ENDPOINT, false);
        if (isEnabled != null) {
            return isEnabled.booleanValue();
        }

        return false;
    }

    public static String getEndpointDomainName() {
        return getPreferences().getString(KEY_ENDPOINT_DOMAIN_NAME, null);
    }

    public static void putEndpointDomainName(String domainName) {
        getPreferences().edit().putString(KEY_ENDPOINT_DOMAIN_NAME, domainName).commit();
    }

    public static String getTempPassword() {
        return getPreferences().getString(KEY_TEMP_PASSWORD, null);
    }

    public static void putTempPassword(String password) {
        getPreferences().edit().putString(KEY_TEMP_PASSWORD, password).commit();
    }

    public static String getTempUserName() {
        return getPreferences().getString(KEY_TEMP_USERNAME, null);
    }

    public static void putTempUserName(String userName) {
        getPreferences().edit().putString(KEY_TEMP_USERNAME, userName).commit();
    }

    public static String getTempAdDetails() {
        return getPreferences().getString(KEY_TEMP_AD_DETAILS, null);
    }

    public static void putTempAdDetails(String details) {
        getPreferences().edit().putString(KEY_TEMP_AD_DETAILS, details).commit();
    }

    public static String getTempActionAfterLogin() {
        return getPreferences().getString(KEY_TEMP_ACTION_AFTER_LOGIN, null);
    }

    public static void putTempActionAfterLogin(String actionAfterLogin) {
        getPreferences().edit().putString(KEY_TEMP_ACTION_AFTER_LOGIN, actionAfterLogin).commit();
    }

    public static int getNumberOfOpenedAds(){
        return getPreferences().getInt(Preferences.NUMBER_OF_OPENED_ADS, 0);
    }

    /**
     * Two separate editors are applied. The flag turns the popup off, and the timestamp starts the
     * freeze window that canShowRatingPopup measures from.
     */
    public static void disableRatingPopup(){
        getPreferences().edit().putBoolean(Preferences.SHOW_RATING_POPUP, false).apply();
        getPreferences().edit().putLong(LAST_TIME_RATING_SHOWED, System.currentTimeMillis()).apply();
    }

    public static void enableRateUs(){
        getPreferences().edit().putBoolean(Preferences.SHOW_RATING_POPUP, true).apply();
    }

    /**
     * Defaults to true, so saving an ad counts as able to enable the popup until disableBySavingAd
     * is called.
     */
    public static boolean canEnableBySavingAd(){
        return getPreferences().getBoolean(Preferences.CAN_ENABLE_BY_SAVING_AD, true);
    }

    public static void disableBySavingAd(){
        getPreferences().edit().putBoolean(CAN_ENABLE_BY_SAVING_AD, false).apply();
    }

    /**
     * Despite the name, this can write: once the freeze window has passed, it turns the show flag
     * back on before returning true. The freeze time comes from setupFreezeTimeToThreeMonths when
     * that has run, otherwise from the default.
     */
    public static boolean canShowRatingPopup(){
        // Default freeze time: 180 days in milliseconds
        long freezeTime = Preferences.getLongValue(Preferences.IN_APP_REVIEW_FREEZE_TIME, 15552000000L);
        // Example with a 90-day freeze: if the popup was last shown 100 days ago, now minus 90
        // days is later than that stamp, so the branch is taken. If it was shown 10 days ago, the
        // branch is skipped and the stored flag decides.
        long timeDiff = System.currentTimeMillis() - freezeTime;
        // When the popup was never shown, this is 0. Current epoch milliseconds far exceed 180
        // days, so timeDiff is greater and the first call returns true.
        long lastTime = getPreferences().getLong(LAST_TIME_RATING_SHOWED, 0);
        if(timeDiff > lastTime){
            enableRateUs();
            return true;
        }
        // Inside the freeze window the stored flag decides: false after disableRatingPopup, true
        // when the flag was never written.
        return getPreferences().getBoolean(Preferences.SHOW_RATING_POPUP, true);
    }

    /**
     * The count starts from the default 0, so the first call stores 1. The new value is visible in
     * memory right away through apply().
     */
    public static void increaseNumberOfOpenedAds(){
        int numberOfAds = getNumberOfOpenedAds();
        getPreferences().edit().putInt(Preferences.NUMBER_OF_OPENED_ADS, numberOfAds + 1).apply();
    }

    /**
     * Tells a stored value apart from a default, since each getter returns its default for a
     * missing key.
     */
    public static boolean isContain(String key){
        return getPreferences().contains(key);
    }

    public static void setStringValue(String key, String value){
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * As with all SharedPreferences getters, reading a key that was stored with another type, for
     * example a list count read as a String, throws ClassCastException instead of returning the
     * default.
     */
    public static String getStringValue(String key, String defaultValue){
        return getPreferences().getString(key, defaultValue);
    }

    public static void setBooleanValue(String key, boolean value){
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defaultValue){
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static float getFloatValue(String key, float defaultValue){
        return getPreferences().getFloat(key, defaultValue);
    }

    public static void setIntValue(String key, int value){
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void setFloatValue(String key, float value){
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static void setLongValue(String key, long value){
        getPreferences().edit().putLong(key, value).apply();
    }

    public static int getIntValue(String key, int defaultValue){
        return getPreferences().getInt(key, defaultValue);
    }

    public static long getLongValue(String key, long defaultValue){
        return getPreferences().getLong(key, defaultValue);
    }

    /**
     * SharedPreferences does not hold a strong reference to the listener, so the caller must keep
     * it referenced or it may be collected and stop receiving changes.
     */
    public static void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        getPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        getPreferences().unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The count is stored as an int under key itself, and the items under key+"0", key+"1" and so
     * on. Neither the key nor these suffixed names can be used for other values.
     */
    public static void setStringList(String key, ArrayList<String> arrayList){
        SharedPreferences.Editor editor = getPreferences().edit();

        // Example: the old list ["x","y","z"] under "k" gives sizeOld 3, so k0, k1 and k2 are
        // removed before the new items are written.
        int sizeOld = getPreferences().getInt(key, 0);
        for(int i = 0 ; i < sizeOld; i++){
            editor.remove(key + String.valueOf(i));
        }

        // With equal sizes, the first write also stores a count of 0. A read made between the two
        // applies then gets an empty list rather than sizeOld blank entries. With different sizes,
        // such a read sees the old count and gets "" for the removed entries.
        if(sizeOld == arrayList.size()) editor.putInt(key, 0);
        editor.apply();
        // Continuing the example with the new list ["a","b"]: k becomes 2, k0 becomes "a" and k1
        // becomes "b", and the second apply persists them.
        editor.putInt(key, arrayList.size());
        for(int i = 0 ; i < arrayList.size(); i++){
            editor.putString(key + String.valueOf(i), arrayList.get(i));
        }
        editor.apply();
    }

    /**
     * Rebuilds the list by reading the count under key, then each indexed entry in order. An
     * absent count gives an empty list, and a missing entry becomes "".
     */
    public static ArrayList<String> getStringList(String key){
        ArrayList<String> returnValue = new ArrayList<>();
        int size = getPreferences().getInt(key, 0);
        for(int i = 0 ; i < size; i++){
            returnValue.add(getPreferences().getString(key + String.valueOf(i), ""));
        }

        return returnValue;
    }

    /**
     * Removing the count key of a string list leaves its indexed entries stored, but getStringList
     * then returns an empty list.
     */
    public static void removeFromPreference(String key) {
        getPreferences().edit().remove(key).apply();
    }

    /**
     * After this runs, canShowRatingPopup uses the stored 90-day value instead of its 180-day
     * default, until the key is cleared or overwritten.
     */
    public static void setupFreezeTimeToThreeMonths(){
        // 90 days in milliseconds
        setLongValue(IN_APP_REVIEW_FREEZE_TIME, 7776000000L);
    }

}
