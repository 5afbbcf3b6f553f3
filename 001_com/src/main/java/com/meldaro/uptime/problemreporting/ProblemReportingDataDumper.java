/*
 * Writes two gzip-compressed archive files into the inherited `directory` for a problem report:
 * configdata.xml.gz holds the non-performance tables, and perfdata.xml.gz holds roughly the last
 * hour of the performance tables. Both public entry points take the table lists from
 * DatabaseTopologyList, build an ArchiveToWriterLoader with an ArchiveQueryBuilder, and pass
 * writer, tables and loader to the inherited dumpTablesFromLoaderToWriter. An IOException is
 * logged and turned into a null return instead of being thrown. These file names are the same ones
 * ProblemReportingDatabaseImport looks for under db/ in a report zip.
 */
package com.meldaro.uptime.problemreporting;

import com.meldaro.uptime.archiving.DataDumper;
import com.meldaro.uptime.archiving.GZipFileWriter;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveQueryBuilder;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveToWriterLoader;
import com.meldaro.uptime.base.command.DatabaseTopologyList;
import com.meldaro.uptime.base.util.Debug;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ProblemReportingDataDumper extends DataDumper {
    private static final long ONEMINUTE = 60000L;
    /**
     * Upper time bound for the performance dump. dumpLastHourOfPerformance sets it before
     * configureLoaderForPerformance reads it, so that order must be kept or the loader gets a null
     * bound.
     */
    private Timestamp startTime;
    private static final Logger logger = LogManager.getLogger(ProblemReportingDataDumper.class);

    /**
     * Dumps all non performance data that requires no filters.
     *
     * @return outputfile, or null if writing failed
     */
    public File dumpNonPerformanceData() {
        try {
            List<String> tableList = DatabaseTopologyList.getNonPerformanceList();
            return outputNonPerformanceData(tableList);
        } catch (IOException e) {
            logger.info(e.getMessage());
            Debug.printStackTrace(e);
            return null;
        }
    }

    private File outputNonPerformanceData(List<String> tables) throws IOException {
        File nonPerf = new File(directory, "configdata.xml.gz");
        GZipFileWriter writer = getNewFileWriter(nonPerf);
        ArchiveToWriterLoader loader = new ArchiveToWriterLoader();
        // The query builder is used with its default settings, so no cutoff is applied and every
        // row of each listed table is dumped.
        loader.setQueryBuilder(new ArchiveQueryBuilder());
        dumpTablesFromLoaderToWriter(writer, tables, loader);
        return nonPerf;
    }

    /**
     * Dumps the performance data from one hour ago up to one minute before the method is called.
     *
     * @return outputfile, or null if writing failed
     */
    public File dumpLastHourOfPerformance() {
        try {
            // For example, a call at 12:00:00 sets the upper bound to 11:59:00.
            startTime = new Timestamp(new Date().getTime() - ONEMINUTE);
            return outputPerformanceData();
        } catch (IOException e) {
            logger.info(e.getMessage());
            Debug.printStackTrace(e);
            return null;
        }
    }

    private File outputPerformanceData() throws IOException {
        File gzipFile = new File(directory, "perfdata.xml.gz");
        GZipFileWriter writer = getNewFileWriter(gzipFile);
        List<String> tableList = DatabaseTopologyList.getPerformanceTableList();
        ArchiveToWriterLoader loader = configureLoaderForPerformance();
        dumpTablesFromLoaderToWriter(writer, tableList, loader);
        return gzipFile;
    }

    private ArchiveToWriterLoader configureLoaderForPerformance() {
        ArchiveToWriterLoader loader = new ArchiveToWriterLoader();
        ArchiveQueryBuilder queryBuilder = new ArchiveQueryBuilder();
        // The builder is switched to cutoff mode so only rows later than the cutoff date set below
        // are selected.
        queryBuilder.setCutoff(true);
        queryBuilder.setLaterThanCutoff(true);
        // The lower bound is taken when the loader is built, so it comes slightly after startTime
        // is set. A call at 12:00:00 gives a window from about 11:00:00 up to 11:59:00.
        Calendar hourAgo = Calendar.getInstance();
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        loader.setQueryBuilder(queryBuilder);
        loader.setCutoffDate(new Timestamp(hourAgo.getTimeInMillis()));
        loader.setUpperBoundDate(startTime);
        return loader;
    }

}
