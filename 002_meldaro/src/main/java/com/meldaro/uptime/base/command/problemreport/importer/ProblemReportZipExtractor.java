/*
 * Extracts one named entry from the db/ folder of a problem-report zip into a prtemp directory
 * under the web app document root. It returns the extracted file, or null when the entry is
 * absent. The archive is opened on each call and closed in the finally block, even when extraction
 * throws.
 */
package com.meldaro.uptime.base.command.problemreport.importer;

import com.meldaro.uptime.base.Uptime;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;

public class ProblemReportZipExtractor {
    private final File prFile;

    public ProblemReportZipExtractor(String inputFileName) {
        this.prFile = new File(inputFileName);
    }

    public File extractToTempLocation(String fileNameToExtract) throws ZipException, IOException {

        ProblemReportZipFile problemReportZipFile = null;

        try {
            problemReportZipFile = new ProblemReportZipFile(prFile);

            ZipEntry fileInZip = problemReportZipFile.getDatabaseFileFromZip(fileNameToExtract);
            if (fileInZip == null) {
                // A missing entry returns null before the temp directory is touched, so no
                // directory is created in that case.
                return null;
            }
            File prTemp = getPrTempDir();
            // The output keeps the bare entry name, so a file of the same name already in prtemp
            // is overwritten by the FileOutputStream.
            File outputFile = new File(prTemp, fileNameToExtract);
            problemReportZipFile.extractFileFromZip(fileInZip, outputFile);
            return outputFile;
        } finally {
            if (problemReportZipFile != null) {
                problemReportZipFile.close();
            }
        }
    }

    private File getPrTempDir() {
        File webAppRoot = Uptime.loadConfig().getWebappDocumentRoot();
        File prTemp = new File(webAppRoot, "prtemp/");
        // The mkdir result is ignored. It returns false when prtemp already exists, and it creates
        // only this last level, so the document root itself must already exist.
        prTemp.mkdir();
        return prTemp;
    }

}
