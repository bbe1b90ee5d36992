/*
 * Collects the values of an ad form as nullable strings and turns them into ordered request
 * parameter maps. Callers fill the fields through the setters and then call one of four builders:
 * a new general ad, a new bike ad, and an edit variant of each. Each builder walks its own fixed
 * list of fields and adds a key-value pair only for fields that are not null. It returns a
 * LinkedHashMap, so iteration follows the order of the put calls. All four builders read the same
 * fields, so one instance can feed any of them, and each builder ignores fields outside its list.
 */
package com.taltenor.android.pa.rest.util;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * No constructor is declared, so the default one leaves every instance field null, and each
 * builder returns an empty map until at least one setter has been called with a non-null value.
 */
public class AddNewAdBundle {
	/**
	 * Public and not final, so any code can reassign it, and the new value is seen through the
	 * class by every caller at once rather than per instance.
	 */
	public static String CSV_SEPARATOR = ",";

	/**
	 * The string values below are the parameter names written into the maps; renaming a constant
	 * changes nothing outside this class, but changing its string changes the key every builder
	 * emits.
	 */
	private static final String KEY_BRAND = "brand";
	/**
	 * Holds the same string as KEY_MARKING, so the bike builders send modelNameBikes and the
	 * general builders send markingValue under one parameter name; no single builder puts both.
	 */
	private static final String KEY_MODEL_BIKES = "modeltxt";
	private static final String KEY_TYPE_BIKES = "type";

	/**
	 * Only the two general builders put modelValue under this key; the bike builders send no model
	 * key besides modeltxt.
	 */
	private static final String KEY_MODEL = "model";
	/**
	 * Shares its value with KEY_MODEL_BIKES, and the general builders put it right after model, so
	 * the key lands third when brand and model are also set.
	 */
	private static final String KEY_MARKING = "modeltxt";

	/**
	 * Year is put by all four builders: after chassis-free fields in the bike lists, and before
	 * chassis in the general lists.
	 */
	private static final String KEY_YEAR = "year";
	private static final String KEY_CHASSIS = "chassis";
	private static final String KEY_GENERATION = "generation";

	/**
	 * Public, unlike most keys above, so other classes can refer to the same name; only the two
	 * bike builders put cylinderValue under it.
	 */
	public static final String KEY_CYLINDER = "cylinder";

	private static final String KEY_FUEL_TYPE = "fuel";

	/**
	 * The general builders put these three in the order atest, atest_month, atest_year, which is
	 * the reverse of their declaration here; the bike builders send none of them.
	 */
	private static final String KEY_CER_YEAR = "atest_year";
	private static final String KEY_CER_MONTH = "atest_month";
	private static final String KEY_GAS_CER = "atest";

	private static final String KEY_PRICE = "price";
	private static final String KEY_FIXED_PRICE = "fixed_price";

	private static final String KEY_NEW = "new";
	private static final String KEY_EXCHANGE = "trade";

	/**
	 * The builders put deposit before installment_count and installment, so the map and its
	 * printout follow that sequence rather than this one.
	 */
	private static final String KEY_INSTALLMENT_COUNT = "installment_count";
	private static final String KEY_INSTALLMENT = "installment";
	private static final String KEY_DEPOSIT = "deposit";

	private static final String KEY_LEASING = "leasing";

	/**
	 * Credit keys are put in the order credit, credit_deposit, credit_installment_count,
	 * credit_installment by all four builders, each only when its own field is non-null, so any
	 * subset can be sent.
	 */
	private static final String KEY_CREDIT = "credit";
	private static final String KEY_CREDIT_INSTALLMENT_COUNT = "credit_installment_count";
	private static final String KEY_CREDIT_INSTALLMENT = "credit_installment";
	private static final String KEY_CREDIT_DEPOSIT = "credit_deposit";

	/**
	 * Engine volume, power and mileage come early in the general maps, right after the credit
	 * keys, but near the end of the bike maps, after payment type.
	 */
	private static final String KEY_ENGINE_VOLUME = "engine_volume";
	private static final String KEY_POWER = "power";
	private static final String KEY_MILEAGE = "mileage";
	private static final String KEY_ECLASS = "emission_class";
	private static final String KEY_DRIVE = "layout";
	private static final String KEY_GEAR_BOX = "gear_box";
	/**
	 * Door count, seat count, wheel side, air condition, emission class and layout are put only by
	 * the general builders.
	 */
	private static final String KEY_DOORNUM = "door_num";
	private static final String KEY_SEATNUM = "seat_num";
	private static final String KEY_WHEEL_SIDE = "wheel_side";
	private static final String KEY_AIRCONDITION_TYPE = "air_condition";

	/**
	 * Interior material and colour are public like the keys that follow, and are put only by the
	 * general builders.
	 */
	public static final String KEY_INTERIOR_MATERIAL = "interior_material";
	public static final String KEY_INTERIOR_COLOR = "interior_color";
	private static final String KEY_COLOR = "color";
	private static final String KEY_REGISTRATION = "registration";
	private static final String KEY_ORIGIN = "origin";
	/**
	 * Damaged is put only by the general builders; safety below follows the same rule.
	 */
	private static final String KEY_DAMAGED = "damaged";

	public static final String KEY_SAFETY = "safety";
	/**
	 * Equipment is put by all four builders, unlike safety just above.
	 */
	public static final String KEY_EQUIPMENT = "equipment";

	public static final String KEY_CONDITION = "condition";

	public static final String KEY_DESCRIPTION = "description";
	/**
	 * The keys from description to placid are put by all four builders in this order, with anndate
	 * following reserved.
	 */
	public static final String KEY_AGENCYINTERNAL_ID = "agencyInternalId";
	public static final String KEY_RESERVED = "reserved";
	public static final String KEY_ANNDATE = "anndate";
	public static final String KEY_PLAC_ID = "placid";

