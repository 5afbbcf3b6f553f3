package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.write.ArchiveQueryBuilder;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveToWriterLoader;
import com.meldaro.uptime.archiving.rewrite.write.ArchiveXmlWriter;
import com.meldaro.uptime.database.Session;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * The class that does all the work.  Dumps data of the policy's tables to files.
 *
 **/
public class PerformanceDataDumper extends DataDumper {

    /**
     * Must be set through setPolicyType before dump is called, since dump and the row counter both
     * read it.
     */
    private PolicyType type;

    private Logger logger = LogManager.getLogger(this.getClass());

    private Session session;

    public int dump() throws Exception {
        // Returns the total rows archived across all tables of the policy type.
        return outputDataFromTables(this.type.getMappedDatabaseTableNamesList());
    }

    /**
     * Archive the data
     *
     * @param tables List of tables
     * @return count of rows
     * @throws Exception connection issues
     */
    private int outputDataFromTables(List<String> tables) throws Exception {
        int dumpedRows = 0;

        // The counter instance is shared by the policy type, so its table name is overwritten for
        // each table in turn.
        ArchiveDataRowCounter loader = type.getRowCounter();
        loader.setConnectorFromSession(session);
        loader.setCutoffDate(this.cutOffDate);

        for (String tableName : tables) {

            // Counting first lets empty tables be skipped without creating an empty archive file.
            Integer rowCount = getRowCount(loader, tableName);

            //don't dump a table that is empty
            if (rowCount.equals(0)) {
                logger.info("No data to archive for table " + tableName);
                continue;
            }

            //set configured directory and cutoff date
            final File outputFile = getOutputFile(directory, tableName, cutOffDate);

            //if a archive file exists, we'll consider that an error
            if (outputFile.exists()) {
                String msg = "Can not archive data, file " + outputFile.toString() + " already exists";
                logger.warn(msg);
                throw new RuntimeException(msg);
            }

            //main part of archiving, read data from the database, write it to a file
            GZipFileWriter writer = getNewFileWriter(outputFile);
            // On success archiveDataInChunks closes the writer itself; only the failure path
            // closes it here.
            try {
                Long archived = archiveDataInChunks(tableName, writer);
                dumpedRows += archived;
                logger.info("Archived " + archived + " records from " + tableName + " to " + outputFile.getName());
            } catch (Exception e) {
                logger.error("Unable to archive data from " + tableName + " to " + outputFile.getName(), e);
                // The partial file is closed and removed so a rerun does not fail on the exists
                // check above.
                writer.close();
                outputFile.delete();
                throw e;
            }
        }
        return dumpedRows;
    }

    /**
     * Returns the count of rows older than the cutoff for counters whose SQL filters by date;
     * SimpleRowCounter counts every row.
     */
    private Integer getRowCount(ArchiveDataRowCounter loader, String tableName) {
        loader.setTableName(tableName);
        return loader.execute();
    }

    /**
     * Uses the particularities of this PerformanceDumper to output the records from
     * the passed in table into the writer.
     * <p/>
     * The writer must already be open; it is closed by this method.
     *
     * @param tableName name of table to archive
     * @param writer    GZipFileWriter of file
     * @return number of records archived
     * @throws IOException if can't access file
     */
    private Long archiveDataInChunks(String tableName, GZipFileWriter writer) throws IOException {
        ArchiveXmlWriter xmlWriter = new ArchiveXmlWriter();
        writer.write(xmlWriter.writeRoot());

        /*
          sets table name
          executes the writer and starts fetching data, writing it
          creates and passes cutoff date
         */
        ArchiveToWriterLoader loader = new ArchiveToWriterLoader();
        loader.setConnectorFromSession(session);
        loader.setQueryBuilder(getQueryBuilder());
        loader.setTableName(tableName);
        loader.setOutputWriter(writer);
        // The cutoff is copied into a Timestamp for the query parameter.
        loader.setCutoffDate(new Timestamp(cutOffDate.getTime()));
        Long result = loader.execute();

        writer.write(xmlWriter.writeRootClose());
        // Closing finishes the gzip stream; without it the file would be truncated and unreadable.
        writer.close();
        return result;
    }

    /**
     * Passes the cutoff instruction to the query builder.
     *
     * @return ArchiveQueryBuilder
     */
    private ArchiveQueryBuilder getQueryBuilder() {
        ArchiveQueryBuilder result = new ArchiveQueryBuilder();
        // Makes the query builder apply the cutoff date to the rows it selects.
        result.setCutoff(true);
        return result;
    }

    public void setPolicyType(PolicyType type) {
        this.type = type;
    }

    public PolicyType getType() {
        return type;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
