/*
 * Command-line entry point that loads a problem report's database dumps into the local database.
 * It needs exactly one argument, the zip path, and otherwise prints usage and exits with status 1.
 * After the validator accepts the file, a foreign key on entity_group is dropped. Then the config
 * dump and the performance dump, found inside the zip by the names ProblemReportingDataDumper
 * writes, are each extracted to a temp location and imported, config first.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.setup.upgrade.ObsoleteForeignKeyDropperInstaller;
import com.meldaro.uptime.archiving.GZipFileReader;
import com.meldaro.uptime.archiving.rewrite.read.ArchiveFileImporter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.problemreport.importer.ProblemReportValidator;
import com.meldaro.uptime.base.command.problemreport.importer.ProblemReportZipExtractor;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

public class ProblemReportingDatabaseImport {

    public static void main(String[] args) throws ZipException, IOException {
        if (args.length != 1) {
            displayUsage();
            System.exit(1);
        }

        String problemReportFileName = args[0];
        ProblemReportValidator validator = new ProblemReportValidator();
        if (isProblemReportFileValid(problemReportFileName, validator)) {
            // The key is dropped before any rows are imported.
            dropProblematicForeignKeyConstraint();
            importDatabaseFiles(problemReportFileName);
        }
    }

    private static void importDatabaseFiles(String inputFileName) throws ZipException,
            IOException {
        ProblemReportZipExtractor problemReportFileExtractor = new ProblemReportZipExtractor(inputFileName);
        File configFiles = problemReportFileExtractor.extractToTempLocation(ProblemReportingDataDumper.ConfigFileName);
        importIntoDatabase(configFiles);
        // Performance rows are imported after the config data.
        File performanceData = problemReportFileExtractor.extractToTempLocation(ProblemReportingDataDumper.PerfFileName);
        importIntoDatabase(performanceData);
    }

    private static boolean isProblemReportFileValid(String problemReportFileName,
            ProblemReportValidator validator) {
        return validator.validate(problemReportFileName);
    }

    private static void dropProblematicForeignKeyConstraint() {
        ObsoleteForeignKeyDropperInstaller dropper = new ObsoleteForeignKeyDropperInstaller();
        dropper.addKeyToDrop("entity_group", "FK3F8B87236F6B1CDB");
        dropper.setDatabaseType(Uptime.getConnectionDefinition().getDatabaseType());
        dropper.install();
    }

    private static void importIntoDatabase(File importFile) throws IOException {
        // A null file is skipped without error, so the remaining import still runs.
        if (importFile == null) {
            return;
        }
        ArchiveFileImporter importer = new ArchiveFileImporter();
        // Sequences are updated on Oracle as part of the import.
        importer.setUpdateSequenceOnOracle(true);
        importer.importArchive(new GZipFileReader(importFile));
    }

    private static void displayUsage() {
        System.err.println("Usage: primport <problemreport.zip>");
    }
}
