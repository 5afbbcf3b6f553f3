/*
 * Brings the database up to the version of the running binaries by comparing the stored database
 * version with the binary version. main reloads logging, then runs doUpgrade and prints any
 * exception through Debug. doUpgrade loads the stored version once and passes it to every
 * applyUpdateConditionally call, so the versioned updates run in the fixed order listed, oldest
 * first. The new version is recorded only after all of them have run.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.setup.BinaryVersion;
import com.meldaro.setup.DatabaseVersion;
import com.meldaro.setup.DatabaseVersionInstaller;
import com.meldaro.setup.LatestDatabaseVersionLoader;
import com.meldaro.setup.upgrade.version53.sp1.ToVersion53ServicePack1;
import com.meldaro.setup.upgrade.version53.sp2.ToVersion53ServicePack2;
import com.meldaro.setup.upgrade.version53.sp3.ToVersion53ServicePack3;
import com.meldaro.setup.upgrade.version54.ToVersion54Update;
import com.meldaro.setup.upgrade.version55.ToVersion55Update;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.configuration.StartupConfig;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class Upgrader {
    private Logger logger = LogManager.getLogger(Upgrader.class);
    /**
     * Read when the Upgrader is constructed; doUpgrade uses it to skip UI-only instances.
     */
    private StartupConfig startupConfig = Uptime.getStartupConfig();

    public static void main(String[] args) {
        Upgrader upgrader = new Upgrader();
        try {
            upgrader.initLogging();
            upgrader.doUpgrade();
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }

    }

    public void doUpgrade() throws Exception {

        if (startupConfig.isUiOnlyInstance()) {
            logger.info("Skipping database upgrade since this is a UI-only Instance.");
            return;
        }

        DatabaseVersion v53FirstVersion = new DatabaseVersion(5, 3, 0);
        DatabaseVersion v53sp1FirstVersion = new DatabaseVersion(5, 3, 1);
        DatabaseVersion v53sp2 = new DatabaseVersion(5, 3, 2);
        DatabaseVersion v53sp3 = new DatabaseVersion(5, 3, 3);
        DatabaseVersion v54FirstVersion = new DatabaseVersion(5, 4, 0);
        DatabaseVersion v55FirstVersion = new DatabaseVersion(5, 5, 0);

        // A null result means no version is recorded, and the check below sends that case down the
        // upgrade path.
        DatabaseVersion databaseVersion = loadCurrentVersion();

        BinaryVersion binver = new BinaryVersion();
        DatabaseVersion thisVersion = binver.toDatabaseVersion();

        //prior to 5.3.0 we do not support upgrading directly to this version
        if (databaseVersion != null && databaseVersion.isLessThan(v53FirstVersion)) {
            // A stored version such as 5.2.9 stops the process with exit code -1 before any update
            // runs.
            logger.error("Upgrading is not supported for versions prior to " + v53FirstVersion
                    + ", please contact uptime support");
            System.exit(-1);
        }

        if (databaseVersion == null || thisVersion.isLaterThan(databaseVersion)) {

            logger.info("Upgrading database to version " + binver.toDisplayString());

            // Runs on every upgrade, before the versioned updates, whatever the stored version.
            new AlwaysUpdate().install();

            // With a stored 5.3.2, only the 5.3.3, 5.4.0 and 5.5.0 limits are later, so only those
            // three updates install.
            applyUpdateConditionally(databaseVersion, v53FirstVersion, new ToVersion53Update());
            applyUpdateConditionally(databaseVersion, v53sp1FirstVersion, new ToVersion53ServicePack1());
            applyUpdateConditionally(databaseVersion, v53sp2, new ToVersion53ServicePack2());
            applyUpdateConditionally(databaseVersion, v53sp3, new ToVersion53ServicePack3());
            applyUpdateConditionally(databaseVersion, v54FirstVersion, new ToVersion54Update());
            applyUpdateConditionally(databaseVersion, v55FirstVersion, new ToVersion55Update());

            // An exception thrown by any update propagates out of doUpgrade and skips this step.
            new DatabaseVersionInstaller().install();

            logger.info("Upgrade finished...");
        } else {
            logger.info("Database is up to date...");
        }
    }

    /**
     * An update already covered by the stored version is skipped, because its limit is not later
     * than that version.
     */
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
