/*
 * Three account states; the shown code attaches no behaviour to them.
 */
package com.taltenor.android.pa.common;

public enum AccountState {
	NOTIFICATION, COUNTDOWN, LIMIT
}
