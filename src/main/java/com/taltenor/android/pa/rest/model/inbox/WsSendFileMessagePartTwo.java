/*
 * Immutable outgoing payload shaped like the file message's first part but with an extra
 * message_type key written last; Jackson reads the annotated private fields directly, since there
 * are no getters.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonPropertyOrder({"text", "type", "sender", "thread_id", "recipient", "messageId", "message_type"
})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class WsSendFileMessagePartTwo {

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
    @JsonProperty("message_type")
    private final String messageType;


    // Any null String argument, such as a null messageType, leaves its key out of the JSON;
    // thread_id, sender and recipient are ints and always appear, as 0 if passed 0.
    public WsSendFileMessagePartTwo(int thread_id, int sender, int recipient, String text, String type, String messageId, String messageType) {
        this.thread_id = thread_id;
        this.sender = sender;
        this.recipient = recipient;
        this.text = text;
        this.type = type;
        this.messageId = messageId;
        this.messageType = messageType;

    }

}
