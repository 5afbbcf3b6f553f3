/*
 * Callers set the file map and the output path through the two setters, then call createZipFile,
 * which streams each existing file into the archive.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** 
 * Writes the files of a
 *   Map<File,String> filesToZip
 * 
 * map into a zip, each under the entry name it is mapped to.
 * 
 */
public class ZipFileCreator {
    private Map<File, String> filesToZip;
    private File zipFile;

    public void serFilesToZip(Map<File, String> filesToZip) {
        this.filesToZip = filesToZip;
    }

    public void setOutputFile(File zipFile) {
        this.zipFile = zipFile;
    }
 
    public void createZipFile(){
        try {
            // Files are copied in 1024-byte chunks, so a large file is never held in memory whole.
            final byte[] buf = new byte[1024];
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(this.zipFile));
            for (File fileToZip : this.filesToZip.keySet()) {
                // Missing files are skipped without a log line, so a collector that failed to
                // write its file does not stop the archive.
                if (!fileToZip.exists()) {
                    continue;
                }
                FileInputStream in = new FileInputStream(fileToZip);
                String filenameToUseInZip = this.filesToZip.get(fileToZip);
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
            StackLogger.error(this, e, "Unable to create problem report zip.");
        }
    }

}
