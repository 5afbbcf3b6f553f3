/*
 * Functional test that sets host name, principal, port and credentials on a WebLogic collector,
 * collects all statistics, and prints each object's name and type followed by its tab-indented
 * name-value pairs to standard error.
 */
package com.meldaro.uptime.weblogic.collection.functionaltest;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;
import com.meldaro.uptime.weblogic.collection.WebLogicDataCollector;

import java.util.Set;

import junit.framework.TestCase;

public class WebLogicDataCollectorTest extends TestCase {
	private WebLogicDataCollector collector;

	@Override
	protected void setUp() throws Exception {
		this.collector = new WebLogicDataCollector();
	}

	public void testCollect() throws Exception {
		collector.setHostname("weblogic-host.example");
		collector.setPrincipal("weblogic");
		collector.setPort("7001");
		collector.setCredentials("changeme");

		// No assertions follow, so the test passes whenever collection and printing throw nothing.
		Set<RangedObject> stats = collector.collectAllStatistics();

		for (RangedObject statistics : stats) {
			System.err.println(statistics.getObjectName() + " - " + statistics.getObjectType());

			Set<RangedObjectValue> values = statistics.getValues();
			for (RangedObjectValue value : values ) {
				System.err.println(" \t " + value.getName() +  " - " + value.getValue());
			}
		}
	}
}
