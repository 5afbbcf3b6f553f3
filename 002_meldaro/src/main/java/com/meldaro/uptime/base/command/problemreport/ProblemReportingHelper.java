/*
 * Static helpers used by the problem-report collectors: they build a command executor on a
 * ProcessBuilderShell, write a string to a file, and find the MySQL data directory from the
 * configured ini file.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.support.MySqlIniParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ProblemReportingHelper {

    private static final Logger logger = LogManager.getLogger(ProblemReportingHelper.class);

    public static CommandExecutor createExecutor() {
        CommandExecutor executor = new CommandExecutor(new ProcessBuilderShell());
        return executor;
    }

    /**
     * Overwrites the file using the platform default encoding from FileWriter.
     */
    public static void writeStringToFile(String ps, File file) throws IOException {
        FileWriter writer = new FileWriter(file);
        writer.write(ps);
        writer.flush();
        writer.close();
    }

    /**
     * Reads datadir from the configured MySQL ini file. When reading throws IOException it logs a
     * warning and returns null, so callers must handle a missing directory.
     */
    public static File getMysqlDataDir(UptimeConfig config) {
        try {
            File iniLocation = config.getMyIniFile();
            MySqlIniParser parser = new MySqlIniParser();
            parser.read(iniLocation.getAbsolutePath());
            File datadir = new File(parser.getDataDir());
            return datadir;
        } catch (IOException e) {
            logger.warn("unable to determine mysql data dir, not including mysql .err files");
        }
        return null;
    }
}
