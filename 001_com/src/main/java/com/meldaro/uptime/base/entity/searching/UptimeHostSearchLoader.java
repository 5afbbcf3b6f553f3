/*
 * Runs a free-text host search: setQuery splits the query on whitespace, and load turns each word
 * into a SearchTerm, reads every host through UptimeHostInfoListLoader and keeps those the filter
 * accepts. setQuery must be called before load.
 */
package com.meldaro.uptime.base.entity.searching;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class UptimeHostSearchLoader extends Loader<List<UptimeHostInfo>> {

	private String[] terms;

	public List<UptimeHostInfo> load(Session session) {
		List<UptimeHostInfo> result = new ArrayList<UptimeHostInfo>();
		UptimeHostInfoListLoader loader = new UptimeHostInfoListLoader();
		loader.setConnectorFromSession(session);

		UptimeHostInfoListSearchFilter filter = new UptimeHostInfoListSearchFilter();
		for (String term: terms) {
			filter.addSearchTerm(parseTerm(term));
		}
		
		// All hosts are loaded and filtered in memory; the search terms do not narrow the SQL.
		List<UptimeHostInfo> infoList = loader.execute();
		for (UptimeHostInfo info: infoList) {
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
		String[] splitTerms = spaceSeparatedTerms.split("\\s+");
		setTerms(splitTerms);
	}

	private SearchTerm parseTerm(String term) {
		SearchTerm result = new SearchTerm();
		// Example: "h:web" gives qualifier "h" and value "web"; "a:b:c" keeps only "b"; "web:"
		// splits to one piece, since split drops trailing empty strings, so "web:" becomes the
		// value.
		String[] splitTerm = term.split(":");
		if (splitTerm.length < 2) {
			result.setSearchValue(term);
		} else {
			result.setFieldQualifier(splitTerm[0]);
			result.setSearchValue(splitTerm[1]);
		}
		return result;
	}

}
