/*
 * Archives the tables mapped to one policy type, writing each table's rows into its own gzip XML
 * file named for the cut-off date. For each table it first counts qualifying rows with the
 * policy's row counter. It skips tables with no rows and tables whose dated archive file already
 * exists and can be read, and otherwise writes the file and adds the archived count to the total.
 * The policy type, session, directory and cut-off date must all be set before dump is called.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.archiving.rewrite.write.ArchiveXmlWriter;
import com.meldaro.uptime.archiving.rewrite.write.BeforeCutoffQueryBuilder;
import com.meldaro.uptime.archiving.rewrite.write.DatabaseArchiver;
import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PerformanceDataDumper extends DataDumper {

    private PolicyType type;
    private static final Logger logger = LogManager.getLogger(PerformanceDataDumper.class);
    /**
     * Holds the session passed to setSession here; the row counter and the archiver both take
     * their connector from it.
     */
    private Session session;

    public int dump() throws Exception {
        return outputDataFromTables(type.getMappedDatabaseTableNamesList());
    }

    private int outputDataFromTables(List<String> tables) throws Exception {
        int dumpedRows = 0;
        // The counter comes from the policy type, which returns the same instance on every call,
        // so its connector, cut-off and table name are reset here and for each table.
        ArchiveDataRowCounter loader = type.getRowCounter();
        loader.setConnectorFromSession(session);
        loader.setCutoffDate(cutOffDate);
        for (String tableName : tables) {
            Integer rowCount = getRowCount(loader, tableName);
            if (Integer.valueOf(0).equals(rowCount)) {
                logger.info("No data to archive for table " + tableName);
                continue;
            }

            File outputFile = getOutputFile(directory, tableName, cutOffDate);

            // An existing file counts as done only if it can be read to the end; an IOException
            // while reading falls through to rewriting it in place.
            if (outputFile.exists()) {
                try {
                    int archivedRows = getRowsArchived(outputFile);
                    String cutOffDateString = getFormattedCutOffDate(cutOffDate);
                    logger.info("Skipping archiving of " + tableName + " since the target archive file " + outputFile.getPath() + " already exists with " + archivedRows + " archived rows, currently there are " + rowCount + " rows upto " + cutOffDateString);
                    continue;
                } catch (IOException e) {
                    logger.info("Re-writing archive, compressed file (" + outputFile.getPath() + ") is corrupt or inaccessible, because: " + e.getMessage());
                }
            }

            dumpedRows += archiveFile(tableName, outputFile);
        }
        return dumpedRows;
    }

    private String getFormattedCutOffDate(Date cutOffDate) {
        SimpleDateFormat createDailyFormat = DateFormatFactory.createDailyFormat();
        return createDailyFormat.format(cutOffDate);
    }

    /**
     * On any failure the partial file is closed and deleted before rethrowing, so a later run does
     * not find it, treat it as a finished archive and skip the table.
     */
    private Long archiveFile(String tableName, File outputFile) throws IOException, Exception {
        GZipFileWriter writer = getNewFileWriter(outputFile);
        try {
            Long archived = archiveDataInChunks(tableName, writer);
            logger.info("Archived " + archived + " records from " + tableName + " to " + outputFile.getName());
            return archived;
        } catch (Exception e) {
            StackLogger.error(this, e, "Unable to archive data from %s to %s", tableName, outputFile.getName());
            writer.close();
            outputFile.delete();
            throw e;
        }
    }

    /**
     * Counts archived rows by scanning the decompressed text for lines that are exactly </row>, so
     * lines with surrounding whitespace are not counted; the count is only logged.
     */
    private int getRowsArchived(File archiveFile) throws IOException {
        GZipFileReader reader = new GZipFileReader(archiveFile);
        BufferedReader bufferedReader = new BufferedReader(reader);
        int rows = 0;
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            if (isClosingRow(line)) {
                rows++;
            }
        }
        bufferedReader.close();
        return rows;
    }

    private boolean isClosingRow(String line) {
        return "</row>".equals(line);
    }

    private Integer getRowCount(ArchiveDataRowCounter loader, String tableName) {
        loader.setTableName(tableName);
        return loader.execute();
    }

    /**
     * Wraps the table's rows in the XML root element and closes the writer afterwards; the query
     * builder is given the cut-off date.
     */
    private Long archiveDataInChunks(String tableName, GZipFileWriter writer) throws IOException {
        ArchiveXmlWriter xmlWriter = new ArchiveXmlWriter();
        writer.write(xmlWriter.writeRoot());
        DatabaseArchiver loader = new DatabaseArchiver(getQueryBuilder());
        loader.setConnectorFromSession(session);
        loader.setTableName(tableName);
        loader.setOutputWriter(writer);
        Long result = loader.execute();

        writer.write(xmlWriter.writeRootClose());
        writer.close();
        return result;
    }

    private BeforeCutoffQueryBuilder getQueryBuilder() {
        BeforeCutoffQueryBuilder result = new BeforeCutoffQueryBuilder(cutOffDate);
        return result;
    }

    public void setPolicyType(PolicyType type) {
        this.type = type;
    }

    public PolicyType getType() {
        return type;
    }

    @Override
    public void setSession(Session session) {
        this.session = session;
    }

}
