/*
 * Immutable JSON payload written in the order text, sender, type, messageId, recipient, which
 * differs from the field and constructor order.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"text", "sender", "type", "messageId", "recipient"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSignalDeletedFile {

    @JsonProperty("text")
    private final String text;
    @JsonProperty("sender")
    private final int sender;
    @JsonProperty("recipient")
    private final int recipient;
    @JsonProperty("type")
    private final String type;
    // messageId is an int here, so it is written as a JSON number and is always present, unlike
    // the String messageId of the file message payloads.
    @JsonProperty("messageId")
    private final int messageId;

    public WsSignalDeletedFile(String text, int sender, int recipient, String type, int messageId) {
        this.text = text;
        this.sender = sender;
        this.recipient = recipient;
        this.type = type;
        this.messageId = messageId;
    }

}
