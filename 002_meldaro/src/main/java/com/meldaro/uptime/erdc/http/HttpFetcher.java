/*
 * Builds one HTTP GET or POST with commons-httpclient 3, applying configured headers, credentials,
 * cookies, timeouts, virtual host and proxy, then returns the body and records the status line,
 * code, content type, cookies and redirect flag in fields. Redirects are followed by recursing
 * into checkHttp when configured. Setters must be called before checkHttp and getters read
 * afterwards. One HttpClient and the cookie jar are kept in fields, so state carries over from
 * call to call: cookies received by one call are sent again by the next.
 */
package com.meldaro.uptime.erdc.http;

import com.meldaro.uptime.base.util.HttpResponseReader;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.configuration.ProxyConfig;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.ProxyHost;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.AuthenticationException;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;
import org.apache.log4j.Logger;

public class HttpFetcher {

	private static final Logger logger = Logger.getLogger(HttpFetcher.class);
	/**
	 * Compared with followRedirects, which otherwise holds 0 or the values HttpChecker defines (1
	 * and 2).
	 */
	public static final int R_FOLLOW = 3;  /* follow redirects */

	protected int followRedirects = 0;

	private boolean redirected;
	/**
	 * Depth of nested followRedirect calls in the current chain; it returns to its starting value
	 * after each hop, even when a hop throws.
	 */
	private int redirectsFollowed;
	private String postString;
	private boolean followRedirectOnPost;
	private String cookiesToSend;
	/**
	 * Cookies the client held after the last response; addCookiesToSend puts them back into the
	 * next request.
	 */
	private Cookie[] cookies;
	private String authentication;
	private String agentHeader;
	private String virtualHost;
	private String expected;

	private String agentIdentifier = "up.time HTTP monitor 4.0";
	private ProxyConfig httpProxy;
	private String authenticationRealm = AuthScope.ANY_REALM;
	private String output;
	/**
	 * Used for both the connect timeout and the socket read timeout.
	 */
	private TimeInterval timeout = new Seconds(10);
	private int statuscode;
	private String contentType;
	/**
	 * Shared by every call; the local variable in checkHttp refers to this same object.
	 */
	private HttpClient client = new HttpClient();
	private String urlString;
	private boolean failOnHttpStatus = true;

	public String checkHttp(boolean useSsl, String hostname, int port, String string_to_send) throws HttpException, IOException, HttpErrorException
	{
		String url = buildUrl(useSsl, hostname, port, string_to_send);
		return checkHttp(url);
	}

	public String checkHttp(String urlStr) throws HttpException, IOException, HttpErrorException
	{
		// Set before anything can throw. Recursive redirect hops overwrite it, so it ends up
		// holding the last URL tried.
		this.urlString = urlStr;
		URL url = new URL(urlStr);
		// Registers "https" globally with its standard default port.
		registerSslOnPort(443);
		HttpMethodBase request = configureRequest(urlStr);
		HttpClient client = configureClient();

		try
		{
			configureAuthentication(url.getHost(), url.getPort(), request, client);

			executeRequest(client, request);

			Header contentHeader = request.getResponseHeader("Content-Type");
			if (contentHeader != null)
			{
				this.contentType = contentHeader.getValue();
			}
			// Holds the full status line text, such as "HTTP/1.1 200 OK".
			expected = request.getStatusLine().toString();

			statuscode = request.getStatusCode();

			// An error code throws here, before redirected, cookies and output are assigned; the
			// finally block still releases the connection.
			checkStatusCode(statuscode);
			// request.getPath differs from the requested file when the client followed a redirect
			// on its own, which it does only under R_FOLLOW.
			redirected = isRedirect(url.getFile(), request.getPath(), request.getQueryString());

			cookies = client.getState().getCookies();

			// Only 301, 302, 303 and 307 count as redirect responses; any other code has its body
			// read here.
			if (!(statuscode == 302 || statuscode == 301 || statuscode == 303 || statuscode == 307))
				output = HttpResponseReader.getBodyAsString(request);
			else
			{
				redirected = true;
				if ((followRedirectOnPost) || (followRedirects == R_FOLLOW))
				{
					Header header = request.getResponseHeader("location");

					if (header == null)
					{
						logger.error("Invalid redirect");
						// The caller gets an empty string; output is not updated, and redirected
						// stays true.
						return "";
					}
					// The body comes from the recursive call, which assigns output on this same
					// object.
					followRedirect(url.getHost(), url.getPort(), urlStr, request, header);
				}
				else
				{
					output = HttpResponseReader.getBodyAsString(request);
				}
			}
		}
		finally
		{
			request.releaseConnection();
		}

		return output;
	}

