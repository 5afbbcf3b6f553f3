/*
 * Fetches the LPAR instances an agent knows about. It sends the agent the "lpars" command, splits
 * the reply into indexed name/value pairs and converts those into a list of LparInstance objects.
 */
package com.meldaro.uptime.erdc.lpar;

import com.meldaro.uptime.base.entity.configuration.LparInstance;
import com.meldaro.uptime.base.util.parser.IndexedNameValuePairSequenceParser;
import com.meldaro.uptime.erdc.communication.Agent;

import java.util.List;

public class LparInstanceDataRetriever {

	public List<LparInstance> retrieve(Agent agent) throws Exception {
		String output = agent.sendCommand("lpars");
		IndexedNameValuePairSequenceParser parser = new IndexedNameValuePairSequenceParser();
		LparInstanceConverter converter = new LparInstanceConverter();
		// A failure in sendCommand propagates to the caller before any parsing happens.
		return converter.convert(parser.parse(output));
	}
}
