/*
 * Immutable JSON payload with userId, type and page, serialized in that order from its annotated
 * private fields.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"userId", "type", "page"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendWhenEnteringAdPageMessage {

    @JsonProperty("userId")
    private final int userId;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("page")
    private final String page;

    // A null type or page drops that key; userId is an int and always appears.
    public WsSendWhenEnteringAdPageMessage(int userId, String type, String page) {
        this.userId = userId;
        this.type = type;
        this.page = page;
    }

}
