/*
 * Turns manifest text into a PluginManifest, reading one "label: value" line at a time. Labels are
 * matched case-insensitively and unknown labels are ignored.
 */
package com.meldaro.pluginmonitor;

public class PluginManifestParser {

    public PluginManifest parse(String input) {
        PluginManifest result = new PluginManifest();
        // Lines are split only on \n. A trailing \r stays at the end of the value, and trim
        // removes it.
        for (String line : input.split("\n")) {
            String lineLabel = getLineLabel(line);
            String lineValue = getLineValue(line, lineLabel);
            if ("platform".equals(lineLabel)) {
                // The whole line is passed, not just the value, so "Platform: Windows, Linux" sets
                // both flags.
                setPlatform(line, result);
            } else if ("definition-xml".equals(lineLabel)) {
                result.addDefinitionXml(lineValue);
            } else if ("support-file".equals(lineLabel)) {
                result.addSupportFile(lineValue);
            } else if ("executable".equals(lineLabel)) {
            	// Executables are also recorded as support files, so the installer copies them
            	// before marking them executable.
            	result.addSupportFile(lineValue);
                result.addExecutable(lineValue);
            } else if ("readme".equals(lineLabel) && lineValue != null && !lineValue.equals("")) {
                result.addReadme(lineValue);
            }
        }
        return result;
    }

    private String getLineValue(String line, String lineLabel) {
        if ("".equals(lineLabel)) {
            return "";
        }
        return getLineValue(line);
    }

    private String getLineValue(String line) {
        return line.substring(findColonSpot(line) + 1).trim();
    }

    private int findColonSpot(String line) {
        final int indexOf = line.indexOf(':');
        if (indexOf < 0) {
            // When the line has no colon, position 0 makes the label empty. getLineValue then
            // returns an empty value, and the line matches no label.
            return 0;
        }
        return indexOf;
    }

    private String getLineLabel(String line) {
        return line.substring(0, findColonSpot(line)).trim().toLowerCase();
    }

    private void setPlatform(String input, PluginManifest result) {
        String lowerCaseInput = input.toLowerCase();
        if (lowerCaseInput.contains("windows")) {
            result.setWindows(true);
        }
        if (lowerCaseInput.contains("linux")) {
            result.setLinux(true);
        }
        if (lowerCaseInput.contains("solaris")) {
            result.setSolaris(true);
        }
        if (lowerCaseInput.contains("aix")) {
            result.setAix(true);
        }
    }
}
