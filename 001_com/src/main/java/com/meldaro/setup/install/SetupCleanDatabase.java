/*
 * Command-line entry point that recreates the database through DatabaseCreator and, by default,
 * fills it with reference data and ERDC definitions. main acts only when "really" is among the
 * arguments and the data collector is not running. setup then creates the database, exports the
 * schema, makes the EMS error table when that applies, and adds indexes. Unless --nodata is given,
 * it installs the defaults and loads ERDC definitions, returning early at the first failure it
 * catches. The source root, taken from the arguments, is where resources are looked for, and it is
 * handed to the index adder, the defaults installer and the ERDC loader.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.install.helper.RunningCoreChecker;
import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.setup.upgrade.TableIndexUpdater;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.DatabaseType;
import com.meldaro.uptime.base.erdcloader.ERDCLoaderAll;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.database.SimpleCreateSchema;
import com.meldaro.uptime.database.schema.TableExistenceChecker;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Locale;

public class SetupCleanDatabase {
	public static void main(String[] args) throws IOException {
		// Set before any other work so that the final printf formats the elapsed time with English
		// conventions.
		Locale.setDefault(new Locale("en",""));
		File sourceRoot = getSourceRoot(args);
		boolean confirm = confirm(args);
		boolean noData = dataSetting(args);

		// The confirmation check comes before the running-core check, so without "really" nothing
		// is touched and only the warning prints.
		if (! confirm) {
			System.out.println("*** This command will delete and recreate your up.time database.");
			System.out.println("*** Add \"really\" to the command line if you really want to do this.");
		} else if (RunningCoreChecker.isCoreRunning()) {
			System.out.println("*** The up.time data collector is still running. To reset the database, stop the data collector and try again.");
		} else {
			setup(sourceRoot, noData);
		}
	}

	/**
	 * The TableIndexUpdater runs first. The four composite indexes are then registered with
	 * addIndex, and adder.install is called after all of them.
	 */
	private static void addExtraIndexes(File sourceRoot) {
		StartupConfig config = Uptime.getStartupConfig();

		DatabaseType databaseType = config.getConnectionDefinition().getDatabaseType();

		TableIndexUpdater updater = new TableIndexUpdater();
		updater.setDatabaseType(databaseType);
		updater.install();

		IndexAdder adder = new IndexAdder();
		adder.setSourceRoot(sourceRoot);
		adder.setDatabaseType(databaseType);

		adder.addIndex("performance_sample", "erdc_id,sample_time", "LATEST_SAMPLE");
		adder.addIndex("performance_sample", "uptimehost_id,sample_time", "LATEST_SAMPLE_BY_HOST");
		adder.addIndex("erdc_status_transition_log", "erdc_instance_id,sampletime", "LATEST_SAMPLE");
		adder.addIndex("entity_configuration_change", "entity_id,sampletime", "LATEST_SAMPLE");

		adder.install();
	}

	private static void setup(File sourceRoot, boolean noData)
	{
		System.out.println("Looking for resources in: " + sourceRoot.getAbsolutePath());

		System.out.println("Creating the database...");

		// Taken before database creation, so the reported time covers every step; it is printed
		// only when default data is loaded.
		long startTime = System.currentTimeMillis();
		try {
			// Both a false result and an SQLException stop setup before the schema export; the
			// schema and index steps that follow are not wrapped in a try.
			boolean ranOk = DatabaseCreator.execute();
			if (! ranOk) {
				return;
			}
		} catch (SQLException e) {
			System.out.println("SQL Exception creating database.");
			Debug.printStackTrace(e);
			return;
		}

		System.out.println("Exporting the schema...");

		SimpleCreateSchema.execute();

		createEmsSpecificTables();

		System.out.println("Adding extra indexes...");
		addExtraIndexes(sourceRoot);

		if (! noData) {
			System.out.println("Installing default data...");
			InstallDefaults installer = new InstallDefaults();
			installer.setSourceRoot(sourceRoot);
			try {
				installer.install();
			} catch (Exception e) {
				System.out.println("Exception installing default data.");
				Debug.printStackTrace(e);
				return;
			}

			System.out.println("Loading ERDC definitions...");
			ERDCLoaderAll erdcLoadAll = new ERDCLoaderAll();
			erdcLoadAll.setSourceRoot(sourceRoot);
			try {
				erdcLoadAll.install();
			} catch (Exception e) {
				System.out.println("Exception loading ERDC definitions.");
				Debug.printStackTrace(e);
				return;
			}

			long endTime = System.currentTimeMillis();

			long timeTaken = endTime - startTime;
			// For example, 12045 ms gives seconds 12 and millis 45, and %03d pads the millis so
			// the output reads "12.045s".
			int seconds = (int)(timeTaken / 1000);
			int millis = (int)(timeTaken % 1000);
			System.out.printf("Finished (%d.%03ds).", seconds, millis);
		}
		else {
			System.out.println("Leaving tables empty.");
		}
	}

	/**
	 * Acts only on Oracle with EMS enabled; an existing ems_error table is dropped first so that
	 * the create step does not clash with it on a rerun.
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

	private static boolean confirm(String[] args) {
		for (String arg : args) {
			if (isConfirmation(arg)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isConfirmation(String arg) {
		return "really".equals(arg);
	}

	/**
	 * The default "." means the working directory; for the arguments "really /opt/res --nodata",
	 * the result is /opt/res.
	 */
	private static File getSourceRoot(String[] args) {
		String file = ".";

		// the last argument that is neither the confirmation nor an option wins
		for (String arg : args) {
			if (isConfirmation(arg)) {
				continue;
			}
			if (arg.startsWith("--")) {
				continue;
			}
			file = arg;
		}
		return new File(file);
	}

	private static boolean dataSetting(String[] args) {
		for (String arg : args) {
			// The match ignores case, so "--NODATA" also skips loading data; the same argument is
			// already excluded from the source root by its "--" prefix.
			if ("--nodata".equalsIgnoreCase(arg)) {
				return true;
			}
		}
		return false;
	}
}
