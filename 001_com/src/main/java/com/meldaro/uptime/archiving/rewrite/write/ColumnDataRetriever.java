/*
 * Supplies one column's string value for the record currently being archived.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import com.meldaro.uptime.archiving.rewrite.ArchiveColumnMetaData;

public interface ColumnDataRetriever {

    public String getColumnValue(ArchiveColumnMetaData metaData);

}
