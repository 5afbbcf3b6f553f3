/*
 * Entry point that brings the database schema up to the version of the running binary. main
 * reloads logging and then calls doUpgrade. doUpgrade reads the stored database version and
 * compares it with the binary's. When the binary is later, it runs a base update, then the
 * version-specific updates, and finally records the new version.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.setup.DatabaseVersion;
import com.meldaro.setup.DatabaseVersionInstaller;
import com.meldaro.setup.LatestDatabaseVersionLoader;
import com.meldaro.setup.upgrade.version6.ToVersion6Update;
import com.meldaro.setup.upgrade.version601.ToVersion601Update;
import com.meldaro.setup.upgrade.version7.ToVersion7Update;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.StartupConfig;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

@SuppressWarnings("ClassNamingConvention")
public class Upgrader {

    private static final Logger logger = LogManager.getLogger(Upgrader.class);
    /**
     * The startup config is read once per instance and decides whether this instance touches the
     * database at all.
     */
    private final StartupConfig startupConfig = Uptime.getStartupConfig();

    /**
     * Every exception is logged at error level and the process exits with a non-zero status.
     */
    public static void main(String[] args) {
        Upgrader upgrader = new Upgrader();
        try {
            upgrader.initLogging();
            upgrader.doUpgrade();
        } catch (Exception e) {
            StackLogger.error(Upgrader.class, e, "Unexpected error on upgrade.");
            System.exit(-1);
        }
    }

    public void doUpgrade() throws Exception {
        // A UI-only instance returns before any version is loaded.
        if (startupConfig.isUiOnlyInstance()) {
            logger.info("Skipping database upgrade since this is a UI-only Instance.");
            return;
        }

        DatabaseVersion v6FirstVersion = new DatabaseVersion(6, 0, 0);
        DatabaseVersion v601 = new DatabaseVersion(6, 0, 1);
        DatabaseVersion v7FirstVersion = new DatabaseVersion(7, 0, 0);
        DatabaseVersion databaseVersion = loadCurrentVersion();
        BinaryVersion binver = new BinaryVersion();
        DatabaseVersion thisVersion = binver.toDatabaseVersion();

        // A stored version below 6.0.0 ends the process with status -1 instead of throwing, so the
        // handler in main is never reached.
        if (databaseVersion != null && databaseVersion.isLessThan(v6FirstVersion)) {
            logger.error("Upgrading is not supported for versions prior to " + v6FirstVersion + ", please contact uptime support");
            System.exit(-1);
        }

        // A null stored version falls through to the upgrade path. A binary version equal to or
        // older than the stored one leaves the database untouched.
        if (databaseVersion != null && !thisVersion.isLaterThan(databaseVersion)) {
            logger.info("Database is up to date...");
        } else {
            logger.info("Upgrading database to version " + binver.toDisplayString());
            // This update runs on every upgrade, before the versioned steps.
            new AlwaysUpdate().install();
            // The steps run oldest first, and each runs only when its limit is later than the
            // stored version. For a stored 6.0.0, the 6.0.0 step is skipped while the 6.0.1 and
            // 7.0.0 steps run. For a stored 6.0.1, only the 7.0.0 step runs.
            applyUpdateConditionally(databaseVersion, v6FirstVersion, new ToVersion6Update());
            applyUpdateConditionally(databaseVersion, v601, new ToVersion601Update());
            applyUpdateConditionally(databaseVersion, v7FirstVersion, new ToVersion7Update());

            // The new version is recorded only after all earlier steps finish without throwing.
            new DatabaseVersionInstaller().install();
            logger.info("Upgrade finished...");
        }
    }

    private void applyUpdateConditionally(DatabaseVersion databaseVersion, DatabaseVersion limitVersion, Update updater) {
        if (limitVersion.isLaterThan(databaseVersion)) {
            updater.install();
        }
    }

    private DatabaseVersion loadCurrentVersion() {
        LatestDatabaseVersionLoader loader = new LatestDatabaseVersionLoader();
        DatabaseVersion version = loader.execute();
        return version;
    }

    private void initLogging() {
        Uptime.reloadLogging();
    }
}
