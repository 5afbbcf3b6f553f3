/*
 * Command-line tool that loads a problem report zip into an empty database. main checks the
 * argument and the file, stores it in importFile, and calls importData. importData refuses to run
 * unless the erdc_parameter table has no rows. Otherwise it drops one foreign key and imports
 * db/configdata.xml.gz and then db/perfdata.xml.gz. Each entry is copied to a prtemp directory
 * under the web app root and then read by ArchiveFileImporter.
 */
package com.meldaro.uptime.problemreporting;

import com.meldaro.setup.upgrade.ObsoleteForeignKeyDropperInstaller;
import com.meldaro.uptime.archiving.GZipFileReader;
import com.meldaro.uptime.archiving.SimpleRowCounter;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveFileImporter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ProblemReportingDatabaseImport {
    /**
     * Set once by main before importData. Every zip lookup opens this file again.
     */
    private File importFile;

    public static void main(String[] args) throws ZipException, IOException {
        // Exactly one argument, the zip path, is accepted. Any other count prints the usage text
        // and exits with status 1.
        if (args.length != 1) {
            displayUsage();
            System.exit(1);
        }

        ProblemReportingDatabaseImport importer = new ProblemReportingDatabaseImport();
        File prFile = new File(args[0]);

        // A missing file and a file that fails the zip check both exit with status -1 before
        // anything touches the database.
        if (!prFile.exists()) {
            System.err.println("The file you selected does not exist: " + prFile.getName());
            System.exit(-1);
        } else if (!isValidPrZipFile(prFile)) {
            System.err.println("This is not a valid problem report archive: " + prFile.getName());
            System.exit(-1);
        }

        importer.setInputFile(prFile);
        importer.importData();

    }

    private static boolean isValidPrZipFile(File prFile) {
        // A file is accepted only if its name ends with ".zip" and it opens as a zip containing a
        // collect.log entry. Any exception while opening it counts as invalid.
        if (!prFile.getName().endsWith(".zip")) {
            return false;
        }

        try {
            ZipFile zipFile = new ZipFile(prFile);
            // check that the zip contains the collect.log file. The presence of this file is required but not sufficient for a valid pr zip file.
            if (zipFile.getEntry("collect.log") != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // if any problems occur while trying to determine the validity of the zip file, we just return false.
            return false;
        }
    }

    private boolean databaseIsEmpty() {
        SimpleRowCounter counter = new SimpleRowCounter();
        counter.setTableName("erdc_parameter");
        // Only the erdc_parameter table is counted. Zero rows there is taken to mean the whole
        // database is empty.
        int rows = counter.execute();
        return (rows == 0);
    }

    private void importData() throws ZipException, IOException {
        if (!databaseIsEmpty()) {
            System.out.println("Before importing your database must be empty.");
        } else {
            // The constraint is dropped before any rows are loaded.
            dropProblematicForeignKeyConstraint();
            runImport();
        }
    }

    /*
     * Drops the foreign key constraint FK3F8B87236F6B1CDB on entity_group before the import.
     */
    private void dropProblematicForeignKeyConstraint(){
        ObsoleteForeignKeyDropperInstaller dropper = new ObsoleteForeignKeyDropperInstaller();
        dropper.addKeyToDrop("entity_group", "FK3F8B87236F6B1CDB");
        dropper.setDatabaseType(Uptime.getConnectionDefinition().getDatabaseType());
        dropper.install();
    }

    private void runImport() throws ZipException, IOException {
        ZipEntry configFileInZip = getDbFileFromZip("configdata.xml.gz");
        // Configuration data must be present before anything is imported. If perfdata.xml.gz is
        // absent, importDataFromGZipFile finds no entry and skips it without a message.
        if (configFileInZip != null) {
            importDataFromGZipFile("configdata.xml.gz");
            importDataFromGZipFile("perfdata.xml.gz");
        } else {
            System.out.println("Cannot import Problem Report, no configuration data found.");
        }
    }

    private ZipEntry getDbFileFromZip(String fileNameToExtractAndImport) throws ZipException, IOException {
        ZipFile zipFile = new ZipFile(importFile);
        // Database archives sit under the "db/" folder inside the report zip. The result is null
        // when that entry is missing.
        return zipFile.getEntry("db/" + fileNameToExtractAndImport);
    }

    private void importDataFromGZipFile(String fileNameToExtractAndImport) throws ZipException, IOException {
        ZipFile zipFile = new ZipFile(importFile);
        ZipEntry fileInZip = getDbFileFromZip(fileNameToExtractAndImport);
        if (fileInZip != null) {
            File prTemp = getPrTempDir();
            File outputFile = new File(prTemp, fileNameToExtractAndImport);

            extractFileFromZip(fileInZip, zipFile, outputFile);
            // The entry is written to disk first because ArchiveFileImporter reads from a
            // GZipFileReader on a File, not from the zip stream.
            importDataFromGZip(outputFile);
        }
    }

    private void importDataFromGZip(File importFile) {
        ArchiveFileImporter importer = new ArchiveFileImporter();
        // Any exception from the import is printed and swallowed. A failed config import therefore
        // does not stop the performance import that follows.
        importer.setUpdateSequenceOnOracle(true);
        try {
            importer.importArchive(new GZipFileReader(importFile));
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

    private File getPrTempDir() {
        File webAppRoot = Uptime.loadConfig().getWebappDocumentRoot();
        File prTemp = new File(webAppRoot, "prtemp/");
        // The result of mkdir is ignored, so a directory that already exists is simply reused.
        prTemp.mkdir();
        return prTemp;
    }

    private void extractFileFromZip(ZipEntry fileInZip, ZipFile zipFile, File outputFile) throws IOException {
        InputStream zipStream = zipFile.getInputStream(fileInZip);
        FileOutputStream output = new FileOutputStream(outputFile);
        byte[] buf = new byte[1024];
        int len = -1;
        // Copies in 1024-byte chunks until read returns -1 at the end of the entry or returns 0.
        while ((len = zipStream.read(buf)) > 0) {
            output.write(buf, 0, len);
        }
        output.close();
    }

    private void setInputFile(File importFile) {
        this.importFile = importFile;
    }

    private static void displayUsage() {
        System.err.println("Usage: primport <problemreport.zip>");
    }

}
