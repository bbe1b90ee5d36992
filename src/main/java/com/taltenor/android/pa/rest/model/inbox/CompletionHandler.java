/*
 * Callback contract with five completion overloads, each reporting a success flag and optionally a
 * message, one thread, a thread list, or a sender and recipient id pair.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.taltenor.android.pa.rest.model.ThreadModel;

import java.util.ArrayList;

public interface CompletionHandler {
    void completion(boolean success, String message, ThreadModel threadModel);
    void completion(boolean success, String message);
    void completion(boolean success, String message, ArrayList<ThreadModel> data);
    void completion(boolean success, String message, String senderId, String recipientId);
    void completion(boolean success);
}
