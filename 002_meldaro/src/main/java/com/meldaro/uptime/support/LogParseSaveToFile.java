/*
 * Writes text lines into files under the GUI/support/ directory, rolling over into numbered files
 * (name.1, name.2, ...) once a size limit given in kilobytes is passed, and builds HTML table rows
 * that link to each file written. Constructing an instance removes any files left from an earlier
 * run under the same name. Callers must call createDir and then open before adding lines, and
 * close when done.
 */
package com.meldaro.uptime.support;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogParseSaveToFile {
	public static final String SUPPORTDIR = "GUI/support/";

	private BufferedWriter bufWriter;
	private String msg;
	private String savefilename;
	/**
	 * Size limit in units of 1024 characters, compared with the running character count; not a
	 * byte count.
	 */
	private int savefilesize;
	private int curfilesize;
	/**
	 * Number of rollover files opened so far; getMsg uses it to decide how many extra links to
	 * emit.
	 */
	private int numoffiles;

	public LogParseSaveToFile(String logfile, int filesize) {
		this.savefilename = logfile;
		this.savefilesize = filesize;
		msg = null;
		curfilesize = 0;
		numoffiles = 0;

		// Removal uses the name passed here, so a later setFileName does not clear old files under
		// the new name.
		deleteSavedLogFiles();
	}

	public LogParseSaveToFile() {
		this.savefilename = "SavedLogFile.log";
		this.savefilesize = 1024;
		msg = null;
		curfilesize = 0;
		numoffiles = 0;

		deleteSavedLogFiles();
	}

	public void open() throws IOException {
		// Opens the first file, truncating it; FileWriter fails if the directory is missing, hence
		// createDir beforehand.
		bufWriter = new BufferedWriter(new FileWriter(SUPPORTDIR + savefilename));
	}

	public void close() throws IOException {
		bufWriter.close();
	}

	public void setFileName(String filename) {
		savefilename = filename;
	}

	public void setFileSize(int filesize) {
		savefilesize = filesize;
	}

	public void createDir() {
		File f = new File(SUPPORTDIR);
		if (!f.exists()) {
			File dir = new File(SUPPORTDIR);
			dir.mkdir();
		}
		createReadme();
	}

	private void createReadme() {
		File f = new File(SUPPORTDIR + "OK_TO_DELETE_ME.txt");
		try {
			boolean createdFile = f.createNewFile();
			if (createdFile) {
				// Write a message telling people they may delete it.
				BufferedWriter writer = new BufferedWriter(new FileWriter(f));
				writer.write("You can freely delete this file and folder if you choose to. "
						+ "It is only used by the support tools, and not by the actual up.time program.");
				writer.newLine();
				writer.close();
			}
		} catch (IOException e) {
			// We don't really care.
		}
	}

	private void deleteSavedLogFiles() {
		int i = 1;

		File f = new File(SUPPORTDIR + savefilename);

		// Stops at the first missing file, so a gap (for example name.2 absent) leaves later
		// numbered files in place.
		while (f.exists()) {
			f.delete();
			f = new File(SUPPORTDIR + savefilename + "." + i);
			i++;
		}
	}

	public String getMsg() {
		UptimeConfig config = Uptime.getConfiguration();
		msg = "<tr><td class='SummaryRow bold'>" + "Send the following files to support@vendor.example :" + "</td></tr>"
				+ LogParse.addBottomTRLine() + "<td class='SummaryRow'>" + "<a href='" + config.getHttpContext() + "/support/"
				+ savefilename + "' target='logparse'>File 1</a>" + "</td></tr>" + LogParse.addBottomTRLine();

		if (numoffiles > 0) {
			// Link labels are one ahead of the suffix: suffix .1 is shown as File 2, because the
			// unsuffixed file is File 1.
			for (int i = 1; i <= numoffiles; i++) {
				msg = msg + "<tr><td class='SummaryRow'>" + "<a href='" + config.getHttpContext() + "/support/"
						+ savefilename + "." + i + "' target='logparse'>File " + (i + 1) + "</a></td></tr>"
						+ LogParse.addBottomTRLine();
			}
		}
		return msg;
	}

	public void addLineToTextFile(String line) throws IOException {
		// The extra 2 allows for the line separator. Integer division means that with the default
		// limit of 1024 the rollover happens once the projected count reaches 1025 * 1024 =
		// 1,049,600 characters.
		if ((line.length() + 2 + curfilesize) / 1024 > savefilesize) {
			bufWriter.close();
			// The pre-increment numbers the new file before use, so the first rollover writes
			// name.1.
			bufWriter = new BufferedWriter(new FileWriter(SUPPORTDIR + savefilename + "." + ++numoffiles));
			curfilesize = 0;
		}
		bufWriter.write(line);
		bufWriter.newLine();
		curfilesize += line.length() + 2;
	}

	public void addToTextFile(StringBuilder line) throws IOException {
		// Writes to the current file without the rollover check, though the running count is still
		// increased.
		bufWriter.write(line.toString());
		bufWriter.newLine();
		curfilesize += line.length() + 1;
	}

	public void createZipFiles() {
	}

	public void runLine(String line) throws IOException {
		addLineToTextFile(line);
	}
}
