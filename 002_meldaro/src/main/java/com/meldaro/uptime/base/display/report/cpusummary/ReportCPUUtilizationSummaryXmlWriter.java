/*
 * Writes the CPU summary report as XML. outputBody emits one entity element per report entry, in
 * the list's sorted order, each with name, CPU count, speed and whichever of the CPU, memory and
 * page-scan blocks exist. Each block holds maximum, minimum and average tags whose highlight
 * attribute is yes when the value is at or over the threshold from setHighlightThreshold.
 * outputExtraHeaderItems adds the report's settings to the header.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.ReportXmlWriter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;

public class ReportCPUUtilizationSummaryXmlWriter extends ReportXmlWriter {
	private final ReportCPUUtilizationSummary report;
	private Double highlightThreshold;

	public ReportCPUUtilizationSummaryXmlWriter(ReportCPUUtilizationSummary report) {
		super(report);
		this.report = report;
	}

	@Override
	protected void outputBody() {
		for(EntityCPUUtilizationInfo info : report.getInfoList()){
			outputEntity(info);
		}
	}
	private void outputEntity(EntityCPUUtilizationInfo info) {
		writer.open("entity");
		writer.simpleTagNoNewline("name", info.getEntityName());
		writer.simpleTagNoNewline("cpuCount", info.getCpuCountString());
		writer.simpleTagNoNewline("megaHertz", info.getMegaHertzString());
		if(info.hasCpuData())
			outputStatisticPoints(info.getCpuData());
		if(info.hasMemoryData())
			outputStatisticPoints(info.getMemoryData());
		if(info.hasPageScanData())
			outputStatisticPoints(info.getPageScanData());
		writer.close();
	}
	private void outputStatisticPoints(StatisticPoints stats) {
		// The element name comes from the series, so blocks built from StatisticPointsLoader data
		// are named cpu, memory and pageScan.
		writer.open(stats.getName());
		tagHighlightValueOverThreshold("maximum", stats.getMaximumString());
		tagHighlightValueOverThreshold("minimum", stats.getMinimumString());
		tagHighlightValueOverThreshold("average", stats.getAverageString());
		writer.close();
	}

	private void tagHighlightValueOverThreshold(String tagName, String tagValue) {
		if (atOrOverThreshold(tagValue)) {
			writer.simpleTagWithAttributeNoNewLine(tagName, tagValue,
					"highlight", "yes");
		} else {
			writer.simpleTagWithAttributeNoNewLine(tagName, tagValue,
					"highlight", "no");
		}
	}

	/**
	 * With a threshold of 90.0, the values 90 and 95 give true and 89 gives false; no threshold, a
	 * null value or text that does not parse as a number gives false.
	 */
	public boolean atOrOverThreshold(String checkValue) {
		if (highlightThreshold == null)
			return false;
		try {
			double value = Double.parseDouble(checkValue);
			return value >= highlightThreshold;
		} catch (Exception e) {
			// nfe or npe
			return false;
		}
	}

	@Override
	protected void outputExtraHeaderItems(XmlWriter writer) {
		ReportValuedParameterFinder finder = getFinder();
		outputSortOrder(writer, finder);
		outputCpuStats(writer, finder);
		outputRegexpFilter(writer, finder);
		outputCriticalThreshold(writer, finder);
		outputEntityGroupNames(writer, finder);
	}

	private void outputCpuStats(XmlWriter writer, ReportValuedParameterFinder finder) {
		List<String> elements = new ArrayList<String>();
		if (finder.hasParameter("useCpuSys"))
			elements.add("sys");
		if (finder.hasParameter("useCpuUsr"))
			elements.add("usr");
		if (finder.hasParameter("useCpuWio"))
			elements.add("wio");
		// Chosen components are joined in sys, usr, wio order, so sys and wio give sys + wio; when
		// none is chosen the tag is left out.
		if (!elements.isEmpty())
			writer.simpleTagNoNewline("cpuStats", Imploder.implode(" + ", elements));
	}

	private void outputSortOrder(XmlWriter writer, ReportValuedParameterFinder finder) {
		String sortField = finder.getSortField();
		if (sortField != null) {
			// For example, averageCpu with asc gives Average CPU Ascending; with no sort field
			// there is no sortOrder tag.
			String sortOrder = getSortFieldLabel(sortField) + " " + getDirectionLabel(finder.getSortDirection());
			writer.simpleTagNoNewline("sortOrder", sortOrder);
		}
	}

	private String getSortFieldLabel(String sortField) {
		SortFieldLabelLookup lookup = new SortFieldLabelLookup();
		String sortLabel = lookup.getLabel(sortField);
		return sortLabel;
	}

	private String getDirectionLabel(String sortDirection) {
		// Any value other than exactly asc, including null, reads as Descending.
		String directionLabel = "Descending";
		if(sortDirection != null && sortDirection.equals("asc"))
			directionLabel = "Ascending";
		return directionLabel;
	}
	public void setHighlightThreshold(Double threshold) {
		this.highlightThreshold = threshold;
		
	}
}
