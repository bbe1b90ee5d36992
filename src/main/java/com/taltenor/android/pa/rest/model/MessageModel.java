/*
 * Package-private holder of a sender name, text, MessageType and isMine flag, with no methods.
 */
package com.taltenor.android.pa.rest.model;

public class MessageModel {
    String senderName;
    String text;
    MessageType messageType;
    boolean isMine;
}
