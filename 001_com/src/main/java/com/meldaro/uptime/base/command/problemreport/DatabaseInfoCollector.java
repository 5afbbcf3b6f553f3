/*
 * Gathers MySQL diagnostics for a problem report and writes each result as a text file under
 * tempDir, returning the File so the caller can package it. Data reaches those files by two paths:
 * runDbCommand runs SQL through a QueryResultAsListLoader and yields rows of strings, while
 * runMysqlCommand launches the mysql command-line client with -e and captures its standard output.
 * Row lists are rendered by writeListToWriter as pipe-separated lines. Every writer needs
 * setTempDir, setConfig and setLogWriter to have been called first, since file paths, connection
 * details and progress messages depend on them.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseInfoCollector extends ProblemReportingCollector
{

	public File writeInnodbStatus() throws IOException
	{
		File innodb = new File(tempDir, "innodb.txt");
		FileWriter writer = new FileWriter(innodb);
		// runInnodbStatus has already turned the escaped line breaks into real ones, so the text
		// is written unchanged.
		writer.write(runInnodbStatus().toString());
		writer.flush();
		writer.close();

		logMessage("finished running mysql status");
		return innodb;
	}

	public File writeProcessList()
	{
		File processList = new File(tempDir, "processlist.txt");
		List<ArrayList<String>> mysqlProcessList = runDbCommand("show processlist");
		writeListToFile(processList, mysqlProcessList);
		logMessage("finished running mysql show processlist");

		return processList;
	}

	private void writeListToWriter(List<ArrayList<String>> list, FileWriter writer) throws IOException
	{
		// A null result list writes nothing, so its section header is followed by no rows and a
		// standalone file comes out empty.
		if (list == null)
		{
			return;
		}
		for (ArrayList<String> row : list)
		{
			for (String item : row)
			{
				// Each cell is prefixed by " | " and the row is closed by " |", so a row
				// ["Uptime", "42"] becomes " | Uptime | 42 |".
				writer.write(" | " + item);
			}
			writer.write(" |\n");
		}
	}

	private List<ArrayList<String>> runDbCommand(String command)
	{
		QueryResultAsListLoader cmd = new QueryResultAsListLoader();
		cmd.setCommandToRun(command);
		// The loader's result is cast without a check, and a null result is passed on as it is to
		// callers, which handle null.
		List<ArrayList<String>> results = (List<ArrayList<String>>) cmd.execute();
		return results;
	}

	File writeMysqlPerformance() throws IOException
	{
		File performance = new File(tempDir, "performance.txt");
		List<ArrayList<String>> showStatus = runDbCommand("show status");
		List<ArrayList<String>> showTableStatus = runDbCommand("show table status");
		List<ArrayList<String>> showVariables = runDbCommand("show variables");

		FileWriter writer = new FileWriter(performance);

		writer.write("Status\n");
		// This section comes from the mysql client rather than the loader, so it holds the
		// client's raw text output.
		writer.write(runMysqlStatus().toString());

		writer.write("\nShow Status\n");
		writeListToWriter(showStatus, writer);

		writer.write("\nShow Table Status\n");
		writeListToWriter(showTableStatus, writer);

		writer.write("\nShow Variables\n");
		writeListToWriter(showVariables, writer);

		writer.flush();
		writer.close();

		logMessage("finished running mysql show status, show table status, and show variables");

		return performance;
	}

	public StringBuffer runMysqlStatus()
	{
		String cmd = "status";
		// Port and credentials both come from the configured connection definition, unlike
		// runInnodbStatus, which takes only the port from it.
		final ConnectionDefinition connDef = config.getConnectionDefinition();
		int port = connDef.getPort();
		String dbUser = connDef.getUsername();
		String dbPass = connDef.getPassword();
		return runMysqlCommand(cmd, dbUser, dbPass, port);
	}

	public StringBuffer runInnodbStatus()
	{
		String cmd = "show innodb status";
		// The InnoDB query logs in as root rather than as the configured user.
		String dbUser = "root";
		String dbPass = "<DB_ROOT_PASSWORD>";
		final ConnectionDefinition connDef = config.getConnectionDefinition();
		int port = connDef.getPort();
		StringBuffer sb = runMysqlCommand(cmd, dbUser, dbPass, port);
		// the mysql client prints line breaks inside the status text as literal "\n"
		String srt = sb.toString().replace("\\n", "\n");
		return new StringBuffer(srt);
	}

	private StringBuffer runMysqlCommand(String cmd, String dbUser, String dbPass, int port)
	{
		// createExecutor is protected, so a subclass can supply a different executor.
		CommandExecutor executor = createExecutor();

		// The client is looked up as a file named mysql inside the configured bin directory.
		File mysqlBin = new File(config.getMysqlBinDirectory(), "mysql");
		String databaseName = config.getConnectionDefinition().getDatabasename();

		executor.setCommand(mysqlBin.getAbsolutePath());
		executor.addArgument("-P" + port);
		executor.addArgument("-u" + dbUser);
		// The password goes in the MYSQL_PWD environment variable, which the mysql client reads,
		// so it does not appear among the process arguments.
		executor.addEnvironmentVariable("MYSQL_PWD", dbPass);
		executor.addArgument(databaseName);
		executor.addArgument("-e");
		executor.addArgument("\"" + cmd + "\"");

		try
		{
			// A failure to launch or run is only printed, and whatever getStandardOut holds is
			// still returned to the caller.
			executor.execute();
		}
		catch (Exception e)
		{
			Debug.printStackTrace(e);
		}

		return executor.getStandardOut();
	}

	File agentSummary()
	{
		// Every entity is listed with its type name; the left joins keep entities that have no
		// current configuration or no latest sample, leaving arch or sample_time null for them.
		String agent = "select e.name, e.display_name, et.name as entity_type, architecture.arch, sampletime.sample_time "
						+ "from entity e "
						+ "left join (select arch, host_id from entity_configuration_current cur inner join entity_configuration c on cur.configuration_id = c.entity_configuration_id) architecture "
						+ "on architecture.host_id = e.entity_id "
						+ "left join (select sample_time, host_id from entity_latest_data_sample ls left join performance_sample s on ls.sample_id = s.id) sampletime "
						+ "on sampletime.host_id=e.entity_id "
						+ "inner join entity_type et on e.entity_type_id = et.entity_type_id";
		File agentText = new File(tempDir, "agent.txt");
		List<ArrayList<String>> showStatus = runDbCommand(agent);
		// On a failed query no file is written but the File is still returned, so the returned
		// path may not exist.
		if (showStatus == null)
		{
			logMessage("unable to include agent summary, database query failed to execute");
		}
		else
		{
			writeListToFile(agentText, showStatus);
		}
		logMessage("finished running agent summary");
		return agentText;
	}

	private void writeListToFile(File file, List<ArrayList<String>> showStatus)
	{
		try
		{
			FileWriter writer = new FileWriter(file);
			writeListToWriter(showStatus, writer);
			writer.flush();
			writer.close();
		}
		catch (IOException e)
		{
			logMessage("unable to include agent summary, can't write to file " + file.getAbsolutePath());
		}
	}
}
