/*
 * Stand-in for the chart library (no registry serves it): its text table. The stand-in has no
 * translations, so each text is shown by its key.
 */
package com.talverex.teechart.languages;

public class Language {
	public Language() {
	}
	public static java.lang.String getString(java.lang.String p0) {
		return p0;
	}
}
