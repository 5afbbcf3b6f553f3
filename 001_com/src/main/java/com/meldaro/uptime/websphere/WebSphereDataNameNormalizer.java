package com.meldaro.uptime.websphere;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maps WebSphere statistic names to the common names used by the other data collectors.
 */
public class WebSphereDataNameNormalizer {
	/**
	 * A repeated key simply overwrites the earlier entry, so the second "numCreates" put leaves
	 * the map unchanged.
	 */
	private Map<String, String> map = new TreeMap<String, String>();

	public WebSphereDataNameNormalizer() {
		// ConnectionPool
		map.put("numCreates",           "CreateCount");
		map.put("numDestroys",          "CloseCount");
		map.put("concurrentWaiters",    "WaitingThreadCount");
		map.put("avgWaitTime",          "WaitTime");
		map.put("avgUseTime",           "UseTime");

		// EnterpriseBean
		map.put("numCreates",           "CreateCount");
		// Enterprise beans report creations under either "numCreates" or "creates"; both keys map
		// to CreateCount.
		map.put("creates",              "CreateCount");
		map.put("removes",              "RemoveCount");
		map.put("totalMethodCalls",     "MethodCallCount");
		map.put("passivates",           "PassiveCount");
		map.put("readyCount",           "MethodReadyCount");
		map.put("avgMethodRt",          "MethodResponseTime");

		// Servlet Session
		map.put("liveSessions",         "LiveCount");

		// JVM
		map.put("totalMemory",  "HeapSize");

		// TransactionManager
		map.put("activeGlobalTrans",        "ActiveCount");
		map.put("globalTransCommitted",     "CommittedCount");
		map.put("globalTransRolledBack",    "RolledbackCount");
	}

	/**
	 * Translates one of the varied identifiers that WebSphere uses to a
	 * common standard. Titlecases the data name if no value to translate to in
	 * the normalizer map is found.
	 * 
	 * @param name	String containing the intermediary name of the statistic
	 * @return	String containing the new name of the statistic
	 */
	public String normalize(String name) {
		// A name with no mapping, null included, falls through to titleCase; a null name then
		// fails inside titleCase.
		String normalForm = map.get(name);

		if (normalForm != null) {
			return normalForm;
		}

		return titleCase(name);
	}

	/**
	 * Uppercases only the first character, so "freePoolSize" becomes "FreePoolSize". An empty
	 * string throws StringIndexOutOfBoundsException from substring.
	 */
	public String titleCase(String string) {
		String initial = string.substring(0, 1);
		String rest    = string.substring(1);

		return initial.toUpperCase() + rest;
	}
}
