package com.meldaro.uptime.base.command.problemreport;

import com.meldaro.uptime.archiving.DataDumper;
import com.meldaro.uptime.archiving.GZipFileWriter;
import com.meldaro.uptime.archiving.rewrite.write.DatabaseArchiver;
import com.meldaro.uptime.archiving.rewrite.write.RangeQueryBuilder;
import com.meldaro.uptime.base.command.DatabaseTopologyList;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Writes gzip XML dumps of database tables for a time window into the writing directory, using
 * fixed file names that the import tool also looks up.
 */
public class ProblemReportingDataDumper extends DataDumper {

    /**
     * These names are shared with ProblemReportingDatabaseImport, which extracts entries by these
     * exact names.
     */
    public static final String ConfigFileName = "configdata.xml.gz";
    public static final String PerfFileName = "perfdata.xml.gz";
    private static final Logger logger = LogManager.getLogger(ProblemReportingDataDumper.class);

    /**
     * This method dumps all the data that is not performance data. It will only
     * dump the data of the given number of most recent months.
     *
     * @return the written gzip file
     *
     * @throws IOException Writing to the file
     * @param cutOffMonth the number of months back to dump the data from.
     */
    public File dumpNonPerformanceData(Integer cutOffMonth) throws IOException {
        logger.info("Starting to dump non-performance data");
        List<String> tableList = DatabaseTopologyList.getNonPerformanceList();
        return outputNonPerformanceData(tableList, cutOffMonth);
    }

    private File outputNonPerformanceData(List<String> tables, Integer cutOffMonth)
            throws IOException {
        // The window runs from cutOffMonth months ago up to the current moment. Zero gives an
        // empty window that ends now.
        Date startTime = getMonthsPrior(cutOffMonth);
        Date endTime = new Date();
        RangeQueryBuilder queryBuilder = new RangeQueryBuilder(startTime, endTime);
        DatabaseArchiver archiver = new DatabaseArchiver(queryBuilder);
        File nonPerf = new File(directory, ConfigFileName);
        GZipFileWriter writer = getNewFileWriter(nonPerf);
        dumpTablesFromLoaderToWriter(writer, tables, archiver);
        logger.info("Finished dumping non-performance data");
        return nonPerf;
    }

    /**
     * This methods dumps the last hour of performance data. It only dumps
     * tables that have performance data in them.
     *
     * @return the written gzip file
     * @throws IOException Writing to the file
     */
    public File dumpLastHourOfPerformance() throws IOException {
        logger.info("Starting to dump last hour of performance data");
        File gzipFile = new File(directory, PerfFileName);
        GZipFileWriter writer = getNewFileWriter(gzipFile);
        List<String> tableList = DatabaseTopologyList.getPerformanceTableList();
        DatabaseArchiver archiver = configureLoaderForPerformance();

        dumpTablesFromLoaderToWriter(writer, tableList, archiver);
        logger.info("Finished dumping last hour of performance data");
        return gzipFile;
    }

    private DatabaseArchiver configureLoaderForPerformance() {
        // This is a rolling window of the last 60 minutes measured from the moment of the call,
        // not aligned to clock hours.
        Date startTime = getAnHourPrior();
        Date endTime = new Date();
        RangeQueryBuilder queryBuilder = new RangeQueryBuilder(startTime, endTime);
        DatabaseArchiver archiver = new DatabaseArchiver(queryBuilder);
        return archiver;
    }

    private Date getMonthsPrior(Integer cutOffMonth) {
        // This turns a count of months into a negative calendar offset. For example, 3 becomes -3,
        // which is three months before now. A null value throws NullPointerException.
        Integer cutoffDuration = cutOffMonth * -1;
        return getTimeFromNow(Calendar.MONTH, cutoffDuration);
    }

    private Date getAnHourPrior() {
        return getTimeFromNow(Calendar.HOUR_OF_DAY, -1);
    }

    private Date getTimeFromNow(int offsetDuration, int numberOfOffsets) {
        Calendar now = Calendar.getInstance();
        // Calendar.add rolls over into larger fields. For example, one hour before 00:30 is 23:30
        // on the previous day.
        now.add(offsetDuration, numberOfOffsets);
        return now.getTime();
    }
}
