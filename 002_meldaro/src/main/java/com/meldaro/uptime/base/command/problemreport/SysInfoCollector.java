/*
 * Builds a plain-text system summary and writes it to systeminfo.txt in the report temp directory.
 * runSystemInfoCollect appends, in order, the host name, current date and time, default locale and
 * every environment variable, then the output of OS-specific commands run through a
 * CommandExecutor. On Windows only net start runs; elsewhere ifconfig -a and uptime run, preceded
 * by prtdiag -a when os.name names Solaris. Every line ends in CRLF whatever the platform.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.OsProperties;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SysInfoCollector {
    private static final String endOfLine = "\r\n";
    private final File tempDir;
    private static final Logger logger = LogManager.getLogger(SysInfoCollector.class);

    public SysInfoCollector(File prTempDir) {
        this.tempDir = prTempDir;
    }

    public File systemInfo() throws IOException, InterruptedException, ExecutionException {
        File sysInfo = new File(this.tempDir, "systeminfo.txt");
        String sb = runSystemInfoCollect();
        ProblemReportingHelper.writeStringToFile(sb, sysInfo);
        return sysInfo;
    }

    public String runSystemInfoCollect() throws IOException, InterruptedException, ExecutionException {
        Date date = Calendar.getInstance().getTime();
        StringBuilder sb = new StringBuilder();
        // A failed host lookup only drops the host name line and logs a warning; the rest of the
        // report is still built.
        try {
            InetAddress localhost = InetAddress.getLocalHost();
            sb.append("Host name: " + localhost.getHostName() + endOfLine);
        }
        catch(UnknownHostException e) {
            logger.warn("Unable to get localhost, can't include host name in log");
        }

        sb.append("Current Date/Time: " + date.toString() + endOfLine);
        // The two line endings leave a blank line before the environment section.
        sb.append("Locale: " + Locale.getDefault() + endOfLine + endOfLine);
        sb.append(getSystemEnvironment());

        logger.info("finished system info collection (hostname, date/time, locale)");

        if (isWindows()) {
            sb.append(runCommandWithArg("net", "start"));
            logger.info("finished running net start on windows");
        }
        else {
            if(isSolaris()) {
                sb.append(runCommandWithArg("prtdiag", "-a"));
                logger.info("finished running prtdiag");
            }

            sb.append(runCommandWithArg("ifconfig", "-a"));
            // The empty argument is still passed to addArgument, and the header then reads "Output
            // of: uptime " with a trailing space.
            sb.append(runCommandWithArg("uptime", ""));
            logger.info("finished running ifconfig, and uptime");
        }

        return sb.toString();
    }

    private boolean isSolaris() {
        // Matching is case-insensitive, e.g. an os.name of SunOS lowercases to sunos and counts as
        // Solaris.
        String os = System.getProperty("os.name").toLowerCase();
        return os.contains("sunos") || os.contains("solaris");
    }

    private boolean isWindows() {
        return OsProperties.isWindows();
    }

    private String runCommandWithArg(String command, String arg) throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        executor.setCommand(command);
        executor.addArgument(arg);
        executor.execute();
        StringBuilder sb = new StringBuilder();
        // Each command's stdout follows a header line such as "Output of: ifconfig -a" plus CRLF,
        // and is appended as returned with no separator after it.
        sb.append("Output of: "+ command + " " + arg + endOfLine);
        sb.append(executor.getStandardOut());
        return sb.toString();
    }

    private String getSystemEnvironment() {
        StringBuilder sb = new StringBuilder();
        sb.append("System Environment" + endOfLine + endOfLine);
        Map<String, String> env = System.getenv();
        for (Map.Entry<String, String> entry : env.entrySet()) {
            sb.append(entry.getKey() + " = " + entry.getValue() + endOfLine);
        }
        sb.append(endOfLine);
        return sb.toString();
    }
}
