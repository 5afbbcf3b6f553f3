package com.meldaro.uptime.support;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import junit.framework.TestCase;

/**
 * Runs the logparse command on a log file written here and reads what it prints.
 */
public class LogParseTest extends TestCase {

	private File log;
	private PrintStream stdout;
	private ByteArrayOutputStream printed;

	@Override
	protected void setUp() throws Exception {
		// Each test gets a fresh temp file, and tearDown deletes it.
		log = File.createTempFile("uptime", ".log");
		stdout = System.out;
		printed = new ByteArrayOutputStream();
		// Autoflush is on, so printed lines reach the buffer before the asserts read it.
		System.setOut(new PrintStream(printed, true));
	}

	@Override
	protected void tearDown() throws Exception {
		// System.out is global to the JVM. tearDown runs even after a failed test, so the real
		// stream is always put back before the next test.
		System.setOut(stdout);
		log.delete();
	}

	/**
	 * The range's months count from 1, as the log's do, so a line of January 31 is outside February.
	 */
	public void testDateRange() throws Exception {
		writeLog("2026-01-31 10:00:00,000 [main] INFO  late in January\n"
				+ "2026-02-10 10:00:00,000 [main] INFO  in February\n");

		// The -d range is written month/day/year-month/day/year.
		LogParse.main(new String[] { "-d", "02/01/2026-02/28/2026", log.getPath() });

		assertFalse(printed.toString().contains("late in January"));
		assertTrue(printed.toString().contains("in February"));
	}

	/**
	 * Every exception is printed with its trace, though the lines that follow are longer than the
	 * reader looks ahead.
	 */
	public void testExceptionsBeforeLongLines() throws Exception {
		StringBuilder text = new StringBuilder();
		StringBuilder longText = new StringBuilder();
		// Each x line is 1000 characters. Every exception is followed by one trace line and one
		// INFO line of this length, 100 times over.
		for (int i = 0; i < 1000; i++) {
			longText.append('x');
		}
		for (int i = 0; i < 100; i++) {
			text.append("2026-02-10 10:00:00,000 [main] ERROR java.io.IOException number " + i + "\n");
			text.append("\tat com.example.Reader.read(" + longText + ")\n");
			text.append("2026-02-10 10:00:01,000 [main] INFO  " + longText + "\n");
		}
		writeLog(text.toString());

		// The range covers the whole year, so every line falls inside it.
		LogParse.main(new String[] { "-x", "-d", "01/01/2026-12/31/2026", log.getPath() });

		for (int i = 0; i < 100; i++) {
			assertTrue(printed.toString().contains("IOException number " + i + "\n\tat com.example"));
		}
		assertFalse(printed.toString().contains("File does not exist"));
	}

	private void writeLog(String text) throws Exception {
		FileWriter writer = new FileWriter(log);
		writer.write(text);
		writer.close();
	}
}
