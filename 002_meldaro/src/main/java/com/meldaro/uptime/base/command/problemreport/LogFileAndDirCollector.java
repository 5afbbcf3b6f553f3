/*
 * Picks the files to put in a problem-report zip and builds text listings of directories. The maps
 * it returns take each File on disk to its path inside the zip. Large logs are not added directly:
 * FileTailer copies their tail into the temp directory and the copy is added. A file only goes
 * into a map when it exists, which addFileAndLog checks; missing files are logged as warnings.
 * recursiveList gives an indented listing of the MySQL data directory or the working directory.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.google.common.collect.Maps;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.FileTailer;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class LogFileAndDirCollector {
    protected UptimeConfig config = Uptime.getConfiguration();
    private final File tempDir;

    private static final Logger logger = LogManager.getLogger(LogFileAndDirCollector.class);

    public LogFileAndDirCollector(File prTempDir) {
        tempDir = prTempDir;
    }


    /**
     * Returns an empty map when the data directory is null or is not a directory. Throws
     * IOException when the directory exists but listFiles returns null.
     */
    public Map<File, String> tailMysqlErrorFiles() throws IOException {
        Map<File, String> filesToZip = new HashMap<File, String>();
        File dataDir = ProblemReportingHelper.getMysqlDataDir(config);
        if(isValidDirectory(dataDir)) {

            File[] list = dataDir.listFiles();
            checkForPermission(dataDir, list);
            generateFilesToZip(filesToZip, list);
        }
        return filesToZip;
    }

    /**
     * Searches the working directory for files whose names start with "hs_err_pid" and adds them
     * whole, under their own names and without tailing. A null listing adds nothing.
     */
    private Map<File, String> hsErrPidLogs() {
        Map<File, String> filesToZip = Maps.newHashMap();
        File uptimeDir = new File(".");

        if (isValidDirectory(uptimeDir)) {

            File[] list = uptimeDir.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.startsWith("hs_err_pid");
                }
            });

            if (canFilesBeListed(list)) {
                for (File file : list) {
                    filesToZip.put(file, file.getName());
                }
            }
        }
        return filesToZip;
    }

    private void checkForPermission(File dataDir, File[] list) throws IOException {
        if (!canFilesBeListed(list)) {
            throw new IOException("Can't list file in MySql data directory : " + dataDir.getAbsolutePath() + " Check permission");
        }
    }

    private boolean canFilesBeListed(File[] list) {
        return list != null;
    }

    /**
     * Keeps the last 1000 lines of each ".err" file. The put that follows sets the zip name to
     * "db/<name>" for the same key, replacing the plain name tailAndLog may have stored.
     */
    private void generateFilesToZip(Map<File, String> filesToZip, File[] list) {
        for (File file : list) {
            if (file.getName().endsWith(".err")) {
                FileTailer tailer = new FileTailer();
                tailer.setSizeInLines(1000);
                File tailed = new File(tempDir, file.getName());
                tailAndLog(tailer, filesToZip, file.getAbsoluteFile(), tailed);
                filesToZip.put(tailed, "db/" + tailed.getName());
            }
        }
    }

    private boolean isValidDirectory(File dataDir) {
        return dataDir != null && dataDir.isDirectory();
    }

    public String listDatastoreDir() throws IOException {
        File datadir = ProblemReportingHelper.getMysqlDataDir(config);
        return recursiveList(datadir, 0);

    }

    public String listUptimeDir() throws IOException {
        File uptimeDir = new File(".");
        return recursiveList(uptimeDir, 0);
    }

    /**
     * Lists plain files first, as "name - sizeK", then each subdirectory as "DIR: name" followed
     * by its own listing. Each level of depth is indented by two more spaces. Sizes are whole
     * kilobytes rounded down, so a file of 2047 bytes shows as "1K".
     */
    private String recursiveList(File datadir, int depth) throws IOException {
        StringBuilder sb = new StringBuilder();
        List<File> dirs = new ArrayList<File>();

        if(isValidDirectory(datadir)) {
            File[] files = datadir.listFiles();
            checkForPermission(datadir, files);

            for (File file : files) {
                // The padding is added before the type check, so subdirectories also add padding
                // at this point, before the directory loop pads them again.
                pad(depth, sb);
                if (file.isDirectory()) {
                    dirs.add(file);
                } else {
                    sb.append(file.getName()
                            + " - "
                            + file.length()
                            / 1024
                            + "K\n");
                }
            }

            for (File dir : dirs) {
                pad(depth, sb);
                sb.append("DIR: " + dir.getName() + "\n");
                sb.append(recursiveList(dir, depth+1));
            }

        }
        return sb.toString();
    }

    private void pad(int depth, StringBuilder sb) {
        for (int i = 0; i < depth;i++) {
            sb.append("  ");
        }
    }

    /**
     * Tailed logs go in first, then the hs_err_pid files, then the fixed config and info files.
     * The map is keyed by File, so a later put for the same File replaces its zip name. Relative
     * paths are resolved against the working directory.
     */
    protected Map<File, String> getFilesToAddToZip() {
        Map<File, String> filesToZip = new HashMap<File, String>();
        filesToZip.putAll(tailFilesBySize());
        filesToZip.putAll(hsErrPidLogs());
        addFileAndLog(filesToZip, new File("uptime.conf"), "uptime.conf");
        addFileAndLog(filesToZip, new File("uptime-release.txt"), "uptime-release.txt");
        addFileAndLog(filesToZip, new File("license.dat"), "license.dat");
        addFileAndLog(filesToZip, new File("uptime.lax"), "uptime.lax");
        addFileAndLog(filesToZip, new File("wrapper.conf"), "wrapper.conf");
        addFileAndLog(filesToZip, new File("up.time_InstallLog.log"), "up.time_InstallLog.log");
        File apacheDir= config.getApacheDirectory();
        addFileAndLog(filesToZip, new File(apacheDir, "/conf/httpd.conf"), "apache/httpd.conf");
        addFileAndLog(filesToZip, new File(apacheDir, "/php/php.ini"), "apache/php.ini");
        addFileAndLog(filesToZip, Uptime.getConfiguration().getMyIniFile(), "db/my.ini");
        return filesToZip;
    }

    private void addFileAndLog(Map<File, String> filesToZip, File file, String nameInZip) {
        if (file.exists()) {
            filesToZip.put(file, nameInZip);
            logger.info("Adding file " + file.getName() + " to zip");
        } else {
            logger.warn("Unable to find file " + file.getName() + " can't add to zip");
        }
    }

    /**
     * One FileTailer is shared by both steps. Each step sets its own size limit before tailing,
     * and tailAndLog sets the source and output file on every call, so the order of calls only
     * decides which size limit applies.
     */
    private Map<File, String> tailFilesBySize() {
        Map<File, String> fileMap = new HashMap<File, String>();
        File apacheDir= config.getApacheDirectory();
        File logDir = config.getLogFileDirectory();
        FileTailer tailer = new FileTailer();

        tailTo80K(fileMap, apacheDir, logDir, tailer);
        tailTo5M(fileMap, logDir, tailer);

        return fileMap;
    }

    /**
     * Keeps the last 5 MB of each main application log. These use the copy's file name as their
     * zip name.
     */
    private void tailTo5M(Map<File, String> fileMap, File logDir, FileTailer tailer) {
        tailer.setSizeInMegabytes(5L);
        tailAndLog(tailer, fileMap, new File(logDir, "uptime.log"), new File(tempDir, "uptime.log"));
        tailAndLog(tailer, fileMap, new File(logDir, "uptime_exceptions.log"), new File(tempDir, "uptime_exceptions.log"));
        tailAndLog(tailer, fileMap, new File(logDir, "thirdparty.log"), new File(tempDir, "thirdparty.log"));
    }

    /**
     * Keeps the last 80 KB of each of these logs. The Apache logs go under "apache/" in the zip;
     * wrapper.log and schema.log keep their plain names.
     */
    private void tailTo80K(Map<File, String> fileMap, File apacheDir, File logDir, FileTailer tailer) {
        tailer.setSizeInKilobytes(80L);
        tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/access.log"), new File(tempDir, "access.log"), "apache/access.log");
        tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/error.log"), new File(tempDir, "error.log"), "apache/error.log");
        tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/phperrors.log"), new File(tempDir, "phperrors.log"), "apache/phperrors.log");
        tailAndLog(tailer, fileMap, new File(logDir, "wrapper.log"), new File(tempDir, "wrapper.log"));
        tailAndLog(tailer, fileMap, new File(logDir, "audit.log"), new File(tempDir, "audit.log"), "audit.log");
        tailAndLog(tailer, fileMap, new File(logDir, "schema.log"), new File(tempDir, "schema.log"));
    }

    private void tailAndLog(FileTailer tailer, Map<File, String> fileMap, File toTail, File outputFile) {
        tailAndLog(tailer, fileMap, toTail, outputFile, outputFile.getName());
    }

    /**
     * A copy is added only when tail() reports success, and addFileAndLog then checks again that
     * the copy exists.
     */
    private void tailAndLog(FileTailer tailer, Map<File, String> fileMap, File toTail, File outputFile, String nameInZip) {
        tailer.setFileToTail(toTail);
        tailer.setOutputFile(outputFile);
        if(tailer.tail()) {
            addFileAndLog(fileMap, outputFile, nameInZip);
            logger.info("tailing file " + toTail.getName());
        } else {
            logger.warn("Unable to tail file " + toTail.getAbsolutePath());
        }
    }
}
