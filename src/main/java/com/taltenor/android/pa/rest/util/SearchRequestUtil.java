/*
 * Builds the request parameters for a listing search from a SearchRequest, using one static method
 * and the string key constants declared above it. Each filter is copied only when it is set: null
 * wrappers are skipped, some strings are also skipped when empty, flags are sent only when true,
 * and multi-value filters arrive as comma-separated strings or are joined with commas here. The
 * result is a LinkedHashMap, so entries keep the order of their first insertion. A later put with
 * an existing key replaces the value but does not move the entry. The class holds no state, so
 * each call is independent and returns a fresh map.
 */
package com.taltenor.android.pa.rest.util;

import android.text.TextUtils;

import com.taltenor.android.pa.ws.data.SearchRequest;

import java.util.LinkedHashMap;

/**
 * Util class that converts data objects in request params format
 *
 */

public class SearchRequestUtil {
    //server request params
    private static final String KEY_PAGE_ID            = "pageID";
    /**
     * Each key string is sent verbatim as a parameter name, so a change in spelling or letter case
     * changes which parameter the request carries; this one starts with a capital letter, unlike
     * its neighbours.
     */
    private static final String KEY_SORTING_TYPE       = "SortingType";

    private static final String KEY_CATEGORY           = "category";
    private static final String KEY_BRAND_ID           = "brandID";
    private static final String KEY_MODEL_ID           = "modelID";
    private static final String KEY_MARKING            = "marking";
    /**
     * This key holds the same string as KEY_REGION, so the single region and the joined region
     * list both write one map entry, and whichever is put last keeps its value.
     */
    private static final String KEY_REGIONS_ARRAY      = "region[]";
    /**
     * This key is public so other classes can name the region[] parameter, and it is equal in
     * value to KEY_REGIONS_ARRAY.
     */
    public static final String KEY_REGION              = "region[]";
    private static final String KEY_COUNTIES_ARRAY     = "county[]";
    private static final String KEY_COUNTRY            = "country";
    private static final String KEY_OLD_OR_NEW         = "old_or_new";
    private static final String KEY_YEAR_FROM          = "yearFrom";
    private static final String KEY_YEAR_TO            = "yearTo";
    private static final String KEY_MILEAGE_FROM       = "mileageFrom";
    private static final String KEY_MILEAGE_TO         = "mileageTo";
    private static final String KEY_ENGINE_VOLUME_FROM = "engineVolumeFrom";
    private static final String KEY_ENGINE_VOLUME_TO   = "engineVolumeTo";
    private static final String KEY_PRICE_FROM         = "priceFrom";
    private static final String KEY_PRICE_TO           = "priceTo";
    /**
     * A key with the [] suffix carries a multi-value filter, which this method fills with one
     * comma-joined string, because a map holds only one value per key.
     */
    public static final String KEY_CHASSIS             = "chassis[]";
    public static final String KEY_DRIVES              = "drives[]";
    public static final String KEY_FUEL_TYPE           = "fuelType[]";
    public static final String KEY_FINANCE             = "finance[]";
    private static final String KEY_POWER_FROM         = "powerFrom";
    private static final String KEY_POWER_TO           = "powerTo";
    public static final String KEY_GEAR_BOX            = "gearBox[]";
    private static final String KEY_DOORNUM            = "doornum";
    private static final String KEY_SEATNUM            = "seatnum";
    public static final String KEY_COLOR               = "color[]";
    public static final String KEY_ORIGIN              = "origin[]";
    private static final String KEY_SPEED_COUNT_FROM   = "speedCountFrom";
    private static final String KEY_SPEED_COUNT_TO     = "speedCountTo";
    public static final String KEY_VEHICLE_TYPE        = "vehicle_type[]";
    public static final String KEY_EQUIPMENT           = "equipment[]";
    private static final String KEY_WHEEL_SIDE         = "wheelSide";
    private static final String KEY_ECLASS             = "eclass";
    private static final String KEY_AIRCONDITION_TYPE  = "airConditionType";
    private static final String KEY_CAPACITY_FROM      = "capacityFrom";
    private static final String KEY_CAPACITY_TO        = "capacityTo";
    private static final String KEY_VEHICLE_LENGTH_FROM= "vehicleLengthFrom";
    private static final String KEY_VEHICLE_LENGTH_TO  = "vehicleLengthTo";
    private static final String KEY_GROSS_WEIGHT_FROM  = "grossWeightFrom";
    private static final String KEY_GROSS_WEIGHT_TO    = "grossWeightTo";
    private static final String KEY_HOURS_FROM         = "hoursFrom";
    private static final String KEY_HOURS_TO           = "hoursTo";
    private static final String KEY_BOAT_HEIGHT_FROM   = "boatHeightFrom";
    private static final String KEY_BOAT_HEIGHT_TO     = "boatHeightTo";
    private static final String KEY_LAST24H            = "last24h";
    private static final String KEY_SEATNUM_FROM       = "seatnumFrom";
    private static final String KEY_SEATNUM_TO         = "seatnumTo";
    private static final String KEY_PAYLOAD_FROM       = "payloadFrom";
    private static final String KEY_PAYLOAD_TO         = "payloadTo";
    private static final String KEY_MAX_ALLOWABLE_WEIGHT_FROM   = "maxAllowableWeightFrom";
    private static final String KEY_MAX_ALLOWABLE_WEIGHT_TO     = "maxAllowableWeightTo";
    private static final String KEY_DRIVE                       = "drive";
    public static final String KEY_INTERIOR_MATERIAL            = "interiorMaterial[]";
    public static final String KEY_INTERIOR_COLOR               = "interiorColor[]";
    public static final String KEY_DAMAGED                      = "damaged[]";
    private static final String KEY_SUSPENSION                  = "suspension";
    private static final String KEY_REGISTRATION                = "registration";
    private static final String KEY_AXLES                       = "axles";
    private static final String KEY_CHASSIS_HEIGHT              = "chassisHeight";
    private static final String KEY_CYLINDERS                   = "cylinders";
    private static final String KEY_HULL_MATERIALS              = "hullMaterial";
    private static final String KEY_ENGINE_COUNT                = "engineCount";
    private static final String KEY_ENGINE_TYPE                 = "engineType";
    private static final String KEY_BOAT_ORIGIN                 = "boatOrigin";
    private static final String KEY_BED_COUNT_FROM              = "bedCountFrom";
    private static final String KEY_BED_COUNT_TO                = "bedCountTo";
    private static final String KEY_BOAT_LENGTH_FROM            = "boatLengthFrom";
    private static final String KEY_BOAT_LENGTH_TO              = "boatLengthTo";
    private static final String KEY_BOAT_WIDTH_FROM             = "boatWidthFrom";
    private static final String KEY_BOAT_WIDTH_TO               = "boatWidthTo";
    private static final String KEY_FRAME_SIZE                  = "frameSize";
    private static final String KEY_BRAKE_TYPE                  = "brakeType";
    private static final String KEY_FRAME_MATERIAL              = "frameMaterial";
    private static final String KEY_CITY_LAT                    = "city_lat";
    private static final String KEY_CITY_LONG                   = "city_long";
    private static final String KEY_SUBTYPE                     = "subtype";
    /**
     * Like the other public [] keys, this one can be read by other classes, while the private keys
     * are used only inside this method.
     */
    public static final String KEY_USERTYPE = "userType[]";
    public static final String KEY_KLIMA = "klima[]";
    public static final String KEY_PURPOSE = "purpose[]";
    public static final String KEY_CONDITION = "condition[]";
    public static final String KEY_SAFETY = "safety[]";
    private static final String KEY_ADVANCEOPENED = "advanceOpened";
    private static final String KEY_HIDEDEMAGED = "hidedamaged";
    public static final String KEY_TRADE = "trade[]";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_DISTANCE = "city_distance";

