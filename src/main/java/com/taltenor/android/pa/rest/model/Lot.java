/*
 * Extends Contact with an id and a naziv, both read from and written to JSON under the same keys
 * and both kept as text. When serialized, whichever of the two is null is left out of the output.
 */
package com.taltenor.android.pa.rest.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place (lot) of a dealer, with its own contact details.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Lot extends Contact {

    @JsonProperty("id")
    private String id;
    @JsonProperty("naziv")
    private String naziv;

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("naziv")
    public String getNaziv() {
        return naziv;
    }

    @JsonProperty("naziv")
    public void setNaziv(String naziv) {
        this.naziv = naziv;
    }

}
