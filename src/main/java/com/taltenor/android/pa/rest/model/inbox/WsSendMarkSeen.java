/*
 * Immutable four-key JSON payload of thread_id, sender, recipient and type, serialized from its
 * annotated private fields in that order.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"thread_id", "sender", "recipient", "type"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendMarkSeen {

    @JsonProperty("thread_id")
    private final int thread_id;
    @JsonProperty("sender")
    private final int sender;
    @JsonProperty("recipient")
    private final int recipient;
    @JsonProperty("type")
    private final String type;

    // Only type can be omitted from the output, by passing null; the three ids are primitives and
    // are always written.
    public WsSendMarkSeen(int thread_id, int sender, int recipient, String type) {
        this.thread_id = thread_id;
        this.sender = sender;
        this.recipient = recipient;
        this.type = type;
    }

}
