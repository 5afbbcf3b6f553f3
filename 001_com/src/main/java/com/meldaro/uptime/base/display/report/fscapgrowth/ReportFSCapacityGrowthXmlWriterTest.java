/*
 * Tests the capacity growth XML writer against a string built by hand from the same info objects.
 * Each test puts one entity with one end-info item for a single mountpoint into the report and
 * compares writer.getXml() with the outer tags, the header and the expected entity XML. setUp
 * fills the base class fields before handing over to the base setUp. The summary-mode test expects
 * the per-mountpoint block to be dropped, leaving only the Total block.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.report.ReportXmlWriterTestBase;

import java.util.ArrayList;
import java.util.List;

public class ReportFSCapacityGrowthXmlWriterTest extends ReportXmlWriterTestBase {

    private ReportFSCapacityGrowth report;
    private ReportFSCapacityGrowthXmlWriter writer;
    /**
     * Used both for the fixture's mountpoint and for the expected mountPoint element, so the two
     * must stay equal.
     */
    private String mountpointName = "mountpointName";

    @Override
    protected void setUp() throws Exception {
        report = new ReportFSCapacityGrowth();
        baseReport = report;
        writer = new ReportFSCapacityGrowthXmlWriter(report);
        baseWriter = writer;
        title = "File System Capacity Growth";

        // The base class fields are assigned first so they are already set when the base setUp
        // runs.
        super.setUp();
    }


    public void testGetXmlWithOneItem() {
        FSCapacityGrowthInfo info = new FSCapacityGrowthInfo();
        info.setEntityName("testEntity");
        List<FSCapacityInfo> list = new ArrayList<FSCapacityInfo>();
        FSCapacityInfo infoItem = new FSCapacityInfo();
        infoItem.setMountpoint(mountpointName);
        list.add(infoItem);
        info.setEndInfoList(list);

        report.addInfo(info);

        assertEquals(addOuterTags(getHeaderWithThreshold() + getXmlForInfo(info)), writer.getXml());
        System.out.println(writer.getXml());
    }

    private String getHeaderWithThreshold() {
        // Both tests expect a criticalThreshold element of 0 in the header next to the standard
        // items.
        return super.getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold>");
    }

    public void testGetXmlWithOneItemInSummaryMode() {
        FSCapacityGrowthInfo info = new FSCapacityGrowthInfo();
        info.setEntityName("testEntity");
        List<FSCapacityInfo> list = new ArrayList<FSCapacityInfo>();
        FSCapacityInfo infoItem = new FSCapacityInfo();
        infoItem.setMountpoint(mountpointName);
        list.add(infoItem);
        info.setEndInfoList(list);

        // Summary mode is set on the same report the expected string reads, so getXmlForInfo drops
        // the mountpoint block too.
        report.setSummaryMode(true);
        report.addInfo(info);

        assertEquals(addOuterTags(getHeaderWithThreshold() + getXmlForInfo(info)), writer.getXml());
        System.out.println(writer.getXml());
    }

    private String getXmlForInfo(FSCapacityGrowthInfo info) {
        String itemOutput = "<fileSystem><mountPoint>" + mountpointName + "</mountPoint>"
                + "<start>" + getInfoItemXml(info.getStartInfo(mountpointName)) + "</start>"
                + "<end>" + getInfoItemXml(info.getEndInfo(mountpointName)) + "</end>"
                + "<delta>" + getInfoItemXml(info.getDelta(mountpointName)) + "</delta>"
                + "</fileSystem>";

        // Mirrors the writer: in summary mode only the Total block is expected.
        if (report.isSummaryMode()) {
            itemOutput = "";
        }

        return "<entity><name>" + info.getEntityName() + "</name>"
                + "<fileSystem>"
                + "<mountPoint>" + "Total" + "</mountPoint>"
                + "<start>" + getInfoItemXml(info.getStartTotal()) + "</start>"
                + "<end>" + getInfoItemXml(info.getEndTotal()) + "</end>"
                + "<delta>" + getInfoItemXml(info.getDeltaTotal()) + "</delta>"
                + "</fileSystem>"
                + itemOutput
                + "</entity>";
    }

    private String getInfoItemXml(FSCapacityInfo info) {
        // Values are written raw, without grouping separators, so the expected text matches the
        // writer's only while every size is below 1,000 in absolute value; 1234 would be expected
        // as "1234" but written as "1,234".
        return "<totalSize>" + info.getTotalSize() + "</totalSize>"
                + "<spaceUsed number=\"" + info.getSpaceUsed() + "\">" + info.getSpaceUsed() + "</spaceUsed>"
                + "<spaceAvailable number=\"" + info.getSpaceAvailable() + "\">" + info.getSpaceAvailable() + "</spaceAvailable>"
                + "<percentUsed>" + info.getPercentUsed() + "%</percentUsed>";
    }
}
