/*
 * Base class for the problem-report collectors: subclasses read the temp directory and
 * configuration through protected fields and use its helpers to log progress, write files, map
 * existing files into the zip and locate the MySQL data directory. The setters must run before any
 * helper that uses those fields. I/O failures in the helpers are recorded through logMessage
 * instead of being thrown.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.scriptexecutor.CommandExecutor;
import com.meldaro.uptime.scriptexecutor.ProcessBuilderShell;
import com.meldaro.uptime.support.MySqlIniParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public abstract class ProblemReportingCollector
{
	protected File tempDir;
	protected UptimeConfig config;
	private Writer logWriter;
	/**
	 * This log4j logger is used only when writing to the progress log fails.
	 */
	private Logger logger = LogManager.getLogger(getClass());

	protected CommandExecutor createExecutor()
	{
		// Each call builds a new executor over a new ProcessBuilderShell, so commands share no
		// executor state.
		CommandExecutor executor = new CommandExecutor(new ProcessBuilderShell());
		return executor;
	}

	protected boolean isWindows()
	{
		String osName = (String) (System.getProperties()).get("os.name");
		// The check ignores case, so an os.name such as "Windows Server" matches.
		if (osName.toLowerCase().contains("windows"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public void setTempDir(File tempDir)
	{
		this.tempDir = tempDir;
	}

	public void setConfig(UptimeConfig config)
	{
		this.config = config;
	}

	public void setLogWriter(Writer collect)
	{
		this.logWriter = collect;
	}

	protected void logMessage(String msg)
	{
		try
		{
			// Each message takes one line; the writer is not flushed here, so flushing is left to
			// whoever supplied it.
			logWriter.write(msg + "\n");
		}
		catch (IOException e)
		{
			logger.warn("unable to log exception to file " + e.getMessage());
			logger.warn(e.getMessage());
		}
	}

	protected void addFileAndLog(Map<File, String> filesToZip, File file, final String nameInZip)
	{
		// A missing file is only logged, so the map holds only files that existed when checked.
		if (file.exists())
		{
			filesToZip.put(file, nameInZip);
			logMessage("Adding file " + file.getName() + " to zip");
		}
		else
		{
			logMessage("Unable to find file " + file.getName() + " can't add to zip");
		}
	}

	protected void writeExceptionToLogger(Exception e)
	{
		logMessage("Exception during problem report collection - " + e.getMessage());
	}

	protected void writeBufferToFile(StringBuffer ps, File file)
	{
		try
		{
			FileWriter writer = new FileWriter(file);
			writer.write(ps.toString());
			writer.flush();
			writer.close();
		}
		catch (IOException e)
		{
			logMessage("unable to write to file " + file.getAbsolutePath());
		}
	}

	protected File getMysqlDataDir()
	{
		try
		{
			File iniLocation = config.getMyIniFile();
			MySqlIniParser parser = new MySqlIniParser();
			// Any failure here, including a null data directory from the parser that makes new
			// File throw, lands in the catch and yields null.
			parser.read(iniLocation.getAbsolutePath());
			File datadir = new File(parser.getDataDir());
			return datadir;
		}
		catch (Exception e)
		{
			// On null, tailMysqlErrorFiles skips the .err files and the data directory listing
			// comes out empty.
			logMessage("unable to determine mysql data dir, not including mysql .err files");
		}
		return null;
	}
}