	/**
	 * Location keys go into every map in the order country, region, city, zip_code, address, after
	 * placid.
	 */
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_REGION = "region";
	public static final String KEY_MESTO = "city";
	/**
	 * mestoValue is sent under city and pobrojValue under zip_code; the field names and key
	 * strings differ, so search by constant when tracing a parameter.
	 */
	public static final String KEY_POBROJ = "zip_code";
	public static final String KEY_ADDRESS = "address";

	/**
	 * Phone numbers go in the order phone, phone2, cellphone, cellphone2, then fax, in all four
	 * builders.
	 */
	public static final String KEY_PHONE = "phone";
	public static final String KEY_PHONE_2 = "phone2";

	public static final String KEY_CELLPHONE = "cellphone";
	public static final String KEY_CELLPHONE_2 = "cellphone2";

	public static final String KEY_FAX = "fax";
	/**
	 * Duration and featured are put only by the two new-ad builders; both edit builders leave them
	 * out even when the fields are set.
	 */
	public static final String KEY_DURATION = "duration";

	public static final String KEY_FEATURED = "featured";
	/**
	 * Payment type is put by all four builders, always after fax in the general lists and after
	 * featured or fax in the bike lists.
	 */
	public static final String KEY_PAYMENT_TYPE = "paymentType";
	/**
	 * xl and xlPaymentType are put only by the two new-ad builders, as the last keys of each map.
	 */
	public static final String KEY_XL = "xl";
	public static final String KEY_XL_PAYMENT_TYPE = "xlPaymentType";

	/**
	 * Every value is held as a String with null meaning not set; an empty string is still sent,
	 * because the builders test only for null and never for length.
	 */
	private String modelValue;
	private String markingValue;
	private String yearValue;
	private String chassisValue;
	private String brandValue;
	/**
	 * modelNameBikes and typeBikes are read only by the two bike builders; setting them has no
	 * effect on the general maps.
	 */
	private String modelNameBikes;
	private String typeBikes;


	/**
	 * Read only by the bike builders, under KEY_CYLINDER.
	 */
	private String cylinderValue;

	/**
	 * Generation and chassis are read only by the general builders.
	 */
	private String generationValue;

	private String fuelTypeValue;

	/**
	 * The three atest fields are independent: each is sent on its own when non-null, with no check
	 * that month and year come together.
	 */
	private String atestValue;
	private String atestMonthValue;
	private String atestYearValue;

	/**
	 * Price and fixed price are read by all four builders, each key added only when its own field
	 * is non-null.
	 */
	private String priceValue;
	private String fixedPriceValue;

	private String newValue;
	private String exchangeValue;

	/**
	 * Field names with underscores map to the underscored keys of the same meaning, for example
	 * installment_countValue to installment_count.
	 */
	private String installment_countValue;
	private String installmentValue;
	private String depositValue;

	/**
	 * leasing and credit lack the Value suffix of their neighbours but follow the same
	 * null-means-absent rule.
	 */
	private String leasing;

	private String credit;
	private String credit_installment_countValue;
	private String credit_installmentValue;
	private String credit_depositValue;


	/**
	 * These technical fields are read by the general builders; the bike builders read only engine
	 * volume, power, mileage and gear box from this group.
	 */
	private String engineVolumeValue;
	private String powerValue;
	private String mileageValue;
	private String eclassValue;
	private String driveValue;
	private String gearBoxValue;
	private String doornumValue;
	private String seatnumValue;
	private String wheelSideValue;
	private String airConditionTypeValue;

	private String interiorMaterialValue;
	private String interiorColorValue;
	private String colorValue;
	private String registrationValue;
	private String originValue;
	private String damagedValue;

	/**
	 * Safety is read only by the general builders, equipment by all four.
	 */
	private String safetyValue;
	private String equipmentValue;

	private String conditionValue;

	/**
	 * Description, internal id, reserved and anndate are sent by all four builders.
	 */
	private String descriptionValue;
	private String agencyInternalIdValue;
	private String reservedValue;
	private String anndateValue;

	/**
	 * Sent under placid by all four builders.
	 */
	private String placidValue;

	/**
	 * Location fields are sent by every builder, so a bike ad and a general ad carry the same
	 * address keys.
	 */
	private String countryValue;
	private String regionValue;
	private String mestoValue;
	private String pobrojValue;
	private String addressValue;

	/**
	 * Contact fields are sent by every builder in the same relative order.
	 */
	private String phoneValue;
	private String phone2Value;

	private String cellphoneValue;
	private String cellphone2Value;
	private String faxValue;
	/**
	 * durationValue is read only by the two new-ad builders.
	 */
	private String durationValue;

	/**
	 * featuredValue is read only by the new-ad builders, while paymentTypeValue is read by all
	 * four.
	 */
	private String featuredValue;
	private String paymentTypeValue;
	/**
	 * Named like its accessor pair getXl and setXl, without the Value suffix; read only by the
	 * new-ad builders.
	 */
	private String xl;
	private String xlPaymentTypeValue;

	/**
	 * The accessors below store and return the reference as given, with no trimming or validation;
	 * passing null to a setter removes that key from every map built afterwards.
	 */
	public String getBrandValue() {
		return brandValue;
	}

	public void setBrandValue(String brandValue) {
		this.brandValue = brandValue;
	}

	/**
	 * Only the bike builders send this value, under modeltxt.
	 */
	public String getModelNameBikes() {
		return modelNameBikes;
	}

	public void setModelNameBikes(String modelNameBikes) {
		this.modelNameBikes = modelNameBikes;
	}

	/**
	 * Sent only by the bike builders, under type.
	 */
	public void setTypeBikes(String typeBikes) {
		this.typeBikes = typeBikes;
	}

