/*
 * Loads one monitor definition from an XML file or reader into the database. The parser turns the
 * XML into a parsed definition, and a metadata saver writes it, using the injected session when
 * one is set. The saver's database writer is kept so the new base id can be read afterwards.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.database.Session;

import java.io.StringReader;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ERDCLoader {
  /**
   * Optional; when null, saving goes through the saver's no-argument save.
   */
  private Session session;
  private ERDCXmlParser parser;
  private ERDCLoaderDatabaseWriter dbWriter;

  public ERDCLoader(String xmlFile) {
    parser = new ERDCXmlParser(xmlFile);
  }

  public ERDCLoader(StringReader xmlFile) {
    parser = new ERDCXmlParser(xmlFile);
  }

  public void launchErdcLoading() {
    ErdcMetaDataSaver saver = new ErdcMetaDataSaver();
    saver.setParsedErdc(parser.process());
    if (session != null) {
      saver.save(session);
    } else {
      saver.save();
    }
    dbWriter = saver.getDbWriter();
  }

  /**
   * Valid only after launchErdcLoading, which is what sets dbWriter.
   */
  public Long getErdcBaseID() {
    return dbWriter.getErdcBase().getErdcBaseId();
  }

  public static void main(String[] args) {
    main(args, null);
  }

  /**
   * Runtime failures during loading are printed and swallowed rather than thrown, so callers that
   * loop over several files, such as the bulk loader, carry on with the next one.
   */
  public static void main(String[] args, Session session) {
    String xmlFile = null;
    Options options = getCommandOptions();
    CommandLineParser parser = new GnuParser();
    try {
      CommandLine line = parser.parse(options, args);
      if (line.hasOption("x")) {
        xmlFile = line.getOptionValue("x");
        ERDCLoader loader = new ERDCLoader(xmlFile);
        loader.setSession(session);
        loader.launchErdcLoading();
      } else {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("erdcloader", options);
      }
    } catch (ParseException e) {
      Debug.printStackTrace(e);
    } catch (RuntimeException rte) {
      System.err.println("Loading monitor definition failed: " + rte.getMessage());
      Debug.printStackTrace(rte);
    }
  }

  @SuppressWarnings("static-access")
  private static Options getCommandOptions() {
    Options options = new Options();

    Option help = new Option("h", "help", false, "Print this message");
    options.addOption(help);

    Option xmlOpt = new Option("x", "xml", true, "The XML file to load");
    // Exactly one argument is taken after -x.
    xmlOpt.setArgs(1);
    xmlOpt.setArgName("xml file");
    options.addOption(xmlOpt);
    return options;
  }

  public void setSession(Session session) {
    this.session = session;
  }
}
