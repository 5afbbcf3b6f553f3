/*
 * Talks to a search server's REST interface over HTTP to log in, run one query, and return its hit
 * count and first raw event. setSplunkConfig must be called first, because it sets the config and
 * the base serviceUrl that every request builds on. login then stores the session key in
 * authToken, which createSearchPost sends in its Authorization header. runSimpleQuery posts the
 * search and extracts the job id, then polls the job every five seconds until it is done or the
 * timeout passes, then fetches the result count and one JSON result. Every HTTP call goes through
 * getResponse, which builds a fresh client with credentials and a two-minute socket timeout.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.base.util.Minutes;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.splunk.SplunkConnector;
import com.meldaro.uptime.erdc.splunk.SplunkResult;

import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.soap.SOAPException;
import org.json.JSONArray;
import org.json.JSONObject;

public class SplunkFourRestApiConnector implements SplunkConnector {
	private static final Logger logger = LogManager.getLogger(SplunkFourRestApiConnector.class);
	private SplunkConfig config;
	/**
	 * Session key from the last login; null until login succeeds, and createSearchPost sends
	 * whatever it currently holds.
	 */
	private String authToken;
	private String serviceUrl;

	/**
	 * Socket read timeout for every single HTTP request, separate from the per-query polling
	 * timeout passed to runSimpleQuery.
	 */
	private final Minutes requestTimeout = new Minutes(2);

	@Override
	public void login() {
		// A null session key parsed from the response becomes a RuntimeException carrying the HTTP
		// status; checked exceptions are wrapped in a RuntimeException.
		try {
			HttpMethod authRequest = createAuthenticationRequest();
			String xml = getResponse(authRequest);
			authToken = getValueFromXml(xml);
			if (authToken == null) {
				logger.warn("Splunk login failed: " + authRequest.getURI());
				logger.debug("Response from Splunk: " + xml);
				throw new RuntimeException("Login failed (" + authRequest.getStatusCode() + " " + authRequest.getStatusText() + ")");
			}
		} catch (RuntimeException e) {
			// Rethrown unchanged so the login-failure exception raised above is not wrapped a
			// second time by the next catch.
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public SplunkResult runSimpleQuery(String splunkQuery, TimeInterval timeout) throws SOAPException {
		// No exception escapes: any failure, including an error message returned by the server for
		// the search, comes back as a SplunkResult carrying only that message.
		try {
			HttpMethod search = createSearchPost(splunkQuery);
			String searchIdXml = getResponse(search);
			String searchId = getSearchId(searchIdXml);
			return getSplunkResult(searchId, timeout);
		} catch (Exception e) {
			logger.error("There was an error running query '" + splunkQuery + "', " + e.getMessage());
			SplunkResult splunkResult = new SplunkResult();
			splunkResult.setErrorMessage(e.getMessage());
			return splunkResult;
		}
	}

	public String getSearchId(String searchIdXml) throws Exception {
		SplunkFourXmlParser parser = new SplunkFourXmlParser();
		// The error message is checked first, so a rejected search throws with the server's text
		// instead of yielding a missing id.
		String errorMessage = parser.getErrorMessage(searchIdXml);
		if (errorMessage != null) {
			throw new Exception(errorMessage);
		}
		return parser.parseSerchId(searchIdXml);
	}

	private String getResponse(HttpMethod requestUrl) throws IOException, HttpException {
		HttpClient client = new HttpClient();
		setCredentials(client);
		// A stalled response ends with an IOException after the two-minute requestTimeout instead
		// of waiting indefinitely.
		client.getParams().setSoTimeout(requestTimeout.asMilliseconds());
		client.executeMethod(requestUrl);
		String responseBodyAsString = requestUrl.getResponseBodyAsString();
		return responseBodyAsString;
	}

	private void setCredentials(HttpClient client) throws IOException {
		Credentials credentials = new UsernamePasswordCredentials(config.getUsername(), config.getPassword());
		URL url = new URL(config.getSoapUrl());
		// Credentials are scoped to the host and port of the configured URL, for any realm; with
		// no explicit port, getPort returns -1 and the scope matches any port.
		AuthScope authScope = new AuthScope(url.getHost(), url.getPort(), AuthScope.ANY_REALM);
		HttpState state = client.getState();
		state.setCredentials(authScope, credentials);
	}

	private SplunkResult getSplunkResult(String searchId, TimeInterval timeout) throws IOException, HttpException {
		try {
			// The polling timeout surfaces as an InterruptedException and is turned into an error
			// result here, skipping the count and results requests.
			waitForSearchToFinish(searchId, timeout);
		} catch (InterruptedException e) {
			SplunkResult splunkResult = new SplunkResult();
			splunkResult.setErrorMessage(e.getMessage());
			return splunkResult;
		}
		int count = getResultCount(searchId);

		JSONArray jsonArray = getJsonResults(searchId);
		String firstResult = "";
		// An empty array, including one built from an empty response body, leaves firstResult as
		// the empty string.
		if (jsonArray.length() > 0) {
			JSONObject json = jsonArray.getJSONObject(0);
			firstResult = json.getString("_raw");
		}
		SplunkResult result = new SplunkResult();
		result.setCount(count);
		result.setResult(firstResult);
		return result;
	}

	private int getResultCount(String searchId) throws HttpException, IOException {
		String url = serviceUrl + "/services/search/jobs/" + searchId;
		String response = getResponse(getMethod(url));
		// Lines are scanned only to see whether a resultCount key exists; the value is then taken
		// from the first match in the whole response. A line <s:key name="resultCount">42</s:key>
		// yields 42, and a missing key yields 0.
		String[] split = response.split("\n");
		for (String string : split) {
			if (string.contains("s:key name=\"resultCount\"")) {
				String groupedRegex = "<s:key name=\"resultCount\">(.*)</s:key>";

				String firstValueFromGroupedRegex = getFirstValueFromGroupedRegex(response, groupedRegex);
				return Integer.parseInt(firstValueFromGroupedRegex);
			}
		}
		return 0;
	}

	private JSONArray getJsonResults(String searchId) throws IOException, HttpException {
		// count=1 requests a single result, since only the first event's _raw text is used.
		String url = serviceUrl + "/services/search/jobs/" + searchId + "/results?output_mode=json&count=1";
		String rawJson = getResponse(getMethod(url));
		if (rawJson.isEmpty()) {
			return new JSONArray();
		}
		return new JSONArray(rawJson);
	}

	private void waitForSearchToFinish(String searchId, TimeInterval timeout) throws IOException, HttpException, InterruptedException {
		String url = serviceUrl + "/services/search/jobs/" + searchId;
		long startOfQueryRequest = System.currentTimeMillis();
		// For a 60-second timeout starting at 1000 ms the cutoff is 61000 ms. The clock is checked
		// only after a not-done response, so at least one status request is always made.
		long cutOffTime = startOfQueryRequest + timeout.asMilliseconds();
		boolean isDone = false;
		while (!isDone) {
			String response = getResponse(getMethod(url));
			if (queryCompleted(response)) {
				isDone = true;
			} else {
				if (System.currentTimeMillis() > cutOffTime) {
					throw new InterruptedException("Request for query has timeout.");
				}
				Seconds waitTime = new Seconds(5);
				Thread.sleep(waitTime.asMilliseconds());
			}
		}
		return;
	}

	private boolean queryCompleted(String response) {
		// Done means the job status contains an isDone key equal to 1; a null body counts as not
		// done.
		return response != null && response.contains("<s:key name=\"isDone\">1</s:key>");
	}

	private HttpMethod getMethod(String url) {
		return new GetMethod(url);
	}

	private HttpMethod createAuthenticationRequest() {
		// The username and password are posted as form fields here, in addition to the credentials
		// that setCredentials attaches to each client.
		PostMethod post = new PostMethod(serviceUrl + "/services/auth/login");
		post.setParameter("username", config.getUsername());
		post.setParameter("password", config.getPassword());
		return post;
	}

	private String getValueFromXml(String xml) {
		SplunkFourXmlParser parser = new SplunkFourXmlParser();
		return parser.parseSessionKey(xml);
	}

	private String getFirstValueFromGroupedRegex(String response, String groupedRegex) {
		Pattern p = Pattern.compile(groupedRegex);
		Matcher m = p.matcher(response);
		if (m.find()) {
			return m.group(1);
		}
		return null;
	}

	private HttpMethod createSearchPost(String search) {
		PostMethod post = new PostMethod(serviceUrl + "/services/search/jobs");
		// The query is prefixed with the search command, so callers pass only the search terms.
		post.setParameter("search", "search " + search);
		post.setRequestHeader("Authorization", "Splunk " + authToken);
		return post;
	}

	@Override
	public void setSplunkConfig(SplunkConfig splunkConfig) {
		this.config = splunkConfig;
		// The same URL is used as the base of every REST call and, in setCredentials, to scope the
		// credentials.
		this.serviceUrl = config.getSoapUrl();
	}
}
