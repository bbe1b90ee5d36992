/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.taltenor.android.pa.universal.editAdAutocomplete;

public interface PAFileManagerListener {
}
