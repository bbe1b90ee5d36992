/*
 * Immutable outgoing message payload that carries the sender's fb uid and name alongside the ids,
 * text and type, serialized straight from its annotated private fields.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * sender_fb_uid and sender_name are not named here, so they are written after thread_id, sender,
 * recipient, text and type.
 */
@JsonPropertyOrder({"thread_id", "sender", "recipient", "text", "type", "hash"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendMessagePartTwo {

    @JsonProperty("thread_id")
    private final int thread_id;
    @JsonProperty("sender")
    private final int sender;
    @JsonProperty("recipient")
    private final int recipient;
    @JsonProperty("text")
    private final String text;
    @JsonProperty("sender_fb_uid")
    private final String sender_fb_uid;
    @JsonProperty("type")
    private final String type;
    @JsonProperty("sender_name")
    private final String sender_name;


    // The argument order differs from the property order: sender_fb_uid comes before type here.
    public WsSendMessagePartTwo(int thread_id, int sender, int recipient, String text, String sender_fb_uid, String type, String sender_name) {
        this.thread_id = thread_id;
        this.sender = sender;
        this.recipient = recipient;
        this.text = text;
        this.sender_fb_uid = sender_fb_uid;
        this.type = type;
        this.sender_name = sender_name;
    }

}
