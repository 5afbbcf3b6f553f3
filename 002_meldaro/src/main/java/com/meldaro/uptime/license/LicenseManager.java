package com.meldaro.uptime.license;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.base.util.Spewer;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * A manager class that deals with the licensing of uptime. Provides static access to some license objects as well as some
 * validity checking methods.
 */
public class LicenseManager {

    /**
     * A relative name, so the file is read and written against the process working directory.
     */
    private static final String LicenseFilename = "license.dat";
    /**
     * Shared by every static method, so a reload changes the state that all callers see.
     */
    private static final FlexlmLicense flexlmLicense = new FlexlmLicense(LicenseFilename);
    private static final LicenseConsumedCounter consumingChecker = new LicenseConsumedCounter();

    /**
     * Check to see if this uptime instance has a valid license.
     * 
     * @return true if the license is valid
     */
    public static boolean allEntitiesHaveLicenses() {
        // Recounts usage from the database on every call; OK and DEMO are the only states treated
        // as valid.
        LicenseState licenseState = flexlmLicense.getState(getUsageCount());
        return licenseState.isValid();
    }

    /**
     * Open up the license file for writing, put the string in it (overwriting old contents), and reload the license file so
     * that it takes effect
     * 
     * @param license
     *            The content of the license file you want to save
     * @throws IOException
     *             If something goes wrong saving the file
     */
    public static void saveLicense(String license) throws IOException {
        // Writes the file before reloading, because the reload reads it back from disk.
        new Spewer().spew(new File(LicenseFilename), license);
        reloadLicenseFile();
    }

    /**
     * Reloads the uptime license file. Will re-open the file and check it's contents, and set the state of the licensed
     * uptime.
     */
    public static void reloadLicenseFile() {
        UptimeConfig configuration = Uptime.getConfiguration();
        // Only a monitoring instance reloads its own licence; other instances ask the monitoring
        // station over HTTP, and a failure there is only logged at debug level.
        if (configuration.isMonitoringInstance()) {
            flexlmLicense.reload();
        } else {
            LicenseProxyCommandExecutor.runReloadLicenseFile();
        }
    }

    /**
     * A method to return what is currently in the contents of the license file
     * 
     * @return A string representing the content of this uptime's license file
     * @throws IOException
     *             If something went wrong getting the string
     */
    public static String getLicenseFileContents() throws IOException {
        return new Slurper().slurp(new File(LicenseFilename));
    }

    /**
     * Gets the unformatted hostid or mac address from the uptime server which we are running on.
     * 
     * @return The output of the lmhostid executable.
     * @throws IOException
     *             If something goes wrong getting the hostid
     */
    public static String getHostId() throws IOException {
        final UptimeConfig config = Uptime.getConfiguration();
        final String path = config.getExternalScriptPath();
        // Builds the path as external script path + platform separator + "lmhostid"; a null script
        // path would yield the literal "null" prefix.
        final String executable = path + System.getProperty("file.separator") + "lmhostid";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(executable);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Returns whatever the process wrote to standard output; standard error is not read.
            return Slurper.slurp(in);
        } finally {
            // The process is destroyed whether reading succeeded or threw, so it never outlives
            // this call.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * @return a checker that uses the default policy to act on the default license
     */
    public static LicenseValidityChecker checker() {
        return new ProductionLicenseValidityChecker(getUsageCount(), getAllowedCount());
    }

    /**
     * @param session
     *            The session that license status will be retrieved from. If only validity is needed, use checker() instead.
     * @return a checker that uses the default policy to act on the default license and a transaction session
     */
    public static LicenseValidityChecker checker(Session session) {
        // Usage is counted through the given session, while the allowed count still comes from the
        // shared licence.
        return new ProductionLicenseValidityChecker(getUsageCount(session), getAllowedCount());
    }

    /**
     * Gets the total number of elements as total number of seats in the Flexlm license.
     * 
     * @return The total number of elements allowed by the licensing.
     */
    public static LicenseCount getAllowedCount() {
        return flexlmLicense.getAllowedLicenseUsageCount();
    }

    /**
     * @return the parts of the default license
     */
    public static Collection<LicensePart> getLicenseParts() {
        return flexlmLicense.getParts();
    }

    /**
     * Determine the state of the license for the current usage count
     * 
     * @return A license state used by uptime
     * @see LicenseState
     */
    public static LicenseState getLicenseStatus() {
        return flexlmLicense.getState(getUsageCount());
    }

    /**
     * Gets the total number of elements active in the database.
     * 
     * @return The total number of elements denoted in the database.
     */
    public static LicenseCount getUsageCount() {
        // A null session is handed on to the loader, which decides how to obtain its own session.
        return getUsageCount(null);
    }

    /**
     * Gets the total number of elements active in the database.
     * 
     * @param session
     *            The session that license status will be retrieved from.
     * @return The total number of elements denoted in the database.
     */
    public static LicenseCount getUsageCount(Session session) {
        List<HostCensusInfoAndId> censusInfo = loadHostCensusInfo(session);
        // The whole list is copied at once, so the count is taken from one snapshot of the loaded
        // rows.
        ImmutableList<HostCensusInfo> hosts = ImmutableList.copyOf(Iterables.transform(censusInfo,
                HostCensusInfoAndId.ConvertToInfo));
        return consumingChecker.getConsumedLicenseCount(hosts);
    }

    public static Set<Long> getEntitiesConsumingLicenseSeat(Session session) {
        List<HostCensusInfoAndId> censusInfo = loadHostCensusInfo(session);
        return filterEntityIdsConsumingLicenseSeat(censusInfo);
    }

    /**
     * Hosts are judged one at a time; a host whose count is above zero adds its entity id, and
     * repeated ids collapse in the set.
     */
    private static Set<Long> filterEntityIdsConsumingLicenseSeat(List<HostCensusInfoAndId> allHostCensusInfo) {
        Set<Long> result = Sets.newHashSet();
        for (HostCensusInfoAndId hostCensusInfoAndId : allHostCensusInfo) {
            if (consumesLicenseSeat(hostCensusInfoAndId)) {
                result.add(hostCensusInfoAndId.getEntityId());
            }
        }
        return result;
    }

    private static boolean consumesLicenseSeat(HostCensusInfoAndId hostCensusInfoAndId) {
        LicenseCount consumedLicenseCount = consumingChecker.getConsumedLicenseCount(hostCensusInfoAndId.getInfo());
        return consumedLicenseCount.countElements() > 0;
    }

    private static List<HostCensusInfoAndId> loadHostCensusInfo(Session session) {
        HostCensusInfoAndIdListLoader censusLoader = new HostCensusInfoAndIdListLoader();
        return censusLoader.execute(session);
    }

    /**
     * @return the default SoftwareLicense for this uptime instance.
     */
    public static SoftwareLicense getDefaultLicense() {
        return flexlmLicense;
    }
    
    /*
     * Summary methods.
     */

    public static String getUsageSummary() {
        LicenseSummaryText text = new LicenseSummaryText(getUsageCount(), getAllowedCount());
        return text.text();
    }
}
