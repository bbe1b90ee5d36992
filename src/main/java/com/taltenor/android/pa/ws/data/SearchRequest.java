/*
 * Holds the filter values of a listing search and exposes them to the ksoap2 library as an ordered
 * list of named SOAP properties. The first call to getPropertyCount, getProperty, getPropertyInfo
 * or setProperty triggers parseProperties. That method builds the props list once and keeps it. It
 * includes each Integer filter not equal to -1, each String or csv field that is non-null, and the
 * two boolean flags every time. The other three methods then look up by index into that same list,
 * so the name and type reported for an index always match the value read or written there. Fields
 * must therefore hold their final values before ksoap2 first touches the object.
 */
package com.taltenor.android.pa.ws.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements two separate contracts. KvmSerializable is the index-based property view that ksoap2
 * uses to write and read the SOAP body. Serializable lets the whole object, cached property list
 * included, pass through Java object serialization, for example in an Android Bundle or Intent
 * extra.
 */
public class SearchRequest implements KvmSerializable,Serializable 
{
	/**
	 * Version stamp for Java serialization. The props field is not transient, so a serialized copy
	 * carries its already-built property list with it and will not rebuild it from the copy's
	 * field values.
	 */
	private static final long serialVersionUID = 3117439085600183767L;
	/**
	 * Integer filters start as null, but parseProperties compares each of them with -1, which
	 * unboxes the value. Every one of them therefore needs a non-null value before the first
	 * property call. A value of -1 keeps the filter out of the SOAP request, and any other value,
	 * including 0, puts it in.
	 */
	private Integer category = null;
	private Integer brandID = null;
	private Integer modelID = null;
	/**
	 * A String filter is sent only when non-null; an empty string still counts as present and is
	 * sent.
	 */
	private String marking = null;
	private Integer priceFrom = null;
	private Integer priceTo = null;
	private Integer yearFrom = null;
	private Integer yearTo = null;
	/**
	 * The multi-select filters are kept as Integer arrays for callers, but parseProperties never
	 * lists them. Only their matching *_csv String fields reach the request, so callers must fill
	 * in both forms themselves.
	 */
	private Integer [] chassis = null;
	private Integer [] fuelType = null;
	private Integer [] financeType = null;
	/**
	 * The region and county arrays have no csv counterpart and are not part of the property list;
	 * they are only reachable through their getters and setters.
	 */
	private String [] regions_array = null;
	private String [] counties_array = null;
	private Integer engineVolumeFrom = null;
	private Integer engineVolumeTo = null;
	private Integer powerFrom = null;
	private Integer powerTo = null;
	private Integer seatnumFrom = null;
	private Integer seatnumTo = null;
	private Integer mileageFrom = null;
	private Integer mileageTo = null;
	private Integer payloadFrom = null;
	private Integer payloadTo = null;
	private Integer maxAllowableWeightFrom = null;
	private Integer maxAllowableWeightTo = null;
	private Integer [] gearBox = null;
	private Integer doornum = null;
	private Integer seatnum = null;
	private Integer airConditionType = null;
	private Integer [] drives = null;
	private Integer [] color = null;
	private Integer [] interiorMaterial = null;
	private Integer [] interiorColor = null;
	private Integer [] origin = null;
	private Integer [] damaged = null;
	/**
	 * These three Strings are sent as STRING_CLASS properties when non-null. old_or_new keeps the
	 * underscore spelling as its wire name, while its accessors are getOldOrNew and setOldOrNew.
	 */
	private String region = null;
	private String country = null;
	private String old_or_new = null;
	private Integer [] vehicle_type= null;
	private Integer suspension = null;
	private Integer registration = null;
	private Integer drive = null;
	private Integer eclass = null;
	private Integer axles = null;
	private Integer chassisHeight = null;
	private Integer cylinders = null;
	private Integer hullMaterial = null;
	private Integer engineCount = null;
	private Integer engineType = null;
	private Integer boatOrigin = null;
	private Integer capacityFrom = null;
	private Integer capacityTo = null;
	private Integer grossWeightFrom = null;
	private Integer grossWeightTo = null;
	private Integer hoursFrom = null;
	private Integer hoursTo = null;
	private Integer bedCountFrom = null;
	private Integer bedCountTo = null;
	private Integer vehicleLengthFrom = null;
	private Integer vehicleLengthTo = null;
	private Integer boatLengthFrom = null;
	private Integer boatLengthTo = null;
	private Integer boatWidthFrom = null;
	private Integer boatWidthTo = null;
	private Integer boatHeightFrom = null;
	private Integer boatHeightTo = null;
	private Integer frameSize = null;
	private Integer brakeType = null;
	private Integer frameMaterial = null;
	private Integer speedCountFrom = null;
	private Integer speedCountTo = null;	
	private Integer wheelside = null;
	private Integer subtype = null;
	private Integer[] equipment = null;
	private Integer[] trade = null;
	private Integer[] userTypes = null;
	private Integer[] safety = null;
	private Integer[] condition=null;
	private Integer[] purpose=null;
	private Integer[] klima = null;
	
	/**
	 * Comma-separated forms of the multi-select filters. Each one is sent as a STRING_CLASS
	 * property when non-null. Nothing in this class derives them from the arrays, so an array set
	 * without its csv string never reaches the server. drive_csv pairs with the drives array, and
	 * userType_csv with userTypes.
	 */
	private String chassis_csv = null;
	private String fuelType_csv = null;
	private String financeType_csv = null;
	private String gearBox_csv = null;
	private String color_csv = null;
	private String drive_csv = null;
	private String interiorMaterial_csv = null;
	private String interiorColor_csv = null;
	private String origin_csv = null;
	private String damaged_csv = null;
	private String vehicle_type_csv= null;
	private String equipment_csv = null;
	private String trade_csv = null;
	private String safety_csv = null;
	private String condition_csv=null;
	private String purpose_csv=null;
	private String userType_csv=null;
	private String klima_csv = null;
	/**
	 * Primitive flags that default to false. parseProperties adds both to the list
	 * unconditionally, so the request always carries them, even when they are false.
	 */
	private boolean hidedamaged = false;
	private boolean last24h = false;
	
