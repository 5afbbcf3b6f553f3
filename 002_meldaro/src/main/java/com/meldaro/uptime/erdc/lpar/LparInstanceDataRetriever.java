/*
 * Asks an agent for its partitions with the lpars command, parses the reply as indexed name-value
 * pairs and converts them to LparInstance objects.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairSequenceParser;
import com.meldaro.uptime.erdc.communication.Agent;

import java.util.List;

public class LparInstanceDataRetriever {

    public List<LparInstance> retrieve(Agent agent) throws Exception {
        String output = agent.sendCommand("lpars");
        if (isError(output)) {
            throw new Exception("Can't retrieve LPARs: " + output.trim());
        }
        IndexedNameValuePairSequenceParser parser = new IndexedNameValuePairSequenceParser();
        LparInstanceConverter converter = new LparInstanceConverter();
        return converter.convert(parser.parse(output));
    }

    /**
     * Output counts as an error if it starts with ERR or, once trimmed, spans a single line; for
     * example, "lpar_id=1" alone is rejected.
     */
    private boolean isError(String output) {
        return output.startsWith("ERR") || !output.trim().contains("\n");
    }
}
