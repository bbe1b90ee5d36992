/*
 * Holds two application-wide Volley queues, a default one and one built by HighProrityQueue. init
 * creates both, and static getters share them but throw IllegalStateException until init has run.
 */
package com.taltenor.android.pa.rest;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.Volley;

public class RequestManager {

  // Application-wide RequestQueues
  private static RequestQueue mRequestQueue;
  private static RequestQueue mHighPriorityRequestQueue;

  // Constructor should be hidden from public use
  private RequestManager() {
  }


  public static void init(Context context) {
    // One HTTP stack instance backs both queues, while each queue gets its own disk cache
    // directory and its own started dispatchers.
    HttpStack httpStack = new JBKeepAliveStack();
    mRequestQueue = Volley.newRequestQueue(context, httpStack);
    mHighPriorityRequestQueue = HighProrityQueue.newRequestQueue(context, httpStack);
  }

  /**
   * @return The Volley Request queue; throws if {@link #init(Context)} has not been called
   */
  public static synchronized RequestQueue getRequestQueue() {
    if (mRequestQueue == null) {
      throw new IllegalStateException("Not initialized");
    }

    return mRequestQueue;
  }

  public static synchronized RequestQueue getHighPrioritedRequestQueue () {
    if (mHighPriorityRequestQueue == null) {
      throw new IllegalStateException("Not initialized");
    }

    return mHighPriorityRequestQueue;
  }
}
