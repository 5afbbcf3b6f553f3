package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Date;

/**
 * Process-wide holder of recent status lines, each list bounded so memory stays fixed.
 */
public class LogRepository implements Outputable {
    private static LogRepository instance = new LogRepository();

    /**
     * Keeps the last 10 database failures and the last 50 report and archive entries.
     */
    private FifoQueue<String> sqlExceptions = new FifoQueue<String>(10);
    private FifoQueue<String> reportStatus = new FifoQueue<String>(50);
    private FifoQueue<String> archiveStatus = new FifoQueue<String>(50);


    /**
     * @return XML for the contents of this repository of log information.
     */
    @Override
    public String getOutput() {
        return toXml();
    }

    /**
     * This is where the report runner can store what's going on for later retrieval.
     *
     * @param status indicates what's up.
     */
    public void addReportRunnerStatus(String status) {
        reportStatus.add(addDate(status));
    }

    /**
     * This is where the archive task can store what's going on for later retrieval.
     *
     * @param status indicates what's up.
     */
    public void addArchiveStatus(String status) {
        archiveStatus.add(addDate(status));
    }

    /**
     * Prefixes the current time in Date.toString() form.
     */
    private String addDate(String status) {
        Date now = new Date();
        String string = now.toString() + ": " + status;
        return string;
    }

    public String toXml() {
        XmlWriter xml = new XmlWriter();
        xml.open("logs");
        xml.newline();
        logStoredReports(xml);
        logArchiveTasks(xml);
        logDbFailures(xml);
        xml.newline();
        xml.close("logs");
        return xml.toString();
    }

    private void logStoredReports(XmlWriter xml) {
        logQueue("reportlog", reportStatus, xml);
    }

    private void logDbFailures(XmlWriter xml) {
        logQueue("db_failure_log", sqlExceptions, xml);
    }

    private void logArchiveTasks(XmlWriter xml) {
        logQueue("archivelog", archiveStatus, xml);
    }

    private void logQueue(String name, FifoQueue<String> queue, XmlWriter xml) {
        xml.newline();
        xml.open(name);
        xml.newline();
        // Iterates over a copy, so adds made during output do not disturb the loop.
        for (String logLine : queue.toList()) {
            xml.simpleTag("log", logLine);
        }
        xml.close();
        xml.newline();
    }

    public static LogRepository getInstance() {
        return instance;
    }

}
