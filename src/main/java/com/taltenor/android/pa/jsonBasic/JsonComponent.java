/*
 * Holds a JsonBasicModel created lazily on first use and a JsonBasicViewModel set from outside.
 * setCompleteAd passes the ad string to the model, creating the model if needed, and
 * destroyInstance drops both references.
 */
package com.taltenor.android.pa.jsonBasic;

import android.content.Context;

import com.taltenor.android.pa.universal.editAd.form.model.JsonBasicModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.JsonBasicViewModel;

public class JsonComponent {


    private JsonBasicModel mJsonBasicModel;

    private JsonBasicViewModel mJsonBasicViewModel;
    /**
     * Static, so every JsonComponent shares it. setJsonBasicViewModel sets it and destroyInstance
     * leaves it set, so isInstaceCreated keeps returning true afterwards.
     */
    static boolean instaceCreated=false;



    public JsonBasicModel getJsonBasicModel() {
        if(mJsonBasicModel==null) {
            mJsonBasicModel = new JsonBasicModel();
        }
        return mJsonBasicModel;
    }

    public void setCompleteAd(Context context, String campleteadstring){
        getJsonBasicModel().setCompleteAd(context,campleteadstring);
    }

    public JsonBasicViewModel getJsonBasicViewModel() {
        return mJsonBasicViewModel;
    }

    public void setJsonBasicViewModel(JsonBasicViewModel JsonBasicViewModel) {
        mJsonBasicViewModel = JsonBasicViewModel;
        instaceCreated=true;
    }

    public void destroyInstance(){
        mJsonBasicModel=null;
        mJsonBasicViewModel=null;
    }

    public boolean isInstaceCreated() {
        return instaceCreated;
    }

    public void setJsonBasicModel(JsonBasicModel jsonBasicModel) {
        mJsonBasicModel = jsonBasicModel;
    }
}
