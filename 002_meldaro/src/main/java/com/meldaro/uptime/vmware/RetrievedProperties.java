/*
 * Collects named property values from vCenter responses into a map, built from PropertyChange or
 * DynamicProperty arrays; a null array yields an empty instance. A later value overwrites an
 * earlier one with the same name, in add and in addAll alike. getString URL-decodes values as
 * UTF-8, and getLong and getInteger parse that decoded text, returning null when it is not a
 * number.
 */
package com.meldaro.uptime.vmware;

import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.PropertyChange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A simple wrapper for properties retrieved from vCenter or an ERDC.
 */
public class RetrievedProperties {

	private static final Logger logger = LogManager.getLogger(RetrievedProperties.class);

	private final Map<String, Object> properties = new HashMap<String, Object>();

	public static RetrievedProperties createFrom(PropertyChange[] changeSet) {
 		RetrievedProperties retrievedProperties = new RetrievedProperties();

 		if (changeSet != null) {
			for (PropertyChange PropertyChange : changeSet) {
				String propertyName = PropertyChange.getName();
				Object value = PropertyChange.getVal();

				retrievedProperties.add(propertyName, value);
			}
 		}

		return retrievedProperties;
	}

	public static RetrievedProperties createFrom(DynamicProperty[] dynamicProperties) {
		RetrievedProperties retrievedProperties = new RetrievedProperties();

		if (dynamicProperties != null) {
			for (DynamicProperty property : dynamicProperties) {
				retrievedProperties.add(property.getName(), property.getVal());
			}
		}

		return  retrievedProperties;
	}

	public void add(String propertyName, Object value) {
		properties.put(propertyName, value);
	}

	public Object get(String propertyName) {
		return properties.get(propertyName);
	}

	/**
	 * UTF-8 urldecodes the requested property.
	 */
	public String getString(String field) {
		Object valueObject = get(field);

		if (valueObject != null) {
			try {
				// Decoding turns "%2fusr%2flocal" into "/usr/local" and "+" into a space. A
				// malformed escape such as "100%" throws IllegalArgumentException, and then the
				// raw text is returned.
				return URLDecoder.decode(valueObject.toString(), "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	// When UTF-8 is reported unsupported, this only logs, then falls through and
	        	// returns null.
	        	logger.debug("Error getting UTF-8 encoding.");
	      	} catch (IllegalArgumentException e) {
	      		// A value that is not valid URL encoding is returned as it is.
	      		return valueObject.toString();
	      	}
        }

        return null;
	}

	public Long getLong(String field) {
		try {
			// A missing property gives getString null, and parseLong(null) throws
			// NumberFormatException, so that case also returns null.
			return Long.parseLong(getString(field));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Integer getInteger(String field) {
		try {
			// Also returns null for numbers outside the int range, e.g. "3000000000".
			return Integer.parseInt(getString(field));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public boolean isEmpty() {
		return properties == null || properties.isEmpty();
	}

	public Set<Map.Entry<String, Object>> getEntrySet() {
		// Returns the live entry set, so removing through it changes this object.
		return properties.entrySet();
	}

	public void addAll(RetrievedProperties otherProperties) {
		Set<Map.Entry<String, Object>> entrySet = otherProperties.properties.entrySet();

		for (Map.Entry<String, Object> entry : entrySet) {
			add(entry.getKey(), entry.getValue());
		}
	}
}
