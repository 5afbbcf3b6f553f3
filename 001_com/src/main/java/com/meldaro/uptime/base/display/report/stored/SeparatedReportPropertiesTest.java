/*
 * JUnit 3 tests for SeparatedReportProperties. setUp gives each test a fresh Properties, which the
 * test fills through add. Each test then runs generateOptionsForEntity on a new instance and
 * checks which keys remain. Together they show that ordinary options are carried over, that group,
 * view and earlier entity keys are dropped, and that the requested entity is the only entity key
 * left.
 */
package com.meldaro.uptime.base.display.report.stored;

import java.util.Properties;

import junit.framework.TestCase;

public class SeparatedReportPropertiesTest extends TestCase {

    private Properties reportOptions;

    @Override
    protected void setUp() throws Exception {
        this.reportOptions = new Properties();
    }

    public void testRetainNonEntityRelatedOptions() {
        add("reportoptions[chartTCPRetransmits]=true");

        Properties generateForEntity = generateForEntity(1);
        assertContains("reportoptions[chartTCPRetransmits]", generateForEntity);
    }

    public void testStripOutGroupsAndViewsAndAddSoleEntity() {
        add("entitygroup[1]=false");
        add("entityview[2]=false");

        Properties generateForEntity = generateForEntity(3);
        assertDoesntContain("entitygroup[1]", generateForEntity);
        assertDoesntContain("entityview[2]", generateForEntity);
        assertContains("entity[3]", generateForEntity);
        // A size of 1 shows that entity[3] is the only key left, so nothing else from the input
        // got through.
        assertEquals(1, generateForEntity.size());
    }

    public void testOnlyHaveSoleEntity() {
        add("entity[1]=false");
        add("entity[2]=false");

        Properties generateForEntity = generateForEntity(3);
        assertContains("entity[3]", generateForEntity);
        assertEquals(1, generateForEntity.size());
    }

    private void assertContains(String key, Properties generateForEntity) {
        assertTrue(generateForEntity.containsKey(key));
    }

    private void assertDoesntContain(String key, Properties generateForEntity) {
        assertFalse(generateForEntity.containsKey(key));
    }

    private Properties generateForEntity(Integer i) {
        SeparatedReportProperties seperatedReportProperties = new SeparatedReportProperties(reportOptions);
        return seperatedReportProperties.generateOptionsForEntity((long) i);
    }

    /**
     * The pair is split on "=" and only the first two pieces are stored, so each pair needs at
     * least one "=". Any text after a second "=" is lost.
     */
    private void add(String pair) {
        String[] split = pair.split("=");
        reportOptions.put(split[0], split[1]);
    }

}
