/*
 * Builds the capacity growth report. For each selected entity it loads the start and end
 * snapshots, attaches the name, description, threshold and filter, and keeps the entity only when
 * some mount point passes those filters. The collected FSCapacityGrowthInfo objects are exposed
 * through getInfoList and passed to ReportFSCapacityGrowthXmlWriter in getXML, while
 * configureContainer sets the stylesheets and report name.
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

public class ReportFSCapacityGrowth extends ReportGenerator {

	/**
	 * process adds to this list and does not clear it, so repeated calls on one instance append.
	 */
	private List<FSCapacityGrowthInfo> infoList = new ArrayList<FSCapacityGrowthInfo>();

	private ReportFSCapacityGrowthLoader loader = new ReportFSCapacityGrowthLoader();
	
	private ReportValuedParameterFinder valueFinder = null;

	private boolean summaryMode;

	@Override
	public DataContainer process() {

		loader.setStart(getStart());
		loader.setEnd(getEnd());
		
		List<String> reportOptions = getReportOptions();
		summaryMode = reportOptions.contains("summary");

		valueFinder = new ReportValuedParameterFinder(reportOptions);
		Integer criticalThreshold = valueFinder.getCriticalThreshold();
		
		String regexpFilter = valueFinder.getRegexpFilter();

		// The shared loader keeps start and end, so only the entity id changes on each pass.
		for (Long entityId : getEntitiesForReport()) {
			this.loader.setEntityId(entityId);
			FSCapacityGrowthInfo info = this.loader.load();
			info.setEntityName(getEntityName(entityId));
			// This local shadows the field, which is why the field is reached as this.loader.
			UptimeHostLoader loader = new UptimeHostLoader();
			loader.setId(entityId);
			UptimeHost host = loader.load();
			info.setEntityDescription(host.getDescription());
			// Set these before getMountpoints below, because that call applies them.
			info.setThreshold(criticalThreshold);
			info.setRegexpFilter(regexpFilter);
			List<String> mountpoints = info.getMountpoints();
			// Entities whose mounts are all filtered out, or that have no snapshot rows, are left
			// out of the report.
			if (mountpoints != null && mountpoints.size() > 0)
				addInfo(info);
		}
		ReportDataContainer container = new ReportDataContainer();
		container.addReportEntity(this);
		configureContainer(container);
		return container;
	}

	@Override
	public String getXML() {
		ReportFSCapacityGrowthXmlWriter writer = new ReportFSCapacityGrowthXmlWriter(
				this);
		return writer.getXml();
	}

	public boolean addInfo(FSCapacityGrowthInfo info) {
		return infoList.add(info);
	}

	public List<FSCapacityGrowthInfo> getInfoList() {
		return infoList;
	}

	public boolean isSummaryMode() {
		return summaryMode;
	}

	public void setSummaryMode(boolean summaryMode) {
		this.summaryMode = summaryMode;
	}

	@Override
	public String getTitle() {
		return "File System Capacity Growth";
	}

	@Override
	public void configureContainer(ReportDataContainer container) {
		container.setHtmlXSLT("fsCapacityGrowth-html.xslt");
		container.setFoXSLT("fsCapacityGrowth-fo.xslt");
		container.setReportName(getTitle());
	}

	@Override
	public HostFilter getHostFilter() {
		return new SystemWithPerfDataHostFilter();
	}
}
