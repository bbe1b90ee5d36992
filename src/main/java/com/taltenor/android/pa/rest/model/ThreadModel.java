/*
 * Package-private fields with no methods, so only code in this package reads or writes them, and
 * messages stays null until assigned.
 */
package com.taltenor.android.pa.rest.model;

import java.util.ArrayList;

public class ThreadModel {

    String otherUserID;
    String otherFbID;
    String senderName;
    String seenDateString;
    boolean messageRead;
    boolean messageSeen;

    ArrayList<MessageModel> messages;

}
