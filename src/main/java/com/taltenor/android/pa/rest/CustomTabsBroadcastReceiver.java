/*
 * Shows a short toast with the URL carried as the received intent's data; when the intent carries
 * no data, the text ends in null.
 */
package com.taltenor.android.pa.rest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CustomTabsBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Toast.makeText(context, "Copy link pressed. URL = " + intent.getDataString(), Toast.LENGTH_SHORT).show();
  }
}
