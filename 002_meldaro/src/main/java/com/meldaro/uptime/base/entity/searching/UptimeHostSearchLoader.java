/*
 * Runs a host search for one user. It loads the hosts visible to that user, parses the query into
 * terms, and keeps the hosts that match all of them, in the loader's name order. setQuery and
 * setUserId must come before load; if no query was set, terms is null and the loop throws
 * NullPointerException.
 */
package com.meldaro.uptime.base.entity.searching;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class UptimeHostSearchLoader extends Loader<List<UptimeHostInfo>> {

    private String[] terms;
    private Long userId;

    public List<UptimeHostInfo> load(Session session) {
        List<UptimeHostInfo> result = new ArrayList<UptimeHostInfo>();

        VisibleUptimeHostInfoListLoader loader = new VisibleUptimeHostInfoListLoader();
        loader.setUserId(userId);
        loader.setConnectorFromSession(session);

        UptimeHostInfoListSearchFilter filter = new UptimeHostInfoListSearchFilter();
        for (String term : terms) {
            filter.addSearchTerm(parseTerm(term));
        }

        List<UptimeHostInfo> infoList = loader.execute();
        for (UptimeHostInfo info : infoList) {
            // Filtering keeps the loader's order, which is already sorted by name.
            if (filter.include(info)) {
                result.add(info);
            }
        }

        return result;
    }

    private void setTerms(String[] terms) {
        this.terms = terms;
    }

    public void setQuery(String spaceSeparatedTerms) {
        // Example: "h:web  linux" becomes ["h:web", "linux"]; leading whitespace yields an empty
        // first term.
        String[] splitTerms = spaceSeparatedTerms.split("\\s+");
        this.setTerms(splitTerms);
    }

    /**
     * "h:web" gives qualifier "h" and value "web", and "web" gives a value only. "a:b:c" gives
     * qualifier "a" and value "b", and the rest is dropped. "h:" splits to ["h"] because trailing
     * empty parts are removed, so the whole "h:" becomes the value.
     */
    private SearchTerm parseTerm(String term) {
        SearchTerm result = new SearchTerm();
        String[] s = term.split(":");
        if (s.length < 2) {
            result.setSearchValue(term);
        } else {
            result.setFieldQualifier(s[0]);
            result.setSearchValue(s[1]);
        }

        return result;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
