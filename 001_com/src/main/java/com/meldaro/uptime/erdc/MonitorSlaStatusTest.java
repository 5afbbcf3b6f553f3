/*
 * Tests the two early exits of MonitorSlaStatus.monitor without any lookup. getSlaDetails is
 * overridden to return an in-memory SlaDetails that each test fills before calling monitor.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.sla.SlaSummaryCalculator;

import junit.framework.TestCase;

public class MonitorSlaStatusTest extends TestCase {

	private MonitorSlaStatus monitor;
	private SlaDetails slaDetails;

	@Override
	protected void setUp() throws Exception {
		slaDetails = new SlaDetails();
		monitor = new MonitorSlaStatus() {
			@Override
			protected SlaDetails getSlaDetails(
					final SlaSummaryCalculator calculator) {
				return slaDetails;
			}
		};
	}

	public void testIsUnknownWhenNoSlos() {
		monitor.monitor();
		assertEquals(ErdcTransientState.UNKNOWN, monitor.getErdcTransientState());
		assertEquals("There are no service level objectives for this SLA.",
				monitor.getMessage());
	}

	public void testIsUnknownWithNoEmptySlos() {
		// A new objective has no member monitors, so monitor passes the no-objectives check and
		// stops at the no-monitors check.
		slaDetails.addObjective(new ServiceLevelObjective());
		monitor.monitor();
		assertEquals(ErdcTransientState.UNKNOWN, monitor.getErdcTransientState());
		assertEquals("There are no service monitors for this SLA.",
				monitor.getMessage());
	}
	
}
