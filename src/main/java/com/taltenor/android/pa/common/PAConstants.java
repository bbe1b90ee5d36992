/*
 * Holds shared constants: URL schemes and hosts, list item type codes, integer request codes, key
 * and action strings, banner file names and ad unit paths, URL path segments, analytics user
 * property names and values, webservice error codes and category IDs. Every field is static and
 * nearly all are final; PA_PREFERENCES and SAVED_SEARCH_TRANSFER are not, so they are mutable
 * global state. Several different names hold the same value, so comparisons see only the value,
 * never which name was used.
 */
package com.taltenor.android.pa.common;

public class PAConstants {

	/**
	 * Scheme names without "://", so the separator has to be added when a URL is built from these
	 * parts.
	 */
	public final static String SCHEME_HTTP = "http";
	public final static String SCHEME_HTTPS = "https";

	/**
	 * Bare host names with no scheme, port or path.
	 */
	public final static String HOST_API = "api.vehicle-market.example";
	public final static String HOST_WWW = "www.vehicle-market.example";

	/**
	 * Equals CAT_CARS below (26), so the default category is the cars category; changing one
	 * without the other splits them.
	 */
	public static final int VALUE_DEFAULT_CATID = 26;

	/**
	 * Declaration order fixes ordinal() as 0, 1 and 2, so reordering changes any stored or
	 * compared ordinal.
	 */
	public enum AdPositionEnum {
		AD_4TH_POSITION, AD_15TH_POSITION, AD_LAST_POSITION
	}

	// item types
	public static final int TYPE_REGULAR_ITEM = 0;
	/**
	 * Item type codes are distinct but not contiguous (0, 1, 2, 6, 7, 8, 9, 12, 233), so they work
	 * as tags to compare against, not as array indexes.
	 */
	public static final int TYPE_XL_AD = 1;
	public static final int TYPE_SEARCH = 2;
	public static final int TYPE_SEARCH2 = 12;
	public static final int TYPE_SEARCH3 = 233;

	public static final int TYPE_XL_FEATURING_AD = 7;
	public static final int TYPE_FEATURING_AD = 6;
	public static final int TYPE_TOP_LIST_AD_FOR_AD_PARTS = 8;
	public static final int TYPE_TOP_LIST_AD = 9;
	public static final int ITEM_TYPE_COUNT = 3;

	/**
	 * The integer codes in this class (6452, 3384, 37670, 37699, 372650, 47670, 37645, 32987,
	 * 4356) all differ, so a handler comparing them can tell each flow apart; a new code has to
	 * keep that.
	 */
	public static final int AD_DETAILS_CODE = 6452;
	public static final int ACTIVATE_ACCOUNT_BY_CODE_REQUEST = 3384;
	
	/**
	 * Banner resources come in two forms, .html file names and slash-prefixed ad unit paths; the
	 * sticky banner has one file for phones and one per tablet orientation.
	 */
	public static final String BANNER_STICKY = "banner_sticky_phone.html";
	public static final String BANNER_STICKY_TABLET_LANDSCAPE = "banner_sticky_tablet_landscape.html";
	public static final String BANNER_STICKY_TABLET_PORTRAIT = "banner_sticky_tablet_portrait.html";
	/**
	 * All slash-prefixed ad unit paths share the same leading segment, so a change to it has to be
	 * repeated in every path.
	 */
	public static final String BANNER_HOME= "/NETWORK_CODE/PA_APP_NASLOVNA_VRH";
	public static final String BANNER_SEARCH= "banner_search.html";
	public static final String BANNER_TAKEOVER= "banner_take_over.html";
	
	/**
	 * Unlike the other zones, this value is a single token rather than a slash path.
	 */
	public static final String BANNER_TAKEOVER_ZONE_AO= "CoulQTS9TTvTSanHMtQTZr2g4Sem4MblFPZqjFGHX.z.67";
	
	public static final String BANNER_STICKY_ZONE_AO= "/NETWORK_CODE/PA_APP_PRETRAGA_STICKY";

