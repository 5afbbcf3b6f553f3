/*
 * Runnable that fetches one recorded Request over HTTP or HTTPS and hands the body to a shared
 * ThreadController. The request, fetcher parameters and controller are injected through setters
 * and must be set before run, which reads them without checks. On success only HTML bodies are
 * passed on; on any exception the controller is told to shut down with a message naming the failed
 * URL.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.ProxyConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import org.apache.log4j.Logger;

public class RetrieveTask implements Runnable {

    private Request request;
    private HttpFetcherParameters fetcherPrameters;
    private ThreadController controller;
    private static final Logger logger = Logger.getLogger(RetrieveTask.class);

    private String authenticationString;
    
    public void run() {
        boolean useSsl = request.isHttps();
        String hostname = request.getHostname();
        Integer port = request.getPort();
        String stringToSend = request.getFile(); //non serialized string

        HttpFetcher httpRequestFetcher = createFetcher();

        try{
            String html = httpRequestFetcher.checkHttp(useSsl, hostname, port, stringToSend);
            String contentType = httpRequestFetcher.getContentType();
            // Responses of other content types, such as images, are still fetched, but their
            // bodies are dropped.
            if(isTextHtml(contentType)) {
                controller.appendContents(html);
            }
        } catch (Exception e) {
            String failedUrl = httpRequestFetcher.getUrlString();
            String errorMessage = failedUrl + " failed, reason: " + e.getMessage();
            // Shutdown is requested before the error is logged, and it covers any exception from
            // the fetch, not only HTTP errors.
            controller.shutdownNow(errorMessage);
            logger.error(errorMessage);
        }
    }

    private boolean isTextHtml(String contentType) {
        // Matching by prefix accepts values that carry parameters, e.g. "text/html;
        // charset=UTF-8"; a missing header gives null and is treated as not HTML.
        return contentType != null && contentType.startsWith("text/html");
    }

    private HttpFetcher createFetcher() {
        HttpFetcher fetcher = new HttpFetcher();
        fetcher.setAgentIdentifier(fetcherPrameters.getAgentString());
        fetcher.setTimeout(fetcherPrameters.getTimeout());
        fetcher.setPostString(request.getPostData());
        fetcher.setFollowRedirectOnPost(true);
        fetcher.setClient(fetcherPrameters.getHttpClient());
        fetcher.setAuthentication(authenticationString);
        setupProxy(fetcher);
        return fetcher;
    }

    private void setupProxy(HttpFetcher fetcher) {
        // The proxy comes from the global configuration, read again on each fetch, not from the
        // injected parameters.
        UptimeConfig config = Uptime.getConfiguration();
        ProxyConfig httpProxy = config.getHttpProxy();
        fetcher.setHttpProxy(httpProxy);
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setController(ThreadController controller) {
        this.controller = controller;
    }

    public void setFetcherPrameters(HttpFetcherParameters fetcherPrameters) {
        this.fetcherPrameters = fetcherPrameters;
    }

    public void setAuthenticationString(String authenticationString) {
        this.authenticationString = authenticationString;
    }

    
    
}
