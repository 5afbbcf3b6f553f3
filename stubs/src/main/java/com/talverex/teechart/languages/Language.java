package com.talverex.teechart.languages;

/*
 * Stand-in for the chart library (no registry serves it): Language with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
public class Language {
	public Language() {
	}
	public static java.lang.String getString(java.lang.String p0) {
		return null;
	}
}
