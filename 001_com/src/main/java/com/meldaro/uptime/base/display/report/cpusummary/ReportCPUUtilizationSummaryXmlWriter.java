/*
 * Writes the CPU utilization summary as XML. The header lists the sort order, CPU stat mix, regexp
 * filter, critical threshold and entity group names. The body has one entity element per kept row,
 * in the report's current list order. Each statistics section writes maximum, minimum and average,
 * and marks each one with highlight="yes" when its value is at or above the threshold.
 * setHighlightThreshold should be called before getXml(); otherwise nothing is highlighted.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.ReportXmlWriter;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;

public class ReportCPUUtilizationSummaryXmlWriter extends ReportXmlWriter {

	private ReportCPUUtilizationSummary report;
	/**
	 * When this is null, atOrOverThreshold returns false for every value.
	 */
	private Double highlightThreshold;

	public ReportCPUUtilizationSummaryXmlWriter(ReportCPUUtilizationSummary report) {
		super(report);
		this.report = report;
	}

	@Override
        protected void outputBody() {
            for (EntityCPUUtilizationInfo info : report.getInfoList()) {
                outputEntity(info);
            }
        }

	private void outputEntity(EntityCPUUtilizationInfo info) {
		writer.open("entity");

		writer.simpleTagNoNewline("name", info.getEntityName());
		writer.simpleTagNoNewline("cpuCount", info.getCpuCountString());
		writer.simpleTagNoNewline("megaHertz", info.getMegaHertzString());

            // A section is written only when its data was set, so an entity may have zero to three
            // statistics elements.
            if (info.hasCpuData()) {
                outputStatisticPoints(info.getCpuData());
            }

            if (info.hasMemoryData()) {
                outputStatisticPoints(info.getMemoryData());
            }

            if (info.hasPageScanData()) {
                outputStatisticPoints(info.getPageScanData());
            }

		writer.close();
	}

	private void outputStatisticPoints(StatisticPoints stats) {
		// The element name comes from the statistics object itself, so the writer needs no
		// separate case for CPU, memory or page scan.
		writer.open(stats.getName());

		tagHighlightValueOverThreshold("maximum", stats.getMaximumString());
		tagHighlightValueOverThreshold("minimum", stats.getMinimumString());
		tagHighlightValueOverThreshold("average", stats.getAverageString());

		writer.close();
	}

	private void tagHighlightValueOverThreshold(String tagName, String tagValue) {
		if (atOrOverThreshold(tagValue)) {
			// Every value gets a highlight attribute, either "yes" or "no", never left out.
			writer.simpleTagWithAttributeNoNewLine(tagName, tagValue, "highlight", "yes");
		} else {
			writer.simpleTagWithAttributeNoNewLine(tagName, tagValue, "highlight", "no");
		}
	}

    /**
     * Compares the displayed string, not the raw number. With a threshold of 90.0, "90" gives true
     * and "89.5" gives false. A string that cannot be parsed, including null, throws inside the
     * try and counts as false.
     */
    public boolean atOrOverThreshold(String checkValue) {
        if (highlightThreshold == null) {
            return false;
        }

        try {
            double value = Double.parseDouble(checkValue);
            return value >= highlightThreshold;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void outputExtraHeaderItems(XmlWriter writer) {
        // Sets the order of the extra header tags.
        ReportValuedParameterFinder finder = getFinder();
        outputSortOrder(writer, finder);
        outputCpuStats(writer, finder);
        outputRegexpFilter(writer, finder);
        outputCriticalThreshold(writer, finder);
        outputEntityGroupNames(writer, finder);
    }

    /**
     * Joins the selected components in a fixed order. With sys and wio set, the tag reads "sys +
     * wio"; with none set, no cpuStats tag is written.
     */
    private void outputCpuStats(XmlWriter writer, ReportValuedParameterFinder finder) {
        Imploder imploder = new Imploder();
        List<String> elements = new ArrayList<String>();
        if (finder.hasParameter("useCpuSys")) {
            elements.add("sys");
        }
        if (finder.hasParameter("useCpuUsr")) {
            elements.add("usr");
        }
        if (finder.hasParameter("useCpuWio")) {
            elements.add("wio");
        }

        if (!elements.isEmpty()) {
            writer.simpleTagNoNewline("cpuStats", imploder.implode(" + ", elements));
        }
    }

    /**
     * No sortOrder tag is written when no sort field was given.
     */
    private void outputSortOrder(XmlWriter writer, ReportValuedParameterFinder finder) {
        String sortField = finder.getSortField();
        if (sortField != null) {
            String sortOrder = getSortFieldLabel(sortField) + " " + getDirectionLabel(finder.getSortDirection());
            writer.simpleTagNoNewline("sortOrder", sortOrder);
        }
    }


    private String getSortFieldLabel(String sortField) {
        // The field name is turned into its label by SortFieldLabelLookup.
        SortFieldLabelLookup lookup = new SortFieldLabelLookup();
        String sortLabel = lookup.getLabel(sortField);
        return sortLabel;
    }


    private String getDirectionLabel(String sortDirection) {
        String directionLabel = "Descending";
        // Only the exact string "asc" gives Ascending. Null and any other value give Descending.
        if (sortDirection != null && sortDirection.equals("asc")) {
            directionLabel = "Ascending";
        }
        return directionLabel;
    }

	public void setHighlightThreshold(Double threshold) {
			this.highlightThreshold = threshold;
	}

}
