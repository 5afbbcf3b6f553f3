/*
 * Runs the problem-report command. With option "generate" it gathers diagnostics into a temporary
 * directory under the web app root, zips them into a time-stamped archive in a reports directory,
 * and answers with a link to it. With option "list" it answers with links to the existing
 * archives, newest first. The collectors share one temp directory, the configuration and one
 * writer to collect.log, so their progress lines and many failures land in that log, which is the
 * last file added to the zip. Single-file results are checked for existence before they are mapped
 * to their names inside the zip.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.command.helper.CommandResponder;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.problemreporting.ProblemReportingDataDumper;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Generates problem report zip files in the web app root and lists the existing ones.
 */
public class ProblemReportingCommand extends BaseCommand {

    /**
     * Used both to name new zips and to parse those names back when listing, which keeps the two
     * formats in step.
     */
    private SimpleDateFormat fileDate = new SimpleDateFormat("yyyyMMdd-HHmmss");
    /**
     * Fields are year-first with fixed widths, so these strings sort in date order; listReports
     * relies on this.
     */
    private SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private File webAppRoot;
    private File prRoot;
    private File prTempDir;
    private UptimeConfig config = Uptime.getConfiguration();
    private ProcessDataCollector procCollector;
    private DatabaseInfoCollector dbCollector;
    private SysInfoCollector sysCollector;
    private LogFileAndDirCollector fileCollector;
    /**
     * Shared by every collector; opened in execute and closed by finishLogger before collect.log
     * is zipped.
     */
    private FileWriter logWriter;
    private Logger logger = LogManager.getLogger(getClass());
    private StatusFileCollector statusCollector;

    @Override
    public void execute() throws IOException {
        // Order matters here: the writer needs prTempDir, and the collectors need both the temp
        // dir and the writer.
        setupDirectories();
        logWriter = setupCollectWriter();

        setupCollectors();

        // If the option is missing or matches neither value, the command sends no answer.
        if (optionIs("generate")) {
            generateReport();
        } else if (optionIs("list")) {
            listReports();
        }
    }

    private void generateReport() {
        // file on disk -> name of the entry inside the zip
        Map<File, String> filesToZip = new HashMap<File, String>();

        // Each collector returns its own map from file to entry name; putAll replaces the entry
        // name of any File that is already present.
        filesToZip.putAll(statusCollector.getFiles());
        filesToZip.putAll(fileCollector.getFilesToAddToZip());
        filesToZip.putAll(fileCollector.tailMysqlErrorFiles());

        File sysInfoFile = sysCollector.systemInfo();
        addFileAndLog(filesToZip, sysInfoFile, "systeminfo.txt");

        runUnixProcessCollection(filesToZip);

        File netstatFile = procCollector.netStat();
        addFileAndLog(filesToZip, netstatFile, "netstat.txt");

        File lmHostIdFile = procCollector.lmHostId();
        addFileAndLog(filesToZip, lmHostIdFile, "lmhostid.txt");

        File agent = dbCollector.agentSummary();
        addFileAndLog(filesToZip, agent, "agent-summary.txt");

        // listSystemDiskInfo returns null on Windows or when df cannot run; addFileAndLog then
        // only logs the gap.
        File dfkInfo = listSystemDiskInfo();
        addFileAndLog(filesToZip, dfkInfo, "df-k.txt");

        File dbListing = dataStoreListing();
        addFileAndLog(filesToZip, dbListing, "db/listing.txt");

        File uptimeListing = uptimeDirListing();
        addFileAndLog(filesToZip, uptimeListing, "dirlisting.txt");

        // dump mysql process list and status info into report
        runMysqlSpecificCollection(filesToZip);

        runConfigDataDump(filesToZip);

        runPerformanceDataDump(filesToZip);

        // The writer must be flushed and closed before collect.log is added, or its last lines
        // could be missing from the zip. Any later write to it fails and goes to the log4j warning
        // instead.
        finishLogger();
        filesToZip.put(new File(prTempDir, "collect.log"), "collect.log");

        File zipFile = createZipFile(filesToZip);
        // Temp files are removed only after the zip has been written from them.
        deleteTempDirAndFiles();

        answer("Problem report created : " + getLinkForZipFile(zipFile));
    }

