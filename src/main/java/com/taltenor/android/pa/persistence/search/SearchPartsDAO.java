/*
 * Contract for saving, reading back and deleting a stored SearchPartsRequest, each write reporting
 * success as a boolean.
 */
package com.taltenor.android.pa.persistence.search;

import com.taltenor.android.pa.ws.data.SearchPartsRequest;

public interface SearchPartsDAO {
  
  SearchPartsRequest find();
  
  boolean add(SearchPartsRequest sprSearched); //adds or updates existing
  
  boolean remove(SearchPartsRequest sprSearched);
}
