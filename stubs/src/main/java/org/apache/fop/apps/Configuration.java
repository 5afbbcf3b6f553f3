/*
 * Stand-in for the static org.apache.fop.configuration.Configuration of FOP 0.20.5 (that version is
 * not served). The current FOP has an interface of that name in that package, so this replacement
 * sits beside Driver, which reads it: "baseDir", "fontBaseDir" (strings) and "fonts" (a list of
 * FontInfo).
 */
package org.apache.fop.apps;

import java.util.HashMap;
import java.util.Map;

public class Configuration {

	private static final Map<String, Object> values = new HashMap<String, Object>();

	private Configuration() {
	}

	public static synchronized void put(String key, Object value) {
		values.put(key, value);
	}

	public static synchronized Object getValue(String key) {
		return values.get(key);
	}

	public static String getStringValue(String key) {
		Object value = getValue(key);
		return value == null ? null : value.toString();
	}
}
