/*
 * Parses pipe-separated name=value pairs into Parameters, decoding escapes in each value.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.util.Parameters;

public class ProtocolParser {

	public ProtocolParser() {
		
	}
	
	public Parameters parseString(String string) {
		String [] pairs = string.split("\\|");
		Parameters result = new Parameters();
		for (String pair : pairs) {
			String [] tokens = pair.split("=", 2);
			result.put(tokens[0], unescape(tokens[1]));
		}
		return result;
	}
	
	public String unescape(String string) {
		// Pipes are decoded before percents, so "%257C" comes out as the literal "%7C" rather than
		// a pipe.
		String result = string.replaceAll("%7C","|");
		result = result.replaceAll("%25","%");
		result = result.replaceAll("NEWLINE_TOKEN", "\n");
		return result;
	}

}
