/*
 * Contract for any object that exposes a readable, writable integer value.
 */
package com.taltenor.android.pa.rest.model.banks;

public interface IBankAttributesListener {

    public int getValue();
    public void setValue(int av);
	
}
