/*
 * Names three states, ALL_THREADS, THREAD and NEW_MESSAGE, with no behaviour.
 */
package com.taltenor.android.pa.rest.model;

public enum CurrentScreen {

	ALL_THREADS, THREAD, NEW_MESSAGE
}
