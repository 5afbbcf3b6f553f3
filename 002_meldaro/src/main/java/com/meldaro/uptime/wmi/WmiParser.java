/*
 * Turns the managed-object-format text of a raw WMI result into a WmiResult keyed by lower-cased
 * property names. Lines are read in order. A line of the form "key = value;" is stored straight
 * away. A quoted value with no closing semicolon opens a multi-line region, and each following
 * line is appended to that key until a line ending in ";" closes it. The region state lives in
 * instance fields and is not reset between calls, so a region left open by one input is still open
 * when the next parse starts.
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
    private static final Logger logger = LogManager.getLogger(WmiParser.class);

    /**
     * Group 1 captures everything after "key = " up to the final semicolon, e.g. "  Name =
     * \"C:\";" yields "\"C:\"" with its quotes kept.
     */
    private static final Pattern attributeRegex = Pattern.compile("\\s*\\S+ = (.+);\\s*$");
    /**
     * Matches the first line of a multi-line value, with no semicolon anywhere after the "=", and
     * captures the start of the value.
     */
    private static final Pattern multiLineAttribute = Pattern.compile("\\s*\\S+ = ([^;]*)$");

    /**
     * As a regex this matches a backslash followed by the letter n, the two-character escape and
     * not a real line break.
     */
    private static final String litteralNewLineRegex = "\\\\n";

    /**
     * Set when a multi-line region opens and cleared by its closing line; it steers every line
     * that does not match the single-line form.
     */
    private boolean multiLineStarted = false;
    /**
     * Key that continuation and closing lines are appended to; it keeps the last region's key
     * after that region closes.
     */
    private String multiLineKey;

    public WmiResult parseWmiObject(WmiRawResult rawResult) {
        try {
            WmiResult result = new WmiResult(rawResult);
            BufferedReader in = getLineReader(rawResult);
            String line;
            while ((line = in.readLine()) != null) {
                populateResultFromLine(line, result);
            }
            return result;

        } catch (IOException e) {
            // The reader wraps an in-memory string, so this path only covers the checked
            // exception, and callers get null instead of a result.
            logger.debug("Unable to parse WMI result: " + rawResult.getAsManagedObjectFormat());
            return null;
        }
    }


    private BufferedReader getLineReader(WmiRawResult rawResult) {
        String stringRepresentation = rawResult.getAsManagedObjectFormat();
        StringReader reader = new StringReader(stringRepresentation);
        return new BufferedReader(reader);
    }

    /**
     * The single-line form is tried first. Anything else goes to the multi-line handling, which
     * drops lines that match none of its cases.
     */
    private void populateResultFromLine(String line, WmiResult result) {
        Matcher singleLine = attributeRegex.matcher(line);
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
        // A line containing "= \"" that does not end with ";" opens a region. If the pattern then
        // fails, for example because a semicolon sits mid-value, nothing is stored and no region
        // opens.
        if (isMultiLineStart(line)) {
            Matcher matcher = multiLineAttribute.matcher(line);
            if (matcher.matches()) {
                startTrackingMultiLineRegion();
                multiLineKey = getFieldName(line);
                value = matcher.group(1);
            }
        } else if (isMultiLineEnded(line)) {
            stopTrackingMultiLineRegion();
            // The closing line loses its trailing ";", e.g. the literal text \nend"; becomes end".
            value = getSignificantPartOfLastLine(line);
        } else if (ifOnGoingMultiLine(line)) {
            value = getOnGoingLine(line);
        }

        if (value != null) {
            addToResult(result, multiLineKey, value);
        }
    }

    /**
     * Repeated values for a key are concatenated, which is how the pieces of a multi-line value
     * join in line order. A null key is ignored.
     */
    private void addToResult(WmiResult result, String key, String value) {
        if (key == null) {
            return;
        }
        String normalizedKey = key.toLowerCase();
        String progress = result.get(normalizedKey);
        if (progress == null) {
            progress = "";
        }
        progress += value;
        result.add(normalizedKey, progress);
    }

    /**
     * Takes the text before the first '='. Both callers run only after a pattern containing " = "
     * has matched, so indexOf never returns -1 here.
     */
    private String getFieldName(String line) {
        int indexOf = line.indexOf('=');
        String fieldName = line.substring(0, indexOf);
        return fieldName.trim();
    }

    private String getOnGoingLine(String line) {
        return replaceLiteralNewLineWith(line, " ");
    }

    private String getSignificantPartOfLastLine(String line) {
        line = replaceLiteralNewLineWith(line, "");
        return substringJustBeforeLastCharacter(line);
    }

    // literal "\n" sequences are only replaced when the line starts with one
    private String replaceLiteralNewLineWith(String line, String replaceWith) {
        if (hasLiteralNewLine(line)) {
            line = line.replaceAll(litteralNewLineRegex, replaceWith);
        }
        return line;
    }

    /**
     * Callers pass only lines ending in ";", so the line is never empty here.
     */
    private String substringJustBeforeLastCharacter(String line) {
        return line.substring(0, line.length() - 1);
    }

    private boolean hasLiteralNewLine(final String line) {
        return line.startsWith("\\n");
    }

    private boolean isMultiLineStart(String line) {
        return line.contains("= \"") && !line.endsWith(";");
    }

    private boolean ifOnGoingMultiLine(String line) {
        return multiLineStarted && !isMultiLineEnded(line);
    }

    private boolean isMultiLineEnded(String line) {
        return multiLineStarted && line.endsWith(";");
    }

    private void startTrackingMultiLineRegion() {
        multiLineStarted = true;
    }

    private void stopTrackingMultiLineRegion() {
        multiLineStarted = false;
    }

}
