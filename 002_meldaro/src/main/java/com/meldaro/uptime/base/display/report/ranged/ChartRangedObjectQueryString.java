/*
 * Converts between a list of RangedObjectQueryStringVariable and the value of the "rangedObjects"
 * request parameter. generate writes each variable as six fields (instance id, host id, instance
 * name, object type, value name and description) joined by an encoded slash, and joins the
 * variables with "|". parse splits on "|" and then "/" and rebuilds the variables, skipping any
 * malformed entry after a debug log.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.UrlEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ChartRangedObjectQueryString {
	private static final Logger logger = LogManager.getLogger(ChartRangedObjectQueryString.class);
	private List<RangedObjectQueryStringVariable> variables;

	public void setVariables(List<RangedObjectQueryStringVariable> variables) {
		this.variables = variables;
	}

	public String generate() {
		String queryString = "rangedObjects=";
		List<String> varStrs = new ArrayList<String>();
		// The separator is URL-encoded so that, once the request is decoded, parse can split
		// fields on a plain "/".
		String slash = encode("/");
		for (RangedObjectQueryStringVariable var : variables) {
			StringBuilder varStr = new StringBuilder(Long.toString(var.getInstanceId()));
			varStr.append(slash);
			varStr.append(var.getHostId() + slash);
			varStr.append(encode(var.getInstanceName()) + slash);
			varStr.append(encode(var.getObjectType()) + slash);
			varStr.append(encode(var.getObjectValueName()) + slash);
			varStr.append(encode(var.getDescription()));
			varStrs.add(varStr.toString());
		}
		queryString += Imploder.implode("|", varStrs);
		return queryString;
	}

	private String encode(String str) {
		return UrlEncoder.encode(str);
	}

	public List<RangedObjectQueryStringVariable> parse(String rangedObjects) {
		List<RangedObjectQueryStringVariable> variables = new ArrayList<RangedObjectQueryStringVariable>();
		// The pipe is escaped because split takes a regular expression, and rangedObjects must not
		// be null since this call sits outside the try.
		String[] split = rangedObjects.split("\\|");
		for (String varStr : split) {
			try {
				String[] fields = varStr.split("/");
	
				long instanceId = Long.valueOf(fields[0]);
				long hostId = Long.valueOf(fields[1]);
				String instanceName = fields[2];
				String objectType = fields[3];
				String objectValueName = fields[4];
				String desc = "";
				// The description is optional; for example "5/2/db/Custom/val" parses with an
				// empty description, and any entry with more than six fields also gets an empty
				// one.
				if (fields.length == 6) {
					desc = fields[5];
				}
	
				RangedObjectQueryStringVariable var = RangedObjectQueryStringVariable.from(instanceId, hostId, instanceName, objectType, objectValueName, desc);
				variables.add(var);
			} catch (Exception e) {
				logger.debug("Invalid ranged object query string for this variable: " + varStr);
			}
		}

		return variables;
	}
}
