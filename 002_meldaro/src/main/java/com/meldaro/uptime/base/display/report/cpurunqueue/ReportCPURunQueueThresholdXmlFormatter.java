/*
 * Turns a filled ReportCPURunQueueThreshold into one XML string. The output holds a header with
 * the report options, a runQueueList element per entity, each chart's own XML, and a processes
 * section when the report has showProcesses set. setReport and setParams must be called before
 * getXml, which builds a fresh writer helper from them on each call. Entities appear in the
 * alphabetical order of the report's maps.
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

    public void setParams(DisplayParameters params) {
        this.params = params;
    }

    public String getXml() throws InterruptedException {
        // The helper needs both report and params, and it supplies the main header, daily hours,
        // date formatting and decimal formatting used below.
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
            // Each chart already renders its own XML, so its string goes into the output
            // unencoded.
            writer.appendNoEncoding(chart.getXML());
        }
    }

    private void writeProcesses(XmlWriter writer) {
        writer.open("processes");

        Map<String, List<EntityCpuRunQueueProcessInfo>> processes = report.getEntityProcessMap();
        for (List<EntityCpuRunQueueProcessInfo> processInfoList : processes.values()) {
            // Name and threshold are written once per entity, from its first entry, before its
            // process elements; every entry in a list shares the same display name key.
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

                writer.close(); // end of process
            }
            writer.close(); // end of entity
        }
        writer.close(); // end of processes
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
        // Threshold and average go through the helper's decimal formatting, while counts and queue
        // extremes are written as plain integers or longs.
        writer.simpleTag("threshold", helper.formatNumberDecimal(accumulator.getViolationThreshold()));
        writer.simpleTag("minQueue", accumulator.getMinQueue().longValue());
        writer.simpleTag("maxQueue", accumulator.getMaxQueue().longValue());
        writer.simpleTag("avgQueue", helper.formatNumberDecimal(accumulator.getAvgQueue()));
        writer.simpleTag("minutesOverThreshold", accumulator.getMinutesOverThreshold().intValue());

        writer.newline();

        writer.close(); // end of entity
    }

    private void writeHeader(XmlWriter writer) {
        // The header is left open so daily hours and the options below land inside it; the close
        // at the end of this method ends it.
        helper.writeMainHeaderNoClose(writer);
        helper.writeDailyHours(writer);
        writeReportOptions(writer);
        writer.close(); //end of header
    }

    private void writeReportOptions(XmlWriter writer) {
        // Reads options set by the report's process(); before that they are still unset.
        writer.simpleTag("maxCpu", report.getCpuThreshold().doubleValue());
        writer.simpleTag("queueThreshold", report.getQueueThreshold().doubleValue());

        boolean useCpuUsr = report.isUseCpuUsr();
        boolean useCpuSys = report.isUseCpuSys();
        boolean useCpuWio = report.isUseCpuWio();
        writer.simpleTag("cpuOptions", getCpuOptions(useCpuUsr, useCpuSys, useCpuWio));

        writer.simpleTag("maintainScale", getMsg(report.isMaintainScale(), "Maintaining scale across all charts"));
    }

    /**
     * Names are always added in the order Usr, Sys, Wio, e.g. Usr and Wio set with Sys clear gives
     * "Usr, Wio".
     */
    public String getCpuOptions(boolean useCpuUsr, boolean useCpuSys, boolean useCpuWio) {
        List<String> list = new ArrayList<String>();
        if (useCpuUsr) {
            list.add("Usr");
        }
        if (useCpuSys) {
            list.add("Sys");
        }
        if (useCpuWio) {
            list.add("Wio");
        }
        return Imploder.implode(", ", list);
    }

    /**
     * Returns the message only when the flag is set, otherwise an empty string, so the
     * maintainScale tag is always written.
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
