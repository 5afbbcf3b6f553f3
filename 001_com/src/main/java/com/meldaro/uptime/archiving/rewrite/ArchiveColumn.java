/*
 * Holds one archived column's string value and hands its name, type name and JDBC binding to the
 * attached metadata. setMetaData must be called before getName, getTypeName or setToStatement.
 */
package com.meldaro.uptime.archiving.rewrite;

import java.sql.PreparedStatement;

public class ArchiveColumn {
    private String value;

    private ArchiveColumnMetaData metaData;

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setMetaData(final ArchiveColumnMetaData metaData) {
        this.metaData = metaData;
    }

    public String getName() {
        return metaData.getName();
    }

    public String getTypeName() {
        return metaData.getTypeName();
    }

    /**
     * The raw string and the 1-based parameter position go to the column's type, which decides how
     * to bind the value.
     */
    public void setToStatement(final PreparedStatement stmt, final int pos) {
        metaData.setRepresentation(stmt, value, pos);
    }
}
