/*
 * Converts a JSON array string of saved ads into an AdUser holding Classified items and publishes
 * it through LiveData. findAdsByAdIds parses the array, rewrites whole-number doubles in each
 * object as ints, maps each object to a Classified, sets the total to the item count, and posts
 * the result. Any JSONException is rethrown as a RuntimeException, so one bad element stops the
 * whole list and nothing is posted.
 */
package com.taltenor.android.pa.ui.activities.savedAdsSearchResults;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltenor.android.pa.rest.model.AdImages;
import com.taltenor.android.pa.rest.model.AdUser;
import com.taltenor.android.pa.rest.model.Classified;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedAdsSearchResultViewModel extends ViewModel {
    /**
     * Kept private and mutable; callers get it read-only through getAdUser.
     */
    private MutableLiveData<AdUser> adUser;

    public SavedAdsSearchResultViewModel()
    {
        adUser = new MutableLiveData<>();
    }

    public LiveData<AdUser> getAdUser(){
        return adUser;
    }



    /**
     * The input must be JSON array text. For "[]" the result is an AdUser with an empty list and a
     * total of 0.
     */
    public void findAdsByAdIds(String jsonString) {
        try {
            // Create a JSONArray from the JSON string
            JSONArray jsonArray = new JSONArray(jsonString);
            AdUser adUser = new AdUser();
            adUser.setClassifieds(new ArrayList<>());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // Get the JSONObject at index i
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // The conversion runs first, so that String.valueOf later prints whole numbers
                    // without a trailing ".0".
                    convertDoublesToInts(jsonObject);
                    adUser.getClassifieds().add(convertHomeFeaturedAdToClassified(jsonObject));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
            // The total is the number of items converted here, not a count supplied by the server.
            adUser.setTotalResults(adUser.getClassifieds().size());
            // postValue can be called from any thread and delivers on the main thread. If it is
            // called several times before delivery, observers get only the latest value.
            this.adUser.postValue(adUser);
        }
        catch (JSONException e)
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * Changes top-level values in place; nested objects such as infobox_tags are left alone. For
     * example, 15000.0 becomes the int 15000, while 2.5 is put back unchanged.
     */
    private void convertDoublesToInts(JSONObject jsonObject) throws JSONException {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof Double && (Double)value %1 == 0) {
                jsonObject.put(key, ((Double) value).intValue());
            }
            else if (value instanceof Double)
            {
                jsonObject.put(key, ((Double) value));
            }
            else if (value instanceof Float && (Double)value %1 == 0) {
                jsonObject.put(key, ((Double) value).intValue());
            }
        }
    }

    /**
     * Each listed key is read with get or getInt, which throw a JSONException when the key is
     * missing. The casts fail if a value has a different type.
     */
    private Classified convertHomeFeaturedAdToClassified(JSONObject jsonObject) throws JSONException {
        Classified classified = new Classified();

        classified.setAdID(jsonObject.getInt("id"));
        classified.setTitle((String) jsonObject.get("title"));
        classified.setCity((String) jsonObject.get("city"));
        Boolean featuredXl = (Boolean)jsonObject.get("featured_xl");
        featuredXl = featuredXl != null && featuredXl;
        classified.setFeaturedXl(featuredXl);
        classified.setPrice(String.valueOf(jsonObject.get("price")));
        classified.setYear(String.valueOf(jsonObject.get("year")));
        // km goes through its string form, so a converted int such as 120000 parses. A fractional
        // km such as 12.5 throws NumberFormatException.
        classified.setKm((Integer.valueOf(String.valueOf(jsonObject.get("km")))));
        classified.setNew((Boolean) jsonObject.get("new"));
        classified.setSid(String.valueOf(jsonObject.get("ownerId")));
        ArrayList<String> infoboxData = new ArrayList<>();
        // The infobox values are turned into strings in the order the keys are iterated.
        JSONObject infoboxTags = (JSONObject)jsonObject.get("infobox_tags");
        if (infoboxTags != null)
        {
            Iterator<String> keys = infoboxTags.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                infoboxData.add(String.valueOf(infoboxTags.get(key)));
            }
        }
        AdImages adImages = new AdImages();
        String imageMain = jsonObject.isNull("image_main") ? null : (String)jsonObject.get("image_main");
        ArrayList<String> images = new ArrayList<>();
        if (imageMain != null)
        {
            // The main image path is split at the last '/'. For "img/ads/42.jpg" the base path is
            // "img/ads" and the first image is "/42.jpg", which keeps the slash. With no '/' at
            // all, substring(0, -1) throws.
            String basePath = imageMain.substring(0, imageMain.lastIndexOf('/'));
            images.add(imageMain.substring(imageMain.lastIndexOf('/')));
            adImages.setBasePath(basePath);
            // Images are attached to the Classified only when image_main is present. Any images_xl
            // sources are added after the main image.
            classified.setAdImages(adImages);
        }
        if (jsonObject.has("images_xl"))
        {
            JSONArray imagesXl = (JSONArray)jsonObject.get("images_xl");
            for (int i = 0; i < imagesXl.length(); i ++)
            {
                JSONObject image = imagesXl.getJSONObject(i);
                String src = image.getString("src");
                images.add(src);
            }
            adImages.setImages(images);
        }
        else {
            adImages.setImages(images);
        }
        // Splits the infobox into two columns, and the second column gets the extra entry. For
        // example, 5 entries give a middle index of 2, so the columns are entries 0–1 and 2–4.
        // Both columns are subList views backed by infoboxData.
        int infoboxSize = infoboxData.size();
        int middleIndex = infoboxSize / 2;
        classified.setFirstColumn(infoboxData.subList(0, middleIndex));
        classified.setSecondColumn(infoboxData.subList(middleIndex, infoboxSize));
        return classified;
        }


}
