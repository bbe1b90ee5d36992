/*
 * Four constants, SYSTEM, MESSAGE, IMAGE and PDF, that classify MessageModel entries by kind.
 */
package com.taltenor.android.pa.rest.model;

public enum MessageType {
    SYSTEM, MESSAGE, IMAGE, PDF

}
