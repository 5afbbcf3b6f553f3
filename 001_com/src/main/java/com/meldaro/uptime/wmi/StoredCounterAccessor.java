package com.meldaro.uptime.wmi;

import java.util.HashMap;

/**
 * Provides content by storing the data in an internal structure,
 * at moment of calling. This way, calls to getString and getDouble
 * will always return the same actual values, allowing the parsers to
 * call for the same key more than once, independently of where that
 * key is actually being set.    
 */
public class StoredCounterAccessor implements CounterAccessor {
	
	/**
	 * Source the stored values are read from by store.
	 */
	private final WmiResult rs;
	private HashMap<String, String> storedMap;

	public StoredCounterAccessor(WmiResult rs) {
		this.rs = rs;
		this.storedMap = new HashMap<String, String>();
	}

	/**
	 * A missing or empty stored value reads as 0.0; non-numeric text throws.
	 */
	public double getDouble(String key) {
		String string = getString(key);
		if (string == null || string.isEmpty()) {
			return 0.0;
		}
		return Double.parseDouble(string);
	}

	public String getString(String key) {
		// Keys are lowercased, so lookups ignore case.
		return storedMap.get(key.toLowerCase());
	}
	
	public void store(String key) {
		// Copies the current source value so later reads do not depend on the source.
		insert(key, rs.getString(key));
	}

	public void insert(String key, String value) {
		String formattedKey = key.toLowerCase();
		storedMap.put(formattedKey, value);
	}

}
