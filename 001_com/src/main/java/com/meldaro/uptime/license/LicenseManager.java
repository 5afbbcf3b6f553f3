/*
 * Static entry point for the license. It caches one FlexlmLicense for license.dat in the working
 * directory and holds one LicenseValidityChecker built on it. saveLicense writes the file and
 * calls forceReload. On a UI-only instance that reload goes through a proxy; otherwise it
 * refreshes the checker and drops the cached license, so the next getLicense reads the file again.
 * getHostId runs an external lmhostid program and returns what it prints.
 */
package com.meldaro.uptime.license;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;
import com.meldaro.uptime.configuration.UptimeConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;

public class LicenseManager {
    /**
     * Static fields initialise in order: checker() reaches getDefaultLicense, which fills
     * flexlmLicense, and the later declaration of flexlmLicense has no initializer, so the checker
     * and the cache start out sharing that instance.
     */
    private static LicenseValidityChecker checker = checker();
    private static FlexlmLicense flexlmLicense;

    /**
     * Only the first call's filename counts; later calls return the cached license whatever name
     * they pass, until forceReload clears it.
     */
    public static SoftwareLicense getLicense(String filename) {
        if (flexlmLicense == null) {
            flexlmLicense = new FlexlmLicense(filename);
            }
        return flexlmLicense;
    }

    public static boolean allEntitiesHaveLicenses() {
        return checker.isValid();
    }

    public static void saveLicense(String license) throws IOException {
        // The reload follows the write so the checker and cache see the new text.
        new Spewer().spew(new File(licenseFile()), license);
        forceReload();
    }

    public static void forceReload() {
        UptimeConfig configuration = Uptime.getConfiguration();
        // On a UI-only instance the local checker and cached license are left untouched here;
        // LicenseProxyCommandExecutor handles the reload.
        if (configuration.isUiOnlyInstance()) {
            LicenseProxyCommandExecutor.runReload();
        } else {
            checker.forceReload();
            // Cleared after the checker reloads, so the next getLicense builds a new FlexlmLicense
            // from the file.
            flexlmLicense = null;
        }
    }

    public static String getLicenseFileContents() throws IOException {
        return new Slurper().slurp(new File(licenseFile()));
    }

    private static String licenseFile() {
        return "license.dat";
    }

    /**
     * Runs lmhostid from the configured external script directory and returns its whole standard
     * output as read by Slurper; the process is destroyed afterwards even if reading throws.
     */
    public static String getHostId() throws IOException {
        UptimeConfig config = Uptime.getConfiguration();
        String path = config.getExternalScriptPath();
        String executable = path + System.getProperty("file.separator") + "lmhostid";
        Process process = null;
        String hostId = null;

        try {
            process = Runtime.getRuntime().exec(executable);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            hostId = Slurper.slurp(in);
        } finally {
        if (process != null) {
            process.destroy();
        }
    }

        return hostId;
    }

    public static LicenseValidityChecker checker() {
        return new LicenseValidityChecker(getDefaultLicense());
    }

    public static Collection<LicensePart> getLicenseParts() {
        return getLicenseParts(licenseFile());
    }

    /**
     * Uncached: each call reads and checks out the file anew, apart from the shared license.
     */
    public static Collection<LicensePart> getLicenseParts(String filename) {
        FlexlmLicense license = new FlexlmLicense(filename);
        return license.getParts();
    }

    /**
     * Reports the cached license, which keeps its state from before a file change until
     * forceReload runs.
     */
    public static String getLicenseStatus() {
        return getDefaultLicense().getState().toString();
    }

    public static SoftwareLicense getDefaultLicense() {
        return getLicense(licenseFile());
    }

    public static String getUsageSummary() {
        return checker.getUsageSummary();
    }

    public static boolean hasEmsLicensePart() {
        return checker.hasEmsLicensePart();
    }
}