    /**
     * Entry names come from the map values; the archive name comes from the current time.
     */
    private File createZipFile(Map<File, String> filesToZip) {
        File zipFile = getZipFileName();
        ZipFileCreator zipc = new ZipFileCreator();
        zipc.setOutputFile(zipFile);
        zipc.serFilesToZip(filesToZip);
        zipc.createZipFile();
        return zipFile;
    }

    private void runUnixProcessCollection(Map<File, String> filesToZip) {
        // ps -ef output is collected only when os.name does not mention Windows; otherwise the
        // skip is noted in collect.log.
        if (!isWindows()) {
            File unixps = procCollector.unixProcesses();
            addFileAndLog(filesToZip, unixps, "processes.txt");
        } else {
            logMessage("system is windows, not running unix process collection (ps -ef)");
        }
    }

    /**
     * The config and performance dumps are opt-in through request parameters set to "true".
     */
    private void runConfigDataDump(Map<File, String> filesToZip) {
        if (hasOption("dumpdatabaseconfig")) {
            File nonPerf = dumpNonPerformanceData();
            addFileAndLog(filesToZip, nonPerf, "db/configdata.xml.gz");
        } else {
            logMessage("user did not select dump database config - not including");
        }

    }

    private void runPerformanceDataDump(Map<File, String> filesToZip) {
        if (hasOption("dumpperformance")) {
            File perf = dumpPerformanceData();
            addFileAndLog(filesToZip, perf, "db/perfdata.xml.gz");
        } else {
            logMessage("user did not select dump performance data - not including");
        }
    }

    private void runMysqlSpecificCollection(Map<File, String> filesToZip) {
        try {
            // An IOException from any step here stops the remaining MySQL files and is written to
            // collect.log.
            DatabaseType databaseType = config.getConnectionDefinition().getDatabaseType();
            if (databaseType.isMysql()) {
                File processList = dbCollector.writeProcessList();
                addFileAndLog(filesToZip, processList, "db/processlist.txt");
                File performance = dbCollector.writeMysqlPerformance();
                addFileAndLog(filesToZip, performance, "db/performance.txt");
                File innodb = dbCollector.writeInnodbStatus();
                addFileAndLog(filesToZip, innodb, "db/innodb_status.txt");
            } else {
                logMessage("Database is not mysql, not including mysql specific log files");
            }

        } catch (IOException e) {
            writeExceptionToLogger(e);
        }
    }

    /**
     * The message is written without a trailing newline; if that write fails, the log4j logger is
     * used instead.
     */
    private void writeExceptionToLogger(IOException e) {
        try {
            logWriter.write("Exception during problem report collection - " + e.getMessage());
        } catch (IOException e1) {
            logger.warn("unable to log exception to file " + e.getMessage());
        }
    }

    private void finishLogger() {
        try {
            logMessage("End of collect.log");
            logWriter.flush();
            logWriter.close();
        } catch (IOException e) {
            logger.warn("unable to finish log file " + e.getMessage());
        }

    }

    /**
     * Appends one line to collect.log. Write failures go to log4j so that collection keeps going.
     */
    private void logMessage(String msg) {
        try {
            logWriter.write(msg + "\n");
        } catch (IOException e) {
            logger.warn("unable to log exception to file " + e.getMessage());
            logger.warn(e.getMessage());
        }
    }

    private FileWriter setupCollectWriter() throws IOException {
        File collectFile = new File(prTempDir, "collect.log");
        collectFile.createNewFile();
        // FileWriter is opened without append, so any collect.log left from an earlier run is
        // truncated.
        FileWriter fileWriter = new FileWriter(collectFile);
        fileWriter.write("Start of collect.log\n");
        return fileWriter;

    }

