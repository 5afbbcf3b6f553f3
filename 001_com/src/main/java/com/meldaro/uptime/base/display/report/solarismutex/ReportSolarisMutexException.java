/*
 * Builds a report of the average mutex value of each multi-CPU Solaris host over a period.
 * process() loads one average per selected entity through a single reused
 * SolarisAverageMutexLoader, attaches the hostname and sorts the results highest first into
 * systemMutexList. getXML() later renders that same list, so process() must run before getXML()
 * for any rows to appear. The container is pointed at the report's HTML and FO stylesheets. The
 * header carries the period, the daily-hours window and the critical threshold from the report
 * options.
 */
package com.meldaro.uptime.base.display.report.solarismutex;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.MultiCpuSolarisFilter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ReportSolarisMutexException extends ReportGenerator {

    /**
     * Filled by process() and read by getXML(); once sorted it holds one entry per entity, in
     * descending average order.
     */
    private List<UptimeHostAverageSmtx> systemMutexList = new ArrayList<UptimeHostAverageSmtx>();

    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("ReportSolarisMutex-html.xslt");
        container.setFoXSLT("ReportSolarisMutex-fo.xslt");
        container.setReportName(getTitle());
    }

    public HostFilter getHostFilter() {
        return new MultiCpuSolarisFilter();
    }

    public String getTitle() {
        return "Solaris Mutex Exception";
    }

    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        Map<Long, String> map = parameters.getHostnameMap();
        SolarisAverageMutexLoader smtxLoader = getAverageSmtxLoader(parameters);
        // The loader keeps its period and daily-hours settings between runs, so only the entity id
        // changes on each pass and each execute() queries that entity alone.
        for (Long entityId : getEntitiesForReport()) {
            smtxLoader.setEntityId(entityId);
            UptimeHostAverageSmtx averageMutex = smtxLoader.execute();
            // Hostnames come from the parameters' id-to-name map, not from the loader result.
            averageMutex.setHostname(map.get(entityId));
            systemMutexList.add(averageMutex);
        }

        systemMutexList = sortList(systemMutexList);
        ReportDataContainer data = new ReportDataContainer();
        // The container receives this generator itself, so the XML is produced later from the
        // sorted list held here.
        data.addReportEntity(this);
        configureContainer(data);
        return data;
    }

    /**
     * Copies the list into an array and sorts it with Arrays.sort, which is stable for objects, so
     * equal averages keep their load order. It returns a fixed-size list view of that array.
     */
    private List<UptimeHostAverageSmtx> sortList(List<UptimeHostAverageSmtx> smtxList) {
        UptimeHostAverageSmtx[] smtxArray = new UptimeHostAverageSmtx[]{};
        smtxArray = smtxList.toArray(smtxArray);
        Arrays.sort(smtxArray, new AverageSmtxDescendingComparator());
        return Arrays.asList(smtxArray);
    }

    private SolarisAverageMutexLoader getAverageSmtxLoader(DisplayParameters parameters) {
        SolarisAverageMutexLoader loader = new SolarisAverageMutexLoader();
        loader.setStart(parameters.getStart());
        loader.setEnd(parameters.getEnd());
        loader.setDailyHours(parameters.getDailyHours());
        return loader;
    }

    public String getXML() {
        XmlWriter writer = new XmlWriter();
        DisplayParameters parameters = getParameters();
        writer.open("report");
        writer.appendNoEncoding(getHeaderXml(parameters, getTitle()));
        writer.open("smtx_table");
        for (UptimeHostAverageSmtx smtxInfo : systemMutexList) {
            writer.open("entity");
            writer.simpleTag("name", smtxInfo.getHostname());
            // An entry with no average prints n/a in both columns. Otherwise the value is
            // formatted to two decimals, e.g. 3.14159 becomes 3.14 and 2 becomes 2.00.
            if (smtxInfo.getAverageSmtx() != null) {
                DecimalFormat df = new DecimalFormat("0.00");
                writer.simpleTag("cpu_count", smtxInfo.getCpuCount().intValue());
                writer.simpleTag("smtx_avg", df.format(smtxInfo.getAverageSmtx()));
            } else {
                writer.simpleTag("cpu_count", "n/a");
                writer.simpleTag("smtx_avg", "n/a");
            }
            writer.close();
        }
        writer.closeAll();
        return writer.toString();
    }

    private String getHeaderXml(DisplayParameters params, String title) {
        XmlWriter writer = new XmlWriter();
        Double criticalThreshold = getCriticalThreshold(params);
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();
        writer.open("header");
        writer.simpleTag("title", title);
        writer.simpleTag("datestart", calendarToFormattedString(getStart()));
        writer.simpleTag("dateend", calendarToFormattedString(getEnd()));

        writer.open("dailyhours");
        
        // Without a daily-hours setting the window covers the whole day and is shown as 00:00 to
        // 23:59.
        if (params.getDailyHours() != null) {
        	writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
        	writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        }
        else{
	        writer.simpleTag("start", "00:00");
	        writer.simpleTag("end", "23:59");
        }
        writer.close();

        writer.simpleTag("threshold", criticalThreshold.doubleValue());
        writer.close();
        return writer.toString();
    }

    /**
     * Reads the critical threshold from the report options; the header writes it as a double.
     */
    private Double getCriticalThreshold(DisplayParameters parameters) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(parameters.getReportOptions());
        Double criticalThreshold = valueFinder.getCriticalThresholdAsDouble();
        return criticalThreshold;
    }
}
