/*
 * Supplies column values for the row the wrapped ResultSet currently points at, and leaves the
 * formatting to each column's metadata.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;

import java.sql.ResultSet;

public class DatabaseColumnDataRetriever implements ColumnDataRetriever {
	
	private final ResultSet rs;

	public DatabaseColumnDataRetriever(ResultSet rs) {
		this.rs = rs;
	}

	public String getColumnValue(ArchiveColumnMetaData metaData) {
		return metaData.getRepresentation(rs);
	}
}
