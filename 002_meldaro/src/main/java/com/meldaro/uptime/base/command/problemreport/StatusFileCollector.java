/*
 * Renders five in-process status sources to text files under a status subdirectory of the report
 * temp directory, and returns a map from each written file to its name inside the report archive.
 * getFiles pairs each Outputable with a file name, generateFiles creates the directory and then
 * asks each source for its output, and createFile writes it. The statusDir field is set only by
 * mkdir, so createFile depends on mkdir having run first.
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

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class StatusFileCollector {
    private static final Logger logger = LogManager.getLogger(StatusFileCollector.class);
    /**
     * Accumulates across calls; the same filename yields an equal File key, so calling getFiles
     * twice replaces entries rather than adding duplicates.
     */
    private final Map<File, String> files = new HashMap<File, String>();
    private File statusDir = null;
    private final File tempDir;

    public StatusFileCollector(File prTempDir) {
        this.tempDir = prTempDir;
    }

    public Map<File, String> getFiles() throws IOException {
        Map<Outputable, String> generatorToFilenameMap = new HashMap<Outputable, String>();
        generatorToFilenameMap.put(new ThreadStatusServlet(), "threads.txt");
        generatorToFilenameMap.put(new GeneralStatusServlet(), "general.xml");
        generatorToFilenameMap.put(new PerformanceStatusServlet(), "performance.xml");
        generatorToFilenameMap.put(LogRepository.getInstance(), "log.xml");
        generatorToFilenameMap.put(new QueueServlet(), "queue.txt");
        generateFiles(generatorToFilenameMap);
        // Returns the field itself, so a later call changes a map the caller already holds.
        return files;
    }

    private void generateFiles(Map<Outputable, String> generatorToFilenameMap) throws IOException {
            mkdir();

            // HashMap iteration order is unspecified, so files are written in no fixed order; an
            // IOException from any source stops the loop and leaves the earlier files written.
            for (Map.Entry<Outputable, String> entry : generatorToFilenameMap.entrySet()) {
                appendToFileMap(entry.getValue(), entry.getKey().getOutput());
            }
    }

    private void mkdir() {
        statusDir = new File(tempDir, "status");
        statusDir.mkdir();
    }

    private void appendToFileMap(String filename, String contents) throws IOException {
        // Key is the file on disk and value its archive entry name, e.g. threads.txt is recorded
        // as status/threads.txt.
        files.put(createFile(filename, contents), "status/" + filename);
        logger.info("Added " + filename + " to PR Dump.");
    }

    private File createFile(String filename, String contents) throws IOException {
        File file = new File(statusDir, filename);
        FileWriter writer = new FileWriter(file);
        writer.write(contents);
        writer.flush();
        writer.close();
        return file;
    }

}
