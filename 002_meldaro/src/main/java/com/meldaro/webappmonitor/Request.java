package com.meldaro.webappmonitor;

import java.net.URL;

/**
 * One recorded HTTP request: its URL and, for a POST, the form data that was sent.
 */
public class Request {
    private URL url;
    private String postData;

    public void setUrl(URL url) {
        this.url = url;
    }

    public String getProtocol() {
        return url == null ? null : url.getProtocol();
    }

    public boolean isHttps() {
        // False when there is no URL, because getProtocol then returns null.
        return "https".equalsIgnoreCase(getProtocol());
    }

    public String getHostname() {
        return url == null ? null : url.getHost();
    }

    /**
     * The port named in the URL, or the default port of its protocol (80 for http, 443 for https)
     * when none is named.
     */
    public Integer getPort() {
        if (url == null) {
            return null;
        }
        int port = url.getPort();
        // URL.getPort returns -1 when the URL names no port.
        if (port == -1) {
            port = url.getDefaultPort();
        }
        return Integer.valueOf(port);
    }

    /**
     * The path together with the query string, e.g. "/search?q=test".
     */
    public String getFile() {
        return url == null ? null : url.getFile();
    }

    public String getPostData() {
        return postData;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }
}
