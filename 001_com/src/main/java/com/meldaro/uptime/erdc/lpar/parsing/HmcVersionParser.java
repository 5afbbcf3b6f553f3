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
        majorVersion = results.get("version");

        release = results.get("release");
        // The release follows the "R", so version 7 and release 3.2.0 give "v7 R3.2.0".
        result = "v" + majorVersion + " R" + release;

        servicePack = results.get("service pack");
        if (servicePack != null) {
            result += "." + servicePack;
        }

        build = results.get("hmc build level");
        if (build != null) {
            result += " build " + build;
        }
    }

    // Collects "key: value" lines into a map keyed by the lower-cased key.
    private Map<String, String> splitPairIntoResults(String versionInfo) {
        String[] lines = versionInfo.split("\n");
        Map<String, String> results = new HashMap<String, String>();

        for (String line : lines) {
            // Lines with no colon, or with a colon inside the value, do not split into exactly two
            // parts and are dropped.
            String[] pair = line.split(":");
            if (pair.length == 2) {
                // Keys are trimmed and lower-cased so that "Version" and " Release" match
                // "version" and "release"; a repeated key keeps its last value.
                String key = pair[0].trim().toLowerCase();
                String value = pair[1].trim();
                results.put(key, value);
            }
        }
        return results;
    }

    private String cleanup(String versionInfo) {
        String cleanString = cleanBeginningOfString(versionInfo);
        cleanString = cleanEndOfString(cleanString);
        cleanString = removeQuotes(cleanString);
        // This step runs after the MH lines are gone and turns "HMC Build level 20080326.1" into
        // "HMC Build level: 20080326.1", so the pair split reads it under the key "hmc build
        // level".
        cleanString = makeHmcBuildLevelSameFormat(cleanString);
        return cleanString;
    }

    private String cleanBeginningOfString(String versionInfo) {       
        // Only the first "version= " is removed; left in place it would become part of the first
        // key, giving a key other than "version".
        return versionInfo = versionInfo.replaceFirst("version= ", "");
    }

    // Drops everything from the first "MH" fix line through the following line.
    private String cleanEndOfString(String versionInfo) {
        return versionInfo.replaceAll("MH.*\n.*\n*", "");
    }

    private String removeQuotes(String versionInfo) {
        // Quotes would otherwise stick to keys and values, such as the quote left before "Version"
        // once the prefix is gone.
        return versionInfo = versionInfo.replaceAll("\"", "");
    }

    private String makeHmcBuildLevelSameFormat(String versionInfo) {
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