	public static final String BANNER_SEARCH_2_ZONE_AO= "/NETWORK_CODE/PA_APP_PRETRAGA_POSLE_15_OGLASA";
	public static final String BANNER_SEARCH_ZONE_AO= "/NETWORK_CODE/PA_APP_PRETRAGA_POSLE_4_OGLASA";
	public static final String BANNER_AD_DETAILS= "/NETWORK_CODE/PA_APP_OGLAS_300x250_DNO";
	
	
	public static final String PRETRAGA_IZNAD_PAGINACIJE = "/NETWORK_CODE/PA_APP_PRETRAGA_IZNAD_PAGINACIJE";
	
	public static final String SEARCH_BANNER_AD_UNIT_ID = "/NETWORK_CODE/PA_app_300x250";

	public static final String BOTTOM_BANNER_AD_UNIT_ID = "/NETWORK_CODE/PA_app_320x50";

	/**
	 * Keys pass values by name, so the writing side and the reading side must use exactly the same
	 * string.
	 */
	public static final String KEY_CATID = "catID";
	public static final String KEY_SUB_CATID = "subCatID";
	public static final String KEY_CATID_FOR_ICON = "catForIconID";
	public static final String KEY_AD_TO_REFRESH_ID = "adToRefreshAdId";
	public static final String KEY_REFRESH_ACTION = "refreshAction";
	public static final String KEY_SAVE_AD_ACTION = "saveadAction";

	/**
	 * Each flag key names one target screen, and no two strings repeat.
	 */
	public static final String KEY_GO_TO_MY_VEHICLES_ACTIVITY = "goToMyVehiclesActivity";
	public static final String KEY_GO_TO_ADVERTISING_OFFER_ACTIVITY = "goToAdvertisingOfferActivity";
	public static final String KEY_GO_TO_MESSAGES_ACTIVITY = "goToMessagesActivity";
  public static final String KEY_GO_TO_CREDITS_ACTIVITY = "goToCreditsActivity";
	public static final String KEY_GO_TO_POTENTIAL_BUYERS_ACTIVITY = "goToPotentialBuyersActivity";
	public static final String KEY_GO_TO_SAVE_ADS_ACTIVITY = "goToSaveAdsActivity";
	public static final String KEY_GO_TO_ADVERTISE_ACTIVITY = "goToAdvertiseActivity";
	public static final String KEY_GO_TO_BILLS_ACTIVITY = "goToBillsActivity";
	public static final String KEY_GO_TO_RATES_ACTIVITY = "goToRatesActivity";
	public static final String KEY_GO_TO_NOTIFICATIONS_ACTIVITY = "goToNotificationsActivity";
	public static final String KEY_GO_TO_NEW_ADS_ACTIVITY = "goToNewAdsActivity";

	/**
	 * Integer codes paired with two of the flag keys above.
	 */
	public static final int KEY_GO_TO_ADVERTISING_OFFER_ACTIVITY_VALUE = 37670;
	public static final int KEY_GO_TO_NEW_ADS_ACTIVITY_VALUE = 37699;

	public static final String KEY_SYNC_AD_ID = "syncAdID";
	public static final String KEY_REFRESH_AD_IDS = "refreshAdIds";

	/**
	 * Not final, so any code can reassign it and every later reader sees the new value.
	 */
	public static String PA_PREFERENCES = "appPreferences";

	/**
	 * Also not final and starts as an empty string; as a static field it keeps whatever was last
	 * assigned for as long as the class stays loaded.
	 */
	public static String SAVED_SEARCH_TRANSFER = "";
	public static final int KEY_GO_TO_SAVE_SEARCH_AFTER_LOGIN = 372650;

	public static final String EXTRA_AD_ID = "eadid";

	/**
	 * Actions are told apart only by string value, so no two actions may share a string.
	 */
	public static final String REFRESH_AD_DETAIL_DIRECTLY_ACTION = "refreshAdDetailDirectlyAction";
	public static final String REFRESH_AD_DETAIL_VIA_SERVICE_ACTION = "refreshAdDetailViaServiceAction";
	public static final String REFRESH_SAVED_ADS_LIST_ACTION = "refreshSavedAdsListAction";
	public static final String REFRESH_ACTION_DELETED = "refreshActionDeleted";
	public static final String REFRESH_ACTION_ALL_DELETED = "refreshActionAllDeleted";
	public static final String REFRESH_ACTION_ADD = "refreshActionAdd";
	public static final String OPEN_POTENTIAL_BUYERS_SCREEN_ACTION = "openPotentialBuyersScreenAction";
  public static final String OPEN_CREDITS_SCREEN_ACTION = "openCreditsScreenAction";
	public static final String OPEN_BILLS_SCREEN_ACTION = "openBillsScreenAction";
	public static final String OPEN_MESSAGES_SCREEN_ACTION = "openMessagesScreenAction";

