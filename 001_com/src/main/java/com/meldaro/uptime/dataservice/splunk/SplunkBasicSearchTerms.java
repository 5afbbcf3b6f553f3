/*
 * Wraps a given collection of search terms and returns that same collection on every call, so
 * later changes to it show through.
 */
package com.meldaro.uptime.dataservice.splunk;

import java.util.Collection;

public class SplunkBasicSearchTerms implements SplunkSearchTerms {

    private final Collection<String> searchTerms;

    public SplunkBasicSearchTerms(final Collection<String> searchTerms) {
        this.searchTerms = searchTerms;
    }

    @Override
    public Collection<String> getSearchTerms() {
        return searchTerms;
    }

}
