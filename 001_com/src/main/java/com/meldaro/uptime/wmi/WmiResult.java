/*
 * Holds one WMI object's properties as a map from lowercased name to raw value text. Typed getters
 * read through getString. getString unquotes values that begin with a quote, and the numeric
 * getters turn a missing key into 0. Queries, method calls and toString are delegated to the raw
 * result the object was built from.
 */
package com.meldaro.uptime.wmi;

import java.util.HashMap;
import java.util.Map;

public class WmiResult implements CounterAccessor {

	private WmiRawResult rawResult;
	private Map<String, String> propertyToValueMap = new HashMap<String, String>();

	public WmiResult(WmiRawResult rawResult) {
		this.rawResult = rawResult;
	}

	public WmiResult runQuery(String queryString) {
		return rawResult.runQuery(queryString);
	}

	public int runMethod(String methodName) {
		return rawResult.runMethod(methodName);
	}

	/**
	 * Key is stored as given; the parser lowercases before calling, and get lowercases on lookup.
	 */
	public void add(String key, String value) {
		propertyToValueMap.put(key, value);
	}

	public long getLong(String key) {
		String stringValue = getString(key);
		// A missing key reaches here as "" and gives 0. Any other non-numeric text throws
		// NumberFormatException.
		if ("".equals(stringValue)) {
			return 0L;
		}
		return Long.parseLong(stringValue);
	}

	@Override
	public double getDouble(String key) {
		String stringValue = getString(key);
		if ("".equals(stringValue)) {
			return 0.0;
		}
		return Double.parseDouble(stringValue);
	}

	public int getInt(String key) {
		String stringValue = getString(key);
		if ("".equals(stringValue)) {
			return 0;
		}
		return Integer.parseInt(stringValue);
	}

	public String get(String key) {
		return propertyToValueMap.get(key.toLowerCase());
	}

	@Override
	public String getString(String key) {
		String val = get(key);
		// A missing key gives "", not null.
		if (val == null) {
			return "";
		}
		if (val.startsWith("\"")) {
			return parse(val);
		}
		return val;
	}

	// Strips the surrounding quotes and resolves backslash escapes.
	private String parse(String val) {
		final StringBuilder buf = new StringBuilder();
		final int max = val.length() - 1;
		// Skips the first and last characters. A backslash is dropped and the character after it
		// kept, so `"a\"b"` becomes a"b.
		for (int i = 1; i < max; i++) {
			char ch = val.charAt(i);
			if (ch == '\\') {
				ch = val.charAt(++i);
				buf.append(ch);
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}

	@Override
	public String toString() {
		return rawResult.getAsManagedObjectFormat();
	}

}
