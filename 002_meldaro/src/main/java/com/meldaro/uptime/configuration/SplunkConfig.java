/*
 * Holds Splunk connection settings (URL, username, password and SOAP URL) and creates a connector
 * and query URL objects bound to this configuration. getConnector and getQueryUrl pass this same
 * instance to the objects they create.
 */
package com.meldaro.uptime.configuration;

import com.meldaro.uptime.dataservice.splunk.SplunkFourQueryUrl;
import com.meldaro.uptime.dataservice.splunk.SplunkQueryUrl;
import com.meldaro.uptime.dataservice.splunk.SplunkSearchTerms;
import com.meldaro.uptime.erdc.splunk.SplunkConnector;

public class SplunkConfig {
	private String url;
	private String username;
	private String password;
	private String soapUrl;

	public String getPassword() {
		return password;
	}

	public void setPassword(final String splunkPassword) {
		this.password = splunkPassword;
	}

	public String getSoapUrl() {
		return soapUrl;
	}

	public void setSoapUrl(final String splunkSoapUrl) {
		this.soapUrl = splunkSoapUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getUrl(String path) {
		if(this.url.endsWith("/") && path.startsWith("/")) path = path.substring(1);
		if(!this.url.endsWith("/") && !path.startsWith("/")) path = "/"+path;
		return this.url + path;
	}
	
	public void setUrl(final String splunkUrl) {
		this.url = splunkUrl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(final String splunkUsername) {
		this.username = splunkUsername;
	}
	
	public SplunkConnector getConnector() {
		final SplunkConnector connector = new SplunkFourRestApiConnector();
		connector.setSplunkConfig(this);
		return connector;
	}

	public SplunkQueryUrl getQueryUrl(final SplunkSearchTerms searchTerms) {
		return new SplunkFourQueryUrl(this, searchTerms); 
	}

}
