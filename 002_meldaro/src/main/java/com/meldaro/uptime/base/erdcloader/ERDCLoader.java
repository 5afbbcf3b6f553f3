/*
 * Loads one monitor definition from XML: launchErdcLoading runs the parser, and ErdcMetaDataSaver
 * persists the result and keeps the writer that getErdcBaseID reads afterwards. It can run from
 * the command line with -x or be called from other code with a shared Session. setSession, if
 * used, must come before launchErdcLoading, and getErdcBaseID only works after it succeeds.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;

import java.io.StringReader;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ERDCLoader 
{
	/**
	 * Null unless setSession is called.
	 */
	private Session session;
    private final ERDCXmlParser parser;
    /**
     * Null until launchErdcLoading completes, so getErdcBaseID throws NullPointerException before
     * then.
     */
    private ERDCLoaderDatabaseWriter dbWriter;

    public ERDCLoader(String xmlFile) 
    {
        parser = new ERDCXmlParser(xmlFile);
    }
    
    public ERDCLoader(StringReader xmlFile)
    {
    	 parser = new ERDCXmlParser(xmlFile);
    }

    /**
     * Uses the injected session when one is set, and otherwise lets the saver manage its own.
     * Throws when the saver skipped the definition because its name is already in use.
     */
    public void launchErdcLoading() 
    {
        ErdcMetaDataSaver saver = new ErdcMetaDataSaver();
        saver.setParsedErdc(parser.process());
        if(session == null)
        	saver.save();
        else
        	saver.save(session);
        if (!saver.isSaved())
        	throw new IllegalStateException("The monitor definition was not saved: its name is not unique.");
        // Reached only after a successful save, so dbWriter is never taken from a rejected one.
        dbWriter = saver.getDbWriter();
    }

    public Long getErdcBaseID() 
    {
        return dbWriter.getErdcBase().getErdcBaseId();
    }

    public static void main(String[] args) {
        // Without a session the saver manages its own.
        main(args, null);
    }

    public static void main(String[] args, Session session) {
        String xmlFile = null;
        Options options = getCommandOptions();

        CommandLineParser parser = new GnuParser();

        try {
            CommandLine line = parser.parse(options, args);

            // Without -x nothing is loaded and help is printed, whether or not -h was given.
            if (line.hasOption("x")) {
                xmlFile = line.getOptionValue("x");
                ERDCLoader loader = new ERDCLoader(xmlFile);
                loader.setSession(session);
                loader.launchErdcLoading();
            } else {
                HelpFormatter formatter = new HelpFormatter();
                formatter.printHelp("erdcloader", options);
            }
        } catch (org.apache.commons.cli.ParseException e) {
            StackLogger.debug(ERDCLoader.class, e, "Unexpected parse error.");
        } catch (RuntimeException rte) {
            StackLogger.error(ERDCLoader.class, rte, "Loading monitor definition failed: " + rte.getMessage());
        }
    }

    private static Options getCommandOptions() {
        Options options = new Options();
        Option help = new Option("h", "help", false, "Print this message");
        options.addOption(help);

        Option xmlOpt = new Option("x", "xml", true, "The XML file to load");
        // Exactly one value, the path of the file to load.
        xmlOpt.setArgs(1);
        xmlOpt.setArgName("xml file");
        options.addOption(xmlOpt);

        return options;
    }

	public void setSession(Session session) {
		this.session = session;		
	}

}
