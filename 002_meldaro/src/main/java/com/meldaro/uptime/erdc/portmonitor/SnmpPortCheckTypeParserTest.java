/*
 * Checks SnmpPortCheckTypeParser against the options offered for the portPerformanceMetric
 * parameter in xml/NetworkDevicePortMonitor.xml. getMetricTypes reads those options through
 * ERDCXmlParser. parseParameters passes each option to createFrom, then to getStat on a sample
 * whose twelve fields hold the distinct values 1 to 12, so a wrong mapping shows up as the wrong
 * number. parseBadParameter checks the rejection message.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.erdcloader.ERDCXmlParser;
import com.meldaro.uptime.base.erdcloader.GuiType;
import com.meldaro.uptime.base.erdcloader.ParameterDefinition;
import com.meldaro.uptime.base.erdcloader.ParsedERDC;
import com.meldaro.uptime.networkdevice.performance.NetworkDevicePortPerformance;

import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SnmpPortCheckTypeParserTest {

    @Test
    public void parseParameters() {

        Collection<String> definitionMetricTypes = getMetricTypes();

        // Fails if options are added to or removed from the XML, and also if the parameter is
        // missing, because getMetricTypes then returns an empty list.
        Assert.assertEquals(12, definitionMetricTypes.size());

        NetworkDevicePortPerformance portPerformance = new NetworkDevicePortPerformance();
        // Rates are stored in kbps, so 1 is stored as 1024 here and getStat is expected to convert
        // it back to 1.
        portPerformance.setKbpsTotalRate(mbps(1));
        portPerformance.setKbpsInRate(mbps(2));
        portPerformance.setKbpsOutRate(mbps(3));

        portPerformance.setUsagePercent(4);
        portPerformance.setUsageInPercent(5);
        portPerformance.setUsageOutPercent(6);

        portPerformance.setErrorsTotalRate(7L);
        portPerformance.setErrorsInRate(8L);
        portPerformance.setErrorsOutRate(9L);

        portPerformance.setDiscardsTotalRate(10L);
        portPerformance.setDiscardsInRate(11L);
        portPerformance.setDiscardsOutRate(12L);

        for (String metric : definitionMetricTypes) {
            // Throws for any option text the parser does not know, which fails the test before the
            // value checks run.
            SnmpPortCheckType created = SnmpPortCheckTypeParser.createFrom(metric);

            Long value = created.getStat(portPerformance);
            if ("Total Rate".equals(metric)) Assert.assertEquals(Long.valueOf(1), value);
            if ("In Rate"   .equals(metric)) Assert.assertEquals(Long.valueOf(2), value);
            if ("Out Rate"  .equals(metric)) Assert.assertEquals(Long.valueOf(3), value);

            if ("Usage"     .equals(metric)) Assert.assertEquals(Long.valueOf(4), value);
            if ("In Usage"  .equals(metric)) Assert.assertEquals(Long.valueOf(5), value);
            if ("Out Usage" .equals(metric)) Assert.assertEquals(Long.valueOf(6), value);

            if ("Errors"    .equals(metric)) Assert.assertEquals(Long.valueOf(7), value);
            if ("In Errors" .equals(metric)) Assert.assertEquals(Long.valueOf(8), value);
            if ("Out Errors".equals(metric)) Assert.assertEquals(Long.valueOf(9), value);

            if ("Discards"     .equals(metric)) Assert.assertEquals(Long.valueOf(10), value);
            if ("In Discards"  .equals(metric)) Assert.assertEquals(Long.valueOf(11), value);
            if ("Out Discards" .equals(metric)) Assert.assertEquals(Long.valueOf(12), value);
        }
    }

    @Test
    public void parseBadParameter() {

        try {
            SnmpPortCheckTypeParser.createFrom("foobar");

            // Reached only if createFrom returns instead of throwing.
            Assert.fail("Should have thrown exception on mis match");

        } catch (IllegalArgumentException e) {

            Assert.assertEquals("No metric for foobar", e.getMessage());
        }
    }

    private Long mbps(int i) {
        return (long) (i*1024);
    }

    private Collection<String> getMetricTypes() {
        ERDCXmlParser parser = new ERDCXmlParser("xml/NetworkDevicePortMonitor.xml");
        ParsedERDC  parsedErdc = parser.process();
        Collection<ParameterDefinition> allParameterDefinitions = parsedErdc.getAllParameterDefinitions();

        // Returns the options of the first definition named portPerformanceMetric.
        for (ParameterDefinition parameterDefinition : allParameterDefinitions) {
            if ("portPerformanceMetric".equals(parameterDefinition.getName())) {

                GuiType guiType = parameterDefinition.getGuiType();
                return guiType.getOptions();
            }
        }
        return Lists.newArrayList();
    }
}
