/*
 * Converts a parts search request, plus optional page and sort values, into an ordered map of
 * query parameter names to string values. Each field is copied only when it is set, and what
 * counts as set depends on the field. Numeric ids treat null and -1 as unset, text fields also
 * skip the empty string, and fields under keys ending in [] are passed through whenever they are
 * non-null.
 */
package com.taltenor.android.pa.ui.utils;

import com.taltenor.android.pa.ws.data.SearchPartsRequest;

import java.util.LinkedHashMap;

public class SearchPartsRequestUtil {

    private static final String KEY_PAGE_ID = "page";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_DISTANCE = "city_distance";
    private static final String KEY_CITY_LAT = "city_lat";
    private static final String KEY_CITY_LONG = "city_long";
    private static final String KEY_TEXT_SEARCH = "text_search";
    /**
     * Keys ending in [] take the request's string value unchanged with only a null check, so an
     * empty string would still be sent.
     */
    public static final String KEY_REGION = "region[]";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_TYPE = "type";
    private static final String KEY_SUBTYPE = "subtype";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_MODEL = "model";
    private static final String KEY_PRICE_FROM = "price_from";
    private static final String KEY_PRICE_TO = "price_to";
    private static final String KEY_DATE_LIMIT = "date_limit";
    public static final String KEY_SELLER_TYPE = "seller_type[]";
    public static final String KEY_VEHICLE_BRAND = "vehicle_brand[]";
    private static final String KEY_WITH_IMAGES = "with_images";
    private static final String KEY_SORTING_TYPE = "sort";
    private static final String KEY_TRADE = "trade";
    public static final String KEY_MOTO_TYPE = "moto_type[]";
    private static final String KEY_TRANSPORT_CATEGORY = "transport_category";
    private static final String KEY_CATEGORY_TIRES = "categoryTires";
    public static final String KEY_MANUFACTURER = "manufacturer[]";
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_RADIUS = "radius";
    private static final String KEY_SEASON = "season";
    private static final String KEY_QUANTTY = "quantity";
    private static final String KEY_BOLT_PATTERN = "bolt_pattern";
    private static final String KEY_AGRO_CATEGORY = "agroCategory";
    private static final String KEY_MODEL_TEXT = "modeltxt";
    private static final String KEY_LAST24H = "last24h";

    /*Wheel filters*/
    public static final String KEY_WHEEL_WIDTH = "width[]";
    public static final String KEY_DIAMETER = "diameter[]";
    /**
     * This bare manufacturer key is a different map key from manufacturer[], so a wheel
     * manufacturer and a parts manufacturer can both be sent.
     */
    public static final String KEY_WHELLS_MANUFACTURER = "manufacturer";

    /*Without price flag*/
    public static final String KEY_WITHOUT_PRICE = "without_price";

    public static final String KEY_PARTS_CONDITION = "partsCondition[]";


