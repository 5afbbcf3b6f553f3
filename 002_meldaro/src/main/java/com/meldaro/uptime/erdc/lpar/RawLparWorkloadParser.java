/*
 * Turns one agent reply into a single RawLparWorkload by parsing indexed name-value pairs and
 * converting them.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.util.parser.IndexedNameValuePair;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairSequenceParser;

import java.util.List;

public class RawLparWorkloadParser {
    public RawLparWorkload parse(String validAgentOutput) {
        IndexedNameValuePairSequenceParser parser = new IndexedNameValuePairSequenceParser();
        List<IndexedNameValuePair> pairs = parser.parse(validAgentOutput);
        return populateFromPairs(pairs);
    }

    private RawLparWorkload populateFromPairs(List<IndexedNameValuePair> pairs) {
        if (pairs.isEmpty()) return null;

        RawLparWorkloadConverter converter = new RawLparWorkloadConverter();
        // Only the first converted workload is returned, and null is returned earlier when the
        // output held no pairs.
        return converter.convert(pairs).get(0);
    }
}
