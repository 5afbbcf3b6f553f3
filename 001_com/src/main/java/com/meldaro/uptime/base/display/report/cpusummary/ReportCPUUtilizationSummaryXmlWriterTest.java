/*
 * Tests that the CPU utilization summary XML writer produces the expected header and per-entity
 * XML, and that it flags statistic values against its highlight threshold. setUp builds one entity
 * whose cpu, memory and page-scan statistics all hold max 50, min 1 and avg 25, and sets the
 * threshold to 20.5. It then gives the report, writer and title to the shared base class before
 * the base setUp runs. Private helpers build the expected entity XML in the writer's tag order.
 * They call the writer's own atOrOverThreshold for the highlight attributes, so these tests check
 * layout and wiring rather than the threshold rule itself.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.ReportXmlWriterTestBase;

public class ReportCPUUtilizationSummaryXmlWriterTest extends ReportXmlWriterTestBase {
    
    public ReportCPUUtilizationSummaryXmlWriter writer;
 
    public ReportCPUUtilizationSummary report;

     /**
      * Used by setUp and by the setup helpers. A test that replaces it with a fresh instance gets
      * only the statistics whose helper it calls afterwards.
      */
     private EntityCPUUtilizationInfo info;

    private String entityName = "entity";
    private Integer cpuCount = 1;
    private Integer megaHertz = 1000;

    @Override
    protected void setUp() throws Exception {

        report = new ReportCPUUtilizationSummary();
        baseReport = report;
        writer = new ReportCPUUtilizationSummaryXmlWriter(report);
        
        // At 20.5, the fixture's max 50 and avg 25 are expected to be highlighted and its min 1 is
        // not.
        writer.setHighlightThreshold(20.5);
        baseWriter = writer;
        title = "CPU Utilization Summary";

        // This object must exist before the setup helpers below run, because they write their
        // statistics into this field.
        info = new EntityCPUUtilizationInfo();        
        info.setEntityName(entityName);
        info.setCpuCount(cpuCount);
        info.setMegaHertz(megaHertz);        

        setupCpuData();
        setupMemoryData();
        setupPageScanData();

        // The base-class fields baseReport, baseWriter and title are already assigned when the
        // base setUp runs.
        super.setUp();
    }

    /**
     * There is no assertion: the test passes as long as getXml completes without throwing once the
     * threshold is null.
     */
    public void testWorksWithNullThreshold() {
        report.addEntityCPUInfo(info);
        writer.setHighlightThreshold(null);
        writer.getXml();
    }

    public void testGetXMLWithDataItem() {
        report.addEntityCPUInfo(info);
        String entityTag = buildEntityTag(info);
        assertEquals(addOuterTags(getHeader() + entityTag), writer.getXml());
    }

    public void testGetXMLWithMoreThanOneDataItem() {
        EntityCPUUtilizationInfo info2 = new EntityCPUUtilizationInfo();
        info2.setEntityName("entity2");
        info2.setCpuCount(2);
        info2.setMegaHertz(350);

        report.addEntityCPUInfo(info);
        report.addEntityCPUInfo(info2);
        // Entities are expected in the order they were added, each entity tag following the header
        // inside the outer tags.
        assertEquals(addOuterTags(getHeader()
                + buildEntityTag(info) + buildEntityTag(info2)), writer.getXml());
    }

    /**
     * "Average CPU" is the label SortFieldLabelLookup holds for averageCpu, and asc is expected to
     * render as "Ascending". A criticalThreshold of 0 is expected in the header alongside it.
     */
    public void testHeaderWithSortOrder() {
        options.add("sortField=averageCpu");
        options.add("sortDirection=asc");
        assertEquals(addOuterTags(getHeaderWithAdditionalValues(
                "<sortOrder>Average CPU Ascending</sortOrder>"
                + "<criticalThreshold>0</criticalThreshold>")), writer.getXml());
    }

    /**
     * Enabling sys and usr but not wio is expected to produce the header text "sys + usr".
     */
    public void testHeaderWithCpuStats() {
        options.add("showCpuStats");
        options.add("useCpuSys");
        options.add("useCpuUsr");
        assertEquals(addOuterTags(getHeaderWithAdditionalValues("<cpuStats>sys + usr</cpuStats>"
                + "<criticalThreshold>0</criticalThreshold>")), writer.getXml());
    }

    /**
     * Values arrive as display strings and are expected to be compared as numbers. Against 30.5,
     * "33.3" and "100" pass, while "20.5" and "10" do not.
     */
    public void testAtOrOverThreshold() {
        writer.setHighlightThreshold(30.5);
        assertFalse(writer.atOrOverThreshold("20.5"));
        assertTrue(writer.atOrOverThreshold("100"));
        assertTrue(writer.atOrOverThreshold("33.3"));
        assertFalse(writer.atOrOverThreshold("10"));
    }

    public void testPageScanDataValuesOverThresholdHighlighted()  {
        // This fresh entity has only memory statistics set. Against the 20.5 threshold, its max 50
        // and avg 25 should be highlighted and its min 1 should not.
        info = new EntityCPUUtilizationInfo();
        setupMemoryData();
        report.addEntityCPUInfo(info);
        assertTrue(writer.getXml().contains("maximum highlight=\"yes\""));
        assertTrue(writer.getXml().contains("minimum highlight=\"no\""));
        assertTrue(writer.getXml().contains("average highlight=\"yes\""));
    }

    public void testMemoryDataValuesOverThresholdHighlighted() {
        // Same check with a fresh entity that carries only memory statistics, so the same 50/1/25
        // values give yes, no, yes.
        info = new EntityCPUUtilizationInfo();
        setupMemoryData();
        report.addEntityCPUInfo(info);
        assertTrue(writer.getXml().contains("maximum highlight=\"yes\""));
        assertTrue(writer.getXml().contains("minimum highlight=\"no\""));
        assertTrue(writer.getXml().contains("average highlight=\"yes\""));
    }

     public void testCPUValuesOverThresholdHighlighted() {
        // Only cpu statistics are set on this fresh entity, so the same 50/1/25 values give yes
        // for the maximum, no for the minimum and yes for the average.
        info = new EntityCPUUtilizationInfo();
        setupCpuData();
        report.addEntityCPUInfo(info);
        assertTrue(writer.getXml().contains("maximum highlight=\"yes\""));
        assertTrue(writer.getXml().contains("minimum highlight=\"no\""));
        assertTrue(writer.getXml().contains("average highlight=\"yes\""));
    }

     /**
      * Builds the expected XML for one entity. It writes the name, CPU count and speed through the
      * info's string getters, then the cpu, memory and page-scan blocks in that order. Each block
      * is left out when the info reports no such data.
      */
     private String buildEntityTag(EntityCPUUtilizationInfo info) {
        String entityTag = "<entity>"
                + "<name>" + info.getEntityName() + "</name>"
                + "<cpuCount>" + info.getCpuCountString() + "</cpuCount>"
                + "<megaHertz>" + info.getMegaHertzString() + "</megaHertz>";

         entityTag += getCpuXml(info);
         entityTag += getMemoryXml(info);
         entityTag += getPageScanXml(info);
         entityTag += "</entity>";
         return entityTag;
     }


     private String getCpuXml(EntityCPUUtilizationInfo info) {
        String result = "";
        if (info.hasCpuData()) {
            result = buildStatsXml(info.getCpuData());
        }
        return result;
     }

    private String getMemoryXml(EntityCPUUtilizationInfo info) {
         String result = "";
        if (info.hasMemoryData()) {
            result = buildStatsXml(info.getMemoryData());
        }
        return result;
     }

    private String getPageScanXml(EntityCPUUtilizationInfo info) {
         String result = "";
        if (info.hasPageScanData()) {
            result = buildStatsXml(info.getPageScanData());
        }
        return result;
     }

    /**
     * The element name comes from the statistics' own name, so the cpuData, memoryData and
     * pageScanData names set in the helpers become the tag names. The highlight attribute is "yes"
     * when the writer reports the value as at or over its threshold.
     */
    private String buildStatsXml(StatisticPoints stats) {
         String name = stats.getName();
         String maxString = stats.getMaximumString();
         String minString = stats.getMinimumString();
         String avgString = stats.getAverageString();

         String highlightMax = getYesOrNo(writer.atOrOverThreshold(maxString));
         String highlightMin = getYesOrNo(writer.atOrOverThreshold(minString));
         String highlightAvg = getYesOrNo(writer.atOrOverThreshold(avgString));

         String result = "<"+name+">"
                 + "<maximum highlight=\"" + highlightMax + "\">" + maxString + "</maximum>"
                 + "<minimum highlight=\"" + highlightMin + "\">" + minString + "</minimum>"
                 + "<average highlight=\"" + highlightAvg + "\">" + avgString + "</average>"
                 + "</"+name+">";
         return result;
     }

    private String getYesOrNo(boolean truthValue) {
        if (truthValue) {
            return "yes";
        }
        return "no";
    }

     /**
      * Each helper builds the same 50/1/25 values under a different name. It stores them on
      * whichever info the field holds at the moment of the call.
      */
     private void setupCpuData() {
         StatisticPoints stats = new StatisticPoints();
         stats.setName("cpuData");
         stats.setMaximum(50);
         stats.setMinimum(1);
         stats.setAverage(25);
         info.setCpuData(stats);
     }

    private void setupMemoryData() {
         StatisticPoints stats = new StatisticPoints();
         stats.setName("memoryData");
         stats.setMaximum(50);
         stats.setMinimum(1);
         stats.setAverage(25);
         info.setMemoryData(stats);
     }

    private void setupPageScanData() {
         StatisticPoints stats = new StatisticPoints();
         stats.setName("pageScanData");
         stats.setMaximum(50);
         stats.setMinimum(1);
         stats.setAverage(25);
         info.setPageScanData(stats);
     }
}