	public static final String OPEN_MY_VEHICLES_SCREEN_ACTION = "openMyVehiclesScreenAction";
	public static final String OPEN_NEW_ADS_ACTION = "openNewAdsAction";
	public static final String OPEN_NOTIFICATIONS_SCREEN_ACTION = "openNotificationsScreenAction";
	public static final String OPEN_ADVERTISE_ACTION = "openAdvertiseAction";

	public static final String OPEN_RATES_SCREEN_ACTION = "openRatesScreenAction";
	public static final String OPEN_SAVED_ADS_ACTION = "openSavedAdsAction";

	public static final String USER_LOGOUT_ACTION = "userLogoutAction";

	public static final String CHANGE_PASSWORD_ACTION = "changePasswordAction";

	public static final int KEY_GO_TO_SAVED_SEARCHES_AFTER_LOGIN = 47670;

	/**
	 * Suffixes include the leading dot, so they can be appended directly with no separator added.
	 */
	public static final String DL_PHP_EXT = ".php";
	public static final String DL_COM_EXT = ".com";

	/**
	 * Path segments are lowercase and hyphen-separated, with no leading or trailing slash.
	 */
	public static final String DL_CATEGORY = "category";
	public static final String DL_AUTO_TIRES = "auto-gume";
	public static final String DL_AGRO_PARTS = "poljoprivredni-delovi";
	public static final String DL_WHEEL_RIMS = "felne-i-ratkapne";
	public static final String DL_TRANSPORT_PARTS_EQUIPMENT = "delovi-i-oprema-za-transportna-vozila";

	public static final String DL_CAT_NEWS = "news";

	/**
	 * The three nested segments below begin with this same text, so a change here has to be
	 * repeated in them.
	 */
	public static final String DL_NEWS = "auto-vesti";
	public static final String DL_ALL_NEWS = "auto-vesti/aktuelno";
	public static final String DL_VIDEO = "auto-vesti/video";
	public static final String DL_GENERAL_ADVICES = "auto-vesti/saveti";

	public static final String DL_COMBINE_HARVESTER = "kombajni";
	public static final String DL_TRACTORS = "traktori";
	public static final String DL_TRAILERS = "prikolice";
	public static final String DL_HOOK_UP_MACHINES = "prikljucne-masine";
	public static final String DL_PARTS_FOR_AGRO_MACHINES = "delovi-za-poljoprivredne-masine";
	public static final String DL_MACHINES_TOOLS = "masine-alati";

	public static final String DL_CAR_SELLERS = "auto-prodavci";
	public static final String DL_POSTFIN = "sta-je-to-postfin";
	public static final String DL_FINANCIAL_ADVICES = "finansijski-saveti";

	public static final String DL_CAR_PARTS = "auto-delovi";
	public static final String DL_CAR_EQUIPMENT = "auto-oprema";
	public static final String DL_MOTO_PARTS_EQUIPMENT = "motocikli-delovi-i-oprema";
	public static final String DL_MOTO_EQUIPMENT = "moto-oprema";
	public static final String DL_PARTS_EQUIPMENT = "delovi-i-oprema";
	public static final String DL_REST_PARTS_EQUIPMENT = "ostali-delovi-i-oprema";
	public static final String DL_PURCHASE_ADVICES = "kupoprodajni-saveti";
	public static final String DL_SECURITY_ADVICES = "bezbedna-kupovina";
	public static final String DL_DEALER_INTERVIEW_ADVICES = "intervjui-sa-dilerima";
	public static final String DL_INTERESTING_ADVICES = "zanimljivosti";

	public static final String DL_MANUFACTURER = "marke";
	public static final String DL_MOST_WANTED_MODELS = "najtrazeniji-modeli";
	public static final String DL_LAST_24H = "poslednja24h";