	public String getTypeBikes() {
		return typeBikes;
	}

	public String getModelValue() {
		return modelValue;
	}

	public void setModelValue(String modelValue) {
		this.modelValue = modelValue;
	}

	/**
	 * Sent by the general builders under modeltxt, the same key the bike builders use for
	 * modelNameBikes.
	 */
	public String getMarkingValue() {
		return markingValue;
	}

	public void setMarkingValue(String markingValue) {
		this.markingValue = markingValue;
	}

	public String getYearValue() {
		return yearValue;
	}

	public void setYearValue(String yearValue) {
		this.yearValue = yearValue;
	}

	public String getChassisValue() {
		return chassisValue;
	}

	public void setChassisValue(String chassisValue) {
		this.chassisValue = chassisValue;
	}

	public String getGenerationValue() {
		return generationValue;
	}

	public void setGenerationValue(String generationValue) {
		this.generationValue = generationValue;
	}

	/**
	 * Sent under atest by the general builders only.
	 */
	public String getAtestValue() {
		return atestValue;
	}

	public void setAtestValue(String atestValue) {
		this.atestValue = atestValue;
	}

	public String getAtestMonthValue() {
		return atestMonthValue;
	}

	public void setAtestMonthValue(String atestMonthValue) {
		this.atestMonthValue = atestMonthValue;
	}

	public String getAtestYearValue() {
		return atestYearValue;
	}

	public void setAtestYearValue(String atestYearValue) {
		this.atestYearValue = atestYearValue;
	}

	public String getFuelTypeValue() {
		return fuelTypeValue;
	}

	public void setFuelTypeValue(String fuelTypeValue) {
		this.fuelTypeValue = fuelTypeValue;
	}

	public String getEngineVolumeValue() {
		return engineVolumeValue;
	}

	public void setEngineVolumeValue(String engineVolumeValue) {
		this.engineVolumeValue = engineVolumeValue;
	}

	public String getPowerValue() {
		return powerValue;
	}

	public void setPowerValue(String powerValue) {
		this.powerValue = powerValue;
	}

	public String getMileageValue() {
		return mileageValue;
	}

	public void setMileageValue(String mileageValue) {
		this.mileageValue = mileageValue;
	}

	public String getEclassValue() {
		return eclassValue;
	}

	public void setEclassValue(String eclassValue) {
		this.eclassValue = eclassValue;
	}

	public String getDriveValue() {
		return driveValue;
	}

	public void setDriveValue(String driveValue) {
		this.driveValue = driveValue;
	}

	public String getGearBoxValue() {
		return gearBoxValue;
	}

	public void setGearBoxValue(String gearBoxValue) {
		this.gearBoxValue = gearBoxValue;
	}

	public String getDoornumValue() {
		return doornumValue;
	}

	public void setDoornumValue(String doornumValue) {
		this.doornumValue = doornumValue;
	}

	public String getSeatnumValue() {
		return seatnumValue;
	}

	public void setSeatnumValue(String seatnumValue) {
		this.seatnumValue = seatnumValue;
	}

	public String getWheelSideValue() {
		return wheelSideValue;
	}

	public void setWheelSideValue(String wheelSideValue) {
		this.wheelSideValue = wheelSideValue;
	}

	public String getAirConditionTypeValue() {
		return airConditionTypeValue;
	}

	public void setAirConditionTypeValue(String airConditionTypeValue) {
		this.airConditionTypeValue = airConditionTypeValue;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getRegistrationValue() {
		return registrationValue;
	}

	public void setRegistrationValue(String registrationValue) {
		this.registrationValue = registrationValue;
	}

	public String getOriginValue() {
		return originValue;
	}

	public void setOriginValue(String originValue) {
		this.originValue = originValue;
	}

	public String getDamagedValue() {
		return damagedValue;
	}

	public void setDamagedValue(String damagedValue) {
		this.damagedValue = damagedValue;
	}

	public String getPriceValue() {
		return priceValue;
	}

	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}

	public String getCountryValue() {
		return countryValue;
	}

	public void setCountryValue(String countryValue) {
		this.countryValue = countryValue;
	}

	public String getRegionValue() {
		return regionValue;
	}

	public void setRegionValue(String regionValue) {
		this.regionValue = regionValue;
	}

	/**
	 * Backs the city key.
	 */
	public String getMestoValue() {
		return mestoValue;
	}

	public void setMestoValue(String mestoValue) {
		this.mestoValue = mestoValue;
	}

	/**
	 * Backs the zip_code key.
	 */
	public String getPobrojValue() {
		return pobrojValue;
	}

	public void setPobrojValue(String pobrojValue) {
		this.pobrojValue = pobrojValue;
	}

	public String getPhoneValue() {
		return phoneValue;
	}

	public void setPhoneValue(String phoneValue) {
		this.phoneValue = phoneValue;
	}

	public String getFixedPriceValue() {
		return fixedPriceValue;
	}

