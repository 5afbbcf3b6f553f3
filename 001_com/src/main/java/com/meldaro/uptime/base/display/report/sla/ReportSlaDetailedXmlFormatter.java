/*
 * Serialises a list of SlaTacticalItem objects into the detailed report XML. getXml() writes the
 * main header through ReportXmlWriterHelper, then one entity element per SLA containing its
 * definition and, for each SLO, a chart list, an outage list and any retained charts. The report,
 * parameters and items must all be set before getXml(). The report supplies the start and end
 * times for chart URLs and is used to flag outages still running at the report end. The ERDC
 * id-to-name map is loaded once per getXml() call and shared by every SLO.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceNameMapLoader;
import com.meldaro.uptime.base.util.XmlWriter;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ReportSlaDetailedXmlFormatter {
    private ReportSlaDetailed report;
    private DisplayParameters parameters;
    private ReportXmlWriterHelper helper = new ReportXmlWriterHelper();
    private List<SlaTacticalItem> slaItems;

    public void setReport(ReportSlaDetailed report) {
        this.report = report;
    }

    public void setParams(DisplayParameters parameters) {
        this.parameters = parameters;
    }

    /**
     * The helper is given the report and parameters on every call, so setter changes made between
     * calls take effect. closeAll() closes any elements still open before the text is taken.
     */
    public String getXml() throws InterruptedException {
        helper.setReport(report);
        helper.setParams(parameters);
        XmlWriter writer = new XmlWriter();
        writeHeader(writer);
        writeEntities(writer);
        writer.closeAll();
        return writer.toString();
    }

    private void writeEntities(XmlWriter writer) throws InterruptedException {
        List<SlaTacticalItem> data = slaItems;
        Map<Long, String> erdcNames = getErdcNameMap();

        // Entities are written in list order. Each one holds a definition followed by its SLO
        // blocks.
        for (SlaTacticalItem item : data) {
            writer.open("entity");
            writer.attribute("name", item.getName());
            writeSlaDefinition(writer, item);
            appendSlos(writer, item, erdcNames);
            writer.close();
        }
    }

    // This is protected so it can be stubbed out for testing
    protected Map<Long, String> getErdcNameMap() {
        ErdcInstanceNameMapLoader loader = new ErdcInstanceNameMapLoader();
        Map<Long, String> erdcNames = loader.load();
        return erdcNames;
    }


    private void writeSlaDefinition(XmlWriter writer, SlaTacticalItem item) {
        writer.open("definition");
        writer.appendNoEncoding(getMultLineDescriptionXml(item.getDescription()));
        // targetPercentage must be set: calling doubleValue() on a null Double throws
        // NullPointerException.
        writer.simpleTag("targetPercent", item.getTargetPercentage().doubleValue());
        CombinedTimePeriod timePeriod = item.getMonitoringPeriod();
        // A missing monitoring period becomes an empty definition. That still writes one
        // periodEntry with an empty name, because "".split("\n") yields a single empty string.
        String definition = "";
        if (timePeriod != null) {
            definition = timePeriod.getDefinition();
        }
        writeTimePeriod(writer, definition);
        writer.simpleTag("compliancePeriodType", capatalizeFirstLetter(item.getCompliancePeriodType()));
        writer.close();
    }

    /**
     * For example, "monthly" becomes "Monthly". Null and "" are returned unchanged.
     */
    private String capatalizeFirstLetter(String str) {
        if(str == null || str.equals("")) return str;
        return str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
    }


    /**
     * Each line of the definition becomes one periodEntry with empty text and the line in its name
     * attribute. For example, "Mon 9-5\nTue 9-5" gives two entries. Trailing empty lines are
     * dropped by split.
     */
    private void writeTimePeriod(XmlWriter writer, String definition) {
        writer.open("timePeriod");
        String[] lines = definition.split("\n");
        for (String string : lines) {
            writer.simpleTagWithAttribute("periodEntry", "", "name", string);
        }
        writer.close();
    }

    /**
     * For each SLO, writes a slodowntime element named after the SLO. Inside it, a slooutagelist
     * holds the SLO's own bold chart row followed by one non-bold row per member ERDC. The outage
     * list and the ruled and non-ruled retained charts follow.
     */
    private void appendSlos(XmlWriter writer, SlaTacticalItem item, Map<Long, String> erdcNames) throws InterruptedException {
        List<SloTacticalItem> sloItems = item.getSlos();

        for (SloTacticalItem sloItem : sloItems) {
            writer.open("slodowntime");
            String sloName = sloItem.getName();
            writer.attribute("name", sloName);
            writer.appendNoEncoding(getMultLineDescriptionXml(sloItem.getDescription()));
            writer.open("slooutagelist");

            writer.open("slooutage");
            writer.attribute("bold", "true");
            writer.simpleTag("name", sloItem.getName());
            writer.appendNoEncoding(sloItem.getOutageChartGenerator().generateXml());
            writer.close();

            // One generator per SLO is reused across its members, with only the ERDC id changing.
            // displayDates is switched on just before the last member, so only the final chart
            // shows date labels. For example, with three members, indices 0 and 1 render without
            // dates and index 2 renders with them.
            SlaErdcUpDownChartXmlGenerator generator = new SlaErdcUpDownChartXmlGenerator();
            generator.setStart(report.getStart().getTime());
            generator.setEnd(report.getEnd().getTime());
            generator.setSlaId(item.getSlaId());
            List<Long> memberIds = sloItem.getMemberIds();
            for (int i = 0; i < memberIds.size(); i++) {
                Long member = memberIds.get(i);
                generator.setErdcId(member);
                if (i == memberIds.size() - 1) {
                    generator.setDisplayDates(true);
                }
                writer.open("slooutage");
                writer.attribute("bold", "false");
                writer.simpleTag("name", erdcNames.get(member));
                writer.appendNoEncoding(generator.generateXml());
                writer.close();
            }

            // Closes slooutagelist. The outage list and retained charts are siblings of it inside
            // slodowntime.
            writer.close();

            TimeLine downtime = sloItem.getOutages();
            writeOutages(writer, downtime);

            List<SloChartItem> ruledCharts = sloItem.getRuledCharts();
            writeRetaindChart(writer, "ruledRetainedCharts", ruledCharts);

            List<SloChartItem> nonRuledCharts = sloItem.getNonRuledCharts();
            writeRetaindChart(writer, "nonRuledRetainedCharts", nonRuledCharts);

            writer.close();
        }
    }

    /**
     * A null or empty list writes nothing, not even the wrapper tag. Each chart's XML is appended
     * unencoded.
     */
    private void writeRetaindChart(XmlWriter writer, String xmlTag, List<SloChartItem> retainedCharts) throws InterruptedException {
        if (retainedCharts == null || retainedCharts.isEmpty()) return;
        writer.open(xmlTag);
        for (SloChartItem retainedChart : retainedCharts) {
            writer.appendNoEncoding(retainedChart.getChart().getXML());
        }
        writer.close();
    }

    /**
     * Outages are written in the reverse of the order getConstituentTimeLines() returns them.
     * Collections.reverse reorders that returned list in place.
     */
    private void writeOutages(XmlWriter writer, TimeLine downtime) {
        long reportEndTime = report.getEnd().getTimeInMillis();
        List<ContinuousTimeLine> times = downtime.getConstituentTimeLines();
        Collections.reverse(times);
        writer.open("outagelist");
        ContinuousTimeLineFormatter timeLineFormatter = new ContinuousTimeLineFormatter();
        timeLineFormatter.setReportEnd(reportEndTime);
        for (ContinuousTimeLine line : times) {
            writer.open("outage");
            Integer downtimeDuration = line.getDuration().asMinutes();
            String downtimeDurationString = downtimeDuration.toString();
            // An outage ending exactly at the report end counts as still running. It gets
            // stillrunning 1 and a "+" on its minutes, so 45 becomes "45+".
            if (line.getEnd() == reportEndTime) {
                writer.simpleTag("stillrunning", "1");
                downtimeDurationString = downtimeDurationString + "+";
            } else {
                writer.simpleTag("stillrunning", "0");
            }
            writer.simpleTag("string", timeLineFormatter.timeLineToFormattedString(line));
            writer.simpleTag("minutesdown", downtimeDurationString);
            writer.close();
        }
        writer.close();
    }

    private void writeHeader(XmlWriter writer) {
        helper.writeMainHeader(writer);
    }

    public void setSlaItems(List<SlaTacticalItem> slaItems) {
        this.slaItems = slaItems;
    }

    private String getMultLineDescriptionXml (String description) {
        MultiLineDescriptionXmlGenerator multiLineFormatter = new MultiLineDescriptionXmlGenerator();
        return multiLineFormatter.getMultLineDescriptionXml(description);
    }

}
