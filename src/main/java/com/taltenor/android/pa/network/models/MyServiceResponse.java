/*
 * Gson envelope pairing an error flag with payloadData, whose type T each Call declares.
 */
package com.taltenor.android.pa.network.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyServiceResponse<T> {

    @Expose
    @SerializedName("error")
    Boolean error;

    @Expose
    @SerializedName("payloadData")
    public T payloadData;

}
