/*
 * Tests SlaTacticalItemConverter against a hand-built SlaDetails that holds one objective. The
 * test checks that each header field reaches the item and that exactly one SLO item comes out,
 * with its name, description and a non-null outage list. The report window is fixed at 0 to 1 ms.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.entity.ServiceLevelAgreement;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.ParseException;
import java.util.List;

import junit.framework.TestCase;

public class SlaTacticalItemConverterTest extends TestCase {
	
	private SlaTacticalItemConverter converter;
	private String description = "this is a sla description";
	private String displayName = "sla display name";

	@Override
	protected void setUp() throws Exception {
		this.converter = new SlaTacticalItemConverter();
		// The window is set before each test because the converter reads it only when
		// convertSlaDetails runs.
		converter.setStartDate(0L);
		converter.setEndDate(1L);
	}

	public void testReportForSingleSla() {
		SlaDetails details = createTestSlaDetails();
		SlaTacticalItem item = converter.convertSlaDetails(details);
		
		assertEquals(displayName, item.getName());
		assertEquals(description, item.getDescription());
		assertEquals(new Double(98.0), item.getTargetPercentage());
		assertEquals("weekly", item.getCompliancePeriodType());
		assertEquals(getTestMonitoringPeriod().getDefinition(), item.getMonitoringPeriod().getDefinition());
		assertEquals(new Long(1), item.getSlaId());
		
		List<SloTacticalItem> slos = item.getSlos();
		assertEquals(1, slos.size());
		
		SloTacticalItem slo = slos.get(0);
		assertEquals("my first slo", slo.getName());
		assertEquals("slo description 1", slo.getDescription());
		// calculateOutages is never set, so it stays false; this checks only that the outage list
		// exists, not what it holds.
		assertNotNull(slo.getOutages());
	}

	private SlaDetails createTestSlaDetails() {
		SlaDetails details = new SlaDetails();
		
		ServiceLevelAgreement serviceLevelAgreement = new ServiceLevelAgreement();
		serviceLevelAgreement.setHostId(1L);
		
		details.setSla(serviceLevelAgreement);
		// The display name is set through getSla() after setSla, so it lands on the same object
		// the converter later reads for the item's name.
		details.getSla().setDisplayName(displayName);
		details.setDescription(description);
		details.setTargetPercentage(98.0);
		details.setDurationType("weekly");
		details.setMonitoringPeriod(getTestMonitoringPeriod());
		details.addObjective(createTestSlo());
		return details;
	}
	
	private ServiceLevelObjective createTestSlo(){
		ServiceLevelObjective slo = new ServiceLevelObjective();
		slo.setName("my first slo");
		slo.setDescription("slo description 1");
		return slo;
	}
	
	/**
	 * A parse failure prints the message and returns null, so the monitoring-period assertion
	 * would then throw instead of comparing definitions.
	 */
	private CombinedTimePeriod getTestMonitoringPeriod(){
		CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
		try {
			return parser.parse("Every Mon-Fri 9am-5pm");
		} catch (ParseException e) {
			System.err.println(e.getMessage());
		}
		return null;
	}
	

}
