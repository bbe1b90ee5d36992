package com.taltenor.android.pa.ws.data;

import java.io.Serializable;

/**
 * An ad in a list of search results.
 */
public class AdShort implements Serializable {

    private static final long serialVersionUID = 1L;
}
