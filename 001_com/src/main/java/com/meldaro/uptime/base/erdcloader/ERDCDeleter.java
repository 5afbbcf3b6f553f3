/*
 * Command-line tool that either lists monitor definitions or deletes one by name. After loading
 * startup config and logging, it parses the options. Deletion looks the definition up by name and
 * refuses while monitor instances still reference it. Otherwise it removes the database record and
 * then the matching plugin directory, if one exists.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.pluginmonitor.PluginMonitorFile;
import com.meldaro.setup.upgrade.ErdcBaseSaverDeleter;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.RecursiveDirectoryDeleter;

import java.io.File;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.UnrecognizedOptionException;

public class ERDCDeleter {

  public static void main(String[] args) {
    Options options = getCommandOptions();
    ERDCDeleter deleter = new ERDCDeleter();

    // Configuration and logging are loaded before parsing so that the loaders and error output
    // below can use them.
    deleter.configure();
    CommandLineParser parser = new GnuParser();

    try {
      CommandLine line = parser.parse(options, args);
      // Option precedence: -l wins over -n, so "-l -n foo" only lists; -h, or no recognised
      // option, falls through to the help text.
      if (line.hasOption("l")) {
        deleter.listErdcNames();
      } else if (line.hasOption("n")) {
        String name = line.getOptionValue("n");
        deleter.deleteErdcByName(name);
      } else {
        outputHelp(options);
      }
    } catch (UnrecognizedOptionException uoe) {
      outputHelp(options);
    } catch (ParseException e) {
      Debug.printStackTrace(e);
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

    // A null load result means no definition with this name was found, and nothing is deleted.
    if (erdcBase == null) {
      System.err.println(name + " is not loaded.");
    } else if (associatedMonitorsExist(erdcBase.getErdcBaseId())) {
      System.err.println(name + " has monitors associated with it, " + "which you need to delete first.");
    } else {
      ErdcBaseSaverDeleter deleter = new ErdcBaseSaverDeleter();
      deleter.delete(erdcBase);
      System.out.println("Deleted \"" + erdcBase.getName() + "\"");
      // The directory is looked up by the name the user typed, and only after the database delete
      // has run.
      clearOutRelatedPluginDirectory(name);
    }
  }

  /**
   * Counts monitor instances tied to the given base id; one or more blocks deletion.
   */
  private boolean associatedMonitorsExist(Long erdcBaseId) {
    ErdcInstanceCountByErdcIdLoader monitorLoader = new ErdcInstanceCountByErdcIdLoader();
    monitorLoader.setErdcBaseId(erdcBaseId);

    return monitorLoader.execute() > 0;
  }

  private void clearOutRelatedPluginDirectory(String name) {
    File directory = PluginMonitorFile.getPluginDirectory(name);
    if (directory.exists()) {
      RecursiveDirectoryDeleter deleter = new RecursiveDirectoryDeleter();
      deleter.delete(directory);
    }
  }

  /**
   * Prints one name per line, in the order returned by the non-performance list loader.
   */
  private void listErdcNames() {
    ErdcBaseNonPerformanceListLoader loader = new ErdcBaseNonPerformanceListLoader();
    List<ErdcBase> list = loader.load();

    for (ErdcBase erdcBase : list) {
      System.out.println(erdcBase.getName());
    }
  }

  @SuppressWarnings("static-access")
  private static Options getCommandOptions() {
    Options options = new Options();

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
