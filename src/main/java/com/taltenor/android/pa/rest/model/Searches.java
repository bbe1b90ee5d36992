/*
 * Maps a suggested search to two labels and a nested Search object that Jackson builds from the
 * search key. Search keeps five named parameters in fields and every other parameter in its own
 * map, so parameters this class does not name still survive reading and writing. The outer class
 * and Search each hold a separate additional-properties map: unknown top-level keys go to one, and
 * unknown keys inside search go to the other.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

/**
 * A suggested search: its labels and the search parameters it stands for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Searches {

    @JsonProperty("label")
    private String label;
    @JsonProperty("label2")
    private String label2;
    /**
     * Null when the JSON has no search key, and then omitted on output.
     */
    @JsonProperty("search")
    private Search search;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("label")
    public String getLabel() {
        return label;
    }

    @JsonProperty("label")
    public void setLabel(String label) {
        this.label = label;
    }

    @JsonProperty("label2")
    public String getLabel2() {
        return label2;
    }

    @JsonProperty("label2")
    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    @JsonProperty("search")
    public Search getSearch() {
        return search;
    }

    @JsonProperty("search")
    public void setSearch(Search search) {
        this.search = search;
    }

    /**
     * The search parameters: the known keys, and any other keys as they came.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Search {

        /**
         * Search has no setters; Jackson fills these private fields directly through their
         * JsonProperty annotations.
         */
        @JsonProperty("category")
        private String category;
        @JsonProperty("type")
        private String type;
        @JsonProperty("subtype")
        private String subtype;
        /**
         * Kept as a string like the other parameters; none of them is checked or converted here.
         */
        @JsonProperty("categoryTires")
        private String categoryTires;
        @JsonProperty("manufacturer")
        private String manufacturer;
        /**
         * Holds any search parameter besides the five above, keyed by its JSON name.
         */
        @JsonIgnore
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        @JsonProperty("category")
        public String getCategory() {
            return category;
        }

        @JsonProperty("type")
        public String getType() {
            return type;
        }

        @JsonProperty("subtype")
        public String getSubtype() {
            return subtype;
        }

        @JsonProperty("categoryTires")
        public String getCategoryTires() {
            return categoryTires;
        }

        @JsonProperty("manufacturer")
        public String getManufacturer() {
            return manufacturer;
        }

        @JsonAnyGetter
        public Map<String, Object> getAdditionalProperties() {
            // The map itself is returned, so callers see every extra parameter and can change it.
            return this.additionalProperties;
        }

        @JsonAnySetter
        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Separate from Search's map; it gets only the top-level keys of the suggested search.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