	public void setFixedPriceValue(String fixedPriceValue) {
		this.fixedPriceValue = fixedPriceValue;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public String getExchangeValue() {
		return exchangeValue;
	}

	public void setExchangeValue(String exchangeValue) {
		this.exchangeValue = exchangeValue;
	}

	/**
	 * Backs the leasing key in all four builders.
	 */
	public String getLeasing() {
		return leasing;
	}

	public void setLeasing(String leasing) {
		this.leasing = leasing;
	}

	/**
	 * Backs the credit key in all four builders.
	 */
	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDepositValue() {
		return depositValue;
	}

	public void setDepositValue(String depositValue) {
		this.depositValue = depositValue;
	}

	/**
	 * Backs installment_count, which the builders put after deposit.
	 */
	public String getInstallment_countValue() {
		return installment_countValue;
	}

	public void setInstallment_countValue(String installment_countValue) {
		this.installment_countValue = installment_countValue;
	}

	public String getInstallmentValue() {
		return installmentValue;
	}

	public void setInstallmentValue(String installmentValue) {
		this.installmentValue = installmentValue;
	}

	public String getCredit_depositValue() {
		return credit_depositValue;
	}

	public void setCredit_depositValue(String credit_depositValue) {
		this.credit_depositValue = credit_depositValue;
	}

	public String getCredit_installment_countValue() {
		return credit_installment_countValue;
	}

	public void setCredit_installment_countValue(
			String credit_installment_countValue) {
		this.credit_installment_countValue = credit_installment_countValue;
	}

	public String getCredit_installmentValue() {
		return credit_installmentValue;
	}

	public void setCredit_installmentValue(String credit_installmentValue) {
		this.credit_installmentValue = credit_installmentValue;
	}

	public String getInteriorMaterialValue() {
		return interiorMaterialValue;
	}

	public void setInteriorMaterialValue(String interiorMaterialValue) {
		this.interiorMaterialValue = interiorMaterialValue;
	}

	public String getInteriorColorValue() {
		return interiorColorValue;
	}

	public void setInteriorColorValue(String interiorColorValue) {
		this.interiorColorValue = interiorColorValue;
	}

	public String getSafetyValue() {
		return safetyValue;
	}

	public void setSafetyValue(String safetyValue) {
		this.safetyValue = safetyValue;
	}

	public String getConditionValue() {
		return conditionValue;
	}

	public void setConditionValue(String conditionValue) {
		this.conditionValue = conditionValue;
	}

	public String getEquipmentValue() {
		return equipmentValue;
	}

	public void setEquipmentValue(String equipmentValue) {
		this.equipmentValue = equipmentValue;
	}

	public String getPlacidValue() {
		return placidValue;
	}

	public void setPlacidValue(String placidValue) {
		this.placidValue = placidValue;
	}

	public String getPhone2Value() {
		return phone2Value;
	}

	public void setPhone2Value(String phone2Value) {
		this.phone2Value = phone2Value;
	}

	public String getCellphoneValue() {
		return cellphoneValue;
	}

	public void setCellphoneValue(String cellphoneValue) {
		this.cellphoneValue = cellphoneValue;
	}

	public String getCellphone2Value() {
		return cellphone2Value;
	}

	public void setCellphone2Value(String cellphone2Value) {
		this.cellphone2Value = cellphone2Value;
	}

	public String getFaxValue() {
		return faxValue;
	}

	public void setFaxValue(String faxValue) {
		this.faxValue = faxValue;
	}

	public String getDescriptionValue() {
		return descriptionValue;
	}

	public void setDescriptionValue(String descriptionValue) {
		this.descriptionValue = descriptionValue;
	}

	public String getAgencyInternalIdValue() {
		return agencyInternalIdValue;
	}

	public void setAgencyInternalIdValue(String agencyInternalIdValue) {
		this.agencyInternalIdValue = agencyInternalIdValue;
	}

	public String getReservedValue() {
		return reservedValue;
	}

	public void setReservedValue(String reservedValue) {
		this.reservedValue = reservedValue;
	}

	public String getAnndateValue() {
		return anndateValue;
	}

	public void setAnndateValue(String anndateValue) {
		this.anndateValue = anndateValue;
	}

	public String getAddressValue() {
		return addressValue;
	}

	public void setAddressValue(String addressValue) {
		this.addressValue = addressValue;
	}

	public String getFeaturedValue() {
		return featuredValue;
	}

	public void setFeaturedValue(String featuredValue) {
		this.featuredValue = featuredValue;
	}

	public String getPaymentTypeValue() {
		return paymentTypeValue;
	}

	public void setPaymentTypeValue(String paymentTypeValue) {
		this.paymentTypeValue = paymentTypeValue;
	}

	/**
	 * Backs the xl key, which only the new-ad builders send.
	 */
	public String getXl() {
		return xl;
	}

	public void setXl(String xl) {
		this.xl = xl;
	}

	public String getXlPaymentTypeValue() {
		return xlPaymentTypeValue;
	}

	public void setXlPaymentTypeValue(String xlPaymentTypeValue) {
		this.xlPaymentTypeValue = xlPaymentTypeValue;
	}

	public String getDurationValue() {
		return durationValue;
	}

	public void setDurationValue(String durationValue) {
		this.durationValue = durationValue;
	}

	/**
	 * Backs the cylinder key, which only the bike builders send.
	 */
	public String getCylinderValue() {
		return cylinderValue;
	}

	public void setCylinderValue(String cylinderValue) {
		this.cylinderValue = cylinderValue;
	}

	/**
	 * Builds the parameters for a new general ad. A fresh LinkedHashMap is made on each call, so
	 * the result is a snapshot: later setter calls do not change a map already returned. The
	 * declared type is HashMap, but the insertion order is kept as long as callers iterate this
	 * object and do not copy it into a plain HashMap. Example: with only brandValue "A" and
	 * priceValue "100" set, the result is {brand=A, price=100}.
	 */
	public final HashMap<String, String> prepareAddNewAdParams(){
		HashMap<String, String> params = new LinkedHashMap<String, String>();

		// Brand comes first here, whereas the bike builders put modeltxt before brand.
		if(brandValue!=null)
			params.put(KEY_BRAND, brandValue);

		if(modelValue!=null)
			params.put(KEY_MODEL, modelValue);

		// markingValue goes under modeltxt, so a general map can hold both model and modeltxt
		// entries.
		if(markingValue!=null)
			params.put(KEY_MARKING, markingValue);

		if(yearValue!=null)
			params.put(KEY_YEAR, yearValue);

		if(chassisValue!=null)
			params.put(KEY_CHASSIS, chassisValue);

		if(generationValue!=null)
			params.put(KEY_GENERATION, generationValue);

		if(fuelTypeValue!=null)
			params.put(KEY_FUEL_TYPE, fuelTypeValue);

		// The atest keys follow fuel in the order atest, month, year.
		if(atestValue!=null)
			params.put(KEY_GAS_CER, atestValue);

		if(atestMonthValue!=null)
			params.put(KEY_CER_MONTH, atestMonthValue);

		if(atestYearValue!=null)
			params.put(KEY_CER_YEAR, atestYearValue);

		if(priceValue!=null)
			params.put(KEY_PRICE, priceValue);

		if(fixedPriceValue!=null)
			params.put(KEY_FIXED_PRICE, fixedPriceValue);

		if(newValue!=null)
			params.put(KEY_NEW, newValue);

		if(exchangeValue!=null)
			params.put(KEY_EXCHANGE, exchangeValue);

		// Deposit precedes the two installment keys in every builder.
		if(depositValue!=null)
			params.put(KEY_DEPOSIT, depositValue);

		if(installment_countValue!=null)
			params.put(KEY_INSTALLMENT_COUNT, installment_countValue);

		if(installmentValue!=null)
			params.put(KEY_INSTALLMENT, installmentValue);

		// Leasing and credit follow the installment keys; each is put only when its own field is
		// non-null.
		if(leasing!=null)
			params.put(KEY_LEASING, leasing);

		if(credit!=null)
			params.put(KEY_CREDIT, credit);

		if(credit_depositValue!=null)
			params.put(KEY_CREDIT_DEPOSIT, credit_depositValue);

		if(credit_installment_countValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT_COUNT, credit_installment_countValue);

		if(credit_installmentValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT, credit_installmentValue);

		// The technical fields follow the credit keys here, unlike the bike builders, which place
		// power, mileage and engine volume near the end.
		if(engineVolumeValue!=null)
			params.put(KEY_ENGINE_VOLUME, engineVolumeValue);

		if(powerValue!=null)
			params.put(KEY_POWER, powerValue);

		if(mileageValue!=null)
			params.put(KEY_MILEAGE, mileageValue);

		if(eclassValue!=null)
			params.put(KEY_ECLASS, eclassValue);

		if(driveValue!=null)
			params.put(KEY_DRIVE, driveValue);

		if(gearBoxValue!=null)
			params.put(KEY_GEAR_BOX, gearBoxValue);

		if(doornumValue!=null)
			params.put(KEY_DOORNUM, doornumValue);

		if(seatnumValue!=null)
			params.put(KEY_SEATNUM, seatnumValue);

		if(wheelSideValue!=null)
			params.put(KEY_WHEEL_SIDE, wheelSideValue);

		if(airConditionTypeValue!=null)
			params.put(KEY_AIRCONDITION_TYPE, airConditionTypeValue);

		// Interior material and colour are sent only by the general builders.
		if(interiorMaterialValue!=null)
			params.put(KEY_INTERIOR_MATERIAL, interiorMaterialValue);

		if(interiorColorValue!=null)
			params.put(KEY_INTERIOR_COLOR, interiorColorValue);

		if(colorValue!=null)
			params.put(KEY_COLOR, colorValue);

		if(registrationValue!=null)
			params.put(KEY_REGISTRATION, registrationValue);

		if(originValue!=null)
			params.put(KEY_ORIGIN, originValue);

		// Damaged and safety follow origin and are sent only by the general builders.
		if(damagedValue!=null)
			params.put(KEY_DAMAGED, damagedValue);

		if(safetyValue!=null)
			params.put(KEY_SAFETY, safetyValue);

		if(equipmentValue!=null)
			params.put(KEY_EQUIPMENT, equipmentValue);

		if(conditionValue!=null)
			params.put(KEY_CONDITION, conditionValue);

		if(descriptionValue!=null)
			params.put(KEY_DESCRIPTION, descriptionValue);

		if(agencyInternalIdValue!=null)
			params.put(KEY_AGENCYINTERNAL_ID, agencyInternalIdValue);

		if(reservedValue!=null)
			params.put(KEY_RESERVED, reservedValue);

		// Anndate follows reserved and precedes placid.
		if(anndateValue!=null)
			params.put(KEY_ANNDATE, anndateValue);

		if(placidValue!=null)
			params.put(KEY_PLAC_ID, placidValue);

		if(countryValue!=null)
			params.put(KEY_COUNTRY, countryValue);

		if(regionValue!=null)
			params.put(KEY_REGION, regionValue);

		if(mestoValue!=null)
			params.put(KEY_MESTO, mestoValue);

		if(pobrojValue!=null)
			params.put(KEY_POBROJ, pobrojValue);

		if(addressValue!=null)
			params.put(KEY_ADDRESS, addressValue);

		if(phoneValue!=null)
			params.put(KEY_PHONE, phoneValue);

		if(phone2Value!=null)
			params.put(KEY_PHONE_2, phone2Value);

		if(cellphoneValue!=null)
			params.put(KEY_CELLPHONE, cellphoneValue);

		if(cellphone2Value!=null)
			params.put(KEY_CELLPHONE_2, cellphone2Value);

		if(faxValue!=null)
			params.put(KEY_FAX, faxValue);

		// Duration and featured are put here and in the bike new-ad builder, but in neither edit
		// builder.
		if(durationValue!=null)
			params.put(KEY_DURATION, durationValue);

		if(featuredValue!=null)
			params.put(KEY_FEATURED, featuredValue);

		if(paymentTypeValue!=null)
			params.put(KEY_PAYMENT_TYPE, paymentTypeValue);

		// xl and its payment type close the map, so when both are set they are its last two
		// entries.
		if(xl!=null)
			params.put(KEY_XL, xl);

		if(xlPaymentTypeValue!=null)
			params.put(KEY_XL_PAYMENT_TYPE, xlPaymentTypeValue);
		// Prints the whole map to standard output with a short prefix; the map's toString includes
		// every value, contact fields among them.
		System.out.println("xx"+params);
		return params;
	}

	/**
	 * Builds the parameters for a new bike ad. It starts with modeltxt, brand and type, and it
	 * adds cylinder, which the general builders never send. It leaves out model, chassis,
	 * generation, fuel, the atest fields, emission class, layout, door and seat counts, wheel
	 * side, air condition, interior fields, damaged and safety even when they are set.
	 */
	public final HashMap<String, String> prepareAddNewAdParamsBikes(){
		HashMap<String, String> params = new LinkedHashMap<String, String>();

		// modelNameBikes goes under modeltxt, the key the general builders use for markingValue,
		// so it is the first entry whenever set.
		if(modelNameBikes!=null)
			params.put(KEY_MODEL_BIKES, modelNameBikes);

		if(brandValue!=null)
			params.put(KEY_BRAND, brandValue);

		if(typeBikes!=null)
			params.put(KEY_TYPE_BIKES, typeBikes);

		if(yearValue!=null)
			params.put(KEY_YEAR, yearValue);

		if(priceValue!=null)
			params.put(KEY_PRICE, priceValue);

		if(fixedPriceValue!=null)
			params.put(KEY_FIXED_PRICE, fixedPriceValue);

		if(newValue!=null)
			params.put(KEY_NEW, newValue);

		if(exchangeValue!=null)
			params.put(KEY_EXCHANGE, exchangeValue);

		if(depositValue!=null)
			params.put(KEY_DEPOSIT, depositValue);

		if(installment_countValue!=null)
			params.put(KEY_INSTALLMENT_COUNT, installment_countValue);

		if(installmentValue!=null)
			params.put(KEY_INSTALLMENT, installmentValue);

		// fixed_price is put again with the same field; a LinkedHashMap keeps an existing key at
		// its first position, so the map still has one fixed_price entry right after price.
		if(fixedPriceValue!=null)
			params.put(KEY_FIXED_PRICE, fixedPriceValue);

		if(leasing!=null)
			params.put(KEY_LEASING, leasing);

		if(credit!=null)
			params.put(KEY_CREDIT, credit);

		if(credit_depositValue!=null)
			params.put(KEY_CREDIT_DEPOSIT, credit_depositValue);

		if(credit_installment_countValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT_COUNT, credit_installment_countValue);

		if(credit_installmentValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT, credit_installmentValue);

		// Gear box is the only transmission-related field sent for bikes; layout is not.
		if(gearBoxValue!=null)
			params.put(KEY_GEAR_BOX, gearBoxValue);

		if(colorValue!=null)
			params.put(KEY_COLOR, colorValue);

		if(registrationValue!=null)
			params.put(KEY_REGISTRATION, registrationValue);

		if(originValue!=null)
			params.put(KEY_ORIGIN, originValue);

		// Equipment is sent here, but safety is not.
		if(equipmentValue!=null)
			params.put(KEY_EQUIPMENT, equipmentValue);

		if(conditionValue!=null)
			params.put(KEY_CONDITION, conditionValue);

		if(descriptionValue!=null)
			params.put(KEY_DESCRIPTION, descriptionValue);

		if(agencyInternalIdValue!=null)
			params.put(KEY_AGENCYINTERNAL_ID, agencyInternalIdValue);

		if(reservedValue!=null)
			params.put(KEY_RESERVED, reservedValue);

		if(anndateValue!=null)
			params.put(KEY_ANNDATE, anndateValue);

		if(placidValue!=null)
			params.put(KEY_PLAC_ID, placidValue);

		if(countryValue!=null)
			params.put(KEY_COUNTRY, countryValue);

		if(regionValue!=null)
			params.put(KEY_REGION, regionValue);

		if(mestoValue!=null)
			params.put(KEY_MESTO, mestoValue);

		if(pobrojValue!=null)
			params.put(KEY_POBROJ, pobrojValue);

		if(addressValue!=null)
			params.put(KEY_ADDRESS, addressValue);

		if(phoneValue!=null)
			params.put(KEY_PHONE, phoneValue);

		if(phone2Value!=null)
			params.put(KEY_PHONE_2, phone2Value);

		if(cellphoneValue!=null)
			params.put(KEY_CELLPHONE, cellphoneValue);

		if(cellphone2Value!=null)
			params.put(KEY_CELLPHONE_2, cellphone2Value);

		if(faxValue!=null)
			params.put(KEY_FAX, faxValue);

		// Duration and featured are sent here, before payment type, as in the general new-ad
		// builder.
		if(durationValue!=null)
			params.put(KEY_DURATION, durationValue);

		if(featuredValue!=null)
			params.put(KEY_FEATURED, featuredValue);

		if(paymentTypeValue!=null)
			params.put(KEY_PAYMENT_TYPE, paymentTypeValue);

		// Power, mileage, engine volume and cylinder come after payment type here, so their map
		// positions differ from the general builder's.
		if(powerValue!=null)
			params.put(KEY_POWER, powerValue);

		if(mileageValue!=null)
			params.put(KEY_MILEAGE, mileageValue);

		if(engineVolumeValue!=null)
			params.put(KEY_ENGINE_VOLUME, engineVolumeValue);

		if(cylinderValue!=null)
			params.put(KEY_CYLINDER, cylinderValue);

		// anndate was already put after reserved; this second put only replaces the value with the
		// same one, and the entry keeps its earlier position.
		if(anndateValue!=null)
			params.put(KEY_ANNDATE,anndateValue);

		// xl and its payment type end the map, as in the general new-ad builder.
		if(xl!=null)
			params.put(KEY_XL,xl);

		if(xlPaymentTypeValue!=null)
			params.put(KEY_XL_PAYMENT_TYPE,xlPaymentTypeValue);

		// Uses a different prefix from the general builders so the two kinds of printout can be
		// told apart.
		System.out.println("aa"+params);
		return params;
	}

	/**
	 * Builds the parameters for editing a general ad. It follows the same key list and order as
	 * prepareAddNewAdParams through fax, then sends payment type; duration, featured, xl and
	 * xlPaymentType are never sent, whatever their fields hold.
	 */
	public final HashMap<String, String> prepareAddNewAdParamsEdit(){
		HashMap<String, String> params = new LinkedHashMap<String, String>();

		if(brandValue!=null)
			params.put(KEY_BRAND, brandValue);

		if(modelValue!=null)
			params.put(KEY_MODEL, modelValue);

		// As in the new-ad builder, markingValue goes under modeltxt.
		if(markingValue!=null)
			params.put(KEY_MARKING, markingValue);

		if(yearValue!=null)
			params.put(KEY_YEAR, yearValue);

		if(chassisValue!=null)
			params.put(KEY_CHASSIS, chassisValue);

		if(generationValue!=null)
			params.put(KEY_GENERATION, generationValue);

		if(fuelTypeValue!=null)
			params.put(KEY_FUEL_TYPE, fuelTypeValue);

		// Atest keys keep the order atest, month, year, matching the new-ad builder.
		if(atestValue!=null)
			params.put(KEY_GAS_CER, atestValue);

		if(atestMonthValue!=null)
			params.put(KEY_CER_MONTH, atestMonthValue);

		if(atestYearValue!=null)
			params.put(KEY_CER_YEAR, atestYearValue);

		if(priceValue!=null)
			params.put(KEY_PRICE, priceValue);

		if(fixedPriceValue!=null)
			params.put(KEY_FIXED_PRICE, fixedPriceValue);

		if(newValue!=null)
			params.put(KEY_NEW, newValue);

		if(exchangeValue!=null)
			params.put(KEY_EXCHANGE, exchangeValue);

		if(depositValue!=null)
			params.put(KEY_DEPOSIT, depositValue);

		if(installment_countValue!=null)
			params.put(KEY_INSTALLMENT_COUNT, installment_countValue);

		if(installmentValue!=null)
			params.put(KEY_INSTALLMENT, installmentValue);

		if(leasing!=null)
			params.put(KEY_LEASING, leasing);

		if(credit!=null)
			params.put(KEY_CREDIT, credit);

		if(credit_depositValue!=null)
			params.put(KEY_CREDIT_DEPOSIT, credit_depositValue);

		if(credit_installment_countValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT_COUNT, credit_installment_countValue);

		if(credit_installmentValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT, credit_installmentValue);

		if(engineVolumeValue!=null)
			params.put(KEY_ENGINE_VOLUME, engineVolumeValue);

		if(powerValue!=null)
			params.put(KEY_POWER, powerValue);

		if(mileageValue!=null)
			params.put(KEY_MILEAGE, mileageValue);

		if(eclassValue!=null)
			params.put(KEY_ECLASS, eclassValue);

		if(driveValue!=null)
			params.put(KEY_DRIVE, driveValue);

		if(gearBoxValue!=null)
			params.put(KEY_GEAR_BOX, gearBoxValue);

		if(doornumValue!=null)
			params.put(KEY_DOORNUM, doornumValue);

		if(seatnumValue!=null)
			params.put(KEY_SEATNUM, seatnumValue);

		if(wheelSideValue!=null)
			params.put(KEY_WHEEL_SIDE, wheelSideValue);

		if(airConditionTypeValue!=null)
			params.put(KEY_AIRCONDITION_TYPE, airConditionTypeValue);

		if(interiorMaterialValue!=null)
			params.put(KEY_INTERIOR_MATERIAL, interiorMaterialValue);

		if(interiorColorValue!=null)
			params.put(KEY_INTERIOR_COLOR, interiorColorValue);

		if(colorValue!=null)
			params.put(KEY_COLOR, colorValue);

		if(registrationValue!=null)
			params.put(KEY_REGISTRATION, registrationValue);

		if(originValue!=null)
			params.put(KEY_ORIGIN, originValue);

		if(damagedValue!=null)
			params.put(KEY_DAMAGED, damagedValue);

		if(safetyValue!=null)
			params.put(KEY_SAFETY, safetyValue);

		if(equipmentValue!=null)
			params.put(KEY_EQUIPMENT, equipmentValue);

		if(conditionValue!=null)
			params.put(KEY_CONDITION, conditionValue);

		if(descriptionValue!=null)
			params.put(KEY_DESCRIPTION, descriptionValue);

		if(agencyInternalIdValue!=null)
			params.put(KEY_AGENCYINTERNAL_ID, agencyInternalIdValue);

		if(reservedValue!=null)
			params.put(KEY_RESERVED, reservedValue);

		// Anndate is still sent in the edit variant, after reserved.
		if(anndateValue!=null)
			params.put(KEY_ANNDATE, anndateValue);

		if(placidValue!=null)
			params.put(KEY_PLAC_ID, placidValue);

		if(countryValue!=null)
			params.put(KEY_COUNTRY, countryValue);

		if(regionValue!=null)
			params.put(KEY_REGION, regionValue);

		if(mestoValue!=null)
			params.put(KEY_MESTO, mestoValue);

		if(pobrojValue!=null)
			params.put(KEY_POBROJ, pobrojValue);

		if(addressValue!=null)
			params.put(KEY_ADDRESS, addressValue);

		if(phoneValue!=null)
			params.put(KEY_PHONE, phoneValue);

		if(phone2Value!=null)
			params.put(KEY_PHONE_2, phone2Value);

		if(cellphoneValue!=null)
			params.put(KEY_CELLPHONE, cellphoneValue);

		if(cellphone2Value!=null)
			params.put(KEY_CELLPHONE_2, cellphone2Value);

		if(faxValue!=null)
			params.put(KEY_FAX, faxValue);

		// Payment type directly follows fax here, because duration and featured are skipped.
		if(paymentTypeValue!=null)
			params.put(KEY_PAYMENT_TYPE, paymentTypeValue);

		// Shares its prefix with the general new-ad builder, so the printout alone does not show
		// which of the two produced it.
		System.out.println("xx"+params);
		return params;
	}

	/**
	 * Builds the parameters for editing a bike ad. Its order matches prepareAddNewAdParamsBikes
	 * through fax, then payment type, power, mileage, engine volume and cylinder. It sends
	 * fixed_price and anndate only once, and it never sends duration, featured, xl or
	 * xlPaymentType.
	 */
	public final HashMap<String, String> prepareAddNewAdParamsBikesEdit(){
		HashMap<String, String> params = new LinkedHashMap<String, String>();

		// As in the bike new-ad builder, modelNameBikes is the first entry when set, under
		// modeltxt.
		if(modelNameBikes!=null)
			params.put(KEY_MODEL_BIKES, modelNameBikes);

		if(brandValue!=null)
			params.put(KEY_BRAND, brandValue);

		if(typeBikes!=null)
			params.put(KEY_TYPE_BIKES, typeBikes);

		if(yearValue!=null)
			params.put(KEY_YEAR, yearValue);

		if(priceValue!=null)
			params.put(KEY_PRICE, priceValue);

		if(fixedPriceValue!=null)
			params.put(KEY_FIXED_PRICE, fixedPriceValue);

		if(newValue!=null)
			params.put(KEY_NEW, newValue);

		if(exchangeValue!=null)
			params.put(KEY_EXCHANGE, exchangeValue);

		if(depositValue!=null)
			params.put(KEY_DEPOSIT, depositValue);

		if(installment_countValue!=null)
			params.put(KEY_INSTALLMENT_COUNT, installment_countValue);

		if(installmentValue!=null)
			params.put(KEY_INSTALLMENT, installmentValue);

		if(leasing!=null)
			params.put(KEY_LEASING, leasing);

		if(credit!=null)
			params.put(KEY_CREDIT, credit);

		if(credit_depositValue!=null)
			params.put(KEY_CREDIT_DEPOSIT, credit_depositValue);

		if(credit_installment_countValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT_COUNT, credit_installment_countValue);

		if(credit_installmentValue!=null)
			params.put(KEY_CREDIT_INSTALLMENT, credit_installmentValue);

		if(gearBoxValue!=null)
			params.put(KEY_GEAR_BOX, gearBoxValue);

		if(colorValue!=null)
			params.put(KEY_COLOR, colorValue);

		if(registrationValue!=null)
			params.put(KEY_REGISTRATION, registrationValue);

		if(originValue!=null)
			params.put(KEY_ORIGIN, originValue);

		if(equipmentValue!=null)
			params.put(KEY_EQUIPMENT, equipmentValue);

		if(conditionValue!=null)
			params.put(KEY_CONDITION, conditionValue);

		if(descriptionValue!=null)
			params.put(KEY_DESCRIPTION, descriptionValue);

		if(agencyInternalIdValue!=null)
			params.put(KEY_AGENCYINTERNAL_ID, agencyInternalIdValue);

		if(reservedValue!=null)
			params.put(KEY_RESERVED, reservedValue);

		// Anndate is put once here, after reserved, at the same position it holds in the bike
		// new-ad map.
		if(anndateValue!=null)
			params.put(KEY_ANNDATE, anndateValue);

		if(placidValue!=null)
			params.put(KEY_PLAC_ID, placidValue);

		if(countryValue!=null)
			params.put(KEY_COUNTRY, countryValue);

		if(regionValue!=null)
			params.put(KEY_REGION, regionValue);

		if(mestoValue!=null)
			params.put(KEY_MESTO, mestoValue);

		if(pobrojValue!=null)
			params.put(KEY_POBROJ, pobrojValue);

		if(addressValue!=null)
			params.put(KEY_ADDRESS, addressValue);

		if(phoneValue!=null)
			params.put(KEY_PHONE, phoneValue);

		if(phone2Value!=null)
			params.put(KEY_PHONE_2, phone2Value);

		if(cellphoneValue!=null)
			params.put(KEY_CELLPHONE, cellphoneValue);

		if(cellphone2Value!=null)
			params.put(KEY_CELLPHONE_2, cellphone2Value);

		if(faxValue!=null)
			params.put(KEY_FAX, faxValue);

		// Payment type follows fax directly because duration and featured are not sent in edit
		// maps.
		if(paymentTypeValue!=null)
			params.put(KEY_PAYMENT_TYPE, paymentTypeValue);

		// The technical fields come last in the bike edit map, with cylinder as the final key
		// whenever it is set.
		if(powerValue!=null)
			params.put(KEY_POWER, powerValue);

		if(mileageValue!=null)
			params.put(KEY_MILEAGE, mileageValue);

		if(engineVolumeValue!=null)
			params.put(KEY_ENGINE_VOLUME, engineVolumeValue);

		if(cylinderValue!=null)
			params.put(KEY_CYLINDER, cylinderValue);

		// Shares its prefix with the bike new-ad builder.
		System.out.println("aa"+params);
		return params;
	}
}
