/*
 * Wraps a java.util.zip.ZipFile for a problem-report archive. The constructor tries to open the
 * file and keeps null if that fails, which is what isValid reports. Entry lookups are relative to
 * the archive's db/ folder. Entries can be streamed or copied to a file, and callers release the
 * archive with close.
 */
package com.meldaro.uptime.base.command.problemreport.importer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ProblemReportZipFile {
    private final ZipFile problemReportFile;

    public ProblemReportZipFile(File importFile) {
        this.problemReportFile = getPrZip(importFile);
    }

    public ZipEntry getDatabaseFileFromZip(String fileNameToExtractAndImport) {
        // Callers should check isValid first: a failed open leaves the field null, and this call
        // would then throw NullPointerException.
        return problemReportFile.getEntry("db/" + fileNameToExtractAndImport);
    }

    public boolean isValid() {
        return problemReportFile != null;
    }

    public InputStream getInputStreamForZipEntry(ZipEntry fileInZip) throws IOException {
        return problemReportFile.getInputStream(fileInZip);
    }

    public void extractFileFromZip(ZipEntry fileInZip, File outputFile) throws IOException {
        InputStream zipStream = problemReportFile.getInputStream(fileInZip);
        FileOutputStream output = new FileOutputStream(outputFile);
        byte[] buf = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks until read returns -1 at end of stream. For example, a
        // 2500-byte entry takes three writes of 1024, 1024 and 452 bytes.
        while ((len = zipStream.read(buf)) > 0) {
            output.write(buf, 0, len);
        }
        output.close();
    }

    public void close() throws IOException {
        if (problemReportFile != null) {
            problemReportFile.close();
        }
    }

    private ZipFile getPrZip(File importFile) {
        ZipFile prZip = null;
        try {
            prZip = new ZipFile(importFile);
            return prZip;
        } catch (Exception openException) {
            try {
                if (prZip != null) {
                    prZip.close();
                }
            } catch (IOException closeException) {
                System.err.println("Can't close zip file");
            }
            return null;
        }
    }

}
