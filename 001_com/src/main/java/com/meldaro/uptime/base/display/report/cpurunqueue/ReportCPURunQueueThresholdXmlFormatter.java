/*
 * Turns a processed run queue report into one XML document. The document holds a header with the
 * report options, a list of per-host run queue figures, and the chart XML of each kept host. When
 * process display is on, it also holds the process lists of over-threshold samples. setReport and
 * setParams must be called before getXml, which builds the shared date and number helper from both
 * and reads every value through the report's getters.
 */
package com.meldaro.uptime.base.display.report.cpurunqueue;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.virtualization.ReportXmlWriterHelper;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportCPURunQueueThresholdXmlFormatter {

    private ReportCPURunQueueThreshold report;
    private DisplayParameters params;
    private ReportXmlWriterHelper helper;

    public void setParams(DisplayParameters displayParameters) {
        this.params = displayParameters;
    }

    public String getXml() throws InterruptedException {
        // The helper is rebuilt on each call, so it reflects the current report and parameters.
        helper = new ReportXmlWriterHelper();
        helper.setReport(report);
        helper.setParams(params);
        XmlWriter writer = new XmlWriter();
        writeHeader(writer);
        writeRunQueue(writer);
        writeCharts(writer);
        if (report.isShowProcesses()) {
            writeProcesses(writer);
        }
        writer.closeAll();
        return writer.toString();
    }

    private void writeCharts(XmlWriter writer) throws InterruptedException {
        List<ChartDailyRunQueueThreshold> chartList = report.getChartList();
        for (ChartDailyRunQueueThreshold chart : chartList) {
            // Chart XML is already markup, so it is appended without escaping.
            writer.appendNoEncoding(chart.getXML());
        }
    }

    private void writeProcesses(XmlWriter writer) {
        writer.open("processes");

        Map<String, List<EntityCpuRunQueueProcessInfo>> processes = report.getEntityProcessMap();
        for (List<EntityCpuRunQueueProcessInfo> processInfoList : processes.values()) {
            // Name and threshold are written once per host, taken from its first entry; every list
            // has at least one entry because the report creates a list only when adding to it.
            boolean first = true;
            writer.open("entity");
            for (EntityCpuRunQueueProcessInfo info : processInfoList) {
                if (first) {
                    first = false;
                    writer.simpleTag("name", info.getDisplayName());
                    writer.simpleTag("threshold", info.getViolationThreshold().doubleValue());
                }
                writer.open("process");
                writer.simpleTag("runQueue", info.getRunQueue().doubleValue());
                writer.simpleTag("sampleTime", helper.dateFormat(info.getSampleTime()));
                writer.simpleTag("processList", info.getProcessList());
                writer.close();
            }
            writer.close();
        }

        writer.close();
    }

    private void writeRunQueue(XmlWriter writer) {
        writer.open("runQueueList");

        List<EntityCpuRunQueueAccumulator> data = report.getRunQueueList();
        for (EntityCpuRunQueueAccumulator accumulator : data) {
            writeEntity(accumulator, writer);
        }

        writer.close();
    }

    private void writeEntity(EntityCpuRunQueueAccumulator accumulator, XmlWriter writer) {
        writer.open("runqueueentity");
        writer.attribute("name", accumulator.getEntityName());
        writer.simpleTag("cpuCount", accumulator.getCpuCount().intValue());
        // Threshold and average are fractional, so they go through the helper's decimal format;
        // counts and queue bounds are written as whole numbers.
        writer.simpleTag("threshold", helper.formatNumberDecimal(accumulator.getViolationThreshold()));
        writer.simpleTag("minQueue", accumulator.getMinQueue().longValue());
        writer.simpleTag("maxQueue", accumulator.getMaxQueue().longValue());
        writer.simpleTag("avgQueue", helper.formatNumberDecimal(accumulator.getAvgQueue()));
        writer.simpleTag("minutesOverThreshold", accumulator.getMinutesOverThreshold().intValue());
        writer.newline();
        writer.close();
    }

    private void writeHeader(XmlWriter writer) {
        // Leaves the main header element open so the daily hours and options land inside it; the
        // close below ends it.
        helper.writeMainHeaderNoClose(writer);
        helper.writeDailyHours(writer);
        writeReportOptions(writer);
        writer.close();
    }

    private void writeReportOptions(XmlWriter writer) {
        // Both thresholds must be non-null, as they are unboxed here; the report sets them in
        // process().
        writer.simpleTag("maxCpu", report.getCpuThreshold().doubleValue());
        writer.simpleTag("queueThreshold", report.getQueueThreshold().doubleValue());
        boolean useCpuUsr = report.isUseCpuUsr();
        boolean useCpuSys = report.isUseCpuSys();
        boolean useCpuWio = report.isUseCpuWio();
        writer.simpleTag("cpuOptions", getCpuOptions(useCpuUsr, useCpuSys, useCpuWio));
        
        writer.simpleTag("maintainScale", getMsg(report.isMaintainScale(), "Maintaining scale across all charts"));
    }

    /**
     * Labels come out in the fixed order Usr, Sys, Wio; usr and wio selected give "Usr, Wio", and
     * none selected gives an empty string.
     */
    public String getCpuOptions(boolean useCpuUsr, boolean useCpuSys, boolean useCpuWio) {
        Imploder imploder = new Imploder();
        List<String> list = new ArrayList<String>();
        if (useCpuUsr) { list.add("Usr"); }
        if (useCpuSys) { list.add("Sys"); }
        if (useCpuWio) { list.add("Wio"); }
        return imploder.implode(", ", list);
    }

    /**
     * Returns the message when the option is on and an empty string otherwise, so the tag is
     * always written.
     */
    private String getMsg(boolean test, String msg) {
        if (test) { 
            return msg;
        }
        return "";
    }

    public void setReport(ReportCPURunQueueThreshold report) {
        this.report = report;
    }

}
