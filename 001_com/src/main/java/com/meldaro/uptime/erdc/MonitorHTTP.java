/*
 * Checks a web page through an HttpChecker. setParameters sets port 80 as the default, reads the
 * request path, and configures the checker from the monitor parameters and the global proxy
 * settings. monitor() then runs one request and copies the checker's message and status. It also
 * stores the page content and the checker's expected value as the variables output and expected.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.http.HttpChecker;

public class MonitorHTTP extends Monitor {
	/**
	 * The request path sent to the server defaults to "/" and is replaced by the string_to_send
	 * parameter.
	 */
	private String uri = "/";
	/**
	 * These are the numeric codes that convertFollowRedirects maps the follow_redirects words to,
	 * for passing to the checker.
	 */
	private int R_OK = 0;
	private int R_WARN = 1;
	private int R_CRIT = 2;
	private int R_FOLLOW = 3;
	private HttpChecker checker = new HttpChecker();

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		setPort(Integer.valueOf(80));

		super.setParameters(params, instanceId);

		String value = params.get("string_to_send");
		if (value != null) {
			this.uri = value;
		}

		configureChecker(params);
	}

	private void configureChecker(Parameters params) {
		String parameterName = "timeout";
		String value = params.get(parameterName);
		if (value != null) {
			// The timeout parameter is applied to the monitor first, then copied to the checker.
			// When the parameter is absent, the checker gets the monitor's existing timeout.
			this.setTimeout(value);
		}

		checker.setTimeout(this.getTimeout());

		value = params.get("authentication");
		if (value != null) {
			checker.setAuthentication(value);
		}

		value = params.get("virtual_host");
		if (value != null) {
			checker.setVirtualHost(value);
			// The virtual host also replaces the hostname, so monitor() connects to that name
			// rather than the original host.
			setHostname(value);
		}

		// When follow_redirects is absent, setFollowRedirects is never called and the checker
		// keeps its own setting.
		int followRedirects = R_OK;
		value = params.get("follow_redirects");
		if (value != null) {
			followRedirects = convertFollowRedirects(value);
			checker.setFollowRedirects(followRedirects);
		}

		value = params.get("post_string");
		if (value != null) {
			checker.setPostString(value);
		}

		value = params.get("cookies");
		if (value != null) {
			checker.setCookiesToSend(value);
		}

		value = params.get("agentheader");
		if (value != null) {
			checker.setAgentHeader(value);
		}

		// The proxy settings come from the global configuration, not from the monitor parameters.
		UptimeConfig config = loadConfig();
		checker.setProxyHost(config.getHttpProxyHost());
		checker.setProxyPort(config.getHttpProxyPort());
		checker.setProxyUsername(config.getHttpProxyUsername());
		checker.setProxyPassword(config.getHttpProxyPassword());

		checker.setFailOnHttpStatus(false);
	}

	/**
	 * This is protected so a subclass can supply a configuration without the global Uptime one.
	 */
	protected UptimeConfig loadConfig() {
		return Uptime.getConfiguration();
	}

	/**
	 * The match ignores case. "follow" gives 3 and "Warning" gives 1. An unrecognised word such as
	 * "ignore" gives 0, the same as OK.
	 */
	public int convertFollowRedirects(String value) {
		int followRedirects = 0;

		if (value.equalsIgnoreCase("OK")) {
			followRedirects = R_OK;
		}
		if (value.equalsIgnoreCase("WARNING")) {
			followRedirects = R_WARN;
		}
		if (value.equalsIgnoreCase("CRITICAL")) {
			followRedirects = R_CRIT;
		}
		if (value.equalsIgnoreCase("FOLLOW")) {
			followRedirects = R_FOLLOW;
		}

		return followRedirects;
	}

	@Override
	protected void monitor() {
		String expected = "";
		String pageContent = "";

		if (isHostnameAvailable()) {
			pageContent = checker.checkHttp(isUsingSsl(), getHostname(), getPort()
					.intValue(), this.uri);

			// A null page is turned into an empty string so the output variable is still recorded.
			if (pageContent == null) {
				pageContent = "";
			}

			setMessage(checker.getMessage());
			expected = checker.getExpected();
			setState(checker.getStatus());

			addVariable("output", pageContent);
			addVariable("expected", expected);
		} else {
			// With no hostname the state becomes CRIT and no checker request is made.
			setState(ErdcTransientState.CRIT);
		}
	}

	private boolean isHostnameAvailable() {
		String hostname = getHostname();
		return hostname != null && !hostname.equals("");
	}


	/**
	 * setParameters configures whichever checker is set at that moment. A checker set later is
	 * used without that configuration.
	 */
	public void setChecker(HttpChecker checker) {
		this.checker = checker;
	}

}
