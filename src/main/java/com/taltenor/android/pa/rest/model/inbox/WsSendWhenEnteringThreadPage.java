/*
 * Immutable JSON payload naming a user, a thread, a type and a page, written in the order userId,
 * thread_id, type, page.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"userId", "thread_id", "type", "page"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendWhenEnteringThreadPage {

    @JsonProperty("userId")
    private final int userId;
    @JsonProperty("thread_id")
    private final int thread_id;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("page")
    private final String page;

    // Both ids are ints and are always written; only type or page can be left out, by passing
    // null.
    public WsSendWhenEnteringThreadPage(int userId, int thread_id, String type, String page) {
        this.userId = userId;
        this.thread_id = thread_id;
        this.type = type;
        this.page = page;
    }

}
