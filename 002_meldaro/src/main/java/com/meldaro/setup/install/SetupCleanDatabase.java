/*
 * Recreates the application database from the command line, then optionally fills it with its
 * starting data. main checks every argument against a fixed set of accepted words. It requires
 * "really" and refuses to continue while the data collector core is running, then calls setup.
 * setup runs its stages in a fixed order: create the database, optionally drop every table, stop
 * there for --clean-only, otherwise export the schema, create the Oracle EMS table and add
 * indexes. Unless --nodata is given, it then loads default data and ERDC definitions. Each stage
 * reports progress on standard output.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.install.helper.RunningCoreChecker;
import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.setup.upgrade.TableIndexUpdater;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.erdcloader.ERDCLoaderAll;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.SimpleCreateSchema;
import com.meldaro.uptime.database.schema.TableExistenceChecker;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SetupCleanDatabase {
    public static void main(String[] args) throws IOException {
        // The default locale is set to English before anything is printed, so locale-sensitive
        // formatting that follows, such as the printf in outputRunTime, uses English rules.
        Locale.setDefault(new Locale("en", ""));

        Set<String> whiteList = getValidArguments();
        // Any argument outside the whitelist aborts the run even when "really" is present. For
        // example, "really --force" only prints the bad input and usage. Matching is exact and
        // case-sensitive.
        List<String> invalidInputs = hasValidArguments(whiteList, args);

        if (!invalidInputs.isEmpty()) {
            outputBadInputs(invalidInputs);
            return;
        }

        // Flags are independent of their order on the command line, and repeating one has no extra
        // effect.
        boolean confirm = hasArgument("really", args);
        boolean noData = hasArgument("--nodata", args);
        boolean cleanDB = hasArgument("--clean", args);
        boolean cleanOnly = hasArgument("--clean-only", args);

        if (!confirm) {
            System.out.println("*** This command will delete and recreate your up.time database.");
            System.out.println("*** Add \"really\" to the command line if you really want to do this.");
            return;
        }

        // The confirmation check comes first, so a running core is only reported once the user has
        // confirmed.
        if (RunningCoreChecker.isCoreRunning()) {
            System.out.println("*** The up.time data collector is still running. To reset the database, stop the data collector and try again.");
            return;
        }

        setup(noData, cleanDB, cleanOnly);
    }

    /**
     * Joins the bad arguments with ", " and pluralises only for more than one. For example, ["x"]
     * prints "Invalid input supplied: x" and ["x","y"] prints "Invalid inputs supplied: x, y".
     */
    private static void outputBadInputs(List<String> invalidInputs) {
        String inputs = Imploder.implode(", ", invalidInputs);
        String plural = "";
        if (invalidInputs.size() > 1) {
            plural = "s";
        }
        System.out.println("Invalid input" + plural + " supplied: " + inputs);
        System.out.println("Usage: resetdb [--nodata] really");
    }

    private static Set<String> getValidArguments() {
        Set<String> validArguments = new HashSet<String>();
        validArguments.add("--nodata");
        validArguments.add("really");
        validArguments.add("--clean");
        validArguments.add("--clean-only");
        return validArguments;
    }

    /**
     * All three index steps use the one database type read from the startup config. The table
     * index updater runs first, then the default indexes, then the VMware indexes.
     */
    private static void addExtraIndexes() {
        DatabaseType databaseType = getDatabaseType();
        TableIndexUpdater updater = new TableIndexUpdater();
        updater.setDatabaseType(databaseType);
        updater.install();

        addDefaultIndexes(databaseType);

        addVmwareIndexes(databaseType);
    }

    /**
     * Both performance_sample indexes are defined for every database type. The two LATEST_SAMPLE
     * indexes on the transition log and configuration change tables are skipped on H2. install()
     * is called once, after all addIndex calls.
     */
    private static void addDefaultIndexes(DatabaseType databaseType) {
        IndexAdder adder = new IndexAdder();
        adder.setDatabaseType(databaseType);
        adder.addIndex("performance_sample", Arrays.asList("erdc_id", "sample_time"), "LATEST_SAMPLE");
        adder.addIndex("performance_sample", Arrays.asList("uptimehost_id", "sample_time"), "LATEST_SAMPLE_BY_HOST");

        if (!databaseType.isH2()) {
            adder.addIndex("erdc_status_transition_log", Arrays.asList("erdc_instance_id", "sampletime"), "LATEST_SAMPLE");
            adder.addIndex("entity_configuration_change", Arrays.asList("entity_id", "sampletime"), "LATEST_SAMPLE");
        }

        adder.install();
    }

    private static void addVmwareIndexes(DatabaseType databaseType) {
        VmwareIndexAdder adder = new VmwareIndexAdder();
        adder.setDatabaseType(databaseType);
        adder.install();
    }

    /**
     * Performs no argument or running-core checks of its own; main does those before calling it.
     */
    public static void setup(boolean noData, boolean cleanDB, boolean cleanOnly) {
        System.out.println("Creating the database...");
        long startTime = System.currentTimeMillis();
        try {
            // A false result ends setup without a message or run time from this class, while a
            // SQLException is reported and also ends it.
            boolean ranOk = DatabaseCreator.execute();
            if (!ranOk) {
                return;
            }
        } catch (SQLException e) {
            ouputMessage("SQL Exception creating database.", e);
            return;
        }

        // --clean-only drops the tables even when --clean is not given.
        if (cleanDB || cleanOnly) {
            dropAllTables();
        }

        // With --clean-only the database is left with no tables at all.
        if (cleanOnly) {
            System.out.println("Not exporting the schema.");
            outputRunTime(startTime);
            return;
        }

        System.out.println("Exporting the schema...");
        // The schema export must precede the index step, which targets tables such as
        // performance_sample that it creates.
        SimpleCreateSchema.execute();
        createEmsSpecificTables();

        System.out.println("Adding extra indexes...");
        addExtraIndexes();

        // --nodata still produces the schema, EMS table and indexes; only the reference data is
        // skipped.
        if (noData) {
            System.out.println("Leaving tables empty.");
            outputRunTime(startTime);
            return;
        }

        installReferenceData();

        outputRunTime(startTime);
    }

    /**
     * The user sees only the short message, while the exception itself goes to StackLogger at
     * debug level.
     */
    private static void ouputMessage(String message, Exception e) {
        System.out.println(message);
        StackLogger.debug(SetupCleanDatabase.class, e, message);
    }

    /**
     * Resources are resolved relative to the working directory. A failure in the default data
     * skips ERDC loading entirely. A failure in ERDC loading is reported, but setup still prints
     * the run time afterwards.
     */
    private static void installReferenceData() {
        File uptimeRoot = new File(".");
        System.out.println("Looking for resources in: " + uptimeRoot.getAbsolutePath());

        try {
            installDefaults(uptimeRoot);
        } catch (Exception e) {
            ouputMessage("Exception installing default data.", e);
            return;
        }

        System.out.println("Loading ERDC definitions...");
        ERDCLoaderAll erdcLoadAll = new ERDCLoaderAll();
        erdcLoadAll.setSourceRoot(uptimeRoot);
        try {
            erdcLoadAll.install();
        } catch (Exception e) {
            ouputMessage("Exception loading ERDC definitions.", e);
        }
    }

    private static void installDefaults(File uptimeRoot) {
        System.out.println("Installing default data...");
        InstallDefaults installer = new InstallDefaults();
        installer.setSourceRoot(uptimeRoot);
        installer.install();
    }

    /**
     * For example, 12345 ms gives seconds 12 and millis 345, printing "Finished (12.345s).", and
     * %03d pads 45 ms to "0.045s". println("") ends the line, since the format string has no
     * newline.
     */
    private static void outputRunTime(long startTime) {
        long endTime = System.currentTimeMillis();
        long timeTaken = endTime - startTime;
        int seconds = (int) (timeTaken / 1000L);
        int millis = (int) (timeTaken % 1000L);
        System.out.printf("Finished (%d.%03ds).", seconds, millis);
        System.out.println("");
    }

    /**
     * Each pass re-reads the table list. The loop ends only after a read returns an empty list,
     * and that last pass calls dropTables with nothing to drop. TableDropper's result is ignored,
     * so a failed drop shows up only as the table reappearing in the next listing.
     */
    private static void dropAllTables() {
        System.out.println("Clean database...");
        boolean isClean = false;

        // Keep dropping until no tables are left, since some drops may fail on the first pass
        while (!isClean) {
            List<String> tableNames = getTableNames();

            isClean = tableNames.isEmpty();

            dropTables(tableNames);
        }
    }

    private static DatabaseType getDatabaseType() {
        StartupConfig config = Uptime.getStartupConfig();
        return config.getConnectionDefinition().getDatabaseType();
    }

    private static List<String> getTableNames() {
        TableNamesListLoader loader = new TableNamesListLoader();
        return loader.execute();
    }

    private static void dropTables(List<String> tableNames) {
        for (String name : tableNames) {
            TableDropper dropper = new TableDropper();
            dropper.setTableName(name);
            dropper.execute();
        }
    }

    /**
     * Runs only for Oracle with EMS enabled. Any existing ems_error table is dropped first, so the
     * creator always runs against a schema without it.
     */
    private static void createEmsSpecificTables() {
        UptimeConfig config = Uptime.loadConfig();

        if (config.getConnectionDefinition().getDatabaseType().isOracle() && config.getEmsConfig().isEnabled()) {
            System.out.println("Creating EMS error table...");

            TableExistenceChecker checker = new TableExistenceChecker();
            Boolean exists = checker.check("ems_error");
            if (exists) {
                new EmsErrorTableDropper().execute();
            }

            new EmsErrorTableCreator().execute();
        }
    }

    /**
     * Returns the rejected arguments in input order, keeping duplicates. An empty args array gives
     * an empty list.
     */
    private static List<String> hasValidArguments(Set<String> whiteList, String[] args) {
        List<String> invalidInputs = new ArrayList<String>();
        for (String input : args) {
            if (!whiteList.contains(input)) {
                invalidInputs.add(input);
            }
        }
        return invalidInputs;
    }

    /**
     * Calls equals on the fixed argument, so a null entry in userInput compares as false instead
     * of throwing.
     */
    private static boolean hasArgument(String argument, String[] userInput) {
        for (String arg : userInput) {
            if (argument.equals(arg)) {
                return true;
            }
        }
        return false;
    }
}
