/*
 * Holds the fetch settings that one playback run shares across all of its request tasks: a
 * response timeout, an agent string sent to servers, and one HTTP client.
 */
package com.meldaro.webappmonitor;

import com.meldaro.uptime.base.util.TimeInterval;

import org.apache.commons.httpclient.HttpClient;

public class HttpFetcherParameters {

	private TimeInterval timeout;
	private String agentString;
	/**
	 * ThreadedPlayer sets this to a single client over its multithreaded connection manager, so
	 * every task draws on that pool.
	 */
	private HttpClient httpClient;
	
	public TimeInterval getTimeout() {
		return timeout;
	}
	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}
	public String getAgentString() {
		return agentString;
	}
	public void setAgentString(String agentString) {
		this.agentString = agentString;
	}
	public HttpClient getHttpClient() {
		return httpClient;
	}
	public void setHttpClient(HttpClient httpClient) {
		this.httpClient = httpClient;
	}
	
}
