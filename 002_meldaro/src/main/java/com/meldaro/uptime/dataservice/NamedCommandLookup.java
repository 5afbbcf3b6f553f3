/*
 * Registry of command prototypes keyed by getName; lookups never hand out the stored object but a
 * new instance of its class, so each caller gets its own command.
 */
package com.meldaro.uptime.dataservice;

import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class NamedCommandLookup<T extends NameableCommand> {
	private final Map<String, T> lookup = new TreeMap<String, T>();
	private static final Logger logger = LogManager.getLogger(NamedCommandLookup.class);
	
	public void add(T query) {
		String name = query.getName();
		// Names must be unique: a second add with the same name throws and names both classes. A
		// null name fails inside the TreeMap.
		if (lookup.containsKey(name)) {
			String stored = lookup.get(name).getClass().getSimpleName();
			String requested = query.getClass().getSimpleName();
			throw new RuntimeException("Duplicate key " + name + ": " + stored + " and " + requested);
		}
		lookup.put(name, query);
	}

	public T getNewInstanceOf(String name) {
		T template = lookup.get(name);
		if (template == null) {
			logger.error("Query '" + name + "' not found");
			return null;
		}
		// Needs an accessible no-argument constructor. Any reflection failure is logged and
		// returns null, as an unknown name does.
		try {
			Class<? extends NameableCommand> clazz = (Class<? extends NameableCommand>) template.getClass();
			return (T) clazz.newInstance();
		} catch (Exception e) {
			logger.error("Couldn't instantiate '" + name + "'");
		}
		return null;
	}
}
