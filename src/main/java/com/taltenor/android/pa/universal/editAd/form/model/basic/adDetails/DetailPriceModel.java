package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class represents a price details.
 */
public class DetailPriceModel extends BasicComponent {

    /** Holds an information about a price. */
    String price;

    /** Holds an information about a price per piece. */
    String pricePerPiece;

    /** Holds an information about display a discounted from date. */
    String discountedFrom;

    /** Holds an information about server fields names. */
    public HashMap<String, String> serverFields = new HashMap<>();

    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.DETAIL_PRICE;
        // Price details are never required input.
        required = false;

        if (null != jsonMap) {
            // serverFields is replaced only when present. Otherwise the empty map stays, and
            // additionalServerFields returns an empty list.
            if (null != jsonMap.get("serverFields"))
                serverFields = (HashMap<String, String>) jsonMap.get("serverFields");

            notifyChange();
        }
    }

    @Override
    public void setSelected(Object data) {
        super.setSelected(data);

        if (data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) data;

            if (map.containsKey("price"))
                price = (String) map.get("price");

            if (map.containsKey("pricePerPiece"))
                pricePerPiece = (String) map.get("pricePerPiece");

            if (map.containsKey("discountedFrom"))
                discountedFrom = (String) map.get("discountedFrom");

            // The argument is ignored, so this must run after price is read for the display to
            // show the new price.
            setDisplayString("");
        }
    }

    /** The display string is always the price; the argument is ignored. */
    @Override
    public void setDisplayString(String display) {
        // A null price gives a null display string.
        super.setDisplayString(price);
    }

    /** Get a price per piece. */
    public String getPricePerPiece() {
        return pricePerPiece;
    }

    /** Set a price per piece. */
    public void setPricePerPiece(String pricePerPiece) {
        this.pricePerPiece = pricePerPiece;
    }

    /** Get a discounted from date. */
    public String getDiscountedFrom() {
        return discountedFrom;
    }

    /** Set a discounted from date. */
    public void setDiscountedFrom(String discountedFrom) {
        this.discountedFrom = discountedFrom;
    }


    /**
     * Get an additional server fields.
     * @return An array of server fields.
     */
    @Override
    public ArrayList<String> additionalServerFields() {
        ArrayList<String> strList = new ArrayList<String>();

        // The output order is fixed as price, new, fixed, zamena. Any key without a mapping is
        // skipped.
        String key = serverFields.get("price");
        if (key != null)
            strList.add(key);

        key = serverFields.get("new");
        if (key != null)
            strList.add(key);

        key = serverFields.get("fixed");
        if (key != null)
            strList.add(key);

        key = serverFields.get("zamena");
        if (key != null)
            strList.add(key);

        return strList;
    }
}
