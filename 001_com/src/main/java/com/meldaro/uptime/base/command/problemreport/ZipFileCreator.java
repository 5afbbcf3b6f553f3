/*
 * Writes the archive in one pass. Both setters must be called before createZipFile, each existing
 * file is copied into an entry named by its map value, and missing files are skipped without a log
 * line.
 */
package com.meldaro.uptime.base.command.problemreport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Takes a map of files to their names inside the zip and zips them up to give back to the user.
 */
public class ZipFileCreator {

    private Map<File, String> filesToZip;
    private File zipFile;
    private Logger logger = LogManager.getLogger(getClass());

    public void serFilesToZip(Map<File, String> filesToZip) {
        this.filesToZip = filesToZip;
    }

    public void setOutputFile(File zipFile) {
        this.zipFile = zipFile;
    }

    public void createZipFile() {
        try {
            // Files are streamed through this 1 KB buffer rather than read whole.
            byte[] buf = new byte[1024];
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            // Iteration follows the map's key order, so the order of entries in the archive is not
            // fixed.
            for (File fileToZip : filesToZip.keySet()) {
                if (!fileToZip.exists()) {
                    continue;
                }
                FileInputStream in = new FileInputStream(fileToZip);
                String filenameToUseInZip = filesToZip.get(fileToZip);
                // A repeated entry name makes putNextEntry throw, and the catch below then stops
                // any further entries from being written.
                out.putNextEntry(new ZipEntry(filenameToUseInZip));
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
                in.close();
            }
            out.close();
        } catch (Exception e) {
            // Failures are only logged, so the caller still returns and links the File it passed
            // in.
            logger.warn("Unable to create problem report zip " + e.getMessage());
        }
    }

}
