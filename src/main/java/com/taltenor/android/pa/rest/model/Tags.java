/*
 * Serializable JSON bean holding vehicle attributes for a listing. Every scalar attribute is held
 * as text with no parsing or range checks, and three attributes are string lists. Most attributes
 * have a fluent with method that sets the value and returns this, so values can be chained onto
 * one instance. Unmatched JSON keys are collected in additionalProperties and written back out, so
 * a Jackson read-then-write keeps them.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tags implements Serializable {

    /**
     * Fixed so that Java serialization stays compatible across builds while the fields remain
     * unchanged.
     */
    private static final long serialVersionUID = 2835707077906682960L;
    /**
     * The JSON key differs from the field name here and for "type", so the JsonProperty values,
     * not the field names, define the wire format.
     */
    @JsonProperty("cylinder")
    private String cylinderValue;
    @JsonProperty("type")
    private String typeBikes;
    /**
     * Mileage, volume, power, year and counts are strings, so callers needing numbers must parse
     * them and handle empty or non-numeric text.
     */
    @JsonProperty("mileage")
    private String mileage;
    @JsonProperty("engine_volume")
    private String engineVolume;
    @JsonProperty("power")
    private String power;
    @JsonProperty("year")
    private String year;
    @JsonProperty("registration")
    private String registration;
    @JsonProperty("door_num")
    private String doorNum;
    @JsonProperty("layout")
    private String layout;
    @JsonProperty("wheel_side")
    private String wheelSide;
    @JsonProperty("seat_num")
    private String seatNum;
    @JsonProperty("emission_class")
    private String emissionClass;
    @JsonProperty("trade")
    private String trade;
    @JsonProperty("fuel")
    private String fuel;
    @JsonProperty("color")
    private String color;
    @JsonProperty("gearbox")
    private String gearbox;
    @JsonProperty("chassis")
    private String chassis;
    @JsonProperty("origin")
    private String origin;
    @JsonProperty("air_condition")
    private String airCondition;
    @JsonProperty("interior_material")
    private String interiorMaterial;
    @JsonProperty("interior_color")
    private String interiorColor;
    @JsonProperty("damaged")
    private String damaged;
    /**
     * Starts as an empty list, so a reply without this key yields an empty list instead of null.
     * An explicit JSON null, a setter or a with call can still store null.
     */
    @JsonProperty("condition")
    private List<String> condition = new ArrayList<String>();
    @JsonProperty("safety")
    private List<String> safety = new ArrayList<String>();
    @JsonProperty("equipment")
    private List<String> equipment = new ArrayList<String>();
    /**
     * Holds every key not mapped to a field; JsonIgnore stops the map itself from being a
     * property.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * The cylinder and type attributes have no with method, so fluent chains cannot set them.
     */
    @JsonProperty("cylinder")
    public String getCylinderValue() {
        return cylinderValue;
    }

    @JsonProperty("cylinder")
    public void setCylinderValue(String cylinderValue) {
        this.cylinderValue = cylinderValue;
    }

    /**
     * The setter is declared before the getter; for Jackson this makes no difference to binding.
     */
    @JsonProperty("type")
    public void setTypeBikes(String type) {
        this.typeBikes = type;
    }

    @JsonProperty("type")
    public String getTypeBikes() {
        return typeBikes;
    }

    @JsonProperty("mileage")
    public String getMileage() {
        return mileage;
    }

    @JsonProperty("mileage")
    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Mutates this instance and returns it rather than a copy. For example, new
     * Tags().withMileage("100").withYear("2010") yields one object with both values set.
     */
    public Tags withMileage(String mileage) {
        this.mileage = mileage;
        return this;
    }

    @JsonProperty("engine_volume")
    public String getEngineVolume() {
        return engineVolume;
    }

    @JsonProperty("engine_volume")
    public void setEngineVolume(String engineVolume) {
        this.engineVolume = engineVolume;
    }

    /**
     * Assigns engineVolume, the field behind the "engine_volume" key.
     */
    public Tags withEngineVolume(String enginVolume) {
        this.engineVolume = enginVolume;
        return this;
    }

    @JsonProperty("power")
    public String getPower() {
        return power;
    }

    @JsonProperty("power")
    public void setPower(String power) {
        this.power = power;
    }

    public Tags withPower(String power) {
        this.power = power;
        return this;
    }

    @JsonProperty("year")
    public String getYear() {
        return year;
    }

    @JsonProperty("year")
    public void setYear(String year) {
        this.year = year;
    }

    public Tags withYear(String year) {
        this.year = year;
        return this;
    }

    @JsonProperty("registration")
    public String getRegistration() {
        return registration;
    }

    @JsonProperty("registration")
    public void setRegistration(String registration) {
        this.registration = registration;
    }

    /**
     * Like every with method, this skips any validation, so null or empty text is stored as given.
     */
    public Tags withRegistration(String registration) {
        this.registration = registration;
        return this;
    }

    @JsonProperty("door_num")
    public String getDoorNum() {
        return doorNum;
    }

    @JsonProperty("door_num")
    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public Tags withDoorNum(String doorNum) {
        this.doorNum = doorNum;
        return this;
    }

    @JsonProperty("layout")
    public String getLayout() {
        return layout;
    }

    @JsonProperty("layout")
    public void setLayout(String layout) {
        this.layout = layout;
    }

    public Tags withLayout(String layout) {
        this.layout = layout;
        return this;
    }

    @JsonProperty("wheel_side")
    public String getWheelSide() {
        return wheelSide;
    }

    @JsonProperty("wheel_side")
    public void setWheelSide(String wheelSide) {
        this.wheelSide = wheelSide;
    }

    public Tags withWheelSide(String wheelSide) {
        this.wheelSide = wheelSide;
        return this;
    }

    @JsonProperty("seat_num")
    public String getSeatNum() {
        return seatNum;
    }

    @JsonProperty("seat_num")
    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    public Tags withSeatNum(String seatNum) {
        this.seatNum = seatNum;
        return this;
    }

    @JsonProperty("emission_class")
    public String getEmissionClass() {
        return emissionClass;
    }

    @JsonProperty("emission_class")
    public void setEmissionClass(String emissionClass) {
        this.emissionClass = emissionClass;
    }

    /**
     * Writes the same field as setEmissionClass; the two differ only in returning this.
     */
    public Tags withEmissionClass(String emissionClass) {
        this.emissionClass = emissionClass;
        return this;
    }

    @JsonProperty("trade")
    public String getTrade() {
        return trade;
    }

    @JsonProperty("trade")
    public void setTrade(String trade) {
        this.trade = trade;
    }

    public Tags withTrade(String trade) {
        this.trade = trade;
        return this;
    }

    @JsonProperty("fuel")
    public String getFuel() {
        return fuel;
    }

    @JsonProperty("fuel")
    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public Tags withFuel(String fuel) {
        this.fuel = fuel;
        return this;
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    @JsonProperty("color")
    public void setColor(String color) {
        this.color = color;
    }

    public Tags withColor(String color) {
        this.color = color;
        return this;
    }

    @JsonProperty("gearbox")
    public String getGearbox() {
        return gearbox;
    }

    @JsonProperty("gearbox")
    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public Tags withGearbox(String gearbox) {
        this.gearbox = gearbox;
        return this;
    }

    @JsonProperty("chassis")
    public String getChassis() {
        return chassis;
    }

    @JsonProperty("chassis")
    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public Tags withChassis(String chassis) {
        this.chassis = chassis;
        return this;
    }

    @JsonProperty("origin")
    public String getOrigin() {
        return origin;
    }

    @JsonProperty("origin")
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public Tags withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    @JsonProperty("air_condition")
    public String getAirCondition() {
        return airCondition;
    }

    @JsonProperty("air_condition")
    public void setAirCondition(String airCondition) {
        this.airCondition = airCondition;
    }

    public Tags withAirCondition(String airCondition) {
        this.airCondition = airCondition;
        return this;
    }

    @JsonProperty("interior_material")
    public String getInteriorMaterial() {
        return interiorMaterial;
    }

    @JsonProperty("interior_material")
    public void setInteriorMaterial(String interiorMaterial) {
        this.interiorMaterial = interiorMaterial;
    }

    public Tags withInteriorMaterial(String interiorMaterial) {
        this.interiorMaterial = interiorMaterial;
        return this;
    }

    @JsonProperty("interior_color")
    public String getInteriorColor() {
        return interiorColor;
    }

    @JsonProperty("interior_color")
    public void setInteriorColor(String interiorColor) {
        this.interiorColor = interiorColor;
    }

    public Tags withInteriorColor(String interiorColor) {
        this.interiorColor = interiorColor;
        return this;
    }

    @JsonProperty("damaged")
    public String getDamaged() {
        return damaged;
    }

    /**
     * The damaged value is kept as text exactly as received, not converted to a boolean.
     */
    @JsonProperty("damaged")
    public void setDamaged(String damaged) {
        this.damaged = damaged;
    }

    public Tags withDamaged(String damaged) {
        this.damaged = damaged;
        return this;
    }

    /**
     * Returns the live list; adding to it changes what this object serializes.
     */
    @JsonProperty("condition")
    public List<String> getCondition() {
        return condition;
    }

    @JsonProperty("condition")
    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show here
     * too.
     */
    public Tags withCondition(List<String> condition) {
        this.condition = condition;
        return this;
    }

    @JsonProperty("safety")
    public List<String> getSafety() {
        return safety;
    }

    @JsonProperty("safety")
    public void setSafety(List<String> safety) {
        this.safety = safety;
    }

    /**
     * Replaces the whole safety list rather than appending to it.
     */
    public Tags withSafety(List<String> safety) {
        this.safety = safety;
        return this;
    }

    @JsonProperty("equipment")
    public List<String> getEquipment() {
        return equipment;
    }

    @JsonProperty("equipment")
    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    /**
     * Replaces the whole equipment list rather than appending to it.
     */
    public Tags withEquipment(List<String> equipment) {
        this.equipment = equipment;
        return this;
    }

    /**
     * Returns the live map; Jackson writes each entry as a top-level key next to the mapped
     * attributes.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Jackson calls this for each unmatched key, and a repeated key replaces the earlier value.
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Fluent form of setAdditionalProperty that returns this for chaining.
     */
    public Tags withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
