/*
 * Because every method body is empty, a subclass can override just one overload, and any other
 * overload the caller invokes simply returns, with no result and no exception.
 */
package com.taltenor.android.pa.rest.model.inbox;

import com.taltenor.android.pa.rest.model.ThreadModel;

import java.util.ArrayList;

/**
 * No-op implementation of {@link CompletionHandler}; subclasses override only the callbacks they need.
 */
public class CompletionHandlerAdapter implements CompletionHandler {
    public void completion(boolean success, String message, ThreadModel threadModel) { }
    public void completion(boolean success, String message) { }
    public void completion(boolean success, String message, ArrayList<ThreadModel> data) { }
    public void completion(boolean success, String message, String senderId, String recipientId) { }
    public void completion(boolean success) { }
}
