/*
 * Builds query URLs with usr and pwd login keys, the login page when credentials exist and ?event/
 * otherwise, and the search as a q pair.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.configuration.SplunkConfig;

public class SplunkTwoQueryUrl extends SplunkQueryUrl {

	public SplunkTwoQueryUrl(final SplunkConfig splunkConfig,
			final SplunkSearchTerms searchTerms) {
		super(splunkConfig, searchTerms);
	}

	@Override
	protected String getUsernameKey() {
		return "usr";
	}

	@Override
	protected String getPasswordKey() {
		return "pwd";
	}

	@Override
	protected String getSplunkLandingPage(boolean haveLoginCredentials) {
	    String splunkLandingScript = "?event/";
        if (haveLoginCredentials) {
            splunkLandingScript = "login";
        }
        return splunkLandingScript;
	}

	@Override
	protected String getFormattedQueryKeyValuePair(String query) {
		// Joined terms "key::value foo::bar" become q=key::value%20foo::bar.
		String spaceEncoded = query.replace(" ", "%20");
		return "q=" + spaceEncoded;
	}

}
