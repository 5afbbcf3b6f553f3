/*
 * Turns manifest text into a PluginManifest by splitting it on newlines and reading each line as a
 * label, a colon and a value. Labels match case-insensitively and values keep their case; unknown
 * labels and lines without a colon are ignored.
 */
package com.meldaro.pluginmonitor;

public class PluginManifestParser {
	public PluginManifest parse(String input) {
		PluginManifest result = new PluginManifest();
		String[] lines = input.split("\n");
		for (String line : lines) {
			String lineLabel = getLineLabel(line);
			String lineValue = getLineValue(line, lineLabel);
			if (lineLabel.equals("platform")) {
				setPlatform(line, result);
			} else if (lineLabel.equals("definition-xml")) {
				result.addDefinitionXml(lineValue);
			} else if (lineLabel.equals("support-file")) {
				result.addSupportFile(lineValue);
			} else if (lineLabel.equals("executable")) {
				// An executable is also recorded as a support file, so the installer copies it
				// along with the others.
				result.addSupportFile(lineValue);
				result.addExecutable(lineValue);
			} else if (lineLabel.equals("readme") &&
					lineValue != null && 
					!lineValue.equals(""))
			{
				result.addReadme(lineValue);
			}
		}
		return result;
	}

	private String getLineValue(String line, String lineLabel) {
		String lineValue = "";	
		if (!lineLabel.equals("")) {
			lineValue = getLineValue(line);
		}
		return lineValue;
	}

	private String getLineValue(String line) {
		return line.substring(findColonSpot(line) + 1).trim();
	}

	/**
	 * A missing colon yields 0, which gives an empty label and therefore an empty value; e.g.
	 * "readme: a.txt" has its colon at 6, label "readme" and value "a.txt".
	 */
	private int findColonSpot(String line) {
		int indexOf = line.indexOf(":");
		if (indexOf < 0) {
			return 0;
		}
		return indexOf;
	}

	private String getLineLabel(String line) {
		return line.substring(0, findColonSpot(line)).trim().toLowerCase();
	}

	/**
	 * Scans the whole line, not just the value, so a platform name anywhere on the line counts;
	 * "sunos" is not recognised here.
	 */
	private void setPlatform(String input, PluginManifest result) {
		String lowerCaseInput = input.toLowerCase();
		if (lowerCaseInput.contains("windows"))
			result.setWindows(true);
		if (lowerCaseInput.contains("linux"))
			result.setLinux(true);
		if (lowerCaseInput.contains("solaris"))
			result.setSolaris(true);
		if (lowerCaseInput.contains("aix"))
			result.setAix(true);
	}
}
