/*
 * Stand-in for the chart library (no registry serves it): its text table. The stand-in has no
 * translations, so each text is shown by its key; only the two line-break texts that the
 * chart's text shapes split and join on stand for their characters.
 */
package com.talverex.teechart.languages;

public class Language {
	public Language() {
	}
	public static java.lang.String getString(java.lang.String key) {
		if ("crlf".equals(key)) {
			return "\r\n";
		}
		if ("LineSeparator".equals(key)) {
			return "\n";
		}
		return key;
	}
}
