/*
 * Builds the file system capacity growth report. `process` gives the shared loader the report's
 * start and end times and reads the report options. For each report entity it then loads start and
 * end capacity lists and attaches the entity name, the host description, the critical threshold
 * and the regexp filter. Only infos with at least one mountpoint name are kept in `infoList`,
 * which `getXML` hands to the XML writer through `getInfoList`. `summaryMode` is set from the
 * options during `process` and tells the writer whether to emit per-mountpoint detail or only
 * totals.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostLoader;

import java.util.ArrayList;
import java.util.List;

public class ReportFSCapacityGrowth extends ReportGenerator
{
	/**
	 * Holds kept infos in the order they were added; the XML writer sorts this same list in place,
	 * so the order changes after `getXML`.
	 */
	private final List<FSCapacityGrowthInfo> infoList = new ArrayList<FSCapacityGrowthInfo>();
	private final ReportFSCapacityGrowthLoader loader = new ReportFSCapacityGrowthLoader();
	private boolean summaryMode;

	@Override
	public DataContainer process()
	{
		loader.setStart(getStart());
		loader.setEnd(getEnd());
		List<String> reportOptions = getReportOptions();
		// Summary mode is on only when the option list contains the exact string "summary"; this
		// overwrites any earlier `setSummaryMode` value.
		summaryMode = reportOptions.contains("summary");
		ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
		Integer criticalThreshold = valueFinder.getCriticalThreshold();
		String regexpFilter = valueFinder.getRegexpFilter();

		for (Long entityId : getEntitiesForReport())
		{
			// The field loader keeps the start and end set above the loop, so only the entity id
			// changes per entity.
			loader.setEntityId(entityId);
			FSCapacityGrowthInfo info = loader.load();
			info.setEntityName(getEntityName(entityId));

			// This local `loader` shadows the capacity loader field for the rest of the loop body,
			// so the name means the host loader from here on.
			UptimeHostLoader loader = new UptimeHostLoader();
			loader.setId(entityId);
			UptimeHost host = loader.load();
			info.setEntityDescription(host.getDescription());

			// Every info gets the same threshold and filter, taken once from the report options.
			info.setThreshold(criticalThreshold);
			info.setRegexpFilter(regexpFilter);

			// Don't add info classes that have no File System details, as they will not display in the report.
			List<String> mountpoints = info.getNames();
			if (mountpoints != null && !mountpoints.isEmpty())
				addInfo(info);
		}

		ReportDataContainer container = new ReportDataContainer();
		container.addReportEntity(this);
		// Sets the HTML and FO stylesheet names and uses the title as the report name.
		configureContainer(container);

		return container;
	}
	
	@Override
	public String getXML() 
	{
		ReportFSCapacityGrowthXmlWriter writer = new ReportFSCapacityGrowthXmlWriter(this);
		return writer.getXml();
	}
	
	public boolean addInfo(FSCapacityGrowthInfo info)
	{
		return infoList.add(info);
	}
	
	public List<FSCapacityGrowthInfo> getInfoList()
	{
		return infoList;
	}
	
	public boolean isSummaryMode()
	{
		return summaryMode;
	}

	public void setSummaryMode(boolean summaryMode) 
	{
		this.summaryMode = summaryMode;
	}
	
	@Override
	public String getTitle() 
	{
		return "File System Capacity Growth";
	}
	
	@Override
	public void configureContainer(ReportDataContainer container) 
	{
		container.setHtmlXSLT("fsCapacityGrowth-html.xslt");
		container.setFoXSLT("fsCapacityGrowth-fo.xslt");
		container.setReportName(getTitle());
	}
	
	@Override
	public HostFilter getHostFilter()
	{
		return new SystemWithPerfDataHostFilter();
	}
}
