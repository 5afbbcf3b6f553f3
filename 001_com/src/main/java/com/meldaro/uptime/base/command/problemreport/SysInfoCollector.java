/*
 * Builds systeminfo.txt from the host name, the current time, the default locale and every
 * environment variable. It then appends the output of OS-specific commands: net start on Windows,
 * or ifconfig -a, uptime and prtdiag elsewhere. Each command's output follows an "Output of:"
 * header line, and the lines this class writes end with CRLF.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SysInfoCollector extends ProblemReportingCollector {
    /**
     * CRLF is used for every line this class writes, whatever the platform.
     */
    private String endOfLine = "\r\n";

    public File systemInfo() {
        File sysInfo = new File(tempDir, "systeminfo.txt");
        StringBuffer sb = runSystemInfoCollect();
        writeBufferToFile(sb, sysInfo);
        return sysInfo;
    }

    public StringBuffer runSystemInfoCollect() {
        Date date = Calendar.getInstance().getTime();
        StringBuffer sb = new StringBuffer();
        try {
            // If the host lookup fails, the host name line is omitted and the failure is noted in
            // collect.log.
            InetAddress localhost = InetAddress.getLocalHost();
            sb.append("Host name: " + localhost.getHostName() + endOfLine);
        } catch (UnknownHostException e) {
            logMessage("Unable to get localhost, can't include host name in log");
        }

        sb.append("Current Date/Time: " + date.toString() + endOfLine);
        sb.append("Locale: " + Locale.getDefault() + endOfLine + endOfLine);
        sb.append(getSystemEnvironment());
        logMessage("finished system info collection (hostname, date/time, locale)");
        if (isWindows()) {
            sb.append(runCommandWithArg("net", "start"));
            logMessage("finished running net start on windows");
        } else {
            sb.append(runCommandWithArg("ifconfig", "-a"));
            sb.append(runCommandWithArg("uptime", ""));
            sb.append(runCommandWithArg("prtdiag", "-a"));
            logMessage("finished running ifconfig, uptime and prtdiag");
        }
        return sb;
    }

    /**
     * The header and whatever standard output exists are appended even when the command fails; the
     * exception itself goes to collect.log.
     */
    private StringBuffer runCommandWithArg(String command, String arg) {
        CommandExecutor executor = createExecutor();
        executor.setCommand(command);
        executor.addArgument(arg);
        try {
            executor.execute();
        } catch (Exception e) {
            writeExceptionToLogger(e);
        }
        StringBuffer sb = new StringBuffer();
        sb.append("Output of: " + command + " " + arg + endOfLine);
        sb.append(executor.getStandardOut());
        return sb;
    }

    private StringBuffer getSystemEnvironment() {
        StringBuffer sb = new StringBuffer();
        sb.append("System Environment" + endOfLine + endOfLine);
        Map<String, String> env = System.getenv();
        // Keys come out in the environment map's order, which is not sorted.
        Set<String> envKeys = env.keySet();
        for (String key : envKeys) {
            sb.append(key + " = " + env.get(key) + endOfLine);
        }
        sb.append(endOfLine);
        return sb;
    }

}
