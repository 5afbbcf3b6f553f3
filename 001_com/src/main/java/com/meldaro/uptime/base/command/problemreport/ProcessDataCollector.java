/*
 * Runs shell commands (ps -ef, netstat -an, a bundled lmhostid binary and recursive ls listings)
 * through executors from the inherited createExecutor, and returns their standard output or writes
 * it to files in the shared temp dir. Command failures are caught and printed, and then whatever
 * standard output the executor holds is used anyway. A failed command therefore yields a possibly
 * empty file rather than an exception. Progress lines go to the shared collect.log.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;

public class ProcessDataCollector extends ProblemReportingCollector {

    File unixProcesses() {
        StringBuffer sb = runPsEFGrep();
        File unixPs = new File(tempDir, "processes.txt");
        writeBufferToFile(sb, unixPs);
        return unixPs;
    }

    File netStat() {
        StringBuffer sb = runNetstat();
        File netstatFile = new File(tempDir, "netstat.txt");
        writeBufferToFile(sb, netstatFile);
        return netstatFile;
    }

    public File lmHostId() {
        StringBuffer sb = runLmHostId();
        File lmHostId = new File(tempDir, "lmHostId.txt");
        writeBufferToFile(sb, lmHostId);
        return lmHostId;
    }


    private StringBuffer runLmHostId() {
        CommandExecutor executor = createExecutor();
        // The path is relative, so it resolves against the working directory of the running
        // process.
        executor.setCommand("./bin/lmhostid");
        StringBuffer sb;
        try {
            executor.execute();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        // Read even after a failed execute, so the caller always gets the executor's output
        // buffer.
        sb = executor.getStandardOut();
        logMessage("finished running lmhostid");
        return sb;
    }

    public StringBuffer runNetstat() {
        CommandExecutor executor = createExecutor();
        executor.setCommand("netstat");
        executor.addArgument("-an");
        StringBuffer sb;
        try {
            executor.execute();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        sb = executor.getStandardOut();
        logMessage("finished running netstat -an");
        return sb;
    }

    public StringBuffer runPsEFGrep() {
        StringBuffer sb;
        CommandExecutor executor = createExecutor();
        executor.setCommand("ps");
        executor.addArgument("-ef");
        try {

            executor.execute();

        } catch (Exception e) {
            // Unlike the other commands, the failure message for ps is also written to
            // collect.log.
            logMessage(e.getMessage());
            Debug.printStackTrace(e);
        }
        sb = executor.getStandardOut();
        logMessage("finished runing ps -ef");
        return sb;
    }

    public StringBuffer runLsDashLMySqlDir() {
        // Lists the MySQL data directory returned by the inherited getMysqlDataDir.
        StringBuffer sb = runLsOnDir(getMysqlDataDir());
        logMessage("finished running ls -l of datatore directory");
        return sb;
    }

    public StringBuffer runLsDashLUptimeDir() {
        // "." is the working directory of the running process.
        StringBuffer sb = runLsOnDir(new File("."));
        logMessage("finished running ls -l of uptime directory");
        return sb;
    }


    private StringBuffer runLsOnDir(File mysqlDir) {
        CommandExecutor executor = createExecutor();
        executor.setCommand("ls");
        // -lR recurses into subdirectories, so the output grows with the whole tree under the
        // given directory.
        executor.addArgument("-lR");
        executor.addArgument(mysqlDir.getAbsolutePath());
        try {
            executor.execute();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        return executor.getStandardOut();
    }
}
