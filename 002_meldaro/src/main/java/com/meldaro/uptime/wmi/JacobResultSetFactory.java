/*
 * Turns a COM enumeration of WMI objects into a WmiResultSet. Each element is wrapped in a
 * JacobRawResult and parsed with the caller's WmiParser. Reading stops at a fixed internal cap or
 * at the caller's limit, whichever comes first, and the set then records that more results exist.
 */
package com.meldaro.uptime.wmi;

import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.util.ArrayList;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class JacobResultSetFactory {

	/**
	 * Hard cap that applies to every build call, including calls that pass their own limit.
	 */
	private static Integer internalLimit = 10000;
	private static final Logger logger = LogManager.getLogger(JacobResultSetFactory.class);
	public static WmiResultSet build(Variant variant, WmiParser parser) {
		return build(variant, parser, internalLimit);
	}

    public static WmiResultSet build(Variant variant, WmiParser parser, Integer resultSetLimit) {

		ArrayList<WmiResult> results = new ArrayList<>();

		EnumVariant enumerator = new EnumVariant(variant.toDispatch());
		boolean hasMoreResults = false;
		while (enumerator.hasMoreElements()) {
			// This check runs before the caller's limit, so a resultSetLimit above 10000 still
			// stops at 10000 and logs a warning naming the thread.
			if(results.size() >= internalLimit){
				hasMoreResults = true;
				String threadName = Thread.currentThread().getName();
				logger.warn(" internal  fetch limit reached: " + internalLimit + " in '" + threadName +"'");
				break;
			}
			// With resultSetLimit 3 and five elements, three are parsed and the fourth check
			// breaks with hasMoreResults true. With exactly three elements, hasMoreElements is
			// false at the fourth check, so the flag stays false.
			if(results.size() >= resultSetLimit){
				hasMoreResults = true;
				break;
			}
			Variant currentElement = enumerator.nextElement();
			JacobRawResult jacobRawResult = new JacobRawResult(currentElement);
			WmiResult wmiResult = parser.parseWmiObject(jacobRawResult);
			results.add(wmiResult);

		}
		WmiResultSet wmiResultSet = new WmiResultSet(results);
		wmiResultSet.setHasMoreResults(hasMoreResults);
		return wmiResultSet;
	}
}
