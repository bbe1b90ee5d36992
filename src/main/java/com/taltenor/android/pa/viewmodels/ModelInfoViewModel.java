/*
 * Holds the data for a car-generation info screen and turns it into display text and views.
 * fetchModelInfo and fetchCarGenerationVariations issue GET requests through the shared
 * Connections instance and parse each JSON response with Jackson into LiveData fields that the
 * screen observes. The Spanned getters read the current modelInfoData or carRatingsData value and
 * build formatted Serbian text, with prices passed through parseNumber for thousands separators.
 * The static helpers fill ImageViews and LinearLayouts. The static title is written by
 * fetchModelInfo and read by the link clicks that addUrls sets up.
 */
package com.taltenor.android.pa.viewmodels;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationImage;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationInfo;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationRatings;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationSearch;
import com.taltenor.android.pa.rest.model.modelInfo.CarGenerationVariation;
import com.taltenor.android.pa.rest.model.modelInfo.Url;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelInfoViewModel extends ViewModel {

    /**
     * Every LiveData is posted with postValue, so observers get values asynchronously and
     * getValue() may still return the old value right after a post.
     */
    private final MutableLiveData<String> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Classified>> adsData = new MutableLiveData<>();
    private final MutableLiveData<CarGenerationInfo> modelInfoData = new MutableLiveData<>();
    private final MutableLiveData<CarGenerationRatings> carRatingsData = new MutableLiveData<>();
    private final MutableLiveData<CarGenerationVariation> carGenerationVariationData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<CarGenerationVariation>> carGenerationsVariationData = new MutableLiveData<>();
    private final MutableLiveData<CarGenerationSearch> carGenerationsSearchData = new MutableLiveData<>();
    /**
     * Static so that the static addUrls click handlers can reach it; it is shared by every
     * instance and holds the title from the most recent successful generationInfo parse.
     */
    private static String title;


    /**
     * Posts an empty variation so observers of the current version get a non-null object before
     * setCurrentVersion picks a real one.
     */
    public ModelInfoViewModel() {
        carGenerationVariationData.postValue(new CarGenerationVariation());
    }

    public MutableLiveData<String> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<CarGenerationInfo> getModelInfoData() {
        return modelInfoData;
    }

    public MutableLiveData<CarGenerationVariation> getCarGenerationVariationData() {
        return carGenerationVariationData;
    }

    public MutableLiveData<CarGenerationRatings> getCarRatingsData() {
        return carRatingsData;
    }

    public MutableLiveData<ArrayList<CarGenerationVariation>> getCarGenerationsVariationData() {
        return carGenerationsVariationData;
    }


    public MutableLiveData<ArrayList<Classified>> getAdsData() {
        return adsData;
    }

    public MutableLiveData<CarGenerationSearch> getCarGenerationsSearchData() {
        return carGenerationsSearchData;
    }

    /**
     * Each top-level key of the response is optional; a missing key leaves its LiveData untouched.
     * Because all three blocks share one try, a parse failure in an earlier block skips the later
     * ones.
     */
    public void fetchModelInfo(String generationId) {
        Connections.getInstance()
                .makeStringRequest(
                        Request.Method.GET,
                        "json/v1/generation-info/" + generationId,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ObjectMapper mapper = new ObjectMapper();
                                    JSONObject json = new JSONObject(response);
                                    if(json.has("generationInfo")) {
                                        CarGenerationInfo carGenerationInfo = mapper.readValue(json.get("generationInfo").toString(), CarGenerationInfo.class);
                                        modelInfoData.postValue(carGenerationInfo);
                                        title = carGenerationInfo.getTitle();
                                    }
                                    if(json.has("ads")) {
                                        // The "ads" object is read twice: once whole as the search
                                        // summary, then its nested "ads" array as the list of
                                        // classifieds.
                                        CarGenerationSearch carGenerationSearch = mapper.readValue(json.get("ads").toString(), CarGenerationSearch.class);
                                        carGenerationsSearchData.postValue(carGenerationSearch);
                                        ArrayList<Classified> ads = mapper.readValue(((JSONObject) json.get("ads")).get("ads").toString(), new TypeReference<ArrayList<Classified>>() {
                                        });
                                        adsData.postValue(ads);
                                    }
                                    if(json.has("mgData")) {
                                        CarGenerationRatings carRatings = mapper.readValue(json.get("mgData").toString(), CarGenerationRatings.class);
                                        carRatingsData.postValue(carRatings);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                } catch (JsonMappingException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Log.i("", "");
                            }
                        },
                        new Response.ErrorListener() {
                            // A network or HTTP error only logs, so every LiveData keeps its
                            // previous value.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("", "");
                            }
                        }
                ) ;
    }

    /**
     * Splits off groups of three digits recursively, using dots as separators. The remainder is
     * zero-padded to three digits: 1234567 gives 567 and recurses on 1234, which gives "1" +
     * ".234", so the result is "1.234.567", and 1005 gives "1.005". Values of 999 or below,
     * including every negative number, are returned unformatted.
     */
    public String parseNumber(int number){

        if (number>999){
            int num = number%1000;
            if (num>99){
                return parseNumber(number/1000)+"."+num;
            }else if(num>9){
                return parseNumber(number/1000)+".0"+num;
            }else {
                return parseNumber(number/1000)+".00"+num;
            }
        }else {
            return number+"";
        }

    }

    /**
     * Returns an empty Spanned until model info has arrived. The "&nbsp" prefix renders as a
     * leading space.
     */
    public Spanned getWinterTiresInfo() {
        if(modelInfoData.getValue() != null){
            return Html.fromHtml(
                    "&nbsp"+
                            "<b>Zimske</b> - od <b>" +
                            parseNumber(modelInfoData.getValue().getTireWinterFrom().intValue()) + " din</b> do <b>" +
                            parseNumber(modelInfoData.getValue().getTireWinterTo().intValue()) + " din</b> po gumi"
            );
        }
        return Html.fromHtml("");
    }

    /**
     * Unlike the winter variant, this also requires both summer prices to be non-null before
     * formatting.
     */
    public Spanned getSummerTiresInfo() {
        if(modelInfoData.getValue() != null && modelInfoData.getValue().getTireSummerFrom() != null&& modelInfoData.getValue().getTireSummerTo() != null){
            return Html.fromHtml(
                    "&nbsp"+
                            "<b>Letnje</b> - od <b>" +
                         parseNumber(modelInfoData.getValue().getTireSummerFrom().intValue()) + " din</b> do <b>" +
                            parseNumber(modelInfoData.getValue().getTireSummerTo().intValue()) + " din</b> po gumi"
            );
        }
        return Html.fromHtml("");
    }

    public Spanned getRegistrationInfo() {
        if(modelInfoData.getValue() != null){
            return Html.fromHtml(
                    "od <b>" +
                            parseNumber(modelInfoData.getValue().getRegistrationPriceFrom().intValue()) + "</b> din do <b>" +
                            parseNumber(modelInfoData.getValue().getRegistrationPriceTo().intValue()) + "</b> din"
            );
        }
        return Html.fromHtml("");
    }

    /**
     * Builds two links, the reviewer's profile and the reviewed car, then colours the user name
     * and the car name by character offset. The offsets assume the rendered text is the user name,
     * then " iznosi svoje utiske o ", then the display name, with the "\n " collapsed to the
     * single space after "o". If the literal text between the links changes, the second span start
     * must change with it.
     */
    public Spanned getUserInfo() {
        if(carRatingsData.getValue() != null && carRatingsData.getValue().getReview() != null
        && carRatingsData.getValue().getReview().getUser() != null){
            // The cast relies on Html.fromHtml returning a mutable Spannable, which setSpan needs.
            Spannable wordToSpan = (Spannable) Html.fromHtml(
                    "<a href=\"" + carRatingsData.getValue().getReview().getUser().getProfileUrl() + "\" >" + carRatingsData.getValue().getReview().getUser().getUserName() + "</a></span> iznosi svoje utiske o \n " +
                    "<span ><a href=\"" + carRatingsData.getValue().getReview().getCarNodeUri() + "\" style=\"color:#ff0000 !important;text-decoration:none;\">" + carRatingsData.getValue().getReview().getDisplayName() + "</a>"
                    );
             wordToSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#24ACE4")), 0, carRatingsData.getValue().getReview().getUser().getUserName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            wordToSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#24ACE4")),(carRatingsData.getValue().getReview().getUser().getUserName() + " iznosi svoje utiske o ").length(), wordToSpan.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return wordToSpan;
        }
        return Html.fromHtml("Nema podataka");
    }

    /**
     * Replaces the whole list of variations that setCurrentVersion indexes into. A missing
     * "variations" key or a parse error leaves the previous list in place.
     */
    public void fetchCarGenerationVariations(String generationID) {
        Connections.getInstance()
                .makeStringRequest(
                        Request.Method.GET,
                        "json/v1/generation/" + generationID + "/variations",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    ObjectMapper mapper = new ObjectMapper();
                                    JSONObject json = new JSONObject(response);
                                    if(json.has("variations")) {
                                        ArrayList<CarGenerationVariation> carGenerationVariations = mapper.readValue(json.get("variations").toString(), new TypeReference<ArrayList<CarGenerationVariation>>(){});
                                        carGenerationsVariationData.postValue(carGenerationVariations);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                } catch (JsonMappingException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                Log.i("", "");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.i("", "");
                            }
                        }
                ) ;
    }

    /**
     * index is 1-based, so index 1 selects element 0. A null list or an out-of-range index throws
     * inside the try and is swallowed, so the current version stays unchanged.
     */
    public void setCurrentVersion(int index){
        try {
            carGenerationVariationData.postValue(carGenerationsVariationData.getValue().get(index - 1));
        } catch (Exception e) {
        }
    }


    /**
     * Builds a new Picasso instance on each call so the failure listener can print load errors. A
     * null or empty url loads nothing and leaves the ImageView's existing content.
     */
    public static void loadImage(ImageView imageView, String url) {
        RequestCreator requestCreator;
        Picasso.Builder builder = new Picasso.Builder(imageView.getContext());
        builder.listener(new Picasso.Listener()
        {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception)
            {
                exception.printStackTrace();
            }
        });
        if (url != null && !url.isEmpty()) {

            Picasso picasso = builder.build();
            requestCreator = picasso.load(url);
            requestCreator.into(imageView);

        }
    }

    public String getImageUrl(){
        if( getModelInfoData().getValue() != null
                && getModelInfoData().getValue().getImages() != null
                && getModelInfoData().getValue().getImages().size() > 0){

            return (getModelInfoData().getValue().getImages().get(0).getImagePath() + getModelInfoData().getValue().getImages().get(0).getFilename()).replace("http://", "https://");
        }
        return "";
    }

    /**
     * Clears the layout first so rebinding does not duplicate rows. A null list leaves it empty.
     * getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
     */
    public static void addPros(LinearLayout linearLayout, ArrayList<String> list){
        linearLayout.removeAllViews();
        if(list != null) {
            TextView pro;
            for (String item : list) {
                pro = new TextView(linearLayout.getContext());
                pro.setTextColor(Color.parseColor("#000000"));
                pro.setTextSize(TypedValue.COMPLEX_UNIT_PX, linearLayout.getResources().getDimension(R.dimen.text_size_20));
                pro.setText("+ " + item);
                linearLayout.addView(pro);
            }
        }
    }

    /**
     * Mirrors addPros, but prefixes each item with "- " instead of "+ ".
     */
    public static void addCons(LinearLayout linearLayout, ArrayList<String> list){
        linearLayout.removeAllViews();
        if(list != null) {
            TextView con;
            for (String item : list) {
                con = new TextView(linearLayout.getContext());
                con.setTextColor(Color.parseColor("#000000"));
                con.setTextSize(TypedValue.COMPLEX_UNIT_PX, linearLayout.getResources().getDimension(R.dimen.text_size_20));
                con.setText("- " + item);
                linearLayout.addView(con);
            }
        }
    }

    /**
     * Each entry becomes an underlined blue TextView whose tag holds the link. The click reads the
     * tag, opens it in the web view and logs an analytics event with the static title.
     */
    public static void addUrls(LinearLayout linearLayout, List<Url> list){
        linearLayout.removeAllViews();
        if(list != null) {
            TextView url;
            for (Url item : list) {
                url = new TextView(linearLayout.getContext());
                url.setTextColor(Color.parseColor("#24ACE4"));
                url.setPadding(0,10,0,0);
                url.setTextSize(TypedValue.COMPLEX_UNIT_PX, linearLayout.getResources().getDimension(R.dimen.text_size_20));
                String str = item.getTitle();
                SpannableString spanString = new SpannableString(str);
                spanString.setSpan(new UnderlineSpan(), 0, str.length(), 0);
                url.setText(spanString);
                url.setTag(item.getLink());
                url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires the layout to be inflated with an Activity context;
                        // any other context throws ClassCastException on click.
                        PA.forwardToWebView((String)v.getTag(), (Activity) linearLayout.getContext());
                        FA.log("informacije_o_generaciji", "iskustva_vozaca", title);
                    }
                });
                linearLayout.addView(url);
            }
        }
    }

    /**
     * Returns the source credit of the same first image that getImageUrl uses, or "" under the
     * same conditions.
     */
    public String getImageSource(){

        if( getModelInfoData().getValue() != null
                && getModelInfoData().getValue().getImages() != null
                && getModelInfoData().getValue().getImages().size() > 0){

            return getModelInfoData().getValue().getImages().get(0).getSource();
        }

        return "";
    }

    /**
     * Falls back to a "no data" sentence when either the model info or its servicing price is
     * null.
     */
    public Spanned getServicingPrice() {
        if(modelInfoData.getValue() != null && modelInfoData.getValue().getServicingPrice() != null){
            return Html.fromHtml(
                    "Cena malog servisa kod ovlašćenog servisera se kreće oko <b>" +
                            parseNumber(modelInfoData.getValue().getServicingPrice().intValue()) + " din</b>"
            );
        }
        return Html.fromHtml("Nema podataka o ceni malog servisa.");
    }
}
