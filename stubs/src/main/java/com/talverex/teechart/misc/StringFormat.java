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
	public static java.lang.String format(java.lang.String p0, java.lang.String p1) {
		return p0.replace("{0}", p1);
	}
	public static java.lang.String format2(java.lang.String p0, int p1, int p2) {
		return p0.replace("{0}", String.valueOf(p1)).replace("{1}", String.valueOf(p2));
	}
	public static java.lang.String[] split(java.lang.String p0, java.lang.String p1) {
		return p0.split(java.util.regex.Pattern.quote(p1), -1);
	}
}
