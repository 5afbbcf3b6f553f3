/*
 * Fetches one request of a page on a worker thread and reports the outcome to its
 * ThreadController. run builds a new fetcher from the shared parameters, the request's post data,
 * the page's decoded login and the proxy settings in the global configuration. It then either
 * passes an HTML body to appendContents or, on any exception, calls shutdownNow with the failing
 * URL. The request, parameter and controller setters must be called before run.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.http.HttpFetcher;

import org.apache.log4j.Logger;

public class RetrieveTask implements Runnable {
	
	private Request request;
	private HttpFetcherParameters fetcherPrameters;
	private ThreadController controller;
	private Logger logger = Logger.getLogger(RetrieveTask.class);
	/**
	 * Decoded "user:password" login of the page, or null when the page has none.
	 */
	private String authenticationString;

	public void run() {
		boolean useSsl = request.isHttps();
		String hostname = request.getHostname();
		Integer port = request.getPort();
		String stringToSend = request.getFile();
				
		HttpFetcher httpRequestFetcher = createFetcher();	
		try {
			String html = httpRequestFetcher.checkHttp(useSsl, hostname, port, stringToSend);
			String contentType = httpRequestFetcher.getContentType();
			// Only bodies whose content type begins with text/html, such as "text/html;
			// charset=UTF-8", are collected; other bodies are fetched and discarded.
			if(isTextHtml(contentType)) {
				controller.appendContents(html);
			}
		} catch (Exception e) {
			String failedUrl = httpRequestFetcher.getUrlString();
			String errorMessage = failedUrl + " failed, reason: " + e.getMessage();
			// Stops the whole page pool, so sibling requests are cancelled and the controller
			// skips the later pages.
			controller.shutdownNow(errorMessage);
			logger.error(errorMessage);
		}
	}

	private boolean isTextHtml(String contentType) {
		return (contentType != null && contentType.startsWith("text/html"));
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
		UptimeConfig config = Uptime.getConfiguration();
		String host = config.getHttpProxyHost();
		Integer port = config.getHttpProxyPort();
		String username = config.getHttpProxyUsername();
		String password = config.getHttpProxyPassword();
		fetcher.setProxyHost(host);
		fetcher.setProxyPort(port);
		fetcher.setProxyUsername(username);
		fetcher.setProxyPassword(password);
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
