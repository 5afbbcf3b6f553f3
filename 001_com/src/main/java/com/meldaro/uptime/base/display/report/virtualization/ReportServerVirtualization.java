/*
 * Produces a server virtualization report. process stores the report's entities in the display
 * parameters, gathers data through VirtualizationDataCollector and builds the target machine from
 * the report options. It then wraps this generator in a container set up with HTML and FO
 * stylesheet names and the report title. getXML passes the generator to
 * ReportServerVirtualizationXmlFormatter to produce the XML.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.cpuent.OverallAverage;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataExceptEsxServersHostFilter;

import java.util.List;

/**
 * Main class to use for generating the report.  Instantiates
 * data collectors and interfaces between the data collector and the XML
 * generator.
 */
public class ReportServerVirtualization extends ReportGenerator {
	private String sortField;
	private String sortDirection;
	private OverallAverage overallAverage;
	/**
	 * Assigned only in process, so it is null until process has run.
	 */
	private List<VirtualizationDataAccumulator> data;
	/**
	 * Also assigned only in process, from the report options.
	 */
	private TargetMachine targetMachine;
	
    @Override
	public void configureContainer(ReportDataContainer container) {
		container.setHtmlXSLT("ServerVirtualization-html.xslt");
		container.setFoXSLT("ServerVirtualization-fo.xslt");
		container.setReportName(getTitle());
	}
	
    @Override
	public String getXML() {
		ReportServerVirtualizationXmlFormatter xmlFormatter = new ReportServerVirtualizationXmlFormatter();
		
		xmlFormatter.setReport(this);
		return xmlFormatter.getXml();
	}
	public List<VirtualizationDataAccumulator> getData() {
		return data;
	}
	
	public OverallAverage getOverallAverage() {
		return overallAverage;
	}
	
	public String getSortDirection() {
		return this.sortDirection;
	}
	
	public String getSortField() {
		return this.sortField;
	}
	
    @Override
	public String getTitle() {
		return "Server Virtualization Report";
	}
	
    @Override
	public DataContainer process() {
		DisplayParameters parameters = getParameters();

		// The entity list is set on the parameters before they are passed to the collector.
		parameters.setEntityList(this.getEntitiesForReport());
		VirtualizationDataCollector collector = new VirtualizationDataCollector();
		data = collector.collectVMWareData(parameters);
		
		this.targetMachine = new TargetMachine();
		this.targetMachine.createFromReportOptions(parameters.getReportOptions());
		
		return createContainer();
	}

	/**
	 * Adds the generator as the report entity, then configureContainer sets the stylesheet names
	 * and takes the report name from getTitle.
	 */
	private ReportDataContainer createContainer() {
		ReportDataContainer container = new ReportDataContainer();
		container.addReportEntity(this);
		configureContainer(container);
		return container;
	}

	public TargetMachine getTargetMachine() {
		return this.targetMachine;
	}

    @Override
    public HostFilter getHostFilter() {
        // Each call creates a new filter instance.
        return new SystemWithPerfDataExceptEsxServersHostFilter();
    }
}