    /**
     * Fields are checked in a fixed order, and the LinkedHashMap keeps that order for the output.
     * For example, page 2, sort null, category 5, brand -1, last24h false and everything else
     * unset gives page=2, category=5. The request must be non-null because all its getters are
     * called.
     */
    public static final LinkedHashMap<String, String> prepareSearchPartsRequestParams(Integer page, Integer sort, SearchPartsRequest request) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        if (page != null) {
            params.put(KEY_PAGE_ID, String.valueOf(page));
        }
        if (sort != null) {
            params.put(KEY_SORTING_TYPE, String.valueOf(sort));
        }
        // An empty text search counts as absent.
        if (request.getText_search() != null && !request.getText_search().equals("")) {
            params.put(KEY_TEXT_SEARCH, String.valueOf(request.getText_search()));
        }
        if (request.getRegion() != null) {
            params.put(KEY_REGION, request.getRegion());
        }
        if (request.getCity() != null) {
            params.put(KEY_CITY, request.getCity());
        }
        // Latitude and longitude are each sent only when present, and neither depends on the other
        // or on city.
        if (request.getCity_lat() != null) {
            params.put(KEY_CITY_LAT, request.getCity_lat());
        }
        if (request.getCity_long() != null) {
            params.put(KEY_CITY_LONG, request.getCity_long());
        }
        // Only null counts as unset here, so a distance of 0 is still sent.
        if (request.getCity_distance() != null) {
            params.put(KEY_CITY_DISTANCE, String.valueOf(request.getCity_distance()));
        }
        // A value of -1 means no selection and is dropped like null; 0 or any other value is sent
        // as its decimal string.
        if (request.getCategory() != null && request.getCategory() != -1) {
            params.put(KEY_CATEGORY, String.valueOf(request.getCategory()));
        }
        // Unlike the numeric fields around it, without_price has no -1 check, so any non-null
        // value is sent, -1 included.
        if (request.getWithout_price() != null) {
            params.put(KEY_WITHOUT_PRICE, String.valueOf(request.getWithout_price()));
        }
        if (request.getType() != null && request.getType() != -1) {
            params.put(KEY_TYPE, String.valueOf(request.getType()));
        }
        if (request.getSubtype() != null && request.getSubtype() != -1) {
            params.put(KEY_SUBTYPE, String.valueOf(request.getSubtype()));
        }
        if (request.getBrand() != null && request.getBrand() != -1) {
            params.put(KEY_BRAND, String.valueOf(request.getBrand()));
        }
        if (request.getModel() != null && request.getModel() != -1) {
            params.put(KEY_MODEL, String.valueOf(request.getModel()));
        }
        if (request.getPrice_from() != null && request.getPrice_from() != -1) {
            params.put(KEY_PRICE_FROM, String.valueOf(request.getPrice_from()));
        }
        if (request.getPrice_to() != null && request.getPrice_to() != -1) {
            params.put(KEY_PRICE_TO, String.valueOf(request.getPrice_to()));
        }
        if (request.getPartsCondition() != null) {
            params.put(KEY_PARTS_CONDITION, request.getPartsCondition());
        }
        if (request.getDate_limit() != null && request.getDate_limit() != -1) {
            params.put(KEY_DATE_LIMIT, String.valueOf(request.getDate_limit()));
        }
        if (request.getSellerType() != null) {
            params.put(KEY_SELLER_TYPE, request.getSellerType());
        }
        // with_images and trade follow the -1 rule, so 0 is sent as "0" and -1 leaves the key out.
        if (request.getWith_images() != null && request.getWith_images() != -1) {
            params.put(KEY_WITH_IMAGES, String.valueOf(request.getWith_images()));
        }
        if (request.getTrade() != null && request.getTrade() != -1) {
            params.put(KEY_TRADE, String.valueOf(request.getTrade()));
        }
        // Values for [] keys enter the map as one string each, because the map holds only one
        // value per key.
        if (request.getMoto_type() != null) {
            params.put(KEY_MOTO_TYPE, request.getMoto_type());
        }
        if (request.getTransport_category() != null && request.getTransport_category() != -1) {
            params.put(KEY_TRANSPORT_CATEGORY, String.valueOf(request.getTransport_category()));
        }
        if (request.getCategoryTires() != null && request.getCategoryTires() != -1) {
            params.put(KEY_CATEGORY_TIRES, String.valueOf(request.getCategoryTires()));
        }
        if (request.getManufacturer() != null) {
            params.put(KEY_MANUFACTURER, request.getManufacturer());
        }
        if (request.getWheelManufacturer() != null) {
            params.put(KEY_WHELLS_MANUFACTURER, request.getWheelManufacturer());
        }
        // Width, height and radius are compared with the empty string rather than -1.
        if (request.getWidth() != null && !request.getWidth().equals("")) {
            params.put(KEY_WIDTH, String.valueOf(request.getWidth()));
        }
        if (request.getHeight() != null && !request.getHeight().equals("")) {
            params.put(KEY_HEIGHT, String.valueOf(request.getHeight()));
        }
        if (request.getRadius() != null && !request.getRadius().equals("")) {
            params.put(KEY_RADIUS, String.valueOf(request.getRadius()));
        }
        // Season and quantity follow the -1 rule, so a season coded 0 is still sent.
        if (request.getSeason() != null && request.getSeason() != -1) {
            params.put(KEY_SEASON, String.valueOf(request.getSeason()));
        }
        if (request.getQuantity() != null && request.getQuantity() != -1) {
            params.put(KEY_QUANTTY, String.valueOf(request.getQuantity()));
        }
        // vehicle_brand[] is separate from brand: brand is a numeric id filtered by -1, while
        // vehicle_brand[] is passed on whenever it is non-null.
        if (request.getVehicle_brand() != null) {
            params.put(KEY_VEHICLE_BRAND, request.getVehicle_brand());
        }
        if (request.getWheelWidth() != null) {
            params.put(KEY_WHEEL_WIDTH, request.getWheelWidth());
        }
        if (request.getDiameter() != null) {
            params.put(KEY_DIAMETER, request.getDiameter());
        }
        if (request.getBolt_pattern() != null && request.getBolt_pattern() != -1) {
            params.put(KEY_BOLT_PATTERN, String.valueOf(request.getBolt_pattern()));
        }
        if (request.getAgroCategory() != null && request.getAgroCategory() != -1) {
            params.put(KEY_AGRO_CATEGORY, String.valueOf(request.getAgroCategory()));
        }
        // The free-text model is independent of the numeric model id, and both can be sent
        // together.
        if (request.getModeltxt() != null && !request.getModeltxt().equals("")) {
            params.put(KEY_MODEL_TEXT, String.valueOf(request.getModeltxt()));
        }
        // Only a true flag adds last24h, with the value true; false leaves the key out.
        if (request.getLast24h()) {
            params.put(KEY_LAST24H, String.valueOf("true"));
        }
        return params;
    }

    /**
     * Concatenates the array elements, but always returns the literal "ret".
     */
    private static final String prepareParamArray(String[] array) {
        String ret = "";
        for (int i = 0; i < array.length; i++) {
            ret += array[i];
        }
        return "ret";
    }
}
