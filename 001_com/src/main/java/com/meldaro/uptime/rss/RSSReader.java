/*
 * Fetches an RSS feed over HTTP and turns its body into RSSArticle objects via RSSParser.
 * getFeedItems builds a fresh client, runs a GET directly or through a configured proxy, and
 * parses the body; a failure during the request or the read is logged and yields an empty list.
 * The setters must run before getFeedItems, which reads feedUrl and the proxy fields at call time.
 */
package com.meldaro.uptime.rss;

import com.meldaro.uptime.base.util.HttpResponseReader;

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
	private String feedUrl;
	private String proxyHost;
	private Integer proxyPort;
	private HttpClient client;
	private String proxyUsername;
	private String proxyPassword;
	private Logger logger = LogManager.getLogger(getClass());

	public List<RSSArticle> getFeedItems() {
		// Replaces the client field on every call, and executeGet relies on it being set first;
		// 1000 is the connection timeout in milliseconds, so an unreachable host fails after about
		// one second.
		setupClient(1000);
		String resultText = null;
		HttpMethodBase get = new GetMethod(feedUrl);
		try {
			executeGet(get);
			resultText = HttpResponseReader.getBodyAsString(get);
		} catch (Exception e) {
			logger.warn("Unable to read RSS feed: " + e.getMessage());
			return new ArrayList<RSSArticle>();
		}
		
		// If the body text is null, the parser returns an empty list rather than failing.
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
		
	private void executeGet(HttpMethodBase get) throws IOException,
			HttpException {
		// The proxy is used only when both host and port are set; credentials are added only
		// inside this branch and only when both username and password are set, scoped to the
		// proxy's host and port for any realm.
		if (proxyHost != null && proxyPort != null) {
			ProxyHost proxy = new ProxyHost(proxyHost, proxyPort);
			HostConfiguration config = new HostConfiguration();
			config.setProxyHost(proxy);
			if (proxyUsername != null && proxyPassword != null) {
				Credentials defaultcreds = new UsernamePasswordCredentials(proxyUsername, proxyPassword);
				client.getState().setProxyCredentials(new AuthScope(proxyHost, proxyPort, AuthScope.ANY_REALM), defaultcreds);
			}
			client.executeMethod(config, get);
		} else { 
			client.executeMethod(get);
		}		
	}
	
	public void setFeedUrl(String url) {
		feedUrl = url;
	}

	public void setProxyHost(String proxyHost) {
		this.proxyHost = proxyHost;
	}

	public void setProxyPort(Integer proxyPort) {
		this.proxyPort = proxyPort;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	
}
