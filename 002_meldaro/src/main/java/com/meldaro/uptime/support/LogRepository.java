package com.meldaro.uptime.support;

import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Date;

/*
 * Singleton class that retains logs for various uptime activities.
 * You can output these logs in XML format.
 */
public class LogRepository implements Outputable {
    /** Singleton instance. */
    private static LogRepository instance = new LogRepository();
    /**
     * Each log keeps only its most recent entries: 50 each for user sync, reports and archive, and
     * 10 for SQL exceptions.
     */
    private final FifoQueue<String> userSyncStatus = new FifoQueue<String>(50);
    private final FifoQueue<String> sqlExceptions = new FifoQueue<String>(10);
    private final FifoQueue<String> reportStatus = new FifoQueue<String>(50);
    private final FifoQueue<String> archiveStatus = new FifoQueue<String>(50);

    @Override
    public String getOutput() {
        return toXml();
    }

    /** Records a status message from the user sync process. */
    public void addUserSyncStatus(String status) {
        // Every entry is prefixed with Date.toString() of the time it is added, for example "Mon
        // Jan 01 12:00:00 EST 2001: done".
        userSyncStatus.add(addDate(status));
    }

    /** Records a status message from the report runner process. */
    public void addReportRunnerStatus(String status) {
        reportStatus.add(addDate(status));
    }

    public void addArchiveStatus(String status) {
        archiveStatus.add(addDate(status));
    }

    /*
     * Tack the current date and time onto the front of the provided string, and return it.
     */
    private String addDate(String status) {
        Date now = new Date();
        String string = now.toString() + ": " + status;
        return string;
    }

    /** Returns an XML version of the logs in this object. */
    public String toXml() {
        XmlWriter xml = new XmlWriter();
        xml.open("logs");
        xml.newline();
        // Sections are written in this fixed order, which differs from the declaration order. The
        // SQL exception log is never added to from this class, so unless something else fills it,
        // db_failure_log comes out empty.
        logStoredReports(xml);
        logArchiveTasks(xml);
        logDbFailures(xml);
        logUserSyncActivity(xml);
        xml.newline();
        xml.close("logs");
        return xml.toString();
    }

    /*
     * Log activity of the user sync task to 'xml'.
     */
    private void logUserSyncActivity(XmlWriter xml) {
        logQueue("user_sync", userSyncStatus, xml);
    }

    /*
     * Log the status of report processing to 'xml'.
     */
    private void logStoredReports(XmlWriter xml) {
        logQueue("reportlog", reportStatus, xml);
    }

    /*
     * Log db update failure messages to 'xml'.
     */
    private void logDbFailures(XmlWriter xml) {
        logQueue("db_failure_log", sqlExceptions, xml);
    }

    /** Log the archiving task status to 'xml'.*/
    private void logArchiveTasks(XmlWriter xml) {
        logQueue("archivelog", archiveStatus, xml);
    }

    /*
     * Write 'queue' as strings to 'xml'.
     */
    private void logQueue(String name, FifoQueue<String> queue, XmlWriter xml) {
        xml.newline();
        xml.open(name);
        xml.newline();
        // Entries are written oldest first, in the order toList returns them. An empty queue still
        // produces an empty element for its section.
        for (String logLine : queue.toList()) {
            xml.simpleTag("log", logLine);
        }
        xml.close();
        xml.newline();
    }

    /** Returns the only instance of this singleton class. */
    public static LogRepository getInstance() {
        return instance;
    }

}
