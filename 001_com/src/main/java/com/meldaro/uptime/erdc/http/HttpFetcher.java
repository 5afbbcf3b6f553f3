/*
 * Fetches a URL with one commons-httpclient client per instance and records what came back: the
 * body, status line and code, content type, cookies, and whether the request ended somewhere other
 * than where it started. Configuration is held in fields set beforehand. Each checkHttp(String)
 * call builds a request, sets up cookies, timeouts and virtual host on the client, then
 * credentials, then the proxy, and executes it. Error status codes become exceptions. A 301, 302,
 * 303 or 307 response is either read as-is or followed by resolving its Location and calling
 * checkHttp again, with a depth counter capping the chain. Results stay in fields for the getters.
 */
package com.meldaro.uptime.erdc.http;

import com.meldaro.uptime.base.util.HttpResponseReader;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;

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

	private Logger logger = Logger.getLogger(HttpFetcher.class);

	/**
	 * In this mode the library follows redirects itself, and followRedirect is also used on 3xx
	 * responses.
	 */
	public final static int R_FOLLOW = 3;

	protected int followRedirects = 0;
	/**
	 * This flag is set for each response and also read by buildRequest, so once it is true every
	 * later request from this instance is a GET until a response clears it.
	 */
	private boolean redirected;
	/**
	 * This is the depth of the current chain of followed redirects; it is raised before each
	 * nested fetch and restored afterwards in a finally block.
	 */
	private int redirectsFollowed;
	private String postString;
	private boolean followRedirectOnPost;
	private String cookiesToSend;
	/**
	 * These are copied from the client state after each successful response and loaded into a
	 * fresh state on the next call, so a session carries across redirects and repeated checks.
	 */
	private Cookie[] cookies;
	private String authentication;
	private String agentHeader;
	private String virtualHost;
	private String expected;
	private String agentIdentifier = "up.time HTTP monitor 4.0";
	private String proxyHost = null;
	private Integer proxyPort = null;
	private String authenticationRealm = AuthScope.ANY_REALM;
	private String output;
	/**
	 * The same value is used for both the connect timeout and the socket read timeout; the default
	 * of 10 s becomes 10000 ms.
	 */
	private TimeInterval timeout = new Seconds(10);
	private int statuscode;
	private String contentType;

	/**
	 * configureClient returns this same object, and followRedirect and setClientProxyParams read
	 * its params directly.
	 */
	private HttpClient client = new HttpClient();
	private String urlString;
	private String proxyUsername;
	private String proxyPassword;
	/**
	 * When this is false, only a 502 still fails checkStatusCode.
	 */
	private boolean failOnHttpStatus = true;

	public String checkHttp(boolean useSsl, String hostname, int port,
			String string_to_send) throws HttpException, IOException, HttpErrorException {

		String url = buildUrl(useSsl, hostname, port, string_to_send);
		return checkHttp(url);

	}

	public String checkHttp(String urlString) throws HttpException, IOException, HttpErrorException {

		this.urlString = urlString;
		// The string is parsed up front, so a malformed URL fails with MalformedURLException
		// before any request is built.
		URL url = new URL(urlString);
		// Registers https globally with its standard default port.
		registerSslOnPort(443);

		HttpMethodBase request = configureRequest(urlString);
		// This must run before configureAuthentication, because addCookiesToSend may replace the
		// client state, which is where credentials are stored.
		HttpClient client = configureClient();

		try {
			configureAuthentication(url.getHost(), url.getPort(), request, client);

			executeRequest(client, request);

			Header contentHeader = request.getResponseHeader("Content-Type");
			if (contentHeader != null) {
				contentType = contentHeader.getValue();
			}

			// This holds the status line text, for example "HTTP/1.1 200 OK".
			expected = request.getStatusLine().toString();
			statuscode = request.getStatusCode();

			// This throws before cookies or the body are read, so on an error code the fields
			// below keep their previous values.
			checkStatusCode(statuscode);

			// url.getFile() is the path and query that were asked for, while the request's path
			// and query are where it ended; they differ when the library followed a redirect
			// itself.
			redirected = isRedirect(url.getFile(), request.getPath(),
					request.getQueryString());
			cookies = client.getState().getCookies();

			// These four codes count as redirected even when the paths matched; they are followed
			// only with followRedirectOnPost or R_FOLLOW.
			if (statuscode == 302 || statuscode == 301 || statuscode == 303
					|| statuscode == 307) {
				redirected = true;

				if (followRedirectOnPost || followRedirects == HttpFetcher.R_FOLLOW) {

					Header header = request.getResponseHeader("location");

					if (header == null) {
						logger.error("Invalid redirect");
						// A 3xx with no Location header ends the fetch with an empty result after
						// logging.
						return "";
					}
					// The nested fetch sets output when it reads a body, and this call then
					// returns that field.
					followRedirect(url.getHost(), url.getPort(), urlString,
							request, header);
				} else {
					output = HttpResponseReader.getBodyAsString(request);
				}
			} else {
				output = HttpResponseReader.getBodyAsString(request);
			}
		} finally {
			// Release the connection.
			request.releaseConnection();
		}

		return output;
	}

	protected void checkStatusCode(int statuscode) throws HttpErrorException, HttpException {
		// 4xx and 5xx codes fail only while failOnHttpStatus is on, but 502 fails regardless. For
		// example, 404 passes with the flag off, while 502 with the flag off still throws. A 401
		// becomes AuthenticationException so callers can tell bad credentials apart from other
		// errors.
		if ((failOnHttpStatus && statuscode >= 400 && statuscode < 600) || statuscode == 502) {
			if (statuscode == 401) {
				throw new AuthenticationException();
			} else {
				throw new HttpErrorException("Invalid HTTP status code: " + statuscode);
			}
		}
	}

	/**
	 * The requested file is trimmed and loses one trailing "?", then compared with the trimmed
	 * path plus "?query". For example, "p.php?" against path "p.php" with no query is not a
	 * redirect, while "p.php" against "q.php" with query "a=1" is.
	 */
	public boolean isRedirect(String file, String requestPath, String requestQueryString) {
		if (file != null) {
			file = file.trim();
		}

		if (requestPath != null) {
			requestPath = requestPath.trim();
		}

		if (requestQueryString != null) {
			requestQueryString = requestQueryString.trim();
		}

		if (file.endsWith("?")) {
			file = file.substring(0, file.length() - 1);
		}

		if (requestQueryString != null) {
			requestPath = requestPath + "?" + requestQueryString;
		}

		return !file.equals(requestPath);
	}

	private void followRedirect(String hostname, int port, String urlStr,
			HttpMethodBase request, Header header) throws HttpException,
			IOException, HttpErrorException {

		// the location may be an absolute or a relative url;
		// an empty one defaults to the root
		String newuri = header.getValue();

		// An empty or missing Location value means the site root.
		if (newuri == null || newuri.equals("")) {
			newuri = "/";
		}
		request.releaseConnection();
		URL url = null;

		try {
			url = new URL(newuri);

		} catch (MalformedURLException e) {
			// must be a relative url
			url = new URL(urlStr);
			url = new URL(url, newuri);
		}

		String protocol = url.getProtocol();
		boolean useSsl = "https".equals(protocol);

		port = getPort(url.getPort(), useSsl);

		if (!url.getHost().equals("")) {
			hostname = url.getHost();
		}

		newuri = url.getPath();

		if (newuri.equals("")) {
			newuri = "/";
		}

		String query = url.getQuery();
		if (query != null) {
			newuri = newuri + "?" + query;
		}

		// A redirect loop fails once the client's redirect limit is passed.
		int maxRedirects = client.getParams().getIntParameter("http.protocol.max-redirects", 100);
		// The limit comes from the client's "http.protocol.max-redirects" parameter, falling back
		// to 100. With 100, hops 1 to 100 are followed and the 101st throws HttpErrorException.
		if (redirectsFollowed >= maxRedirects) {
			throw new HttpErrorException("Maximum redirects (" + maxRedirects + ") exceeded");
		}
		redirectsFollowed++;
		try {
			checkHttp(useSsl, hostname, port, newuri);
		} finally {
			// The depth is restored whether the nested fetch succeeds or throws, so the next
			// top-level call on this instance starts from the same count.
			redirectsFollowed--;
		}

	}

	private int getPort(int portFromUrl, boolean useSsl) {
		if (portFromUrl > 0) {
			return portFromUrl;
		}
		if (useSsl) {
			return 443;
		}

		return 80;
	}

	private void executeRequest(HttpClient client, HttpMethodBase request) throws IOException, HttpException {
		// A proxy is used only when both host and port are set; proxy credentials likewise need
		// both a username and a password.
		if (proxyHost != null && proxyPort != null) {
			HostConfiguration config = getConfigurationWithProxy();
			setClientProxyParams();
			if (proxyUsername != null && proxyPassword != null) {
		        Credentials creds = new UsernamePasswordCredentials(proxyUsername, proxyPassword);
		        client.getState().setProxyCredentials(AuthScope.ANY, creds);
			}
			//use specified alternative proxy
			client.executeMethod(config, request);
		} else {
			client.executeMethod(request);
		}
	}

	private void setClientProxyParams() {
		// This makes the client offer Digest before Basic when authenticating.
		List authPrefs = new ArrayList(2);
		authPrefs.add("Digest");
		authPrefs.add("Basic");
		client.getParams().setParameter("http.auth.scheme-priority", authPrefs);

	}

	private HttpMethodBase configureRequest(String urlStr) {
		HttpMethodBase request = buildRequest(urlStr);

		request.setRequestHeader("User-Agent", agentIdentifier);

		// redirect...
		if (followRedirects != R_FOLLOW) {
			// Outside R_FOLLOW mode the library must not follow redirects, so 3xx responses reach
			// checkHttp's own handling.
			request.setFollowRedirects(false);
		}

		// This runs after User-Agent is set, and each listed header is removed before being added.
		// A User-Agent line in agentHeader therefore replaces agentIdentifier instead of
		// duplicating it.
		addHeaders(request);

		return request;
	}

	private HttpClient configureClient() {
		configureCookies(client);
		configureTimeouts(client);
		addCookiesToSend(client);

		if (!isEmpty(virtualHost)) {
			client.getParams().setVirtualHost(virtualHost);
		}
		return client;
	}

	private void configureCookies(HttpClient client) {
		client.getParams().setParameter("http.protocol.single-cookie-header",
				true);
		client.getParams()
				.setCookiePolicy("compatibility");
	}

	private void addHeaders(HttpMethodBase request) {
		if (!isEmpty(agentHeader)) {
			HttpHeaderParser parser = new HttpHeaderParser();
			List<HeaderItem> items = parser.parse(agentHeader);
			for (HeaderItem item : items) {
				String name = item.getName();
				request.removeRequestHeader(name);
				request.addRequestHeader(name, item.getValue());
			}
		}
	}

	private void configureAuthentication(String hostname, int port, HttpMethodBase request, HttpClient client) {
		if (!isEmpty(authentication)) {
			// Preemptive mode sends the credentials with the first request rather than waiting for
			// a 401 challenge.
			client.getParams().setAuthenticationPreemptive(true);

			// "user:pw" gives user "user" and password "pw". "user" alone or "user:" gives an
			// empty password, and a password containing ':' keeps only its first part.
			String[] usr = authentication.split(":");
			String userName = usr.length >= 1 ? usr[0] : "";
			String password = usr.length >= 2 ? usr[1] : "";

			Credentials defaultcreds = new UsernamePasswordCredentials(userName, password);

			client.getState().setCredentials(new AuthScope(hostname, port,authenticationRealm), defaultcreds);

			// Override the request's credential lookup
			// mechanism(use state instead)
			request.setDoAuthentication(true);
		}
	}

	private void addCookiesToSend(HttpClient client) {

		// If we're sending any cookies, we need to load them into a cookie
		// state
		Cookie[] newcookies = null;
		boolean areCookiesToAdd = false;

		if (!isEmpty(cookiesToSend)) {
			// cookies are separated by ';', each one given as
			// name:value:domain:path
			String[] cook = cookiesToSend.split(";");
			newcookies = new Cookie[cook.length];

			// parse each cookie...
			for (int i = 0; i < cook.length; i++) {
				// Each entry needs at least four ':'-separated parts; "a:1:host:/" gives name a,
				// value 1, domain host and path /, with no expiry and not secure.
				String[] c = cook[i].split(":");
				newcookies[i] = new Cookie(c[0],// name
						c[1],// value
						c[2],// domain
						c[3],// path
						null,// no expiry
						false);// secure?
			}
			areCookiesToAdd = true;
		}

		// If we've pulled cookies from a previous fetch,
		// build a cookie state

		if (cookies != null) {
			areCookiesToAdd = true;
		}

		// A new state is installed only when there are cookies to load; it holds the remembered
		// cookies first, then the configured ones. Otherwise the client keeps its existing state.
		if (areCookiesToAdd) {
			HttpState initialState = new HttpState();

			if (cookies != null) {
				initialState.addCookies(cookies);
			}

			if (newcookies != null) {
				initialState.addCookies(newcookies);
			}

			// This replaces the whole client state, including any credentials stored there by an
			// earlier call.
			client.setState(initialState);
		}
	}

	private void configureTimeouts(HttpClient client) {
		HttpConnectionManagerParams params = client.getHttpConnectionManager()
				.getParams();

		params.setConnectionTimeout(timeout.asMilliseconds());
		params.setSoTimeout(timeout.asMilliseconds());

	}

	private HttpMethodBase buildRequest(String urlStr) {
		HttpMethodBase request = null;

		// The first request is a POST with a form-encoded body when postString is non-empty, but
		// any request built after a redirect is a GET.
		if (redirected == false) {
			if (isEmpty(postString)) {
				request = new GetMethod(urlStr);
			} else {
				// otherwise we'll use a POST method
				PostMethod post = new PostMethod(urlStr);
				post.setRequestEntity(new StringRequestEntity(postString));
				post.setRequestHeader("Content-Type",
						"application/x-www-form-urlencoded");
				request = post;
			}
		} else {
			request = new GetMethod(urlStr);
		}
		return request;
	}

	public String buildUrl(boolean useSsl, String hostname, int port, String string_to_send) {
		String protocol = getProtocol(useSsl);
		return protocol + "://" + hostname + ":" + port + string_to_send;
	}

	private void registerSslOnPort(int port) {
		ProtocolSocketFactory protocolSocketFactory = SSLProtocolSocketFactory.getSocketFactory();

		// The registration is global to the library, replaces any earlier https protocol, and is
		// repeated on every fetch.
		Protocol.registerProtocol("https", new Protocol("https", protocolSocketFactory, port));
	}

	private String getProtocol(boolean useSsl) {
		String protocol = "http";
		if (useSsl) {
			protocol = "https";
		}
		return protocol;
	}

	private HostConfiguration getConfigurationWithProxy() {
		ProxyHost proxy = new ProxyHost(proxyHost, proxyPort);

        HostConfiguration config = new HostConfiguration();
        config.setProxyHost(proxy);

        return config;
	}

	private boolean isEmpty(String value) {
		return (value == null || value.equals(""));
	}

	public String getExpected() {
		return expected;
	}

	public void setAgentHeader(String agentheader) {
		this.agentHeader = agentheader;
	}

	public String getAgentHeader() {
		return agentHeader;
	}

	public void setAuthentication(String authentication) {
		this.authentication = authentication;
	}

	public String getAuthentication() {
		return authentication;
	}


	public void setCookiesToSend(String cookiesToSend) {
		this.cookiesToSend = cookiesToSend;
	}

	public void setFollowRedirects(int followRedirects) {
		this.followRedirects = followRedirects;
	}

	public int getFollowRedirects() {
		return followRedirects;
	}

	public void setCookies(Cookie[] cookies) {
		this.cookies = cookies;
	}

	public void setPostString(String postString) {
		this.postString = postString;
	}

	public String getPostString() {
		return postString;
	}

	public void setVirtualHost(String virtual_host) {
		this.virtualHost = virtual_host;
	}

	public String getVirtualHost() {
		return virtualHost;
	}

	public void setAgentIdentifier(String agentIdentifier) {
		this.agentIdentifier = agentIdentifier;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public void setProxyHost(String httpProxyHost) {
		this.proxyHost = httpProxyHost;
	}

	public Integer getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(Integer httpProxyPort) {
		this.proxyPort = httpProxyPort;
	}

	public void setAuthenticationRealm(String authenticationRealm) {
		this.authenticationRealm = authenticationRealm;
	}

	public void setTimeout(TimeInterval timeout) {
		this.timeout = timeout;
	}

	public TimeInterval getTimeout() {
		return timeout;
	}

	public int getStatuscode() {
		return statuscode;
	}

	public void setFollowRedirectOnPost(boolean redirectOnPost) {
		followRedirectOnPost = redirectOnPost;
	}

	public String getContentType() {
		return contentType;
	}

	public boolean isRedirected() {
		return redirected;
	}

	public void setClient(HttpClient client) {
		this.client = client;
	}

	public String getUrlString() {
		return urlString;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public void setFailOnHttpStatus(boolean value) {
		failOnHttpStatus = value;
	}

	public Cookie[] getCookies() {
		return cookies;
	}

    protected String proxyStatement() {
        // This returns "" without a proxy, otherwise text such as " (via proxy p:3128)", or " (via
        // proxy p)" when no port is set, for appending to error messages.
        if (proxyHost == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();
        buf.append(" (via proxy ");
        buf.append(proxyHost);

        if (proxyPort != null) {
            buf.append(":");
            buf.append(proxyPort);
        }

        buf.append(")");

        return buf.toString();
    }
}
