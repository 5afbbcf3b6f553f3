/*
 * Keeps a list of search terms and accepts a host only if it matches every one of them.
 */
package com.meldaro.uptime.base.entity.searching;

import java.util.ArrayList;
import java.util.List;

public class UptimeHostInfoListSearchFilter {
	private List<SearchTerm> terms = new ArrayList<SearchTerm>();

	public boolean include(UptimeHostInfo info) {
		// With no terms the result stays true and every host is accepted; once a term fails, &&
		// skips the remaining matches calls.
		boolean result = true;
		for (SearchTerm term: terms) {
			result = result && info.matches(term);
		}
		return result;
	}

	public void addSearchTerm(SearchTerm term) {
		terms.add(term);	
	}

}
