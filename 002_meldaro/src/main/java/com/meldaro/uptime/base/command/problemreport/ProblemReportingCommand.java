/*
 * Handles a problem-report command that either lists the report zips already kept under the web
 * app's problemreports directory or builds a new one. Parameters are validated first. Generation
 * runs under a single-permit static semaphore and creates a prtemp working directory. It points a
 * log4j file appender at a timestamped log and asks collector objects, all built on that temp
 * directory, for files gathered into one map of file to entry name. The map is zipped into
 * problemreports and the temp directory is emptied. setupOutputDirectory and
 * setProblemReportLogFileName run before either option, since they set the directories and the
 * timestamp shared by the log name and the zip name.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;

import org.apache.log4j.FileAppender;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class ProblemReportingCommand extends BaseCommand {

    /**
     * Static, so every instance shares one permit and at most one generation holds it at a time in
     * this JVM; alreadyRunningProblemReport reads the free permits to turn a second generate
     * request away.
     */
    private static Semaphore semaphore = new Semaphore(1);
    /**
     * The same pattern names new outputs (log and zip suffix) and parses the suffix back out of
     * zip names in getDateFromZipFile, so the two uses must stay in step or listed dates fall back
     * to raw text.
     */
    private final SimpleDateFormat fileDate = new SimpleDateFormat("yyyyMMdd-HHmmss");
    /**
     * Set by setupOutputDirectory; createDirInWebAppRoot resolves against it, so it must be set
     * before either directory is made.
     */
    private File webAppRoot;
    private File prRoot; // Stores the zip files for the front end
    private File prTempDir; // temp directory to store all the files while
    // doing the report
    private ProcessDataCollector procCollector;
    private DatabaseInfoCollector dbCollector;
    private SysInfoCollector sysCollector;
    private LogFileAndDirCollector fileCollector;
    /**
     * Named after this class, which sits under the package logger that setupProblemReportingLogger
     * gives its file appender, so through log4j's logger hierarchy its messages reach the per-run
     * report log.
     */
    private final static Logger problemReportLogger = LogManager.getLogger(ProblemReportingCommand.class);
    private StatusFileCollector statusCollector;
    /**
     * A relative path under logs/, resolved against the process working directory both by the
     * appender and when the log is later added to the zip.
     */
    private String problemReportLogName;
    /**
     * Shared by the log file name and the zip file name, so both outputs of one run carry the same
     * timestamp.
     */
    private String timeSuffix;

    /**
     * When validation fails, only the first raw error message is answered and nothing else runs.
     */
    @Override
    public void execute() throws IOException {
        ProblemReportInputValidator validator = new ProblemReportInputValidator(params);
        ValidationErrors errors = validator.validate();
        if (errors.hasError()) {
            List<String> rawErrors = errors.getRawErrors();
            String portError = rawErrors.get(0);
            answer(portError);
            return;
        }
        runCommand();
    }

    /**
     * An option other than list or generate only creates the output directory and computes the log
     * name. Any exception is logged to both the report log and the main log, then answered to the
     * front end as the message, an HTML line break and the full stack trace.
     */
    private void runCommand() {
        try {
            setupOutputDirectory();
            setProblemReportLogFileName();
            if (optionIs("list")) {
                listReports();
            } else if (optionIs("generate")) {
                if (alreadyRunningProblemReport()) {
                    answer("A problem report is already being generated in the background...");
                } else {
                    runProblemReport();
                }
            }
        } catch (Exception e) {
            problemReportLogger.error("Exception during problem report collection - " + e.getMessage());
            logToUptimeLog("Problem Report finished unexpectedly: " + problemReportLogName);
            logTraceToProblemReportLog(e);
            answer(e.getMessage() + "<br>" + getStackTrace(e));
        }
    }

    /**
     * Prints the trace into an in-memory writer so it can be sent back as text.
     */
    private String getStackTrace(Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * True while the single permit is taken, meaning a generate call in this JVM is between
     * acquire and release.
     */
    private static synchronized boolean alreadyRunningProblemReport() {
        return (semaphore.availablePermits() == 0);
    }

    /**
     * acquire blocks until the permit is free. The release in finally returns the permit even when
     * setup or collection throws, so a failed run does not block later requests; such exceptions
     * still reach runCommand's handler.
     */
    private void runProblemReport() throws IOException, ExecutionException {
        try {
            semaphore.acquire();
            setupForProblemReport();
            generateReport();
        } catch (InterruptedException e) {
            problemReportLogger.error("Semaphore for ProblemReportingCommand was interrupted.");
        } finally {
            semaphore.release();
        }
    }

    /**
     * Renaming the thread makes this run's lines identifiable through %t in the appender layout.
     * The temp directory must exist and the appender must point at the new log before the
     * collectors are built and the first message is written.
     */
    private void setupForProblemReport() {
        Thread.currentThread().setName("Problem Reporting thread");
        prTempDir = createDirInWebAppRoot("/prtemp");
        setupProblemReportingLogger();
        setupCollectors();
        problemReportLogger.info("Starting Problem Report");
        logToUptimeLog("Starting Problem Report: " + problemReportLogName);
    }

    /**
     * Logs through the logger named com.meldaro instead of the report's own logger, so start,
     * finish and failure notes appear in the product log.
     */
    private void logToUptimeLog(String message) {
        Logger uptimeLog = LogManager.getLogger("com.meldaro");
        uptimeLog.info(message);
    }

    /**
     * Every collected file goes through addFileAndLog, so one missing output aborts the whole run
     * with FileNotFoundException before the zip is written and before the temp directory is
     * cleared.
     */
    private void generateReport() throws IOException, InterruptedException, ExecutionException {

        // Keys are files on disk and values their entry paths in the zip; a later put for the same
        // file replaces its entry name.
        Map<File, String> filesToZip = new HashMap<File, String>();
        filesToZip.putAll(statusCollector.getFiles());
        filesToZip.putAll(fileCollector.getFilesToAddToZip());

        // Running commands
        File sysInfoFile = sysCollector.systemInfo();
        addFileAndLog(filesToZip, sysInfoFile, "systeminfo.txt");

        runUnixProcessCollection(filesToZip);

        File netstatFile = procCollector.netStat();
        addFileAndLog(filesToZip, netstatFile, "netstat.txt");

        File lmHostIdFile = procCollector.lmHostId();
        addFileAndLog(filesToZip, lmHostIdFile, "lmhostid.txt");

        File agent = dbCollector.agentSummary();
        addFileAndLog(filesToZip, agent, "agent-summary.txt");

        // df -k runs only on non-Windows hosts; Windows gets no disk-usage file.
        if (!isWindows()) {
            File dfkInfo = listSystemDiskInfo();
            addFileAndLog(filesToZip, dfkInfo, "df-k.txt");
        }

        // Listing dir
        File dbListing = dataStoreListing();
        addFileAndLog(filesToZip, dbListing, "db/listing.txt");

        File uptimeListing = uptimeDirListing();
        addFileAndLog(filesToZip, uptimeListing, "dirlisting.txt");

        // database stuff
        runMysqlSpecificCollection(filesToZip);
        runConfigDataDump(filesToZip);
        runPerformanceDataDump(filesToZip);

        // Called before the log file is added so the finished line is already written when the log
        // is zipped.
        finishLogger();

        // Same relative path the appender writes to.
        File reportLog = new File(problemReportLogName);
        addFileAndLog(filesToZip, reportLog, "problem-report.log");

        createZipFile(filesToZip);

        // Only prTempDir is removed; the report log under logs/ and the zip remain.
        deleteTempDirAndFiles();
    }

    /**
     * The zip lands in problemreports as "pr" plus timeSuffix plus ".zip", the naming that
     * getListOfReports and getDateFromZipFile expect when listing.
     */
    private void createZipFile(Map<File, String> filesToZip) {
        File zipFile = getZipFileName();
        ZipFileCreator zipc = new ZipFileCreator();
        zipc.setOutputFile(zipFile);
        zipc.serFilesToZip(filesToZip);
        zipc.createZipFile();
    }

    private void runUnixProcessCollection(Map<File, String> filesToZip) throws IOException, InterruptedException,
            ExecutionException {
        if (isWindows()) {
            problemReportLogger.info("system is windows, not running unix process collection (ps -ef)");
        } else {
            File unixps = procCollector.unixProcesses();
            addFileAndLog(filesToZip, unixps, "processes.txt");
        }
    }

    /**
     * Included only when the dumpdatabaseconfig parameter is exactly the string true; otherwise an
     * info line records the skip.
     */
    private void runConfigDataDump(Map<File, String> filesToZip) throws IOException {
        if (hasOption("dumpdatabaseconfig")) {
            File nonPerf = dumpNonPerformanceData();
            addFileAndLog(filesToZip, nonPerf, "db/configdata.xml.gz");
        } else {
            problemReportLogger.info("user did not select dump database config - not including");
        }
    }

    /**
     * Included only when dumpperformance is exactly true; the dump covers the last hour of
     * performance tables.
     */
    private void runPerformanceDataDump(Map<File, String> filesToZip) throws IOException {
        if (hasOption("dumpperformance")) {
            File perf = dumpPerformanceData();
            addFileAndLog(filesToZip, perf, "db/perfdata.xml.gz");
        } else {
            problemReportLogger.info("user did not select dump performance data - not including");
        }
    }

    /**
     * Runs only when the configured connection is MySQL; other databases get an info line and none
     * of these files.
     */
    private void runMysqlSpecificCollection(Map<File, String> filesToZip) throws IOException, InterruptedException,
            ExecutionException {
        UptimeConfig config = Uptime.getConfiguration();
        DatabaseType databaseType = config.getConnectionDefinition().getDatabaseType();
        if (databaseType.isMysql()) {
            // The error-file tails arrive as a ready map and bypass addFileAndLog, so they are not
            // checked for existence here.
            filesToZip.putAll(fileCollector.tailMysqlErrorFiles());
            File processList = dbCollector.writeProcessList();
            addFileAndLog(filesToZip, processList, "db/processlist.txt");

            File performance = dbCollector.writeMysqlPerformance();
            addFileAndLog(filesToZip, performance, "db/performance.txt");

            File innodb = dbCollector.writeInnodbStatus();
            addFileAndLog(filesToZip, innodb, "db/innodb_status.txt");
        } else {
            problemReportLogger.info("Database is not mysql, not including mysql specific log files");
        }
    }

    private void finishLogger() {
        problemReportLogger.info("Finished Problem Report");
        logToUptimeLog("Finished Problem Report: " + problemReportLogName);
    }

    /**
     * Keeps a single appender named PROBLEMREPORTAPPENDER on the package logger. Later runs reuse
     * it and only switch its file, and activateOptions opens that new file so each run writes its
     * own timestamped log.
     */
    private void setupProblemReportingLogger() {
        Logger prLogger = LogManager.getLogger("com.meldaro.uptime.base.command.problemreport");
        FileAppender problemReportAppender = (FileAppender) prLogger.getAppender("PROBLEMREPORTAPPENDER");
        if (!isAppenderExist(problemReportAppender)) {
            problemReportAppender = new FileAppender();
            problemReportAppender.setLayout(new PatternLayout("%d %5p [%t] (%C{1}:%L) - %m%n"));
            problemReportAppender.setName("PROBLEMREPORTAPPENDER");
            prLogger.addAppender(problemReportAppender);
        }

        problemReportAppender.setFile(problemReportLogName);
        problemReportAppender.activateOptions();
    }

    /**
     * Second-precision local time in the yyyyMMdd-HHmmss pattern becomes the suffix shared by the
     * log and the zip.
     */
    private void setProblemReportLogFileName() {
        Calendar timeStamp = Calendar.getInstance();
        timeSuffix = fileDate.format(timeStamp.getTime());
        problemReportLogName = "logs/problem-report-" + timeSuffix + ".log";
    }

    private boolean isAppenderExist(FileAppender problemReportAppender) {
        return (problemReportAppender != null);
    }

    /**
     * All collectors write into prTempDir, which is how deleteTempDirAndFiles later removes their
     * outputs together.
     */
    private void setupCollectors() {
        procCollector = new ProcessDataCollector(prTempDir);
        dbCollector = new DatabaseInfoCollector(prTempDir);
        sysCollector = new SysInfoCollector(prTempDir);
        fileCollector = new LogFileAndDirCollector(prTempDir);
        statusCollector = new StatusFileCollector(prTempDir);

    }

    /**
     * On Windows the datastore directory is listed from Java; elsewhere an ls -l command is run.
     * The text is saved in the temp directory and zipped as db/listing.txt.
     */
    private File dataStoreListing() throws IOException, InterruptedException, ExecutionException {
        String list;
        if (isWindows()) {
            list = fileCollector.listDatastoreDir();
        } else {
            list = procCollector.runLsDashLMySqlDir();
        }
        File listFile = new File(prTempDir, "listing.txt");
        writeStringToFile(list, listFile);
        return listFile;
    }

    /**
     * Only standard output is written to the file; standard error from df is not kept.
     */
    private File listSystemDiskInfo() throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = new CommandExecutor();
        executor.setShell(new ProcessBuilderShell());
        executor.setCommand("df");
        executor.addArgument("-k");
        executor.execute();
        File outputFile = new File(prTempDir, "df-k.txt");
        String output = executor.getStandardOut();
        writeStringToFile(output, outputFile);
        return outputFile;
    }

    /**
     * Same platform split as dataStoreListing, but for the product's install directory, zipped as
     * dirlisting.txt.
     */
    private File uptimeDirListing() throws IOException, InterruptedException, ExecutionException {
        String list;
        if (isWindows()) {
            list = fileCollector.listUptimeDir();
        } else {
            list = procCollector.runLsDashLUptimeDir();
        }
        File listFile = new File(prTempDir, "dirlisting.txt");
        writeStringToFile(list, listFile);
        return listFile;
    }

    private File dumpPerformanceData() throws IOException {
        return dumpPerformanceData(null);
    }

    /**
     * Writes the gzip into prTempDir, so setupForProblemReport must have run first; the private
     * no-argument overload passes a null session.
     */
    public File dumpPerformanceData(Session session) throws IOException {
        ProblemReportingDataDumper dataDumper = new ProblemReportingDataDumper();
        dataDumper.setWritingDirectory(prTempDir);
        dataDumper.setSession(session);
        File dumpLastHourOfPerformance = dataDumper.dumpLastHourOfPerformance();
        return dumpLastHourOfPerformance;
    }

    /**
     * listFiles returns null when the directory cannot be read, which becomes an IOException.
     * Entries are "date|link" strings; sorting then reversing gives reverse lexical order of that
     * text, which begins with the display date.
     */
    private void listReports() throws IOException {
        File[] reports = prRoot.listFiles();
        if (reports == null) {
            throw new IOException("Problem getting the reports directory");
        }
        List<String> reportList = getListOfReports(reports);
        Collections.sort(reportList);
        Collections.reverse(reportList);
        CommandResponder responder = new CommandResponder();
        String response = responder.createResponseFromSimpleList(reportList);
        answer(response);
    }

    /**
     * A file qualifies when its name contains both "pr" and ".zip" anywhere, not only as prefix
     * and suffix.
     */
    private List<String> getListOfReports(File[] reports) {
        SimpleDateFormat displayFormat = DateFormatFactory.createStandardFormatter();
        List<String> map = new ArrayList<String>();
        for (File report : reports) {
            if (report.getName().contains("pr") && report.getName().contains(".zip")) {
                String date = getDateFromZipFile(report, displayFormat);
                String link = getLinkForZipFile(report);
                map.add(date + "|" + link);
            }
        }
        return map;
    }

    /**
     * Drops two leading and four trailing characters. A name such as "pr" plus 15 timestamp
     * characters plus ".zip" is 21 long, and substring(2, 17) leaves the 15-character timestamp.
     * Text that does not parse is shown as is, with a warning.
     */
    private String getDateFromZipFile(File report, SimpleDateFormat displayFormat) {
        String name = report.getName();
        String trimmedName = name.substring(2, name.length() - 4);
        String displayDate;
        try {
            Date dateOfFile = fileDate.parse(trimmedName);
            displayDate = displayFormat.format(dateOfFile);
        } catch (ParseException e) {
            problemReportLogger.warn("Failed to format date from zip file, using unformatted date");
            displayDate = trimmedName;
        }
        return displayDate;
    }

    /**
     * Case-insensitive substring test on the os.name system property.
     */
    private boolean isWindows() {
        String osName = (String) System.getProperties().get("os.name");
        if (osName.toLowerCase().contains("windows")) {
            return true;
        }
        return false;
    }

    /**
     * FileWriter uses the platform default encoding and overwrites any existing file.
     */
    private void writeStringToFile(String content, File file) throws IOException {
        FileWriter writer = new FileWriter(file);
        try {
            writer.write(content);
            writer.flush();
            writer.close();
        } finally {
            writer.close();
        }
    }

    /**
     * Only the exact string true counts; a missing key or any other value is false.
     */
    private boolean hasOption(String option) {
        return ("true".equals(getParameters().get(option)));
    }

    private File dumpNonPerformanceData() throws IOException {
        return dumpNonPerformanceData(null);
    }

    /**
     * dataCollectionLength is the number of months back from now; for example 3 dumps
     * non-performance rows from three months ago to the present.
     */
    public File dumpNonPerformanceData(Session session) throws IOException {
        ProblemReportingDataDumper dataDumper = new ProblemReportingDataDumper();
        dataDumper.setWritingDirectory(prTempDir);
        dataDumper.setSession(session);
        Integer cutoffMonth = params.getInteger("dataCollectionLength");
        return dataDumper.dumpNonPerformanceData(cutoffMonth);
    }

    /**
     * Calling equals on the literal lets a missing option parameter simply compare false.
     */
    private boolean optionIs(String optionValue) {
        return optionValue.equals(getParameters().get("option"));
    }

    /**
     * Builds an anchor whose href is the report directory's name plus the file name, relative to
     * the web root; the link text is the bare file name.
     */
    private String getLinkForZipFile(File zipFile) {
        return "<a href=\"/" + prRoot.getName() + "/" + zipFile.getName() + "\">" + zipFile.getName() + "</a>";
    }

    // Private Methods
    private void setupOutputDirectory() {
        UptimeConfig config = Uptime.getConfiguration();
        webAppRoot = config.getWebappDocumentRoot();
        prRoot = createDirInWebAppRoot("/problemreports/");
    }

    /**
     * A leading slash in the child name is still resolved under webAppRoot by File(File, String).
     * mkdir's result is ignored, so an already existing directory is accepted.
     */
    private File createDirInWebAppRoot(String dirToCreate) {
        File prTempDir = new File(webAppRoot, dirToCreate);
        prTempDir.mkdir();
        return prTempDir;
    }

    private File getZipFileName() {
        File zipFile = new File(prRoot, "/pr" + timeSuffix + ".zip");
        return zipFile;
    }

    /**
     * Directory contents go first because File.delete only removes an empty directory.
     */
    private void deleteTempDirAndFiles() {
        File[] filesInTempDir = prTempDir.listFiles();
        deleteFiles(filesInTempDir);
        prTempDir.delete();
    }

    /**
     * Recurses into subdirectories so they are empty before their own delete call.
     */
    private void deleteFiles(File[] filesToDelete) {
        for (File file : filesToDelete) {
            if (file.isDirectory()) {
                deleteFiles(file.listFiles());
            }
            file.delete();
        }
    }

    // Do answering ourself
    private void answer(String text) {
        try {
            getCommunicator().answer(text + "\r\n");
        } catch (IOException e) {
            problemReportLogger.error("unable to return answer to front end + " + e.getMessage());
            logTraceToProblemReportLog(e);
        }
    }

    /**
     * A null or nonexistent file raises FileNotFoundException naming the intended zip entry, which
     * runCommand then reports to the front end.
     */
    private void addFileAndLog(Map<File, String> filesToZip, File file, String nameInZip) throws FileNotFoundException {
        if (fileExists(file)) {
            filesToZip.put(file, nameInZip);
        } else {
            throw new FileNotFoundException("Unable to find file " + nameInZip + " to zip");
        }
    }

    private boolean fileExists(File file) {
        return (file != null) && file.exists();
    }

    /**
     * Logged at debug level, so the stack trace reaches the report log only when that logger is
     * enabled for debug.
     */
    private void logTraceToProblemReportLog(Exception e) {
        problemReportLogger.debug("", e);
    }
}