	protected void checkStatusCode(int statuscode) throws HttpErrorException, HttpException
	{
		// 502 fails even when failOnHttpStatus is false. For example, with it false a 404 passes,
		// but with it true a 404 throws HttpErrorException.
		if ((failOnHttpStatus && statuscode >= 400 && statuscode < 600) || statuscode == 502)
		{
			// AuthenticationException is an HttpException, which lets HttpChecker report bad
			// credentials apart from other status errors.
			if (statuscode == 401)
				throw new AuthenticationException();

			throw new HttpErrorException("Invalid HTTP status code: " + statuscode);
		}
	}

	/**
	 * Compares the requested file with the path and query actually sent. For example, file
	 * "/a?x=1" against path "/a" with query "x=1" gives "/a?x=1" on both sides, so the result is
	 * false. A trailing "?" is dropped, so "/a?" matches "/a" when there is no query.
	 */
	public boolean isRedirect(String file, String requestPath, String requestQueryString)
	{

		if (file != null) {
			file = file.trim();
		}
		if (requestPath != null) {
			requestPath = requestPath.trim();
		}
		if (requestQueryString != null) {
			requestQueryString = requestQueryString.trim();
		}
		if (file.endsWith("?"))
		{
			file = file.substring(0, file.length() - 1);
		}

		if (requestQueryString != null)
		{
			requestPath = requestPath + "?" + requestQueryString;
		}

		return !file.equals(requestPath);

	}

	private void followRedirect(String hostname, int port, String urlStr, HttpMethodBase request, Header header) throws HttpException, IOException, HttpErrorException
	{
		String newuri = header.getValue();
		// An empty Location header is treated as the site root.
		if (newuri == null || newuri.equals(""))
		{
			newuri = "/";
		}

		// Frees the connection before the next request is made on the shared client.
		request.releaseConnection();
		URL url = null;

		try {
			url = new URL(newuri);
		} catch (MalformedURLException e) {
			url = new URL(urlStr);
			url = new URL(url, newuri);

		}

		String protocol = url.getProtocol();
		boolean useSsl = "https".equals(protocol);

		// URL.getPort returns -1 when the Location has no explicit port, so the scheme default of
		// 443 or 80 is used.
		port = getPort(url.getPort(), useSsl);

		// The previous host is kept when the parsed URL has none.
		if (!url.getHost().equals("")) hostname = url.getHost();

		newuri = url.getPath();

		if ("".equals(newuri))
		{
			newuri = "/";
		}
		String query = url.getQuery();
		if (query != null)
		{
			newuri = newuri + "?" + query;
		}

		// Recursive; redirected is now true, so buildRequest sends a GET even when the first
		// request was a POST. A redirect loop fails once the client's redirect limit is passed.
		int maxRedirects = client.getParams().getIntParameter("http.protocol.max-redirects", 100);
		// Uses the client's own max-redirects parameter, or 100 when it is unset.
		if (redirectsFollowed >= maxRedirects)
		{
			throw new HttpErrorException("Maximum redirects (" + maxRedirects + ") exceeded");
		}
		redirectsFollowed++;
		try
		{
			checkHttp(useSsl, hostname, port, newuri);
		}
		finally
		{
			redirectsFollowed--;
		}
	}

	private int getPort(int portFromUrl, boolean useSsl) {
		if(portFromUrl > 0)
			return portFromUrl;
		if(useSsl)
			return 443;
		return 80;
	}
	private void executeRequest(HttpClient client, HttpMethodBase request) throws IOException, HttpException
	{
		// Without a proxy, the target host comes from the request URL alone.
		if (httpProxy == null) {
			client.executeMethod(request);

		} else {
			HostConfiguration config = getConfigurationWithProxy();
			setClientProxyParams();

			String proxyUsername = httpProxy.getUsername();
			String proxyPassword = httpProxy.getPassword();
			// Proxy credentials are added only when both the username and the password are set,
			// and they apply to any proxy scope.
			if(proxyUsername != null && proxyPassword!=null)
			{
				Credentials creds = new UsernamePasswordCredentials(proxyUsername, proxyPassword);
				client.getState().setProxyCredentials(AuthScope.ANY, creds);
			}
			client.executeMethod(config, request);

		}
	}

	/**
	 * Prefers Digest over Basic. The setting stays on the shared client, so it also affects later
	 * calls that use no proxy.
	 */
	private void setClientProxyParams()
	{
		List<String> authPrefs = new ArrayList<String>();
		authPrefs.add("Digest");
		authPrefs.add("Basic");

		client.getParams().setParameter("http.auth.scheme-priority", authPrefs);

	}

