/*
 * Holds one search word with an optional field qualifier and tests text against it as a
 * case-insensitive substring match in which * stands for any run of characters.
 */
package com.meldaro.uptime.base.entity.searching;

import java.util.regex.PatternSyntaxException;

public class SearchTerm {
	private String fieldQualifier;
	private String searchValue;

	public String getFieldQualifier() {
		return fieldQualifier;
	}

	public void setFieldQualifier(String fieldQualifier) {
		this.fieldQualifier = fieldQualifier;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}

	public boolean matchesFieldQualiferStart(String matchStart) {
		// A null qualifier accepts every field; otherwise the qualifier must begin with the given
		// prefix, so "display" passes for "d".
		return (fieldQualifier == null || fieldQualifier.startsWith(matchStart));
	}

	private String convertToRegex() {
		String searchValue = getSearchValue();
		// Example: "h*t" becomes ".*h.*t.*", which matches "hostname". Other regex characters pass
		// through unchanged, so "." matches any character.
		searchValue = searchValue.replaceAll("\\*", ".*");
		searchValue = ".*" + searchValue.toLowerCase() + ".*";
		return searchValue;
	}

	public boolean matches(String value) {
		try {
			// searchValue must be set first; an invalid pattern such as "a(b" yields false rather
			// than an exception.
			return (value != null && value.toLowerCase().matches(convertToRegex()));
		} catch (PatternSyntaxException e) {
			return false;
		}
	}

}
