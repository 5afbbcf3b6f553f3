/*
 * Collects log and configuration files for a problem report into maps from a File to the path it
 * should take inside the zip, and renders directory listings as text. Large logs are first copied
 * by FileTailer into tempDir, keeping only their end, and the copies are mapped instead of the
 * originals. Other files are mapped in place through addFileAndLog, which skips any that do not
 * exist. Each step reports success or failure through logMessage.
 */
package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.FileTailer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogFileAndDirCollector extends ProblemReportingCollector
{

	public Map<File, String> tailMysqlErrorFiles()
	{
		Map<File, String> filesToZip = new HashMap<File, String>();
		File dataDir = getMysqlDataDir();
		if (dataDir != null)
		{
			File[] list = dataDir.listFiles();
			// listFiles returns null if the directory is missing or unreadable, which is treated
			// as an empty listing here.
			for (File file : list != null ? list : new File[0])
			{
				if (file.getName().endsWith(".err"))
				{
					FileTailer tailer = new FileTailer();
					// Keeps the last 1000 lines of each .err file.
					tailer.setSizeInLines(1000);
					File tailed = new File(tempDir, file.getName());
					// When the tail succeeds, tailAndLog maps the copy under its bare name; the
					// put below then replaces that zip path with one under db/.
					tailAndLog(tailer, filesToZip, file.getAbsoluteFile(), tailed);
					filesToZip.put(tailed, "db/" + tailed.getName());
				}
			}
		}
		return filesToZip;
	}

	public StringBuffer listDatastoreDir()
	{
		StringBuffer sb = new StringBuffer();
		File datadir = getMysqlDataDir();
		// getMysqlDataDir returns null when the ini file cannot be read, and recursiveList then
		// yields empty text.
		sb.append(recursiveList(datadir, 0));
		return sb;
	}

	public StringBuffer listUptimeDir()
	{
		StringBuffer sb = new StringBuffer();
		// "." is the process working directory, so this listing depends on where the server was
		// started.
		File uptimeDir = new File(".");
		sb.append(recursiveList(uptimeDir, 0));
		return sb;
	}

	/**
	 * Files at each level are listed first with their sizes, then each subdirectory is announced
	 * and recursed into, indented two spaces per depth level.
	 */
	private StringBuffer recursiveList(File datadir, int depth)
	{
		StringBuffer sb = new StringBuffer();

		List<File> dirs = new ArrayList<File>();

		if (datadir != null)
		{
			File[] files = datadir.listFiles();
			for (File file : files != null ? files : new File[0])
			{
				pad(depth, sb);
				if (file.isDirectory())
				{
					dirs.add(file);
				}
				else
				{
					// Sizes are whole kilobytes rounded down: a 3000-byte file shows as 2K and
					// anything under 1024 bytes as 0K.
					sb.append(file.getName() + " - " + (file.length() / 1024) + "K\n");
				}
			}
			for (File dir : dirs)
			{
				pad(depth, sb);
				sb.append("DIR: " + dir.getName() + "\n");
				sb.append(recursiveList(dir, depth + 1));
			}
		}
		return sb;
	}

	private void pad(int depth, StringBuffer sb)
	{
		for (int i = 0; i < depth; i++)
		{
			sb.append("  ");
		}
	}

	/**
	 * Starts with the tailed logs, then adds config and install files from the working directory
	 * and Apache files from the configured Apache directory, each only if it exists.
	 */
	Map<File, String> getFilesToAddToZip()
	{
		Map<File, String> filesToZip = new HashMap<File, String>();
		filesToZip.putAll(tailFilesBySize());

		addFileAndLog(filesToZip, new File("uptime.conf"), "uptime.conf");
		addFileAndLog(filesToZip, new File("uptime-release.txt"), "uptime-release.txt");
		addFileAndLog(filesToZip, new File("license.dat"), "license.dat");
		addFileAndLog(filesToZip, new File("uptime.lax"), "uptime.lax");
		addFileAndLog(filesToZip, new File("wrapper.conf"), "wrapper.conf");
		addFileAndLog(filesToZip, new File("up.time_4_InstallLog.log"), "up.time_4_InstallLog.log");

		final File apacheDir = config.getApacheDirectory();
		// java.io.File resolves the child path, leading slash included, under apacheDir.
		addFileAndLog(filesToZip, new File(apacheDir, "/conf/httpd.conf"), "apache/httpd.conf");
		addFileAndLog(filesToZip, new File(apacheDir, "/php/php.ini"), "apache/php.ini");
		// my.ini is located through the global Uptime configuration rather than the injected
		// config.
		addFileAndLog(filesToZip, Uptime.getConfiguration().getMyIniFile(), "db/my.ini");

		return filesToZip;
	}

	private Map<File, String> tailFilesBySize()
	{
		Map<File, String> fileMap = new HashMap<File, String>();
		final File apacheDir = config.getApacheDirectory();
		final File logDir = config.getLogFileDirectory();

		// Both helpers set the size limit before tailing, so each limit covers every file that
		// helper tails with the shared tailer.
		FileTailer tailer = new FileTailer();

		tailTo80K(fileMap, apacheDir, logDir, tailer);
		tailTo5M(fileMap, logDir, tailer);

		return fileMap;
	}

	private void tailTo5M(Map<File, String> fileMap, final File logDir, FileTailer tailer)
	{
		// The main application logs keep a 5 MB tail, while the logs in tailTo80K keep 80 KB.
		tailer.setSizeInMegabytes(5);
		tailAndLog(tailer, fileMap, new File(logDir, "uptime.log"), new File(tempDir, "uptime.log"));
		tailAndLog(tailer, fileMap, new File(logDir, "thirdparty.log"), new File(tempDir, "thirdparty.log"));

	}

	private void tailTo80K(Map<File, String> fileMap, final File apacheDir, final File logDir, FileTailer tailer)
	{
		tailer.setSizeInKilobytes(80);
		tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/access.log"), new File(tempDir, "access.log"), "apache/access.log");
		tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/error.log"), new File(tempDir, "error.log"), "apache/error.log");
		tailAndLog(tailer, fileMap, new File(apacheDir, "/logs/phperrors.log"), new File(tempDir, "phperrors.log"), "apache/phperrors.log");
		// Without an explicit zip name, wrapper.log and schema.log land at the zip root under
		// their file names, while the Apache logs go under apache/.
		tailAndLog(tailer, fileMap, new File(logDir, "wrapper.log"), new File(tempDir, "wrapper.log"));
		tailAndLog(tailer, fileMap, new File(logDir, "audit.log"), new File(tempDir, "audit.log"), "audit.log");
		tailAndLog(tailer, fileMap, new File(logDir, "schema.log"), new File(tempDir, "schema.log"));
	}

	private void tailAndLog(FileTailer tailer, Map<File, String> fileMap, File toTail, File outputFile)
	{
		// The output file's name doubles as its path in the zip.
		tailAndLog(tailer, fileMap, toTail, outputFile, outputFile.getName());
	}

	private void tailAndLog(FileTailer tailer, Map<File, String> fileMap, File toTail, File outputFile, final String nameInZip)
	{
		tailer.setFileToTail(toTail);
		tailer.setOutputFile(outputFile);
		// The copy is mapped only when tail reports success, and addFileAndLog then checks that
		// the output file exists.
		if (tailer.tail())
		{
			addFileAndLog(fileMap, outputFile, nameInZip);
			logMessage("tailing file " + toTail.getName());
		}
		else
		{
			logMessage("Unable to tail file " + toTail.getName());
		}
	}
}