	private HttpMethodBase configureRequest(String urlStr) {

		HttpMethodBase request = buildRequest(urlStr);
		request.setRequestHeader("User-Agent", agentIdentifier);
		// Under R_FOLLOW the request keeps the client's own default redirect handling.
		if (followRedirects != R_FOLLOW) request.setFollowRedirects(false);
		addHeaders(request);
		return request;

	}

	private HttpClient configureClient()
	{
		// Must run before configureAuthentication, because addCookiesToSend may replace the client
		// state, and that state holds the credentials.
		configureCookies(client);
		configureTimeouts(client);
		addCookiesToSend(client);

		if (!isEmpty(virtualHost))
		{
			client.getParams().setVirtualHost(virtualHost);
		}
		return client;
	}

	private void configureCookies(HttpClient client)
	{
		// Send all cookies in a single Cookie: header
		client.getParams().setParameter("http.protocol.single-cookie-header", Boolean.valueOf(true));

		// Use the compatibility cookie specification
		client.getParams().setCookiePolicy("compatibility");
	}

	/**
	 * Each parsed header replaces any earlier header of the same name, so a User-Agent item
	 * overrides agentIdentifier.
	 */
	private void addHeaders(HttpMethodBase request) {
		if (!isEmpty(agentHeader))
		{
			HttpHeaderParser parser = new HttpHeaderParser();
			List<HeaderItem> items = parser.parse(agentHeader);
			for (HeaderItem item : items)
			{
				String name = item.getName();
				request.removeRequestHeader(name);
				request.addRequestHeader(name, item.getValue());
			}
		}
	}

	private void configureAuthentication(String hostname, int port, HttpMethodBase request, HttpClient client)
	{
		if (!isEmpty(authentication))
		{
			// Credentials go out with the first request instead of after a 401 challenge.
			client.getParams().setAuthenticationPreemptive(true);

			// Only the first colon separates user and password, so "user:pa:ss" gives password
			// "pa:ss". A missing part becomes "".
			String usr[] = authentication.split(":", 2);
			String userName = usr.length >= 1 ? usr[0] : "";
			String password = usr.length >= 2 ? usr[1] : "";

			Credentials defaultcreds = new UsernamePasswordCredentials(userName, password);
			// Scoped to the original host, port and realm; authenticationRealm defaults to any
			// realm.
			client.getState().setCredentials(new org.apache.commons.httpclient.auth.AuthScope(hostname, port, authenticationRealm), defaultcreds);
			request.setDoAuthentication(true);
		}
	}

	/**
	 * cookiesToSend is a ";" list of "domain:name:value:path" entries, matching the order of
	 * Cookie's constructor, for example "h:sid:abc:/". Each entry is made non-secure with no
	 * expiry.
	 */
	private void addCookiesToSend(HttpClient client) {

		Cookie[] newcookies = null;
		boolean areCookiesToAdd = false;

		if (!isEmpty(cookiesToSend)) {
			String[] cook = cookiesToSend.split(";");
			newcookies = new Cookie[cook.length];
			for (int i = 0; i < cook.length; i++) {
				String[] c = cook[i].split(":");
				newcookies[i] = new Cookie(c[0], c[1], c[2], c[3], null, false);
			}
			areCookiesToAdd = true;
		}
		if (cookies != null) {
			areCookiesToAdd = true;
		}

		if (areCookiesToAdd) {
			// A fresh HttpState replaces the client's state only when there are cookies to add;
			// otherwise the existing state, and its cookies, stay in place.
			HttpState initialState = new HttpState();
			if (cookies != null) {
				initialState.addCookies(cookies);
			}
			if (newcookies != null) {
				initialState.addCookies(newcookies);
			}
			client.setState(initialState);
		}
	}

	private void configureTimeouts(HttpClient client) {
		HttpConnectionManagerParams params = client.getHttpConnectionManager().getParams();
		params.setConnectionTimeout(timeout.asMilliseconds());
		params.setSoTimeout(timeout.asMilliseconds());
	}

	private HttpMethodBase buildRequest(String urlStr) {

		HttpMethodBase request = null;

		// Every redirect hop is sent as a GET, even when postString is set.
		if (redirected)
		{
			request = new GetMethod(urlStr);
		} else if (isEmpty(postString))
		{
			request = new GetMethod(urlStr);
		} else
		{
			PostMethod post = new PostMethod(urlStr);
			post.setRequestEntity(new StringRequestEntity(postString));
			// The body is always labelled as form-encoded, whatever postString contains.
			post.setRequestHeader("Content-Type","application/x-www-form-urlencoded");
			request = post;
		}

		return request;
	}

