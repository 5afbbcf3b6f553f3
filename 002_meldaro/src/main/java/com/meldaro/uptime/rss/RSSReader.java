/*
 * Downloads a feed over HTTP with Commons HttpClient and hands the body to RSSParser. Callers set
 * the URL and, optionally, a proxy; each getFeedItems call builds a new client, runs a GET
 * directly or through the proxy, and returns the parsed articles. A failed request yields an empty
 * list and a log warning rather than an exception.
 */
package com.meldaro.uptime.rss;

import com.meldaro.uptime.base.util.HttpResponseReader;
import com.meldaro.uptime.configuration.ProxyConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.ProxyHost;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class RSSReader {
    private static final Logger logger = LogManager.getLogger(RSSReader.class);
    private String feedUrl;
    /**
     * Replaced on every getFeedItems call, so proxy credentials set on its state do not outlive
     * one request.
     */
    private HttpClient client;
    private ProxyConfig httpProxy;

    public List<RSSArticle> getFeedItems() {
        // 1000 is the connection timeout in milliseconds, so an unreachable host fails after about
        // one second.
        setupClient(1000);

        String resultText = null;

        HttpMethodBase get = new GetMethod(feedUrl);

        try {
            executeGet(get);
            resultText = HttpResponseReader.getBodyAsString(get);
        } catch (Exception e) {
            logger.warn("Unable to read RSS feed " + feedUrl + ":" + e.getMessage());
            return new ArrayList<RSSArticle>();
        }

        // The status code is not checked, so an error page's body is parsed too; it yields
        // articles only if it contains item tags.
        return parseArticles(resultText);
    }

    private void setupClient(int timout) {
        client = new HttpClient();

        HttpConnectionManager manager = new SimpleHttpConnectionManager();
        HttpConnectionManagerParams params = new HttpConnectionManagerParams();
        params.setConnectionTimeout(timout);

        manager.setParams(params);

        client.setHttpConnectionManager(manager);
    }

    private List<RSSArticle> parseArticles(String resultText) {
        RSSParser parser = new RSSParser();
        parser.setFeedString(resultText);

        return parser.parse();
    }

    private void executeGet(HttpMethodBase get) throws IOException, HttpException {
        HostConfiguration config = new HostConfiguration();
        // The target host is taken from the request URI, so the same configuration object can also
        // carry a proxy.
        config.setHost(get.getURI());

        if (httpProxy == null) {
            client.executeMethod(config, get);
        } else {
            Integer proxyPort = httpProxy.getPort();
            String proxyHost = httpProxy.getHost();
            ProxyHost proxy = new ProxyHost(proxyHost, proxyPort);
            config.setProxyHost(proxy);
            String proxyUsername = httpProxy.getUsername();
            String proxyPassword = httpProxy.getPassword();
            // Credentials are registered only when both username and password are set, scoped to
            // the proxy host and port in any realm.
            if (proxyUsername != null && proxyPassword != null) {
                Credentials defaultcreds = new UsernamePasswordCredentials(proxyUsername, proxyPassword);
                client.getState().setProxyCredentials(new AuthScope(proxyHost, proxyPort,
                        AuthScope.ANY_REALM), defaultcreds);
            }
            client.executeMethod(config, get);
        }
    }

    public void setFeedUrl(String url) {
        feedUrl = url;
    }

    public ProxyConfig getHttpProxy() {
        return httpProxy;
    }

    public void setHttpProxy(ProxyConfig httpProxy) {
        this.httpProxy = httpProxy;
    }
}
