package com.meldaro.uptime.dataservice.splunk;

import java.util.Collection;

/**
 * Supplies the raw terms for SplunkQueryUrl. Null items are skipped and the others trimmed. An
 * empty collection adds no search parameter.
 */
public interface SplunkSearchTerms {

    public Collection<String> getSearchTerms();
}
