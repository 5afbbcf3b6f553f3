/*
 * Builds lists of IP strings by keeping the pattern up to its last dot and appending each number
 * from start to end inclusive; start greater than end gives an empty list.
 */
package com.meldaro.uptime.autodiscovery;

import java.util.ArrayList;
import java.util.List;

public class IPRangeGenerator {

	public List<String> generateRange(String patternIP, int start, int end) {
		String ipPrefix = patternIP.substring(0, patternIP.lastIndexOf(".") + 1);
		List<String> result = new ArrayList<String>();
		for (int i = start; i < end + 1; i++) { // add one to include the upper bound
			result.add(ipPrefix + i);
		}
		return result;
	}

	/**
	 * The default range 0 to 255 gives 256 addresses; the pattern's last part is discarded.
	 */
	public List<String> generateRange(String string) {
		return generateRange(string, 0, 255);
	}
}
