package com.taltenor.android.pa.rest;

import android.content.Context;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * Builds a request queue with its own cache directory, worker pool and delivery thread pool.
 */
public class HighProrityQueue {

  /** Default on-disk cache directory. */
  private static final String DEFAULT_CACHE_DIR = "volley_high_prority";

  /**
   * Creates an instance of the worker pool and calls {@link RequestQueue#start()} on it.
   *
   * @param context A {@link Context} to use for creating the cache dir.
   * @param stack An {@link HttpStack} to use for the network.
   * @return A started {@link RequestQueue} instance.
   */
  public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
    // A dedicated cache directory keeps this queue's entries separate from the default Volley
    // cache.
    File cacheDir = new File(context.getCacheDir(), DEFAULT_CACHE_DIR);

    BasicNetwork network = new BasicNetwork(stack);

    // Responses are delivered on the single pool thread, not the main thread, so callbacks from
    // this queue must post to the UI thread before touching views.
    RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, WORKER_THREAD_POOL_SIZE, 
                                          new ExecutorDelivery(Executors.newFixedThreadPool(DELIVERY_THREAD_POOL_SIZE)));
    queue.start();

    return queue;
  }


  /**
   * These boxed constants are set during class initialisation, before any call can run, so
   * declaring them below the method is fine. They are unboxed where passed.
   */
  private static final Integer WORKER_THREAD_POOL_SIZE       = 4;
  private static final Integer DELIVERY_THREAD_POOL_SIZE     = 1;
}
