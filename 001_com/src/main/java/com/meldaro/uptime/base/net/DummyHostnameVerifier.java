/*
 * Verifies host names by passing every call to the default HttpsURLConnection verifier. That
 * verifier is captured once, when the instance is created, so later changes to the default do not
 * affect it.
 */
package com.meldaro.uptime.base.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DummyHostnameVerifier implements HostnameVerifier {

    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public boolean verify(String host, SSLSession session) {
        return defaultVerifier.verify(host, session);
    }

}
