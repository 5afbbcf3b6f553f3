/*
 * Indexes a collection into a HashMap keyed by the chooser's key for each element; when two
 * elements share a key, the later one in iteration order wins.
 */
package com.meldaro.uptime.base.util.collections;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class LookupMap<T>
{
	private final LookupMapKeyChooser<T> keyChooser;

	public LookupMap(LookupMapKeyChooser<T> lookupMapKeyChooser) {
		keyChooser = lookupMapKeyChooser;
	}

	public Map<String, T> create(Collection<T> load) {
		HashMap<String, T> inputs = new HashMap<String, T>();
		for (T input : load) {
			String key = keyChooser.getKey(input);
			inputs.put(key, input);
		}
		return inputs;
	}
}
