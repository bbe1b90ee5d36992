/*
 * Immutable outgoing payload that Jackson turns into a JSON object with text, type, sender,
 * thread_id, recipient and messageId, in that order. It has no getters; the annotations on the
 * private fields are what expose them to serialization.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"text", "type", "sender", "thread_id", "recipient", "messageId"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendFileMessagePartOne {

    @JsonProperty("thread_id")
    private final int thread_id;
    @JsonProperty("sender")
    private final int sender;
    @JsonProperty("recipient")
    private final int recipient;
    @JsonProperty("text")
    private final String text;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("messageId")
    private final String messageId;

    // Stores the arguments as given; a null text, type or messageId drops that key from the JSON,
    // while the three ints are always written.
    public WsSendFileMessagePartOne(int thread_id, int sender, int recipient, String text, String type, String messageId) {
        this.thread_id = thread_id;
        this.sender = sender;
        this.recipient = recipient;
        this.text = text;
        this.type = type;
        this.messageId = messageId;
    }

}
