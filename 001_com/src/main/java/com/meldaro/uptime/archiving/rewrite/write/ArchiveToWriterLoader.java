/*
 * Streams one database table to a Writer as an XML table element for the archive. getSql supplies
 * the statement text from the query builder, and doWork binds the date parameters, runs the query,
 * derives column descriptions from the result metadata and writes each row in turn. The table name
 * and output writer must be set before use, and cutoff and range behaviour come from the flags on
 * the query builder. doWork returns the number of rows written.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumn;
import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.database.JdbcExecutor;

import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

public class ArchiveToWriterLoader extends JdbcExecutor<Long> {

    private String tableName;
    private Writer outputWriter;
    private ArchiveQueryBuilder queryBuilder;
    /**
     * Bound to the first placeholder when set.
     */
    private Timestamp cutoffDate;
    /**
     * Bound to the second placeholder when set, which needs a query built with laterThanCutoff so
     * that a second placeholder exists.
     */
    private Timestamp upperBoundDate;

    @Override
    public String getSql() {
        // An injected builder keeps its flags; the default one created here has both flags false
        // and so selects every row.
        if (queryBuilder == null) {
            queryBuilder = new ArchiveQueryBuilder();
        }
        this.queryBuilder.setTableName(this.tableName);
        return queryBuilder.build();
    }

    @Override
    public Long doWork(PreparedStatement stmt) throws SQLException {
        if (cutoffDate != null) {
            stmt.setTimestamp(1, cutoffDate);
        }
        if (upperBoundDate != null) {
            stmt.setTimestamp(2, upperBoundDate);
        }
        // A fetch size of Integer.MIN_VALUE makes the MySQL driver stream rows one at a time
        // instead of loading the whole table into memory.
        if (isMySql()) {
            stmt.setFetchSize(Integer.MIN_VALUE);
        }
        ResultSet rs = null;
        ArchiveXmlWriter writer = null;
        try {
            rs = stmt.executeQuery();
            List<ArchiveColumnMetaData> metaData = getMetaData(rs);
            writer = new ArchiveXmlWriter();
            // The opening tag is written before any row, and the closing tag is written in finally
            // once the writer exists, so the element is closed even if reading a row fails.
            output(writer.writeTableTag(this.tableName));
            ArchiveRowBuilder builder = getRowBuilder(rs, metaData);
            long rowsProcessed = processAllRows(rs, writer, builder);
            return rowsProcessed;
        } finally {
            if (rs != null) {
                rs.close();
            }
            if (writer != null) {
                output(writer.writeTableClose());
            }
        }
    }

    private boolean isMySql() {
    	StartupConfig config = Uptime.getStartupConfig();
    	ConnectionDefinition definition = config.getConnectionDefinition();
    	return definition.getDatabaseType().isMysql();
    }
    
    private long processAllRows(ResultSet rs, ArchiveXmlWriter writer, ArchiveRowBuilder builder) throws SQLException {
        long rowsProcessed = 0;
        // buildRow reads through a retriever bound to this same result set, so it runs only after
        // next() has moved the cursor onto a row.
        while (rs.next()) {
            rowsProcessed++;
            List<ArchiveColumn> row = builder.buildRow();
            output(writer.writeRow(row));
        }
        return rowsProcessed;
    }

    private ArchiveRowBuilder getRowBuilder(ResultSet rs, List<ArchiveColumnMetaData> metaData) {
        ArchiveRowBuilder builder = new ArchiveRowBuilder();
        builder.setColumnMetaData(metaData);
        builder.setColumnDataRetriever(new DatabaseColumnDataRetriever(rs));
        return builder;
    }

    private List<ArchiveColumnMetaData> getMetaData(ResultSet rs) throws SQLException {
        ArchiveRowMetaDataExtractor extractor = new ArchiveRowMetaDataExtractor();
        return extractor.extract(rs.getMetaData(), this.tableName);
    }

    private void output(String string) {
        try {
            this.outputWriter.write(string);
        } catch (IOException e) {
            // Wrapped as unchecked because output is also called from finally; the exception
            // leaves doWork to its caller.
            throw new RuntimeException(e);
        }
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setOutputWriter(Writer writer) {
        this.outputWriter = writer;
    }

    public void setQueryBuilder(ArchiveQueryBuilder queryBuilder) {
        this.queryBuilder = queryBuilder;
    }

    public void setCutoffDate(Timestamp cutoffDate) {
        this.cutoffDate = cutoffDate;
    }

    public void setUpperBoundDate(Timestamp upperBoundDate) {
        this.upperBoundDate = upperBoundDate;
    }

}
