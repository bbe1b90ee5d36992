/*
 * Holds the contact details for an ad: agency, address, location, phone lists, logo and rating.
 * init only sets the component type. setSelected copies each key that is present in the given map
 * into its field, so values from an earlier call stay in place for keys left out. Phone numbers
 * arrive as lists of strings and are wrapped in Phone objects tagged with their list's TYPE. The
 * rest of the class is getters and setters over those fields.
 */
package com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails;

import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Representing as a view with details about phone numbers.
 *
 */
public class ContactModel extends BasicComponent {

    //region Fields (Private)

    private String agencyName;
    private String address;
    private Boolean allowContact;
    private String city;
    private String country;
    private String region;
    private ArrayList<Phone> phones = null;
    private ArrayList<Phone> cellphones = null;
    private ArrayList<Phone> faxes = null;
    private String longitude;
    private String latitude;
    /**
     * These boxed flags stay null until setSelected reads their keys. showGrades has no setter and
     * is set only from whether a rating map is present.
     */
    private Boolean showLogo, showGrades;
    private String logo;
    /**
     * Defaults to false, unlike the other Boolean flags, which start as null.
     */
    private Boolean showEvaluate = false;
    /**
     * Average grade, which keeps 3.3 unless setSelected reads a numeric averageGrade.
     */
    private float rate = 3.3f;
    /**
     * Count of grades, read from rating.numberOfGrades, and zero until then.
     */
    private int numberOfRates;
    //endregion


    /**
     * Initializes and sets up the model.
     *
     * @param jsonMap The JSON data.
     */
    @Override
    public void init(HashMap<String, Object> jsonMap) {
        super.init(jsonMap);
        type = ComponentType.CONTACT;
    }

    @Override
    public void setSelected(Object data) {
        super.setSelected(data);

        // Any other data type leaves all fields as they were after the parent call.
        if (data instanceof HashMap) {
            HashMap<String, Object> map = (HashMap<String, Object>) data;

            // A rating key whose value is null still counts here: showGrades becomes false and the
            // grade fields keep their old values.
            if(map.containsKey("rating")) {
                HashMap<String, Object> ratingMap = (HashMap<String, Object>) map.get("rating");

                showGrades = (ratingMap != null);

                if(ratingMap != null && ratingMap.containsKey("numberOfGrades")) {
                    // The value is unboxed as an Integer, so the map must hold an Integer for this
                    // key.
                    numberOfRates = (int) ratingMap.get("numberOfGrades");
                }

                if(ratingMap != null && ratingMap.containsKey("averageGrade")) {
                    // A JSON number may arrive as a Double or an Integer. A value of 4.5 passes
                    // the first cast and gives rate 4.5f. A value of 4 fails it with
                    // ClassCastException, and the second cast gives 4.0f. A value of any other
                    // type, or null, leaves rate unchanged.
                    try {
                        double averageGrade = (double) ratingMap.get("averageGrade");
                        rate = (float) averageGrade;
                    } catch (Exception e) {
                        try {
                            int averageGrade = (int) ratingMap.get("averageGrade");
                            rate = averageGrade;
                        } catch (Exception e1) {}
                    }
                }
            }

            if(map.containsKey("agencyName")) {
                agencyName = (String) map.get("agencyName");
            }

            // Here and below, a key present with a null value sets the field to null, because only
            // containsKey is checked.
            if(map.containsKey("address")) {
               address = (String) map.get("address");
            }

            if(map.containsKey("allow_contact")) {
                allowContact = (Boolean) map.get("allow_contact");
            }

            if(map.containsKey("city")) {
                city = (String) map.get("city");
            }

            if(map.containsKey("country")) {
                country = (String) map.get("country");
            }

            if(map.containsKey("region")) {
                region = (String) map.get("region");
            }

            if(map.containsKey("phones")) {
                ArrayList<String> tempArr = (ArrayList<String>) map.get("phones");
                // The list is replaced, not appended to. A null value gives an empty list, and an
                // absent key keeps the previous list, which starts as null.
                phones = new ArrayList<>();
                if(tempArr != null) {
                    for (String temp : tempArr) {
                        phones.add(new Phone(Phone.TYPE.phone, temp));
                    }
                }
            }

            if(map.containsKey("cellphones")) {
                ArrayList<String> tempArr = (ArrayList<String>) map.get("cellphones");
                cellphones = new ArrayList<>();
                if(tempArr != null) {
                    for(String temp: tempArr){
                        cellphones.add(new Phone(Phone.TYPE.cellphones, temp));
                    }
                }
            }

            if(map.containsKey("faxes")) {
                ArrayList<String> tempArr = (ArrayList<String>) map.get("faxes");
                faxes = new ArrayList<>();
                if(tempArr != null) {
                    for(String temp: tempArr){
                        faxes.add(new Phone(Phone.TYPE.faxes, temp));
                    }
                }
            }

            if(map.containsKey("longitude")) {
                longitude = (String) map.get("longitude");
            }

            if(map.containsKey("latitude")) {
                latitude = (String) map.get("latitude");
            }

            if(map.containsKey("showLogo")) {
                showLogo = (Boolean) map.get("showLogo");
            }

            if(map.containsKey("showEvaluate")) {
                showEvaluate = (Boolean) map.get("showEvaluate");
            }

            if(map.containsKey("logo")) {
                logo = (String) map.get("logo");
            }





        }
    }

    //region getters and setters

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Boolean getAllowContact() {
        return allowContact;
    }

    public void setAllowContact(Boolean allowContact) {
        this.allowContact = allowContact;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public ArrayList<Phone> getPhones() {
        return phones;
    }

    public void setPhones(ArrayList<Phone> phones) {
        this.phones = phones;
    }

    public ArrayList<Phone> getCellphones() {
        return cellphones;
    }

    public void setCellphones(ArrayList<Phone> cellphones) {
        this.cellphones = cellphones;
    }

    public ArrayList<Phone> getFaxes() {
        return faxes;
    }

    public void setFaxes(ArrayList<Phone> faxes) {
        this.faxes = faxes;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public Boolean getShowLogo() {
        return showLogo;
    }

    public void setShowLogo(Boolean showLogo) {
        this.showLogo = showLogo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getShowEvaluate() {
        return showEvaluate;
    }

    public void setShowEvaluate(Boolean showEvaluate) {
        this.showEvaluate = showEvaluate;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getNumberOfRates() {
        return numberOfRates;
    }

    public void setNumberOfRates(int numberOfRates) {
        this.numberOfRates = numberOfRates;
    }

    /**
     * Returns true after setSelected got a non-null rating map, false after a null one, and null
     * if no rating key was ever seen.
     */
    public Boolean getShowGrades() {
        return showGrades;
    }

    //endregion


    public static class Phone {
        /**
         * Tags which contact list a number came from. setSelected uses phone, cellphones and faxes
         * for the map keys of the same names.
         */
        public enum TYPE {phone, cellphones, faxes}
        TYPE type;
        public TYPE getType() {
            return type;
        }

        public void setType(TYPE type) {
            this.type = type;
        }

        String number;

        /**
         * The type goes through setType, and the number is stored as given, including null.
         */
        public Phone(TYPE t, String num) {
            setType(t);
            number = num;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
