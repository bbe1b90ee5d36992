/*
 * Keeps one SearchPartsRequest as JSON in a single file in the app's internal files directory,
 * with a new ObjectMapper for each call. add overwrites the file, find reads it back and remove
 * deletes it, so find before any add returns null.
 */
package com.taltenor.android.pa.persistence.search;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.ws.data.SearchPartsRequest;

import java.io.File;
import java.io.IOException;

public class SearchPartsDAOFile implements SearchPartsDAO {

  private Context mContext;
  private String mFilename;

  public SearchPartsDAOFile(Context context, String filename) {
    mContext = context;
    mFilename = filename;
  }

  @Override
  public SearchPartsRequest find() {
    File file = new File(mContext.getFilesDir(), mFilename);
    ObjectMapper mapper = new ObjectMapper();
    try {
      return mapper.readValue(file, SearchPartsRequest.class);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public boolean add(SearchPartsRequest sprSearched) {
    File file = new File(mContext.getFilesDir(), mFilename);
    ObjectMapper mapper = new ObjectMapper();
    try {
      mapper.writeValue(file, sprSearched);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public boolean remove(SearchPartsRequest sprSearched) {
    File file = new File(mContext.getFilesDir(), mFilename);
    return file.delete();
  }
}
