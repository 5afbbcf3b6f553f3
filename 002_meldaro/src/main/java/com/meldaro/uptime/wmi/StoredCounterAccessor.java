/*
 * Snapshots chosen values from one WmiResult into a map keyed by lowercase name, so lookups ignore
 * case. store copies a value from the result, and insert adds any value. getDouble returns 0 for
 * an empty stored string and otherwise parses it, so non-numeric text throws
 * NumberFormatException.
 */
package com.meldaro.uptime.wmi;

import java.util.HashMap;
import java.util.Map;

public class StoredCounterAccessor implements CounterAccessor {

	private final WmiResult rs;
	private final Map<String, String> storedMap;

	public StoredCounterAccessor(WmiResult rs) {
		this.rs = rs;
		storedMap = new HashMap<>();
	}

	public double getDouble(String key) {
		String string = getString(key);
		if (string.isEmpty()) {
			return 0;
		}
		return Double.parseDouble(string);
	}

	public String getString(String key) {
		return storedMap.get(key.toLowerCase());
	}

	public void store(String key) {
		insert(key, rs.getString(key));
	}

	public void insert(String key, String value) {
		String formattedKey = key.toLowerCase();
		storedMap.put(formattedKey, value);
	}

}
