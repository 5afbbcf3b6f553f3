/*
 * Turns the managed-object text of a raw result into a key/value WmiResult, reading it line by
 * line. A line of the form "name = value;" is stored at once. Other lines go through a small state
 * machine that joins a quoted value spread over several lines under the key of its opening line.
 * That state lives in two fields, so one parser instance carries it from line to line and lines
 * must be fed in order. Keys are stored lowercased, and a repeated key gets its values
 * concatenated.
 */
package com.meldaro.uptime.wmi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WmiParser {

	/**
	 * Group 1 is everything between " = " and the final semicolon, with quotes kept: `    foo =
	 * "bar";` yields `"bar"`.
	 */
	private static final Pattern attributeRegex = Pattern.compile("\\s*\\S+ = (.+);\\s*$");
	/**
	 * Opening line of a value that continues on later lines: no semicolon at the end, and group 1
	 * is the rest of the line.
	 */
	private static final Pattern multiLineAttribute = Pattern.compile("\\s*\\S+ = ([^;]*)$");
	/**
	 * Regex for the two characters backslash and n, not a real line break.
	 */
	private static final String litteralNewLineRegex = "\\\\n";
	private boolean multiLineStarted = false;
	private String multiLineKey;

	public WmiResult parseWmiObject(WmiRawResult rawResult) {
		try {
			final WmiResult result = new WmiResult(rawResult);
			final BufferedReader in = getLineReader(rawResult);
			String line;
			while ((line = in.readLine()) != null) {
				populateResultFromLine(line, result);
			}
			return result;
		} catch (IOException e) {
			Logger logger = LogManager.getLogger(getClass());
			logger.debug("Unable to parse WMI result: " + rawResult.getAsManagedObjectFormat());
		}
		// Reached only when reading the text throws; the failure is logged at debug level and the
		// caller gets null.
		return null;
	}

	private BufferedReader getLineReader(WmiRawResult rawResult) {
		final String stringRepresentation = rawResult.getAsManagedObjectFormat();
		final StringReader reader = new StringReader(stringRepresentation);
		return new BufferedReader(reader);
	}

	private void populateResultFromLine(String line, WmiResult result) {
		// A single-line match wins even while a multi-line region is open.
		final Matcher singleLine = attributeRegex.matcher(line);
		if (singleLine.matches()) {
			String key = getFieldName(line);
			String value = singleLine.group(1);
			addToResult(result, key, value);
		} else {
			processMultiLine(result, line);
		}
	}

	private void processMultiLine(WmiResult result, String line) {
		String value = null;
		// Start and end cannot both hold for one line, because a start line must not end with ';'
		// and an end line must. A line that fits none of the three branches leaves value null and
		// is dropped.
		if (isMultiLineStart(line)) {
			final Matcher matcher = multiLineAttribute.matcher(line);
			if (matcher.matches()) {
				startTrackingMultiLineRegion();
				multiLineKey = getFieldName(line);
				value = matcher.group(1);
			}
		} else if (isMultiLineEnded(line)) {
			stopTrackingMultiLineRegion();
			value = getSignificantPartOfLastLine(line);
		} else if (ifOnGoingMultiLine(line)) {
			value = getOnGoingLine(line);
		}
		if (value != null) {
			// multiLineKey keeps the key of the latest opening line, so each continuation and the
			// closing line are appended under it.
			addToResult(result, multiLineKey, value);
		}
	}

	private void addToResult(WmiResult result, String key, String value) {
		// A null key means a continuation arrived with no opening line seen yet; the value is then
		// discarded.
		if (key == null) {
			return;
		}
		final String normalizedKey = key.toLowerCase();
		String progress = result.get(normalizedKey);
		if (progress == null) {
			progress = "";
		}
		// Concatenates onto any earlier value: `"line1`, then ` line2`, then ` line3"` build
		// `"line1 line2 line3"`.
		progress = progress + value;
		result.add(normalizedKey, progress);
	}

	private String getFieldName(String line) {
		int indexOf = line.indexOf("=");
		final String fieldName = line.substring(0, indexOf);
		return fieldName.trim();
	}

	private String getOnGoingLine(String line) {
		return replaceLiteralNewLineWith(line, " ");
	}

	/**
	 * For the line `\n";` the literal \n is removed, leaving `";`, and the trailing semicolon is
	 * then cut off, leaving `"`.
	 */
	private String getSignificantPartOfLastLine(String line) {
		line = replaceLiteralNewLineWith(line, "");
		return substringJustBeforeLastCharacter(line);
	}

	private String replaceLiteralNewLineWith(String line, final String replaceWith) {
		// Only a line that starts with a literal \n is rewritten, but then every occurrence in it
		// is replaced.
		if (hasLiteralNewLine(line)) {
			line = line.replaceAll(litteralNewLineRegex, replaceWith);
		}
		return line;
	}

	private String substringJustBeforeLastCharacter(String line) {
		return line.substring(0, line.length() - 1);
	}

	private boolean hasLiteralNewLine(String line) {
		return line.startsWith("\\n");
	}

	private boolean isMultiLineStart(String line) {
		// A line opens a multi-line value when it contains `= "` and lacks the closing semicolon.
		return line.contains("= \"") && !line.endsWith(";");
	}

	private boolean ifOnGoingMultiLine(String line) {
		return multiLineStarted && !isMultiLineEnded(line);
	}

	private boolean isMultiLineEnded(String line) {
		return multiLineStarted && line.endsWith(";");
	}

	private void startTrackingMultiLineRegion() {
		this.multiLineStarted = true;
	}

	private void stopTrackingMultiLineRegion() {
		this.multiLineStarted = false;
	}
}
