package com.taltenor.android.pa.rest;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley's HttpURLConnection stack that asks the server to keep each connection alive, so that
 * both request queues reuse their connections. HTTPS goes through the default socket factory.
 */
public class JBKeepAliveStack extends HurlStack {

  @Override
  protected HttpURLConnection createConnection(URL url) throws IOException {
    HttpURLConnection connection = super.createConnection(url);
    connection.setRequestProperty("Connection", "Keep-Alive");
    return connection;
  }
}
