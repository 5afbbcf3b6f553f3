/*
 * Builds two URLs from a NetFlow config: a status page to scrape and a MyView link carrying
 * credentials. Both need the config enabled and a non-empty hostname. The MyView link also needs a
 * non-empty username and password. Both fall back to port 80 when the configured port is null or
 * outside 1 to 65535.
 */
package com.meldaro.uptime.base.netflow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.meldaro.uptime.configuration.NetFlow;

public class NetFlowUrl {

	private NetFlow config;

	public NetFlowUrl(NetFlow config) {

		this.config = config;
	}

	public String getMyViewUrl() {

		if (!isUrlConfigValid() || isCredentialEmpty())
			return null;

		Integer port = config.getPort();
		port = isPortValid(port);

		// The port is written out even when it is the default 80.
		return "http://"  + config.getHostname() + ":" + port + "/#tab=tab1" + "&user=" + encodeParam(config.getUsername()) + "&pass=" + encodeParam(config.getPassword());
	}

	private String encodeParam(String value) {
		try {
			// URLEncoder turns spaces into plus signs, and the replace turns those into %20; a
			// literal plus was already encoded as %2B, so it is unaffected.
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUrlToScrape() {

		if (!isUrlConfigValid())
			return null;

		Integer port = config.getPort();
		port = isPortValid(port);

		return "http://" + config.getHostname() + ":" + port + "/cgi-bin/status.cgi";
	}

	private Integer isPortValid(Integer port) {
		// Example: 0 and 1000000 both fail the range check and become 80.
		if (isPortEmpty(port) || !isPortInRange(port))
			port = 80;
		return port;
	}

	private boolean isPortInRange(Integer port) {
		return port > 0 && port < 65536;
	}

	private boolean isPortEmpty(Integer port) {
		return (port == null);
	}

	private boolean isCredentialEmpty() {
		return isUserNameEmpty() || isPassEmpty();
	}

	private boolean isPassEmpty() {
		String password = this.config.getPassword();
		return (password == null || password.isEmpty());
	}

	private boolean isUserNameEmpty() {
		String username = this.config.getUsername();
		return (username == null || username.isEmpty());
	}

	private boolean isHostEmpty(String hostName) {
		return (hostName == null || hostName.isEmpty());
	}

	private boolean isUrlConfigValid() {
		return config.isEnabled() && !isHostEmpty(config.getHostname());
	}
}
