/*
 * Holds a flat set of price values as text and converts them to and from a JSON object through
 * Jackson. Every declared key has a String field, a getter and a setter, and all three carry the
 * same @JsonProperty name, so Jackson treats them as one property bound to that exact,
 * case-sensitive key. On reading, Jackson calls the annotated setter for each known key and passes
 * every other key to setAdditionalProperty. On writing, it calls the getters in the class-level
 * order, leaves out nulls, and then adds the entries from getAdditionalProperties. No method
 * parses, checks or relates the values, so an instance holds exactly what was read or set.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL makes the serializer leave out any property whose value is null, so a price that was
 * never set, or that arrived as JSON null, is missing from the output rather than written as null.
 * The order list fixes only the sequence of written keys; on reading, keys may arrive in any
 * order.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({
    "VIP",
    "MTS",
    "TELENOR",
    "featureSearchCredit_15",
    "featureSearchCash_15",
    "featureSearchPostfin_15",
    "featureSearchCreditCard_15",
    "featureSearchSMS_15_VIP",
    "featureSearchSMS_15_MTS",
    "featureSearchSMS_15_TELENOR",
    "featureSearchCredit_30",
    "featureSearchCash_30",
    "featureSearchPostfin_30",
    "featureSearchCreditCard_30",
    "featureSearchSMS_30_VIP",
    "featureSearchSMS_30_MTS",
    "featureSearchSMS_30_TELENOR",
    "featureHomeCredit",
    "featureHomeCash",
    "featureHomePostfin",
    "featureHomeCreditCard",
    "featureXLCredit_15",
    "featureXLCash_15",
    "featureXLCreditCard_15",
    "featureXLSMS_15_VIP",
    "featureXLSMS_15_MTS",
    "featureXLSMS_15_TELENOR",
    "featureXLCredit_30",
    "featureXLCash_30",
    "featureXLCreditCard_30",
    "featureXLSMS_30_VIP",
    "featureXLSMS_30_MTS",
    "featureXLSMS_30_TELENOR",
    "extendedClassifiedCredit",
    "extendedClassifiedSMS_VIP",
    "extendedClassifiedSMS_MTS",
    "extendedClassifiedSMS_TELENOR",
    "extendedCreditCard",
    "extendedCash",
    "extendedPostfin",
    "importedClassifiedCash",
    "importedPostfin",
    "importedCreditCard",
    "importedClassifiedSMS_VIP",
    "importedClassifiedSMS_MTS",
    "importedClassifiedSMS_TELENOR",
    "HD1View_VIP",
    "HD1View_MTS",
    "HD1View_TELENOR",
    "HD2ViewCredit",
    "HD2View_VIP",
    "HD2View_MTS",
    "HD2View_TELENOR",
    "featureSearchCash_42",
    "featureXLCash_42",
    "importedClassifiedCredit",
    "extendedClassifiedSMS",
    "featureSearchSMS_15",
    "featureSearchSMS_30",
    "featureXLSMS_15",
    "featureXLSMS_30",
    "importedClassifiedSMS",
    "HD1View",
    "HD2View"
})
public class PriceDetails {

	// The explicit name is needed because Jackson's default naming would not produce it. From
	// getVIP, Jackson derives "vip" by lowering the leading capitals, so without the annotations a
	// JSON key "VIP" would not match and would land in additionalProperties. Each key appears in
	// four places (the order list, the field, the getter and the setter), and all four must carry
	// the same string.
	@JsonProperty("VIP")
	private String vIP;
	@JsonProperty("MTS")
	private String mTS;
	@JsonProperty("TELENOR")
	private String tELENOR;
	// Underscored keys cannot be derived from the camel-case field names, so each one is spelled
	// out. Default naming would turn getFeatureSearchCredit15 into "featureSearchCredit15", while
	// the JSON key is "featureSearchCredit_15".
	@JsonProperty("featureSearchCredit_15")
	private String featureSearchCredit15;
	@JsonProperty("featureSearchCash_15")
	private String featureSearchCash15;
	@JsonProperty("featureSearchPostfin_15")
	private String featureSearchPostfin15;
	@JsonProperty("featureSearchCreditCard_15")
	private String featureSearchCreditCard15;
	// The SMS prices come in three parallel keys ending in _VIP, _MTS or _TELENOR, and the field
	// names drop the underscores. For example, "featureSearchSMS_15_VIP" is held in
	// featureSearchSMS15VIP.
	@JsonProperty("featureSearchSMS_15_VIP")
	private String featureSearchSMS15VIP;
	@JsonProperty("featureSearchSMS_15_MTS")
	private String featureSearchSMS15MTS;
	@JsonProperty("featureSearchSMS_15_TELENOR")
	private String featureSearchSMS15TELENOR;
	@JsonProperty("featureSearchCredit_30")
	private String featureSearchCredit30;
	@JsonProperty("featureSearchCash_30")
	private String featureSearchCash30;
	@JsonProperty("featureSearchPostfin_30")
	private String featureSearchPostfin30;
	@JsonProperty("featureSearchCreditCard_30")
	private String featureSearchCreditCard30;
	@JsonProperty("featureSearchSMS_30_VIP")
	private String featureSearchSMS30VIP;
	@JsonProperty("featureSearchSMS_30_MTS")
	private String featureSearchSMS30MTS;
	@JsonProperty("featureSearchSMS_30_TELENOR")
	private String featureSearchSMS30TELENOR;
	// The featureHome keys carry no duration suffix, and unlike the search and XL groups this
	// group has no SMS key.
	@JsonProperty("featureHomeCredit")
	private String featureHomeCredit;
	@JsonProperty("featureHomeCash")
	private String featureHomeCash;
	@JsonProperty("featureHomePostfin")
	private String featureHomePostfin;
	@JsonProperty("featureHomeCreditCard")
	private String featureHomeCreditCard;
	// The XL group has Credit, Cash, CreditCard and SMS keys but no Postfin key. An input key such
	// as featureXLPostfin_15 therefore binds to no field and is kept only in additionalProperties.
	@JsonProperty("featureXLCredit_15")
	private String featureXLCredit15;
	@JsonProperty("featureXLCash_15")
	private String featureXLCash15;
	@JsonProperty("featureXLCreditCard_15")
	private String featureXLCreditCard15;
	@JsonProperty("featureXLSMS_15_VIP")
	private String featureXLSMS15VIP;
	@JsonProperty("featureXLSMS_15_MTS")
	private String featureXLSMS15MTS;
	@JsonProperty("featureXLSMS_15_TELENOR")
	private String featureXLSMS15TELENOR;
	@JsonProperty("featureXLCredit_30")
	private String featureXLCredit30;
	@JsonProperty("featureXLCash_30")
	private String featureXLCash30;
	@JsonProperty("featureXLCreditCard_30")
	private String featureXLCreditCard30;
	@JsonProperty("featureXLSMS_30_VIP")
	private String featureXLSMS30VIP;
	@JsonProperty("featureXLSMS_30_MTS")
	private String featureXLSMS30MTS;
	@JsonProperty("featureXLSMS_30_TELENOR")
	private String featureXLSMS30TELENOR;
	@JsonProperty("extendedClassifiedCredit")
	private String extendedClassifiedCredit;
	@JsonProperty("extendedClassifiedSMS_VIP")
	private String extendedClassifiedSMSVIP;
	@JsonProperty("extendedClassifiedSMS_MTS")
	private String extendedClassifiedSMSMTS;
	@JsonProperty("extendedClassifiedSMS_TELENOR")
	private String extendedClassifiedSMSTELENOR;
	@JsonProperty("extendedCreditCard")
	private String extendedCreditCard;
	@JsonProperty("extendedCash")
	private String extendedCash;
	@JsonProperty("extendedPostfin")
	private String extendedPostfin;
	// importedClassifiedCredit is declared apart from this group, further down. It also sits late
	// in the order list, after the _42 keys, so in the output it follows HD2View_TELENOR rather
	// than the other imported keys.
	@JsonProperty("importedClassifiedCash")
	private String importedClassifiedCash;
	@JsonProperty("importedPostfin")
	private String importedPostfin;
	@JsonProperty("importedCreditCard")
	private String importedCreditCard;
	@JsonProperty("importedClassifiedSMS_VIP")
	private String importedClassifiedSMSVIP;
	@JsonProperty("importedClassifiedSMS_MTS")
	private String importedClassifiedSMSMTS;
	@JsonProperty("importedClassifiedSMS_TELENOR")
	private String importedClassifiedSMSTELENOR;
	// The HD keys start with capitals, so default naming would mangle them: getHD1ViewVIP would
	// become "hd1ViewVIP", because Jackson lowers the leading capitals until it reaches the digit.
	// The explicit names keep "HD1View_VIP" and its siblings intact.
	@JsonProperty("HD1View_VIP")
	private String hD1ViewVIP;
	@JsonProperty("HD1View_MTS")
	private String hD1ViewMTS;
	@JsonProperty("HD1View_TELENOR")
	private String hD1ViewTELENOR;
	@JsonProperty("HD2ViewCredit")
	private String hD2ViewCredit;
	@JsonProperty("HD2View_VIP")
	private String hD2ViewVIP;
	@JsonProperty("HD2View_MTS")
	private String hD2ViewMTS;
	@JsonProperty("HD2View_TELENOR")
	private String hD2ViewTELENOR;
	@JsonProperty("featureSearchCash_42")
	private String featureSearchCash42;
	@JsonProperty("featureXLCash_42")
	private String featureXLCash42;
	@JsonProperty("importedClassifiedCredit")
	private String importedClassifiedCredit;
	// From here on, the unsuffixed keys (extendedClassifiedSMS, featureSearchSMS_15 and the rest)
	// sit beside their _VIP/_MTS/_TELENOR forms as separate properties. Input may fill either
	// form, both or neither, and nothing in this class prefers one over the other.
	@JsonProperty("extendedClassifiedSMS")
	private String extendedClassifiedSMS;
	@JsonProperty("featureSearchSMS_15")
	private String featureSearchSMS15;
	@JsonProperty("featureSearchSMS_30")
	private String featureSearchSMS30;
	@JsonProperty("featureXLSMS_15")
	private String featureXLSMS15;
	@JsonProperty("featureXLSMS_30")
	private String featureXLSMS30;
	@JsonProperty("importedClassifiedSMS")
	private String importedClassifiedSMS;
	@JsonProperty("HD1View")
	private String hD1View;
	@JsonProperty("HD2View")
	private String hD2View;
	// featureDealerAdsCredit is the only declared property missing from @JsonPropertyOrder.
	// Jackson writes listed properties first, in the listed order, and unlisted ones after them,
	// so this key comes out after HD2View. It is still read and written like any other property.
	@JsonProperty("featureDealerAdsCredit")
	private String featureDealerAdsCredit;
	// Catch-all for keys that match no declared property. @JsonIgnore stops the map from being
	// written as a nested "additionalProperties" object; its entries reach the output only through
	// the @JsonAnyGetter below. Because it is a HashMap, the extra keys are written in hash order,
	// not the order in which they arrived. It is allocated at construction, so the any-setter
	// never finds it null.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<>();

	// Returns the stored text unchanged. Null means the key was absent or was JSON null, and the
	// two cases cannot be told apart afterwards.
	@JsonProperty("VIP")
	public String getVIP() {
		return vIP;
	}

	// Accepts any text, including null and the empty string, and checks no format. If the JSON
	// holds a number for this key, such as 150, Jackson's default String handling stores it as the
	// text "150", so callers must parse it themselves.
	@JsonProperty("VIP")
	public void setVIP(String vIP) {
		this.vIP = vIP;
	}

	@JsonProperty("MTS")
	public String getMTS() {
		return mTS;
	}

	@JsonProperty("MTS")
	public void setMTS(String mTS) {
		this.mTS = mTS;
	}

	@JsonProperty("TELENOR")
	public String getTELENOR() {
		return tELENOR;
	}

	@JsonProperty("TELENOR")
	public void setTELENOR(String tELENOR) {
		this.tELENOR = tELENOR;
	}

	// Accessor names follow the field, not the key: code calls getFeatureSearchCredit15 while the
	// JSON uses featureSearchCredit_15. To trace a value from a payload, search for the quoted key
	// rather than the method name.
	@JsonProperty("featureSearchCredit_15")
	public String getFeatureSearchCredit15() {
		return featureSearchCredit15;
	}

	@JsonProperty("featureSearchCredit_15")
	public void setFeatureSearchCredit15(String featureSearchCredit15) {
		this.featureSearchCredit15 = featureSearchCredit15;
	}

	@JsonProperty("featureSearchCash_15")
	public String getFeatureSearchCash15() {
		return featureSearchCash15;
	}

	@JsonProperty("featureSearchCash_15")
	public void setFeatureSearchCash15(String featureSearchCash15) {
		this.featureSearchCash15 = featureSearchCash15;
	}

	@JsonProperty("featureSearchPostfin_15")
	public String getFeatureSearchPostfin15() {
		return featureSearchPostfin15;
	}

	@JsonProperty("featureSearchPostfin_15")
	public void setFeatureSearchPostfin15(String featureSearchPostfin15) {
		this.featureSearchPostfin15 = featureSearchPostfin15;
	}

	@JsonProperty("featureSearchCreditCard_15")
	public String getFeatureSearchCreditCard15() {
		return featureSearchCreditCard15;
	}

	@JsonProperty("featureSearchCreditCard_15")
	public void setFeatureSearchCreditCard15(String featureSearchCreditCard15) {
		this.featureSearchCreditCard15 = featureSearchCreditCard15;
	}

	// Each suffixed SMS accessor stores its own value. Setting this one leaves the unsuffixed
	// featureSearchSMS_15 property, declared near the end, untouched, and the reverse holds too.
	@JsonProperty("featureSearchSMS_15_VIP")
	public String getFeatureSearchSMS15VIP() {
		return featureSearchSMS15VIP;
	}

	@JsonProperty("featureSearchSMS_15_VIP")
	public void setFeatureSearchSMS15VIP(String featureSearchSMS15VIP) {
		this.featureSearchSMS15VIP = featureSearchSMS15VIP;
	}

	@JsonProperty("featureSearchSMS_15_MTS")
	public String getFeatureSearchSMS15MTS() {
		return featureSearchSMS15MTS;
	}

	@JsonProperty("featureSearchSMS_15_MTS")
	public void setFeatureSearchSMS15MTS(String featureSearchSMS15MTS) {
		this.featureSearchSMS15MTS = featureSearchSMS15MTS;
	}

	@JsonProperty("featureSearchSMS_15_TELENOR")
	public String getFeatureSearchSMS15TELENOR() {
		return featureSearchSMS15TELENOR;
	}

	@JsonProperty("featureSearchSMS_15_TELENOR")
	public void setFeatureSearchSMS15TELENOR(String featureSearchSMS15TELENOR) {
		this.featureSearchSMS15TELENOR = featureSearchSMS15TELENOR;
	}

	// The _30 accessors are separate from the _15 ones, and a _30 key never fills a _15 field. A
	// payload with only _15 prices leaves every _30 getter returning null, and NON_NULL then
	// leaves those keys out of the output.
	@JsonProperty("featureSearchCredit_30")
	public String getFeatureSearchCredit30() {
		return featureSearchCredit30;
	}

	@JsonProperty("featureSearchCredit_30")
	public void setFeatureSearchCredit30(String featureSearchCredit30) {
		this.featureSearchCredit30 = featureSearchCredit30;
	}

	@JsonProperty("featureSearchCash_30")
	public String getFeatureSearchCash30() {
		return featureSearchCash30;
	}

	@JsonProperty("featureSearchCash_30")
	public void setFeatureSearchCash30(String featureSearchCash30) {
		this.featureSearchCash30 = featureSearchCash30;
	}

	@JsonProperty("featureSearchPostfin_30")
	public String getFeatureSearchPostfin30() {
		return featureSearchPostfin30;
	}

	@JsonProperty("featureSearchPostfin_30")
	public void setFeatureSearchPostfin30(String featureSearchPostfin30) {
		this.featureSearchPostfin30 = featureSearchPostfin30;
	}

	@JsonProperty("featureSearchCreditCard_30")
	public String getFeatureSearchCreditCard30() {
		return featureSearchCreditCard30;
	}

	@JsonProperty("featureSearchCreditCard_30")
	public void setFeatureSearchCreditCard30(String featureSearchCreditCard30) {
		this.featureSearchCreditCard30 = featureSearchCreditCard30;
	}

	@JsonProperty("featureSearchSMS_30_VIP")
	public String getFeatureSearchSMS30VIP() {
		return featureSearchSMS30VIP;
	}

	@JsonProperty("featureSearchSMS_30_VIP")
	public void setFeatureSearchSMS30VIP(String featureSearchSMS30VIP) {
		this.featureSearchSMS30VIP = featureSearchSMS30VIP;
	}

	@JsonProperty("featureSearchSMS_30_MTS")
	public String getFeatureSearchSMS30MTS() {
		return featureSearchSMS30MTS;
	}

	@JsonProperty("featureSearchSMS_30_MTS")
	public void setFeatureSearchSMS30MTS(String featureSearchSMS30MTS) {
		this.featureSearchSMS30MTS = featureSearchSMS30MTS;
	}

	@JsonProperty("featureSearchSMS_30_TELENOR")
	public String getFeatureSearchSMS30TELENOR() {
		return featureSearchSMS30TELENOR;
	}

	@JsonProperty("featureSearchSMS_30_TELENOR")
	public void setFeatureSearchSMS30TELENOR(String featureSearchSMS30TELENOR) {
		this.featureSearchSMS30TELENOR = featureSearchSMS30TELENOR;
	}

	// These keys have no duration suffix. A payload key such as featureHomeCredit_15 would match
	// nothing here and would be kept only in additionalProperties.
	@JsonProperty("featureHomeCredit")
	public String getFeatureHomeCredit() {
		return featureHomeCredit;
	}

	@JsonProperty("featureHomeCredit")
	public void setFeatureHomeCredit(String featureHomeCredit) {
		this.featureHomeCredit = featureHomeCredit;
	}

	@JsonProperty("featureHomeCash")
	public String getFeatureHomeCash() {
		return featureHomeCash;
	}

	@JsonProperty("featureHomeCash")
	public void setFeatureHomeCash(String featureHomeCash) {
		this.featureHomeCash = featureHomeCash;
	}

	@JsonProperty("featureHomePostfin")
	public String getFeatureHomePostfin() {
		return featureHomePostfin;
	}

	@JsonProperty("featureHomePostfin")
	public void setFeatureHomePostfin(String featureHomePostfin) {
		this.featureHomePostfin = featureHomePostfin;
	}

	@JsonProperty("featureHomeCreditCard")
	public String getFeatureHomeCreditCard() {
		return featureHomeCreditCard;
	}

	@JsonProperty("featureHomeCreditCard")
	public void setFeatureHomeCreditCard(String featureHomeCreditCard) {
		this.featureHomeCreditCard = featureHomeCreditCard;
	}

	@JsonProperty("featureXLCredit_15")
	public String getFeatureXLCredit15() {
		return featureXLCredit15;
	}

	@JsonProperty("featureXLCredit_15")
	public void setFeatureXLCredit15(String featureXLCredit15) {
		this.featureXLCredit15 = featureXLCredit15;
	}

	@JsonProperty("featureXLCash_15")
	public String getFeatureXLCash15() {
		return featureXLCash15;
	}

	@JsonProperty("featureXLCash_15")
	public void setFeatureXLCash15(String featureXLCash15) {
		this.featureXLCash15 = featureXLCash15;
	}

	@JsonProperty("featureXLCreditCard_15")
	public String getFeatureXLCreditCard15() {
		return featureXLCreditCard15;
	}

	@JsonProperty("featureXLCreditCard_15")
	public void setFeatureXLCreditCard15(String featureXLCreditCard15) {
		this.featureXLCreditCard15 = featureXLCreditCard15;
	}

	@JsonProperty("featureXLSMS_15_VIP")
	public String getFeatureXLSMS15VIP() {
		return featureXLSMS15VIP;
	}

	@JsonProperty("featureXLSMS_15_VIP")
	public void setFeatureXLSMS15VIP(String featureXLSMS15VIP) {
		this.featureXLSMS15VIP = featureXLSMS15VIP;
	}

	@JsonProperty("featureXLSMS_15_MTS")
	public String getFeatureXLSMS15MTS() {
		return featureXLSMS15MTS;
	}

	@JsonProperty("featureXLSMS_15_MTS")
	public void setFeatureXLSMS15MTS(String featureXLSMS15MTS) {
		this.featureXLSMS15MTS = featureXLSMS15MTS;
	}

	@JsonProperty("featureXLSMS_15_TELENOR")
	public String getFeatureXLSMS15TELENOR() {
		return featureXLSMS15TELENOR;
	}

	@JsonProperty("featureXLSMS_15_TELENOR")
	public void setFeatureXLSMS15TELENOR(String featureXLSMS15TELENOR) {
		this.featureXLSMS15TELENOR = featureXLSMS15TELENOR;
	}

	@JsonProperty("featureXLCredit_30")
	public String getFeatureXLCredit30() {
		return featureXLCredit30;
	}

	@JsonProperty("featureXLCredit_30")
	public void setFeatureXLCredit30(String featureXLCredit30) {
		this.featureXLCredit30 = featureXLCredit30;
	}

	@JsonProperty("featureXLCash_30")
	public String getFeatureXLCash30() {
		return featureXLCash30;
	}

	@JsonProperty("featureXLCash_30")
	public void setFeatureXLCash30(String featureXLCash30) {
		this.featureXLCash30 = featureXLCash30;
	}

	@JsonProperty("featureXLCreditCard_30")
	public String getFeatureXLCreditCard30() {
		return featureXLCreditCard30;
	}

	@JsonProperty("featureXLCreditCard_30")
	public void setFeatureXLCreditCard30(String featureXLCreditCard30) {
		this.featureXLCreditCard30 = featureXLCreditCard30;
	}

	@JsonProperty("featureXLSMS_30_VIP")
	public String getFeatureXLSMS30VIP() {
		return featureXLSMS30VIP;
	}

	@JsonProperty("featureXLSMS_30_VIP")
	public void setFeatureXLSMS30VIP(String featureXLSMS30VIP) {
		this.featureXLSMS30VIP = featureXLSMS30VIP;
	}

	@JsonProperty("featureXLSMS_30_MTS")
	public String getFeatureXLSMS30MTS() {
		return featureXLSMS30MTS;
	}

	@JsonProperty("featureXLSMS_30_MTS")
	public void setFeatureXLSMS30MTS(String featureXLSMS30MTS) {
		this.featureXLSMS30MTS = featureXLSMS30MTS;
	}

	@JsonProperty("featureXLSMS_30_TELENOR")
	public String getFeatureXLSMS30TELENOR() {
		return featureXLSMS30TELENOR;
	}

	@JsonProperty("featureXLSMS_30_TELENOR")
	public void setFeatureXLSMS30TELENOR(String featureXLSMS30TELENOR) {
		this.featureXLSMS30TELENOR = featureXLSMS30TELENOR;
	}

	// Matching is exact and case-sensitive. The extended Credit and SMS keys include "Classified",
	// but extendedCreditCard, extendedCash and extendedPostfin do not, so a near miss such as
	// extendedClassifiedCash counts as unknown and goes to additionalProperties.
	@JsonProperty("extendedClassifiedCredit")
	public String getExtendedClassifiedCredit() {
		return extendedClassifiedCredit;
	}

	@JsonProperty("extendedClassifiedCredit")
	public void setExtendedClassifiedCredit(String extendedClassifiedCredit) {
		this.extendedClassifiedCredit = extendedClassifiedCredit;
	}

	@JsonProperty("extendedClassifiedSMS_VIP")
	public String getExtendedClassifiedSMSVIP() {
		return extendedClassifiedSMSVIP;
	}

	@JsonProperty("extendedClassifiedSMS_VIP")
	public void setExtendedClassifiedSMSVIP(String extendedClassifiedSMSVIP) {
		this.extendedClassifiedSMSVIP = extendedClassifiedSMSVIP;
	}

	@JsonProperty("extendedClassifiedSMS_MTS")
	public String getExtendedClassifiedSMSMTS() {
		return extendedClassifiedSMSMTS;
	}

	@JsonProperty("extendedClassifiedSMS_MTS")
	public void setExtendedClassifiedSMSMTS(String extendedClassifiedSMSMTS) {
		this.extendedClassifiedSMSMTS = extendedClassifiedSMSMTS;
	}

	@JsonProperty("extendedClassifiedSMS_TELENOR")
	public String getExtendedClassifiedSMSTELENOR() {
		return extendedClassifiedSMSTELENOR;
	}

	@JsonProperty("extendedClassifiedSMS_TELENOR")
	public void setExtendedClassifiedSMSTELENOR(String extendedClassifiedSMSTELENOR) {
		this.extendedClassifiedSMSTELENOR = extendedClassifiedSMSTELENOR;
	}

	@JsonProperty("extendedCreditCard")
	public String getExtendedCreditCard() {
		return extendedCreditCard;
	}

	@JsonProperty("extendedCreditCard")
	public void setExtendedCreditCard(String extendedCreditCard) {
		this.extendedCreditCard = extendedCreditCard;
	}

	@JsonProperty("extendedCash")
	public String getExtendedCash() {
		return extendedCash;
	}

	@JsonProperty("extendedCash")
	public void setExtendedCash(String extendedCash) {
		this.extendedCash = extendedCash;
	}

	@JsonProperty("extendedPostfin")
	public String getExtendedPostfin() {
		return extendedPostfin;
	}

	@JsonProperty("extendedPostfin")
	public void setExtendedPostfin(String extendedPostfin) {
		this.extendedPostfin = extendedPostfin;
	}

	@JsonProperty("importedClassifiedCash")
	public String getImportedClassifiedCash() {
		return importedClassifiedCash;
	}

	@JsonProperty("importedClassifiedCash")
	public void setImportedClassifiedCash(String importedClassifiedCash) {
		this.importedClassifiedCash = importedClassifiedCash;
	}

	@JsonProperty("importedPostfin")
	public String getImportedPostfin() {
		return importedPostfin;
	}

	@JsonProperty("importedPostfin")
	public void setImportedPostfin(String importedPostfin) {
		this.importedPostfin = importedPostfin;
	}

	// The imported keys are not uniform either: importedClassifiedCash keeps "Classified" while
	// importedPostfin and importedCreditCard drop it. The getter names mirror each field exactly
	// rather than a shared pattern.
	@JsonProperty("importedCreditCard")
	public String getImportedCreditCard() {
		return importedCreditCard;
	}

	@JsonProperty("importedCreditCard")
	public void setImportedCreditCard(String importedCreditCard) {
		this.importedCreditCard = importedCreditCard;
	}

	@JsonProperty("importedClassifiedSMS_VIP")
	public String getImportedClassifiedSMSVIP() {
		return importedClassifiedSMSVIP;
	}

	@JsonProperty("importedClassifiedSMS_VIP")
	public void setImportedClassifiedSMSVIP(String importedClassifiedSMSVIP) {
		this.importedClassifiedSMSVIP = importedClassifiedSMSVIP;
	}

	@JsonProperty("importedClassifiedSMS_MTS")
	public String getImportedClassifiedSMSMTS() {
		return importedClassifiedSMSMTS;
	}

	@JsonProperty("importedClassifiedSMS_MTS")
	public void setImportedClassifiedSMSMTS(String importedClassifiedSMSMTS) {
		this.importedClassifiedSMSMTS = importedClassifiedSMSMTS;
	}

	@JsonProperty("importedClassifiedSMS_TELENOR")
	public String getImportedClassifiedSMSTELENOR() {
		return importedClassifiedSMSTELENOR;
	}

	@JsonProperty("importedClassifiedSMS_TELENOR")
	public void setImportedClassifiedSMSTELENOR(String importedClassifiedSMSTELENOR) {
		this.importedClassifiedSMSTELENOR = importedClassifiedSMSTELENOR;
	}

	@JsonProperty("HD1View_VIP")
	public String getHD1ViewVIP() {
		return hD1ViewVIP;
	}

	@JsonProperty("HD1View_VIP")
	public void setHD1ViewVIP(String hD1ViewVIP) {
		this.hD1ViewVIP = hD1ViewVIP;
	}

	@JsonProperty("HD1View_MTS")
	public String getHD1ViewMTS() {
		return hD1ViewMTS;
	}

	@JsonProperty("HD1View_MTS")
	public void setHD1ViewMTS(String hD1ViewMTS) {
		this.hD1ViewMTS = hD1ViewMTS;
	}

	@JsonProperty("HD1View_TELENOR")
	public String getHD1ViewTELENOR() {
		return hD1ViewTELENOR;
	}

	@JsonProperty("HD1View_TELENOR")
	public void setHD1ViewTELENOR(String hD1ViewTELENOR) {
		this.hD1ViewTELENOR = hD1ViewTELENOR;
	}

	// HD2ViewCredit has no HD1View counterpart. An HD1ViewCredit key in input binds to no field
	// and is kept only in additionalProperties.
	@JsonProperty("HD2ViewCredit")
	public String getHD2ViewCredit() {
		return hD2ViewCredit;
	}

	@JsonProperty("HD2ViewCredit")
	public void setHD2ViewCredit(String hD2ViewCredit) {
		this.hD2ViewCredit = hD2ViewCredit;
	}

	@JsonProperty("HD2View_VIP")
	public String getHD2ViewVIP() {
		return hD2ViewVIP;
	}

	@JsonProperty("HD2View_VIP")
	public void setHD2ViewVIP(String hD2ViewVIP) {
		this.hD2ViewVIP = hD2ViewVIP;
	}

	@JsonProperty("HD2View_MTS")
	public String getHD2ViewMTS() {
		return hD2ViewMTS;
	}

	@JsonProperty("HD2View_MTS")
	public void setHD2ViewMTS(String hD2ViewMTS) {
		this.hD2ViewMTS = hD2ViewMTS;
	}

	@JsonProperty("HD2View_TELENOR")
	public String getHD2ViewTELENOR() {
		return hD2ViewTELENOR;
	}

	@JsonProperty("HD2View_TELENOR")
	public void setHD2ViewTELENOR(String hD2ViewTELENOR) {
		this.hD2ViewTELENOR = hD2ViewTELENOR;
	}

	// The _42 keys exist only for Cash in the search and XL groups. There is no
	// featureSearchCredit_42 or SMS _42 key, so such input would fall into additionalProperties.
	@JsonProperty("featureSearchCash_42")
	public String getFeatureSearchCash42() {
		return featureSearchCash42;
	}

	@JsonProperty("featureSearchCash_42")
	public void setFeatureSearchCash42(String featureSearchCash42) {
		this.featureSearchCash42 = featureSearchCash42;
	}

	@JsonProperty("featureXLCash_42")
	public String getFeatureXLCash42() {
		return featureXLCash42;
	}

	@JsonProperty("featureXLCash_42")
	public void setFeatureXLCash42(String featureXLCash42) {
		this.featureXLCash42 = featureXLCash42;
	}

	@JsonProperty("importedClassifiedCredit")
	public String getImportedClassifiedCredit() {
		return importedClassifiedCredit;
	}

	@JsonProperty("importedClassifiedCredit")
	public void setImportedClassifiedCredit(String importedClassifiedCredit) {
		this.importedClassifiedCredit = importedClassifiedCredit;
	}

	// This unsuffixed key is a distinct property from the three extendedClassifiedSMS_ keys above.
	// Writing out an instance emits whichever of the four are non-null.
	@JsonProperty("extendedClassifiedSMS")
	public String getExtendedClassifiedSMS() {
		return extendedClassifiedSMS;
	}

	@JsonProperty("extendedClassifiedSMS")
	public void setExtendedClassifiedSMS(String extendedClassifiedSMS) {
		this.extendedClassifiedSMS = extendedClassifiedSMS;
	}

	@JsonProperty("featureSearchSMS_15")
	public String getFeatureSearchSMS15() {
		return featureSearchSMS15;
	}

	@JsonProperty("featureSearchSMS_15")
	public void setFeatureSearchSMS15(String featureSearchSMS15) {
		this.featureSearchSMS15 = featureSearchSMS15;
	}

	@JsonProperty("featureSearchSMS_30")
	public String getFeatureSearchSMS30() {
		return featureSearchSMS30;
	}

	@JsonProperty("featureSearchSMS_30")
	public void setFeatureSearchSMS30(String featureSearchSMS30) {
		this.featureSearchSMS30 = featureSearchSMS30;
	}

	@JsonProperty("featureXLSMS_15")
	public String getFeatureXLSMS15() {
		return featureXLSMS15;
	}

	@JsonProperty("featureXLSMS_15")
	public void setFeatureXLSMS15(String featureXLSMS15) {
		this.featureXLSMS15 = featureXLSMS15;
	}

	@JsonProperty("featureXLSMS_30")
	public String getFeatureXLSMS30() {
		return featureXLSMS30;
	}

	@JsonProperty("featureXLSMS_30")
	public void setFeatureXLSMS30(String featureXLSMS30) {
		this.featureXLSMS30 = featureXLSMS30;
	}

	// Like the other unsuffixed SMS and HD keys, this property comes late in the order list, so it
	// is written after all the suffixed keys it relates to.
	@JsonProperty("importedClassifiedSMS")
	public String getImportedClassifiedSMS() {
		return importedClassifiedSMS;
	}

	@JsonProperty("importedClassifiedSMS")
	public void setImportedClassifiedSMS(String importedClassifiedSMS) {
		this.importedClassifiedSMS = importedClassifiedSMS;
	}

	@JsonProperty("HD1View")
	public String getHD1View() {
		return hD1View;
	}

	@JsonProperty("HD1View")
	public void setHD1View(String hD1View) {
		this.hD1View = hD1View;
	}

	@JsonProperty("HD2View")
	public String getHD2View() {
		return hD2View;
	}

	@JsonProperty("HD2View")
	public void setHD2View(String hD2View) {
		this.hD2View = hD2View;
	}

	// Because this property is missing from the order list, its output position comes from
	// Jackson's ordering of unlisted properties: after every listed key and before the any-getter
	// entries.
	@JsonProperty("featureDealerAdsCredit")
	public String getFeatureDealerAdsCredit() {
		return featureDealerAdsCredit;
	}

	@JsonProperty("featureDealerAdsCredit")
	public void setFeatureDealerAdsCredit(String featureDealerAdsCredit) {
		this.featureDealerAdsCredit = featureDealerAdsCredit;
	}

	// Returns the live map rather than a copy, so a caller's changes appear in the next
	// serialization. When writing, Jackson puts each entry out as a top-level key beside the
	// declared properties instead of nesting it.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// Jackson calls this once for each input key that matches no declared property. For example,
	// {"VIP":"10","promo":"x"} sets vIP to "10" and stores promo -> "x" here. The value is
	// whatever Jackson built for that JSON node: a String, number, Boolean, Map, List or null. A
	// repeated name overwrites the earlier value, since HashMap.put replaces it.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

}
