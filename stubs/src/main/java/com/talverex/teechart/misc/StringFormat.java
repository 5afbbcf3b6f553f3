/*
 * Stand-in for the chart library (no registry serves it): StringFormat with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.misc;

public class StringFormat {
	public StringFormat() {
	}
	public java.lang.String format() {
		return null;
	}
	public static java.lang.String format(java.lang.String pattern, java.lang.String argument) {
		return pattern.replace("{0}", argument);
	}
	public static java.lang.String format2(java.lang.String pattern, int first, int second) {
		return pattern.replace("{0}", String.valueOf(first)).replace("{1}", String.valueOf(second));
	}
	public static java.lang.String[] split(java.lang.String text, java.lang.String separator) {
		return text.split(java.util.regex.Pattern.quote(separator), -1);
	}
}
