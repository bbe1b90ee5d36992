/*
 * Immutable outgoing text message payload serialized by Jackson from its annotated private fields,
 * in the order thread_id, sender, recipient, text, type, source, hash.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"thread_id", "sender", "recipient", "text", "type", "source", "hash"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendMessagePartOne {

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
    @JsonProperty("source")
    private final String source;
    @JsonProperty("hash")
    private final String hash;

    // Keeps each argument unchanged; String arguments left null are omitted from the JSON, so for
    // example a null source and hash yield only the first five keys.
    public WsSendMessagePartOne(int thread_id, int sender, int recipient, String text, String type, String source, String hash) {
        this.thread_id = thread_id;
        this.sender = sender;
        this.recipient = recipient;
        this.text = text;
        this.type = type;
        this.source = source;
        this.hash = hash;
    }

}
