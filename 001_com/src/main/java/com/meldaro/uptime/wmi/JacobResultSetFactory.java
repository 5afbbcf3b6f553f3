/*
 * Drains a COM enumeration into a WmiResultSet, parsing each element with the given WmiParser, and
 * stops at whichever comes first of the caller's limit and a fixed internal cap of 10000.
 */
package com.meldaro.uptime.wmi;

import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.util.ArrayList;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class JacobResultSetFactory {

	private static Integer internalLimit = 10000;
	private static Logger logger = LogManager.getLogger(JacobResultSetFactory.class);
	
	public static WmiResultSet build(Variant variant, WmiParser parser) {
		return build(variant, parser, internalLimit);
	}

	public static WmiResultSet build(Variant variant, WmiParser parser, Integer resultSetLimit) {

		ArrayList<WmiResult> results = new ArrayList<WmiResult>();
		EnumVariant enumVariant = new EnumVariant(variant.toDispatch());
		boolean hasMoreResults = false;
		while (enumVariant.hasMoreElements()) {
			// The internal cap is checked first, so it also bounds callers that pass a larger
			// limit, and it is logged with the thread name; for example a limit of 50000 stops at
			// 10000 with a warning.
			if (results.size() >= internalLimit) {
				hasMoreResults = true;
				String threadName = Thread.currentThread().getName();
				logger.warn(" internal  fetch limit reached: " + internalLimit + " in '"+threadName+"'");
				break;
			}
			if (results.size() >= resultSetLimit) {
				// Either limit sets hasMoreResults only while elements remain; an enumeration that
				// ends exactly at the limit exits the loop normally and leaves it false.
				hasMoreResults = true;
				break;
			}
			Variant currentElement = enumVariant.nextElement();
			JacobRawResult jacobRawResult = new JacobRawResult(currentElement);
			WmiResult wmiResult = parser.parseWmiObject(jacobRawResult);
			results.add(wmiResult);
		}
		WmiResultSet wmiResultSet = new WmiResultSet(results);
		wmiResultSet.setHasMoreResults(hasMoreResults);
		return wmiResultSet;
	}
}
