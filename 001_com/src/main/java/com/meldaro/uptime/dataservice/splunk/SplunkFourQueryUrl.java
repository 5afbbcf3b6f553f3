/*
 * Builds query URLs that use username and password keys, an account login page chosen by whether
 * credentials exist, and a search packed into a URL-encoded return_to path.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.SplunkConfig;

public class SplunkFourQueryUrl extends SplunkQueryUrl {

	public SplunkFourQueryUrl(SplunkConfig splunkConfig,
			SplunkSearchTerms searchTerms) {
		super(splunkConfig, searchTerms);
	}

	@Override
	protected String getPasswordKey() {
		return "password";
	}

	@Override
	protected String getUsernameKey() {
		return "username";
	}

	@Override
	protected String getFormattedQueryKeyValuePair(String query) {
        // Spaces become %20 before the whole path goes through UrlEncoder, so a query of "a b"
        // first becomes /app/search/flashtimeline?q=search%20a%20b.
        String url = "/app/search/flashtimeline?q=search " + query;
        url = encodeSpaces(url);
        return "return_to=" + UrlEncoder.encode(url);
	}

	private String encodeSpaces(String url){
		return url.replace(" ", "%20");
	}
	@Override
	protected String getSplunkLandingPage(boolean haveLoginCredentials) {

	    String splunkLandingScript = "account/login";
        if (haveLoginCredentials) {
            splunkLandingScript = "account/insecurelogin";
        }
        return splunkLandingScript;
	}

}
