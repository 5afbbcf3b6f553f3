/*
 * Builds the CPU utilization summary report. process loads one EntityCPUUtilizationInfo per entity
 * through a shared loader, drops entities whose info matches the report's regexp filter, sorts the
 * rest by the chosen field and direction, and returns a ReportDataContainer that holds this
 * report. getXML then renders the kept list through ReportCPUUtilizationSummaryXmlWriter. The
 * valueFinder built in process is also read by sortInfoList and getXML, so getXML must run after
 * process.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.queries.TotalMemoryLoader;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.cpusummary.sorter.CPUUtilizationSummarySorter;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;

import java.util.ArrayList;
import java.util.List;

public class ReportCPUUtilizationSummary extends ReportGenerator {
	/**
	 * process replaces this with the sorted list, and the XML writer reads it through getInfoList.
	 */
	private List<EntityCPUUtilizationInfo> infoList = new ArrayList<EntityCPUUtilizationInfo>();
	private final ReportCPUUtilizationSummaryLoader loader = new ReportCPUUtilizationSummaryLoader();
	private ReportValuedParameterFinder valueFinder = null;

	@Override
	public DataContainer process() {
		DisplayParameters parameters = getParameters();
		parameters.setEntityList(getEntitiesForReport());
		List<String> reportOptions = parameters.getReportOptions();
		// The time range and CPU component flags are set once here; only the entity id and total
		// memory change inside the loop.
		configureLoader(reportOptions);
		valueFinder = new ReportValuedParameterFinder(reportOptions);
		String regexpFilter = valueFinder.getRegexpFilter();
		for(Long entityId : getEntityList()){
			loader.setEntityId(entityId);
			// Total memory per host lets the statistics loader turn free memory into a utilization
			// percentage.
			loader.setTotalMemory(getTotalMem(entityId));
			EntityCPUUtilizationInfo info = loader.load();
			// The value is null when the host has no current CPU configuration, and such hosts are
			// left out of the report.
			if(info != null){
				// The filter excludes entries: only info that does not match the regexp is added.
				if(!info.matchesFilter(regexpFilter))
					addEntityCPUInfo(info);
			}
		}
		sortInfoList();
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);
        return container;
	}
	private void sortInfoList() {
		String sortField = valueFinder.getSortField();
		String sortDirection = valueFinder.getSortDirection();
		CPUUtilizationSummarySorter sorter = new CPUUtilizationSummarySorter(infoList);
		infoList = sorter.sortInfoList(sortField, sortDirection);
	}
	
	private void configureLoader(List<String> reportOptions) {
		loader.setStart(getStart());
		loader.setEnd(getEnd());
		loader.setUseSys(reportOptions.contains("useCpuSys"));
		loader.setUseUsr(reportOptions.contains("useCpuUsr"));
		loader.setUseWio(reportOptions.contains("useCpuWio"));
	}

	@Override
	public String getXML() {
		ReportCPUUtilizationSummaryXmlWriter xmlWriter = new ReportCPUUtilizationSummaryXmlWriter(this);
		Integer criticalThreshold = valueFinder.getCriticalThreshold();
		// The Integer threshold becomes a Double through its string form, so 90 becomes 90.0; a
		// null threshold fails at this call.
		xmlWriter.setHighlightThreshold(Double.valueOf(criticalThreshold.toString()));
		return xmlWriter.getXml();
	}

	public void addEntityCPUInfo(EntityCPUUtilizationInfo info) {
		infoList.add(info);
	}

	public List<EntityCPUUtilizationInfo> getInfoList() {
		return infoList;
	}
	private long getTotalMem(Long entityId) {
		TotalMemoryLoader loader = new TotalMemoryLoader();
		loader.setEntityId(entityId);
		return loader.execute();
	}
	@Override
	public String getTitle() {
		return "CPU Utilization Summary";
	}
	
    @Override
    public void configureContainer(ReportDataContainer container){
    	container.setHtmlXSLT("cpuUtilizationSummary-html.xslt");
    	container.setFoXSLT("cpuUtilizationSummary-fo.xslt");
    	container.setReportName(this.getTitle());
    }
    
    @Override
    public HostFilter getHostFilter(){
    	return new SystemWithPerfDataHostFilter();
    }

}