	/**
	 * Starts at 0 rather than null and is never listed in the property list, so it only carries
	 * state between callers of this object.
	 */
	private Integer advanceOpened = 0; 
	


	
	/**
	 * Cache of the property descriptors built by parseProperties. Its order defines the index
	 * numbering that ksoap2 uses across all four KvmSerializable methods. Once it is built nothing
	 * here resets it, so a field changed afterwards from -1 to a value, or from null to a String,
	 * does not gain a slot.
	 */
	ArrayList<SRProperty> props = null;
	
	/**
	 * Type tags stored in each SRProperty and compared with equals in getPropertyInfo. INT_TYPE
	 * maps to PropertyInfo.INTEGER_CLASS, STRING_TYPE to STRING_CLASS and VECTOR_TYPE to
	 * VECTOR_CLASS.
	 */
	private String INT_TYPE = "INTEGER_CLASS";
	private String STRING_TYPE = "STRING_CLASS";
	private String VECTOR_TYPE = "OBJECT_CLASS";
	/**
	 * getPropertyInfo has no branch for this tag, so for the hidedamaged and last24h slots
	 * info.type keeps whatever the caller passed in, and only info.name is set.
	 */
	private String BOOLEAN_TYPE = "BOOLEAN_CLASS";
	

	/**
	 * Location filter values kept on the object for callers; parseProperties does not list them,
	 * so they are not part of the SOAP property list.
	 */
	private String city = null;
	private String city_lat = null;
	private String city_long = null;
	private Integer city_distance = null;
	
	
	/**
	 * Plain accessors; a city value set here is never read by the property methods below.
	 */
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity_lat() {
		return city_lat;
	}
	public void setCity_lat(String city_lat) {
		this.city_lat = city_lat;
	}
	public String getCity_long() {
		return city_long;
	}
	public void setCity_long(String city_long) {
		this.city_long = city_long;
	}
	public Integer getCity_distance() {
		return city_distance;
	}
	public void setCity_distance(Integer city_distance) {
		this.city_distance = city_distance;
	}
	
	
	/**
	 * klima holds the array form and klima_csv the string that is actually sent; the string is
	 * included only when it is non-null at the moment the list is first built.
	 */
	public Integer[] getKlima() {
		return klima;
	}
	public void setKlima(Integer[] klima) {
		this.klima = klima;
	}
	public String getKlima_csv() {
		return klima_csv;
	}
	public void setKlima_csv(String klima_csv) {
		this.klima_csv = klima_csv;
	}
	
	/**
	 * Returns the flag that getProperty reports, autoboxed to Boolean, for the always-present
	 * hidedamaged slot.
	 */
	public boolean isHidedamaged() {
		return hidedamaged;
	}
	public void setHidedamaged(boolean hidedamaged) {
		this.hidedamaged = hidedamaged;
	}
	/**
	 * Same as hidedamaged: always in the property list and written back through
	 * Boolean.parseBoolean in setProperty.
	 */
	public boolean isLast24h() {
		return last24h;
	}
	public void setLast24h(boolean last24h) {
		this.last24h = last24h;
	}
	
	/**
	 * advanceOpened defaults to 0, so this getter returns 0 rather than null on a fresh object.
	 */
	public Integer getAdvanceOpened() {
		return advanceOpened;
	}
	public void setAdvanceOpened(Integer advanceOpened) {
		this.advanceOpened = advanceOpened;
	}
	