    private void setupCollectors() {
        procCollector = new ProcessDataCollector();
        procCollector.setTempDir(prTempDir);
        procCollector.setConfig(config);
        procCollector.setLogWriter(logWriter);

        dbCollector = new DatabaseInfoCollector();
        dbCollector.setConfig(config);
        dbCollector.setTempDir(prTempDir);
        dbCollector.setLogWriter(logWriter);

        sysCollector = new SysInfoCollector();
        sysCollector.setTempDir(prTempDir);
        sysCollector.setConfig(config);
        sysCollector.setLogWriter(logWriter);

        fileCollector = new LogFileAndDirCollector();
        fileCollector.setTempDir(prTempDir);
        fileCollector.setConfig(config);
        fileCollector.setLogWriter(logWriter);

        statusCollector = new StatusFileCollector();
        statusCollector.setConfig(config);
        statusCollector.setTempDir(prTempDir);
        statusCollector.setLogWriter(logWriter);
    }

    /**
     * On Windows the datastore directory is listed by fileCollector, elsewhere by ls -lR; the text
     * is zipped as db/listing.txt.
     */
    private File dataStoreListing() {
        StringBuffer list;
        if (isWindows()) {
            list = fileCollector.listDatastoreDir();
        } else {
            list = procCollector.runLsDashLMySqlDir();
        }

        File listFile = new File(prTempDir, "listing.txt");
        writeBufferToFile(list, listFile);

        return listFile;
    }

    /**
     * Returns null on Windows or if df cannot be run, so the caller logs the gap and zips nothing
     * for it.
     */
    private File listSystemDiskInfo() {
        if (isWindows()) {
            return null;
        }
        CommandExecutor executor = new CommandExecutor();
        executor.setShell(new ProcessBuilderShell());
        executor.setCommand("df");
        executor.addArgument("-k");
        try {
            executor.execute();
        } catch (Exception e) {
            return null;
        }
        File outputFile = new File(prTempDir, "df-k.txt");
        writeBufferToFile(executor.getStandardOut(), outputFile);
        return outputFile;
    }

    /**
     * Uses the same platform split as dataStoreListing, but for the uptime directory.
     */
    private File uptimeDirListing() {
        StringBuffer list;
        if (isWindows()) {
            list = fileCollector.listUptimeDir();
        } else {
            list = procCollector.runLsDashLUptimeDir();
        }

        File listFile = new File(prTempDir, "dirlisting.txt");
        writeBufferToFile(list, listFile);

        return listFile;
    }

    /**
     * Writes the last hour of performance data into the temp dir; runPerformanceDataDump zips it
     * as db/perfdata.xml.gz.
     */
    public File dumpPerformanceData() {
        ProblemReportingDataDumper dataDumper = new ProblemReportingDataDumper();
        dataDumper.setWritingDirectory(prTempDir);
        File dumpLastHourOfPerformance = dataDumper.dumpLastHourOfPerformance();
        logMessage("finished dumping last hour of performance data");
        return dumpLastHourOfPerformance;
    }

    /**
     * Lists the existing reports, newest first, as date and link pairs.
     */
    private void listReports() {
        List<String> map = new ArrayList<String>();
        File[] reports = prRoot.listFiles();
        for (File report : reports) {
            // Only names that contain both "pr" and ".zip" count. Each entry is
            // "displayDate|link", so sorting orders by date first.
            if (report.getName().contains("pr") && report.getName().contains(".zip")) {
                String date = getDateFromZipFile(report);
                String link = getLinkForZipFile(report);
                map.add(date + "|" + link);
            }
        }

        // Sorting ascending and then reversing puts the newest date first. Names that failed to
        // parse sort by their raw text among them.
        Collections.sort(map);
        Collections.reverse(map);
        CommandResponder responder = new CommandResponder();
        String response = responder.createResponseFromSimpleList(map);
        answer(response);
    }

    private String getDateFromZipFile(File report) {
        final String name = report.getName();
        // For a name of the form pr + yyyyMMdd-HHmmss + .zip, dropping the first two and last four
        // characters leaves exactly what fileDate parses.
        String trimmedName = name.substring(2, name.length() - 4);
        String displayDate;
        try {
            final Date dateOfFile = fileDate.parse(trimmedName);
            // The parsed time is reformatted with displayFormat, for example yyyyMMdd-HHmmss
            // becomes yyyy-MM-dd HH:mm:ss.
            displayDate = displayFormat.format(dateOfFile);
        } catch (ParseException e) {
            // fall back to the name of the file if we can't parse the date
            displayDate = trimmedName;
        }
        return displayDate;
    }

