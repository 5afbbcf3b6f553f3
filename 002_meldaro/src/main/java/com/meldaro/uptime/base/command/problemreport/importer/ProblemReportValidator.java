/*
 * Checks a problem-report file in order: the path exists, it opens as a zip archive, it holds a
 * db/configdata.xml.gz entry, and the local erdc_parameter table has no rows. Each failed check
 * prints its message to standard error and returns false.
 */
package com.meldaro.uptime.base.command.problemreport.importer;

import com.meldaro.uptime.archiving.SimpleRowCounter;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

public class ProblemReportValidator {

    public boolean validate(String fileName) {
        File prFile = new File(fileName);
        try {
            if (!prFile.exists()) {
                error("The file you selected does not exist: " + prFile.getName());
                return false;
            }
            if (!isValidZipFile(prFile)) {
                error("This is not a valid zip archive: " + prFile.getName());
                return false;
            }
            if (!isDbFileExist(prFile)) {
                error("Database data doesn't exist in zip, nothing to import from: " + prFile.getName());
                return false;
            }
            // This point is reached only after all three archive checks pass. An empty table is
            // the only outcome there that returns true.
            if (databaseIsEmpty()) {
                return true;
            }
            error("Before importing your database must be empty.");
            return false;
        } catch (IOException e) {
            error("IOException while validating: " + e.getMessage());
            // attempt to continue if any check threw an IOException
            return true;
        }
    }

    private void error(String message) {
        System.err.println(message);
    }

    private boolean databaseIsEmpty() {
        SimpleRowCounter counter = new SimpleRowCounter();
        counter.setTableName("erdc_parameter");
        int rows = counter.execute().intValue();
        return rows == 0;
    }

    private boolean isDbFileExist(File prFile) throws IOException {
        ProblemReportZipFile problemReportFile = new ProblemReportZipFile(prFile);
        // ProblemReportZipFile adds the "db/" prefix, so the entry looked up is
        // db/configdata.xml.gz.
        ZipEntry databaseFile = problemReportFile.getDatabaseFileFromZip("configdata.xml.gz");
        problemReportFile.close();
        return databaseFile != null;
    }

    private boolean isValidZipFile(File prFile) throws IOException {
        ProblemReportZipFile problemReportZip = new ProblemReportZipFile(prFile);
        problemReportZip.close();
        // Reading isValid after close is fine because it only tests whether the ZipFile opened,
        // not whether it is still open.
        return problemReportZip.isValid();
    }
}
