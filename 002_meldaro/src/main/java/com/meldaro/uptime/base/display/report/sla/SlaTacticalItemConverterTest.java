/*
 * JUnit 3 test that converts a hand-built SlaDetails into a SlaTacticalItem and checks each copied
 * field plus the single objective. setUp gives a fresh converter a window of 0 to 1 milliseconds
 * before every test. createTestSlaDetails fills an SLA with a display name, a description, a 98
 * target, a weekly duration type, a Mon-Fri 9am-5pm monitoring period and one objective.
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
    private final String description = "this is a sla description";
    private final String displayName = "sla display name";

    @Override
    protected void setUp() throws Exception {
        converter = new SlaTacticalItemConverter();
        // A new converter per test keeps settings from carrying over between tests.
        converter.setStartDate(0L);
        converter.setEndDate(1L);
    }


    public void testReportForSingleSla() throws ParseException {
        SlaDetails details = createTestSlaDetails();

        SlaTacticalItem item = converter.convertSlaDetails(details);

        assertEquals(displayName, item.getName());
        assertEquals(description, item.getDescription());
        Double expectedTarget = new Double(98.0);
        // Compared as Double objects with equals, so the value must match exactly.
        assertEquals(expectedTarget, item.getTargetPercentage());
        assertEquals("weekly", item.getCompliancePeriodType());
        // Compared by definition text rather than by object, since each call to
        // getTestMonitoringPeriod parses the period anew.
        assertEquals(getTestMonitoringPeriod().getDefinition(), item.getMonitoringPeriod().getDefinition());
        // The fixture sets no SLA id; the only 1 it supplies is the agreement's host id.
        assertEquals(Long.valueOf(1L), item.getSlaId());

        // need to check the SLOs
        List<SloTacticalItem> slos = item.getSlos();
        assertEquals(1, slos.size());

        SloTacticalItem slo = slos.get(0);
        assertEquals("my first slo", slo.getName());
        assertEquals("slo description 1", slo.getDescription());
        // Only the presence of outages is checked, not their contents.
        assertNotNull(slo.getOutages());
    }

    private SlaDetails createTestSlaDetails() throws ParseException {
        SlaDetails details = new SlaDetails();

        ServiceLevelAgreement serviceLevelAgreement = new ServiceLevelAgreement();
        serviceLevelAgreement.setHostId(1L);
        details.setSla(serviceLevelAgreement);
    	details.getSla().setDisplayName(displayName);
    	details.setDescription(description);
    	details.setTargetPercentage(98.0);
    	details.setDurationType("weekly");
    	details.setMonitoringPeriod(getTestMonitoringPeriod());
    	
    	details.addObjective(createTestSlo());
    	
    	return details;
    }
    

	private ServiceLevelObjective createTestSlo() {
		ServiceLevelObjective slo = new ServiceLevelObjective();
		slo.setName("my first slo");
		slo.setDescription("slo description 1");
		return slo;
	}


	private CombinedTimePeriod getTestMonitoringPeriod() throws ParseException {
		CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
    	return parser.parse("Every Mon-Fri 9am-5pm");
	}
}