    private boolean isWindows() {
        // Matches "windows" anywhere in os.name, ignoring case.
        String osName = (String) System.getProperties().get("os.name");
        if (osName.toLowerCase().contains("windows")) {
            return true;
        }
        return false;
    }

    /**
     * A failed write is only noted in collect.log; the file may exist empty or partial and still
     * pass the existence check.
     */
    private void writeBufferToFile(StringBuffer sb, File file) {
        try {
            FileWriter writer = new FileWriter(file);
            writer.write(sb.toString());
            writer.flush();
            writer.close();
        } catch (IOException e) {
            logMessage("unable to write to file " + file.getAbsolutePath());
        }
    }

    /**
     * Only the exact string "true" enables an option; a missing parameter or any other value
     * counts as false.
     */
    private boolean hasOption(String option) {
        if ("true".equals(getParameters().get(option))) {
            return true;
        }
        return false;
    }

    /**
     * Writes database configuration data into the temp dir; runConfigDataDump zips it as
     * db/configdata.xml.gz.
     */
    private File dumpNonPerformanceData() {
        ProblemReportingDataDumper dataDumper = new ProblemReportingDataDumper();
        dataDumper.setWritingDirectory(prTempDir);
        File dumpNonPerformanceData = dataDumper.dumpNonPerformanceData();

        logMessage("finished dumping database config");
        return dumpNonPerformanceData;
    }

    private boolean optionIs(String optionValue) {
        //noinspection HardCodedStringLiteral
        return optionValue.equals(getParameters().get("option"));
    }

    /**
     * Builds the link for the zip file. Example - <a href="/problemreports/pr20090723-153644.zip">pr20090723-153644.zip</a>
     *
     * @param zipFile the zip file that needs a link
     * @return String
     */
    private String getLinkForZipFile(File zipFile) {
        // The link is rooted at a server path named after the reports directory's last segment,
        // for example /problemreports/ followed by the zip name.
        String string =
                "<a href=\"/" + prRoot.getName() + "/" + zipFile.getName() + "\">" + zipFile.getName() + "</a>";
        return string;
    }

    private void setupDirectories() {
        // Both directories are created, if absent, each time the command runs, whether it
        // generates or lists.
        webAppRoot = config.getWebappDocumentRoot();
        prRoot = createDirInWebAppRoot("/problemreports/");
        prTempDir = createDirInWebAppRoot("/prtemp/");
    }

    private File createDirInWebAppRoot(String dirToCreate) {
        // File resolves the slash-prefixed child under webAppRoot. mkdir creates only the last
        // level and its result is ignored, so an existing directory is reused.
        File prTempDir = new File(webAppRoot, dirToCreate);
        prTempDir.mkdir();
        return prTempDir;
    }

    /**
     * Build the file that will be returned to the user.
     *
     * @return File - the zip file named after the current date
     */
    private File getZipFileName() {
        // Names have one-second resolution, so reports made in the same second map to the same
        // file and the later one replaces it.
        String curDate = fileDate.format(new Date());
        File zipFile = new File(prRoot, "/pr" + curDate + ".zip");
        return zipFile;
    }

    private void deleteTempDirAndFiles() {
        // Children are deleted before the directory because File.delete removes only empty
        // directories.
        File[] filesinDir = prTempDir.listFiles();
        for (File file : filesinDir) {
            file.delete();
        }
        prTempDir.delete();
    }

    /**
     * Returns the line to the end user.
     *
     * @param text String
     */
    private void answer(String text) {
        try {
            // CRLF ends the reply line sent to the front end.
            getCommunicator().answer(text + "\r\n");
        } catch (IOException e) {
            logger.warn("unable to return answer to front end + " + e.getMessage());
        }
    }

    private void addFileAndLog(Map<File, String> filesToZip, File file, String nameInZip) {
        // Null or missing files are logged by name (blank for null) and left out of the zip.
        if (file == null || !file.exists()) {
            String name = "";
            if (file != null) {
                name = file.getName();
            }
            logMessage("Unable to find file " + name + " can't add to zip");
        } else {
            filesToZip.put(file, nameInZip);
        }
    }
}