	public String buildUrl(boolean useSsl, String hostname, int port, String string_to_send)
	{
		String protocol = getProtocol(useSsl);
		return protocol +"://" + hostname +":" + port + string_to_send;

	}
	/**
	 * Replaces the process-wide "https" registration on every call.
	 */
	private void registerSslOnPort(int port)
	{
		ProtocolSocketFactory protocolSocketFactory = new SSLProtocolSocketFactory();
		Protocol.registerProtocol("https", new Protocol("https", protocolSocketFactory, port));

	}

	private String getProtocol(boolean useSsl)
	{
		String protocol = "http";
		if (useSsl) {
			protocol = "https";
		}
		return protocol;
	}

	private HostConfiguration getConfigurationWithProxy()
	{
		String proxyHost = httpProxy.getHost();
		Integer proxyPort = httpProxy.getPort();

		// A proxy with no port uses the protocol's default port.
		ProxyHost proxy = proxyPort == null ? new ProxyHost(proxyHost) : new ProxyHost(proxyHost, proxyPort.intValue());
		HostConfiguration config = new HostConfiguration();
		config.setProxyHost(proxy);

		return config;
	}

	private boolean isEmpty(String value) {
		return (value == null) || value.equals("");
	}

	public String getExpected()
	{
		return expected;
	}

	public void setAgentHeader(String agentheader)
	{
		this.agentHeader = agentheader;
	}

	public String getAgentHeader()
	{
		return this.agentHeader;
	}

	public void setAuthentication(String authentication)
	{
		this.authentication = authentication;
	}

	public String getAuthentication()
	{
		return this.authentication;
	}

	public void setCookiesToSend(String cookiesToSend)
	{
		this.cookiesToSend = cookiesToSend;
	}

	public void setFollowRedirects(int followRedirects)
	{
		this.followRedirects = followRedirects;
	}
	public int getFollowRedirects()
	{
		return this.followRedirects;
	}

	public void setCookies(Cookie[] cookies)
	{
		this.cookies = cookies;
	}

	public void setPostString(String postString)
	{
		this.postString = postString;
	}
	public String getPostString()
	{
		return this.postString;
	}

	public void setVirtualHost(String virtual_host)
	{
		virtualHost = virtual_host;
	}
	public String getVirtualHost()
	{
		return this.virtualHost;
	}

	public void setAgentIdentifier(String agentIdentifier)
	{
		this.agentIdentifier  = agentIdentifier;

	}

	public void setAuthenticationRealm(String authenticationRealm)
	{
		this.authenticationRealm  = authenticationRealm;

	}


	public void setTimeout(TimeInterval timeout)
	{
		this.timeout = timeout;
	}

	public TimeInterval getTimeout()
	{
		return this.timeout;
	}

	public int getStatuscode() {
		return statuscode;
	}

	public void setFollowRedirectOnPost(boolean redirectOnPost)
	{
		followRedirectOnPost = redirectOnPost;
	}

	public String getContentType() { return contentType; }

	public boolean isRedirected()
	{
		return this.redirected;
	}


	/**
	 * The replacement client receives the cookie, timeout and virtual-host settings on the next
	 * checkHttp call.
	 */
	public void setClient(HttpClient client){
		this.client = client;
	}


	public String getUrlString()
	{
		return urlString;
	}

	public void setFailOnHttpStatus(boolean value) {

		failOnHttpStatus = value;

	}

	public Cookie[] getCookies()
	{
		return cookies;
	}

	/**
	 * Produces text such as " (via proxy p:3128)", without the port when none is set, and "" when
	 * there is no proxy or no proxy host.
	 */
	protected String proxyStatement() {
		if(httpProxy!=null){
			String proxyHost = httpProxy.getHost();
			if(proxyHost == null)
			{
				return "";
			}
			StringBuilder buf = new StringBuilder();
			buf.append(" (via proxy ");
			buf.append(proxyHost);
			Integer proxyPort = httpProxy.getPort();
			if(proxyPort!=null){
				buf.append(":");
				buf.append(proxyPort);
			}
			buf.append(")");
			return buf.toString();
		}else{
			return "";
		}
	}

	public ProxyConfig getHttpProxy() {
		return httpProxy;
	}

	public void setHttpProxy(ProxyConfig httpProxy) {
		this.httpProxy = httpProxy;
	}


}
