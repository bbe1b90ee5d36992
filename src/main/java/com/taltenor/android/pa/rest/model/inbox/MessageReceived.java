/*
 * Single-method listener that receives two string-keyed maps of untyped values, data and info.
 */
package com.taltenor.android.pa.rest.model.inbox;

import java.util.Map;

public interface MessageReceived {
    void messageReceived(Map<String, Object>data, Map<String, Object>info);
}
