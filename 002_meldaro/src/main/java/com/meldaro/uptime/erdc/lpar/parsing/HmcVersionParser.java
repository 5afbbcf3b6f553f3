/*
 * Turns raw HMC version text into separate fields and a one-line summary. parse runs cleanup,
 * splits the cleaned text into lower-cased "key: value" pairs, then copies the known keys into the
 * fields. The getters return what the last parse stored.
 */
package com.meldaro.uptime.erdc.lpar.parsing;

import java.util.HashMap;
import java.util.Map;

public class HmcVersionParser {
	private String majorVersion = "";
	private String release = "";
	private String servicePack = "";
	private String build = "";

	private String result = "";

	public void parse(String versionInfo) {
		String cleanString = cleanup(versionInfo);
		Map<String, String> results = splitPairIntoResults(cleanString);
		extractValues(results);
	}

	private void extractValues(Map<String, String> results) {
		// get returns null for a missing key, so the getter for that field then returns null.
		majorVersion = results.get("version");
		release = results.get("release");
		result = "HMC v" + majorVersion + " R" + release;

		servicePack = results.get("service pack");
		if (servicePack != null) {
			result += "." + servicePack;
		}

		build = results.get("hmc build level");
		if (build != null) {
			result += " build " + build;
		}
	}

	private Map<String, String> splitPairIntoResults(String versionInfo) {
		String[] lines = versionInfo.split("\n");

		Map<String, String> results = new HashMap<>();

		for (String line : lines) {
			String[] pair = line.split(":");
			// Lines without exactly one colon are skipped, including any value that itself
			// contains a colon.
			if (pair.length != 2) {
				continue;
			}
			String key = pair[0].trim().toLowerCase();
			String value = pair[1].trim();
			results.put(key, value);
		}

		return results;
	}

	private String cleanup(String versionString) {
		String cleanString = cleanBeginningOfString(versionString);
		cleanString = cleanEndOfString(cleanString);
		cleanString = removeQuotes(cleanString);
		cleanString = makeHmcBuildLevelSameFormat(cleanString);
		return cleanString;
	}

	private String cleanBeginningOfString(String versionInfo) {
		return versionInfo.replaceFirst("version= ", "");
	}

	private String cleanEndOfString(String versionInfo) {
		// Removes each line starting at MH together with the line after it and any following
		// newlines, which drops the fix list and the trailing base_version text.
		return versionInfo.replaceAll("MH.*\n.*\n*", "");
	}

	private String removeQuotes(String versionInfo) {
		return versionInfo.replaceAll("\"", "");
	}

	private String makeHmcBuildLevelSameFormat(String versionInfo) {
		// Turns "HMC Build level X" into "HMC Build level: X" so the build line splits into a pair
		// like the others.
		return versionInfo.replaceAll("level", "level:");
	}

	public String getMajorVersion() {
		return majorVersion;
	}

	public String getRelease() {
		return release;
	}

	public String getServicePack() {
		return servicePack;
	}

	public String getBuild() {
		return build;
	}

	public String getVersionString() {
		return result;
	}
}
