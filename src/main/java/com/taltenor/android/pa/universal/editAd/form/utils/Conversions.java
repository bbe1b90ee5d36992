/*
 * Turns loosely typed form values and JSON text into plain Java lists and maps.
 * extractValuesToShow reduces a value to a list of string maps: a list of strings becomes one
 * single-entry map per string through expandListOfStringsToListOfMaps, and a list of maps is
 * copied over unchanged. createMapFromJson parses text and hands the object to jsonToMap. That
 * method then relies on toMap and toList calling each other recursively, so nested JSONObjects
 * become HashMaps and JSONArrays become Lists at every depth.
 */
package com.taltenor.android.pa.universal.editAd.form.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversions {

    /**
     * Only the first element is checked to choose a shape, and any value that is neither an
     * ArrayList nor a HashMap gives an empty list. For example, ["a","b"] gives [{a=a},{b=b}].
     */
    public static ArrayList<HashMap<String, String>> extractValuesToShow(Object value, String defText) {
        ArrayList<HashMap<String, String>> ret = new ArrayList<>();
        if (value instanceof ArrayList) {
            ArrayList objects = (ArrayList) value;
            if (!objects.isEmpty()) {
                if (objects.get(0) instanceof String) {
                    ret.addAll(expandListOfStringsToListOfMaps((ArrayList<String>)objects));
                }
                else if (objects.get(0) instanceof HashMap){
                    // The whole list is added unchecked, so elements after the first are assumed
                    // to be maps as well.
                    ret.addAll(objects);
                }
            }
        }
        else if (value instanceof HashMap) {
            HashMap hashMap = (HashMap) value;
            Object[] values = hashMap.values().toArray();
            if (values.length > 0) {
                // The shape is taken from the entry under defText.
                Object o = hashMap.get(defText);
                // If defText is not a key, o is null and the result stays empty, even when the map
                // has other values.
                if (o instanceof ArrayList) {
                    // An empty list, or one whose first element is not a String, adds entries only
                    // when that first element is a HashMap.
                    if (((ArrayList) o).isEmpty() || !(((ArrayList) o).get(0) instanceof String)) {
                        if (!((ArrayList) o).isEmpty() && ((ArrayList) o).get(0) instanceof HashMap) {
                            ArrayList<HashMap<String, String>> t_values = (ArrayList<HashMap<String, String>>) hashMap.get(defText);
                            if (t_values != null) {
                                ret.addAll(t_values);
                            }
                        }
                    }
                    else {
                        ArrayList<String> t_values = (ArrayList<String>)hashMap.get(defText);
                        if (t_values != null) {
                            ret.addAll(expandListOfStringsToListOfMaps(t_values));
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Each string becomes both the key and the value of its own map, so duplicates give separate
     * maps. An empty input gives an empty list.
     */
    public static ArrayList<HashMap<String,String>> expandListOfStringsToListOfMaps(ArrayList<String> objects) {
        ArrayList<HashMap<String, String>> ret = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(objects.get(i), objects.get(i));
            ret.add(hashMap);
        }
        return ret;
    }

    /**
     * Returns null rather than throwing when the text is not a valid JSON object, after logging
     * the parse error.
     */
    public static HashMap<String, Object> createMapFromJson(String jsonString) {
        HashMap<String, Object> mMap = null;
        try {
            JSONObject j = new JSONObject(jsonString);
            mMap = jsonToMap(j);
        } catch (JSONException e) {
            Log.e("Conversions", e.getMessage());
        }
        return mMap;
    }

    public static HashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        HashMap<String, Object> retMap = new HashMap<String, Object>();

        // The JSONObject.NULL sentinel maps to an empty map instead of being walked.
        if(json != JSONObject.NULL) {
            retMap = toMap(json);
        }
        return retMap;
    }

    /**
     * Values that are JSON null stay as the JSONObject.NULL sentinel, because only arrays and
     * objects are converted.
     */
    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Element order is kept, and nested arrays and objects are converted the same way toMap
     * converts them.
     */
    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

}
