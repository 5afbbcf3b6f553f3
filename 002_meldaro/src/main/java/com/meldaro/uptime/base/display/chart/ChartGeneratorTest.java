/*
 * Checks the query string from getURL through a subclass whose chart name can be set; setUp gives
 * each test a fresh generator named "testChart".
 */
package com.meldaro.uptime.base.display.chart;

import junit.framework.TestCase;

public class ChartGeneratorTest extends TestCase {

    private TestChartGenerator generator;

    @Override
    protected void setUp() throws Exception {
        generator = new TestChartGenerator();
        generator.setChartName("testChart");
    }

    /**
     * An empty chart name must produce an empty string, not a partial query.
     */
    public void testGetUrlWithNoChartName() {
        generator.setChartName("");
        assertEquals("", generator.getURL());
    }

    public void testGetUrlBasic() {
        assertEquals("?section=Graphing&amp;outputtype=ChartDirector&amp;graph=testChart", generator.getURL());
    }

    public void testGetUrlWithClassName() {
        assertEquals("?section=Graphing&amp;outputtype=ChartDirector&amp;graph=testChart", generator.getURL());
    }

    /**
     * process returns null so no query or chart work runs, and getChartName is overridden so each
     * test picks the name.
     */
    private static final class TestChartGenerator extends ChartGenerator {

        private String chartName = "";

        @Override
        public ChartDataContainer process() {
            return null;
        }

        @Override
        protected String getChartName() {
            return chartName;
        }

        public void setChartName(String chartName) {
            this.chartName = chartName;
        }

    }

}
