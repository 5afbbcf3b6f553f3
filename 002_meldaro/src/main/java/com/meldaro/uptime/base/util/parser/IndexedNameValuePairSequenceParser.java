/*
 * Splits multi-line text on newlines and parses each line into an indexed name/value pair, keeping
 * input order.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IndexedNameValuePairSequenceParser {
	
	private final NameValueProtocolParser parser = new NameValueProtocolParser();

	public List<IndexedNameValuePair> parse(String input) {
		// StringTokenizer skips empty tokens, so consecutive newlines produce no extra pairs. A
		// line of only spaces is still parsed.
		StringTokenizer tokenizer = new StringTokenizer(input, "\n");
		List<IndexedNameValuePair> result = new ArrayList<IndexedNameValuePair>();
		
		while(tokenizer.hasMoreTokens()) {
			String lineInput = tokenizer.nextToken();
			IndexedNameValuePair pair = parser.parsePair(lineInput);
			if (pair != null) {
				result.add(pair);
			}
		}
		
		return result;
	}
}
