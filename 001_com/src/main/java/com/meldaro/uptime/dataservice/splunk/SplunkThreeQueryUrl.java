/*
 * Keeps the usr and pwd keys and landing pages of SplunkTwoQueryUrl, but sends the search as a
 * return pair holding the encoded path /?q= plus the query.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.UrlEncoder;
import com.meldaro.uptime.configuration.SplunkConfig;

public class SplunkThreeQueryUrl extends SplunkTwoQueryUrl {

	public SplunkThreeQueryUrl(SplunkConfig config, SplunkSearchTerms searchTerms) {
		super(config, searchTerms);
	}

	@Override
	protected String getFormattedQueryKeyValuePair(String query) {
		return "return=" + UrlEncoder.encode("/?q=" + query);
	}
}
