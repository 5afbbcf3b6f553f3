/*
 * Checks a name against a map of ids to names. An item keeping its own name passes, and any other
 * name passes only if no entry uses it: with {1:a, 2:b}, id 1 may keep a but may not take b.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.Collection;
import java.util.Map;

public class UniqueNameChecker {
	private Map<Long, String> nameMap;

	public boolean isUnique(Long passedId, String nameToCheck) {
		Collection<String> names = nameMap.values();
		String storedName = nameMap.get(passedId);
		if (nameToCheck.equals(storedName)) {
			return true;
		} else {
			return !names.contains(nameToCheck);
		}
	}

	public void setNameMap(Map<Long, String> nameMap) {
		this.nameMap = nameMap;
	}
}