	/**
	 * A csv setter called before the first property access decides whether that filter gets a
	 * slot. Called afterwards with null, it leaves an existing slot in place, and getProperty then
	 * returns null for it.
	 */
	public String getChassis_csv() {
		return chassis_csv;
	}
	public void setChassis_csv(String chassis_csv) {
		this.chassis_csv = chassis_csv;
	}
	public String getFuelType_csv() {
		return fuelType_csv;
	}
	public void setFuelType_csv(String fuelType_csv) {
		this.fuelType_csv = fuelType_csv;
	}
	public String getFinanceType_csv() {
		return financeType_csv;
	}
	public void setFinanceType_csv(String financeType_csv) {
		this.financeType_csv = financeType_csv;
	}
	public String getGearBox_csv() {
		return gearBox_csv;
	}
	public void setGearBox_csv(String gearBox_csv) {
		this.gearBox_csv = gearBox_csv;
	}
	public String getDrive_csv() {
		return drive_csv;
	}
	public void setDrive_csv(String drive_csv) {
		this.drive_csv = drive_csv;
	}
	public String getColor_csv() {
		return color_csv;
	}
	public void setColor_csv(String color_csv) {
		this.color_csv = color_csv;
	}
	public String getInteriorColor_csv() {
		return interiorColor_csv;
	}
	public void setInteriorColor_csv(String interiorColor_csv) {
		this.interiorColor_csv = interiorColor_csv;
	}
	public String getInteriorMaterial_csv() {
		return interiorMaterial_csv;
	}
	public void setInteriorMaterial_csv(String interiorMaterial_csv) {
		this.interiorMaterial_csv = interiorMaterial_csv;
	}
	public String getOrigin_csv() {
		return origin_csv;
	}
	public void setOrigin_csv(String origin_csv) {
		this.origin_csv = origin_csv;
	}
	public String getDamaged_csv() {
		return damaged_csv;
	}
	public void setDamaged_csv(String damaged_csv) {
		this.damaged_csv = damaged_csv;
	}
	public String getVehicle_type_csv() {
		return vehicle_type_csv;
	}
	public void setVehicle_type_csv(String vehicle_type_csv) {
		this.vehicle_type_csv = vehicle_type_csv;
	}
	public String getEquipment_csv() {
		return equipment_csv;
	}
	public void setEquipment_csv(String equipment_csv) {
		this.equipment_csv = equipment_csv;
	}
	public String getTrade_csv() {
		return trade_csv;
	}
	public void setTrade_csv(String trade_csv) {
		this.trade_csv = trade_csv;
	}
	public String getSafety_csv() {
		return safety_csv;
	}
	public void setSafety_csv(String safety_csv) {
		this.safety_csv = safety_csv;
	}
	public String getCondition_csv() {
		return condition_csv;
	}
	public void setCondition_csv(String condition_csv) {
		this.condition_csv = condition_csv;
	}
	public String getPurpose_csv() {
		return purpose_csv;
	}
	public void setPurpose_csv(String purpose_csv) {
		this.purpose_csv = purpose_csv;
	}
	public String getUserType_csv() {
		return userType_csv;
	}
	public void setUserType_csv(String userType_csv) {
		this.userType_csv = userType_csv;
	}
	
	
	/**
	 * The Java field is wheelside, but the wire name in parseProperties, getProperty and
	 * setProperty is "wheelSide". All three strings must stay identical, or the slot's value
	 * lookup falls through to null.
	 */
	public Integer getWheelside() {
		return wheelside;
	}
	public void setWheelside(Integer wheelside) {
		this.wheelside = wheelside;
	}
	/**
	 * Accessor spelled SubType for the field subtype, which is sent under the wire name "subtype".
	 */
	public Integer getSubType() {
		return subtype;
	}
	public void setSubType(Integer subtype) {
		this.subtype = subtype;
	}
	/**
	 * category, brandID and modelID are the first slots considered by parseProperties, so when set
	 * they take the lowest indexes in that order.
	 */
	public Integer getCategory() {
		return category;
	}
	public void setCategory(Integer category) {
		this.category = category;
	}
	public Integer getBrandID() {
		return brandID;
	}
	public void setBrandID(Integer brandID) {
		this.brandID = brandID;
	}
	public Integer getModelID() {
		return modelID;
	}
	public void setModelID(Integer modelID) {
		this.modelID = modelID;
	}
	public String getMarking() {
		return marking;
	}
	public void setMarking(String marking) {
		this.marking = marking;
	}
	/**
	 * From/To pairs are stored and sent independently; nothing here checks that a From value is
	 * not greater than its To value.
	 */
	public Integer getPriceFrom() {
		return priceFrom;
	}
	public void setPriceFrom(Integer priceFrom) {
		this.priceFrom = priceFrom;
	}
	public Integer getPriceTo() {
		return priceTo;
	}
	public void setPriceTo(Integer priceTo) {
		this.priceTo = priceTo;
	}
	public Integer getYearFrom() {
		return yearFrom;
	}
	public void setYearFrom(Integer yearFrom) {
		this.yearFrom = yearFrom;
	}
	public Integer getYearTo() {
		return yearTo;
	}
	public void setYearTo(Integer yearTo) {
		this.yearTo = yearTo;
	}
	/**
	 * Array setters keep the caller's array reference as given, so later changes to the array's
	 * elements are visible through the getter.
	 */
	public Integer[] getChassis() {
		return chassis;
	}
	public void setChassis(Integer[] chassis) {
		this.chassis = chassis;
	}
	public Integer[] getFuelType() {
		return fuelType;
	}
	public void setFuelType(Integer[] fuelType) {
		this.fuelType = fuelType;
	}
	public Integer[] getFinanceType() {
		return financeType;
	}
	public void setFinanceType(Integer[] financeType) {
		this.financeType = financeType;
	}
	public Integer getEngineVolumeFrom() {
		return engineVolumeFrom;
	}
	public void setEngineVolumeFrom(Integer engineVolumeFrom) {
		this.engineVolumeFrom = engineVolumeFrom;
	}
	public Integer getEngineVolumeTo() {
		return engineVolumeTo;
	}
	public void setEngineVolumeTo(Integer engineVolumeTo) {
		this.engineVolumeTo = engineVolumeTo;
	}
	public Integer getPowerFrom() {
		return powerFrom;
	}
	public void setPowerFrom(Integer powerFrom) {
		this.powerFrom = powerFrom;
	}
	public Integer getPowerTo() {
		return powerTo;
	}
	public void setPowerTo(Integer powerTo) {
		this.powerTo = powerTo;
	}
	public Integer getSeatnumFrom() {
		return seatnumFrom;
	}
	public void setSeatnumFrom(Integer seatnumFrom) {
		this.seatnumFrom = seatnumFrom;
	}
	public Integer getSeatnumTo() {
		return seatnumTo;
	}
	public void setSeatnumTo(Integer seatnumTo) {
		this.seatnumTo = seatnumTo;
	}
	public Integer getMileageFrom() {
		return mileageFrom;
	}
	public void setMileageFrom(Integer mileageFrom) {
		this.mileageFrom = mileageFrom;
	}
	public Integer getMileageTo() {
		return mileageTo;
	}
	public void setMileageTo(Integer mileageTo) {
		this.mileageTo = mileageTo;
	}
	public Integer getPayloadFrom() {
		return payloadFrom;
	}
	public void setPayloadFrom(Integer payloadFrom) {
		this.payloadFrom = payloadFrom;
	}
	public Integer getPayloadTo() {
		return payloadTo;
	}
	public void setPayloadTo(Integer payloadTo) {
		this.payloadTo = payloadTo;
	}
	public Integer getMaxAllowableWeightFrom() {
		return maxAllowableWeightFrom;
	}
	public void setMaxAllowableWeightFrom(Integer maxAllowableWeightFrom) {
		this.maxAllowableWeightFrom = maxAllowableWeightFrom;
	}
	public Integer getMaxAllowableWeightTo() {
		return maxAllowableWeightTo;
	}
	public void setMaxAllowableWeightTo(Integer maxAllowableWeightTo) {
		this.maxAllowableWeightTo = maxAllowableWeightTo;
	}
	public Integer[] getGearBox() {
		return gearBox;
	}
	public void setGearBox(Integer[] gearBox) {
		this.gearBox = gearBox;
	}
	/**
	 * doornum and seatnum are single-value filters sent as INTEGER_CLASS, distinct from the
	 * seatnumFrom/seatnumTo range.
	 */
	public Integer getDoornum() {
		return doornum;
	}
	public void setDoornum(Integer doornum) {
		this.doornum = doornum;
	}
	public Integer getSeatnum() {
		return seatnum;
	}
	public void setSeatnum(Integer seatnum) {
		this.seatnum = seatnum;
	}
	public Integer getAirConditionType() {
		return airConditionType;
	}
	public void setAirConditionType(Integer airConditionType) {
		this.airConditionType = airConditionType;
	}
	public Integer[] getDrives() {
		return drives;
	}
	public void setDrives(Integer[] drives) {
		this.drives = drives;
	}
	public Integer[] getColor() {
		return color;
	}
	public void setColor(Integer[] color) {
		this.color = color;
	}
	public Integer[] getInteriorColor() {
		return interiorColor;
	}
	public void setInteriorColor(Integer[] interiorColor) {
		this.interiorColor = interiorColor;
	}
	public Integer[] getInteriorMaterial() {
		return interiorMaterial;
	}
	public void setInteriorMaterial(Integer[] interiorMaterial) {
		this.interiorMaterial = interiorMaterial;
	}
	public Integer[] getOrigin() {
		return origin;
	}
	/**
	 * getDamaged returns the array form only; damaged_csv is what the request carries.
	 */
	public Integer[] getDamaged()
	{
		return damaged;	
	}
	public void setOrigin(Integer[] origin) {
		this.origin = origin;
	}
	public void setDamaged(Integer[] damaged)
	{
		this.damaged=damaged;
	}
	public String getRegion() {
		return region;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * The accessor name differs from the wire name "old_or_new" used by the property methods.
	 */
	public String getOldOrNew() {
		return old_or_new;
	}
	public void setOldOrNew(String old_or_new) {
		this.old_or_new = old_or_new;
	}
	public Integer[] getVehicle_type() {
		return vehicle_type;
	}
	public void setVehicle_type(Integer[] vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public Integer getSuspension() {
		return suspension;
	}
	public void setSuspension(Integer suspension) {
		this.suspension = suspension;
	}
	public Integer getRegistration() {
		return registration;
	}
	public void setRegistration(Integer registration) {
		this.registration = registration;
	}
	/**
	 * drive is a single Integer filter with its own slot, separate from the drives array and
	 * drive_csv.
	 */
	public Integer getDrive() {
		return drive;
	}
	public void setDrive(Integer drive) {
		this.drive = drive;
	}
	public Integer getEclass() {
		return eclass;
	}
	public void setEclass(Integer eclass) {
		this.eclass = eclass;
	}
	public Integer getAxles() {
		return axles;
	}
	public void setAxles(Integer axles) {
		this.axles = axles;
	}
	public Integer getChassisHeight() {
		return chassisHeight;
	}
	public void setChassisHeight(Integer chassisHeight) {
		this.chassisHeight = chassisHeight;
	}
	public Integer getCylinders() {
		return cylinders;
	}
	public void setCylinders(Integer cylinders) {
		this.cylinders = cylinders;
	}
	public Integer getHullMaterial() {
		return hullMaterial;
	}
	public void setHullMaterial(Integer hullMaterial) {
		this.hullMaterial = hullMaterial;
	}
	public Integer getEngineCount() {
		return engineCount;
	}
	public void setEngineCount(Integer engineCount) {
		this.engineCount = engineCount;
	}
	public Integer getEngineType() {
		return engineType;
	}
	public void setEngineType(Integer engineType) {
		this.engineType = engineType;
	}
	public Integer getBoatOrigin() {
		return boatOrigin;
	}
	public void setBoatOrigin(Integer boatOrigin) {
		this.boatOrigin = boatOrigin;
	}
	public Integer getCapacityFrom() {
		return capacityFrom;
	}
	public void setCapacityFrom(Integer capacityFrom) {
		this.capacityFrom = capacityFrom;
	}
	public Integer getCapacityTo() {
		return capacityTo;
	}
	public void setCapacityTo(Integer capacityTo) {
		this.capacityTo = capacityTo;
	}
	public Integer getHoursFrom() {
		return hoursFrom;
	}
	public void setHoursFrom(Integer hoursFrom) {
		this.hoursFrom = hoursFrom;
	}
	public Integer getHoursTo() {
		return hoursTo;
	}
	public void setHoursTo(Integer hoursTo) {
		this.hoursTo = hoursTo;
	}
	public Integer getBedCountFrom() {
		return bedCountFrom;
	}
	public void setBedCountFrom(Integer bedCountFrom) {
		this.bedCountFrom = bedCountFrom;
	}
	public Integer getBedCountTo() {
		return bedCountTo;
	}
	public void setBedCountTo(Integer bedCountTo) {
		this.bedCountTo = bedCountTo;
	}
	public Integer getVehicleLengthFrom() {
		return vehicleLengthFrom;
	}
	public void setVehicleLengthFrom(Integer vehicleLengthFrom) {
		this.vehicleLengthFrom = vehicleLengthFrom;
	}
	public Integer getVehicleLengthTo() {
		return vehicleLengthTo;
	}
	public void setVehicleLengthTo(Integer vehicleLengthTo) {
		this.vehicleLengthTo = vehicleLengthTo;
	}
	public Integer getBoatLengthFrom() {
		return boatLengthFrom;
	}
	public void setBoatLengthFrom(Integer boatLengthFrom) {
		this.boatLengthFrom = boatLengthFrom;
	}
	public Integer getBoatLengthTo() {
		return boatLengthTo;
	}
	public void setBoatLengthTo(Integer boatLengthTo) {
		this.boatLengthTo = boatLengthTo;
	}
	public Integer getBoatWidthFrom() {
		return boatWidthFrom;
	}
	public void setBoatWidthFrom(Integer boatWidthFrom) {
		this.boatWidthFrom = boatWidthFrom;
	}
	public Integer getBoatWidthTo() {
		return boatWidthTo;
	}
	public void setBoatWidthTo(Integer boatWidthTo) {
		this.boatWidthTo = boatWidthTo;
	}
	public Integer getBoatHeightFrom() {
		return boatHeightFrom;
	}
	public void setBoatHeightFrom(Integer boatHeightFrom) {
		this.boatHeightFrom = boatHeightFrom;
	}
	public Integer getBoatHeightTo() {
		return boatHeightTo;
	}
	public void setBoatHeightTo(Integer boatHeightTo) {
		this.boatHeightTo = boatHeightTo;
	}
	public Integer getFrameSize() {
		return frameSize;
	}
	public void setFrameSize(Integer frameSize) {
		this.frameSize = frameSize;
	}
	public Integer getBrakeType() {
		return brakeType;
	}
	public void setBrakeType(Integer brakeType) {
		this.brakeType = brakeType;
	}
	public Integer getFrameMaterial() {
		return frameMaterial;
	}
	public void setFrameMaterial(Integer frameMaterial) {
		this.frameMaterial = frameMaterial;
	}
	public Integer getSpeedCountFrom() {
		return speedCountFrom;
	}
	public void setSpeedCountFrom(Integer speedCountFrom) {
		this.speedCountFrom = speedCountFrom;
	}
	public Integer getSpeedCountTo() {
		return speedCountTo;
	}
	public void setSpeedCountTo(Integer speedCountTo) {
		this.speedCountTo = speedCountTo;
	}public Integer getGrossWeightFrom() {
		return grossWeightFrom;
	}
	public void setGrossWeightFrom(Integer grossWeightFrom) {
		this.grossWeightFrom = grossWeightFrom;
	}
	public Integer getGrossWeightTo() {
		return grossWeightTo;
	}
	public void setGrossWeightTo(Integer grossWeightTo) {
		this.grossWeightTo = grossWeightTo;
	}
	public Integer[] getEquipment() {
		return equipment;
	}
	public void setEquipment(Integer[] equipment) {
		this.equipment = equipment;
	}
	
	public Integer[] getTrade() {
		return trade;
	}
	
	public void setTrade(Integer[] trade) {
		this.trade = trade;
	}	
	/**
	 * The array is named userTypes, while its string form is userType_csv, which is the only one
	 * of the two sent in the request.
	 */
	public Integer[] getUserTypes() {
		return userTypes;
	}
	public void setUserTypes(Integer[] userTypes) {
		this.userTypes = userTypes;
	}
	
	public Integer[] getSafety() {
		return safety;
	}
	public void setSafety(Integer[] safety) {
		this.safety = safety;
	}
	
	public Integer[] getCondition()
	{
		return condition;
	}
	public void setCondition(Integer[] condition) {
		this.condition = condition;
	}
	
	public Integer[] getPurpose() {
		return purpose;
	}
	public void setPurpose(Integer[] purpose) {
		this.purpose = purpose;
	}

	/**
	 * Returns the stored region array reference unchanged; it takes no part in the SOAP
	 * properties.
	 */
	public String[] getRegions_array()
	{
		return regions_array;
	}
	
	public void setRegions_array(String[] regions_array) {
		this.regions_array = regions_array;
	}
	
	public String[] getCounties_array() {
		return counties_array;
	}
	
	public void setCounties_array(String[] counties_array) {
		this.counties_array = counties_array;
	}	
	
	@Override
	public int getPropertyCount() {
		// Any of the four property methods may be the first one called, so each begins with this
		// same lazy build.
		if(props == null) parseProperties();
		return props.size();
	}

	@Override
	public Object getProperty(int index) {
		if(props == null) parseProperties();
		
		if(props != null){
			// Each comparison calls props.get(index).getName() again, so a single lookup may do
			// many list reads and string compares; the order of branches does not affect the
			// result because names are unique.
			if(props.get(index).getName().equals("category")){
				return category;
			}
			else if(props.get(index).getName().equals("brandID")){
				return brandID;
			}
			else if(props.get(index).getName().equals("modelID")){
				return modelID;
			}
			else if(props.get(index).getName().equals("marking")){
				return marking;
			}
			else if(props.get(index).getName().equals("priceFrom")){
				return priceFrom;
			}
			else if(props.get(index).getName().equals("priceTo")){
				return priceTo;
			}
			else if(props.get(index).getName().equals("yearFrom")){
				return yearFrom;
			}
			else if(props.get(index).getName().equals("yearTo")){
				return yearTo;
			}

			else if(props.get(index).getName().equals("engineVolumeFrom")){
				return engineVolumeFrom;
			}
			else if(props.get(index).getName().equals("engineVolumeTo")){
				return engineVolumeTo;
			}
			else if(props.get(index).getName().equals("powerFrom")){
				return powerFrom;
			}
			else if(props.get(index).getName().equals("powerTo")){
				return powerTo;
			}
			else if(props.get(index).getName().equals("seatnumFrom")){
				return seatnumFrom;
			}
			else if(props.get(index).getName().equals("seatnumTo")){
				return seatnumTo;
			}
			else if(props.get(index).getName().equals("mileageFrom")){
				return mileageFrom;
			}
			else if(props.get(index).getName().equals("mileageTo")){
				return mileageTo;
			}
			else if(props.get(index).getName().equals("payloadFrom")){
				return payloadFrom;
			}
			else if(props.get(index).getName().equals("payloadTo")){
				return payloadTo;
			}
			else if(props.get(index).getName().equals("maxAllowableWeightFrom")){
				return maxAllowableWeightFrom;
			}
			else if(props.get(index).getName().equals("maxAllowableWeightTo")){
				return maxAllowableWeightTo;
			}
			
			
			else if(props.get(index).getName().equals("doornum")){
				return doornum;
			}
			else if(props.get(index).getName().equals("seatnum")){
				return seatnum;
			}
			else if(props.get(index).getName().equals("airConditionType")){
				return airConditionType;
			}
			else if(props.get(index).getName().equals("region")){
				return region;
			}
			else if(props.get(index).getName().equals("country")){
				return country;
			}
			else if(props.get(index).getName().equals("old_or_new")){
				return old_or_new;
			}
			
			else if(props.get(index).getName().equals("suspension")){
				return suspension;
			}
			else if(props.get(index).getName().equals("registration")){
				return registration;
			}
			else if(props.get(index).getName().equals("drive")){
				return drive;
			}
			else if(props.get(index).getName().equals("eclass")){
				return eclass;
			}
			else if(props.get(index).getName().equals("axles")){
				return axles;
			}
			else if(props.get(index).getName().equals("chassisHeight")){
				return chassisHeight;
			}
			else if(props.get(index).getName().equals("cylinders")){
				return cylinders;
			}
			else if(props.get(index).getName().equals("hullMaterial")){
				return hullMaterial;
			}
			else if(props.get(index).getName().equals("engineCount")){
				return engineCount;
			}
			else if(props.get(index).getName().equals("engineType")){
				return engineType;
			}
			else if(props.get(index).getName().equals("boatOrigin")){
				return boatOrigin;
			}
			else if(props.get(index).getName().equals("capacityFrom")){
				return capacityFrom;
			}
			else if(props.get(index).getName().equals("capacityTo")){
				return capacityTo;
			}
			else if(props.get(index).getName().equals("hoursFrom")){
				return hoursFrom;
			}
			else if(props.get(index).getName().equals("hoursTo")){
				return hoursTo;
			}
			else if(props.get(index).getName().equals("bedCountFrom")){
				return bedCountFrom;
			}
			else if(props.get(index).getName().equals("bedCountTo")){
				return bedCountTo;
			}
			else if(props.get(index).getName().equals("vehicleLengthFrom")){
				return vehicleLengthFrom;
			}
			else if(props.get(index).getName().equals("vehicleLengthTo")){
				return vehicleLengthTo;
			}
			else if(props.get(index).getName().equals("boatLengthFrom")){
				return boatLengthFrom;
			}
			else if(props.get(index).getName().equals("boatLengthTo")){
				return boatLengthTo;
			}
			else if(props.get(index).getName().equals("boatWidthFrom")){
				return boatWidthFrom;
			}
			else if(props.get(index).getName().equals("boatWidthTo")){
				return boatWidthTo;
			}
			else if(props.get(index).getName().equals("boatHeightFrom")){
				return boatHeightFrom;
			}
			else if(props.get(index).getName().equals("boatHeightTo")){
				return boatHeightTo;
			}
			else if(props.get(index).getName().equals("frameSize")){
				return frameSize;
			}
			else if(props.get(index).getName().equals("brakeType")){
				return brakeType;
			}
			else if(props.get(index).getName().equals("frameMaterial")){
				return frameMaterial;
			}
			else if(props.get(index).getName().equals("speedCountFrom")){
				return speedCountFrom;
			}
			else if(props.get(index).getName().equals("speedCountTo")){
				return speedCountTo;
			}
			else if(props.get(index).getName().equals("grossWeightFrom")){
				return grossWeightFrom;
			}
			else if(props.get(index).getName().equals("grossWeightTo")){
				return grossWeightTo;
			}
			else if(props.get(index).getName().equals("wheelSide")){
				return wheelside;
			}
			else if(props.get(index).getName().equals("subtype")){
				return subtype;
			}
			
			else if(props.get(index).getName().equals("hidedamaged")){
				return hidedamaged;
			}
			
			else if(props.get(index).getName().equals("last24h")){
				return last24h;
			}
			
			else if(props.get(index).getName().equals("chassis_csv")){
				return chassis_csv;
			}
			else if(props.get(index).getName().equals("fuelType_csv")){
				return fuelType_csv;
			}
			else if(props.get(index).getName().equals("financeType_csv")){
				return financeType_csv;
			}
			else if(props.get(index).getName().equals("gearBox_csv")){
				return gearBox_csv;
			}
			else if(props.get(index).getName().equals("color_csv")){
				return color_csv;
			}
			else if(props.get(index).getName().equals("drive_csv")){
				return drive_csv;
			}
			else if(props.get(index).getName().equals("interiorColor_csv")){
				return interiorColor_csv;
			}
			else if(props.get(index).getName().equals("interiorMaterial_csv")){
				return interiorMaterial_csv;
			}
			else if(props.get(index).getName().equals("origin_csv")){
				return origin_csv;
			}
			else if(props.get(index).getName().equals("damaged_csv")){
				return damaged_csv;
			}
			else if(props.get(index).getName().equals("vehicle_type_csv")){
				return vehicle_type_csv;
			}
			else if(props.get(index).getName().equals("equipment_csv")){
				return equipment_csv;
			}
			else if(props.get(index).getName().equals("trade_csv")){
				return trade_csv;
			}
			else if(props.get(index).getName().equals("safety_csv")){
				return safety_csv;
			}
			else if(props.get(index).getName().equals("condition_csv")){
				return condition_csv;
			}
			else if(props.get(index).getName().equals("purpose_csv")){
				return purpose_csv;
			}
			else if(props.get(index).getName().equals("userType_csv")){
				return userType_csv;
			}
			else if(props.get(index).getName().equals("klima_csv")){
				return klima_csv;
			}


		}
		
		// Reached only when the slot's name matches no branch; every name that parseProperties
		// creates has a branch above.
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if(props == null) parseProperties();
		
		if(props != null){
			// Example: the slot for category carries INT_TYPE, so info.type becomes
			// PropertyInfo.INTEGER_CLASS and info.name becomes "category".
			if(props.get(index).getType().equals(INT_TYPE)){
				info.type = PropertyInfo.INTEGER_CLASS;
			}
			else if(props.get(index).getType().equals(STRING_TYPE)){
				info.type = PropertyInfo.STRING_CLASS;				
			}
			else if(props.get(index).getType().equals(VECTOR_TYPE)){
				info.type = PropertyInfo.VECTOR_CLASS;				
			}
			
			// The name is set whatever the type branch did, so even the boolean slots get their
			// element names.
			info.name = props.get(index).getName();
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		if(props == null) parseProperties();
		if(props != null){
			if(props.get(index).getName().equals("category")){
				category = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("brandID")){
				brandID = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("modelID")){
				modelID = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("marking")){
				// String fields take value.toString() as is, so any object is accepted and stored
				// as its string form.
				marking = value.toString();
			}
			else if(props.get(index).getName().equals("priceFrom")){
				priceFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("priceTo")){
				priceTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("yearFrom")){
				yearFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("yearTo")){
				yearTo = Integer.parseInt(value.toString());
			}

			else if(props.get(index).getName().equals("engineVolumeFrom")){
				engineVolumeFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("engineVolumeTo")){
				engineVolumeTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("powerFrom")){
				powerFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("powerTo")){
				powerTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("seatnumFrom")){
				seatnumFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("seatnumTo")){
				seatnumTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("mileageFrom")){
				mileageFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("mileageTo")){
				mileageTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("payloadFrom")){
				payloadFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("payloadTo")){
				payloadTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("maxAllowableWeightFrom")){
				maxAllowableWeightFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("maxAllowableWeightTo")){
				maxAllowableWeightTo = Integer.parseInt(value.toString());
			}
			
			
			else if(props.get(index).getName().equals("doornum")){
				doornum = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("seatnum")){
				seatnum = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("airConditionType")){
				airConditionType = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("region")){
				// region, country and old_or_new follow the same toString rule as marking.
				region = value.toString();
			}
			else if(props.get(index).getName().equals("country")){
				country = value.toString();
			}
			else if(props.get(index).getName().equals("old_or_new")){
				old_or_new = value.toString();
			}
			
			else if(props.get(index).getName().equals("suspension")){
				suspension = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("registration")){
				registration = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("drive")){
				drive = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("eclass")){
				eclass = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("axles")){
				axles = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("chassisHeight")){
				chassisHeight = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("cylinders")){
				cylinders = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("hullMaterial")){
				hullMaterial = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("engineCount")){
				engineCount = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("engineType")){
				engineType = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatOrigin")){
				boatOrigin = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("capacityFrom")){
				capacityFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("capacityTo")){
				capacityTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("hoursFrom")){
				hoursFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("hoursTo")){
				hoursTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("bedCountFrom")){
				bedCountFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("bedCountTo")){
				bedCountTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("vehicleLengthFrom")){
				vehicleLengthFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("vehicleLengthTo")){
				vehicleLengthTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatLengthFrom")){
				boatLengthFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatLengthTo")){
				boatLengthTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatWidthFrom")){
				boatWidthFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatWidthTo")){
				boatWidthTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatHeightFrom")){
				boatHeightFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("boatHeightTo")){
				boatHeightTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("frameSize")){
				frameSize = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("brakeType")){
				brakeType = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("frameMaterial")){
				frameMaterial = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("speedCountFrom")){
				speedCountFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("speedCountTo")){
				speedCountTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("grossWeightFrom")){
				grossWeightFrom = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("grossWeightTo")){
				grossWeightTo = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("wheelSide")){
				// The wire name "wheelSide" is looked up here, and the parsed value is stored in
				// the field wheelside.
				wheelside = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("subtype")){
				subtype = Integer.parseInt(value.toString());
			}
			else if(props.get(index).getName().equals("hidedamaged")){
				// Boolean.parseBoolean yields true only for the text "true" in any letter case;
				// anything else, such as "1" or "yes", stores false.
				hidedamaged = Boolean.parseBoolean(value.toString());
			}
			else if(props.get(index).getName().equals("last24h")){
				last24h =  Boolean.parseBoolean(value.toString());
			}
			
			else if(props.get(index).getName().equals("chassis_csv")){
				// csv slots store the text unchanged; the text is not split into or matched
				// against the array fields.
				chassis_csv = value.toString();
			}
			else if(props.get(index).getName().equals("fuelType_csv")){
				fuelType_csv = value.toString();
			}
			else if(props.get(index).getName().equals("financeType_csv")){
				financeType_csv = value.toString();
			}
			else if(props.get(index).getName().equals("gearBox_csv")){
				gearBox_csv = value.toString();
			}
			else if(props.get(index).getName().equals("drive_csv")){
				drive_csv = value.toString();
			}
			else if(props.get(index).getName().equals("color_csv")){
				color_csv = value.toString();
			}
			else if(props.get(index).getName().equals("interiorColor_csv")){
				interiorColor_csv = value.toString();
			}
			else if(props.get(index).getName().equals("interiorMaterial_csv")){
				interiorMaterial_csv = value.toString();
			}
			else if(props.get(index).getName().equals("origin_csv")){
				origin_csv = value.toString();
			}
			else if(props.get(index).getName().equals("damaged_csv")){
				damaged_csv = value.toString();
			}
			else if(props.get(index).getName().equals("vehicle_type_csv")){
				vehicle_type_csv = value.toString();
			}
			else if(props.get(index).getName().equals("equipment_csv")){
				equipment_csv = value.toString();
			}
			else if(props.get(index).getName().equals("trade_csv")){
				trade_csv = value.toString();
			}
			else if(props.get(index).getName().equals("safety_csv")){
				safety_csv = value.toString();
			}
			else if(props.get(index).getName().equals("condition_csv")){
				condition_csv = value.toString();
			}
			else if(props.get(index).getName().equals("purpose_csv")){
				purpose_csv = value.toString();
			}
			else if(props.get(index).getName().equals("userType_csv")){
				userType_csv = value.toString();
			}
			else if(props.get(index).getName().equals("klima_csv")){
				klima_csv = value.toString();
			}
	
			
		}
	}
	
	/**
	 * Builds the slot list in a fixed order: the Integer and String filters first, then the two
	 * boolean flags, then the csv strings. A slot's index is its position among the entries that
	 * passed their checks, so the same field can have different indexes on differently filled
	 * objects.
	 */
	private void parseProperties(){
		// A new list replaces any previous one; callers only reach this while props is null.
		props = new ArrayList<SRProperty>();
		// The comparison unboxes category to int, so a null category throws NullPointerException
		// here. The same holds for every Integer check below, which makes -1 the only way to leave
		// such a field out.
		if(category != -1){
			SRProperty p = new SRProperty();
			
			p.setName("category");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(brandID != -1){
			SRProperty p = new SRProperty();
			p.setName("brandID");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(modelID != -1){
			SRProperty p = new SRProperty();
			p.setName("modelID");
			p.setType(INT_TYPE);
			props.add(p);
		}
		// For String fields presence means non-null, so the check is against null instead of -1.
		if(marking != null){
			SRProperty p = new SRProperty();
			p.setName("marking");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(priceFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("priceFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(priceTo != -1){
			SRProperty p = new SRProperty();
			p.setName("priceTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(yearFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("yearFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(yearTo != -1){
			SRProperty p = new SRProperty();
			p.setName("yearTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(engineVolumeFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("engineVolumeFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(engineVolumeTo != -1){
			SRProperty p = new SRProperty();
			p.setName("engineVolumeTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(powerFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("powerFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(powerTo != -1){
			SRProperty p = new SRProperty();
			p.setName("powerTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(seatnumFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("seatnumFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(seatnumTo != -1){
			SRProperty p = new SRProperty();
			p.setName("seatnumTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(mileageFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("mileageFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(mileageTo != -1){
			SRProperty p = new SRProperty();
			p.setName("mileageTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(payloadFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("payloadFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(payloadTo != -1){
			SRProperty p = new SRProperty();
			p.setName("payloadTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(maxAllowableWeightFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("maxAllowableWeightFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(maxAllowableWeightTo != -1){
			SRProperty p = new SRProperty();
			p.setName("maxAllowableWeightTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		
		
		
		// The single-value doornum, seatnum and airConditionType filters follow the same -1 rule
		// as the ranges above.
		if(doornum != -1){
			SRProperty p = new SRProperty();
			p.setName("doornum");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(seatnum != -1){
			SRProperty p = new SRProperty();
			p.setName("seatnum");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(airConditionType != -1){
			SRProperty p = new SRProperty();
			p.setName("airConditionType");
			p.setType(INT_TYPE);
			props.add(p);
		}
		// region, country and old_or_new are added in this order when non-null, typed STRING_TYPE.
		if(region != null){
			SRProperty p = new SRProperty();
			p.setName("region");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(country != null){
			SRProperty p = new SRProperty();
			p.setName("country");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(old_or_new != null){
			SRProperty p = new SRProperty();
			p.setName("old_or_new");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		
		
		// The vehicle-type-specific Integer filters from suspension through subtype each get a
		// slot only when not -1, in the order written here.
		if(suspension != -1){
			SRProperty p = new SRProperty();
			p.setName("suspension");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(registration != -1){
			SRProperty p = new SRProperty();
			p.setName("registration");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(drive != -1){
			SRProperty p = new SRProperty();
			p.setName("drive");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(eclass != -1){
			SRProperty p = new SRProperty();
			p.setName("eclass");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(axles != -1){
			SRProperty p = new SRProperty();
			p.setName("axles");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(chassisHeight != -1){
			SRProperty p = new SRProperty();
			p.setName("chassisHeight");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(cylinders != -1){
			SRProperty p = new SRProperty();
			p.setName("cylinders");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(hullMaterial != -1){
			SRProperty p = new SRProperty();
			p.setName("hullMaterial");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(engineCount != -1){
			SRProperty p = new SRProperty();
			p.setName("engineCount");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(engineType != -1){
			SRProperty p = new SRProperty();
			p.setName("engineType");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatOrigin != -1){
			SRProperty p = new SRProperty();
			p.setName("boatOrigin");
			p.setType(INT_TYPE);
			props.add(p);
		}
		// Range pairs are checked separately, so a From bound can be sent without its To bound and
		// vice versa.
		if(capacityFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("capacityFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(capacityTo != -1){
			SRProperty p = new SRProperty();
			p.setName("capacityTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(hoursFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("hoursFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(hoursTo != -1){
			SRProperty p = new SRProperty();
			p.setName("hoursTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(bedCountFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("bedCountFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(bedCountTo != -1){
			SRProperty p = new SRProperty();
			p.setName("bedCountTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(vehicleLengthFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("vehicleLengthFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(vehicleLengthTo != -1){
			SRProperty p = new SRProperty();
			p.setName("vehicleLengthTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatLengthFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("boatLengthFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatLengthTo != -1){
			SRProperty p = new SRProperty();
			p.setName("boatLengthTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatWidthFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("boatWidthFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatWidthTo != -1){
			SRProperty p = new SRProperty();
			p.setName("boatWidthTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatHeightFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("boatHeightFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(boatHeightTo != -1){
			SRProperty p = new SRProperty();
			p.setName("boatHeightTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(frameSize != -1){
			SRProperty p = new SRProperty();
			p.setName("frameSize");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(brakeType != -1){
			SRProperty p = new SRProperty();
			p.setName("brakeType");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(frameMaterial != -1){
			SRProperty p = new SRProperty();
			p.setName("frameMaterial");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(speedCountFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("speedCountFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(speedCountTo != -1){
			SRProperty p = new SRProperty();
			p.setName("speedCountTo");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(grossWeightFrom != -1){
			SRProperty p = new SRProperty();
			p.setName("grossWeightFrom");
			p.setType(INT_TYPE);
			props.add(p);
		}
		if(grossWeightTo != -1){
			SRProperty p = new SRProperty();
			p.setName("grossWeightTo");
			p.setType(INT_TYPE);
			props.add(p);
		}	
		// The slot's name is "wheelSide", which getProperty and setProperty must match exactly.
		if(wheelside != -1){
			SRProperty p = new SRProperty();
			p.setName("wheelSide");
			p.setType(INT_TYPE);
			props.add(p);
		}	
		if(subtype != -1){
			SRProperty p = new SRProperty();
			p.setName("subtype");
			p.setType(INT_TYPE);
			props.add(p);
		}
		
		
      		
			// Added with no condition, so every built list contains hidedamaged right after the
			// conditional Integer and String slots.
			SRProperty p_hidedamaged = new SRProperty();
			p_hidedamaged.setName("hidedamaged");
			p_hidedamaged.setType(BOOLEAN_TYPE);
			props.add(p_hidedamaged);
		
		
		
		
			// Also unconditional, so last24h always directly follows hidedamaged in the list.
			SRProperty p_last24h = new SRProperty();
			p_last24h.setName("last24h");
			p_last24h.setType(BOOLEAN_TYPE);
			props.add(p_last24h);
		
		
		// The csv strings come last, each added only when non-null; an empty string still gets a
		// slot.
		if(chassis_csv != null){
			SRProperty p = new SRProperty();
			p.setName("chassis_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(fuelType_csv != null){
			SRProperty p = new SRProperty();
			p.setName("fuelType_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(financeType_csv != null){
			SRProperty p = new SRProperty();
			p.setName("financeType_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(gearBox_csv != null){
			SRProperty p = new SRProperty();
			p.setName("gearBox_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if(drive_csv != null){
			SRProperty p = new SRProperty();
			p.setName("drive_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( color_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("color_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( interiorColor_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("interiorColor_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( interiorMaterial_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("interiorMaterial_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( origin_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("origin_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( damaged_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("damaged_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( vehicle_type_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("vehicle_type_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( equipment_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("equipment_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( trade_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("trade_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( safety_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("safety_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( condition_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("condition_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( purpose_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("purpose_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		if( userType_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("userType_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
		// klima_csv is the final candidate, so when present it always has the highest index.
		if( klima_csv != null ){
			SRProperty p = new SRProperty();
			p.setName("klima_csv");
			p.setType(STRING_TYPE);
			props.add(p);
		}
	}
	
	/**
	 * Descriptor for one slot in the property list, pairing the wire name with one of the type tag
	 * strings. It is Serializable so the cached list survives Java serialization of the enclosing
	 * object.
	 */
	private static class SRProperty implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * Package-visible fields, written only through the setters during parseProperties and read
		 * through the getters by the property methods.
		 */
		String name;
		String type;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		
		
	}
}
