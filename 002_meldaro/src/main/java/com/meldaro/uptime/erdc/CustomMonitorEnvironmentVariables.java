/*
 * Builds an ordered list of environment-style name/value pairs, each name given an UPTIME_ prefix
 * and upper-cased, from monitor variables or from a Parameters map.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomMonitorEnvironmentVariables implements Iterable<KeyValuePair<String, String>>{

	private final List<KeyValuePair<String, String>> collection = new ArrayList<KeyValuePair<String,String>>(); 

	public void add(MonitorVariable monitorVariable) {
		// Previous values get a PREV_ prefix, and ranged variables also get the object name as a
		// suffix: ranged variable cpu on object disk1 becomes UPTIME_PREV_CPU_DISK1.
		String name = "PREV_" + monitorVariable.getName();
		if(monitorVariable.isRanged())
			name = name + "_" + monitorVariable.getObjectName();
		
		String value = monitorVariable.getValue();
		add(name, value);
	}

	public void add(String name, String value) {
		KeyValuePair<String, String> pair = new KeyValuePair<String, String>();
		pair.setKey("UPTIME_" + name.toUpperCase());

		// A null value becomes an empty string, so every pair holds a value.
		if(value == null)
			value = "";
		pair.setValue(value);
		// Pairs are only appended, so adding the same name twice yields two pairs.
		collection.add(pair);
	}

	@Override
	public Iterator<KeyValuePair<String, String>> iterator() {
		return collection.iterator();
	}

	public void add(Parameters parameters) {
		Map<String, String> map = parameters.toMap();
		Set<Map.Entry<String, String>> entrySet = map.entrySet();

		for (Map.Entry<String, String> entry : entrySet) {
			// Each parameter goes through add(name, value) and gets the same prefix and
			// upper-casing.
			add(entry.getKey(), entry.getValue());
		}
	}
}
