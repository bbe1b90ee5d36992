/*
 * Jackson-mapped model of one bank's credit offer, holding an id, logo, installment equation,
 * credit fields and a list of Valute entries. After deserialization, invalidate walks each Valute
 * and makes sure both its new and used CarProperty exist. It fills their missing credit limits and
 * participation lists from the Valute's defaults, then fills any missing bounds of each Borders
 * entry from those limits. Keys with no matching property land in a map and are written back out
 * on serialization. Two static DecimalFormat instances are shared by all callers for number
 * display.
 */
package com.taltenor.android.pa.rest.model.banks;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonPropertyOrder({
        "name",
        "logo",
        "valutes",
        "equation"
})
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class Bank implements Serializable {

    @JsonProperty("bankId")
    private String bankId;
    @JsonProperty("logo")
    private String logo;
    @JsonProperty("valutes")
    private List<Valute> valutes = null;
    @JsonProperty("installmentEquation")
    private String installmentEquation;
    @JsonProperty("checkCredit")
    private String checkCredit;
    @JsonProperty("creditValue")
    private String creditValue;
    
    // Collects each JSON key with no mapped property through setAdditionalProperty, and
    // getAdditionalProperties emits them again as top-level keys, so unknown fields survive a
    // read-then-write round trip.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    
    public static final int PARTICIPATION_INDEX = 100;

    // Grouped, two-decimal format shared by every caller, e.g. 1234.5 gives 1,234.50 with the
    // default locale's separators.
    public static final DecimalFormat df = new DecimalFormat("#,##0.00");
    // Same grouping with no decimals; fractions are rounded half-even, so 1234.6 gives 1,235.
    public static final DecimalFormat dfAsInt = new DecimalFormat("#,##0");



    /**
     * 
     * @return
     *     The bankId
     */
    @JsonProperty("bankId")
    public String getBankId() {
        return bankId;
    }

    /**
     * 
     * @param bankId
     *     The bankId
     */
    @JsonProperty("bankId")
    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
    
    /**
     *
     * @return
     *     The logo
     */
    @JsonProperty("logo")
    public String getLogo() {
        return logo;
    }

    /**
     *
     * @param logo
     *     The logo
     */
    @JsonProperty("logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     *
     * @return
     *     The valutes
     */
    @JsonProperty("valutes")
    public List<Valute> getValutes() {
        return valutes;
    }

    /**
     *
     * @param valutes
     *     The valutes
     */
    @JsonProperty("valutes")
    public void setValutes(List<Valute> valutes) {
        this.valutes = valutes;
    }

    /**
     *
     * @return
     *     The installmentEquation
     */
    @JsonProperty("installmentEquation")
    public String getInstallmentEquation() {
        return installmentEquation;
    }

    /**
     *
     * @param installmentEquation
     *     The installmentEquation
     */
    @JsonProperty("installmentEquation")
    public void setInstallmentEquation(String installmentEquation) {
        this.installmentEquation = installmentEquation;
    }
    
    /**
     *
     * @return
     *     The checkCredit
     */
    @JsonProperty("checkCredit")
    public String getCheckCredit() {
        return checkCredit;
    }

    /**
     *
     * @param checkCredit
     *     The checkCredit
     */
    @JsonProperty("checkCredit")
    public void setCheckCredit(String checkCredit) {
        this.checkCredit = checkCredit;
    }
    
    
    /**
     *
     * @return
     *     The creditValue
     */
    @JsonProperty("creditValue")
    public String getCreditValue() {
        return creditValue;
    }

    /**
     *
     * @param creditValue
     *     The creditValue
     */
    @JsonProperty("creditValue")
    public void setCreditValue(String creditValue) {
        this.creditValue = creditValue;
    }
    

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
    
    // Only null values are replaced, so values sent in the JSON win over defaults, and a second
    // call changes nothing further. A null valutes list leaves the bank untouched.
    public void invalidate() {

        if (valutes != null) {

            for (Valute val : valutes) {

                CarProperty neww = val.getNew();
                
                // Creating an empty CarProperty here lets initCarProperty give it every default,
                // so after this loop each Valute has non-null new and used blocks.
                if (neww == null) { 
                    neww = new CarProperty();
                    val.setNew(neww);
                }
                
                initCarProperty(neww, val);

                CarProperty used = val.getUsed();
                
                if (used == null) { 
                    used = new CarProperty();
                    val.setUsed(used);
                } 
                
                initCarProperty(used, val);
            }
        }
        
    }
    // Credit limits and participation lists are defaulted before the Borders loops, so a border
    // missing its bounds takes the already-defaulted limits. Example: with maxCreditValue absent
    // and defaultMaxCreditValue 50000, the property gets 50000, and each Borders lacking maxBorder
    // gets 50000 too.
    private void initCarProperty(CarProperty carProperty, Valute val) {
        if (carProperty.getMaxCreditValue() == null) carProperty.setMaxCreditValue(val.getDefaultMaxCreditValue());
        if (carProperty.getMinCreditValue() == null) carProperty.setMinCreditValue(val.getDefaultMinCreditValue());
        // The default list is assigned by reference, so when new and used both fall back to it,
        // they share the same Borders objects. Bounds filled while handling new are then already
        // non-null for used and stay as set.
        if (carProperty.getMaxParticipation() == null) carProperty.setMaxParticipation(val.getDefaultMaxParticipation());
        if (carProperty.getMinParticipation() == null) carProperty.setMinParticipation(val.getDefaultMinParticipation());

        if (carProperty.getMaxParticipation() != null) {
            for (Borders b : carProperty.getMaxParticipation()) {
                if (b.getMinBorder() == null) b.setMinBorder(carProperty.getMinCreditValue());
                if (b.getMaxBorder() == null) b.setMaxBorder(carProperty.getMaxCreditValue());
            }
        }
        
        if (carProperty.getMinParticipation() != null) {
            for (Borders b : carProperty.getMinParticipation()) {
                if (b.getMinBorder() == null) b.setMinBorder(carProperty.getMinCreditValue());
                if (b.getMaxBorder() == null) b.setMaxBorder(carProperty.getMaxCreditValue());
            }
        }
    }
    
    
}
