/*
 * Immutable JSON payload of userId, type and page, written in that order from the annotated
 * private fields, with no getters.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"userId", "type", "page"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendWhenEnteringThreadsPage {

    @JsonProperty("userId")
    private final int userId;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("page")
    private final String page;

    // Passing null for type or page omits that key; userId is always present.
    public WsSendWhenEnteringThreadsPage(int userId, String type, String page) {
        this.userId = userId;
        this.type = type;
        this.page = page;
    }

}
