/*
 * Runs one archive query for a single table and streams its rows as XML to a Writer. The query
 * builder supplies the SQL text in getSql and binds its parameters in doWork. doWork then opens a
 * table element, converts each row through an ArchiveRowBuilder that reads the same ResultSet, and
 * returns the row count. setTableName and setOutputWriter must be called before use, since the SQL
 * and every output depend on them.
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
import java.util.List;

public class DatabaseArchiver extends JdbcExecutor<Long> {
	
	private String tableName;
	private Writer outputWriter;
	private QueryBuilder queryBuilder;

	public DatabaseArchiver(QueryBuilder queryBuilder) {
	    this.queryBuilder = queryBuilder;
    }

	public String getSql() {
	    if(queryBuilder == null) {
	        // A null builder is replaced with VerbatimQueryBuilder only here, so in that case
	        // doWork relies on getSql having run first.
	        queryBuilder = new VerbatimQueryBuilder();
	    }
		return queryBuilder.build(tableName);
	}

	public Long doWork(PreparedStatement stmt) throws SQLException {
	    queryBuilder.bind(stmt);
		if(isMySql()) {
			// With the MySQL JDBC driver, a fetch size of Integer.MIN_VALUE streams rows one at a
			// time instead of loading the whole table into memory.
			stmt.setFetchSize(Integer.MIN_VALUE);
		}
		ResultSet rs = null;
		ArchiveXmlWriter writer = null;
		try {
			rs = stmt.executeQuery();
			List<ArchiveColumnMetaData> metaData = getMetaData(rs);
			// The writer is created only after the query and metadata succeed. A failure before
			// this point therefore writes neither tag, while a later failure still gets the
			// closing tag.
			writer = new ArchiveXmlWriter();
			output(writer.writeTableTag(tableName));
			ArchiveRowBuilder rowBuilder = getRowBuilder(rs, metaData);
			long rowsProcessed = processAllRows(rs, writer, rowBuilder);
			return rowsProcessed;
		} finally {
			if(rs != null) {
				rs.close();
			}
			if(writer != null) {
				output(writer.writeTableClose());
			}
		}
	}

	private boolean isMySql() {
		StartupConfig startupConfig = Uptime.getStartupConfig();
		ConnectionDefinition connectionDefinition = startupConfig.getConnectionDefinition();
		return connectionDefinition.getDatabaseType().isMysql();
	}

	private long processAllRows(ResultSet rs, ArchiveXmlWriter writer, ArchiveRowBuilder rowBuilder) throws SQLException {
		long rowsProcessed = 0;
		while(rs.next()){
			rowsProcessed++;
			List<ArchiveColumn> row = rowBuilder.buildRow();
			output(writer.writeRow(row));
		}
		return rowsProcessed;
	}

	private ArchiveRowBuilder getRowBuilder(ResultSet rs,
            List<ArchiveColumnMetaData> metaData) {
		ArchiveRowBuilder rowBuilder = new ArchiveRowBuilder();
		rowBuilder.setColumnMetaData(metaData);
		rowBuilder.setColumnDataRetriever(new DatabaseColumnDataRetriever(rs));
		return rowBuilder;
	}

	private List<ArchiveColumnMetaData> getMetaData(ResultSet rs) throws SQLException {
		ArchiveRowMetaDataExtractor extractor = new ArchiveRowMetaDataExtractor();
		List<ArchiveColumnMetaData> metaData = extractor.extract(rs.getMetaData(),
				tableName);
		return metaData;
	}

	private void output(String string) {
		try {
			outputWriter.write(string);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void setTableName(String string) {
		this.tableName = string;
	}
	public void setOutputWriter(Writer outputWriter) {
		this.outputWriter = outputWriter;
	}
}
