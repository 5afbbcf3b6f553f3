/*
 * Command-line entry point that restores gzip-compressed XML archive files into the database. main
 * parses the options and picks either one named file or every file in a directory that matches a
 * date. It then loads the startup configuration and logging and hands the file list to importData.
 * importData reads each file through GZipFileReader and an ArchiveFileImporter and sums the
 * returned row counts.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.read.ArchiveFileImporter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * The main class that will read an existing xml.gz archive and restore into the database.
 * <p/>
 * Implements a command line interface to allow users to import files.
 **/
public class XMLDataImporter {

    private List<File> filesToImport;

    /**
     * This suffix is used both to validate a single file and to match date-named files in a
     * directory.
     */
    private static final String extension = ".xml.gz";

    public static void main(String[] args) {
        Options options = getCommandOptions();

        String configFile = null;

        CommandLineParser parser = new GnuParser();
        try {
            CommandLine line = parser.parse(options, args);

            if (line.hasOption("c")) {
                configFile = line.getOptionValue("c");
            }

            // -f is checked before -d, so when both are given only the single file is imported.
            if (line.hasOption("f")) {

                String xmlFile = line.getOptionValue("f");

                System.out.println("Importing single file: " + xmlFile);

                // A name without the .xml.gz suffix, or a path that does not exist, ends the
                // process with exit status 1 before any configuration is loaded.
                if (!xmlFile.endsWith(extension) || !new File(xmlFile).exists()) {
                    System.err.println("Missing or invalid archive file");
                    System.exit(1);
                }

                XMLDataImporter importer = setupImporter(configFile);

                importer.setFilesToImport(getListWithSingleFile(xmlFile));
                importer.importData();

            } else if (line.hasOption("d")) {
                String date = line.getOptionValue("d");
                String directory = line.getOptionValue("D");

                // -d without -D leaves dir null, which takes the same error exit as a path that is
                // not a directory.
                File dir = directory == null ? null : new File(directory);
                if (dir == null || !dir.isDirectory()) {
                    System.err.println("Please specify full directory path");
                    System.exit(1);
                }

                List<File> files = getFilesForDate(date, dir);

                System.out.println("Importing the following files");
                for (File file : files) {
                    System.out.println("  " + file.getName());
                }

                XMLDataImporter importer = setupImporter(configFile);
                importer.setFilesToImport(files);
                importer.importData();

            } else {
                // Reached for -h, or for no options at all, because help is never checked
                // directly.
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("restorearchive", options);
            }


        } catch (ParseException e) {
            // Parse errors are passed to Debug.printStackTrace, and main returns without calling
            // System.exit.
            Debug.printStackTrace(e);
        }
    }

    private static List<File> getListWithSingleFile(String xmlFile) {
        List<File> list = new ArrayList<>();
        list.add(new File(xmlFile));
        return list;
    }

    private static XMLDataImporter setupImporter(String configFile) {

        //load the startup configuration, from the given file if any
        if (configFile == null) {
            // Configuration must be loaded before logging is reloaded and the importer is built;
            // with -c the named file is passed instead.
            Uptime.getStartupConfig();
        } else {
            Uptime.getUptimeInstance().getStartupConfig(configFile);
        }

        Uptime.reloadLogging();

        XMLDataImporter importer = new XMLDataImporter();

        return importer;
    }

    private static List<File> getFilesForDate(String date, File dir) {
        List<File> result = new ArrayList<>();

        File[] filesInDir = dir.listFiles();
        for (File file : filesInDir) {
            // Matches on the end of the absolute path, so a date value D selects any file whose
            // name ends in D followed by .xml.gz; the date is not checked against the YYYY-MM-DD
            // format.
            if (file.getAbsolutePath().endsWith(date + extension)) {
                result.add(file);
            }
        }

        return result;
    }

    /**
     * One time setup of options.
     *
     * @return Options
     */
    private static Options getCommandOptions() {
        Options options = new Options();

        Option help = new Option("h", "help", false, "Print this message");

        options.addOption(help);

        Option schemaOpt = new Option("f", "single", true, "Import a single file");
        schemaOpt.setArgs(1);
        schemaOpt.setArgName("xml.gz file");
        schemaOpt.setRequired(false);

        options.addOption(schemaOpt);

        Option xmlOpt = new Option("d", "date", true, "Import all files with this date in the filename (YYYY-MM-DD)");
        xmlOpt.setArgs(1);
        xmlOpt.setArgName("date");
        xmlOpt.setRequired(false);

        options.addOption(xmlOpt);

        Option dirOpt = new Option("D", "dir", true, "Directory to look in when using date option");
        dirOpt.setArgs(1);
        dirOpt.setArgName("directory");
        dirOpt.setRequired(false);

        options.addOption(dirOpt);

        Option configFileOpt = new Option("c", "configFile", true, "The up.time configuration file");
        configFileOpt.setArgs(1);
        configFileOpt.setArgName("config file");
        options.addOption(configFileOpt);

        return options;
    }

    /**
     * Imports data
     *
     * @return count of rows imported
     */
    public int importData() {

        // When no files are set, the result is 0 rows and the database is not touched.
        if (filesToImport == null) {
            return 0;
        }

        int runningTotal = 0;

        for (File fileToImport : filesToImport) {
            // checkFile throws outside the try, so an unreadable file stops the loop and the files
            // after it are not imported.
            checkFile(fileToImport);
            ArchiveFileImporter importer = new ArchiveFileImporter();
            importer.setOutputToStdout(true);
            try {
                runningTotal += importer.importArchive(new GZipFileReader(fileToImport));
            } catch (Exception e) {
                Debug.printStackTrace(e);
            }
        }

        return runningTotal;
    }

    private void checkFile(File fileToImport) {
        if (!fileToImport.canRead()) {
            throw new RuntimeException("Unable to read file " + fileToImport.getAbsolutePath());
        }
    }

    public void setFilesToImport(List<File> files) {
        this.filesToImport = files;
    }
}
