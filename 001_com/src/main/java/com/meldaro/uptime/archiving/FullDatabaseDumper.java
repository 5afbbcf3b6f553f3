/*
 * Command-line tool that dumps every table in the full table list into one gzip-compressed XML
 * file, with no cutoff date. It refuses to run while the data collector is running. It accepts an
 * optional existing, writable output directory as its first argument and otherwise writes to the
 * working directory.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.setup.install.helper.RunningCoreChecker;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveQueryBuilder;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveToWriterLoader;
import com.meldaro.uptime.base.command.DatabaseTopologyList;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class FullDatabaseDumper extends DataDumper
{
    public static void main(String[] args) throws IOException
    {
        if( RunningCoreChecker.isCoreRunning() )
        {
            System.out.println("*** The up.time data collector is still running. To take a full dump of the database, stop the data collector and try again.");
            return;
        }
        
        FullDatabaseDumper dumper = new FullDatabaseDumper();
        File outputDirectory = new File(".");
        if(args.length > 0)
        {
            String directoryPath = args[0];
            File parameterDirectory = new File(directoryPath);
            if( ! parameterDirectory.exists() || ! parameterDirectory.isDirectory())
            {
                String message = "Directory does not exist: " + directoryPath;
                fail(message);
            }
            if(! parameterDirectory.canWrite())
            {
                String message = "You don't have permission to write to: " + directoryPath;
                fail(message);
            }
            outputDirectory = parameterDirectory;
        }
        
        // The file is named uptimedump_ followed by today's date in yyyy-MM-dd form and .xml.gz,
        // so a second dump on the same day targets the same file.
        GZipFileWriter writer = dumper.getNewFileWriter(dumper.getOutputFile(outputDirectory, "uptimedump", new Date()));
        ArchiveToWriterLoader loader = new ArchiveToWriterLoader();
        loader.setQueryBuilder(new ArchiveQueryBuilder());

        dumper.dumpTablesFromLoaderToWriter(writer, DatabaseTopologyList.getFullTableList(), loader);
    }

    private static void fail(String message)
    {
        System.err.println(message);
        // Exits the JVM with status 1, so a failed check never reaches the dump.
        System.exit(1);
    }
}
