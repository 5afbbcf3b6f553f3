/*
 * Builds a report of the average smtx value per Solaris host over the requested period. process()
 * configures one SolarisAverageMutexLoader with the parameters' start, end and daily hours and
 * runs it once per entity from getEntitiesForReport(). It tags each result with a hostname and
 * keeps the results in systemMutexList, sorted by AverageSmtxDescendingComparator. getXML() reads
 * that field, so it only has rows after process() has run. It writes a header with the period,
 * daily hours and critical threshold, then one entity element per host, and configureContainer
 * names the stylesheets that render that XML.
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
     * Filled and sorted by process, then read by getXML.
     */
    private List<UptimeHostAverageSmtx> systemMutexList = new ArrayList<UptimeHostAverageSmtx>();

    @Override
    public void configureContainer(ReportDataContainer container) {
        container.setHtmlXSLT("ReportSolarisMutex-html.xslt");
        container.setFoXSLT("ReportSolarisMutex-fo.xslt");
        container.setReportName(getTitle());
    }
    
    @Override
    public HostFilter getHostFilter() {
        // MasterReportSeparator looks this generator up and uses this filter to narrow the hosts
        // it spawns child reports for.
        return new MultiCpuSolarisFilter();
    }

    @Override
    public String getTitle() {
        return "Solaris Mutex Exception";
    }

    @Override
    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        Map<Long, String> map = parameters.getHostnameMap();
        
        // A single loader serves every entity; the period and daily hours are set once and only
        // the entity id changes per iteration.
        SolarisAverageMutexLoader smtxLoader = getAverageSmtxLoader(parameters);

        for (Long entityId : getEntitiesForReport()) {
            smtxLoader.setEntityId(entityId);
            UptimeHostAverageSmtx averageMutex = smtxLoader.execute();
            // A host id with no entry in the hostname map leaves the hostname null.
            averageMutex.setHostname(map.get(entityId));
            systemMutexList.add(averageMutex);
        }

        // The sorted list replaces the accumulated one, so getXML emits hosts in comparator order.
        systemMutexList = sortList(systemMutexList);

        ReportDataContainer data = new ReportDataContainer();
        // The container holds this generator itself, so later rendering calls back into getXML and
        // reads systemMutexList.
        data.addReportEntity(this);
        configureContainer(data);
        return data;
    }

    /**
     * Copies to an array, sorts it and wraps it again; Arrays.sort on objects is stable, so hosts
     * the comparator ranks equal keep their loading order.
     */
    private List<UptimeHostAverageSmtx> sortList(List<UptimeHostAverageSmtx> smtxList) {
        // A zero-length array lets toArray allocate a correctly typed array of the list's size.
        UptimeHostAverageSmtx[] smtxArray = new UptimeHostAverageSmtx[0];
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

    @Override
    public String getXML() {
        XmlWriter writer = new XmlWriter();
        DisplayParameters params = getParameters();
        writer.open("report");
        writer.appendNoEncoding(getHeaderXml(params, getTitle()));
        writer.open("smtx_table");
        for (UptimeHostAverageSmtx smtxInfo : systemMutexList) {
            writer.open("entity");
            writer.simpleTag("name", smtxInfo.getHostname());
            // A host with no average gets "n/a" for both columns, and its CPU count is not read.
            if (smtxInfo.getAverageSmtx() == null) {
                writer.simpleTag("cpu_count", "n/a");
                writer.simpleTag("smtx_avg", "n/a");
            } else {
                // "0.00" always gives two decimals, e.g. 3.14159 becomes "3.14" and 2 becomes
                // "2.00".
                DecimalFormat df = new DecimalFormat("0.00");
                writer.simpleTag("cpu_count", smtxInfo.getCpuCount().intValue());
                writer.simpleTag("smtx_avg", df.format(smtxInfo.getAverageSmtx()));
            }
            writer.close();
        }
        // Closes both smtx_table and report.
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
        // With no daily-hours restriction, the header shows the whole day as 00:00 to 23:59.
        if (params.getDailyHours() == null) {
            writer.simpleTag("start", "00:00");
            writer.simpleTag("end", "23:59");
        } else {
            writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
            writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        }
        writer.close();
        // The threshold comes from the report options' critical-threshold value.
        writer.simpleTag("threshold", criticalThreshold.doubleValue());
        writer.close();
        return writer.toString();
    }

    private Double getCriticalThreshold(DisplayParameters parameters) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(parameters.getReportOptions());
        Double criticalThreshold = valueFinder.getCriticalThresholdAsDouble();
        return criticalThreshold;
    }
}
