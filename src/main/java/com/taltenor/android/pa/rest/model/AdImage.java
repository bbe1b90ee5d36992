/*
 * Carries one ad photo in three forms: Jackson JSON for the server fields, a Parcel for the fixed
 * fields, and Java serialization. The JsonIgnore fields hold local state that never goes into
 * JSON. uri is transient, so Java serialization drops it while a Parcel keeps it. writeToParcel
 * and the Parcel constructor must use the same field order and types, because a Parcel carries no
 * field names.
 */
package com.taltenor.android.pa.rest.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A photo of an ad: a local picture (uri) before it is uploaded, or an image on the server (path,
 * filename, basename, server). The id is a number as text; it is the image's stable id in the
 * photo grid.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdImage implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("id")
    private String id;
    @JsonProperty("path")
    private String path;
    @JsonProperty("filename")
    private String filename;
    @JsonProperty("basename")
    private String basename;
    @JsonProperty("server")
    private String server;
    /**
     * A primitive int is never null, so NON_NULL never leaves it out of JSON. It stays 0 when the
     * key is missing from the input.
     */
    @JsonProperty("ordering")
    private int ordering;
    /**
     * Being transient, it comes back null after Java serialization. Only the Parcel form keeps it.
     */
    @JsonIgnore
    private transient Uri uri;
    @JsonIgnore
    private float rotation;
    @JsonIgnore
    private boolean photo;
    @JsonIgnore
    private boolean uploaded;
    @JsonIgnore
    private int defaultImageResId;
    /**
     * This map is not written to the Parcel, so extra JSON properties are lost when an AdImage
     * goes through a Parcel. Java serialization keeps them only as long as their values are
     * serializable.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public AdImage() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: five strings, an int, the Uri, a float, two
     * bytes and an int. Each byte becomes a boolean, with nonzero meaning true.
     */
    protected AdImage(Parcel in) {
        id = in.readString();
        path = in.readString();
        filename = in.readString();
        basename = in.readString();
        server = in.readString();
        ordering = in.readInt();
        // Uri's class loader lets the Parcel rebuild the Uri. A null uri written by
        // writeParcelable reads back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        rotation = in.readFloat();
        photo = in.readByte() != 0;
        uploaded = in.readByte() != 0;
        defaultImageResId = in.readInt();
    }

    /**
     * Android uses this to rebuild AdImage objects and arrays from a Parcel. It delegates to the
     * Parcel constructor above.
     */
    public static final Creator<AdImage> CREATOR = new Creator<AdImage>() {
        @Override
        public AdImage createFromParcel(Parcel in) {
            return new AdImage(in);
        }

        @Override
        public AdImage[] newArray(int size) {
            return new AdImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeString(basename);
        dest.writeString(server);
        dest.writeInt(ordering);
        dest.writeParcelable(uri, flags);
        dest.writeFloat(rotation);
        // Each boolean is written as one byte, 1 or 0, to match the != 0 tests in the constructor.
        dest.writeByte((byte) (photo ? 1 : 0));
        dest.writeByte((byte) (uploaded ? 1 : 0));
        dest.writeInt(defaultImageResId);
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("path")
    public String getPath() {
        return path;
    }

    @JsonProperty("path")
    public void setPath(String path) {
        this.path = path;
    }

    @JsonProperty("filename")
    public String getFilename() {
        return filename;
    }

    @JsonProperty("filename")
    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * basename and server have getters only. Jackson can still fill them from JSON through their
     * annotated fields.
     */
    @JsonProperty("basename")
    public String getBasename() {
        return basename;
    }

    @JsonProperty("server")
    public String getServer() {
        return server;
    }

    @JsonProperty("ordering")
    public int getOrdering() {
        return ordering;
    }

    @JsonProperty("ordering")
    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    /**
     * The local-only getters and setters also carry JsonIgnore, so they add no JSON property.
     */
    @JsonIgnore
    public Uri getUri() {
        return uri;
    }

    @JsonIgnore
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @JsonIgnore
    public float getRotation() {
        return rotation;
    }

    @JsonIgnore
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @JsonIgnore
    public boolean isPhoto() {
        return photo;
    }

    @JsonIgnore
    public void setPhoto(boolean photo) {
        this.photo = photo;
    }

    @JsonIgnore
    public boolean isUploaded() {
        return uploaded;
    }

    @JsonIgnore
    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    @JsonIgnore
    public int getDefaultImageResId() {
        return defaultImageResId;
    }

    @JsonIgnore
    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