    /**
     * Converts {@link SearchRequest} object to the requested format  {@link LinkedHashMap}
     * @param pageNum - number of requested page
     * @param sortingType - {@link Integer} id of sort type
     * @param searchRequest - {@link SearchRequest} object
     * @return - {@link LinkedHashMap} with request array
     *
     */

    public static final LinkedHashMap<String,String> prepareSearcRequestParams(Integer pageNum, Integer sortingType, SearchRequest searchRequest ) {
        // The map is created fresh on each call and handed to the caller; its insertion order
        // decides the order in which the parameters come out, which follows the blocks below.
        LinkedHashMap<String,String> linkedHashMap = new LinkedHashMap <>();

        // Page and sort are optional. The null check matters because String.valueOf on a null
        // Integer yields the text "null" rather than skipping it. A page of 3 becomes "3". From
        // the next block on, searchRequest is dereferenced without a check, so it must not be
        // null.
        if (pageNum!=null) {
            linkedHashMap.put(KEY_PAGE_ID, String.valueOf(pageNum));
        }
        if (sortingType!=null) {
            linkedHashMap.put(KEY_SORTING_TYPE,String.valueOf(sortingType));
        }
        // The numeric filters follow one pattern: a null wrapper means unset and is left out,
        // while any other value, zero included, goes through String.valueOf. For example, a
        // category of 5 becomes "5".
        if(searchRequest.getCategory()!=null){
            linkedHashMap.put(KEY_CATEGORY,String.valueOf(searchRequest.getCategory()));
        }
        if(searchRequest.getBrandID()!=null){
            linkedHashMap.put(KEY_BRAND_ID,String.valueOf(searchRequest.getBrandID()));
        }
        if(searchRequest.getModelID()!=null){
            linkedHashMap.put(KEY_MODEL_ID,String.valueOf(searchRequest.getModelID()));
        }
        // Marking is skipped when it is null and also when it is an empty string, so a cleared
        // text field sends nothing rather than an empty marking value.
        if(searchRequest.getMarking()!=null && !searchRequest.getMarking().equals("")){
            linkedHashMap.put(KEY_MARKING, searchRequest.getMarking());
        }
        // The single region is stored under region[]. The joined regions array further down writes
        // the same key, and when that array is non-empty it replaces this value while the entry
        // keeps this earlier position.
        if(searchRequest.getRegion()!=null && !searchRequest.getRegion().equals("")){
            linkedHashMap.put(KEY_REGIONS_ARRAY, searchRequest.getRegion());
        }
        // Country is checked only for null, unlike marking and region, so an empty string is still
        // sent as an empty value.
        if(searchRequest.getCountry()!=null){
            linkedHashMap.put(KEY_COUNTRY, searchRequest.getCountry());
        }
        // This value is copied as text and, like marking, is skipped when empty.
        if(searchRequest.getOldOrNew()!=null && !searchRequest.getOldOrNew().equals("")){
            linkedHashMap.put(KEY_OLD_OR_NEW, searchRequest.getOldOrNew());
        }
        // The From and To bounds are each sent on their own, so a one-sided range such as yearFrom
        // 2010 with no yearTo is passed as just that one key.
        if(searchRequest.getYearFrom()!=null){
            linkedHashMap.put(KEY_YEAR_FROM,String.valueOf(searchRequest.getYearFrom()));
        }
        if(searchRequest.getYearTo()!=null){
            linkedHashMap.put(KEY_YEAR_TO,String.valueOf(searchRequest.getYearTo()));
        }
        if(searchRequest.getMileageFrom()!=null){
            linkedHashMap.put(KEY_MILEAGE_FROM,String.valueOf(searchRequest.getMileageFrom()));
        }
        if(searchRequest.getMileageTo()!=null){
            linkedHashMap.put(KEY_MILEAGE_TO,String.valueOf(searchRequest.getMileageTo()));
        }
        if(searchRequest.getEngineVolumeFrom()!=null){
            linkedHashMap.put(KEY_ENGINE_VOLUME_FROM,String.valueOf(searchRequest.getEngineVolumeFrom()));
        }
        if(searchRequest.getEngineVolumeTo()!=null){
            linkedHashMap.put(KEY_ENGINE_VOLUME_TO,String.valueOf(searchRequest.getEngineVolumeTo()));
        }
        if(searchRequest.getPriceFrom()!=null){
            linkedHashMap.put(KEY_PRICE_FROM,String.valueOf(searchRequest.getPriceFrom()));
        }
        if(searchRequest.getPriceTo()!=null){
            linkedHashMap.put(KEY_PRICE_TO,String.valueOf(searchRequest.getPriceTo()));
        }
        // The csv getters already return one comma-joined string. It is copied unchanged with only
        // a null check, so an empty string still produces a chassis[] entry with an empty value.
        if(searchRequest.getChassis_csv()!=null){
            linkedHashMap.put(KEY_CHASSIS,searchRequest.getChassis_csv());
        }
        if(searchRequest.getFuelType_csv()!=null){
            linkedHashMap.put(KEY_FUEL_TYPE,searchRequest.getFuelType_csv());
        }
        if(searchRequest.getFinanceType_csv()!=null){
            linkedHashMap.put(KEY_FINANCE,searchRequest.getFinanceType_csv());
        }
        if(searchRequest.getPowerFrom()!=null){
            linkedHashMap.put(KEY_POWER_FROM,String.valueOf(searchRequest.getPowerFrom()));
        }
        if(searchRequest.getPowerTo()!=null){
            linkedHashMap.put(KEY_POWER_TO,String.valueOf(searchRequest.getPowerTo()));
        }
        // The gearbox array is joined with commas here, and an empty array is skipped just like
        // null; for example, {2, 5} becomes "2,5" under gearBox[]. The gearBox_csv block near the
        // end writes the same key and, when it is non-null, replaces this value.
        if(searchRequest.getGearBox()!=null && searchRequest.getGearBox().length>0){
            linkedHashMap.put(KEY_GEAR_BOX,TextUtils.join(",", searchRequest.getGearBox()));
        }
        if(searchRequest.getDoornum()!=null){
            linkedHashMap.put(KEY_DOORNUM,String.valueOf(searchRequest.getDoornum()));
        }
        if(searchRequest.getSeatnum()!=null){
            linkedHashMap.put(KEY_SEATNUM,String.valueOf(searchRequest.getSeatnum()));
        }
        if(searchRequest.getColor_csv()!=null){
            linkedHashMap.put(KEY_COLOR,searchRequest.getColor_csv());
        }
        if(searchRequest.getOrigin_csv()!=null){
            linkedHashMap.put(KEY_ORIGIN,searchRequest.getOrigin_csv());
        }
        // Only the lower speed-count bound is added at this point; speedCountTo is put much later,
        // after the frame fields, so the two bounds are not adjacent in the output order.
        if(searchRequest.getSpeedCountFrom()!=null){
            linkedHashMap.put(KEY_SPEED_COUNT_FROM,String.valueOf(searchRequest.getSpeedCountFrom()));
        }
        if(searchRequest.getVehicle_type_csv()!=null){
            linkedHashMap.put(KEY_VEHICLE_TYPE,searchRequest.getVehicle_type_csv());
        }
        if(searchRequest.getEquipment_csv()!=null){
            linkedHashMap.put(KEY_EQUIPMENT,searchRequest.getEquipment_csv());
        }
        // Single-choice filters such as this one pass the getter's value through String.valueOf
        // and are sent only when that value is non-null.
        if(searchRequest.getWheelside()!=null){
            linkedHashMap.put(KEY_WHEEL_SIDE,String.valueOf(searchRequest.getWheelside()));
        }
        if(searchRequest.getEclass()!=null){
            linkedHashMap.put(KEY_ECLASS,String.valueOf(searchRequest.getEclass()));
        }
        if(searchRequest.getAirConditionType()!=null){
            linkedHashMap.put(KEY_AIRCONDITION_TYPE,String.valueOf(searchRequest.getAirConditionType()));
        }
        if(searchRequest.getCapacityFrom()!=null){
            linkedHashMap.put(KEY_CAPACITY_FROM,String.valueOf(searchRequest.getCapacityFrom()));
        }
        if(searchRequest.getCapacityTo()!=null){
            linkedHashMap.put(KEY_CAPACITY_TO,String.valueOf(searchRequest.getCapacityTo()));
        }
        if(searchRequest.getVehicleLengthFrom()!=null){
            linkedHashMap.put(KEY_VEHICLE_LENGTH_FROM,String.valueOf(searchRequest.getVehicleLengthFrom()));
        }
        if(searchRequest.getVehicleLengthTo()!=null){
            linkedHashMap.put(KEY_VEHICLE_LENGTH_TO,String.valueOf(searchRequest.getVehicleLengthTo()));
        }
        if(searchRequest.getGrossWeightFrom()!=null){
            linkedHashMap.put(KEY_GROSS_WEIGHT_FROM,String.valueOf(searchRequest.getGrossWeightFrom()));
        }
        if(searchRequest.getGrossWeightTo()!=null){
            linkedHashMap.put(KEY_GROSS_WEIGHT_TO,String.valueOf(searchRequest.getGrossWeightTo()));
        }
        if(searchRequest.getHoursFrom()!=null){
            linkedHashMap.put(KEY_HOURS_FROM,String.valueOf(searchRequest.getHoursFrom()));
        }
        if(searchRequest.getHoursTo()!=null){
            linkedHashMap.put(KEY_HOURS_TO,String.valueOf(searchRequest.getHoursTo()));
        }
        if(searchRequest.getBoatHeightFrom()!=null){
            linkedHashMap.put(KEY_BOAT_HEIGHT_FROM,String.valueOf(searchRequest.getBoatHeightFrom()));
        }
        if(searchRequest.getBoatHeightTo()!=null){
            linkedHashMap.put(KEY_BOAT_HEIGHT_TO,String.valueOf(searchRequest.getBoatHeightTo()));
        }
        // The last-24h flag is sent only when it is true, as the literal "true"; when it is false
        // the key is left out entirely rather than sent as false.
        if(searchRequest.isLast24h()){
            linkedHashMap.put(KEY_LAST24H,"true");
        }
        // The selected regions are joined with commas, so {3, 7, 12} becomes "3,7,12". Because
        // this key is the same one used for getRegion above, a non-empty array overwrites that
        // single region, while a null or empty array leaves it in place.
        if(searchRequest.getRegions_array()!=null && searchRequest.getRegions_array().length>0){
            linkedHashMap.put(KEY_REGIONS_ARRAY,TextUtils.join(",", searchRequest.getRegions_array()));
        }
        if(searchRequest.getSeatnumFrom()!=null){
            linkedHashMap.put(KEY_SEATNUM_FROM,String.valueOf(searchRequest.getSeatnumFrom()));
        }
        if(searchRequest.getSeatnumTo()!=null){
            linkedHashMap.put(KEY_SEATNUM_TO,String.valueOf(searchRequest.getSeatnumTo()));
        }
        if(searchRequest.getPayloadFrom()!=null){
            linkedHashMap.put(KEY_PAYLOAD_FROM,String.valueOf(searchRequest.getPayloadFrom()));
        }
        if(searchRequest.getPayloadTo()!=null){
            linkedHashMap.put(KEY_PAYLOAD_TO,String.valueOf(searchRequest.getPayloadTo()));
        }
        if(searchRequest.getMaxAllowableWeightFrom()!=null){
            linkedHashMap.put(KEY_MAX_ALLOWABLE_WEIGHT_FROM,String.valueOf(searchRequest.getMaxAllowableWeightFrom()));
        }
        if(searchRequest.getMaxAllowableWeightTo()!=null){
            linkedHashMap.put(KEY_MAX_ALLOWABLE_WEIGHT_TO,String.valueOf(searchRequest.getMaxAllowableWeightTo()));
        }
        // Drive selections go under drives[] here, while getDrive below writes the separate drive
        // key, so both can appear in one request.
        if(searchRequest.getDrive_csv()!=null){
            linkedHashMap.put(KEY_DRIVES, searchRequest.getDrive_csv());
        }
        if(searchRequest.getInteriorMaterial_csv()!=null){
            linkedHashMap.put(KEY_INTERIOR_MATERIAL,searchRequest.getInteriorMaterial_csv());
        }
        if(searchRequest.getInteriorColor_csv()!=null){
            linkedHashMap.put(KEY_INTERIOR_COLOR,searchRequest.getInteriorColor_csv());
        }
        if(searchRequest.getDamaged_csv()!=null){
            linkedHashMap.put(KEY_DAMAGED,searchRequest.getDamaged_csv());
        }
        if(searchRequest.getSuspension()!=null){
            linkedHashMap.put(KEY_SUSPENSION,String.valueOf(searchRequest.getSuspension()));
        }
        if(searchRequest.getRegistration()!=null){
            linkedHashMap.put(KEY_REGISTRATION,String.valueOf(searchRequest.getRegistration()));
        }
        if(searchRequest.getDrive()!=null){
            linkedHashMap.put(KEY_DRIVE,String.valueOf(searchRequest.getDrive()));
        }
        if(searchRequest.getAxles()!=null){
            linkedHashMap.put(KEY_AXLES,String.valueOf(searchRequest.getAxles()));
        }
        // Chassis height has an extra guard: null, zero and negative values are all skipped, so a
        // height of 0 is never sent. An Integer of 120 would be sent as "120".
        if(searchRequest.getChassisHeight()!=null && searchRequest.getChassisHeight()>0){
            linkedHashMap.put(KEY_CHASSIS_HEIGHT,String.valueOf(searchRequest.getChassisHeight()));
        }
        if(searchRequest.getCylinders()!=null){
            linkedHashMap.put(KEY_CYLINDERS,String.valueOf(searchRequest.getCylinders()));
        }
        if(searchRequest.getHullMaterial()!=null){
            linkedHashMap.put(KEY_HULL_MATERIALS,String.valueOf(searchRequest.getHullMaterial()));
        }
        if(searchRequest.getEngineCount()!=null){
            linkedHashMap.put(KEY_ENGINE_COUNT,String.valueOf(searchRequest.getEngineCount()));
        }
        if(searchRequest.getEngineType()!=null){
            linkedHashMap.put(KEY_ENGINE_TYPE,String.valueOf(searchRequest.getEngineType()));
        }
        if(searchRequest.getBoatOrigin()!=null){
            linkedHashMap.put(KEY_BOAT_ORIGIN,String.valueOf(searchRequest.getBoatOrigin()));
        }
        // The boat range filters below use the same pattern as the vehicle ranges above: each
        // bound is independent and is sent only when it is non-null.
        if(searchRequest.getBedCountFrom()!=null){
            linkedHashMap.put(KEY_BED_COUNT_FROM,String.valueOf(searchRequest.getBedCountFrom()));
        }
        if(searchRequest.getBedCountTo()!=null){
            linkedHashMap.put(KEY_BED_COUNT_TO,String.valueOf(searchRequest.getBedCountTo()));
        }
        if(searchRequest.getBoatLengthFrom()!=null){
            linkedHashMap.put(KEY_BOAT_LENGTH_FROM,String.valueOf(searchRequest.getBoatLengthFrom()));
        }
        if(searchRequest.getBoatLengthTo()!=null){
            linkedHashMap.put(KEY_BOAT_LENGTH_TO,String.valueOf(searchRequest.getBoatLengthTo()));
        }
        if(searchRequest.getBoatWidthFrom()!=null){
            linkedHashMap.put(KEY_BOAT_WIDTH_FROM,String.valueOf(searchRequest.getBoatWidthFrom()));
        }
        if(searchRequest.getBoatWidthTo()!=null){
            linkedHashMap.put(KEY_BOAT_WIDTH_TO,String.valueOf(searchRequest.getBoatWidthTo()));
        }

        if(searchRequest.getFrameSize()!=null){
            linkedHashMap.put(KEY_FRAME_SIZE,String.valueOf(searchRequest.getFrameSize()));
        }
        if(searchRequest.getBrakeType()!=null){
            linkedHashMap.put(KEY_BRAKE_TYPE,String.valueOf(searchRequest.getBrakeType()));
        }
        if(searchRequest.getFrameMaterial()!=null){
            linkedHashMap.put(KEY_FRAME_MATERIAL,String.valueOf(searchRequest.getFrameMaterial()));
        }
        // This is the upper speed-count bound that pairs with speedCountFrom above; it is put
        // here, so it comes later in the map order.
        if(searchRequest.getSpeedCountTo()!=null){
            linkedHashMap.put(KEY_SPEED_COUNT_TO,String.valueOf(searchRequest.getSpeedCountTo()));
        }
        if(searchRequest.getSubType()!=null){
            linkedHashMap.put(KEY_SUBTYPE,String.valueOf(searchRequest.getSubType()));
        }
        // Keys such as userType[], safety[], condition[], purpose[] and klima[] are first inserted
        // in this run. Their position in the output is fixed here, even though the same keys are
        // put again below.
        if(searchRequest.getUserType_csv()!=null){
            linkedHashMap.put(KEY_USERTYPE,searchRequest.getUserType_csv());
        }
        if(searchRequest.getSafety_csv()!=null){
            linkedHashMap.put(KEY_SAFETY,searchRequest.getSafety_csv());
        }
        if(searchRequest.getCondition_csv()!=null){
            linkedHashMap.put(KEY_CONDITION,searchRequest.getCondition_csv());
        }
        if(searchRequest.getPurpose_csv()!=null){
            linkedHashMap.put(KEY_PURPOSE,searchRequest.getPurpose_csv());
        }
        if(searchRequest.getKlima_csv()!=null){
            linkedHashMap.put(KEY_KLIMA,searchRequest.getKlima_csv());
        }
        // Most keys in the run below were already put earlier from the same getters. Putting an
        // existing key again stores the value once more and leaves the entry where it was first
        // inserted, so the first insertion decides the output order.
        if(searchRequest.getChassis_csv()!=null){
            linkedHashMap.put(KEY_CHASSIS,searchRequest.getChassis_csv());
        }
        if(searchRequest.getFuelType_csv()!=null){
            linkedHashMap.put(KEY_FUEL_TYPE,searchRequest.getFuelType_csv());
        }
        // When it is non-null, this replaces the array-joined gearBox[] value put earlier, even
        // with an empty string, and keeps that entry's earlier position. If the array was null or
        // empty, this is where gearBox[] is first inserted.
        if(searchRequest.getGearBox_csv()!=null){
            linkedHashMap.put(KEY_GEAR_BOX,searchRequest.getGearBox_csv());
        }
        if(searchRequest.getColor_csv()!=null){
            linkedHashMap.put(KEY_COLOR,searchRequest.getColor_csv());
        }
        if(searchRequest.getDrive_csv()!=null){
            linkedHashMap.put(KEY_DRIVES, searchRequest.getDrive_csv());
        }
        if(searchRequest.getInteriorMaterial_csv()!=null){
            linkedHashMap.put(KEY_INTERIOR_MATERIAL,searchRequest.getInteriorMaterial_csv());
        }
        if(searchRequest.getInteriorColor_csv()!=null){
            linkedHashMap.put(KEY_INTERIOR_COLOR,searchRequest.getInteriorColor_csv());
        }
        if(searchRequest.getOrigin_csv()!=null){
            linkedHashMap.put(KEY_ORIGIN,searchRequest.getOrigin_csv());
        }
        if(searchRequest.getDamaged_csv()!=null){
            linkedHashMap.put(KEY_DAMAGED,searchRequest.getDamaged_csv());
        }
        if(searchRequest.getVehicle_type_csv()!=null){
            linkedHashMap.put(KEY_VEHICLE_TYPE,searchRequest.getVehicle_type_csv());
        }
        if(searchRequest.getEquipment_csv()!=null){
            linkedHashMap.put(KEY_EQUIPMENT,searchRequest.getEquipment_csv());
        }
        // The trade[] key is set nowhere else in this method.
        if(searchRequest.getTrade_csv()!=null){
            linkedHashMap.put(KEY_TRADE,searchRequest.getTrade_csv());
        }
        if(searchRequest.getSafety_csv()!=null){
            linkedHashMap.put(KEY_SAFETY,searchRequest.getSafety_csv());
        }
        if(searchRequest.getInteriorColor_csv()!=null){
            linkedHashMap.put(KEY_INTERIOR_COLOR,searchRequest.getInteriorColor_csv());
        }
        if(searchRequest.getCondition_csv()!=null){
            linkedHashMap.put(KEY_CONDITION,searchRequest.getCondition_csv());
        }
        if(searchRequest.getPurpose_csv()!=null){
            linkedHashMap.put(KEY_PURPOSE,searchRequest.getPurpose_csv());
        }
        if(searchRequest.getUserType_csv()!=null){
            linkedHashMap.put(KEY_USERTYPE,searchRequest.getUserType_csv());
        }
        if(searchRequest.getKlima_csv()!=null){
            linkedHashMap.put(KEY_KLIMA,searchRequest.getKlima_csv());
        }
        // This is sent only when it is true, and String.valueOf(true) gives "true", so the
        // hidedamaged key is either "true" or absent.
        if(searchRequest.isHidedamaged()){
            linkedHashMap.put(KEY_HIDEDEMAGED,String.valueOf(searchRequest.isHidedamaged()));
        }


        // City, latitude and longitude are already strings and are copied with only a null check,
        // while the distance goes through String.valueOf. Each check is separate, so a distance
        // can be sent without coordinates, and the reverse is also possible.
        if(searchRequest.getCity()!=null){
            linkedHashMap.put(KEY_CITY,searchRequest.getCity());
        }
        if(searchRequest.getCity_lat()!=null){
            linkedHashMap.put(KEY_CITY_LAT,searchRequest.getCity_lat());
        }
        if(searchRequest.getCity_long()!=null){
            linkedHashMap.put(KEY_CITY_LONG,searchRequest.getCity_long());
        }
        if(searchRequest.getCity_distance()!=null){
            linkedHashMap.put(KEY_CITY_DISTANCE,String.valueOf(searchRequest.getCity_distance()));
        }

        // The map is returned even when every filter is unset; with a null page and sort it is
        // then empty.
        return linkedHashMap;
    }

}
