/*
 * Checks the writer's XML against an expected string built by hand for one entity with a single
 * mountpoint, once in normal mode and once in summary mode. `setUp` stores the report, writer and
 * title in the base class fields before running the base setup. The expected header carries a
 * critical threshold of 0. `getXmlForInfo` and `getInfoItemXml` mirror the writer's element
 * nesting and tag order, so a change in the writer's layout must be repeated here.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.report.ReportXmlWriterTestBase;

import java.util.ArrayList;
import java.util.List;

public class ReportFSCapacityGrowthXmlWriterTest extends ReportXmlWriterTestBase
{
	private ReportFSCapacityGrowth report;
	private ReportFSCapacityGrowthXmlWriter writer;
	private String mountpointName = "mountpointName";

	@Override
	protected void setUp() throws Exception
	{
		report = new ReportFSCapacityGrowth();
		this.baseReport = report;
		
		writer = new ReportFSCapacityGrowthXmlWriter(report);		
		this.baseWriter = writer;
		
		this.title = "File System Capacity Growth";
		super.setUp();
	}
	
	public void testGetXmlWithOneItem()
	{
		FSCapacityGrowthInfo info = new FSCapacityGrowthInfo();
		info.setEntityName("testEntity");
		
		List<CapacityInfo> list = new ArrayList<CapacityInfo>();
		CapacityInfo infoItem = new CapacityInfo();
		infoItem.setName(mountpointName);
		list.add(infoItem);
		
		// Only the end list is set; the start list stays at whatever a new `FSCapacityGrowthInfo`
		// holds.
		info.setEndInfoList(list);
		report.addInfo(info);
		assertEquals(addOuterTags(getHeaderWithThreshold() + getXmlForInfo(info)), writer.getXml());
		System.out.println(writer.getXml());
	}
	
	private String getHeaderWithThreshold()
	{
		// No report options are set, yet the header is expected to show a threshold of 0.
		return super.getHeaderWithAdditionalValues("<criticalThreshold>0</criticalThreshold>");
	}
	
	public void testGetXmlWithOneItemInSummaryMode()
	{
		FSCapacityGrowthInfo info = new FSCapacityGrowthInfo();
		info.setEntityName("testEntity");
		
		List<CapacityInfo> list = new ArrayList<CapacityInfo>();
		CapacityInfo infoItem = new CapacityInfo();
		infoItem.setName(mountpointName);
		list.add(infoItem);
		
		info.setEndInfoList(list);
		// Summary mode is set before the expected string is built, so `getXmlForInfo` sees it and
		// drops the mountpoint block.
		report.setSummaryMode(true);
		report.addInfo(info);
		assertEquals(addOuterTags(getHeaderWithThreshold() + getXmlForInfo(info)), writer.getXml());
		System.out.println(writer.getXml());
	}
	
	// Generate the same output as ReportFSCapacityGrowthXmlWriter
	private String getXmlForInfo(FSCapacityGrowthInfo info)
	{
		String itemOutput = ""
				+ "<fileSystem>"
					+ "<mountPoint>" + mountpointName + "</mountPoint>"
					+ "<start>" + getInfoItemXml(info.getStartCapacity(mountpointName)) + "</start>"
					+ "<end>" + getInfoItemXml(info.getEndInfo(mountpointName)) + "</end>"
					+ "<delta>" + getInfoItemXml(info.getDelta(mountpointName)) + "</delta>"
				+ "</fileSystem>";
		
		// In summary mode only the Total fileSystem remains inside the entity.
		if (report.isSummaryMode())
			itemOutput = "";
		
		return ""
		+ "<entity>"
			+ "<name>" + info.getEntityName() + "</name>"
			+ "<fileSystem>"
				+ "<mountPoint>Total</mountPoint>"
				+ "<start>" + getInfoItemXml(info.getStartTotal()) + "</start>"
				+ "<end>" + getInfoItemXml(info.getEndTotal()) + "</end>"
				+ "<delta>" + getInfoItemXml(info.getDeltaTotal()) + "</delta>"
			+ "</fileSystem>" + itemOutput
		+ "</entity>";
	}

	// Generate the same output as ReportFSCapacityGrowthXmlWriter
	private String getInfoItemXml(CapacityInfo info)
	{
		// Numbers are concatenated without grouping, which matches the writer's grouped format
		// only below 1000; a value such as 1234 would be written "1,234" by the writer.
		return ""
		+ "<totalSize>" + info.getTotalSize() + "</totalSize>"
		+ "<spaceUsed number=\"" + info.getSpaceUsed() + "\">" + info.getSpaceUsed() 
		+ "</spaceUsed>"
		+ "<spaceAvailable number=\"" + info.getSpaceAvailable() + "\">" + info.getSpaceAvailable() 
		+ "</spaceAvailable>"
		+ "<percentUsed>" + info.getPercentUsed() + "%</percentUsed>";
	}
}
