/*
 * Splits multi-line text at newline characters and parses each line into a pair with
 * NameValueProtocolParser, keeping the pairs in line order.
 */
package com.meldaro.uptime.base.util.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class IndexedNameValuePairSequenceParser {

    private NameValueProtocolParser parser;

    public IndexedNameValuePairSequenceParser() {
        super();
        parser = new NameValueProtocolParser();
    }

    public List<IndexedNameValuePair> parse(String input) {
        // StringTokenizer skips empty tokens, so blank lines and a trailing newline add no pairs.
        StringTokenizer tokenizer = new StringTokenizer(input, "\n");
        List<IndexedNameValuePair> result = new ArrayList<IndexedNameValuePair>();
        while (tokenizer.hasMoreTokens()) {
            String lineInput = tokenizer.nextToken();
            IndexedNameValuePair pair = parser.parsePair(lineInput);
            if (pair != null){
                result.add(pair);
            }
        }
        return result;
    }
}
