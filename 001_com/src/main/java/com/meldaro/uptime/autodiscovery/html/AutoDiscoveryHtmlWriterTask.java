/*
 * Regenerates an HTML results page from an AutoDiscoveryResultTracker every five seconds and stops
 * once the tracker reports done. Each refresh writes the whole page to a sibling .temp file. The
 * temp file is then moved onto the live filename by renames rather than by writing the live file
 * directly. When the loop ends, any leftover temp file is removed.
 */
package com.meldaro.uptime.autodiscovery.html;

import com.meldaro.uptime.autodiscovery.AutoDiscoveryResultTracker;
import com.meldaro.uptime.autodiscovery.ResultHtmlBuilder;
import com.meldaro.uptime.base.util.Debug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AutoDiscoveryHtmlWriterTask implements Runnable {
    private AutoDiscoveryResultTracker tracker;
    private String filename;
    private File rootDir;
    private ResultHtmlBuilder builder;

    public AutoDiscoveryHtmlWriterTask(AutoDiscoveryResultTracker tracker,
            String filename, File rootDir) {
        this.tracker = tracker;
        this.filename = filename;
        this.rootDir = rootDir;
        this.builder = new ResultHtmlBuilder();
        builder.setFilename(filename);
        builder.setTracker(tracker);
    }

    @Override
    public void run() {
        // Writes one page straight away, so the file exists before the first five-second wait.
        updateHtml();
        while (!tracker.isDone()) {
            try {
                // An interrupt is only logged and the loop goes on, so the loop exits only when
                // isDone returns true.
                Thread.sleep(5000);
                updateHtml();
            } catch (InterruptedException e) {
                Debug.printStackTrace(e);
            }
        }
        // After a successful swap the temp file has already been renamed away, so this only clears
        // a leftover.
        deleteTempFile();
    }

    private void deleteTempFile() {
        File tempFile = new File(getTempFilename());
        tempFile.delete();
    }

    private void updateHtml() {
        String html = builder.buildWholeHtmlPage(tracker.getOrderedResults());
        writeOutHtml(html);
    }

    private void copy(String src, String dst) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        File buffer = new File(dst + ".buffer");

        // Moves the live file aside first, because File.renameTo can fail when the destination
        // already exists. The temp file then takes the live name and the old copy is deleted. None
        // of the renameTo results are checked.
        dstFile.renameTo(buffer);
        srcFile.renameTo(dstFile);
        buffer.delete();
    }

    private void writeOutHtml(String html) {
        try {
            String liveFilename = getLiveFilename();
            String tempFilename = getTempFilename();

            writeOutTempFile(tempFilename, html);

            copy(tempFilename, liveFilename);
        } catch (IOException e) {
            Debug.printStackTrace(e);
        }
    }

    private String getTempFilename() {
        return getLiveFilename() + ".temp";
    }

    private String getLiveFilename() {
        // Example: rootDir /data and filename results.html give /data/results.html, and the temp
        // file is /data/results.html.temp.
        return this.rootDir.getAbsolutePath() + File.separator + filename;
    }

    private void writeOutTempFile(String tempFilename, String html)
            throws IOException {
        // Uses the platform default charset and replaces any existing temp file.
        FileWriter fileWriter = new FileWriter(new File(tempFilename));
        fileWriter.write(html);
        fileWriter.close();
    }

}
