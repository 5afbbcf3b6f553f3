/*
 * Gathers process, network, host-ID and directory-listing diagnostics by running external commands
 * and capturing their standard output. Each run method builds a fresh CommandExecutor from
 * ProblemReportingHelper, sets the command and its arguments, executes it and returns stdout as a
 * string. The file methods unixProcesses, netStat and lmHostId each wrap one run method and write
 * its output into a fixed-name file in the temp directory given at construction, then return that
 * file. The two ls methods share one private helper and differ only in which directory they list.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ProcessDataCollector {
    /**
     * Only the file-writing methods use this directory; the run methods that return strings never
     * touch it.
     */
    private final File tempDir;
    private static final Logger logger = LogManager.getLogger(ProcessDataCollector.class);

    public ProcessDataCollector(File prTempDir) {
        this.tempDir = prTempDir;
    }

    /**
     * Any exception from running ps propagates before writeStringToFile is reached, so nothing is
     * written when the command fails.
     */
    protected File unixProcesses() throws IOException, InterruptedException, ExecutionException {
        String output = runPsEFGrep();
        File unixPs = new File(tempDir, "processes.txt");
        ProblemReportingHelper.writeStringToFile(output, unixPs);
        return unixPs;
    }

    protected File netStat() throws IOException, InterruptedException, ExecutionException {
        String output = runNetstat();
        File netstatFile = new File(tempDir, "netstat.txt");
        ProblemReportingHelper.writeStringToFile(output, netstatFile);
        return netstatFile;
    }

    public File lmHostId() throws IOException, InterruptedException, ExecutionException {
        String output = runLmHostId();
        File lmHostId = new File(tempDir, "lmHostId.txt");
        ProblemReportingHelper.writeStringToFile(output, lmHostId);
        return lmHostId;
    }

    /**
     * This run method is private, so lmhostid output is reachable only through lmHostId and always
     * lands in lmHostId.txt.
     */
    private String runLmHostId() throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        executor.setCommand("./bin/lmhostid");
        executor.execute();
        String output = executor.getStandardOut();
        logger.info("finished running lmhostid");
        return output;
    }

    public String runNetstat() throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        executor.setCommand("netstat");
        executor.addArgument("-an");
        executor.execute();
        String output = executor.getStandardOut();
        logger.info("finished running netstat -an");
        return output;
    }

    public String runPsEFGrep() throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        executor.setCommand("ps");
        executor.addArgument("-ef");
        executor.execute();
        String output = executor.getStandardOut();
        logger.info("finished runing ps -ef");
        return output;
    }

    /**
     * The directory to list is looked up through ProblemReportingHelper.getMysqlDataDir from the
     * configuration returned by Uptime.getConfiguration on each call.
     */
    public String runLsDashLMySqlDir() throws InterruptedException, ExecutionException, IOException {
        UptimeConfig config = Uptime.getConfiguration();
        String output = runLsOnDir(ProblemReportingHelper.getMysqlDataDir(config));
        logger.info("finished running ls -l of datatore directory");
        return output;
    }

    public String runLsDashLUptimeDir() throws IOException, InterruptedException, ExecutionException {
        // new File(".") resolves against the JVM working directory, so this recursively lists
        // whatever directory the process was started in.
        String output = runLsOnDir(new File("."));
        logger.info("finished running ls -l of uptime directory");
        return output;
    }

    private String runLsOnDir(File mysqlDir) throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        executor.setCommand("ls");
        // -lR recurses into every subdirectory, so output size grows with the whole tree; passing
        // the absolute path makes ls print full paths in its per-directory headers.
        executor.addArgument("-lR");
        executor.addArgument(mysqlDir.getAbsolutePath());
        executor.execute();
        return executor.getStandardOut();
    }




}
