/*
 * Gathers MySQL diagnostics into text files under the temp directory given to the constructor.
 * There are two routes to the database. runMysqlCommand starts the mysql command-line client
 * through a CommandExecutor and returns its standard output as one string; runDbCommand runs SQL
 * through QueryResultAsListLoader and returns rows of columns. The write methods each create one
 * file (innodb.txt, processlist.txt, performance.txt, agent.txt), fill it from one or both routes,
 * and return it.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseInfoCollector {
    protected UptimeConfig config = Uptime.getConfiguration();
    private final File tempDir;

    private static final Logger logger = LogManager.getLogger(DatabaseInfoCollector.class);

    public DatabaseInfoCollector(File prTempDir) {
        tempDir = prTempDir;
    }

    /**
     * Builds innodb.txt from the client's output. Only the write step is inside this method, so
     * the file is created before the command's exceptions can surface.
     */
    public File writeInnodbStatus() throws IOException, InterruptedException, ExecutionException {
        File innodb = new File(tempDir, "innodb.txt");
        FileWriter writer = new FileWriter(innodb);
        writer.write(runInnodbStatus());
        writer.flush();
        writer.close();
        logger.info("finished running mysql status");
        return innodb;
    }

    /**
     * Returns processlist.txt even when the query gave null or the write failed. writeListToFile
     * logs an IOException and does not rethrow it.
     */
    public File writeProcessList() {
        File processList = new File(tempDir, "processlist.txt");
        List<List<String>> mysqlProcessList = runDbCommand("show processlist");
        writeListToFile(processList, mysqlProcessList);
        logger.info("finished running mysql show processlist");
        return processList;
    }

    /**
     * Renders each row as " | a | b |" followed by a newline; an empty row becomes just " |" and
     * an empty or null list writes nothing.
     */
    private void writeListToWriter(List<List<String>> list, FileWriter writer) throws IOException {
        if (list == null) {
            return;
        }
        for (List<String> row : list) {
            for (String item : row) {
                writer.write(" | " + item);
            }
            writer.write(" |\n");
        }
    }

    private List<List<String>> runDbCommand(String command) {
        QueryResultAsListLoader cmd = new QueryResultAsListLoader();
        cmd.setCommandToRun(command);
        // The unchecked cast assumes the loader returns rows of string columns; the result may be
        // null, which agentSummary and writeListToWriter check for.
        List<List<String>> results= cmd.execute();
        return results;
    }

    /**
     * Runs all three queries before the file is opened. Each section is written under its own
     * heading: the client's "status" text first, then the rows of each query. A null query result
     * leaves its heading with nothing under it.
     */
    protected File writeMysqlPerformance() throws IOException, InterruptedException, ExecutionException {
        File performance = new File(tempDir, "performance.txt");
        List<List<String>> showStatus = runDbCommand("show status");
        List<List<String>> showTableStatus = runDbCommand("show table status");
        List<List<String>> showVariables = runDbCommand("show variables");

        FileWriter writer = new FileWriter(performance);
        writer.write("Status\n");
        writer.write(runMysqlStatus().toString());

        writer.write("\nShow Status\n");
        writeListToWriter(showStatus, writer);

        writer.write("\nShow Table Status\n");
        writeListToWriter(showTableStatus, writer);

        writer.write("\nShow Variables\n");
        writeListToWriter(showVariables, writer);

        writer.flush();
        writer.close();
        logger.info("finished running mysql show status, show table status, and show variables");
        return performance;
    }

    /**
     * Uses the username, password and port from the configured connection definition.
     */
    public String runMysqlStatus() throws IOException, InterruptedException, ExecutionException {
        String cmd = "status";
        ConnectionDefinition connDef = config.getConnectionDefinition();
        int port = connDef.getPort();
        String dbUser = connDef.getUsername();
        String dbPass = connDef.getPassword();

        return runMysqlCommand(cmd, dbUser, dbPass, port);
    }

    /**
     * Unlike runMysqlStatus, this uses the fixed account set here, and takes only the port from
     * the configuration.
     */
    public String runInnodbStatus() throws IOException, InterruptedException, ExecutionException {
        String cmd = "show innodb status";
        String dbUser = "root";
        String dbPass = "<DB_ROOT_PASSWORD>"   ;
        ConnectionDefinition connDef = config.getConnectionDefinition();
        int port = connDef.getPort();
        String rawOutput = runMysqlCommand(cmd, dbUser, dbPass, port);
        // Turns each literal backslash-n pair in the output into a real line break, so the text
        // "a\nb" (with a backslash) becomes two lines in innodb.txt.
        String result = rawOutput.replace("\\n","\n");
        return result;
    }

    /**
     * Builds "mysql -P<port> -u<user> <db> -e \"<cmd>\"". The options are attached to their values
     * with no space; the password goes to the client in MYSQL_PWD, out of the argument list.
     */
    private String runMysqlCommand(String cmd, String dbUser, String dbPass, int port) throws IOException, InterruptedException, ExecutionException {
        CommandExecutor executor = ProblemReportingHelper.createExecutor();
        // The client binary is looked up in the configured MySQL bin directory. The database name
        // always comes from the configured connection, whoever the user is.
        File mysqlBin = new File(config.getMysqlBinDirectory(), "mysql");
        String databaseName = config.getConnectionDefinition().getDatabasename();
        executor.setCommand(mysqlBin.getAbsolutePath());
        executor.addArgument("-P" + port);
        executor.addArgument("-u" + dbUser);
        executor.addEnvironmentVariable("MYSQL_PWD", dbPass);
        executor.addArgument(databaseName);
        executor.addArgument("-e");
        // The command goes in as one argument wrapped in literal double quotes, so "status" is
        // passed as "\"status\"".
        executor.addArgument("\"" + cmd + "\"");
        executor.execute();
        return executor.getStandardOut();
    }

    /**
     * The left joins keep entities that have no current configuration or no latest sample; their
     * arch or sample_time column is then null. The inner join on entity_type drops entities whose
     * type id has no match.
     */
    protected File agentSummary() {
        String agent = "select e.name, e.display_name, et.name as entity_type, " +
                "architecture.arch, " +
                "sampletime.sample_time " +
                "from entity e " +
                "left join " +
                "(select arch, host_id from entity_configuration_current cur " +
                "inner join entity_configuration c on cur.configuration_id = c.entity_configuration_id) architecture " +
                "on architecture.host_id = e.entity_id " +
                "left join " +
                "(select sample_time, host_id from entity_latest_data_sample ls " +
                "left join performance_sample s on ls.sample_id = s.id) sampletime " +
                "on sampletime.host_id=e.entity_id " +
        "inner join entity_type et on e.entity_type_id = et.entity_type_id";

        File agentText = new File(tempDir, "agent.txt");
        List<List<String>> showStatus = runDbCommand(agent);
        // On a null result no file is written, but the same File is still returned, so the caller
        // may get a path that does not exist.
        if (showStatus == null) {
            logger.error("unable to include agent summary, database query failed to execute");
        } else {
            writeListToFile(agentText, showStatus);
        }
        logger.info("finished running agent summary");
        return agentText;
    }

    /**
     * Failures are logged, not thrown. The message names the agent summary even when called from
     * writeProcessList.
     */
    private void writeListToFile(File file, List<List<String>> showStatus) {
        try {
            FileWriter writer = new FileWriter(file);
            writeListToWriter(showStatus, writer);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            logger.error("unable to include agent summary, can't write to file "
                    + file.getAbsolutePath());
        }
    }

}
