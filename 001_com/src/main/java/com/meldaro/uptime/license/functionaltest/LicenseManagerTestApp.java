/*
 * Manual check run from main. It loads configuration, reads this machine's host id, then loads
 * several license files from testing/licensing/ one after another. For each file it prints whether
 * the license accepts one system, and gives the reason when it does not.
 */
package com.meldaro.uptime.license.functionaltest;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.license.LicenseManager;
import com.meldaro.uptime.license.SoftwareLicense;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseManagerTestApp {

    public static void main(String[] args) throws IOException {
        Uptime.loadConfig();

        String hostId = extractHostId(LicenseManager.getHostId());

        testAgainst(hostId + ".dat", "node locked license");
        testAgainst("valid.dat", "demo license");
        testAgainst("expired50.dat", "expired");
        testAgainst("5121.dat", "expired");
        testAgainst("validv4.dat", "valid v4 license");
        testAgainst("validv5.dat", "valid v5 license");
    }

    /**
     * Returns "OK", or the reason the license is invalid; the check is isValid with one system and
     * no nodes or virtual nodes.
     */
    private static String testAgainst(String licenseFile, String type) {
        // force reload the license each time
        LicenseManager.forceReload();
        String dir = "testing/licensing/";

        System.out.println("-------------------------------------------");
        SoftwareLicense license = LicenseManager.getLicense(dir + licenseFile);
        if (license.isValid(1, 0, 0)) {
            System.out.println(type + ": ok");
            return "OK";
        } else {
            System.out.println(type + ": not ok");
            System.out.println("Reason: " + license.whyInvalid());

            return license.whyInvalid();
        }
    }

    /**
     * Returns the text between the first and the last double quote, because .* is greedy: for a
     * "x" b "y" it gives x" b "y. Input without two quotes gives null.
     */
    public static String extractHostId(String input) {
        Pattern p = Pattern.compile("\"(.*)\"");
        Matcher m = p.matcher(input);
        if (m.find()) {
            return m.group(1);
        } else {
            return null;
        }
    }
}
