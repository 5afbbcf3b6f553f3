/*
 * Reads column values from the result set's current row and leaves conversion to each column's
 * metadata, so the values follow the cursor as the caller moves it.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;

import java.sql.ResultSet;

public class DatabaseColumnDataRetriever implements ColumnDataRetriever {

    private ResultSet rs;

    public DatabaseColumnDataRetriever(ResultSet rs) {
        this.rs = rs;
    }

    @Override
    public String getColumnValue(ArchiveColumnMetaData metaData) {
        return metaData.getRepresentation(this.rs);
    }

}
