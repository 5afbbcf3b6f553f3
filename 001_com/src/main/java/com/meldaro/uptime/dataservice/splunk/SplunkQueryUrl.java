/*
 * Base class for building a link into a Splunk web server from a config and search terms. generate
 * collects login pairs and then a search pair, joins them with ampersands, and appends them to the
 * server URL plus a landing page. Subclasses supply the key names, the landing page and the form
 * of the search pair. Credentials count as present only when username and password are both
 * non-null, and that one check decides both the login pairs and the landing page.
 */
package com.meldaro.uptime.dataservice.splunk;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.configuration.SplunkConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SplunkQueryUrl {
    private final SplunkSearchTerms searchTerms;
    private String splunkUrl = null;
    private String username = null;
    private String password = null;

    public SplunkQueryUrl(final SplunkConfig splunkConfig, final SplunkSearchTerms searchTerms) {
        this.searchTerms = searchTerms;

        // A null config leaves the server URL null, so generate then returns null.
        if (splunkConfig != null) {
            username = splunkConfig.getUsername();
            password = splunkConfig.getPassword();
            splunkUrl = splunkConfig.getUrl();
        }
    }

    abstract protected String getUsernameKey();

    abstract protected String getPasswordKey();

    abstract protected String getSplunkLandingPage(boolean haveLoginCredentials);

    abstract protected String getFormattedQueryKeyValuePair(String query);


    public String generate() {
        if (splunkUrl == null) {
            return null;
        }

        // The list is fresh and mutable, so the search pair can be added after the login pairs,
        // which keeps them first.
        Collection<String> keyValuePairs = getLoginParameters();
        String searchParameter = getSearchParameter(searchTerms.getSearchTerms());
        if (searchParameter != null) {
            keyValuePairs.add(searchParameter);
        }

        String queryString = getQueryString(keyValuePairs);
        return buildUrl(queryString);
    }

    private String buildUrl(String queryString) {
        String splunkLandingScript = getSplunkLandingPage(haveLoginCredentials());

        String url = splunkUrl + "/" + splunkLandingScript;
        if (queryString != null) {
            url += "?" + queryString;
        }

        return url;
    }

    private String getQueryString(Collection<String> keyValuePairs) {
        String queryString = null;
        if (!keyValuePairs.isEmpty()) {
            queryString = implode("&", keyValuePairs);
        }

        return queryString;
    }

    private String getSearchParameter(Collection<String> searchTerms) {
        String result = null;

        // An empty term list gives no search pair, so the URL carries only the login pairs, if
        // any.
        if (searchTerms.isEmpty()) {
            return result;
        }

        String query = getEncodedSearchString(searchTerms);
        if (query != null) {
            result = getFormattedQueryKeyValuePair (query);
        }

        return result;
    }

    private List<String> getLoginParameters() {
        List<String> loginParams = new ArrayList<String>();
        if (haveLoginCredentials()) {
            loginParams.add(getUsernameKey() + "=" + username);
            loginParams.add(getPasswordKey() + "=" + password);
        }
        return loginParams;
    }

    private String getEncodedSearchString(Collection<String> searchTerms) {
        return implode(" ", getSpaceEncodedSearchTerms(searchTerms));
    }

    private List<String> getSpaceEncodedSearchTerms(Collection<String> searchTerms) {
        List<String> encodedSearchTerms = new ArrayList<String>();
        // Null terms are dropped and the rest trimmed, so "  host::filter sendmail  " becomes
        // host::filter sendmail before the terms are joined with single spaces.
        for (String item : searchTerms) {
            if (item != null) {
                item = item.trim();
                encodedSearchTerms.add(item);
            }
        }
        return encodedSearchTerms;
    }

    private String implode(String seperator, Collection<String> keyValuePairs) {
        Imploder imploder = new Imploder();
        return imploder.implode(seperator, keyValuePairs);
    }

    private boolean haveLoginCredentials() {
        return username != null && password != null;
    }

}
