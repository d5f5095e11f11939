/*
 * Supplies the three values HttpClient.execute reads. getHeaders must not return null, because
 * execute loops over its entries without a null check.
 */
package com.pridalio.android.http;

import java.net.URL;
import java.util.Map;

/**
 * A request {@link HttpClient} sends: the URL, the headers, and the body (POST when it has one,
 * GET when it is null).
 */
public interface HttpRequest {

    URL getUrl();

    Map<String, String> getHeaders();

    String getBody();
}
