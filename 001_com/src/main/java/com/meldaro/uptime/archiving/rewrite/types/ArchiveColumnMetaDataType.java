/*
 * Base for the named column types that convert between JDBC values and the string form held in
 * archives. The literal string null stands for SQL NULL in both directions. Subclasses supply the
 * typed read, the typed bind and the typed setNull.
 */
package com.meldaro.uptime.archiving.rewrite.types;

import com.meldaro.uptime.base.util.Debug;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class ArchiveColumnMetaDataType {

    private String name;

    public ArchiveColumnMetaDataType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public String getRepresentation(String name, ResultSet rs) {
        try {
            String representation = getRepresentationFromResultSet(name, rs);
            // wasNull refers to the read just made, so it must follow it; primitive getters such
            // as getLong return 0 for NULL, which this turns into null.
            if (!rs.wasNull()) {
                return representation;
            }
            return "null";
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract String getRepresentationFromResultSet(String columnName, ResultSet rs) throws Exception;

    public void setRepresentation(PreparedStatement stmt, String value, int index) {
        try {
            // A string column whose text is exactly null is therefore written back as SQL NULL.
            if ("null".equals(value)) {
                setNullToStatement(stmt, index);
            } else {
                setRepresentationToStatement(stmt, value, index);
            }
        } catch (SQLException e) {
            Debug.printStackTrace(e);
        }
    }

    protected abstract void setNullToStatement(PreparedStatement stmt, int index) throws SQLException;

    protected abstract void setRepresentationToStatement(PreparedStatement stmt, String value, int index) throws SQLException;
}
