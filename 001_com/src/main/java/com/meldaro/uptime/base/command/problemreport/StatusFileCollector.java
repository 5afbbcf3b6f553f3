/*
 * Produces status snapshots for a problem report. Five Outputable sources (thread, general,
 * performance and queue status plus the log repository) each render text, which is written under
 * tempDir/status. The files are returned as a map from file to an entry name prefixed with
 * "status/". tempDir and the log writer must be set before getFiles is called.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.support.GeneralStatusServlet;
import com.meldaro.uptime.support.LogRepository;
import com.meldaro.uptime.support.Outputable;
import com.meldaro.uptime.support.PerformanceStatusServlet;
import com.meldaro.uptime.support.QueueServlet;
import com.meldaro.uptime.support.ThreadStatusServlet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StatusFileCollector extends ProblemReportingCollector {

    /**
     * Kept across calls: each getFiles returns this same map instance, and entries for the same
     * paths are replaced.
     */
    private Map<File, String> files = new HashMap<File, String>();
    private File statusDir = null;

    public Map<File, String> getFiles() {
        // HashMap iteration order is unspecified, so the files are written in no fixed order.
        Map<Outputable, String> generatorToFilenameMap = new HashMap<Outputable, String>();
        final ThreadStatusServlet threadsOutputable = new ThreadStatusServlet();
        final GeneralStatusServlet generalOutputable = new GeneralStatusServlet();
        final PerformanceStatusServlet performanceOutputable = new PerformanceStatusServlet();
        // The log repository is a shared instance; the other sources are created fresh on each
        // call.
        final LogRepository logOutputable = LogRepository.getInstance();
        final QueueServlet queueOutputable = new QueueServlet();

        generatorToFilenameMap.put(threadsOutputable,    "threads.txt");
        generatorToFilenameMap.put(generalOutputable,    "general.xml");
        generatorToFilenameMap.put(performanceOutputable,"performance.xml");
        generatorToFilenameMap.put(logOutputable,        "log.xml");
        generatorToFilenameMap.put(queueOutputable,      "queue.txt");

        generateFiles(generatorToFilenameMap);
        return files;
    }

    private void generateFiles(Map<Outputable, String> generatorToFilenameMap) {
        mkdir();
        for (Map.Entry<Outputable , String> entry : generatorToFilenameMap.entrySet()) {
            appendToFileMap(entry.getValue(), entry.getKey().getOutput());
        }
    }

    private void mkdir() {
        // Creates only the status subfolder; an existing folder is reused.
        statusDir = new File(tempDir, "status");
        statusDir.mkdir();
    }

    private void appendToFileMap(String filename, String contents) {
        try {
            // A file that fails to write is logged to collect.log and left out of the map.
            files.put(createFile(filename, contents), "status/" + filename);
            logMessage("Added " + filename + " to PR Dump.");
        } catch (IOException e) {
            writeExceptionToLogger(e);
        }
    }

    /**
     * FileWriter replaces any existing file with the same name in statusDir.
     */
    private File createFile(String filename, String contents) throws IOException {
        File file = new File(statusDir, filename);
        FileWriter writer = new FileWriter(file);
        writer.write(contents);
        writer.flush();
        writer.close();
        return file;
    }
}
