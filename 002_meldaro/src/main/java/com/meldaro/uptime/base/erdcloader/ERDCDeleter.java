/*
 * Command-line tool that lists monitor definitions or deletes one by name. main loads startup
 * configuration and logging first, then parses the options; -l wins over -n when both are given,
 * and anything else prints help. Deletion loads the definition by name, refuses while any instance
 * still refers to it, and only then removes the definition and its plugin directory.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.pluginmonitor.PluginMonitorFile;
import com.meldaro.setup.upgrade.ErdcBaseSaverDeleter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.util.RecursiveDirectoryDeleter;
import com.meldaro.uptime.base.util.StackLogger;

import java.io.File;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.UnrecognizedOptionException;

public class ERDCDeleter {

    public static void main(String[] args) {
        Options options = getCommandOptions();
        ERDCDeleter deleter = new ERDCDeleter();
        // Configuration is loaded before parsing so logging is set up for any parse error below.
        deleter.configure();
        CommandLineParser parser = new GnuParser();
        try {
            CommandLine line = parser.parse(options, args);
            if (line.hasOption("l")) {
                deleter.listErdcNames();
            } else if (line.hasOption("n")) {
                String name = line.getOptionValue("n");
                deleter.deleteErdcByName(name);
            } else {
                // -h has no branch of its own; it and an empty command line both end here.
                outputHelp(options);
            }
        } catch (UnrecognizedOptionException uoe) {
            outputHelp(options);
        } catch (org.apache.commons.cli.ParseException e) {
            // Other parse errors, such as -n without a value, are only logged at debug level and
            // print nothing to the user.
            StackLogger.debug(ERDCDeleter.class, e, "Unexpected parse error.");
        }
    }

    private static void outputHelp(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("erdcdeleter", options);
    }

    private void configure() {
        Uptime.getStartupConfig();
        Uptime.reloadLogging();
    }

    private void deleteErdcByName(String name) {
        ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
        loader.setName(name);

        System.out.println("Searching for \"" + name + "\"");
        ErdcBase erdcBase = loader.load();
        if (erdcBase == null) {
            System.err.println(name + " is not loaded.");
        } else if (associatedMonitorsExist(erdcBase.getErdcBaseId())) {
            System.err.println(name + " has monitors associated with it, " + "which you need to delete first.");
        } else {
            ErdcBaseSaverDeleter deleter = new ErdcBaseSaverDeleter();
            deleter.delete(erdcBase);
            System.out.println("Deleted \"" + erdcBase.getName() + "\"");
            // The directory is found by the name given on the command line, not by the loaded
            // name, and only after the database delete has returned.
            clearOutRelatedPluginDirectory(name);
        }
    }

    private boolean associatedMonitorsExist(Long erdcBaseId) {
        ErdcInstanceCountByErdcIdLoader monitorLoader = new ErdcInstanceCountByErdcIdLoader();
        monitorLoader.setErdcBaseId(erdcBaseId);
        return monitorLoader.execute() > 0;
    }

    private void clearOutRelatedPluginDirectory(String name) {
        File directory = PluginMonitorFile.getPluginDirectory(name);
        // A definition without a plugin directory is not an error; nothing is deleted.
        if (directory.exists()) {
            RecursiveDirectoryDeleter deleter = new RecursiveDirectoryDeleter();
            deleter.delete(directory);
        }
    }

    private void listErdcNames() {
        ErdcBaseNonPerformanceListLoader loader = new ErdcBaseNonPerformanceListLoader();
        List<ErdcBase> list = (List) loader.load();
        // Prints one name per line in the order the loader returns.
        for (ErdcBase erdcBase : list) {
            System.out.println(erdcBase.getName());
        }
    }

    private static Options getCommandOptions() {
        Options options = new Options();
        // All three options are built here; only -n takes an argument.
        Option help = new Option("h", "help", false, "display this screen.");
        options.addOption(help);

        Option list = new Option("l", "list", false, "list erdc names.");
        options.addOption(list);

        Option name = new Option("n", "name", true, "delete the erdc with the given name.");
        name.setArgName("erdc name");
        options.addOption(name);
        return options;
    }
}
