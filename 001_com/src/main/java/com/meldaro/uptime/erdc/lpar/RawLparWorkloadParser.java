/*
 * Turns one agent reply into a single RawLparWorkload. It returns null when the reply starts with
 * "ERR" or yields no name/value pairs.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.parser.IndexedNameValuePair;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairSequenceParser;

import java.util.List;

public class RawLparWorkloadParser {
	
	public RawLparWorkload parse(String agentOutput) {
		// The ERR prefix is the error convention also used by discovery. Checking it first keeps
		// error text from being parsed as pairs.
		if (agentOutput.startsWith("ERR")) {
			return null;
		}
		IndexedNameValuePairSequenceParser parser = new IndexedNameValuePairSequenceParser();
		List<IndexedNameValuePair> pairs = parser.parse(agentOutput);
		return populateFromPairs(pairs);
	}

	private RawLparWorkload populateFromPairs(List<IndexedNameValuePair> pairs) {
		if (pairs.isEmpty()) {
			return null;
		}
		RawLparWorkloadConverter converter = new RawLparWorkloadConverter();
		// Only the first converted workload is returned. Any further workloads in the same reply
		// are dropped.
		return converter.convert(pairs).get(0);
	}

}