	/**
	 * Parameter key names in camelCase, unlike the hyphenated path segments.
	 */
	public static final String DL_KEY_ARTICLE_ID = "articleId";
	public static final String DL_KEY_CATEGORY_ID = "categoryId";
	public static final String DL_KEY_PART_CATEGORY_ID = "partcategoryId";
	public static final String DL_KEY_BRAND_ID = "brandId";
	public static final String DL_KEY_MODEL_ID = "modelId";
	public static final String DL_KEY_SUBTYPE_ID = "subtypeId";
	public static final String DL_KEY_TYPE_ID = "typeId";
	public static final String DL_KEY_CATEGORY_NAME = "categoryName";
	
	/**
	 * Ends with "?", so whatever is appended after it forms the URL query string.
	 */
	public static final String DL_SEARCH = "pretraga?";
	public static final String DL_USER_PROFILE = "korisnicki-profil";
	public static final String DL_LOGIN = "login";
	public static final String DL_ALL_ADVICES = "svi-saveti";


	/**
	 * Contains an inner slash, so it spans two path segments.
	 */
	public static final String DL_PASSWORD = "lozinka/istekao-link";
	public static final String DL_ACTIVATE_ACCOUNT = "aktivacija-naloga";
	public static final String DL_VIDEO_NEWS = "video-sadrzaj";
	public static final String DL_PASSWORD_CHANGE = "promena-sifre";
	public static final String DL_SELLER_PROFILE = "profil-oglasivaca";
	
	public static final String DL_PRIVACY_POLICY = "uslovi-koriscenja";
	
	/**
	 * Its words are in the opposite order to DL_WHEEL_RIMS, so the two strings differ even though
	 * their category IDs below are equal.
	 */
	public static final String DL_RIMS_WHEEL = "ratkapne-i-felne";
	
	/**
	 * Same string as DL_PASSWORD_CHANGE, so a check against either name matches the same path.
	 */
	public static final String DL_CHANGE_PASSWORD = "promena-sifre";
	/**
	 * Differs from DL_AUTO_TIRES as a string, yet CAT_TIRES and CAT_AUTO_TIRES are both 4204.
	 */
	public static final String DL_TIRES = "gume";

	/**
	 * Standard HTTP header names; HTTP matches header names case-insensitively.
	 */
	public static final String HEADER_AUTH = "Authorization";
	public static final String HEADER_COOKIE = "Cookie";

	/**
	 * Where value constants exist, each property key is paired with the constants whose names
	 * extend its own name plus _VALUE_.
	 */
	public static final String FIREBASE_USER_PROPERTY_VISITOR_TYPE = "tip_posetioca";
	public static final String FIREBASE_USER_PROPERTY_VISITOR_TYPE_VALUE_BUYER = "Kupac";
	public static final String FIREBASE_USER_PROPERTY_VISITOR_TYPE_VALUE_WATCHER = "Blejac";
	public static final String FIREBASE_USER_PROPERTY_VISITOR_TYPE_VALUE_SELLER = "Prodavac";
	public static final String FIREBASE_USER_PROPERTY_LOGGED_STATUS = "ulogovanost";
	
	
	public static final String FIREBASE_USER_PROPERTY_CREDIT_USAGE = "potrosnja_kredita";
	public static final String FIREBASE_USER_PROPERTY_CREDITS = "kupac_kredita";
	public static final String FIREBASE_USER_PROPERTY_ACTIVE_ADS = "aktivnih_oglasa";

	public static final String FIREBASE_USER_PROPERTY_LOGGED_STATUS_VALUE_LOGGED_IN = "Ulogovan";
	public static final String FIREBASE_USER_PROPERTY_LOGGED_STATUS_VALUE_LOGGED_OUT = "Neulogovan";
	
	/**
	 * A key with no paired value constants in this class.
	 */
	public static final String FIREBASE_USER_PROPERTY_LOGGED_CREDITS_ACTIVITY_FINISH = "kolicina_kredita";
	
	public static final String FIREBASE_USER_PROPERTY_CREDIT_USAGE_VALUE_SPENDER = "PotrosacKredita";
	public static final String FIREBASE_USER_PROPERTY_CREDIT_USAGE_VALUE_NON_SPENDER = "NetrosacKredita";
	public static final String FIREBASE_USER_PROPERTY_CREDITS_VALUE_BOUGHT = "Kupio";
	public static final String FIREBASE_USER_PROPERTY_CREDITS_VALUE_INTERESTED = "Zainteresovan";
	public static final String FIREBASE_USER_PROPERTY_PACKAGE = "paket";
	
