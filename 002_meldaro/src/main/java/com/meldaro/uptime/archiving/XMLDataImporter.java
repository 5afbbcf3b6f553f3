/*
 * Command-line tool that restores gzipped XML archive files into the database. main parses the
 * options with commons-cli and picks one mode: -f imports a single file, -d with -D imports every
 * file in a directory whose name ends in the date plus .xml.gz, and anything else prints help.
 * Each mode validates its input and exits with status 1 on error. setupImporter then loads the
 * startup configuration and reloads logging, and importData runs each file through an
 * ArchiveFileImporter and adds up the counts.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.read.ArchiveFileImporter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;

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

public class XMLDataImporter {

    private List<File> filesToImport;
    /**
     * Suffix that validateFile requires of a single file, and that getFilesForDate appends to the
     * date when matching directory entries.
     */
    private static final String extension = ".xml.gz";

    public static void main(String[] args) {
        Options options = getCommandOptions();
        String configFile = null;
        CommandLineParser parser = new GnuParser();
        try {
            CommandLine line = parser.parse(options, args);

            // -c is optional. When it is absent, configFile stays null and setupImporter calls
            // Uptime.getStartupConfig() instead of loading a named file.
            if (line.hasOption("c")) {
                configFile = line.getOptionValue("c");
            }

            // -f is checked first, so it wins when -d or -D is also given.
            if (line.hasOption("f")) {
                String xmlFile = line.getOptionValue("f");

                String errorMsg = validateFile(xmlFile);
                if (!errorMsg.isEmpty()) {
                    System.err.println(errorMsg);
                    System.exit(1);
                }
                importSingleFile(configFile, xmlFile);
            } else if (line.hasOption("d") || line.hasOption("D")) {

                // Reached when either the date or the directory option is present. Validation
                // requires both, plus an existing directory.
                String errorMsg = validateDateAndDirOption(line);
                if (!errorMsg.isEmpty()) {
                    System.err.println(errorMsg);
                    System.exit(1);
                }

                String date = line.getOptionValue("d");
                String directory = line.getOptionValue("D");
                File dir = new File(directory);
                List<File> files = getFilesForDate(date, dir);
                importFiles(configFile, files);
            } else {
                // This branch covers neither -f nor -d/-D, which includes -h alone and no
                // arguments at all. It prints usage under the name restorearchive.
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("restorearchive", options);
            }
        } catch (ParseException e) {
            // A parse error, such as an unknown option or a missing option argument, only goes to
            // StackLogger.debug. Nothing is printed to stderr here.
            StackLogger.debug(XMLDataImporter.class, e, "Unexpected parse error.");
        }
    }

    private static void importSingleFile(String configFile, String xmlFile) {
        System.out.println("Importing single file: " + xmlFile);
        XMLDataImporter importer = setupImporter(configFile);
        importer.setFilesToImport(getListWithSingleFile(xmlFile));
        importer.importData();
    }

    private static String validateFile(String xmlFile) {
        // Both checks return the same message, so a wrong suffix and a missing file look alike to
        // the user. An empty string means the file is valid.
        if (!xmlFile.endsWith(extension)) {
            return "Missing or invalid archive file";
        }

        if (!new File(xmlFile).exists()) {
            return "Missing or invalid archive file";
        }
        return "";
    }


    private static void importFiles(String configFile, List<File> files) {
        if (files.isEmpty()) {
            System.out.println("No files found for importing.");
        } else {
            System.out.println("Importing the following files");
            for (File file : files) {
                System.out.println("  " + file.getName());
            }
            XMLDataImporter importer = setupImporter(configFile);
            importer.setFilesToImport(files);
            importer.importData();
        }
    }

    private static String validateDateAndDirOption(CommandLine line) {
        if (line.hasOption("d") && !line.hasOption("D")) {
            return "-D <directory> option is missing. Please provide date and directory when importing files.";
        } else if (!line.hasOption("d") && line.hasOption("D")) {
            return "-d <date> option is missing. Please provide date and directory when importing files.";
        }
        String directory = line.getOptionValue("D");
        File dir = new File(directory);

        // Only the directory's existence is checked; the date string is not validated. A date that
        // matches nothing ends in "No files found for importing."
        if (!dir.exists()) {
            return "Please specify full directory path";
        }
        return "";
    }

    private static List<File> getListWithSingleFile(String xmlFile) {
        List<File> list = new ArrayList<File>();
        list.add(new File(xmlFile));
        return list;
    }

    private static XMLDataImporter setupImporter(String configFile) {
        if (configFile == null) {
            Uptime.getStartupConfig();
        } else {
            Uptime.getUptimeInstance().loadStartupConfig(configFile);
        }

        Uptime.reloadLogging();
        XMLDataImporter importer = new XMLDataImporter();
        return importer;
    }

    private static List<File> getFilesForDate(String date, File dir) {
        List<File> result = new ArrayList<File>();
        File[] filesInDir = dir.listFiles();
        for (File file : filesInDir) {
            // This is a suffix test on the absolute path. With -d X, host_X.xml.gz matches, but
            // X.xml.gz.bak does not, nor does a name with X anywhere other than just before the
            // suffix.
            if (file.getAbsolutePath().endsWith(date + extension)) {
                result.add(file);
            }
        }
        return result;
    }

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

    public int importData() {
        // With no list set, nothing is imported and the total is 0.
        if (filesToImport == null) {
            return 0;
        }
        int runningTotal = 0;
        for (File fileToImport : filesToImport) {
            // checkFile is outside the try. An unreadable file therefore throws out of the loop,
            // and the remaining files are not imported. An exception from importArchive, by
            // contrast, is caught and printed to stderr with the file path, and the loop moves on
            // with that file adding nothing to the total.
            checkFile(fileToImport);
            ArchiveFileImporter importer = new ArchiveFileImporter();
            importer.setOutputToStdout(true);
            try {
                // Each file gets a fresh ArchiveFileImporter with stdout output enabled, reading
                // through a GZipFileReader. Its returned count is added to runningTotal.
                runningTotal += importer.importArchive(new GZipFileReader(fileToImport));
            } catch (Exception e) {
                System.err.println("Failed to import file " + fileToImport.getAbsolutePath() + ": " + e);
                StackLogger.debug(XMLDataImporter.class, e, "Unexpected import error.");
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
        filesToImport = files;
    }

}
