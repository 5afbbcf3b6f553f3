/*
 * Command-line entry point that writes every table in the full topology list into one gzip XML
 * file, refusing to run while the data collector is active. An optional first argument names the
 * output directory; otherwise the current directory is used.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.setup.install.helper.RunningCoreChecker;
import com.meldaro.uptime.archiving.rewrite.write.DatabaseArchiver;
import com.meldaro.uptime.archiving.rewrite.write.VerbatimQueryBuilder;
import com.meldaro.uptime.base.command.DatabaseTopologyList;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FullDatabaseDumper extends DataDumper{


    public static void main(String[] args) throws IOException{
        if(RunningCoreChecker.isCoreRunning()){
            System.out.println("*** The up.time data collector is still running. To take a full dump of the database, stop the data collector and try again.");
            return;
        }
        FullDatabaseDumper dumper = new FullDatabaseDumper();
        
        File outputDirectory = new File(".");
		  // The directory must exist, be a directory and be writable; each failing check ends the
		  // process with status 1 before any file is created.
		  if (args.length > 0) {
			  String directoryPath = args[0];
			  File parameterDirectory = new File(directoryPath);
			  if ( !parameterDirectory.exists() || !parameterDirectory.isDirectory() ) {
				  String message = "Directory does not exist: " + directoryPath;
				  
				  fail(message);
			  }
			  if ( !parameterDirectory.canWrite() ) {
				  String message = "You don't have permission to write to: " + directoryPath;
				  
				  fail(message);
			  }
			  outputDirectory = parameterDirectory;
		  }
		  
        // The file name uses the base name uptimedump and today's date, so two runs on the same
        // day write to the same path.
        GZipFileWriter writer = dumper.getNewFileWriter(dumper.getOutputFile(outputDirectory, "uptimedump", new Date()));
        VerbatimQueryBuilder queryBuilder = new VerbatimQueryBuilder();
        DatabaseArchiver loader = new DatabaseArchiver(queryBuilder);
        dumper.dumpTablesFromLoaderToWriter(writer, DatabaseTopologyList.getFullTableList(), loader);
    }
	 
	private static void fail(String message) {
		System.err.println(message);
		System.exit(1);
	}
    
}