	public static final String LOGIN_AFTER_EMAIL_REGISTRATION_ACTION = "loginAfterEmailRegistrationAction";
	public static final String LOGIN_AFTER_PHONE_REGISTRATION_ACTION = "loginAfterPhoneRegistrationAction";
	
	public static final String REGISTER_BY_SMS_ACTION = "registerBySms";
	public static final int LOGIN_TO_SEND_MESSAGE = 37645;
	
	public static final String ACTIVATION_CODE = "activationCode";
	public static final int LOGIN_TO_RATE_DEALER = 32987;

	public static final int LOGIN_TO_CHANGE_AD_STATUS_REQUEST = 4356;

	// /////////////webservice error codes/////////////////////////
	public static final int WS_ERROR_UNKNOWN = -1;
	/**
	 * Codes start at -1 for unknown, so 0 is a real error code and does not mean success.
	 */
	public static final int WS_ERROR_SR_EMPTY = 0;
	public static final int WS_ERROR_AD_NOT_ACTIVE = 1;

	/**
	 * Landscape 16:9 target (1920 by 1080); the width is the larger value.
	 */
	public static final int IMG_TARGET_WIDTH = 1920;
	public static final int IMG_TARGET_HEIGHT = 1080;

	public static final int SPECIALISED_SELLER = 13;

	public static final int TIME_TO_WAIT_SMS = 20000;
	/**
	 * Minimum image count: 4 images falls short, 5 meets it.
	 */
	public static final int XL_AD_MIN_IMAGES = 5;
	
	//////////////////categories//////////
	public static final int CAT_CARS = 26;
	/**
	 * Category IDs are grouped by range: small numbers for top-level kinds, 5000 to 5004 for
	 * agricultural ones, 4200 to 4206 for parts and 6000 for agro parts.
	 */
	public static final int CAT_BIKES = 29;
	public static final int CAT_PARTS = 35;
	public static final int CAT_TRAILERS = 34;

	public static final int CAT_WORK_MACHINES = 33;
	/**
	 * These agricultural IDs are separate from CAT_AGRICULTURAL_MACHINES (3382).
	 */
	public static final int CAT_COMBINE_HARVESTER = 5001;
	public static final int CAT_TRACTORS = 5000;
	public static final int CAT_HOOK_UP_MACHINES = 5002;
	public static final int CAT_AGRO_TRAILERS = 5003;
	public static final int CAT_MACHINES_TOOLS = 5004;

	public static final int CAT_AGRICULTURAL_MACHINES = 3382;
	public static final int CAT_BOATS = 3383;
	/**
	 * 3384 is also ACTIVATE_ACCOUNT_BY_CODE_REQUEST; the two share a value but belong to different
	 * groups.
	 */
	public static final int CAT_DEALERS = 3384;
	public static final int CAT_VANS = 3360;

	public static final int CAT_BICYCLES = 237;
	public static final int CAT_CAMPERS = 2241;
	public static final int CAT_BUSES = 2646;

	/**
	 * The heavier-truck ID (2648) is one above the lighter-truck ID (2647), the reverse of
	 * declaration order.
	 */
	public static final int CAT_TRUCKS_7500k_OR_MORE = 2648;
	public static final int CAT_TRUCKS_7500k_OR_LESS = 2647;
	
	
	/**
	 * Parts IDs are listed out of numeric order; 4203 appears last, as the transport parts ID.
	 */
	public static final int CAT_CAR_PARTS = 4200;
	public static final int CAT_CAR_EQUIPMENT = 4201;
	public static final int CAT_MOTO_PARTS_EQUIPMENT = 4202;
	public static final int CAT_AUTO_TIRES = 4204;
	public static final int CAT_WHEEL_RIMS = 4205;
	public static final int CAT_REST_PARTS_EQUIPMENT = 4206;
	public static final int CAT_TRANSPORT_PARTS_EQUIPMENT = 4203;
	/**
	 * Alias of CAT_WHEEL_RIMS (both 4205); a switch cannot use both as case labels, because
	 * duplicate case values do not compile.
	 */
	public static final int CAT_RIMS_WHEEL = 4205;
	
	public static final int CAT_AGRO_PARTS = 6000;
	
	/**
	 * Alias of CAT_AUTO_TIRES (both 4204), so the same duplicate-case rule applies.
	 */
	public static final int CAT_TIRES = 4204;

}
