/*
 * Stand-in for the chart library (no registry serves it): StringList with only the members
 * that the chart editors, styles and tools call. It keeps plain state and draws nothing.
 */
package com.talverex.teechart.styles;

public class StringList extends java.util.ArrayList {
	public StringList() {
	}
	public int getCount() {
		return size();
	}
	public java.lang.String getString(int index) {
		return (java.lang.String) get(index);
	}
}
