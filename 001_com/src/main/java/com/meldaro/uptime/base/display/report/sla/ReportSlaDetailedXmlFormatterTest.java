/*
 * Exercises ReportSlaDetailedXmlFormatter without loading ERDC names: the name lookup is
 * overridden to return an empty map, and the SLO converter is given a fake summary calculator.
 * setUp builds one SLA holding one SLO and wires the shared parameters, the report and the
 * formatter together. testGetXml then swaps in items whose SLA and SLO names contain &, \, ? and "
 * and checks that the output holds each name in its XmlEncoder form.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.util.XmlEncoder;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.ratio.ServiceAvailability;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class ReportSlaDetailedXmlFormatterTest extends TestCase {

    private ReportSlaDetailed reportSla;
    private DisplayParameters params;
    private ReportSlaDetailedXmlFormatter formatter;
    private SloTacticalItemConverter converter;

    @Override
    protected void setUp() throws Exception {
        reportSla = new ReportSlaDetailed();
        params = new DisplayParameters();
        // An anonymous subclass overrides the protected getErdcNameMap hook, so every member name
        // lookup yields null.
        formatter = new ReportSlaDetailedXmlFormatter(){
            protected Map<Long, String> getErdcNameMap() {
                return new HashMap<Long, String>();
            }
        };
        converter = new SloTacticalItemConverter();

        Calendar start = Calendar.getInstance();
        // Fixes the year and month to January 2010 while keeping today's day of the month, which
        // gives a span from 01:01:01 to 23:01:01 on a single day.
        start.set(2010, 0, start.get(Calendar.DAY_OF_MONTH), 1, 1, 1);
        params.setStart(start);
        Calendar end = Calendar.getInstance();
        end.set(2010, 0, end.get(Calendar.DAY_OF_MONTH), 23, 1, 1);
        params.setEnd(end);

        // The converter gets a 0 to 1 ms range, and the fake calculator supplies the SloSummary
        // built in createFakeCalculator.
        converter.setTesting();
        converter.setStartDate(0L);
        converter.setEndDate(1L);
        converter.setSummaryCalculator(createFakeCalculator());

        // The report and formatter share one parameters object. The formatter reads the start and
        // end times through the report.
        reportSla.setParameters(params);
        formatter.setParams(params);
        formatter.setSlaItems(getSlaItems("", ""));
        formatter.setReport(reportSla);
    }

    /**
     * Builds one SLA with a 99% target holding one SLO converted from the test SLO with id 1. The
     * name arguments let each test inject special characters.
     */
    private List<SlaTacticalItem> getSlaItems(String entityName, String sloName) {
        List<SlaTacticalItem> slaItems = new ArrayList<SlaTacticalItem>();

        SlaTacticalItem slaItem1 = new SlaTacticalItem();
        slaItem1.setName(entityName);
        slaItem1.setTargetPercentage(99.0);

        SloTacticalItem sloItem1 = converter.convertSlo(getTestSlo());
        sloItem1.setName(sloName);

        slaItem1.addSlo(sloItem1);
        slaItems.add(slaItem1);
        return slaItems;
    }

    public void testGetXml() throws InterruptedException {
        // The first call with empty names only has to finish without throwing. Its result is
        // overwritten straight away.
        String resultXml = formatter.getXml();

        //assert that special chars show up
        formatter.setSlaItems(getSlaItems("Fly&Sla", "Fly&Slo"));
        resultXml = formatter.getXml();
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly&Sla")));
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly&Slo")));

        formatter.setSlaItems(getSlaItems("Fly\\Sla", "Fly\\Slo"));
        resultXml = formatter.getXml();
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly\\Sla")));
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly\\Slo")));

        formatter.setSlaItems(getSlaItems("Fly?Sla", "Fly?Slo"));
        resultXml = formatter.getXml();
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly?Sla")));
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly?Slo")));

        formatter.setSlaItems(getSlaItems("Fly\"Sla", "Fly\"Slo"));
        resultXml = formatter.getXml();
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly\"Sla")));
        assertTrue(resultXml.contains(getNameWithIllegalCharsFormated("Fly\"Slo")));
    }

    /**
     * The expected text comes from XmlEncoder itself, so the test checks that names match that
     * encoder's output rather than fixed literal strings.
     */
    private String getNameWithIllegalCharsFormated(String name) {
        return XmlEncoder.encode(name);
    }

    private ServiceLevelObjective getTestSlo() {
        ServiceLevelObjective slo = new ServiceLevelObjective();
        slo.setId(1L);
        slo.setEntityId(5L);
        return slo;
    }

    /**
     * The SLO and the availability ratio are both default-constructed, giving the converter a
     * neutral summary.
     */
    private FakeSloSummaryCalculator createFakeCalculator() {
        FakeSloSummaryCalculator fakeCalculator = new FakeSloSummaryCalculator();
        ServiceLevelObjective slo = new ServiceLevelObjective();
        ServiceAvailability ratio = new ServiceAvailability();
        SloSummary sloSummary = new SloSummary(ratio, slo);
        fakeCalculator.setSloSummary(sloSummary);
        return fakeCalculator;
    }

}
